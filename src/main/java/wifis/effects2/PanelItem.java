package wifis.effects2;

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
 * Icon in a five-column grid. It is built off-screen at originX -400 and positioned by
 * updateRects.
 */
public class PanelItem extends SpriteBase {
	private Bitmap icon;
	private byte kind;
	private int index;
	private float scaleX = 1;
	private float scaleY = 1;
	private Paint paint;
	private RectF hitRect3;
	private boolean disabled;

	private int iconWidth;
	private int iconHeight;
	public float originX;
	public float originY;

	public PanelItem(byte kind, byte type, int index) {
		this.originX  = -400;
		this.originY = 98;
		this.kind = kind;
		this.index = index;

		setType(type);
		// grid of five columns
		hitRect3 = new RectF(10 + index % 5 * 64, originY + 27
				+ (index / 5) * (75 + 9), 10 + index % 5 * 64 + 60, originY
				+ 27 + (index / 5) * (75 + 9) + 79);

		if (kind == 0) {
			icon = getIconBitmap(getType());
		} else if (kind == 1) {
			icon = Assets.skillCards[getType()];
		} else {
			if (getType() == 51) {
				icon = Assets.itemIcons[20];
			} else if (getType() == 52) {
				icon = Assets.itemIcons[21];
			} else if (getType() == 30) {
				icon = Assets.itemIcons[6];
			} else if (getType() == 31) {
				icon = Assets.itemIcons[24];
			} else if (getType() == 32) {
				icon = Assets.itemIcons[23];
			} else if (getType() == 1) {
				icon = Assets.itemIcons[33];
			} else if (getType() == 2) {
				icon = Assets.itemIcons[34];
			} else if (getType() == 35) {
				icon = Assets.itemIcons[4];
			} else if (getType() == 34) {
				icon = Assets.itemIcons[35];
			} else if (getType() == 33){
				icon = Assets.itemIcons[36];
			}
		}

		iconWidth = icon.getWidth();
		iconHeight = icon.getHeight();
		translate(iconWidth / 2, iconHeight / 2);
		paint = new Paint();
		paint.setAlpha(255);
		if (kind == 0) {
			// Kind 0 takes its scale from a per-type table. Kind 2 types 33, 34 and 35 keep the
			// scale of 1.
			scaleX = GameState.itemScales[getType()];
			scaleY = GameState.itemScales[getType()];
		} else if (kind == 1) {
			scaleX = 0.85f;
			scaleY = 0.85f;
		} else {
			if (getType() == 51) {
				scaleX = 0.85f;
				scaleY = 0.85f;
			} else if (getType() == 52) {
				scaleX = 0.85f;
				scaleY = 0.85f;
			} else if (getType() == 30) {
				scaleX = 0.6f;
				scaleY = 0.6f;
			} else if (getType() == 31) {
				scaleX = 0.85f;
				scaleY = 0.85f;
			} else if (getType() == 32) {
				scaleX = 0.65f;
				scaleY = 0.65f;
			} else if (getType() == 1) {
				scaleX = 0.7f;
				scaleY = 0.7f;
			} else if (getType() == 2) {
				scaleX = 0.7f;
				scaleY = 0.7f;
			}
		}

		this.updateRects();

	}

	/**
	 * Returns null for any type not listed.
	 */
	public static Bitmap getIconBitmap(int kindIndex) {
		Bitmap bitmap = null;
		switch (kindIndex) {
		case 8:
			bitmap = Assets.bu8;
			break;
		case 1:
			bitmap = Assets.bu2;
			break;
		case 4:
			bitmap = Assets.bu7;
			break;
		case 18:
			bitmap = Assets.bu16;
			break;
		case 6:
			bitmap = Assets.bu6;
			break;
		case 15:
			bitmap = Assets.bu10;
			break;
		case 5:
			bitmap = Assets.bu4;
			break;
		case 7:
			bitmap = Assets.bu9Alt2;
			break;
		case 24:
			bitmap = Assets.bu18;
			break;
		case 3:
			bitmap = Assets.bu3;
			break;
		case 13:
			bitmap = Assets.bu11;
			break;
		case 2:
			bitmap = Assets.bu1;
			break;
		case 16:
			bitmap = Assets.bu14;
			break;
		case 10:
			bitmap = Assets.bu12;
			break;
		case 20:
			bitmap = Assets.bu19;
			break;
		case 14:
			bitmap = Assets.bu15;
			break;
		case 21:
			bitmap = Assets.bu17;
			break;
		case 23:
			bitmap = Assets.bu20Alt2;
			break;
		case 17:
			bitmap = Assets.bu13;
			break;
		}
		return bitmap;

	}

	public void updateRects() {
		// Center of cell (index % 5, index / 5). Index 0 at originX -400 centers at (-360, 160).
		setCenter(originX + 10 + index % 5 * 63 + 30, originY + 27 + (index / 5)* (75 + 9) + 35);
		disabled = false;
		paint.setAlpha(255);
	}

	public void draw(Canvas c, Paint p, float pa) {
		// Scales about the icon center, shifted by pa. The shared matrix is overwritten on every
		// call.
		GameState.matrix.setScale(scaleX, scaleY, this.getCenterX() + pa,this.getCenterY());
		c.setMatrix(GameState.matrix);
		c.drawBitmap(icon, getX() + pa, getY(), paint);
		// Later draws on this canvas are not scaled.
		c.setMatrix(null);
	}

	/**
	 * Returns true only for a press inside the cell while enabled. The ACTION_UP test result is
	 * not used, so a release always returns false.
	 */
	public boolean onTouch(MotionEvent e) {
		boolean result = false;
		if (!disabled) {
			if (e.getAction() == MotionEvent.ACTION_DOWN && HitRects.containsScaled(hitRect3, e.getX(), e.getY())) {
				return true;
			}
			if (e.getAction() == MotionEvent.ACTION_UP) {
				HitRects.containsScaled(hitRect3, e.getX(), e.getY());
			}

		}
		return result;
	}

	/**
	 * Maps kind and type to a fixed code. Unlisted types give 0, and kind 1 gives 25 plus its
	 * type.
	 */
	public int getId() {
		int color = 0;
		if (kind == 0) {
			switch (getType()) {
			case 8:
				color = 1;
				break;
			case 3:
				color = 2;
				break;
			case 4:
				color = 3;
				break;
			case 2:
				color = 4;
				break;
			case 7:
				color = 5;
				break;
			case 6:
				color = 14;
				break;
			case 5:
				color = 12;
				break;
			case 10:
				color = 7;
				break;
			case 18:
				color = 11;
				break;
			case 13:
				color = 9;
				break;
			case 14:
				color = 10;
				break;
			case 15:
				color = 8;
				break;
			case 16:
				color = 13;
				break;
			case 24:
				color = 15;
				break;
			case 17:
				color = 19;
				break;
			case 20:
				color = 16;
				break;
			case 21:
				color = 18;
				break;
			case 23:
				color = 17;
				break;
			}

		} else if (kind == 1) {
			color = 25 + getType();
		} else if (getType() == 51) {
			color = 20;
		} else if (getType() == 52) {
			color = 21;
		} else if (getType() == 30) {
			color = 6;
		} else if (getType() == 31) {
			color = 24;
		} else if (getType() == 32) {
			color = 23;
		} else if (getType() == 1) {
			color = 33;
		} else if (getType() == 2) {
			color = 34;
		} else if (getType() == 35) {
			color = 4;
		} else if (getType() == 34) {
			color = 35;
		} else if (getType() == 33) {
			color = 36;
		}

		return color;
	}

}
