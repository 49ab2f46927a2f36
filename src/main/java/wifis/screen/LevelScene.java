/*
 * Runs one playable level from 30 onward. It builds pegs and sliders from per-level tables,
 * advances the game through frame counters in update, and draws the board in fixed layers. The
 * constructor loads the scene images, then initLevel builds every object from the table row at
 * GameState.level - 30. Each update frame checks the timers in a fixed order (victory, defeat,
 * bonus, level end, clear), then runs the intro countdown, then runs play. The level is cleared
 * once every active slider reports triggered. It fails when hints reach zero and no Monster is
 * still active. The state field selects between play (0), the card panel after a clear (1) and the
 * board menu (2).
 */
package wifis.screen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

import wifis.game.LaunchScene;
import wifis.bullet.Monster;
import wifis.effects3.Pin;
import wifis.effects3.Slider;
import wifis.effects3.Solver;
import wifis.effects.Effect;
import wifis.effects.Particle;
import wifis.scoring.Meter;
import wifis.totofull.TotoSurfaceView;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.HitRects;
import wifis.graphics.NumberRenderer;
import wifis.graphics.SoundManager;

public class LevelScene extends GameScreen2 {
	/**
	 * Holds one Pin per x, y pair in the current level's pegCoords row, rebuilt on every
	 * initLevel.
	 */
	public Pin[] pegs;
	/**
	 * Sets the starting value of hints, which in turn sets how many Monsters initLevel puts in
	 * bulletList.
	 */
	private final int maxHints = 10;
	// per level: peg positions as x, y pairs
	private final float[][] pegCoords = { { 45, 609, 90, 639, 302, 309, 107,
			86 }, { 165, 80, 315, 80, 200, 262, 230, 292, 33, 306, 348, 321,
			230, 367, 230, 442, 67, 566 }, { 269, 20, 88, 128, 366, 151, 426,
			275, 10, 340, 10, 370, 182, 430, 419, 614 }, { 110, 129, 185, 129,
			267, 69, 342, 129, 80, 465, 110, 345, 342, 345, 372, 465, 6, 598,
			295, 598 }, { 136, 5, 25, 292, 210, 217, 403, 307, 25, 591, 403,
			502 }, { 239, 26, 21, 183, 190, 172, 190, 202, 400, 234, 256, 318,
			19, 428, 303, 507, 359, 628 }, { 152, 19, 299, 19, 54, 134, 165,
			160, 403, 134, 90, 220, 360, 220, 45, 280, 75, 265, 135, 294, 285,
			293, 375, 265, 405, 280, 90, 385, 105, 415, 105, 430, 120, 445,
			150, 460, 180, 460, 300, 445, 360, 385, 195, 400, 255, 400, 195,
			415, 210, 430, 17, 492, 431, 492 }, { 115, 69, 336, 69, 86, 351,
			86, 381, 221, 239, 347, 382, 21, 628, 347, 607 }, { 147, 31, 282,
			136, 389, 136, 167, 321, 62, 404, 31, 455, 31, 527, 87, 641, 227,
			456, 324, 431, 281, 535, 317, 638, 429, 638 }, { 91, 50, 171, 80,
			343, 166, 89, 220, 4, 307, 403, 314, 374, 344, 231, 436, 171, 465,
			404, 457, 41, 643, 201, 545, 403, 606 }, { 59, 62, 304, 62, 10,
			188, 10, 218, 416, 220, 32, 639, 291, 512, 291, 542, 366, 673, 396,
			688 }, { 72, 51, 275, 51, 368, 51, 71, 156, 28, 250, 199, 259, 302,
			259, 438, 214, 438, 270, 128, 409, 342, 347, 6, 668, 66, 638, 126,
			606, 312, 593, 342, 623, 372, 662 }, { 36, 179, 207, 38, 378, 126,
			250, 278, 391, 266, 9, 402, 106, 388, 299, 409, 405, 402, 111, 454,
			59, 648, 149, 514, 303, 642, 408, 648 }, { 71, 13, 26, 94, 70, 295,
			71, 419, 71, 522, 71, 621, 153, 13, 156, 185, 126, 215, 253, 295,
			283, 331, 283, 361, 378, 178, 378, 295, 447, 240, 409, 445, 424,
			475 }, { 203, 65, 341, 65, 202, 200, 402, 201, 41, 304, 202, 303,
			302, 304, 395, 303, 56, 413, 196, 436, 402, 436, 30, 583, 90, 553,
			222, 548, 402, 493, 432, 553, 88, 699, 148, 669 }, { 11, 187, 11,
			430, 12, 553, 115, 94, 235, 94, 436, 94, 195, 171, 114, 247, 194,
			321, 306, 338, 436, 224, 258, 498, 355, 499, 415, 529, 385, 589 },
			{ 62, 211, 0, 291, 24, 406, 31, 572, 290, 39, 232, 171, 277, 201,
					332, 338, 377, 368, 407, 398, 437, 428, 277, 460, 325, 521,
					233, 599, 437, 562 }, { 201, 81, 258, 81, 55, 172, 55, 202,
					115, 202, 55, 232, 55, 247, 55, 262, 115, 262, 55, 292, 199,
					172, 259, 172, 214, 232, 229, 262, 268, 292, 336, 172, 336,
					202, 336, 232, 336, 262, 336, 292, 55, 414, 55, 444, 115,
					444, 70, 474, 55, 489, 55, 504, 115, 504, 55, 534, 214,
					414, 199, 444, 259, 444, 214, 534, 336, 414, 396, 444, 381,
					474, 366, 489 } };
	// per level: two values per peg, matching pegCoords
	private final int[][] pegCounts = { { 10, 2, 4, 2, 8, 2, 18, 2 }, { 8, 2,
			8, 2, 7, 2, 3, 3, 3, 3, 7, 2, 3, 3, 3, 3, 3, 3 }, { 7, 2, 2, 3, 7,
			2, 3, 4, 12, 2, 2, 7, 10, 2, 3, 4 }, { 2, 2, 2, 2, 2, 6, 2, 2, 2, 2,
			2, 10, 2, 10, 2, 2, 12, 2, 12, 2 }, { 12, 2, 7, 2, 2, 15, 2, 9, 7,
			2, 2, 9 }, { 3, 2, 2, 5, 11, 2, 3, 4, 5, 2, 2, 3, 3, 3, 2, 5, 8, 2 },
			{ 2, 2, 2, 2, 2, 2, 10, 2, 2, 2, 2, 3, 2, 3, 2, 4, 2, 8, 4, 2, 4, 2,
					2, 8, 2, 5, 2, 2, 2, 1, 3, 1, 4, 1, 2, 1, 8, 2, 2, 2, 2, 2,
					2, 1, 2, 1, 6, 1, 4, 1, 2, 6, 2, 6 }, { 2, 2, 2, 2, 4, 2, 2,
					11, 2, 9, 2, 11, 10, 2, 8, 2 }, { 7, 2, 4, 2, 4, 2, 4, 2, 2,
					2, 2, 2, 2, 2, 5, 2, 2, 5, 5, 2, 7, 2, 3, 2, 3, 2 },
			{ 2, 2, 4, 2, 6, 2, 2, 2, 4, 4, 2, 2, 2, 2, 2, 2, 4, 2, 2, 2, 2, 2,
					4, 2, 4, 2 }, { 6, 2, 6, 2, 9, 2, 2, 15, 2, 4, 3, 5, 12, 2,
					2, 6, 2, 2, 5, 2 }, { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 4, 2, 2,
					2, 2, 2, 2, 2, 2, 10, 2, 12, 8, 2, 2, 2, 2, 2, 2, 2, 2, 2,
					6, 2 }, { 4, 2, 2, 2, 2, 2, 3, 2, 4, 2, 2, 2, 2, 2, 2, 2, 2,
					4, 6, 2, 4, 2, 2, 11, 2, 2, 2, 2 }, { 2, 2, 2, 3, 2, 3, 2, 3,
					2, 3, 2, 3, 2, 2, 2, 2, 9, 2, 2, 2, 4, 2, 2, 14, 2, 2, 2, 2,
					2, 2, 4, 2, 2, 16 }, { 4, 2, 2, 2, 2, 2, 2, 2, 6, 2, 2, 2, 2,
					4, 2, 2, 2, 2, 2, 2, 2, 2, 4, 2, 2, 2, 5, 2, 2, 6, 2, 2, 4,
					2, 2, 2 }, { 2, 6, 2, 2, 6, 2, 2, 2, 4, 2, 2, 2, 2, 2, 6, 2,
					2, 2, 2, 2, 2, 2, 2, 4, 8, 2, 2, 4, 2, 6 }, { 2, 2, 2, 2, 8,
					2, 2, 2, 6, 2, 15, 2, 2, 4, 3, 2, 2, 2, 4, 2, 2, 5, 2, 2, 2,
					2, 2, 2, 2, 10 }, { 2, 2, 2, 2, 6, 2, 2, 2, 2, 2, 5, 1, 6, 1,
					2, 2, 2, 2, 6, 2, 2, 4, 2, 4, 4, 2, 2, 4, 4, 2, 6, 2, 2, 2,
					6, 2, 2, 2, 6, 2, 6, 2, 2, 2, 2, 2, 4, 1, 6, 1, 2, 2, 2, 2,
					6, 2, 4, 2, 2, 6, 2, 6, 4, 2, 6, 2, 2, 2, 2, 1, 2, 5 } };
	// per level: slider positions as x, y pairs
	private final float[][] sliderCoords = { { 98, 552 }, { 379, 264 },
			{ 401, 94 }, { 25, 541, 408, 541 }, { 36, 235, 36, 534 },
			{ 417, 177, 415, 571 }, { 143, 237, 292, 236 },
			{ 36, 571, 415, 550 }, { 342, 374, 341, 478 },
			{ 8, 250, 176, 408, 411, 549 }, { 30, 131, 424, 455, 420, 631 },
			{ 215, 202, 14, 611, 401, 605 }, { 49, 122, 399, 209, 67, 591 },
			{ 197, 158, 291, 274, 418, 388 }, { 53, 247, 38, 526, 94, 642 },
			{ 244, 37, 126, 190, 29, 496, 415, 442 },
			{ 240, 114, 407, 114, 35, 349, 416, 341 }, { 276, 235 } };
	/**
	 * Holds one Slider per pair in the current sliderCoords row. The row's pair count also lowers
	 * the star limit computed in update.
	 */
	public Slider[] sliders;
	/**
	 * Selects the row used in all three tables; initLevel sets it to GameState.level - 30.
	 */
	private int levelIndex;
	/**
	 * Holds the largest value passed to createSkill since the last resetLevel.
	 */
	public int maxStreak;
	/**
	 * hints only goes down, through initItems, and stops at zero; it drives the on-screen count,
	 * the star rating and the reward. bonusTimer2 is set to 50 when the intro ends on level 30,
	 * and draw shows the arrow while it is positive.
	 */
	private int hints, bonusTimer2;

	/**
	 * Scene images are loaded before initLevel so that the objects it creates can use them.
	 */
	public LevelScene(TotoSurfaceView view) {
		super(view);
		Assets.loadScene3();
		initLevel();
		initStage();
	}
	@Override
	protected void checkAchievements() {
		// Achievement 7 is checked only while it is unearned; it needs three stars on each of the
		// 18 levels 30 to 47.
		if (GameState.achievements[7] > 0) {
		}
		else 
		{
			boolean allDone = true;
			for (int i = 0; i < 18; i++) {
				if (GameState.levelStars[i + 30] != 3)
					allDone = false;
			}
			if (allDone) {
				reachAchievement(7);
			}
		}
		// Achievement 9 needs three stars on every level from 0 through 57.
		if (GameState.achievements[9] > 0) {
		} else 
		{
			boolean allDone = true;
			for (int i = 0; i < 58; i++) {
				if (GameState.levelStars[i] != 3)
					allDone = false;
			}
			if (allDone) {
				reachAchievement(9);
			}


		}
	}

	@Override
	public void releaseLevelAssets() {
		applyActiveItems();
		Assets.freeBattleImages();
		Assets.recycleScene3();
	}

	/**
	 * Returns the hint count without changing it.
	 */
	public int initSlots() {
		return hints;
	}

	/**
	 * Uses up one hint; at zero nothing changes, so hints never goes negative.
	 */
	public void initItems() {
		if (hints > 0)
			hints--;
	}
	public void applyActiveItems() {
		
	}

	@Override
	public boolean handleKey(int keyCode, KeyEvent event) {
		return super.handleKey(keyCode, event);
	}

	@Override

	public boolean handleTouch(MotionEvent event) {
		// In state 1 touches are ignored, and in state 2 they go to pauseMenu. In state 0, a
		// touch-down inside the scaled rect pauses the game; otherwise the pause overlay gets the
		// event while paused. The player gets events only after the intro and while getState() is
		// 5.
		if (state == 1)
			;
		else if (state == 2) {

			pauseMenu.handleTouch(event);
		} else if (state == 0) {
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& HitRects.containsScaled(HitRects.fullSizeRect,
							event.getX(), event.getY()) && !paused) {
				pauseGame();
			} else {
				if (paused) {
					pauseOverlay.handleTouch(event);
				} else {
					if(isIntroDone()&&getState()==5)
					player.onTouchEvent(event);
				}
			}
		}
		return false;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// Later draws cover earlier ones. In state 2 the actors, player and HUD are skipped, so
		// the board menu sits over the bare backdrop and pegs.
		canvas.drawBitmap(Assets.sc3, 0, 0, paint);
		canvas.drawBitmap(Assets.groundAlt, 0, 118, paint);
		if (state != 2) {
			for (int i = 0; i < bulletActors.length; i++) {
				bulletActors[i].draw(canvas, paint);
			}
		}
		drawBackdrop(canvas, paint);
		for (int i = 0, len = pegs.length; i < len; i++) {
			pegs[i].draw(canvas, paint);
		}
		if (state != 2)
			player.draw(canvas, paint);
		canvas.drawBitmap(Assets.fui1, 0, 731, paint);
		canvas.drawBitmap(Assets.backTop, 204, 754, paint);

		if (state != 2) {
			if (hints > 0) {
				// Scales the hint icon to 60% around its own top-left corner so it stays anchored.
				// Resetting the matrix to null keeps later draws unscaled.
				GameState.matrix.setScale(0.6f, 0.6f, 10f, 767);
				canvas.setMatrix(GameState.matrix);
				canvas.drawBitmap(Assets.helpCue14, 10f, 767, paint);
				canvas.setMatrix(null);
				canvas.drawBitmap(Assets.cheng, 52, 776, paint);
				NumberRenderer.drawSmallNumber(hints, canvas, paint, 69, 775);
			}
			if (bonusTimer2 > 0) {
				canvas.drawBitmap(Assets.arrow, 162, 355, paint);
			}
			for (int i = 0; i < sliders.length; i++) {
				sliders[i].draw(canvas, paint);
			}
			for (int i = 0; i < bulletList.size(); i++) {
				// Monsters whose state is 1, 3 or 4 are left undrawn.
				if (((Monster) bulletList.get(i)).getState() != 1
						&& ((Monster) bulletList.get(i)).getState() != 3
						&& ((Monster) bulletList.get(i)).getState() != 4)
					((Monster) bulletList.get(i)).draw(canvas, paint);
			}
			for (int i = 0; i < enemyList.size(); i++) {
				((Particle) enemyList.get(i)).draw(canvas, paint);
			}
			scoreActor.draw(canvas, paint);
			canvas.drawBitmap(Assets.pause, 4, 6, paint);
			if (!isIntroDone()) {
				// Shows three countdown images in separate windows with blank gaps between them.
				// For example, introTimer 70 shows readyParts[0], 40 shows readyParts[1], 10 shows
				// readyParts[2], and 25 shows nothing.
				if (introTimer > 60 && introTimer < 80)
					canvas.drawBitmap(Assets.readyParts[0], 149, 310, paint);
				else if (introTimer > 30 && introTimer < 50) {
					canvas.drawBitmap(Assets.readyParts[1], 166, 310, paint);
				} else if (introTimer < 20)
					canvas.drawBitmap(Assets.readyParts[2], 193, 306, paint);
			}
		}
		// Overlays are drawn last so they cover the whole board.
		if (state == 1)
			cardPanel.draw(canvas, paint);
		else if (state == 2)
			pauseMenu.draw(canvas, paint);
		if (paused && state == 0)
			pauseOverlay.draw(canvas, paint);

	}

	@Override
	public void initLevel() {
		Assets.loadBattleImages();
		// Levels in this scene are numbered from 30, so the table row is level - 30; a
		// level below 30 or past the last table row makes the array lookups in this method throw.
		levelIndex = GameState.level - 30;
		// Every call restores 10 hints, and with them 10 fresh Monsters in bulletList, each marked
		// as intro.
		hints = maxHints;
		difficulty = 1;
		GameState.pendingSpecial = 3;
		player = new LaunchScene(this);
		pauseOverlay = new MenuPanel(this);
		// Preallocates 50 effects and 20 particles that are only updated and drawn, never resized.
		bulletActors = new Effect[50];
		pauseMenu = new BoardView(this);
		for (int i = 0; i < bulletActors.length; i++) {
			bulletActors[i] = new Effect(this, 0);
		}
		enemyList = new ArrayList<Particle>(20);
		for (int i = 0; i < 20; i++) {
			enemyList.add(createEnemy(1));
		}
		scoreActor = new Meter(this);

		// Each peg reads its two pegCounts values at the same indices as its coordinates, so both
		// rows must have equal length. For example, level 30 has 8 floats, giving 4 pegs, the
		// first at (45, 609) with values 10 and 2.
		int pegsLength = pegCoords[levelIndex].length / 2;
		pegs = new Pin[pegsLength];
		for (int i = 0; i < pegsLength; i++) {
			pegs[i] = new Pin(pegCoords[levelIndex][i * 2],
					pegCoords[levelIndex][i * 2 + 1],
					pegCounts[levelIndex][i * 2],
					pegCounts[levelIndex][i * 2 + 1]);
		}
		// Level 30's row {98, 552} gives a single slider.
		int sliderLength = sliderCoords[levelIndex].length / 2;
		sliders = new Slider[sliderLength];
		for (int i = 0; i < sliderLength; i++) {
			sliders[i] = new Slider();
			sliders[i].setPosition(sliderCoords[levelIndex][i * 2],
					sliderCoords[levelIndex][i * 2 + 1]);
		}

		bulletList = new ArrayList<Monster>(hints);
		for (int i = 0; i < hints; i++) {
			bulletList.add(createBullet(3));
			((Monster) bulletList.get(i)).setIntro(true);
		}
		cardPanel = new Solver();
		// In update, pendingPairs is consumed two entries at a time as arguments to
		// cardPanel.start.
		pendingPairs = new ArrayList<Byte>(4);
		SoundManager.playRunMusic();
	}

	@Override
	public void resetLevel() {
		resetRound();
		// resetRound runs first; the streak, arrow timer, score and high-score flag are then
		// cleared on top of it.
		maxStreak = 0;
		bonusTimer2 = 0;
		GameState.score = 0;
		newHighScore = false;
	}

	/**
	 * Keeps only the largest n seen, e.g. calls with 3, 7 and 5 leave 7.
	 */
	public void createSkill(int n) {
		if (n > maxStreak)
			maxStreak = n;
	}

	@Override
	public void update() {
		// In state 8, updateBoss runs each frame before any timer or play logic.
		if(getState()==8)
		{
			updateBoss();
		}
		tick++;
		// Each timer block counts down. When its timer reaches zero it performs one transition and
		// returns, so nothing else runs that frame.
		if (victoryTimer > 0) {
			victoryTimer--;
			if (victoryTimer == 0) {
				SoundManager.pauseMusic();
				SoundManager.playSound(10);
				surfaceView.setScreenState(12);
				surfaceView.titleScene.requestSwitch(11);
				return;
			}
		}
		// Restarts the same level, because level is left unchanged before initLevel reads it.
		if (defeatTimer > 0) {
			defeatTimer--;
			if (defeatTimer == 0) {
				applyActiveItems();
				initLevel();
				resetLevel();

				surfaceView.reLoad();
				return;
			}
		}
		if (bonusTimer > 0) {
			bonusTimer--;
			// When the bonus delay ends, the next level is loaded in place by advancing
			// level before initLevel reads it.
			if (bonusTimer == 0) {
				GameState.level++;
				applyActiveItems();
				System.gc();
				initLevel();
				resetLevel();

				surfaceView.reLoad();
				return;
			}
		}
		// Set to 1 when hints run out. When it ends, progress is saved and the board menu opens
		// with GameState.randomInt(14), replaced by pendingHint when that is positive.
		if (levelEndTimer > 0) {
			levelEndTimer--;
			if (levelEndTimer == 0) {
				saveProgress();
				GameState.save();
				SoundManager.pauseMusic();
				state = 2;
				pauseMenu.enterMenuMode();
				pauseMenu.loadBoard(GameState.randomInt(14));
				if (pendingHint > 0) {
					pauseMenu.loadBoard(pendingHint);
				}
				return;
			}
		}
		// clearTimer counts up from 1. Value 1 does the scoring once, values 2 to 9 only pass
		// time, and from 10 onward the card panel is driven.
		if (clearTimer > 0) {

			if (clearTimer == 1) {
				// Only a strictly higher score replaces the stored best; a tie counts as no new
				// high score.
				if (GameState.score > GameState.levelScores[GameState.level]) {
					newHighScore = true;
					GameState.levelScores[GameState.level] = GameState.score;
				} else {
					newHighScore = false;
				}

				// star rating: remaining hints compared with a per-level limit
				int limit = 10 - sliderCoords[levelIndex].length / 2;
				if (levelIndex >= 7)
					limit -= 2;
				else if (levelIndex >= 3)
					limit -= 1;
				if (hints >= limit) {
					GameState.stars = 3;
				} else if (hints >= limit - 2) {
					GameState.stars = 2;
				} else
					GameState.stars = 1;
				// The stored star count only rises, so a worse replay keeps the earlier rating.
				if (GameState.levelStars[GameState.level] < GameState.stars) {
					GameState.levelStars[GameState.level] = GameState.stars;
				}
				// For example, level 30 with 8 hints and no new high score gives 8*5 + 1*5 = 45.
				// With a new high score of 1000 it gives 40 + 10 + 50 = 100.
				if (!newHighScore)
					GameState.reward = hints * 5 + (GameState.level - 30 + 1) * 5;
				else
					GameState.reward = (int) (hints * 5 +
							(GameState.level - 30 + 1) * 10 + (int) (GameState.score * .05f));

				// The cap is applied before the doubling below, so with variant 8 the bonus can
				// reach 10000.
				if (GameState.reward > 5000)
					GameState.reward = 5000;

				if (GameState.variant == 8)
					GameState.reward = GameState.reward * 200 / 100;
				GameState.coins = (GameState.coins + GameState.reward);
				GameState.playTime = getElapsedTime();
				buildNextLevelList();
				checkAchievements();
				// The next level unlocks only when the level just cleared is the newest one
				// unlocked.
				if (GameState.level == GameState.maxLevel + 30)
					GameState.maxLevel++;
				updateElapsed();
				GameState.save();
				// State 1 makes draw show cardPanel and makes touches be ignored.
				state = 1;
				player.armSwitch();

			} else if (clearTimer >= 10) {

				// While the panel is idle, each queued pair starts it once with a sound. Once the
				// queue is empty in state 1, the board menu opens with the results and the frame
				// ends.
				if (surfaceView.finishSuccess()) {
					if (!cardPanel.isActive()) {
						if (pendingPairs.size() > 0) {
							cardPanel.start(pendingPairs.get(0),
									pendingPairs.get(1));
							;
							SoundManager.playSound(31);
							pendingPairs.remove(0);
							pendingPairs.remove(0);
						} else if (state == 1) {
							state = 2;
							SoundManager.pauseMusic();
							pauseMenu.startBoardMode(GameState.score,
									GameState.reward, GameState.stars,
									newHighScore);
							return;
						}
					} else {
						cardPanel.updateHitRect();
					}
				}
			}
			clearTimer++;
		}
		// While paused, the overlay is released every frame and neither intro nor play advances.
		if (paused)
			pauseOverlay.release();
		else if (introTimer > 0) {
			// The intro plays ticks at 80 and 50 and resumes music at 20. At 1 it switches the
			// screen, and on level 30 it also starts the arrow. The return keeps play from running
			// during any intro frame.
			if (introTimer == 80) {
				SoundManager.playTickSound();
			} else if (introTimer == 50) {
				SoundManager.playTickSound();
			} else if (introTimer == 20) {
				SoundManager.resumeBackground();
			} else if (introTimer == 1) {
				if (GameState.level == 30)
					bonusTimer2 = 50;
				surfaceView.changeWeiBoScreen(3);
			}
			introTimer--;
			return;
		} else if (state == 2) {
			pauseMenu.update();
		} else {
			if(getState()!=5)return;
			// Play stops once a level-end or clear timer has started, or outside state 0.
			if (state != 0 || levelEndTimer > 0 || clearTimer > 0)
				;
			else {
				// flag3 starts true only when no hints remain, and any active Monster clears it.
				// flag2 stays true only if every active slider is triggered; inactive sliders are
				// skipped. The clear check runs before any Monster updates, so a clear in the same
				// frame takes priority over running out.
				boolean flag3 = hints == 0;
				boolean flag2 = true;
				for (int i = 0; i < sliders.length; i++) {
					sliders[i].updateHitRect();
					if (sliders[i].isActive() && !sliders[i].isTriggered())
						flag2 = false;
				}
				if (flag2) {
					clearTimer = 1;
				} else {
					player.update();
					scoreActor.update();
					for (int i = 0; i < bulletList.size(); i++) {
						((Monster) bulletList.get(i)).update();
						if (((Monster) bulletList.get(i)).isActive())
							flag3 = false;
					}

					if (flag3 && !flag2)
						levelEndTimer = 1;
					// Effects and particles refresh their hit rects only on frames where the level
					// is neither cleared nor idle.
					for (int i = 0; i < bulletActors.length; i++) {
						bulletActors[i].updateHitRect();
					}
					for (int i = 0; i < enemyList.size(); i++)
						((Particle) enemyList.get(i)).updateHitRect();
				}
			}
		}
	}
}
