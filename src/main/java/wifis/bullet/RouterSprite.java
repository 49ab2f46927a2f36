/*
 * Monster subtype drawn as Assets.bu2 on its top, side and glow layers. Most of its setup is one
 * setCrack call, which passes a count of 2, a four-value float array and two source rects.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class RouterSprite extends Monster {


    public RouterSprite(GameScreen2 gs,int type) {
        super(gs,type);
        
        setPickup(1);
        setInit(31,27);
        setShadow(47,19);
        
        setBox(5,5,50,45);
        
       // In every setCrack call here, the float array holds twice as many values as the second
       // argument: 4 for 2, 16 for 8 and 24 for 12.
       setCrack(true,2,-1,12,new float[]{-26,0,23,0},0.6f,1.2f,8,false,false,true,true,new Rect[]{new Rect(0,0,49,38),new Rect(51,0,92,37)});
    }
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu2,getX(),getY(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu2,getX(),getY(),paint);
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu2,getX(),getY(),paint);
    }
}
