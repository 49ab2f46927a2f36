/*
 * Monster subtype that faces its velocity, with pickup 4, a shadow offset, and a special with
 * arguments 100 and 5. Like BeaconSprite and PulseSprite it uses two bitmaps: Assets.bu18Alt for
 * the body layer and Assets.bu18 for the top, side and glow layers, all drawn unscaled.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class PlugSprite extends Monster {

    
    public PlugSprite(GameScreen2 gs,int type) {
        super(gs,type);
        
        setInit(14,32); 
        setShadow(18,15);
        setPickup(4);
        
       
        setBox(3,10,26,45);
        setSpecial(true, 100, 5);
        setFaceVelocity(true);
        
    }
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu18Alt,getX(),getY(),paint);
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu18,getX(),getY(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu18,getX(),getY(),paint);
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu18,getX(),getY(),paint);
    }
}
