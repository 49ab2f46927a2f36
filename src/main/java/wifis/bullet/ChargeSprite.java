/*
 * Three-frame animated Monster subtype. The constructor cuts a sprite sheet into 39-by-42 source
 * rects and sets matching bounds. It then turns on animation over that frame count,
 * velocity-facing, and a special with arguments 200 and 3. drawBody picks the current frame of
 * Assets.bu13Alt and scales it into the main rect; the other layers draw Assets.bu13 unscaled.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class ChargeSprite extends Monster {

    
    public ChargeSprite(GameScreen2 gs,int type) {
        super(gs,type);
        
        setInit(20,25);
        setPickup(4);
        setShadow(20, 5);
        
        setBox(7,10,33,40);
        
        setSpecial(true, 200, 3);
        
        frames = new Rect[3];
        for(int i=0;i<frames.length;i++){
        // The frames sit side by side in one row, and frame i spans x from 39*i to 39*(i+1), so
        // frame 2 is (78,0)-(117,42).
        frames[i]=new Rect(0+i*39,0,(i+1)*(39),42);
        }
        
        setBounds(new RectF(0,0,39,42));
        
        // Passing frames.length keeps the animation count tied to the array size.
        setAnimFrames(true,frames.length);
        setFaceVelocity(true);
    }
    private Rect[] frames;
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
        // frames[getAnimFrame()] throws ArrayIndexOutOfBoundsException if the base class returns
        // an index of 3 or more.
        canvas.drawBitmap(Assets.bu13Alt,frames[getAnimFrame()],getRectMain(),paint);
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu13,getX(),getY(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu13,getX(),getY(),paint);
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu13,getX(),getY(),paint);
    }
}
