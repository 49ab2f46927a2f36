/*
 * Monster subtype with pickup 1, an init offset, a 10..50 box, and children turned on with
 * argument 19. It draws Assets.bu15 unscaled at its position on the top, side and glow layers.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class BadgeSprite extends Monster {

    
    public BadgeSprite(GameScreen2 gs,int type) {
        super(gs,type);
        
        setPickup(1);
        setInit(31,32);
        setBox(10,10,50,50); 
        setChildren(true, 19);
        
    }
    
    
    /**
     * The body layer is empty, so only the top, side and glow passes show this sprite.
     */
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu15,getX(),getY(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu15,getX(),getY(),paint);
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu15,getX(),getY(),paint);
    }
}
