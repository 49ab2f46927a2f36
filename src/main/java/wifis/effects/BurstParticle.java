/*
 * One falling fragment of a ParticleBurst. reset places a slice of the shared Assets.bu19 bitmap
 * at the burst's center and gives it an outward velocity. update moves, spins, grows and fades it
 * each frame under a constant downward pull. draw renders that slice rotated and scaled about its
 * own center. The owner must call reset first: until then visible stays false and draw and update
 * do nothing. GameState.matrix is shared scratch state, so draw sets it fully before use and
 * clears the canvas matrix afterwards.
 */
package wifis.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import wifis.graphics.Assets;
import wifis.graphics.GameState;

final class BurstParticle {
    
    final ParticleBurst owner;
    
    private Rect sourceRect;
    private RectF bounds;
    
    private float scale;
    /**
     * Added to velY on every update, so it acts as gravity; the constructor fixes it at 1.
     */
    private float scaleStep;
    private float spin;
    private float spinStep;
    private float velX;
    private float velY;
    private boolean visible;
    private int age;
    
    private int fadeStep;
    private int fadeAccel;
    private int alpha;
    
    public BurstParticle(ParticleBurst owner, Rect sourceRect) {
        this.owner = owner;
        scaleStep = 1;
        this.sourceRect = sourceRect;
        bounds = new RectF();
    }
    
    public void reset() {
        bounds.bottom = sourceRect.bottom;
        bounds.top = sourceRect.top;
        bounds.left = sourceRect.left;
        bounds.right = sourceRect.right;
        bounds.offset(owner.getX(), owner.getY());
        
        age = 0;
        visible = true;
        scale = 1;
        spin = 0;
        
        // Move outward from the burst center.
        velX = (sourceRect.exactCenterX() - 53) / 7;
        // Together with velX, the velocity points from the burst origin (53, 48, as in
        // ParticleBurst.setOrigin) to this slice's center; rect (10,10,36,27) gives (23-53)/7 ≈
        // -4.29 and (18.5-48)/7 ≈ -4.21.
        velY = (sourceRect.exactCenterY() - 48) / 7;
        
        spinStep = GameState.randomInt(30) - 15;
        
        alpha = 255;
        // Integer division makes narrow slices fade faster: width 26 gives (40-26)/10 = 1 plus a
        // random term, and fadeAccel 4 - 26/10 = 2 speeds the fade every frame.
        fadeStep = (40 - sourceRect.width()) / 10 + GameState.randomInt(5);
        fadeAccel = 4 - sourceRect.width() / 10;
        
        // Pulls the slice back by seven frames of travel so it starts on the burst origin; for the
        // rect above the shift (+30, +29.5) moves its center from (23, 18.5) to (53, 48).
        bounds.offset(velX * -7, velY * -7);
    }
    
    public void draw(Canvas canvas, Paint paint) {
        if (!visible)
            return;
        
        // ParticleBurst.draw passes this same paint in, so the alpha set here applies to the
        // drawBitmap below.
        owner.paint.setAlpha(alpha);
        GameState.matrix.setScale(scale, scale, bounds.centerX(), bounds.centerY());
        GameState.matrix.postRotate(spin, bounds.centerX(), bounds.centerY());
        canvas.setMatrix(GameState.matrix);
        canvas.drawBitmap(Assets.bu19, sourceRect, bounds, paint);
        canvas.setMatrix(null);
    }
    
    public void update() {
        if (!visible)
            return;
        
        age++;
        alpha -= fadeStep;
        fadeStep += fadeAccel;
        if (alpha <= 0) {
            visible = false;
            return;
        }
        spin += spinStep;
        scale += .01f;
        bounds.offset(velX, velY);
        velY += scaleStep;
        // The slice drops out of play once its center passes y 700.
        if (bounds.centerY() > 700)
            visible = false;
    }
}
