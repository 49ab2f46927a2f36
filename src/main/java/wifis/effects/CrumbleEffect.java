/*
 * Twenty-three rectangles cut from one bitmap become pieces that move independently. updateRects
 * restarts them, updateHitRect advances them, and draw renders them through one shared Paint whose
 * alpha each piece sets just before it draws. Once getMark() exceeds 50 the effect switches itself
 * off, whether or not pieces are still visible.
 */
package wifis.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import wifis.screen.GameScreen2;

public class CrumbleEffect extends Particle {

	private static Rect[] pieceBounds = { 
			new Rect(16, 21, 25, 32), 
			new Rect(29, 7, 61, 36), 
			new Rect(68, 15, 84, 29), 
			new Rect(88, 0, 115, 20), 
			new Rect(122, 11, 159, 52), 
			new Rect(149, 54, 173, 79), 
			new Rect(132, 80, 159, 98), 
			new Rect(83, 36, 119, 67), 
			new Rect(122, 56, 134, 71), 
			new Rect(100, 71, 127, 101), 
			new Rect(39, 43, 70, 74),
			new Rect(7, 36, 23, 53), 
			new Rect(21, 61, 32, 76), 
			new Rect(0, 76, 22, 102), 
			new Rect(35, 96, 60, 122), 
			new Rect(7, 115, 25, 127), 
			new Rect(30, 125, 41, 142), 
			new Rect(47, 136, 70, 162), 
			new Rect(77, 120, 110, 155), 
			new Rect(93, 103, 113, 117),
			new Rect(117, 99, 145, 137), 
			new Rect(149, 118, 161, 134), 
			new Rect(122, 144, 136, 154) };

	private CrumblePiece[] pieces;

	/**
	 * Must not exceed pieceBounds.length, because the constructor reads pieceBounds at every piece
	 * index.
	 */
	private int pieceCount = 23;

	Paint paint;

	public CrumbleEffect(GameScreen2 screen, int faction){
		super(screen, faction);
		setPivot(87, 82);

		paint = new Paint();
		pieces = new CrumblePiece[pieceCount];
		int c = pieces.length;
		for (int i = 0; i < c; i++) {
			pieces[i] = new CrumblePiece(this, pieceBounds[i]);
		}
	}

	@Override
	public void updateRects() {
		super.updateRects();
		// Restores full opacity on the shared paint before the pieces restart.
		paint.setAlpha(255);
		int c = pieces.length;
		for (int i = 0; i < c; i++) {
			pieces[i].reset();
		}
	}

	@Override
	public void draw(Canvas g, Paint color) {
		if (isActive()) {
			int c = pieces.length;
			for (int i = 0; i < c; i++) {
				// Passes the effect's own paint instead of color, so the alpha each piece sets is
				// the one used for its bitmap.
				pieces[i].draw(g, paint);
			}
		}
	}

	@Override
	public void updateHitRect() {
		if (isActive()) {
			super.updateHitRect();
			int c = pieces.length;
			for (int i = 0; i < c; i++) {
				pieces[i].update();
			}
			if (getMark() > 50)
				setActive(false);
		}
	}
}
