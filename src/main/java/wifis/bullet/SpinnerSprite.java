/*
 * Monster subtype that uses OrbitSprite's seek, spin-timer and intro settings, with the same
 * arguments 250, PI/5, PI/15 and 120. It adds tracking at GameState.getSpeed for its type in mode
 * 2, plus a shadow offset. The top, side and glow layers draw Assets.rocket0 unscaled at its
 * position.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.screen.GameScreen2;

public class SpinnerSprite extends Monster {

    
    public SpinnerSprite(GameScreen2 gs,int type) {
        super(gs,type);
        
        setPickup(1);
        setShadow(53,48);
        setInit(26,26);
        setBox(5,5,46,46);

        setSeek(true,250,(float)Math.PI/5,(float)Math.PI/15);
        setSpinTimer(true, 120);
        setTracking(true,GameState.getSpeed(getType()),2);
        setIntro(true);
        
    }
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.rocket0,getX(),getY(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.rocket0,getX(),getY(),paint);
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.rocket0,getX(),getY(),paint);
    }
}
