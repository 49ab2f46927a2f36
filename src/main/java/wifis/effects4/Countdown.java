/*
 * One-shot particle: when started, it resets the player's shot and hides itself at once, so it
 * never draws or updates.
 */
package wifis.effects4;

import android.graphics.Canvas;
import android.graphics.Paint;

import wifis.effects.Particle;
import wifis.screen.GameScreen2;

public class Countdown extends Particle {
	
	public Countdown(GameScreen2 game, int layer) {
		super(game, layer);
	}
	
	@Override
	public void updateRects() {
		super.updateRects();

		game.player.resetShot();
		setVisible(false);
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
	}

	@Override
	public void updateHitRect() {
	}

}
