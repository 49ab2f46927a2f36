/*
 * Draws eggParts[0] until trigger is called. It then picks variant 1 or 2 at random, shows that
 * variant's image for 75 updates and deactivates. isVisible turns false as soon as it is
 * triggered.
 */
package wifis.effects3;

import android.graphics.Canvas;
import android.graphics.Paint;

import wifis.game.SpriteBase;
import wifis.graphics.Assets;
import wifis.graphics.GameState;

public class Slider extends SpriteBase{

	private byte variant;
	private boolean triggered;
	private int timer;
	
	public Slider () {
		setBounds(6, 11, 36, 48);
		updateRects();
	}
	
	public void updateRects () {
		setActive(true);
		triggered = false;
		timer = 0;
	}
	
	public void draw (Canvas g, Paint paint) {
		if (!isActive()) return;
		
		if (!triggered) 
			g.drawBitmap(Assets.eggParts[0], getX(), getY(), paint);
		else {
			
			// draw the indicator of the chosen variant
			if (variant == 1) 
				g.drawBitmap(Assets.eggParts[1], getX() - 10, getY() + 33, paint);
			else if (variant == 2)
				g.drawBitmap(Assets.eggParts[2], getX() - 6, getY() + 25, paint);
		}
	}

	public void updateHitRect() {
		if (!isActive()) return;
		
		if (triggered && timer > 0) {
			timer--;
			// A timer of 75 deactivates the object on the 75th update after the trigger.
			if (timer == 0) setActive(false);
		}
	}
	
	public void trigger () {
		// Later calls are ignored, so the variant and timer are set only once per reset.
		if (!triggered) {
			timer = 75;
			triggered = true;
			
			variant = (byte) GameState.randomRange(1, 2);
		}
	}
	
	public boolean isTriggered () {
		return this.triggered;
	}
	
	@Override
	public boolean isVisible () {
		return isActive() && !triggered;
	}
}
