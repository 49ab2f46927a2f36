/*
 * Configures an ene2-based PlayerSprite after the base constructor with size, bounds, positions
 * and animation, sets no behavior flag, and scales both axes by 0.586.
 */
package wifis.game.items;

import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class BottleItem extends PlayerSprite {

    public BottleItem(GameScreen2 parent, int type) {

        super(parent, type);

        setSize(24, 23);
        setBounds(0, 71, 65, 41, 52);

        setPositions(6, 15, 48, 48);

        setAnimation(Assets.ene2, 4, Assets.ene2Alt, Assets.ene2Mirror, 4, 64, 37, 15, 37);

        setScale(0.586f,0.586f);

    }

}
