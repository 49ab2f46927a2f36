/*
 * Configures an ene12-based PlayerSprite, the smallest-scaled item here at 0.386: size, bounds,
 * positions and animation, then jumping on.
 */
package wifis.game.items;

import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class KeyItem extends PlayerSprite {
    
    public KeyItem(GameScreen2 parent,int type){
        
        super(parent,type);
        
        setSize(15, 17);
        setBounds(0, 48, 45, 32, 40);
            
        setPositions(3,3,26,30);

        setAnimation (Assets.ene12, 2, Assets.ene12Alt, Assets.ene12Mirror, 2, 50, 41, 18, 41);
        
        setJumper(true);
        
        int[] climbFrames = {0,1};
        
        // Frames 0 and 1 go straight into the inherited climbFrames field, since no setter is
        // called for them.
        this.climbFrames=climbFrames;
        
        setScale(0.386f,0.386f);
      
   }
        
}
