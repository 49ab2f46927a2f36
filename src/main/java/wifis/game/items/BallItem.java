/*
 * Configures an ene8-based PlayerSprite after the base constructor with size, bounds, positions
 * and animation, then turns bouncing on and applies a uniform 0.744 scale.
 */
package wifis.game.items;

import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class BallItem extends PlayerSprite {

    public BallItem(GameScreen2 parent, int type) {

        super(parent, type);

        setSize(28, 32);
        setBounds(0, 82, 77, 40, 56);

        setPositions(6, 15, 48, 48);

        setAnimation(Assets.ene8, 4, Assets.ene8Alt, Assets.ene8Mirror, 4, 64, 47, 12, 47);

        setBouncing(true);
        
        
        setScale(0.744f,0.744f);

    }

}
