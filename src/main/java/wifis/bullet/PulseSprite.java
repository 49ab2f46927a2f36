/*
 * Monster subtype with pickup 4, a shadow offset, a 10..50 box, and a special with arguments 125
 * and 1. Its body layer draws Assets.bu14Alt and its top, side and glow layers draw Assets.bu14,
 * each unscaled with its top-left corner at the sprite's position.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class PulseSprite extends Monster {

    
    public PulseSprite(GameScreen2 gs,int type) {
        super(gs,type);
        
        setInit(24,22);
        setPickup(4);
        setShadow(22,16);
        setBox(10,10,50,50);
        setSpecial(true, 125, 1);  
        
        
        
    }
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu14Alt,getX(),getY(),paint);
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu14,getX(),getY(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu14,getX(),getY(),paint);
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu14,getX(),getY(),paint);
    }
}
