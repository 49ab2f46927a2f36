/*
 * Counts hits in a round and shows the count as a large number beside a combo bitmap that pulses
 * and fades. onHit and onMiss raise the count, add to GameState.score and restart a 30-update
 * hold. update runs the shrink-and-grow pulse and the fade-out. finish records the best count,
 * then clears the count and both tick-stamp windows that onHit uses to award achievement 12 and to
 * spawn enemy type 7.
 */
package wifis.scoring;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import wifis.game.SpriteBase;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.NumberRenderer;
import wifis.screen.GameScreen2;

public class Meter extends SpriteBase {
	private Paint paint;
	/**
	 * Static, so one hold countdown is shared by every Meter; each counted hit or miss resets it
	 * to 30 and update lowers it by one per call.
	 */
	private static int holdTimer;
	private GameScreen2 game;
	private ArrayList history; 
	
	private int ticks;
	private int stageTicks;
	
	private int phase;
	private int alpha;
	private float scale;
	
	public Meter(GameScreen2 game2) {
		this.game = game2;
		
		paint = new Paint();
		
		this.setPosition(410, 135); 
		
		history = new ArrayList(25);
		
		updateRects();
	}

	public void updateRects() {
		ticks = 0;
		stageTicks = 0;
		
		alpha = 255;
		paint.setAlpha(alpha);
		
		scale = 1.0f;
	}
	
	public void draw(Canvas canvas, Paint paint) {
		if (!isActive()) return;
		
		GameState.matrix.setScale
		(
			scale,
			scale,
			getX(),
			getY() + 8f
		);
		
		canvas.setMatrix(GameState.matrix);

		NumberRenderer.drawLargeNumber(stageTicks, canvas, this.paint, getX(), getY());
		
		canvas.setMatrix(null);

		canvas.drawBitmap(Assets.combo, getX(), getY()+6f, this.paint);
	}
		
	public void update() {
		if (!isActive()) return;
		
		holdTimer--;
		
		if (holdTimer < 5)
		{
			alpha -= 50;
			if (alpha < 0) alpha = 0;
			paint.setAlpha(alpha);
		}
		
		if (holdTimer <= 0)
		{
			this.setVisible(false);
			
			stageTicks = ticks;
		}
		
		if (phase == 1)
		{
			scale -= 0.3f;
			// The new count is copied into stageTicks only while the number is at its smallest,
			// and the else branch then grows it back to full size.
			if (scale <= 0.1f)
			{
				scale = 0.1f;
				phase = 2;
				
				if (ticks > 0)
				{
					stageTicks = ticks;
				}
				else
				{
					stageTicks++;
				}
			}
		}
		else
		{
			scale += 0.3f;
			if (scale >= 1.0f)
			{
				scale = 1.0f;
				phase = 3;
			}
		}
	}

	public void onHit() {
		ticks++;
		
		if (GameState.achievements[12] <= 0)
		{
			// 25 hits within 250 ticks reach achievement 12
			history.add(game.getTick());
			// history only grows while achievement 12 is unreached, and dropping the oldest stamp
			// keeps a sliding window of the last 25 hits.
			if (ticks >= 25 && history.size() >= 25)
			{
				if (((Integer)(history.get(24)) - (Integer)(history.get(0))) <= 250)
				{
					history.clear();
					game.reachAchievement(12);
					
					GameState.save();
				}
				else
				{
					history.remove(0);
				}
			}	
		}
		
		// The first hit of a round adds no score and shows nothing.
		if (ticks < 2) return;
		
		if (ticks == 100 && GameState.stageFlag == 0) GameState.stageFlag = 1; 
		if (ticks == 47 && !GameState.tutorialShown) GameState.tutorialShown = true;
		
		if (this.isActive())
		{
			phase = 1;
		}
		else
		{
			stageTicks = ticks;
			
			this.setVisible(true);
		}
		
		alpha = 255;
		paint.setAlpha(alpha);

		int sc = 1;
		
		if (ticks > 20) sc = 2;
		if (ticks > 40) sc = 5;
		// Later thresholds overwrite earlier ones, so ticks 45 gives sc 10 and ticks 120 gives sc
		// 37.
		if (ticks > 40) sc = 10;
		if (ticks > 60) sc = 17;
		if (ticks > 80) sc = 26;
		if (ticks > 100) sc = 37;
		if (ticks > 150) sc = 50;
		if (ticks > 200) sc = 65;
		if (ticks > 300) sc = 100;
		
		GameState.score += sc;
		
		holdTimer = 30;
		
		if (game.killList != null)
		{
			// 10 hits within 250 ticks spawn enemy type 7
			game.killList.add(game.getTick());
			if (game.killList.size() >= 10)
			{
				if (((Integer)(game.killList.get(9)) - (Integer)(game.killList.get(0))) < 250)
				{
					game.spawnEnemy(7);
					game.killList.clear();
				}
				else
				{
					game.killList.remove(0);
				}
			}	
		}
		
	}

	public void onMiss() {
		ticks++;
		
		if (ticks < 2) return;

		if (this.isActive()) 
		{
			phase = 1;
		}
		else
		{
			stageTicks = ticks;
			
			this.setVisible(true);
		}
		
		alpha = 255;
		paint.setAlpha(alpha);
		
		// Adds 200 per counted tick, so ticks 10 adds 2000.
		GameState.score += ticks * 200;
		
		holdTimer = 30;
	}

	public void onWallHit() {
		ticks++;
	}

	public void finish() {
		if (game.isOverlayShown()) return;
			
		// saveBest must run before ticks is cleared, because it compares the current count with
		// GameState.roundCombos.
		saveBest();
		ticks = 0;

		GameState.roundActive = false;
		
		history.clear();
		
		if (game.killList != null) game.killList.clear();
	}
	
	public void saveBest() {
		if (ticks > GameState.roundCombos)
		{			
			GameState.roundCombos = ticks;
			GameState.score += 200;
		}
	}

	public int getTicks() {
		return ticks;
	}
}
