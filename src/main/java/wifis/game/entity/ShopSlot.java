package wifis.game.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import wifis.game.SpriteBase;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.HitRects;

/**
 * One of the fixed item spots of the shop room. A spot shows its item's picture at its home
 * position (top-left x,y), can be dragged while pressed, and glides back home when dropped.
 * State: 0 idle, 1 pressed, 2 dragged, 3 returning home.
 */
public class ShopSlot extends SpriteBase {

	private int itemType = -1;
	private float homeX, homeY;
	private int state;
	private RectF bounds = new RectF();

	/**
	 * itemType -1 leaves the spot empty. The spot kind (0..3) changes nothing that is drawn here.
	 */
	public void setup(int itemType, int kind, float x, float y) {
		this.itemType = itemType;
		homeX = x;
		homeY = y;
		state = 0;
		setPosition(x, y);
	}

	private Bitmap picture() {
		if (itemType < 0 || Assets.bitemIcons == null || itemType >= Assets.bitemIcons.length)
			return null;
		return Assets.bitemIcons[itemType];
	}

	public void draw(Canvas canvas, Paint paint, float offsetX, float offsetY) {
		Bitmap bitmap = picture();
		if (bitmap != null)
			canvas.drawBitmap(bitmap, getX() + offsetX, getY() + offsetY, paint);
	}

	/**
	 * True for a press inside the picture of a spot that holds an item.
	 */
	public boolean onTouch(MotionEvent event) {
		Bitmap bitmap = picture();
		if (bitmap == null || event.getAction() != MotionEvent.ACTION_DOWN)
			return false;
		bounds.set(getX(), getY(), getX() + bitmap.getWidth(), getY() + bitmap.getHeight());
		if (HitRects.containsScaled(bounds, event.getX(), event.getY())) {
			state = 1;
			return true;
		}
		return false;
	}

	public boolean hasItem() {
		return itemType >= 0;
	}

	public int getItemType() {
		return itemType;
	}

	/**
	 * The coin price before any VIP discount.
	 */
	public int getPrice() {
		return GameState.priceTable[itemType];
	}

	/**
	 * Empties the spot once its item is bought.
	 */
	public void remove() {
		itemType = -1;
	}

	public void moveTo(float x, float y) {
		state = 2;
		setPosition(x, y);
	}

	public int getState() {
		return state;
	}

	public void drop() {
		state = 3;
	}

	/**
	 * A dropped spot covers half of the way home on each update and snaps there once it is
	 * within a pixel.
	 */
	public void update() {
		if (state != 3)
			return;
		float dx = (homeX - getX()) / 2;
		float dy = (homeY - getY()) / 2;
		if (Math.abs(dx) < 1 && Math.abs(dy) < 1) {
			setPosition(homeX, homeY);
			state = 0;
		} else {
			translate(dx, dy);
		}
	}
}
