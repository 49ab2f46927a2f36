/*
 * Small Monster subtype that is hidden, quiet, invincible and silent, with pickup 4, an init
 * offset of (7,7) and a 1..12 box. Its body and top layers draw Assets.bu9Alt1 unscaled at its
 * position, and its side and glow layers draw nothing.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class DotSprite extends Monster{
    
    public DotSprite(GameScreen2 gs,int type){
        super(gs,type);
        setPlaySound(false);
        setPickup(4); 
        setInit(7,7);
        setBox(1,1,12,12);
        setInvincible(true);
        setQuiet(true);
        setVisible(false);
    }
    
    
    
    

    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu9Alt1,getX(),getY(),paint);
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu9Alt1,getX(),getY(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
    }
    
    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
    }

}
