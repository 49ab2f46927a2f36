/*
 * Monster subtype that only sets base-class flags in its constructor: pickup 1, quiet, hidden,
 * invincible and silent. Its body and top layers both scale Assets.bu2Alt into the main rect, and
 * its side and glow layers draw nothing.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class AntennaSprite extends Monster {

    
    public AntennaSprite(GameScreen2 gs,int type) {
        super(gs,type);
        
        setPickup(1);
        
        
        setQuiet(true);
        
        
        setVisible(false);
        setInvincible(true);
        setPlaySound(false);
        
    }
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
        // This four-argument drawBitmap takes the source region from getBounds() and scales it
        // into the destination getRectMain().
        canvas.drawBitmap(Assets.bu2Alt,getBounds(),getRectMain(),paint);
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu2Alt,getBounds(),getRectMain(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
    }
}
