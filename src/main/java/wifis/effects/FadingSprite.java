/*
 * A sprite that drifts outward from the StarBurst centre while it spins, shrinks and fades, drawn
 * with the scene's shared paint. setBitmap and setPosition must be called before reset, because
 * reset reads the bitmap size and the position. The first update after reset makes the sprite
 * visible. It then hides until the next reset when frame reaches stopFrame, scale drops to 0.1,
 * alpha reaches zero or it leaves the vertical range.
 */
package wifis.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.GameState;

class FadingSprite {

	final StarBurst scene;

	public FadingSprite(StarBurst scene) {
		this.scene = scene;
		scaleX = 1;
		scaleY = 1;
	}

	public void reset() {
		frame = 0;
		alpha = 255;
		angle = GameState.randomInt(20) -10;
		spin = GameState.randomInt(6) -3;
		scale = 0.8f - 0.03f * GameState.randomInt(10);
		scaleStep = -0.01f * GameState.randomInt(10);
		visible = false;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		startFrame = 0;
		stopFrame = 30;
		// Dividing the offset by 15 makes sprites farther from the centre move faster; for
		// example, 30 px right of centre gives 2 px per frame.
		velocityX = (x - scene.getCenterX()) / 15;
		velocityY = (y - scene.getCenterY()) / 15;
		// Example: width 40 and scale 0.8 give a step of 16, so alpha 255 drops to -1 on the 16th
		// update.
		alphaStep = (int) ((width * scale) / 2);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void draw(Canvas g, Paint color) {
		if (! visible)
			return;
		scene.paint.setAlpha(alpha);

		float cX = x + width / 2;
		float cY = y + height / 2;

		GameState.matrix.setRotate(angle, cX, cY);
		GameState.matrix.postScale(scale, scale, cX, cY);
		GameState.matrix.postScale(scaleX, scaleY, cX, cY);
		g.setMatrix(GameState.matrix);
		g.drawBitmap(bitmap, x, y, scene.paint);
		g.setMatrix(null);
	}

	private Bitmap bitmap;

	private int startFrame;

	private int stopFrame;

	private float x;

	private float y;

	private boolean visible;

	private float velocityX;

	private float velocityY;

	private float accelX;

	private float accelY;

	private float angle;

	private float spin;

	private float scale;

	private float scaleX;

	private float scaleY;

	private float scaleStep;

	private float scaleXStep;

	private float scaleYStep;

	private int alpha;

	private int alphaStep;

	private float width;

	private float height;

	private int frame;

	public void update() {
		if (frame == startFrame) {
			visible = true;
		} else if (frame == stopFrame) {
			visible = false;
			return;
		}

		// Once the sprite is hidden, frame no longer advances, so later calls return here until
		// reset.
		if (! visible)
			return;

		frame++;

		x += velocityX;
		velocityX += accelX;

		y += velocityY;
		velocityY += accelY;

		angle += spin;

		scale += scaleStep;
		if (scale <= 0.1) {
			visible = false;
			return;
		}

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
			return;
		}

		if (y > 670.0F || y + height < 0) {
			visible = false;
		}
	}
}
