/*
 * Configures an ene9-based PlayerSprite once the base constructor has run: it sets size, bounds,
 * positions and animation, enables carrying, and scales both axes by 0.827.
 */
package wifis.game.items;

import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class BagItem extends PlayerSprite {

    public BagItem(GameScreen2 parent, int type) {

        super(parent, type);
        
        setSize(33,37);
        setBounds(0, 96, 90, 46, 63);

        setPositions(6, 15, 55, 68);

        setAnimation (Assets.ene9, 5, Assets.ene9Alt, Assets.ene9Mirror, 4, 70, 42, 9, 42);
        
        setCarrying(true);
        
        setScale(0.827f,0.827f);

    }

}
