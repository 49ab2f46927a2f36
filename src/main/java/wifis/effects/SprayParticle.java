/*
 * One particle of a Sprite spray. The owner sets a bitmap and a position, then calls reset. reset
 * picks a random angle, spin and shrinking scale and a fade rate tied to the bitmap width, and
 * aims the velocity away from the owner's center. Each update moves, spins and shrinks it and
 * lowers its alpha. It hides when scale falls to 0.1, alpha reaches 0, it leaves the vertical
 * range 0 to 680, or age reaches 30. draw and drawOffset render it through the shared
 * GameState.matrix with the owner's paint.
 */
package wifis.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.GameState;

class SprayParticle {
    
    final Sprite owner;
    
    private Bitmap bitmap;
    private int startFrame;
    private int lifetime;
    private int age;
    private int alpha;
    private int alphaStep;
    
    private float scale;
    private float scaleX;
    private float scaleY;
    private float scaleStep;
    private float scaleXStep;
    private float scaleYStep;
    private boolean visible;
    
    private float posX;
    private float posY;
    private float velX;
    private float velY;
    private float accelX;
    private float accelY;
    private float angle;
    private float spin;
    private float width;
    private float height;
    
    /**
     * Constructor.
     *
     * @param owner
     *            The Sprite that owns this SprayParticle.
     */
    public SprayParticle(Sprite owner) {
        this.owner = owner;
        scaleX = 1;
        scaleY = 1;
    }
    
    /** Reset the animation. */
    public void reset() {
        age = 0;
        alpha = 255;
        
        angle = GameState.randomInt(20) - 10;
        spin = GameState.randomInt(6) - 3;
        // The start scale falls with the roll: randomInt(10) returning 5 gives 0.8 - 0.15 = 0.65,
        // and a step roll of 3 gives scaleStep -0.03 per update.
        scale = 0.8f - GameState.randomInt(10) * 0.03f;
        scaleStep = -(GameState.randomInt(10) * 0.01f);
        
        visible = false;
        
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        
        startFrame = 0;
        lifetime = 30;
        // Velocity is a fifteenth of the offset from the owner's center, so particles placed
        // farther out move faster in the same direction.
        velX = (posX - owner.getCenterX()) / 15;
        velY = (posY - owner.getCenterY()) / 15;
        
        // The fade per update is half the drawn width: a 20 px bitmap at scale 0.65 loses (int)
        // 6.5 = 6 per update and would need 43 updates to reach 0, so the age or scale check ends
        // it first.
        alphaStep = (int) (width * scale / 2);
    }
    
    /**
     * Set the position of the SprayParticle.
     *
     * @param x
     *            New X position.
     * @param y
     *            New Y position.
     */
    public void setPosition(float x, float y) {
        // Unlike Flake.setPosition, this does not reset; call reset afterwards so the velocity
        // uses the new position.
        posX = x;
        posY = y;
    }
    
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    
    /** Draw the SprayParticle. */
    public void draw(Canvas canvas, Paint paint) {
        if (visible) {
            owner.paint.setAlpha(alpha);
            float offX = posX + width / 2; // Offset X - Center of the Shape.
            float offY = posY + height / 2; // Offset Y - Center of the Shape.
            
            // Transform.
            GameState.matrix.setRotate(angle, offX, offY);
            GameState.matrix.postScale(scale, scale, offX, offY);
            GameState.matrix.postScale(scaleX, scaleY, offX, offY);
            canvas.setMatrix(GameState.matrix);
            
            // Render.
            canvas.drawBitmap(bitmap, posX, posY, owner.paint);
            
            // Reset image matrix.
            canvas.setMatrix(null);
        }
    }
    
    public void drawOffset(Canvas canvas, Paint paint, float offsetX, float offsetY) {
        if (visible) {
            owner.paint.setAlpha(alpha);
            // The pivot moves with the offset, so rotation and scaling stay centered on the drawn
            // bitmap while the stored position is left unchanged.
            float offX = posX + offsetX + width / 2; // Offset X - Center of the Shape.
            float offY = posY + offsetY + height / 2; // Offset Y - Center of the Shape.
            
            // Transform.
            GameState.matrix.setRotate(angle, offX, offY);
            GameState.matrix.postScale(scale, scale, offX, offY);
            GameState.matrix.postScale(scaleX, scaleY, offX, offY);
            canvas.setMatrix(GameState.matrix);
            
            // Render.
            canvas.drawBitmap(bitmap, posX + offsetX, posY + offsetY, owner.paint);
            
            // Reset image matrix.
            canvas.setMatrix(null);
        }
    }
    
    /** Update the SprayParticle. */
    public void update() {
        // Wait for animation start.
        if (age == startFrame)
            visible = true;
        else if (age == lifetime) {
            visible = false;
            return;
        }
        
        // Do not update if not visible.
        if (!visible)
            return;
        
        // age counts visible updates; once it equals lifetime, the check above hides the particle
        // on the next call.
        age++;
        
        posX += velX;
        velX += accelX;
        posY += velY;
        velY += accelY;
        angle += spin;
        scale += scaleStep;
        // Once the particle has shrunk to 0.1 or below it hides at once, before the per-axis
        // scaling and the fade run.
        if (scale <= .1) {
            visible = false;
            return;
        }
        
        // The per-axis scales bounce between -1 and 1, with their step reversed at each bound;
        // negative values mirror the image.
        scaleX += scaleXStep;
        if (scaleX >= 1) {
            scaleX = 1;
            scaleXStep = -scaleXStep;
        } else if (scaleX <= -1) {
            scaleX = -1;
            scaleXStep = -scaleXStep;
        }
        
        scaleY += scaleYStep;
        if (scaleY >= 1) {
            scaleY = 1;
            scaleYStep = -scaleYStep;
        } else if (scaleY <= -1) {
            scaleY = -1;
            scaleYStep = -scaleYStep;
        }
        
        alpha -= alphaStep;
        if (alpha <= 0) {
            visible = false;
        } else if (posY > 680 || posY + height < 0) {
            visible = false;
        }
    }
}
