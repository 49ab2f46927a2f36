/*
 * A pop-up effect that grows a bitmap from scale 0.1 to maxScale, shrinks it back to 1, and then
 * drifts it upward three pixels per tick while fading it out. updateRects restarts the effect and
 * setVariant picks the peak size. updateHitRect advances the phases, and draw applies the scale
 * about the centre.
 */
package wifis.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.screen.GameScreen2;

public class Pulse extends Particle {

	private float scale;
	
	private Paint paint;
	
	private int alpha;
	private float maxScale;
	private byte phase;
	private float scaleStep;
	
	public Pulse(GameScreen2 gameRef, int id) {
		
		super(gameRef, id);

		paint = new Paint();
		
		setSize(22,10);
		
	}

	@Override
	public void updateRects() {
		setMark(0);
		setActive(true);

		alpha = 255;
		paint.setAlpha(alpha);
		scale = 0.1f;
		phase = 0;
		
		// updateRects resets maxScale but not scaleStep, so setVariant is called after it.
		maxScale = 1.5f;
		
	}

	public void setVariant(int level) {
		
		// Any other level leaves maxScale as it was, but scaleStep is still recomputed from it.
		if (level == 0) {
			maxScale = 1.5f;
		} else if (level == 1) {
			maxScale = 2.5f;
		} else if (level == 2) {
			maxScale = 4;
		}
		// The step is a fifth of the peak. At level 1 the scale grows 0.1, 0.6, and so on up to
		// 2.6 after five ticks, then takes four ticks to shrink 2.1, 1.6, 1.1 and then clamp at 1.
		scaleStep = maxScale/5;
	} 
	
	@Override
	public void draw(Canvas c, Paint paintMain) {

		if (isActive()) {
			
			GameState.matrix.setScale(scale, scale, getCenterX(), getCenterY());
			c.setMatrix(GameState.matrix);

            c.drawBitmap(Assets.baoji, getX(), getY(), paint);

			c.setMatrix(null);
			
			
		}
	}

	@Override
	public void updateHitRect() {

		if (isActive()) {

			incrementMark();

			if (phase == 0) {
				scale += scaleStep;
				if (scale >= maxScale)
					phase++;
			} else if (phase == 1) {
				scale -= scaleStep;
				if (scale <= 1) {
					scale = 1;
					phase++;
				}
			} else if (phase == 2) {

				translate(0,-3);
				
				// Alpha drops by 25 on every second tick. After ten drops it goes from 255 to 5,
				// which passes the check of 10 or less, so the fade lasts about 20 ticks.
				if (getMark()%2 == 0) {
					alpha -= 25;
					paint.setAlpha(alpha);
					if (alpha <= 10)
						setActive(false);
				}
			}
		}
	}
}
