/*
 * Monster subtype that seeks, spins and plays an intro. Seek is turned on with arguments 250, PI/5
 * and PI/15, and the spin timer with 120. The top, side and glow layers draw Assets.bu1 unscaled
 * at its position; the body layer draws nothing.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class OrbitSprite extends Monster {

    
    public OrbitSprite(GameScreen2 gs,int type) {
        super(gs,type);
        
        setPickup(1);
        setInit(26,25);
        
        setBox(5,5,44,40);
        
            // The two angles are PI/5 (36 degrees) and PI/15 (12 degrees), computed as double and
            // cast to float for setSeek.
            setSeek(true,250,(float)Math.PI/5,(float)Math.PI/15);
            setSpinTimer(true, 120);
            setIntro(true);
        
    }
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu1,getX(),getY(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu1,getX(),getY(),paint);
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu1,getX(),getY(),paint);
    }
}
