/*
 * One spark of a Sparkler. setType picks its bitmap from Assets.dingParts; setPosition places it
 * and calls reset, which draws a random start angle, spin and scale and an outward velocity from
 * the owner's center. Each update moves, spins and grows it and lowers its alpha. It hides when
 * alpha drops to 50 or below, when it leaves the vertical range 0 to 680, or when age reaches 30.
 * draw rotates and scales it about the bitmap center using the shared GameState.matrix and the
 * owner's paint. setType must come before setPosition, because reset reads both the bitmap size
 * and the type.
 */
package wifis.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.graphics.GameState;

class Flake {
    
    final Sparkler owner;
    
    /**
     * Values 0, 1 and 2 select dingParts[1] to [3] and any other value selects dingParts[4]; only
     * type 3 gets the different velocity offsets and the fixed fade in reset.
     */
    private int type;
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
     *            The Sparkler that owns this Flake.
     */
    public Flake(Sparkler owner) {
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
        scale = 0.5f + GameState.randomInt(10) * 0.02f;
        // The growth is spread over ten updates: if randomInt(10) returns 5, scale = 0.6 and
        // scaleStep = 0.04, which reaches about 1 after ten steps.
        scaleStep = (1.0f - scale) / 10;
        
        // The flake stays hidden until the first update, which finds age equal to startFrame.
        visible = false;
        
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        
        startFrame = 0;
        lifetime = 30;
        if (type != 3) {
            // Velocity is a fifteenth of the offset from the owner's center to a point 15 px into
            // the flake, so flakes placed farther out fly faster.
            velX = (posX + 15 - owner.getCenterX()) / 15;
            velY = (posY + 15 - owner.getCenterY()) / 15;
        } else {
            
            // Type 3 measures from a point 60, 50 into the bitmap instead.
            velX = (posX + 60 - owner.getCenterX()) / 15;
            velY = (posY + 50 - owner.getCenterY()) / 15;
        }
        
        alphaStep = 15;
        // Type 3 fades at a fixed 15 per update, so it hides on its 14th update (255 - 14*15 = 45
        // ≤ 50); other types add a random amount and fade sooner.
        if (type != 3)
            alphaStep += GameState.randomInt(20);
    }
    
    /**
     * Set the position of the Flake and reset it.
     *
     * @param x
     *            New X position.
     * @param y
     *            New Y position.
     */
    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
        reset();
    }
    
    /**
     * Set the type of the Flake.
     *
     * @param type
     *            Type to set.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 0) {
            bitmap = Assets.dingParts[1];
        } else if (type == 1) {
            bitmap = Assets.dingParts[2];
        } else if (type == 2) {
            bitmap = Assets.dingParts[3];
        } else {
            bitmap = Assets.dingParts[4];
        }
    }
    
    /** Draw the Flake. */
    public void draw(Canvas canvas, Paint paint) {
        if (visible) {
            owner.paint.setAlpha(alpha);
            float offX = posX + width / 2; // Offset X - Center of the Shape.
            float offY = posY + height / 2; // Offset Y - Center of the Shape.
            
            // Transform.
            GameState.matrix.setRotate(angle, offX, offY);
            // Applied after the rotation: the uniform scale comes first, then the per-axis scaleX
            // and scaleY, all about the same center.
            GameState.matrix.postScale(scale, scale, offX, offY);
            GameState.matrix.postScale(scaleX, scaleY, offX, offY);
            canvas.setMatrix(GameState.matrix);
            
            // Render.
            canvas.drawBitmap(bitmap, posX, posY, owner.paint);
            
            // Reset image matrix.
            canvas.setMatrix(null);
        }
    }
    
    /** Update the Flake. */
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
        
        // age counts only visible updates, so the lifetime check above fires on the 31st update if
        // nothing has hidden the flake first.
        age++;
        
        posX += velX;
        velX += accelX;
        posY += velY;
        velY += accelY;
        angle += spin;
        // Growth stops once scale passes 1, so the last step may overshoot by up to one scaleStep.
        if (scale <= 1)
            scale += scaleStep;
        
        // scaleX and scaleY bounce between -1 and 1, reversing their step at each bound; negative
        // values mirror the bitmap.
        scaleX += scaleXStep;
        if (scaleX >= 1.0f) {
            scaleX = 1.0f;
            scaleXStep = -scaleXStep;
        } else if (scaleX <= -1) {
            scaleX = -1.0f;
            scaleXStep = -scaleXStep;
        }
        
        scaleY += scaleYStep;
        if (scaleY >= 1.0f) {
            scaleY = 1.0f;
            scaleYStep = -scaleYStep;
        } else if (scaleY <= -1.0f) {
            scaleY = -1.0f;
            scaleYStep = -scaleYStep;
        }
        
        alpha -= alphaStep;
        if (alpha <= 50) {
            visible = false;
        } else if (posY > 680 || posY + height < 0) {
            visible = false;
        }
    }
}
