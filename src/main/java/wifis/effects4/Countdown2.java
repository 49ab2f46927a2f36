/*
 * A drawless timed effect: updateRects sets GameState.gameMode to 2 and resets the player, then
 * each active updateHitRect counts one mark, and at 150 marks it sets the mode back to 0 and hides
 * itself.
 */
package wifis.effects4;

import android.graphics.Canvas;
import android.graphics.Paint;

import wifis.effects.Particle;
import wifis.graphics.GameState;
import wifis.screen.GameScreen2;

public class Countdown2 extends Particle {

	public Countdown2(GameScreen2 game2, int type2) {
		super(game2, type2);
	}

	@Override
	public void updateRects() {
		super.updateRects();
		
		GameState.gameMode = 2;
		game.player.reset();
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
	}
	
	@Override
	public void updateHitRect() {
		if (!isActive()) return;
		
		incrementMark();
	
		if (getMark() >= 150) {
			GameState.gameMode = 0;
			
			setVisible(false);
		}
	}

	
}
