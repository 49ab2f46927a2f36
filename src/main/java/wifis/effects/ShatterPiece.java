/*
 * One fragment of the shatter bitmap. reset puts it at its source rectangle shifted by the effect
 * position, pulls it seven steps back toward (88, 79) and sets an outward velocity. update moves
 * it, adds gravity and fades it until alpha or height ends it, and draw scales and rotates it
 * about its centre.
 */
package wifis.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import wifis.graphics.Assets;
import wifis.graphics.GameState;

final class ShatterPiece {

	private boolean alive;

	private float rotation;

	private float rotationSpeed;

	private float velocityX;

	private float velocityY;

	private float scale;

	private int age;

	private Rect originalBounds;

	private RectF currentBounds;

	final ShatterEffect shatter;

	public ShatterPiece(ShatterEffect shatter, Rect bounds) {
		this.shatter = shatter;
		gravity = 1;

		originalBounds = bounds;
		currentBounds = new RectF();
	}

	public void reset() {
		currentBounds.bottom = originalBounds.bottom;
		currentBounds.top = originalBounds.top;
		currentBounds.left = originalBounds.left;
		currentBounds.right = originalBounds.right;
		currentBounds.offset(shatter.getX(), shatter.getY());
		age = 0;

		alive = true;
		scale = 1;
		rotation = 0;
		// For Rect(14,25,34,42) the centre is (24, 33.5), so the velocity is about (-7.11, -5.06).
		// The offset at the end of reset shifts the start by about (+49.8, +35.4).
		velocityX = (originalBounds.exactCenterX() - 88) / 9;
		velocityY = (originalBounds.exactCenterY() - 79) / 9;
		rotationSpeed = GameState.randomInt(30) - 15;
		alpha = 255;
		// Integer division ties the fade to width: width 20 gives a step of 2 plus the random term
		// and an acceleration of 2, so narrower pieces vanish sooner.
		alphaStep = (40 - originalBounds.width()) / 10
				+ GameState.randomInt(5);
		alphaAccel = 4 - originalBounds.width() / 10;
		currentBounds.offset(velocityX * -7, velocityY * -7);
	}

	public void draw(Canvas g, Paint color) {
		if (! alive)
			return;

		shatter.paint.setAlpha(alpha);
		GameState.matrix.setScale(scale, scale, currentBounds.centerX(), currentBounds.centerY());
		GameState.matrix.postRotate(rotation, currentBounds.centerX(), currentBounds.centerY());
		g.setMatrix(GameState.matrix);
		g.drawBitmap(Assets.bu8Alt, originalBounds, currentBounds, color);
		g.setMatrix(null);
	}

	private int alpha;

	private int alphaStep;

	private int alphaAccel;

	private float gravity;

	public void update() {
		if (! alive)
			return;

		age++;
		alpha -= alphaStep;
		alphaStep += alphaAccel;
		// Alpha is checked right after it drops, so a piece that fades out neither moves nor
		// rotates on that call.
		if (alpha <= 0) {
			alive = false;
			return;
		}
		rotation += rotationSpeed;
		scale += 0.01f;

		currentBounds.offset(velocityX, velocityY);
		velocityY += gravity;

		if (currentBounds.centerY() > 700.0F) {
			alive = false;
		}
	}
}
