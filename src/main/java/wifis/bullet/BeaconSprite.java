/*
 * Monster subtype that is not steerable, loops and blinks. It uses two bitmaps: the body layer
 * draws Assets.bu6Alt, while the top, side and glow layers draw Assets.bu6, each unscaled with its
 * top-left corner at the sprite's position.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class BeaconSprite extends Monster {

    
    public BeaconSprite(GameScreen2 gs,int type) {
        super(gs,type);
        
        setInit(30,30); 
        setShadow(67,67);
        setPickup(4);
        setSteerable(false);
       
        // BadgeSprite, PulseSprite and TimerSprite use this same box of (10,10,50,50).
        setBox(10,10,50,50);
        setLooping(true,30);
        setBlinking(true);
        
    }
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu6Alt,getX(),getY(),paint);
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu6,getX(),getY(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu6,getX(),getY(),paint);
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu6,getX(),getY(),paint);
    }
}
