/*
 * Configures an ene10-based PlayerSprite after the base constructor with size, bounds, positions
 * and animation, turns riding on, and scales both axes by 0.717.
 */
package wifis.game.items;

import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class ShieldItem extends PlayerSprite {

    public ShieldItem(GameScreen2 parent, int type) {

        super(parent, type);
        
        setSize(30, 30);
        
        setBounds(0, 84, 78, 41, 57);

        setPositions(6, 15, 48, 48);

        setAnimation(Assets.ene10, 5, Assets.ene10Alt, Assets.ene10Mirror, 4, 67, 37, 10, 38);

        setRiding(true);

        setScale(0.717f,0.717f);

    }

}
