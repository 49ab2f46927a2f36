package wifis.effects4;

import android.graphics.Canvas;
import android.graphics.Paint;

import wifis.effects.Particle;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.NumberRenderer;
import wifis.graphics.SoundManager;
import wifis.screen.GameScreen2;

public class StormSkill extends Particle {
	private Paint paint = new Paint();
	private int alpha;
	
	public StormSkill(GameScreen2 game2, int type2) {
		super(game2, type2);
	}
	
	@Override
	public void updateRects() {
		super.updateRects();
		// timerDone stays true for the whole flash and is cleared at mark 125 in updateHitRect.
		game.timerDone = true;
		GameState.flashCounter = 0;
		alpha = 0;
		paint.setAlpha(alpha);
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint2) {
		if (!isActive()) return;
		// Nothing is drawn for the first 10 ticks. After that the flash shows for 10 ticks and
		// hides for 10.
		if (getMark() <= 10) return;
		
		if (getMark() % 20 < 10)
		{
			// the same quarter bitmap mirrored into all four corners
			canvas.drawBitmap(Assets.timeSkillTwo, 0, 0, paint);
			
			// Each mirror is a scale about (240, 228). The matrix is reset after each draw so the
			// flips do not stack.
			GameState.matrix.setScale(-1, 1, 240, 228);
			canvas.setMatrix(GameState.matrix);
			canvas.drawBitmap(Assets.timeSkillTwo, 0, 0, paint);
			canvas.setMatrix(null);
			
			GameState.matrix.setScale(-1, -1, 240, 228);
			canvas.setMatrix(GameState.matrix);
			canvas.drawBitmap(Assets.timeSkillTwo, 0, 0, paint);
			canvas.setMatrix(null);
			
			GameState.matrix.setScale(1, -1, 240, 228);
			canvas.setMatrix(GameState.matrix);
			canvas.drawBitmap(Assets.timeSkillTwo, 0, 0, paint);
			canvas.setMatrix(null);

		}
	}
	
	@Override
	public void updateHitRect() {
		if (!isActive()) return;
		
		incrementMark();
		
		// The fade-in reaches full opacity at the 11th tick: 10 steps give 250, and the next step
		// is clamped to 255.
		alpha += 25;
		if (alpha >= 255) alpha = 255;
		paint.setAlpha(alpha);
		
		// The sound plays at marks 1, 26, 51, 76 and 101.
		if (getMark() % 25 == 1) SoundManager.playSound(28);
		
		if (getMark() >= 125) {
			game.timerDone = false; 
			GameState.flashCounter = 0;
			
			setVisible(false);
		}
	}
	
	public void drawIcon(Canvas canvas, Paint paint) {
		if (!isActive()) return;
		
		canvas.drawBitmap(Assets.timeSkillOne, 2, 35, paint);
		
		// The number counts down from 5 at marks 0–24 to 1 at marks 100–124.
		int level = 5-(getMark()/25); 
		
		int x = 70;
		if (level >= 10) x += 25;
		
		NumberRenderer.drawLargeNumber(level, canvas, paint, x, 34);
	}
}
