package wifis.screen;

import wifis.graphics.GameState;

/**
 * Hit tests on rectangles given as x, y, width and height in the 480x800 layout. The touch point
 * arrives in screen pixels and is divided back by GameState.scaleX/scaleY when drawing is scaled,
 * as HitRects.containsScaled does. A point on the left or top edge is inside, one on the right or
 * bottom edge is not.
 */
public class RectHit {

    /** rect is {x, y, width, height}. */
    public static boolean contains(int[] rect, float touchX, float touchY) {
        return contains(rect[0], rect[1], rect[2], rect[3], touchX, touchY);
    }

    public static boolean contains(float x, float y, float width, float height, float touchX, float touchY) {
        float px = touchX;
        float py = touchY;
        if (GameState.scaled) {
            px = touchX / GameState.scaleX;
            py = touchY / GameState.scaleY;
        }
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    /** The same test as contains(int[], float, float). */
    public static boolean containsRect(int[] rect, float touchX, float touchY) {
        return contains(rect, touchX, touchY);
    }

    /** The same test as contains(x, y, width, height, touchX, touchY). */
    public static boolean isHit(float x, float y, float width, float height, float touchX, float touchY) {
        return contains(x, y, width, height, touchX, touchY);
    }
}
