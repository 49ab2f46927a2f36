/*
 * Draws non-negative integers on a Canvas by copying digit images out of strip bitmaps held by
 * Assets. The private constructor, reached through getInstance, calls Assets.loadNumbers and
 * builds for each style a source table in which slot i covers columns i*w to (i+1)*w, plus one
 * reusable destination RectF. Each draw method places the least significant digit first at the
 * rightmost position and moves the shared rect leftward, so getInstance must run before any draw
 * call.
 */
package wifis.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

/**
 * Singleton number drawing helper with cached per-digit source rects.
 */
public class NumberRenderer {
	/**
	 * Each table pairs with the bounds field after it: the table picks the source rect in the
	 * strip, and the bounds rect is moved to each destination. Both stay null until the
	 * constructor runs.
	 */
	private static Rect[] digitRectsSmall;
	private static RectF smallBounds;
	private static Rect[] digitRectsLarge;
	private static RectF largeBounds;
	private static Rect[] digitRectsTiny;
	private static RectF tinyBounds;
	private static Rect[] digitRectsAlt;
	private static RectF altBounds;
	private static Rect[] digitRectsAltSmall;
	private static RectF altSmallBounds;
	private static Rect[] digitRectsOrange;
	private static RectF orangeBounds;
	private static NumberRenderer instance = null;

	/**
	 * Pre-allocate all the rect arrays for digit drawing
	 */
	private NumberRenderer() {
		Assets.loadNumbers();

		// small digits: 13x17
		digitRectsSmall = new Rect[10];
		for (int i = 0; i < 10; ++i)
			digitRectsSmall[i] = new Rect(i * 13, 0, (i + 1) * 13, 17);
		smallBounds = new RectF(0.0f, 0.0f, 13.0f, 17.0f);

		// large digits: 26x36
		digitRectsLarge = new Rect[10];
		for (int i = 0; i < 10; ++i)
			digitRectsLarge[i] = new Rect(i * 26, 0, (i + 1) * 26, 36);
		largeBounds = new RectF(0.0f, 0.0f, 26.0f, 36.0f);

		// tiny digits: 11x15, slot 0 is a leading sign, then 0-9
		digitRectsTiny = new Rect[11];
		// Eleven slots instead of ten, so the tiny image for digit d sits in slot d + 1.
		for (int i = 0; i < 11; ++i)
			digitRectsTiny[i] = new Rect(i * 11, 0, (i + 1) * 11, 15);
		tinyBounds = new RectF(0.0f, 0.0f, 11.0f, 15.0f);

		// alt digits: 13x17
		digitRectsAlt = new Rect[10];
		for (int i = 0; i < 10; ++i)
			digitRectsAlt[i] = new Rect(i * 13, 0, (i + 1) * 13, 17);
		altBounds = new RectF(0.0f, 0.0f, 13.0f, 17.0f);

		// alt small digits: 11x15
		digitRectsAltSmall = new Rect[10];
		for (int i = 0; i < 10; ++i)
			digitRectsAltSmall[i] = new Rect(i * 11, 0, (i + 1) * 11, 15);
		altSmallBounds = new RectF(0.0f, 0.0f, 11.0f, 15.0f);

		// 13x16 digits
		digitRectsOrange = new Rect[10];
		for (int i = 0; i < 10; ++i)
			digitRectsOrange[i] = new Rect(i * 13, 0, (i + 1) * 13, 16);
		orangeBounds = new RectF(0.0f, 0.0f, 13.0f, 16.0f);
	}

	/**
	 * Count how many digits in a non-negative integer.
	 */
	public static int digitCount(int value) {
		int digitCount = 0;
		// Counts by repeated division: 1000 becomes 100, 10, 1, 0, giving 4. Zero counts as one
		// digit, matching the single digit the draw loops emit for 0. A negative value logs an
		// error and returns 0.
		if (value > 0) {
			while (value > 0) {
				value /= 10;
				++digitCount;
			}
		} else if (value == 0) {
			digitCount = 1;
		} else {
			Log.e("MyNum", "numLength");
		}

		return digitCount;
	}

	/**
	 * Only the first call builds the instance and every digit table; synchronized so two first
	 * calls cannot both run the constructor.
	 */
	public static synchronized NumberRenderer getInstance() {
		if (instance == null) {
			instance = new NumberRenderer();
		}

		return instance;
	}

	/**
	 * Draw small digits (13x17 each)
	 */
	public static void drawSmallNumber(int value, Canvas canvas, Paint paint, float left, float top) {
		// The rightmost digit sits at left + 12 * (count - 1): for 305, 5 lands at left + 24, 0 at
		// left + 12 and 3 at left. The 12-pixel step is one less than the 13-pixel width, so
		// neighbours overlap by one pixel.
		float x = left + (12 * (digitCount(value) - 1));
		smallBounds.offsetTo(x, top);
		// A do-while, so 0 still draws one digit; a negative value would give a negative remainder
		// and index outside the table.
		do {
			int digit = value % 10;
			value /= 10;
			canvas.drawBitmap(Assets.num0, digitRectsSmall[digit], smallBounds, paint);
			smallBounds.offset(-12.0f, 0.0f);
		} while (value > 0);
	}

	/**
	 * Draw large digits (26x36 each)
	 */
	public static void drawLargeNumber(int value, Canvas canvas, Paint paint, float left, float top) {
		// Here left is the right edge of the number: for 47, 7 is drawn at left - 26 and 4 at left
		// - 51, stepping 25 pixels.
		float x = left - 26.0f;
		largeBounds.offsetTo(x, top);
		do {
			int digit = value % 10;
			value /= 10;
			canvas.drawBitmap(Assets.num1, digitRectsLarge[digit], largeBounds, paint);
			largeBounds.offset(-25.0f, 0.0f);
		} while (value > 0);
	}

	/**
	 * Draw tiny digits (11x15 each)
	 */
	public static void drawTinyNumber(int value, Canvas canvas, Paint paint, float left, float top) {
		float x = left + (12 * (digitCount(value) - 1));
		tinyBounds.offsetTo(x, top);
		do {
			int digit = (value % 10) + 1;
			value /= 10;
			canvas.drawBitmap(Assets.num2, digitRectsTiny[digit], tinyBounds, paint);
			tinyBounds.offset(-12.0f, 0.0f);
		} while (value > 0);

		// The loop has already stepped 12 pixels past the last digit, so slot 0 is drawn just left
		// of the number. For 42, 2 is at left + 12, 4 at left and slot 0 at left - 12.
		canvas.drawBitmap(Assets.num2, digitRectsTiny[0], tinyBounds, paint);
	}

	/**
	 * Draw alt digits (13x17 each)
	 */
	public static void drawAltNumber(int value, Canvas canvas, Paint paint, float left, float top) {
		float x = left + (10 * (digitCount(value) - 1));
		altBounds.offsetTo(x, top);
		do {
			int digit = value % 10;
			value /= 10;
			canvas.drawBitmap(Assets.menu2Num, digitRectsAlt[digit], altBounds, paint);
			altBounds.offset(-10.0f, 0.0f);
		} while (value > 0);
	}

	/**
	 * Draw alt small digits (11x15 each)
	 */
	public static void drawAltSmallNumber(int value, Canvas canvas, Paint paint, float left, float top) {
		float x = left + (11 * (digitCount(value) - 1));
		altSmallBounds.offsetTo(x, top);
		do {
			int digit = value % 10;
			value /= 10;
			canvas.drawBitmap(Assets.awardPanels[2], digitRectsAltSmall[digit], altSmallBounds, paint);
			altSmallBounds.offset(-11.0f, 0.0f);
		} while (value > 0);
	}

	/**
	 * Draw digits from the word digit sheet (11x15 each)
	 */
	public static void drawWordNumber(int value, Canvas canvas, Paint paint, float left, float top) {
		// Shares altSmallBounds and digitRectsAltSmall with drawAltSmallNumber and swaps only the
		// source bitmap, so both strips need the same 11x15 layout.
		float x = left + (11 * (digitCount(value) - 1));
		altSmallBounds.offsetTo(x, top);
		do {
			int digit = value % 10;
			value /= 10;
			canvas.drawBitmap(Assets.awardNumA, digitRectsAltSmall[digit], altSmallBounds, paint);
			altSmallBounds.offset(-11.0f, 0.0f);
		} while (value > 0);
	}

	/**
	 * Draw 13x16 digits
	 */
	public static void drawOrangeNumber(int value, Canvas canvas, Paint paint, float left, float top) {
		float x = left + (10 * (digitCount(value) - 1));
		orangeBounds.offsetTo(x, top);
		do {
			int digit = value % 10;
			value /= 10;
			canvas.drawBitmap(Assets.awardPanels[8], digitRectsOrange[digit], orangeBounds, paint);
			orangeBounds.offset(-10.0f, 0.0f);
		} while (value > 0);
	}
}
