/*
 * Configures an ene1-based PlayerSprite after the base constructor with size, bounds, positions
 * and animation, sets no behavior flag, and scales both axes by 0.586.
 */
package wifis.game.items;

import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class FlagItem extends PlayerSprite {

    public FlagItem(GameScreen2 parent, int type) {

        super(parent, type);

        setSize(27, 25);
        setBounds(0, 71, 66, 41, 54);

        setPositions(6, 15, 48, 48);

        setAnimation(Assets.ene1, 4, Assets.ene1Alt, Assets.ene1Mirror, 4, 60, 40, 14, 40);
        
        setScale(0.586f,0.586f);

    }

}
