/*
 * A ding effect that shows a two-frame bitmap and then scatters a pool of 20 Flake sparks. At mark
 * 3, updateHitRect places three type-3 sparks at fixed, jittered offsets and spreads the other 17
 * over eight directions with random types. From mark 4 the sparks update and draw, the frame
 * bitmap stops once phase reaches 2, and the effect ends after the mark passes 28.
 */
package wifis.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.screen.GameScreen2;

public class Sparkler extends Particle {

    Paint paint;

	private Flake[] sparks;
	private Rect[] frameRects;
	private int phase;

	private int sparkCount = 20;

	private int spreadX = 175;
	private int spreadY = 180;


	public Sparkler(GameScreen2 gameRef, int id) {

		super(gameRef, id);

		setSize(88,90);

		paint = new Paint();

		sparks = new Flake[sparkCount];

		int len = sparks.length;

		for (int i = 0; i < len; i++) {
			sparks[i] = new Flake(this);
		}

		frameRects = new Rect[2];

		for (int i = 0; i < 2; i++) {
			// Frame i covers x from 175*i to 175*(i+1) of the strip, all 180 pixels high, which
			// matches the bounds set below.
			frameRects[i] = new Rect(i*(175), 0, (i+1)*175, 180);
		}

		setBounds(new RectF(0,0, 175, 180));

	}

	@Override
	public void updateRects() {
		super.updateRects();

		phase = 0;

	}

	@Override
	public void draw(Canvas c, Paint paintMain) {
		

		if (isActive()) {

			if (phase < 2) {
				c.drawBitmap(Assets.dingParts[0], frameRects[phase], getRectMain(), paintMain);
			}

			// Sparks are drawn only after mark 3, the tick on which their types and positions are
			// assigned.
			if (getMark() > 3) {

				int len = sparks.length;

				for (int i = 0; i < len; i++) {
					sparks[i].draw(c, paintMain);
				}

			}
		}
	}

	@Override
	public void updateHitRect() {

		if (isActive()) {

			super.updateHitRect();

			if (getMark() == 3) {

				float x, y;

				for (int i = 0; i < 3; i++) {

					sparks[i].setType(3);
					
					if (i == 0) {
						x = -30;
						y = 10;
					} else if (i == 1) {
						x = 10;
						y = 30;
					} else {
						x = 20;
						y = -20;
					}

					// randomInt(10)-5 jitters each fixed spark by a few pixels on each axis.
					x += GameState.randomInt(10)-5;
					y += GameState.randomInt(10)-5;

					// The fixed sparks are placed relative to a point 60 left of and 50 above the
					// centre; the ring sparks are placed 15 left of and 15 above it.
					x += getCenterX()-60;
					y += getCenterY()-50;

					sparks[i].setPosition(x,y);
					
				}

				int len = sparks.length;

				for (int i = 3; i < len; i++) {

					// Two separate draws choose the type: the first below 3 gives type 0,
					// otherwise the second below 5 gives type 1, and anything else gives type 2.
					if (GameState.randomInt(8) < 3)
						sparks[i].setType(0);
					else if (GameState.randomInt(8) < 5)
						sparks[i].setType(1);
					else
						sparks[i].setType(2);

					// With spreadX 175 and spreadY 180, the magnitudes come from randomRange(5,
					// 58) and randomRange(5, 60).
					x = GameState.randomRange(5, spreadX/3);
					y = GameState.randomRange(5, spreadY/3);

					// spread the sparks over eight directions around the center
					if (i%8 == 0) {
						y = 0;
					} else if (i%8 == 1) {
						x *= 1.414f;
						y *= 1.414f;
					} else if (i%8 == 2) {
						x = 0;
					} else if (i%8 == 3) {
						x *= -1.414f;
						y *= 1.414f;
					} else if (i%8 == 4) {
						x = -x;
						y = 0;
					} else if (i%8 == 5) {
						x *= -1.414f;
						y *= -1.414f;
					} else if (i%8 == 6) {
						x = 0;
						y *= -1.414f;
					} else if (i%8 == 7) {
						x *= 1.414f;
						y *= -1.414f;
					}

					x += getCenterX()-15;
					y += getCenterY() - 15;

					sparks[i].setPosition(x,y);

				}
			}

			if (getMark() > 3) {
				int len = sparks.length;
				for (int i = 0; i < len; i++) {
					sparks[i].update();
				}
			}

			if (getMark() > 28)
				setActive(false);

			// These checks run after the mark tests above, so the first frame shows until mark 2
			// and the second until mark 4.
			if (getMark() == 2 && phase == 0) {
				phase++;
			}

			if (getMark() == 4 && phase == 1) {
				phase++;
			}
			
		}
	}
}
