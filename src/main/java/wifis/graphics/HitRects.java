/*
 * Holds fixed touch rectangles as public static RectF fields and tests a touch point against one
 * of them. Every rectangle lies within 0..480 on x and 0..800 on y. containsScaled maps a screen
 * point back into that space by dividing it by the GameState scale factors, so the rectangles
 * themselves are not rescaled. The fields are mutable and shared, so a change to one is seen by
 * every caller.
 */
package wifis.graphics;

import android.graphics.RectF;

/**
 * Touch region rectangles for all clickable UI elements.
 * All rects are in reference resolution and scaled at check time.
 */
public class HitRects {
	public static RectF fullSizeRect = new RectF(0.0f, 0.0f, 60.0f, 60.0f);
	/**
	 * The first three entries run right to left and the last three run left to right, leaving x
	 * 197..285 uncovered. Entries 0 and 1 share the edge 412; RectF.contains excludes the right
	 * edge, so x = 412 belongs to entry 0.
	 */
	public static RectF[] bottomButtonRects = {
			new RectF(412.0f, 700.0f, 480.0f, 800.0f),
			new RectF(349.0f, 700.0f, 412.0f, 800.0f),
			new RectF(285.0f, 700.0f, 348.0f, 800.0f),
			new RectF(0.0f, 700.0f, 69.0f, 800.0f),
			new RectF(70.0f, 700.0f, 132.0f, 800.0f),
			new RectF(133.0f, 700.0f, 197.0f, 800.0f) };
	public static RectF leftPanel = new RectF(89.0f, 534.0f, 170.0f, 658.0f);
	public static RectF rightPanel = new RectF(320.0f, 534.0f, 400.0f, 658.0f);
	public static RectF bottomRightButton = new RectF(360.0f, 718.0f, 480.0f, 800.0f);
	public static RectF leftSide = new RectF(0.0f, 521.0f, 88.0f, 636.0f);
	public static RectF scoreBox = new RectF(37.0f, 13.0f, 127.0f, 63.0f);
	public static RectF topRightBox = new RectF(361.0f, 92.0f, 478.0f, 173.0f);
	public static RectF centerBox = new RectF(314.0f, 387.0f, 449.0f, 482.0f);
	public static RectF leftBox = new RectF(77.0f, 328.0f, 208.0f, 446.0f);
	public static RectF leftMidBox = new RectF(26.0f, 211.0f, 161.0f, 327.0f);
	public static RectF midBox = new RectF(162.0f, 157.0f, 266.0f, 278.0f);
	public static RectF topMidBox = new RectF(315.0f, 83.0f, 457.0f, 192.0f);
	public static RectF topCenter = new RectF(164.0f, 4.0f, 301.0f, 95.0f);
	public static RectF centerMid = new RectF(229.0f, 343.0f, 315.0f, 486.0f);
	public static RectF smallTop = new RectF(258.0f, 99.0f, 322.0f, 219.0f);
	public static RectF bottomMid = new RectF(155.0f, 469.0f, 258.0f, 618.0f);
	public static RectF leftLower = new RectF(0.0f, 378.0f, 115.0f, 508.0f);
	public static RectF leftMidSmall = new RectF(70.0f, 273.0f, 166.0f, 382.0f);
	public static RectF midLower = new RectF(156.0f, 390.0f, 249.0f, 446.0f);
	public static RectF midSmall = new RectF(186.0f, 348.0f, 246.0f, 392.0f);
	public static RectF rightMid = new RectF(263.0f, 332.0f, 342.0f, 415.0f);
	public static RectF rightUpper = new RectF(262.0f, 249.0f, 351.0f, 321.0f);
	public static RectF centerUpper = new RectF(167.0f, 186.0f, 262.0f, 248.0f);
	public static RectF centerSmall = new RectF(184.0f, 249.0f, 243.0f, 299.0f);
	/**
	 * Lies inside both bottomButtonRects[0] and bottomRightButton, so a touch here matches all
	 * three.
	 */
	public static RectF cornerBottomRight = new RectF(430.0f, 740.0f, 480.0f, 800.0f);
	public static RectF menuButtonOne = new RectF(120.0f, 200.0f, 200.0f, 260.0f);
	public static RectF menuButtonTwo = new RectF(201.0f, 200.0f, 275.0f, 260.0f);
	public static RectF menuButtonThree = new RectF(278.0f, 200.0f, 350.0f, 260.0f);
	public static RectF menuRowOne = new RectF(22.0f, 20.0f, 138.0f, 75.0f);
	public static RectF menuRowTwo = new RectF(139.0f, 20.0f, 257.0f, 75.0f);
	public static RectF menuRowThree = new RectF(22.0f, 79.0f, 258.0f, 127.0f);
	public static RectF menuRowFour = new RectF(22.0f, 128.0f, 258.0f, 174.0f);
	public static RectF menuRowFive = new RectF(22.0f, 175.0f, 258.0f, 224.0f);
	
	/**
	 * Example: with scaled true and both scale factors 1.5, a touch at (630, 1125) tests (420,
	 * 750), which is inside bottomButtonRects[0]. With scaled false the raw point is tested
	 * unchanged.
	 */
	public static boolean containsScaled(RectF rect, float x, float y) {
		return GameState.scaled ?
				rect.contains(x / GameState.scaleX, y / GameState.scaleY)
				: rect.contains(x, y);
	}
}
