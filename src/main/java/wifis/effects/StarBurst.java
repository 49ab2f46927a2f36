/*
 * Four FadingSprite stars set around the center, one per diagonal. updateRects restarts the mark
 * and, for each star, picks Assets.sootParts[1] or [2], positions it and resets it. Each
 * updateHitRect advances the mark and updates every star, and the effect hides after mark 30. draw
 * passes the caller's paint through to the stars.
 */
package wifis.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.screen.GameScreen2;
import wifis.graphics.Assets;
import wifis.graphics.GameState;

public class StarBurst extends Particle {
    
    Paint paint;
    
    /**
     * Sizes the stars array in the constructor and is not read afterwards; loops use stars.length.
     */
    private int count = 4;
    private FadingSprite[] stars;
    
    private int spreadX = 20;
    private int spreadY = 20;
    
    public StarBurst(GameScreen2 scene, int depth) {
        super(scene, depth);
        setOrigin(10, 10);
        
        paint = new Paint();
        
        stars = new FadingSprite[count];
        int len = stars.length;
        for (int i = 0; i < len; i++)
            stars[i] = new FadingSprite(this);
    }
    
    @Override
    public void updateRects() {
        super.updateRects();
        int len = stars.length;
        for (int i = 0; i < len; i++) {
            // A roll below 3 of 8 takes sootParts[1], else sootParts[2].
            if (GameState.randomInt(8) < 3)
                stars[i].setBitmap(Assets.sootParts[1]);
            else
                stars[i].setBitmap(Assets.sootParts[2]);
            // Place one star in each diagonal direction.
            float x = GameState.randomRange(3, spreadX / 2);
            float y = GameState.randomRange(3, spreadY / 2);
            // Index mod 4 picks the diagonal, with y pointing down: 0 down-right, 1 down-left, 2
            // up-left, 3 up-right; both offsets are stretched by 1.414.
            if (i % 4 == 0) {
                x *= 1.414f;
                y *= 1.414f;
            } else if (i % 4 == 1) {
                x *= -1.414f;
                y *= 1.414f;
            } else if (i % 4 == 2) {
                x *= -1.414f;
                y *= -1.414f;
            } else if (i % 4 == 3) {
                x *= 1.414f;
                y *= -1.414f;
            }
            // The offsets are measured from the center, then shifted 10 px left; offsets 5 and 8
            // for star 1 become (-7.07, 11.31) before that shift.
            x = x + getCenterX() - 10;
            y = y + getCenterY();
            stars[i].setPosition(x, y);
            // Called after the bitmap and position are set, in the same order Sprite uses for its
            // particles.
            stars[i].reset();
        }
    }
    
    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (!isActive())
            return;
        
        int len = stars.length;
        for (int i = 0; i < len; i++)
            stars[i].draw(canvas, paint);
    }
    
    @Override
    public void updateHitRect() {
        if (!isActive())
            return;
        
        super.updateHitRect();
        int len = stars.length;
        for (int i = 0; i < len; i++)
            stars[i].update();
        
        if (getMark() > 30)
            setVisible(false);
    }
}
