/*
 * Monster subtype drawn as Assets.bu9 on its top, side and glow layers, set up mainly by one
 * setCrack call. That call passes the count 12 and a 24-value float array. Where RouterSprite and
 * SignalRingSprite pass a source-rect array, it passes null.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class StarburstSprite extends Monster {

    
    public StarburstSprite(GameScreen2 gs,int type) {
        super(gs,type);
        
        setPickup(1);
        setInit(18,25);
        
        setBox(3,3,30,45); 
       
        // The second argument is 35 here, where RouterSprite and SignalRingSprite pass -1.
        setCrack(true,12,35,9,new float[]{-3,-14,-10,-4,10,-7,10,1,2,2,-12,17,0,11,-9,7,-3,-2,3,-9,10,9,-4,16},1.0f,1.3f,13,true,false,true,false,null);
    }
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu9,getX(),getY(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu9,getX(),getY(),paint);
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu9,getX(),getY(),paint);
    }
}
