/*
 * Configures an ene3-based PlayerSprite after the base constructor with size, bounds, positions
 * and animation, turns armed on, and scales both axes by 0.586.
 */
package wifis.game.items;

import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class RingItem extends PlayerSprite {

    public RingItem(GameScreen2 parent, int type) {

        super(parent, type);

        setSize(25, 24);
        setBounds(0, 70, 64, 40, 54);

        setPositions(6, 15, 48, 48);

        setAnimation (Assets.ene3, 4, Assets.ene3Alt, Assets.ene3Mirror, 4, 60, 36, 15, 36);
        setArmed(true);
        
        setScale(0.586f,0.586f);

    }

}
