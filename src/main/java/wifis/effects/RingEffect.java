package wifis.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import wifis.screen.GameScreen2;
import wifis.graphics.Assets;

public class RingEffect extends Particle {
    
    /**
     * Eight 77x42 frames stacked vertically in the sheet, each row 42 px below the previous one.
     */
    private static Rect[] frames = new Rect[8];
    
    static {
        frames[0] = new Rect(0, 0, 77, 42);
        frames[1] = new Rect(0, 42, 77, 84);
        frames[2] = new Rect(0, 84, 77, 126);
        frames[3] = new Rect(0, 126, 77, 168);
        frames[4] = new Rect(0, 168, 77, 210);
        frames[5] = new Rect(0, 210, 77, 252);
        frames[6] = new Rect(0, 252, 77, 294);
        frames[7] = new Rect(0, 294, 77, 336);
    }
    
    private int frame;
    
    public RingEffect(GameScreen2 scene, int depth) {
        super(scene, depth);
        setOrigin(41, 10);
        setRect(new RectF(0, 0, 77, 51));
    }
    
    @Override
    public void updateRects() {
        setMark(0);
        setVisible(true);
        frame = 0;
    }
    
    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (!isActive())
            return;
        
        canvas.drawBitmap(Assets.birdDian, frames[frame], getRectMain(), paint);
    }
    
    @Override
    public void updateHitRect() {
        if (!isActive())
            return;
        
        incrementMark();
        // Advances one frame every second tick, so the eight frames play over 16 ticks. The sprite
        // hides on the tick the index reaches 8.
        if (getMark() % 2 == 0) {
            frame++;
            if (frame >= 8)
                setVisible(false);
        }
    }
}
