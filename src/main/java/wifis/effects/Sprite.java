/*
 * A burst of up to 15 soot particles. updateRects restarts the mark and, for each particle, picks
 * one of three Assets.sootParts bitmaps. It places the particle at a random distance from the
 * center along one of eight directions and resets it so its velocity points away from the center.
 * Each updateHitRect advances the mark and the first count particles, and hides the whole spray
 * after mark 30. draw and drawOffset render the same count particles.
 */
package wifis.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.screen.GameScreen2;
import wifis.graphics.Assets;
import wifis.graphics.GameState;

public class Sprite extends Particle {
    
    Paint paint;
    
    /**
     * The number of particles drawn and updated. updateRects sets it back to 15, so setCount takes
     * effect only when called after updateRects, and values above 15 index past the particles
     * array.
     */
    private int count = 15;
    private final int particleLimit = 15;
    private SprayParticle[] particles;
    
    private int spreadX = 50;
    private int spreadY = 40;
    
    public Sprite(GameScreen2 scene, int depth) {
        super(scene, depth);
        setOrigin(20, 15);
        
        paint = new Paint();
        
        particles = new SprayParticle[count];
        for (int i = 0; i < count; i++)
            particles[i] = new SprayParticle(this);
    }
    
    @Override
    public void updateRects() {
        super.updateRects();
        count = 15;
        for (int i = 0; i < count; i++) {
            // Two separate rolls: a first roll below 2 of 8 takes sootParts[0]; otherwise a fresh
            // roll below 5 takes sootParts[1], else sootParts[2].
            if (GameState.randomInt(8) < 2)
                particles[i].setBitmap(Assets.sootParts[0]);
            else if (GameState.randomInt(8) < 5)
                particles[i].setBitmap(Assets.sootParts[1]);
            else
                particles[i].setBitmap(Assets.sootParts[2]);
            // Spread the particles around the center in eight directions.
            float x = GameState.randomRange(5, spreadX / 2);
            float y = GameState.randomRange(5, spreadY / 2);
            // Index mod 8 picks the direction, with y pointing down: 0 right, 1 down, 2 left, 3 up
            // (scaled by 1.414), and 4 to 7 the diagonals with both offsets scaled by 1.414; with
            // 15 particles each direction gets two, except 7, which gets one.
            if (i % 8 == 0) {
                y = 0;
            } else if (i % 8 == 4) {
                x *= 1.414f;
                y *= 1.414f;
            } else if (i % 8 == 1) {
                x = 0;
            } else if (i % 8 == 5) {
                x *= -1.414f;
                y *= 1.414f;
            } else if (i % 8 == 2) {
                x = -x;
                y = 0;
            } else if (i % 8 == 6) {
                x *= -1.414f;
                y *= -1.414f;
            } else if (i % 8 == 3) {
                y *= -1.414f;
                x = 0;
            } else if (i % 8 == 7) {
                x *= 1.414f;
                y *= -1.414f;
            }
            // The offsets are measured from the sprite center, shifted 10 px left.
            x = x + getCenterX() - 10;
            y = y + getCenterY();
            particles[i].setPosition(x, y);
            // reset has to follow setBitmap and setPosition, because it reads both to size the
            // fade and aim the velocity.
            particles[i].reset();
        }
    }
    
    public void setCount(int count) {
        this.count = count;
    }
    
    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (!isActive())
            return;
        
        for (int i = 0; i < count; i++)
            particles[i].draw(canvas, paint);
    }
    
    public void drawOffset(Canvas canvas, Paint paint, float offsetX, float offsetY) {
        if (!isActive())
            return;
        
        for (int i = 0; i < count; i++)
            particles[i].drawOffset(canvas, paint, offsetX, offsetY);
    }
    
    @Override
    public void updateHitRect() {
        if (!isActive())
            return;
        
        super.updateHitRect();
        for (int i = 0; i < count; i++)
            particles[i].update();
        // The spray hides on the 31st update even if particles are still fading.
        if (getMark() > 30)
            setVisible(false);
    }
}
