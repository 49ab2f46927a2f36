/*
 * A single burst particle owned by a Burst. setBitmap and setPosition must both be called before
 * reset, because reset reads the bitmap size and derives the velocity from the particle's offset
 * to the owner's centre. update then moves the particle under gravity, spins, shrinks and fades it
 * until one of several limits turns it off. draw renders it through the shared GameState.matrix
 * using the owner's Paint.
 */
package wifis.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.GameState;

class Particle2 {
	
	final Burst owner;
	
	private Bitmap bitmap;

	
	private float posX, posY;
	private float bitmapWidth, bitmapHeight;
	private float scale, scaleStep;
	private float angle, angleStep;
	private float scaleX, scaleXStep;
	private float scaleYStep;
	private float scaleY;
	
	private float velX, velY;
	private float accelX, accelY;

	private int alpha, alphaStep;
	private int activateAge, age, deactivateAge;
	
	private boolean alive;
	
	
	
	public Particle2(Burst owner) {
		
		this.owner = owner;
		
		scaleX = 1;
		scaleY = 1;
		
	}

	
	public void reset() {
	
		age = 0;
		
		alpha = 255;
		angle = GameState.randomInt(360);
		angleStep = GameState.randomInt(50)-(50/2);
		// For example, a draw of 5 gives a starting scale of 0.8 - 0.15 = 0.65. scaleStep is a
		// draw times -0.01, so the particle shrinks by up to 0.09 per tick.
		scale = 0.8f - GameState.randomInt(10)*0.03f;
		scaleStep = -(GameState.randomInt(10)*0.01f);

		alive = false;
		
		
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();

		activateAge = 0;
		deactivateAge = 30;

		velX = (posX-owner.getCenterX())/8;
		velY = (posY-owner.getCenterY())/8;

		// The fade speed grows with the drawn width: a 60-pixel bitmap at scale 0.6 loses 12 alpha
		// per tick, so it reaches zero in about 22 ticks.
		alphaStep = (int)(bitmapWidth*scale/3);

		accelY = 0.08f;
	}
	

	public void setPosition(float posX, float posY) {
		this.posX = posX;
		this.posY = posY;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public void draw(Canvas c, Paint paint) {
		
		if (alive) {

			// All particles of a burst share the owner's single Paint, so each particle sets its
			// alpha just before drawing.
			owner.paint.setAlpha(alpha);
			
			float pivotX = posX+bitmapWidth/2;
			float pivotY = posY+bitmapHeight/2;
			
			GameState.matrix.setRotate(angle, pivotX, pivotY);
			GameState.matrix.postScale(scale,scale, pivotX, pivotY);
			GameState.matrix.postScale(scaleX, scaleY, pivotX, pivotY);
            c.setMatrix(GameState.matrix);

            c.drawBitmap(bitmap, posX, posY, owner.paint);

			// Resetting the canvas matrix stops this particle's rotation and scale from carrying
			// over into later draws.
			c.setMatrix(null);
			
		}
	}

	public void update() {
		
		// activateAge is 0, so the first update after reset sets alive. age is counted only while
		// the particle is alive, so a particle turned off by any other limit stays off until the
		// next reset.
		if (age == activateAge) {
			alive = true;
		} else if (age == deactivateAge) {
			alive = false;
			return;
		}
			
		if (alive) {
			
			age++;
			
			posX += velX;
			
			velX += accelX;
			
			posY += velY;
			
			velY += accelY;
			
			
			angle += angleStep;
			
			scale += scaleStep;
			if (scale <= 0.1) {
				alive = false;
				return;
			}
			
			scaleX += scaleXStep;
			if (scaleX >= 1) {
				scaleX = 1;
				scaleXStep = -scaleXStep;
			} else if (scaleX <= -1) {
				scaleX = -1;
				scaleXStep = -scaleXStep;
			}
			
			scaleY += scaleYStep;
			if (scaleY >= 1) {
				scaleY = 1;
				scaleYStep = -scaleYStep;
			} else if (scaleY <= -1) {
				scaleY = -1;
				scaleYStep = -scaleYStep;
			}
			
			
			alpha -= alphaStep;
			if (alpha <= 0) {
				alive = false;
				return;
			}
			
			// The particle ends once its top passes y 640 or its bottom edge goes above y 0.
			if (posY > 640 || posY+bitmapHeight < 0)
				alive = false;
		}
	}
}
