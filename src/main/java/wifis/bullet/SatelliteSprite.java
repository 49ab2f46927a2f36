/*
 * Monster subtype that attracts and is magnetic, with base speed 0.35. It draws Assets.bu11 on its
 * top and side layers and Assets.bu11Alt on its glow layer, all unscaled at its position.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class SatelliteSprite extends Monster {

    
    public SatelliteSprite(GameScreen2 gs,int type) {
        super(gs,type);
        
        setInit(23,21);
        setPickup(1);
        setBox(42,67,73,98);      
        setAttract(true,0.5f);
        setBaseSpeed(0.35f);  
        
        // This magnet strength of 0.00084 is half of WaveformSprite's 0.00168, with the same base
        // speed and mode 1.
        setMagnet(true, 0.00084f,1);
        setShadow(57,82);
    }
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu11,getX(),getY(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu11,getX(),getY(),paint);
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu11Alt,getX(),getY(),paint);
    }
}
