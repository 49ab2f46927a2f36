/*
 * A single bitmap that moves at a fixed velocity with its own Paint, fading by a random rate on
 * each update until its alpha reaches zero.
 */
package wifis.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.GameState;

class Spark {

	final BurstEffect burst;

	private Paint paint;

	public Spark(BurstEffect burst) {
		this.burst = burst;

		paint = new Paint();
	}

	public void reset() {
		alpha = 255;
		// At a rate of 25, alpha falls 255, 230, ... 5 and the spark dies on the 11th update.
		fadeRate = GameState.randomRange(20, 30);
		paint.setAlpha(alpha);
		alive = true;
	}

	Bitmap image;

	public void setMotion(float x, float y, float vx, float vy) {
		this.x = x;
		this.y = y;
		dx = vx;
		dy = vy;
	}

	public void draw(Canvas g, Paint color) {
		if (alive) {
			g.drawBitmap(image, x, y, paint);
		}
	}

	private int alpha;

	private int fadeRate;

	boolean alive;

	private float x;

	private float y;

	private float dx;

	private float dy;

	public void update() {
		if (alive) {
			x += dx;
			y += dy;

			alpha -= fadeRate;
			// The paint's alpha is only updated while alpha stays positive; after that the spark
			// is marked dead and is not drawn.
			if (alpha <= 0)
				alive = false; 
			else
				paint.setAlpha(alpha);
		}
	}
}
