/*
 * Monster subtype drawn from two six-frame sprite sheets. The top layer picks a frame of
 * Assets.bu20Alt with getFrame(). The side and glow layers pick a frame of Assets.bu20 with
 * getPulse().
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class ProgressBarSprite extends Monster {

/**
 * Source rects for the top layer. Frame i spans x from 28*i to 28*i+28, so frame 5 is
 * (140,0)-(168,63).
 */
private Rect[] frames = new Rect[6];
    

/**
 * Source rects for the side and glow layers. Frame i spans x from 34*i to 34*i+34 at height 99.
 */
private Rect[] scaledFrames;
    
    public ProgressBarSprite(GameScreen2 gs,int type) {
        super(gs,type);
        
        for(int i=0;i<frames.length;i++){
        frames[i]=new Rect(0+i*28,0,28+i*28,63);
        }
        scaledFrames = new Rect[6];
        for(int i=0;i<scaledFrames.length;i++){
            scaledFrames[i]=new Rect(0+i*34,0,34+i*34,99);
         }
        
        
        setPickup(1);
        setInit(17,60);
        // The bounds and the top rect each match one frame of their sheet: 34x99 and 28x63.
        setBounds(new RectF(0,0,34,99));
        setRectTop(new RectF(0,0,28,63));
        setBox(6,25,29,60);
        setFaceVelocity(true);
        // Both counts are 6, the length of each array that getPulse() and getFrame() index.
        setPulse(true,6);
        setFrameCycle(true,6);
        setAggressive(true);
    }
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu20Alt,frames[getFrame()],getRectTop(),paint);
    }
    
    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu20,scaledFrames[getPulse()],getRectMain(),paint);
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu20,scaledFrames[getPulse()],getRectMain(),paint);
    }
}
