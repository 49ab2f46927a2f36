/*
 * Monster subtype drawn as Assets.bu12 on its top, side and glow layers. Its setup rests on one
 * setCrack call with the count 8, sixteen float values and eight source rects.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class SignalRingSprite extends Monster {


    public SignalRingSprite(GameScreen2 gs,int type) {
        super(gs,type);
        
        setPickup(1);
        setInit(27,26);
        setShadow(71,70);
        
        setBox(10,10,44,42);
        
        // Read as pairs, the sixteen floats give eight points around the origin, going clockwise
        // in screen coordinates from (-40,-42) to (-56,-5). The eight rects go around a sheet of
        // about 141 by 139 in the same order, starting at the upper left.
        setCrack(true, 8, -1, 11, new float[]{-40,-42,-3,-50,36,-42,54,-7,46,42,5,56,-41,42,-56,-5},0.4f, 1.0f,18,false,true,false,true,new Rect[]{new Rect(17,12,46,48),new Rect(57,0,81,36),new Rect(90,14,122,46),new Rect(106,52,141,79),new Rect(98,96,131,124),new Rect(62,110,88,139),new Rect(17,97,44,124),new Rect(0,52,30,80)});
    }
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu12,getX(),getY(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu12,getX(),getY(),paint);
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu12,getX(),getY(),paint);
    }
}
