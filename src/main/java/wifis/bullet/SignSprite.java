/*
 * Monster subtype with pickup 1 and an intro. It draws Assets.bu1, the same bitmap as OrbitSprite,
 * unscaled at its position on its top, side and glow layers. Its body layer draws nothing, so all
 * of its visual difference from OrbitSprite comes from these base-class settings.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class SignSprite extends Monster {

    
    public SignSprite(GameScreen2 gs,int type) {
        super(gs,type);
        
        setInit(23,21);
        setPickup(1);
        
        setIntro(true);
        setBox(5,16,40,31); 
        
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
