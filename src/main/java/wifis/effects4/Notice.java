/*
 * One-shot particle: when started, it resets the player's spread, hides itself and, on
 * difficulties 0 or 3, shows tip 8 if a HUD exists.
 */
package wifis.effects4;

import android.graphics.Canvas;
import android.graphics.Paint;

import wifis.effects.Particle;
import wifis.screen.GameScreen2;

public class Notice extends Particle {
	
	public Notice(GameScreen2 game, int layer) {
		super(game, layer);
	}
	
	@Override
	public void updateRects() {
		super.updateRects();

		game.player.resetSpread();
		setVisible(false);
		
		if(game.getDifficulty() == 0 || game.getDifficulty() == 3) {
			if(game.hud != null) {
				game.hud.showTip(8);
			}
		} 
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		if(isActive()) {
		}
	}

	@Override
	public void updateHitRect() {
		if(isActive()) {
			incrementMark();
		}
		
	}

}
