/*
 * Same setup as AntennaSprite but with Assets.bu12Alt: pickup 1, quiet, hidden, invincible,
 * silent, and also not steerable. Body and top both scale the getBounds() region of the bitmap
 * into the main rect; the side and glow layers are empty.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class StatusSprite extends Monster {

    
    public StatusSprite(GameScreen2 gs,int type) {
        super(gs,type);
        
        setPickup(1);
        
        
        setQuiet(true);
        
        
        setVisible(false);
        setSteerable(false);
        setInvincible(true);
        setPlaySound(false);
    }
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu12Alt,getBounds(),getRectMain(),paint);
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu12Alt,getBounds(),getRectMain(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
    }
}
