/*
 * An animated, returning pickup sprite built on Monster. Its top layer is cut from a horizontal
 * strip of four frames: the index from getFrame selects a source rectangle that is scaled into
 * getRectMain. The side and glow hooks draw a different bitmap unscaled at the sprite's position.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class SpinnerIcon extends Monster {

	private Rect frames[] = new Rect[4];

	public SpinnerIcon(GameScreen2 gameRef, int type)	{
		
		super(gameRef, type);

		setPickup(1);
		setInit(28+14, 31+0);
		setBounds(new RectF(0,0, 85,63));
		setBox(3+0, 7, 85-3,45-12);

		for (int i = 0; i < 4; i++) {
			// Frame i spans x from 85*i to 85*(i+1), so frame 2 covers 170 to 255, and every frame
			// is 63 pixels tall; the array size of 4 matches the 4 given to setFrameCycle.
			frames[i] = new Rect(i*(85), 0, (i+1)*(85), 63);
		}
		setFrameCycle(true, 4);
		setReturning(true, 275, 40);

	}

		
	@Override
	protected void drawBody(Canvas c, Paint paint) {
	}


	@Override
	protected void drawSide(Canvas c, Paint paint) {

        c.drawBitmap(Assets.bu16, getX(), getY(), paint);

	}

	@Override
	protected void drawGlow(Canvas c, Paint paint) {

        c.drawBitmap(Assets.bu16, getX(), getY(), paint);

	}

	@Override
	protected void drawTop(Canvas c, Paint paint) {

        c.drawBitmap(Assets.bu16Alt, frames[getFrame()], getRectMain(), paint);

	}

}
