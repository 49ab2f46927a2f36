package wifis.effects4;

import android.graphics.Canvas;
import android.graphics.Paint;

import wifis.effects.Particle;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.SoundManager;
import wifis.screen.GameScreen2;

public class PotionSkill extends Particle {
	
	public PotionSkill(GameScreen2 game, int layer) {
		super(game, layer);
		
		setSize(23, 25);
		paint = new Paint();
	}
	
	private Paint paint;

	private float speed, y3;
	private int lane;
	private int lifetime = 100;
	private boolean landed;

	
	@Override
	public void updateRects() {
		super.updateRects();
		
		// Lane 0 starts at x 125 and drifts right 3 px per tick; lane 1 starts at x 357 and drifts
		// left 3 px.
		lane = GameState.randomInt(1);
		
		setPosition(lane * 232 + 125, 699.0f);
		speed = 3 - lane * 6;
		y3 = -16;
		landed = false;
		paint.setAlpha(255);
		setHitRect(0, 0, 46, 50);
		delay = 0;
		
		SoundManager.playSound(21);
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		if(isActive()) {
			// Its own paint, so the blink alpha leaves the caller's paint untouched.
			canvas.drawBitmap(Assets.mushroomSkill, getX(), getY(), this.paint);
			drawOverlay(canvas, paint);
		}
	}
	
	private int delay;
	
	@Override
	public void updateHitRect() {
		if(isActive()) {
			if(delay > 0) {
				delay--;
				if(delay == 0) {
					setVisible(false);
					return;
				}
			}
			
			incrementMark();
			
			if(!landed) {
				// y3 runs from -16 to -6 over 11 ticks, lifting it 121 px, and it counts as landed
				// once y3 reaches -5.
				translate(speed, y3);
				y3++;// acceleration
				if(y3 >= -5) {
					// landed
					landed = true;
				}
			}
			
			// Blinks in its last 20 marks: alpha 100 on marks divisible by 6, back to 255 three
			// marks later.
			if(getMark() >= lifetime - 20) {
				if(getMark() % 6 == 0) {
					paint.setAlpha(100);
				} else
				if(getMark() % 6 == 3) {
					paint.setAlpha(255);
				}
			}
			
			if(getMark() >= lifetime) {
				setVisible(false);
			}
		}
	}
	
	public void trigger() {
		// Hides on the next tick; isReady() is false meanwhile.
		delay = 1;
	}
	
	public boolean isReady() {
		return landed && delay <= 0 && isActive();
	}
	
	public boolean isLanded() {
		return landed;
	}


}
