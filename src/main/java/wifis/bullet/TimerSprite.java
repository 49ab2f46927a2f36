/*
 * Sticky Monster subtype with pickup 4, base damage 600 and a 10..50 box. It draws Assets.bu10
 * unscaled at its position on its top, side and glow layers and nothing on its body layer.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class TimerSprite extends Monster {

    
    public TimerSprite(GameScreen2 gs,int type) {
        super(gs,type);


        setInit(27,31); 
        setPickup(4);
        
        // TimerSprite is the only sprite in this package that sets a base damage.
        setBaseDamage(600);
        setBox(10,10,50,50);
        setSticky(true);
        
        
        
    }
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu10,getX(),getY(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu10,getX(),getY(),paint);
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu10,getX(),getY(),paint);
    }
}
