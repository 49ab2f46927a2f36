/*
 * Configures a xianhe-based PlayerSprite: size, speed scale 2, then bounds whose first argument is
 * 1 where the other items pass 0, followed by positions, animation, ghost on and a 0.925 scale.
 */
package wifis.game.items;

import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class CrownItem extends PlayerSprite {

    public CrownItem(GameScreen2 parent, int type) {

        super(parent, type);

        setSize(38, 40);
        
        setSpeedScale(2);
        
        setBounds(1, 90, 70, 52, 62);

        setPositions(6, 15, 58, 58);

        setAnimation (Assets.xianhe1, 4, Assets.xianhe2, Assets.xianhe2Mirror, 4, 81, 41, 6, 41);
        
        setGhost(true);
        
        setScale(0.925f,0.925f);

    }

}
