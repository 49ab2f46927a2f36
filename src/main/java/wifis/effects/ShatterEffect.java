/*
 * Twenty-two rectangles of a bitmap break apart into separate pieces. updateRects restarts each
 * piece, updateHitRect advances them, and draw renders them through one Paint whose alpha each
 * piece sets right before it draws. Once getMark() exceeds 50 the effect turns itself off, even if
 * pieces remain.
 */
package wifis.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import wifis.screen.GameScreen2;

public final class ShatterEffect extends Particle {

	private static Rect[] pieceBounds = { new Rect(14, 25, 34, 42), 
			new Rect(32, 9, 45, 21), 
			new Rect(58, 0, 76, 27), 
			new Rect(89, 13, 101, 30), 
			new Rect(119, 0, 145, 32), 
			new Rect(52, 33, 79, 64), 
			new Rect(25, 53, 53, 72), 
			new Rect(0, 60, 18, 74), 
			new Rect(101, 41, 139, 72), 
			new Rect(148, 47, 171, 68), 
			new Rect(21, 74, 47, 94), 
			new Rect(51, 74, 86, 103), 
			new Rect(95, 79, 131, 107), 
			new Rect(134, 73, 151, 91), 
			new Rect(3, 98, 24, 112), 
			new Rect(40, 108, 59, 124), 
			new Rect(24, 121, 39, 141), 
			new Rect(89, 109, 108, 136), 
			new Rect(123, 107, 148, 136), 
			new Rect(151, 86, 176, 116), 
			new Rect(60, 133, 82, 154), 
			new Rect(106, 145, 118, 157) };

	private ShatterPiece[] pieces;

	/**
	 * Has to stay within pieceBounds.length, because the constructor reads pieceBounds at every
	 * piece index.
	 */
	private int pieceCount = 22;

	Paint paint;

	public ShatterEffect(GameScreen2 screen, int faction){
		super(screen, faction);

		setPivot(93, 88);

		paint = new Paint();
		pieces = new ShatterPiece[pieceCount];
		int c = pieces.length;
		for (int i = 0; i < c; i++) {
			pieces[i] = new ShatterPiece(this, pieceBounds[i]);
		}
	}

	@Override
	public void updateRects() {
		super.updateRects();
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
				// Each piece gets the effect's own paint instead of color, so one shared Paint
				// carries each piece's alpha in turn.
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
