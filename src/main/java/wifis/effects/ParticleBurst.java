/*
 * Shatters the Assets.bu19 image into 15 pieces: each static rect cuts one slice, and one
 * BurstParticle per slice handles its motion. updateRects restarts the mark and resets every piece
 * to fly out from the origin (53, 48). Each updateHitRect advances the mark and updates every
 * piece. The whole burst hides once the mark passes 50, even if some pieces are still visible.
 */
package wifis.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import wifis.screen.GameScreen2;

public class ParticleBurst extends Particle {
    
    /**
     * Shared by all pieces; each piece sets its own alpha just before its drawBitmap, so earlier
     * pieces don't change later ones.
     */
    Paint paint;
    
    private int particleCount = 15;
    private BurstParticle[] particles;
    
    /**
     * Slice rects in bitmap pixels. The constructor indexes this array by particle index, so
     * particleCount must not exceed its 15 entries.
     */
    private static Rect[] particleRects = new Rect[15];
    
    static {
        particleRects[0] = new Rect(10, 10, 36, 27);
        particleRects[1] = new Rect(40, 0, 61, 10);
        particleRects[2] = new Rect(68, 6, 93, 27);
        particleRects[3] = new Rect(51, 17, 67, 33);
        particleRects[4] = new Rect(81, 31, 105, 51);
        particleRects[5] = new Rect(82, 52, 101, 76);
        particleRects[6] = new Rect(58, 59, 77, 77);
        particleRects[7] = new Rect(54, 77, 84, 96);
        particleRects[8] = new Rect(64, 37, 78, 57);
        particleRects[9] = new Rect(43, 36, 62, 55);
        particleRects[10] = new Rect(18, 41, 41, 57);
        particleRects[11] = new Rect(0, 31, 16, 53);
        particleRects[12] = new Rect(10, 58, 25, 84);
        particleRects[13] = new Rect(31, 59, 56, 74);
        particleRects[14] = new Rect(27, 76, 51, 92);
    }
    
    public ParticleBurst(GameScreen2 scene, int depth) {
        super(scene, depth);
        setOrigin(53, 48);
        
        paint = new Paint();
        
        particles = new BurstParticle[particleCount];
        int len = particles.length;
        for (int i = 0; i < len; i++)
            particles[i] = new BurstParticle(this, particleRects[i]);
    }
    
    @Override
    public void updateRects() {
        super.updateRects();
        int len = particles.length;
        for (int i = 0; i < len; i++)
            particles[i].reset();
    }
    
    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (!isActive())
            return;
        
        int len = particles.length;
        for (int i = 0; i < len; i++)
            particles[i].draw(canvas, this.paint);
    }
    
    @Override
    public void updateHitRect() {
        if (!isActive())
            return;
        
        super.updateHitRect();
        int len = particles.length;
        for (int i = 0; i < len; i++)
            particles[i].update();
        
        // Mark 51 is reached on the 51st update after updateRects.
        if (getMark() > 50)
            setVisible(false);
    }
}
