/*
 * Configures an ene11-based PlayerSprite with size, bounds, positions and animation, then enables
 * setShooter with seven numeric arguments and scales both axes by 0.717.
 */
package wifis.game.items;

import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class LeafItem extends PlayerSprite {

    public LeafItem(GameScreen2 parent, int type) {

        super(parent, type);

        setSize(30, 35);
        setBounds(0, 83, 76, 41, 55);

        setPositions(6, 15, 48, 48);

        setAnimation(Assets.ene11, 4, Assets.ene11Alt, Assets.ene11Mirror, 4, 60, 41, 9, 41);

        setShooter(true, 5, -10, 10, -50, 10, 50, 10);
        
        setScale(0.717f,0.717f);

    }

}
