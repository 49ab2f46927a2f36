/*
 * Draws a muzzle flash from two shoot-part bitmaps, scaled about its centre. `updateRects`
 * restarts it at scale 0.1 and full opacity, then `updateHitRect` animates the scale from the mark
 * and fades it out late in its life.
 */
package wifis.effects3;

import android.graphics.Canvas;
import android.graphics.Paint;

import wifis.effects.Particle;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.screen.GameScreen2;

public class FlashEffect extends Particle {
	
	public FlashEffect(GameScreen2 game) {
		super(game, 0);
		
		setSize(11,12);
		paint = new Paint();
	}
	
	private Paint paint;
	private float scale;
	private int alpha;
	
	@Override
	public void updateRects() {
		super.updateRects();
		
		scale = 0.1f;
		alpha = 255;
		paint.setAlpha(alpha);
	}
	
	@Override
	public void draw(Canvas g, Paint _paint) {
		if(isActive()) {
			GameState.matrix.setScale(scale, scale, getCenterX(), getCenterY());
			g.setMatrix(GameState.matrix);
			g.drawBitmap(Assets.shootParts[1], getX(),getY(),paint);
			g.drawBitmap(Assets.shootParts[2], getX()-3,getY()-1,paint);
			g.setMatrix(null);
		}
	}
	
	@Override
	public void updateHitRect() {
		if(isActive()) {
			super.updateHitRect();
			
			// The scale climbs 0.4 per mark up to 2.0 at mark 5, falls through 1.5 and 1.1 to 0.7
			// at mark 8, and then holds.
			if(getMark() <= 5) {
				scale = getMark() * .4f;
			} else if(getMark() <= 8) {
				scale = 0.7f + (8 - getMark()) * .4f;
			} else {
				scale = 0.7f;
			}
			
			if(getMark() > 100) {
				// Fading begins after mark 100 at 25 per tick, so alpha goes 255, 230 and so on
				// down to 5, and the flash hides on the eleventh step.
				alpha -= 25;
				if(alpha <= 0) {
					setVisible(false);
				} else {
					paint.setAlpha(alpha);
				}
			}
		}
	}
	
}
