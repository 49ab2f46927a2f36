/*
 * Configures an ene0-based PlayerSprite after the base constructor with size, bounds, positions
 * and animation only, and scales both axes by 0.586.
 */
package wifis.game.items;

import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class CupItem extends PlayerSprite {

    public CupItem(GameScreen2 parent, int type) {

        super(parent, type);

        setSize(26, 25);
        setBounds(0, 70, 64, 41, 53);

        setPositions(6, 15, 48, 48);

        setAnimation(Assets.ene0, 4, Assets.ene0Alt, Assets.ene0Mirror, 4, 61, 41, 13, 41);
        setScale(0.586f,0.586f);

    }

}
