/*
 * Shows an award popup that slides in from the left edge, holds, then fades out and frees its icon
 * bitmap. updateRects resets the popup and loads the icon chosen by getType(). Each updateHitRect
 * call advances it one step. draw paints a background and then the icon at 0.7 scale.
 */
package wifis.effects3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import wifis.game.SpriteBase;
import wifis.graphics.AssetBitmaps;
import wifis.graphics.Assets;
import wifis.graphics.GameState;

public class Bubble extends SpriteBase{

	private Bitmap frame;
	private Paint paint;
	private int alpha;
	
	public Bubble () {
		Assets.loadAwardGet();
		paint = new Paint();
	}
	
	public void updateRects () {
		setActive(true);
		setMark(0);
		// It starts off-screen at x = -130, and the first ten steps of 13 pixels bring it to x =
		// 0.
		setPosition(-130f, 0f);
		
		// reset opacity to full
		alpha = 255;
		paint.setAlpha(alpha);
		
		// load the image which will be displayed
		frame = Assets.loadAwardIcon(getType());
		AssetBitmaps.closeStream();
	}

	public void draw (Canvas g, Paint paint) {
		if (!isActive())
			return;
		
		// draw the background
		g.drawBitmap(Assets.awardGet, 6 + getX(), 419, this.paint);
		
		// draw the loaded image, scaled down
		GameState.matrix.setScale(0.7f, 0.7f, 48 + getX(), 417);
	    g.setMatrix(GameState.matrix);
		g.drawBitmap(frame, -24 + getX(), 245, this.paint);
		g.setMatrix(null);
	}	
	
	public void updateHitRect () {
		if (!isActive())
			return;
		
		incrementMark();
		
		if (getMark() <= 10)
			translate(13, 0);
		
		else if (getMark() > 70) {
			// From mark 71 on, alpha drops by 15 per call and reaches 0 after 17 calls (255 / 15).
			// The popup then deactivates and recycles the frame it loaded.
			alpha -= 15;
			if (alpha <= 0) {
				setActive(false);
				AssetBitmaps.recycle(frame);
			}
			else paint.setAlpha(alpha);
		}
	}
}
