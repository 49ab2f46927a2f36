/*
 * Configures a PlayerSprite whose animation pairs the ene6 image with the ene3 alternate and
 * mirror images. Speed scale 5 and rotation are set before size, bounds, positions, animation and
 * a 0.586 scale.
 */
package wifis.game.items;

import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class FishItem extends PlayerSprite {

    public FishItem(GameScreen2 parent, int type) {

        super(parent, type);

        setSpeedScale(5);
        setRotating(true);

        setSize(23, 22);
        setBounds(0, 69, 63, 37, 49);
        setPositions(6, 15, 48, 48);
        setAnimation (Assets.ene6, 4, Assets.ene3Alt, Assets.ene3Mirror, 4, 53, 34, 15, 34);

        setScale(0.586f, 0.586f);

    }

}
