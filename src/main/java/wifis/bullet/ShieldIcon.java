/*
 * A bouncing pickup sprite built on Monster whose constructor sets its anchor, pickup value and
 * hit box. The side, glow and top hooks all draw the same bitmap at the sprite's position, and the
 * body hook draws nothing.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class ShieldIcon extends Monster {

	public ShieldIcon(GameScreen2 gameRef, int type)	{
		
		super(gameRef, type);

		setInit(19, 28);
		setPickup(1);
		setBox(3, 3,39-3,56-3);

		setBounceLike(true);

	}

	
	@Override
	protected void drawBody(Canvas c, Paint paint) {
	}
	
	@Override
	protected void drawSide(Canvas c, Paint paint) {

        c.drawBitmap(Assets.bu4, getX(), getY(), paint);

	}

	@Override
	protected void drawGlow(Canvas c, Paint paint) {

        c.drawBitmap(Assets.bu4, getX(), getY(), paint);

	}
	
	@Override
	protected void drawTop(Canvas c, Paint paint) {

        c.drawBitmap(Assets.bu4, getX(), getY(), paint);

	}
	
}
