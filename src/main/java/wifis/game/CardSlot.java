package wifis.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.HitRects;
import wifis.graphics.SoundManager;
import wifis.screen.GameScreen2;

/**
 * Item icon in a five-column grid. Releasing a tap on it writes its type into the board's first
 * free slot.
 */
public class CardSlot extends SpriteBase {

    private float scaleY = 1;
    private float scaleX = 1;
    private Bitmap bitmap;
    private Paint paint;
    private int bitmapHeight;
    private int bitmapWidth;
    private int index;
    private RectF bounds;
    public float x2 = -400, y2 = 98;
    private boolean picked;
    private GameScreen2 board;

    public CardSlot(GameScreen2 parent, int index, int type) {
        board = parent;
        this.index = index;
        // Touch bounds use 64px columns (index % 5) and 84px rows (index / 5). For index 7 that
        // gives 138,209 to 198,288.
        bounds = new RectF(10 + (index % 5) * 64, y2 + 27 + (index / 5 * 84),
                10 + (index % 5) * 64 + 60, y2 + 27 + (index / 5 * 84) + 79);

        setType(type);

        // The type must be one that bitmapFor maps. Otherwise bitmap is null and getWidth throws.
        bitmap = bitmapFor(getType());

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        // The type indexes itemScales directly, so it must lie within that array.
        scaleX = GameState.itemScales[type];
        scaleY = GameState.itemScales[type];

        setPivot(bitmapWidth / 2, bitmapHeight / 2);
        // For index 7 the center is -234,244, using x2 -400 and 63px columns.
        setCenter(x2 + 10 + (index % 5) * 63 + 30, y2 + 27+ (index / 5 * 84) + 35);

        paint = new Paint();
        paint.setAlpha(255);
        resetPicked();

    }

    /**
     * Types not listed return null.
     */
    public static Bitmap bitmapFor(int type) {

        Bitmap result = null;
        switch (type) {

        case 1:
            result = Assets.bu2;
            break;
        case 2:
            result = Assets.bu1;
            break;
        case 3:
            result = Assets.bu3;
            break;
        case 4:
            result = Assets.bu7;
            break;
        case 5:
            result = Assets.bu4;
            break;
        case 6:
            result = Assets.bu6;
            break;
        case 7:
            result = Assets.bu9Alt2;
            break;
        case 8:
            result = Assets.bu8;
            break;
        case 10:
            result = Assets.bu12;
            break;
        case 13:
            result = Assets.bu11;
            break;
        case 14:
            result = Assets.bu15;
            break;
        case 15:
            result = Assets.bu10;
            break;
        case 16:
            result = Assets.bu14;
            break;
        case 17:
            result = Assets.bu13;
            break;
        case 18:
            result = Assets.bu16;
            break;
        case 20:
            result = Assets.bu19;
            break;
        case 21:
            result = Assets.bu17;
            break;
        case 23:
            result = Assets.bu20Alt2;
            break;
        case 24:
            result = Assets.bu18;
            break;
        }

        return result;
    }

    /**
     * Types not listed, including 1, score 0.
     */
    public static int scoreFor(int typeFruit) {

        int result = 0;
        switch (typeFruit) {

        case 2:
            result = 4;
            break;
        case 3:
            result = 2;
            break;
        case 4:
            result = 3;
            break;
        case 5:
            result = 12;
            break;
        case 6:
            result = 14;
            break;
        case 7:
            result = 5;
            break;
        case 8:
            result = 1;
            break;
        case 10:
            result = 7;
            break;
        case 13:
            result = 9;
            break;
        case 14:
            result = 10;
            break;
        case 15:
            result = 8;
            break;
        case 16:
            result = 13;
            break;
        case 17:
            result = 19;
            break;
        case 18:
            result = 11;
            break;
        case 20:
            result = 16;
            break;
        case 21:
            result = 18;
            break;
        case 23:
            result = 17;
            break;
        case 24:
            result = 15;
            break;
        }

        return result;
    }

    public void resetPicked() {
        picked = false;
    }

    public void draw(Canvas canvas, Paint mPaint) {

        // Scales about the sprite center so the icon stays in place. The matrix is cleared
        // afterwards so later draws are unscaled.
        GameState.matrix.setScale(scaleX, scaleY, getCenterX(), getCenterY());
        canvas.setMatrix(GameState.matrix);
        canvas.drawBitmap(bitmap, getX(), getY(), paint);

        canvas.setMatrix(null);

    }

    /**
     * A down inside the bounds reports the score. An up inside the bounds claims a slot. Always
     * returns false. Once picked, touches are ignored until reset.
     */
    public boolean onTouch(MotionEvent event) {
        if (!picked) {

            if (event.getAction() == MotionEvent.ACTION_DOWN
                    && HitRects.containsScaled(bounds, event.getX(),
                            event.getY())) {
                board.setTouchPoint(index, getScore());
            }

            if (event.getAction() == MotionEvent.ACTION_UP
                    && HitRects.containsScaled(bounds, event.getX(),
                            event.getY())) {

                // an empty last slot means there is still room for this item
                if (board.bulletSlots[board.bulletSlots.length - 1] <= 0) {

                    picked = true;
                    paint.setAlpha(80);

                    // Slot values of 0 or below count as empty. The lowest such index is filled.
                    for (int j = 0; j < board.bulletSlots.length; j++) {

                        if (board.bulletSlots[j] <= 0) {
                            board.bulletSlots[j] = getType();
                            break;
                        }
                    }

                    SoundManager.playSound(17);
                } else {
                    // All slots are full, so the item stays unpicked.
                    board.setAlertTimer(0);

                }
                return false;
            }

        }

        return false;

    }

    public void update() {

    }

    public int getScore() {

        return scoreFor(getType());

    }

    /**
     * Restores full opacity as well. resetPicked only clears the flag and leaves alpha at 80.
     */
    public void onRestart() {

        paint.setAlpha(255);
        picked = false;
    }

}
