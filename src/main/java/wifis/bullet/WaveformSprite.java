/*
 * Monster subtype with an intro, magnetism, a spin timer of 61 and grab with argument 999. It
 * draws Assets.jingubang unscaled on its top and side layers and nothing on its body or glow
 * layers.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class WaveformSprite extends Monster {

    
    public WaveformSprite(GameScreen2 gs,int type) {
        super(gs,type);
        
        setInit(7, 107);
        setPickup(1); 
       
        setIntro(true);
        setBox(-35,35,47,115); 
         
        setBaseSpeed(0.35f);  
        // This magnet strength is twice SatelliteSprite's 0.00084, at the same base speed of 0.35
        // and mode 1.
        setMagnet(true, 0.00168f,1);
        setSpinTimer(true,61);
        setGrab(true, 999);
    }
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.jingubang,getX(),getY(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.jingubang,getX(),getY(),paint);
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
    }
}
