/*
 * Configures an ene4-based PlayerSprite with size, bounds, positions and animation, then enables
 * setTeleport with the values 4, -80 and 0, and scales both axes by 0.669.
 */
package wifis.game.items;

import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class GemItem extends PlayerSprite {

    public GemItem(GameScreen2 parent, int type) {

        super(parent, type);

        setSize(27, 24);
        setBounds(0, 67, 61, 40, 56);

        setPositions(6, 15, 48, 48);

        setAnimation(Assets.ene4, 4, Assets.ene4Alt, Assets.ene4Mirror, 4, 65, 35, 13, 35);

        setTeleport(true, 4, -80, 0);
        
        setScale(0.669f,0.669f);

    }

}
