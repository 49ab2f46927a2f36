/*
 * Base for game sprites that keeps a top-left position plus a pivot offset that defines the
 * center, a collision hit rect, and up to three extra rects (main, top, bottom). Each rect is
 * stored as an offset from x,y and is re-placed by updateHitRect and updateRects whenever
 * translate, setPosition or setCenter moves the sprite. Collision, on-screen and touch tests all
 * read the hit rect, so setHitRect must run before them. The last block of methods forwards to the
 * earlier ones under other names.
 */
package wifis.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class SpriteBase {

    private float x;
    private float y;

    /**
     * Offsets of the main rect's left and top from x,y, copied from the rect given to setRect.
     */
    public float rectY;
    public float rectX;

    public float rectTopY;
    public float rectTopX;

    public float rectBottomY;
    public float rectBottomX;

    private RectF rect;
    private RectF rectTop;
    private RectF rectBottom;

    private float hitOffsetX; // x and y adjustment of hit rect relative to
                              // sprite x,y
    private float hitOffsetY;

    private RectF hitRect; // collision detection rectangle
    private RectF touchRect; // touch area around the center of the hit rect

    private int offsetX; // offset from sprite x,y to its center
    private int offsetY;

    private int level;
    private int type;
    private int mark;
    /**
     * Backs isVisible, isActive and isAlive; collidesWith needs it true on both sprites.
     */
    private boolean visible;

    /**
     * Nested so the top rect moves only when a main rect exists, and the bottom only when both do.
     * Example: x=10 and rectX=5 put rect.left at 15; offsetTo keeps width and height.
     */
    private void updateRects() {

        if (rect != null) {

            rect.offsetTo(x + rectX, y + rectY);

            if (rectTop != null) {

                rectTop.offsetTo(x + rectTopX, y + rectTopY);

                if (rectBottom != null) {
                    rectBottom.offsetTo(x + rectBottomX, y + rectBottomY);
                }
            }
        }

    }

    /**
     * Changes y only; the hit rect and the other rects stay put until the next translate,
     * setPosition or setCenter.
     */
    public void setY(float y) {
        this.y = y;
    }

    private void updateHitRect() {
        if (hitRect != null) {
            hitRect.offsetTo(x + hitOffsetX, y + hitOffsetY);
        }
    }

    public void translate(float deltaX, float deltaY) {
        x += deltaX;
        y += deltaY;
        updateHitRect();
        updateRects();

    }

    /**
     * left and top become the offsets from x,y, and the size stays right-left by bottom-top.
     * Example: a sprite at (100,50) with setHitRect(10,20,40,60) gets a rect from (110,70) to
     * (140,110).
     */
    public void setHitRect(float left, float top, float right, float bottom) {
        hitOffsetX = left;
        hitOffsetY = top;
        if (hitRect == null) {
            hitRect = new RectF(left, top, right, bottom);
        } else {
            hitRect.set(left, top, right, bottom);
        }
        hitRect.offsetTo(x + hitOffsetX, y + hitOffsetY);
    }

    public void setPivot(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    /**
     * Copies the given rect into its own RectF, so the caller may reuse it.
     */
    public void setRect(RectF rect) {

        if (this.rect == null) {
            this.rect = new RectF();
        }

        this.rect.set(rect);

        rectY = rect.top;
        rectX = rect.left;
        updateRects();

    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * RectF.intersects needs a positive overlap, so rects that only share an edge don't collide.
     */
    public final boolean collidesWith(SpriteBase otherSprite) {
        if (!otherSprite.visible || !visible) {
            return false;
        } else if (hitRect == null || otherSprite.hitRect == null) {
            return false;
        } else {
            return RectF.intersects(hitRect, otherSprite.hitRect);
        }
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        updateHitRect();
        updateRects();
    }

    public void drawOverlay(Canvas canvas, Paint paint) {
    }

    public void setRectTop(RectF rectTop) {
        if (this.rectTop == null) {
            this.rectTop = new RectF();
        }

        this.rectTop.set(rectTop);

        rectTopY = rectTop.top;
        rectTopX = rectTop.left;
        updateRects();

    }

    /**
     * Example: pivot (33,37) and center (200,300) give x=167, y=263.
     */
    public void setCenter(float centerX, float centerY) {
        // Offset ensures that x,y is the center of the sprite
        x = centerX - offsetX;
        y = centerY - offsetY;
        updateHitRect();
        updateRects();
    }

    public void drawExtra(Canvas canvas, Paint mPaint) {

    }

    public void setRectBottom(RectF rectBottom) {

        if (this.rectBottom == null) {
            this.rectBottom = new RectF();
        }
        this.rectBottom.set(rectBottom);
        rectBottomY = rectBottom.top;
        rectBottomX = rectBottom.left;
        updateRects();

    }

    public boolean applyDamage(int mMoveState) {
        return false;
    }

    public void setMark(int mark1) {
        mark = mark1;
    }

    public void setType(int type2) {
        type = type2;

    }

    public boolean isVisible() {
        return visible;
    }

    public void setLevel(int level2) {
        level = level2;

    }

    /**
     * Needs a hit rect; it tests a box of that rect's size centered on getCenterX/Y. It returns
     * true while the box reaches into x -50..530 and y -50..850. For example, center x 550 and
     * width 60 give a left edge of 520 < 530, so the sprite is still on screen.
     */
    public boolean isOnScreen() {

        if (this.getCenterX() - hitRect.width() / 2 < 530
                && this.getCenterX() + hitRect.width() / 2 > -50
                && this.getCenterY() - hitRect.height() / 2 < 850
                && this.getCenterY() + hitRect.height() / 2 > -50) {
            return true;

        } else {

            return false;
        }

    }

    public void incrementMark() {
        mark++;

    }

    public float getCenterX() {
        return x + offsetX;
    }

    public float getCenterY() {
        return y + offsetY;
    }

    public boolean isActive() {
        return visible;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getMark() {
        return mark;
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public RectF getRect() {
        return hitRect;
    }

    /**
     * Rebuilds one reused RectF on each call at 60% of the hit rect's width and height, centered
     * on it, so a rect returned earlier changes on the next call.
     */
    public RectF getTouchRect() {

        if (touchRect == null) {
            touchRect = new RectF();
        }
        touchRect.set(hitRect.centerX() - (hitRect.width() * .3f),
                hitRect.centerY() - (hitRect.height() * .3f), hitRect.centerX()
                        + (hitRect.width() * .3f), hitRect.centerY()
                        + (hitRect.height() * .3f));

        return touchRect;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public RectF getRectMain() {
        return rect;

    }

    public RectF getRectTop() {
        return rectTop;

    }

    public RectF getRectBottom() {
        return rectBottom;

    }

    // The subclasses and their callers use the names below for the members above.

    /**
     * Same flag as setVisible. Monster overrides setVisible with its own flag, so this one sets
     * the field directly.
     */
    public void setActive(boolean active) {
        visible = active;
    }

    /**
     * Reads the same flag as isVisible and isActive.
     */
    public boolean isAlive() {
        return visible;
    }

    /**
     * Same as setPivot. Monster declares setSize(hitSound, endSound) with its own meaning.
     */
    public void setSize(int x, int y) {
        setPivot(x, y);
    }

    /**
     * Like setSize and setOrigin, this sets the pivot offsets used by getCenterX/Y and setCenter.
     */
    public void setCenterOffset(int x, int y) {
        setPivot(x, y);
    }

    public void setOrigin(int x, int y) {
        setPivot(x, y);
    }

    public int getTypeId() {
        return type;
    }

    public void setTypeId(int type) {
        this.type = type;
    }

    public boolean overlaps(SpriteBase otherSprite) {
        return collidesWith(otherSprite);
    }

    /**
     * Same as setRect: the rect that getRectMain returns.
     */
    public void setBounds(RectF rect) {
        setRect(rect);
    }

    /**
     * Sets the main rect that getRectMain returns, not the hit rect that collidesWith reads.
     */
    public void setHitBox(RectF rect) {
        setRect(rect);
    }

    /**
     * Same as setHitRect: offsets from the sprite's x,y.
     */
    public void setBounds(float left, float top, float right, float bottom) {
        setHitRect(left, top, right, bottom);
    }

    /**
     * Unlike the RectF overload, this sets the collision hit rect.
     */
    public void setHitBox(float left, float top, float right, float bottom) {
        setHitRect(left, top, right, bottom);
    }

    /**
     * Same as setRectTop.
     */
    public void setTouchRect(RectF rectTop) {
        setRectTop(rectTop);
    }

    /**
     * Writes the type field, the same one that setType and setTypeId set.
     */
    public void setFrameIndex(int type) {
        this.type = type;
    }

    public void placeAt(float centerX, float centerY) {
        setCenter(centerX, centerY);
    }
}
