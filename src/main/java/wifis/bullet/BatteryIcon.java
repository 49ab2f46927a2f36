/*
 * A pickup sprite built on Monster whose constructor sets all its behaviour flags once. Only the
 * body and top hooks paint, each drawing its own bitmap at the sprite's position, while the side
 * and glow hooks draw nothing.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class BatteryIcon extends Monster {

	public BatteryIcon(GameScreen2 gameRef, int type)	{

		super(gameRef, type);

		setPlaySound(false);
		setPickup(4);
		setInit(8, 11);

		setBox(2, 2, 17-2,22-2);

		setInvincible(true);
		setQuiet(true);
		setSpecial(true, 200, 4);
		setSteerable(false);

	}

	
	@Override
	protected void drawBody(Canvas c, Paint paint) {

        c.drawBitmap(Assets.bu17Alt, getX(), getY(), paint);

	}
	
	
	@Override
	protected void drawSide(Canvas c, Paint paint) {
	}

	@Override
	protected void drawGlow(Canvas c, Paint paint) {
	}
	
	@Override
	protected void drawTop(Canvas c, Paint paint) {

        c.drawBitmap(Assets.bu17Alt2, getX(), getY(), paint);

	}
	
}
