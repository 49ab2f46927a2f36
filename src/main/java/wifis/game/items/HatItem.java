/*
 * Configures an ene7-based PlayerSprite after the base constructor with size, bounds, positions
 * and animation, turns setFinalWave on, and scales both axes by 0.6.
 */
package wifis.game.items;

import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class HatItem extends PlayerSprite {

    public HatItem(GameScreen2 parent, int type) {

        super(parent, type);

        setSize(27, 27);
        setBounds(0, 75, 70, 41, 54);

        setPositions(6, 15, 48, 48);

        setAnimation(Assets.ene7, 4, Assets.ene7Alt, Assets.ene7Mirror, 4, 62, 39, 14, 39);
        setFinalWave(true);
        
        setScale(0.6f,0.6f);

    }

}
