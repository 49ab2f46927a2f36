/*
 * Moves a projectile in a straight line from one of five fixed start points toward the point (240,
 * 480), leaving a trail sprite from the owning SubScene's shared bullets pool at every step.
 * SubScene calls updateRects to launch it, then calls updateHitRect and draw once per frame until
 * it stops itself near the aim point.
 */
package wifis.effects2;

import android.graphics.Canvas;
import android.graphics.Paint;

import wifis.game.SpriteBase;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.MathUtil;

public class Missile extends SpriteBase {

    private int startX, startY, frames = 30;
    private float stepX, stepY, angle;
    private SubScene scene;

    // launch positions as x, y pairs, one pair per slot
    private int[] targets = {-84, 643,
            78, 802,
            321, 829,
            501, 722,
            566, 620};
    private int slot;

    /**
     * An index of 5 or more leaves slot at 0, so it launches from the first pair. Steps use
     * integer division into 12 parts: for slot 0, stepX = (240 + 84) / 12 = 27 and stepY = (480 -
     * 643) / 12 = -13.
     */
    public Missile(SubScene scene, int index) {
        this.scene = scene;
        if (index < targets.length / 2) {
            this.slot = index;
        }
        setPivot(23, 24);
        this.startX = targets[slot * 2];
        this.startY = targets[slot * 2 + 1];
        this.stepX = (240 - startX) / 12;
        this.stepY = (480 - startY) / 12;
        this.angle = (float) (Math.toDegrees(Math.PI / 2 - MathUtil.angleBetween(startX, startY, 240, 480)));
    }

    public void updateRects() {
        setMark(0);
        setActive(true);
        placeAt(startX, startY);
    }

    public void draw(Canvas canvas, Paint paint) {
        if (isAlive()) {
            // Rotates about the sprite center so the bitmap faces along its flight path; the
            // matrix is reset afterwards so later drawing is unrotated.
            GameState.matrix.setRotate(angle, getCenterX(), getCenterY());
            canvas.setMatrix(GameState.matrix);
            canvas.drawBitmap(Assets.bu1, getX(), getY(), paint);
            canvas.setMatrix(null);
        }
    }

    public void updateHitRect() {
        if (isAlive()) {
            incrementMark();
            // Stops once the center enters the band x 225 to 255 with y below 495. If every pooled
            // bullet is alive, the step moves without leaving a trail.
            if (getCenterY() < 495 && getCenterX() > 225 && getCenterX() < 255) {
                setActive(false);
            } else {
                // leave a trail effect at the current position
                for (int i = 0, len = scene.bullets.length; i < len; i++) {
                    if (!scene.bullets[i].isAlive()) {
                        scene.bullets[i].updateRects();
                        scene.bullets[i].placeAt(getCenterX(), getCenterY());
                        break;
                    }
                }
                translate(stepX, stepY);
            }
        }
    }
}
