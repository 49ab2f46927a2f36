/*
 * Steps through frames cut from a strip bitmap, or spins a single bitmap, and draws the result at
 * a set position. The constructor cuts frame rectangles according to animType. nextFrame and
 * previousFrame wrap the frame index, or change the angle by angleStep for rotating sprites. draw
 * then renders either the current source rectangle or the bitmap rotated about its centre.
 */
package wifis.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class SpriteAnimation {
    private int angle;
    private Bitmap bitmap;
    private double angleStep;
    private Rect[] frameRects;
    private int frameCount;
    private int index;
    private float offsetX;
    private float offsetY;
    /**
     * Shared by every rotating instance and created by the first one built.
     */
    private static Matrix rotationMatrix;
    private RectF destRect;
    private int animType;

    public SpriteAnimation(Bitmap bitmap, int frameWidth, int frameHeight, int animType) {
        super();
        int vertical = 1;
        int i = 0;
        this.frameCount = 0;
        this.animType = -1;
        this.bitmap = bitmap;
        this.animType = animType;
        int horizontal;
        // Type 0: frames laid out horizontally, type 1: vertically, type 2: single rotating image
        if(animType == 0) {
            this.frameCount = bitmap.getWidth() / frameWidth;
            horizontal = 1;
            vertical = 0;
        }
        else if(animType == 1) {
            this.frameCount = bitmap.getHeight() / frameHeight;
            horizontal = 0;
        }
        else {
            vertical = 0;
            horizontal = 0;
        }

        this.frameRects = new Rect[this.frameCount];
        for(; i < this.frameCount; ++i) {
            // Only one of horizontal and vertical is 1, so frame i is shifted along that axis.
            // Example: a 300-wide strip with frameWidth 60 gives 5 frames, and frame 2 is (120, 0,
            // 180, frameHeight).
            this.frameRects[i] = new Rect(frameWidth * i * horizontal, frameHeight * i * vertical, (i * horizontal + 1) * frameWidth, (i * vertical + 1) * frameHeight);
        }

        // Rotating sprites keep frameCount 0 and get no destRect, so they draw at the bitmap's own
        // size.
        if(this.animType == 2) {
            if(SpriteAnimation.rotationMatrix == null) {
                SpriteAnimation.rotationMatrix = new Matrix();
            }
        }
        else {
            this.destRect = new RectF(0f, 0f, ((float)frameWidth), ((float)frameHeight));
        }
    }

    public void nextFrame() {
        if(this.animType != 2) {
            ++this.index;
            this.index %= this.frameCount;
        }
        else {
            // The angle is an int, so fractional steps are truncated on every call. Example: a
            // step of 2.5 from 0 gives 2, then 4.
            this.angle = ((int)(((double)this.angle) + this.angleStep));
            this.angle %= 360;
        }
    }

    public void setAngleStep(double angleStep) {
        this.angleStep = angleStep;
    }

    public void setPosition(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public void draw(Canvas canvas, Paint paint) {
        if(this.animType != 2) {
            this.destRect.offsetTo(this.offsetX, this.offsetY);
            canvas.drawBitmap(this.bitmap, this.frameRects[this.index], this.destRect, paint);
        }
        else {
            if(this.animType != 2) {
                return;
            }

            // Rotates about the bitmap centre at the current offset, and setMatrix(null)
            // afterwards leaves the canvas with an identity transform.
            SpriteAnimation.rotationMatrix.setRotate(((float)this.angle), this.offsetX + (this.bitmap.getWidth() >> 1), this.offsetY + (this.bitmap.getHeight() >> 1));
            canvas.setMatrix(SpriteAnimation.rotationMatrix);
            canvas.drawBitmap(this.bitmap, this.offsetX, this.offsetY, paint);
            canvas.setMatrix(null);
        }
    }

    public void previousFrame() {
        if(this.animType != 2) {
            --this.index;
            if(this.index < 0) {
                this.index = this.frameCount - 1;
            }
        }
        else {
            // Java's % keeps the sign, so stepping backwards can leave a negative angle. Example:
            // a step of 30 from 0 gives -30.
            this.angle = ((int)(((double)this.angle) - this.angleStep));
            this.angle %= 360;
        }
    }

    public int getFrameIndex() {
        return this.index;
    }

    public int getFrameCount() {
        return this.frameCount;
    }
}
