/*
 * A pickup sprite built on Monster that is configured with a crack effect. The side, glow and top
 * hooks all draw one bitmap at the sprite's position, and the body hook is empty.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class SignalIcon extends Monster {

	public SignalIcon(GameScreen2 gameRef, int type)	{
		
		super(gameRef, type);

		setInit(20, 30);
		setPickup(6);
		setBox(12-5, 22-12,28+8, 50);

		// The float array holds 24 values, which makes twelve x,y pairs, the same count as the 12
		// passed right after true.
		setCrack(true, 12, -1, 22,
				new float[]{-3.0f,-14.0f, -10.0f,-4.0f,  10.0f,-7.0f, 10.0f,1.0f,
						2.0f,2.0f, -12.0f,17.0f, 0.0f,11.0f,  -9.0f,7.0f, -3.0f,-2.0f,
						3.0f,-9.0f, 10.0f,9.0f,  -4.0f,16.0f, },
				1.0f, 1.3f, 13.0f, true, false, true, false, null);

	}

		
	@Override
	protected void drawBody(Canvas c, Paint paint) {
	}


	@Override
	protected void drawSide(Canvas c, Paint paint) {

        c.drawBitmap(Assets.bu17, getX(), getY(), paint);

	}

	@Override
	protected void drawGlow(Canvas c, Paint paint) {

        c.drawBitmap(Assets.bu17, getX(), getY(), paint);

	}
	
	@Override
	protected void drawTop(Canvas c, Paint paint) {

        c.drawBitmap(Assets.bu17, getX(), getY(), paint);

	}

}
