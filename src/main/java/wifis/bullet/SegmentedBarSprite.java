/*
 * Monster subtype whose top layer steps through four 28-by-101 frames of Assets.bu7Alt with
 * getFrame() and scales the chosen frame into the main rect. Its side and glow layers draw
 * Assets.bu7 unscaled. Velocity-facing, a four-step frame cycle and grab with argument 999 are
 * turned on.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class SegmentedBarSprite extends Monster {
    

/**
 * These four source rects tile the sheet left to right in 28-pixel steps. drawTop indexes this
 * array with getFrame(), so a value of 4 or more throws.
 */
private Rect[] frames={new Rect(0,0,28,101),new Rect(28,0,56,101),new Rect(56,0,84,101),new Rect(84,0,112,101)};
    
    public SegmentedBarSprite(GameScreen2 gs,int type) {
        super(gs,type);

        setPickup(1);
        setInit(14,35);
        setBounds(new RectF(0,0,28,101));
        setBox(0,20,28,50); 
        setFaceVelocity(true);
        // The count of 4 matches the length of frames.
        setFrameCycle(true,4);
        setGrab(true,999);
       
        
    }
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu7Alt,frames[getFrame()],getRectMain(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu7,getX(),getY(),paint);
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu7,getX(),getY(),paint);
    }
}
