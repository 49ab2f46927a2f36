/*
 * Tracking Monster subtype. It follows at the speed GameState.getSpeed gives for its type, in
 * tracking mode 1, and has a special with arguments 75 and 2. It draws the same Assets.bu19 bitmap
 * unscaled on all four layers, body included.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.screen.GameScreen2;

public class LockSprite extends Monster {

    
    public LockSprite(GameScreen2 gs,int type) {
        super(gs,type);
        
        setInit(20,29);
        setPickup(1);
        
        setBox(5,15,35,45);
        // Mode 1 here differs from ArrowSprite's 0 and SpinnerSprite's 2; Monster decides what
        // each mode means.
        setTracking(true,GameState.getSpeed(getType()),1);
        setSpecial(true, 75, 2);
    }
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu19,getX(),getY(),paint);
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu19,getX(),getY(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu19,getX(),getY(),paint);
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu19,getX(),getY(),paint);
    }
}
