/*
 * Configures a PlayerSprite from the boss0 and boss1 images, with no mirror image and no bounds
 * call: speed scale 1, size, positions, animation, a 0.844 scale, driving on and lane 1.
 */
package wifis.game.items;

import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class BoxItem extends PlayerSprite {

    public BoxItem(GameScreen2 parent, int type) {

        super(parent, type);
        
        setSpeedScale(1);

        setSize(42, 33);

        setPositions(8, 3, 74, 59);
        setAnimation(Assets.boss0, 4, Assets.boss1, null, 7, 4, 29, 0, 0);

        setScale(0.844f,0.844f);
        
        
        
        setDriving(true);
        
        setLane(1);
        
        

    }

}
