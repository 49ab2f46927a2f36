/*
 * A burst effect that scatters a fixed pool of Particle2 sprites from its centre. The pool is
 * built once in the constructor, with 25 particles, or 12 in variant 1. Each updateRects call
 * picks the bitmaps, places every particle in one of eight directions and resets it, and the reset
 * takes the particle's outward velocity from that offset. updateHitRect steps the particles each
 * tick and ends the burst once the mark passes 30, while draw paints them only while the burst is
 * active.
 */
package wifis.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.screen.GameScreen2;

public class Burst extends Particle {

	private Bitmap bitmapA;
	private Bitmap bitmapB;

    Paint paint;
	
	private int count = 25;
	private Particle2[] particles;
	
	private int spreadX = 60;
	private int spreadY = 50;

	/**
	 * These are per-particle indices into Assets.blasts for variant 1. There are 12 entries, the
	 * same as that variant's 12-particle pool, so kinds[i] stays in range.
	 */
	private final byte kinds[] = {2,0,3,1,4, 3,1,4,0,4, 0,1};

	public Burst(GameScreen2 gameRef, int id) {
		
		super(gameRef, id);

		if (GameState.variant == 1)
			count = 12;

		paint = new Paint();
		
		particles = new Particle2[count];
		int len = particles.length;
		
		for (int i = 0; i < len; i++) {
			particles[i] = new Particle2(this);
		}
	}

	/**
	 * Maps types 30 to 47 to a pair of bitmaps. Any other type matches no case and leaves bitmapA
	 * and bitmapB as they were, which is null if they were never set.
	 */
	private void chooseBitmaps() {

		switch (getType()) {
			case 30:
				bitmapA = Assets.blasts[0];
				bitmapB = Assets.blasts[1];
				break;

			case 31:
				bitmapA = Assets.blasts[2];
				bitmapB = Assets.blasts[3];
				break;

			case 32:
				bitmapA = Assets.blasts[4];
				bitmapB = Assets.blasts[5];
				break;

			case 33:
				bitmapA = Assets.blasts[6];
				bitmapB = Assets.blasts[7];
				break;

			case 34:
				bitmapA = Assets.blasts[20];
				bitmapB = Assets.blasts[21];
				break;

			case 35:
				bitmapA = Assets.blasts[8];
				bitmapB = Assets.blasts[9];
				break;

			case 36:
				bitmapA = Assets.blasts[6];
				bitmapB = Assets.blasts[7];
				break;

			case 37:
				bitmapA = Assets.blasts[10];
				bitmapB = Assets.blasts[11];
				break;

			case 38:
				bitmapA = Assets.blasts[12];
				bitmapB = Assets.blasts[13];
				break;

			case 39:
				bitmapA = Assets.blasts[18];
				bitmapB = Assets.blasts[19];
				break;

			case 40:
				bitmapA = Assets.blasts[14];
				bitmapB = Assets.blasts[15];
				break;

			case 41:
				bitmapA = Assets.blasts[12];
				bitmapB = Assets.blasts[5];
				break;

			case 42:
				bitmapA = Assets.blasts[20];
				bitmapB = Assets.blasts[20];
				break;

			case 43:
				bitmapA = Assets.blasts[4];
				bitmapB = Assets.blasts[22];
				break;


			case 44:
				bitmapA = Assets.blasts[20];
				bitmapB = Assets.blasts[20];
				break;

			case 45:
				bitmapA = Assets.blasts[16];
				bitmapB = Assets.blasts[17];
				break;

			case 46:
				bitmapA = Assets.blasts[9];
				bitmapB = Assets.blasts[22];
				break;

			case 47:
				bitmapA = Assets.swoonStars[0];
				bitmapB = Assets.swoonStars[1];
				break;


		}
	}

	@Override
	public void updateRects() {
		super.updateRects();

		// At variant (costume) 1 the per-particle kinds table replaces the pair, except for type 47.
		if (GameState.variant != 1 || getType() == 47)
			chooseBitmaps();

		
		int len = particles.length;

		for (int i = 0; i < len; i++) {
		
			// Outside variant 1, or for type 47, a particle takes bitmapA when randomInt(8) comes
			// out below 5, and bitmapB otherwise.
			if (GameState.variant == 1 && getType() != 47)
				particles[i].setBitmap(Assets.blasts[kinds[i]]);
			else if (GameState.randomInt(8) < 5)
				particles[i].setBitmap(bitmapA);
			else
				particles[i].setBitmap(bitmapB);

			// The magnitudes are random values up to a third of the spread: randomRange(5, 20) for
			// x with spreadX 60, and randomRange(5, 16) for y with spreadY 50. The branches below
			// then zero or negate them to set the direction.
			float x = GameState.randomRange(5, spreadX/3);
			float y = GameState.randomRange(5, spreadY/3);		
			
			// spread the particles over eight directions around the center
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
			
			// The offset is taken relative to the burst centre. Particle2.reset derives the
			// velocity as one eighth of this offset, so setPosition has to come before reset.
			x += getCenterX();
			y += getCenterY();			
			
			particles[i].setPosition(x,y);
			particles[i].reset();
		}
		
	}

	@Override
	public void draw(Canvas c, Paint paintMain) {

		if (isActive()) {

			int len = particles.length;

			for (int i = 0; i < len; i++) {
				particles[i].draw(c, paintMain);
			}
		}
	}

	@Override
	public void updateHitRect() {

		if (isActive()) {

			super.updateHitRect();

			int len = particles.length;

			for (int i = 0; i < len; i++) {
				particles[i].update();
			}

			// The mark is not incremented in this method; the burst switches off on the first tick
			// on which the mark reads above 30.
			if (getMark() > 30) {
				setActive(false);
			}

		}
	}
}
