/*
 * Configures a tuj1/tuj2-based PlayerSprite with size, bounds, positions and animation, enables
 * immunity with 40000, sets an aura offset of (26,-4), and scales both axes by 0.835.
 */
package wifis.game.items;

import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class StarItem extends PlayerSprite {

    public StarItem(GameScreen2 parent, int type) {

        super(parent, type);

        setSize(35, 29);
        setBounds(0, 84, 78, 45, 67);

        setPositions(6, 10, 65, 55);

        setAnimation(Assets.tuj1, 4, Assets.tuj2, Assets.tuj2Mirror, 4, 75, 33, 10, 33);
        
        setImmune(true, 40000);
        setAuraOffset(26,-4);
        
        setScale(0.835f,0.835f);

    }

}
