/*
 * Monster subtype that spins and bounces, drawn as Assets.bu3 on its top, side and glow layers.
 * The bounce argument depends on shared state: it is 3 by default, 5 when GameState.bounceLevel is
 * positive, and 20 when the screen reports difficulty 1, which overrides both.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.screen.GameScreen2;

public class CounterSprite extends Monster {
   
    public CounterSprite(GameScreen2 gs,int type) {
        super(gs,type);

        setPickup(1);
        setInit(25,25);
        
        setBox(12,12,38,38);
        setSpinTimer(true,60);
        // For example, bounceLevel 2 at difficulty 0 gives 5, and bounceLevel 0 at difficulty 1
        // gives 20, because the difficulty check runs last.
        int rand = GameState.bounceLevel>0? 5 : 3;
        if (gs.getDifficulty()==1)
            rand = 20;
        setBouncing(true,rand);
        
    }
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu3,getX(),getY(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu3,getX(),getY(),paint);
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu3,getX(),getY(),paint);
    }
}
