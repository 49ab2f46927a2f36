/*
 * One fragment of the crumble bitmap. reset places it at its source rectangle shifted by the
 * effect position, pulls it five steps back toward (88, 79) and gives it an outward velocity.
 * update moves it, adds gravity and fades it until alpha or height ends it, and draw scales and
 * rotates it about its centre.
 */
package wifis.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import wifis.graphics.Assets;
import wifis.graphics.GameState;

final class CrumblePiece {

	private boolean alive;

	private float rotation;

	private float rotationSpeed;

	private float velocityX;

	private float velocityY;

	private float scale;

	private int age;

	private Rect originalBounds;

	private RectF currentBounds;

	final CrumbleEffect crumble;

	public CrumblePiece(CrumbleEffect shatter, Rect bounds) {
		this.crumble = shatter;
		gravity = 1;

		originalBounds = bounds;
		currentBounds = new RectF();
	}

	public void reset() {
		currentBounds.bottom = originalBounds.bottom;
		currentBounds.top = originalBounds.top;
		currentBounds.left = originalBounds.left;
		currentBounds.right = originalBounds.right;
		currentBounds.offset(crumble.getX(), crumble.getY());
		age = 0;

		alive = true;
		scale = 1;
		rotation = 0;
		// For Rect(16,21,25,32) the centre is (20.5, 26.5), so the velocity is (-7.5, about
		// -5.83). The offset at the end of reset then moves the start by (+37.5, about +29.2).
		velocityX = (originalBounds.exactCenterX() - 88) / 9;
		velocityY = (originalBounds.exactCenterY() - 79) / 9;
		rotationSpeed = GameState.randomInt(30) - 15;
		alpha = 255;
		// Integer division makes narrow pieces fade faster. Width 9 gives a step of 3 plus the
		// random term and an acceleration of 4, while width 37 gives 0 plus the random term and 1.
		alphaStep = (40 - originalBounds.width()) / 10
				+ GameState.randomInt(5);
		alphaAccel = 4 - originalBounds.width() / 10;
		currentBounds.offset(velocityX * -5, velocityY * -5);
	}

	public void draw(Canvas g, Paint color) {
		if (! alive)
			return;

		crumble.paint.setAlpha(alpha);
		GameState.matrix.setScale(scale, scale, currentBounds.centerX(), currentBounds.centerY());
		GameState.matrix.postRotate(rotation, currentBounds.centerX(), currentBounds.centerY());
		g.setMatrix(GameState.matrix);
		g.drawBitmap(Assets.bu17Bao, originalBounds, currentBounds, color);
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
