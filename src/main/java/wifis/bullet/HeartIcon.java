/*
 * A rotating pickup sprite built on Monster, with spin, rotation and a start effect switched on in
 * the constructor. The body and top hooks both draw the same bitmap at the sprite's position, and
 * the side and glow hooks are left empty.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class HeartIcon extends Monster {

	public HeartIcon(GameScreen2 gameRef, int type)	{

		super(gameRef, type);

		setPlaySound(false);
		setPickup(4);
		setInit(19+7, 31+2);

		setBox(4, 7, 38-4,60-7);

		setInvincible(true);
		setStartEffect(true);
		setSpinTimer(true, -120);
		setRotating(true);

	}


	@Override
	protected void drawBody(Canvas c, Paint paint) {

        c.drawBitmap(Assets.bu15Alt, getX(), getY(), paint);

	}


	@Override
	protected void drawSide(Canvas c, Paint paint) {
	}

	@Override
	protected void drawGlow(Canvas c, Paint paint) {
	}

	@Override
	protected void drawTop(Canvas c, Paint paint) {

        c.drawBitmap(Assets.bu15Alt, getX(), getY(), paint);

	}

}
