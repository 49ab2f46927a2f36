/*
 * One shard of a ShardBurst, cut from Assets.phoneParts[1] by its source rect. reset starts it
 * near the burst center with an outward velocity. update spins, grows, fades and moves it with a
 * downward pull of 1 per frame, until alpha reaches zero or its center passes y 750. draw renders
 * the slice through the shared GameState.matrix using the owner's paint.
 */
package wifis.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import wifis.graphics.Assets;
import wifis.graphics.GameState;

final class ShardParticle {
    
    final ShardBurst owner;
    
    private Rect sourceRect;
    private RectF bounds;
    
    private float scale;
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
    
    public ShardParticle(ShardBurst owner, Rect sourceRect) {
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
        velX = (sourceRect.exactCenterX() - 30) / 9;
        // Velocity is the slice center's offset from (30, 30) divided by 9; rect (44,33,60,54)
        // gives (52-30)/9 ≈ 2.44 and (43.5-30)/9 = 1.5.
        velY = (sourceRect.exactCenterY() - 30) / 9;
        
        spinStep = GameState.randomInt(30) - 15;
        
        alpha = 255;
        fadeStep = (40 - sourceRect.width()) / 10 + GameState.randomInt(5);
        // With integer division, width 16 gives fadeStep 2 plus a random term and fadeAccel 4 - 1
        // = 3.
        fadeAccel = 4 - sourceRect.width() / 10;
        
        // Backing off seven frames of a velocity scaled by 1/9 leaves the shard 2/9 of its offset
        // from the center rather than exactly on it; for the rect above the shift is about (-17.1,
        // -10.5).
        bounds.offset(velX * -7, velY * -7);
    }
    
    public void draw(Canvas canvas, Paint paint) {
        if (!visible)
            return;
        
        owner.paint.setAlpha(alpha);
        GameState.matrix.setScale(scale, scale, bounds.centerX(), bounds.centerY());
        GameState.matrix.postRotate(spin, bounds.centerX(), bounds.centerY());
        canvas.setMatrix(GameState.matrix);
        canvas.drawBitmap(Assets.phoneParts[1], sourceRect, bounds, paint);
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
        // The constructor fixes scaleStep at 1, and here it acts as gravity.
        velY += scaleStep;
        if (bounds.centerY() > 750)
            visible = false;
    }
}
