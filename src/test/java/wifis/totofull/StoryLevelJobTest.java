package wifis.totofull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

import wifis.game.items.PlayerSprite;
import wifis.graphics.ConfigFiles;
import wifis.graphics.GameState;
import wifis.graphics.MathUtil;
import wifis.screen.GameScreen2;

/**
 * The first story stage is played from the map: the birds fly in, shots hit and kill them and
 * the score and coins rise; pause holds the field; the first-clear reward card is taken, the result
 * board shows, and its map button returns to the map with the progress saved in the player's file.
 * The second stage opens the loadout, where the first card goes into the one slot and START plays.
 */
public class StoryLevelJobTest extends GameTestBase {
	/** The sky where the birds fly, above the pause menu and the hints. */
	private static boolean sameField(Bitmap a, Bitmap b) {
		for (int y = 0; y < 280; y += 2)
			for (int x = 0; x < 480; x += 2)
				if (a.getPixel(x, y) != b.getPixel(x, y))
					return false;
		return true;
	}

	private static boolean birdFlying(GameScreen2 level) {
		if (level.attackActors != null)
			for (PlayerSprite bird : level.attackActors)
				if (bird != null && bird.isActive()) // the game thread may still be filling the array
					return true;
		return false;
	}

	/** Flicks the sling from (240, 600) toward the first bird on the field (straight up when none is). */
	private void shootAtBird(GameScreen2 level) {
		float tx = 240, ty = 300;
		for (PlayerSprite bird : level.attackActors)
			if (bird.isActive()) {
				tx = bird.getCenterX();
				ty = bird.getCenterY();
				break;
			}
		float dx = tx - 240, dy = Math.min(ty - 600, -40);
		float len = (float) Math.sqrt(dx * dx + dy * dy);
		game.drag(240, 600, 240 + dx * 150 / len, 600 + dy * 150 / len, 240);
		game.waitMs(250);
	}

	@Test
	public void firstStageIsPlayedToTheBoardAndSaved() {
		startToMenu("P1");
		openMap();
		game.tap(390, 600); // OK: the next stage, the first
		assertTrue(game.waitForScreen(40, 10000));
		GameScreen2 level = game.view().gameScene;
		assertEquals(0, GameState.level);

		// map scroll, stage intro, then the battle with its first bird
		for (int i = 0; i < 1200 && !birdFlying(level); i++)
			game.waitMs(50);
		assertEquals(5, level.getState());
		game.waitMs(1000);

		// pause holds the field; the pause menu's first row resumes
		game.tap(30, 30);
		game.waitMs(300);
		Bitmap paused = game.frame();
		game.waitMs(600);
		assertTrue(sameField(paused, game.frame()));
		game.tap(240, 384);
		game.waitMs(600);
		assertTrue(!sameField(paused, game.frame()));

		for (int i = 0; i < 300 && !level.isFinished(); i++) {
			shootAtBird(level);
			if (i == 10)
				assertTrue(GameState.score > 0);
		}
		assertTrue(level.isFinished());
		assertTrue(GameState.coins > 0); // kills pay coins; ten shots may still only have hurt the first birds

		// the reward card (tap to take it), then the result board
		for (int i = 0; i < 40 && level.state != 2; i++) {
			game.tap(240, 450);
			game.waitMs(500);
		}
		assertEquals(2, level.state);
		assertEquals(1, GameState.clearedLevels);
		byte stars = GameState.levelStars[0];
		int score = GameState.levelScores[0];
		assertTrue(stars >= 1 && stars <= 3 && score > 0);

		// the board takes its buttons once it has opened; the right one returns to the map
		for (int i = 0; i < 30 && !game.waitForScreen(11, 1000); i++)
			game.tap(343, 488);
		assertEquals(11, game.view().getScreenState());
		byte[] saved = ConfigFiles.readConfigFile();
		assertEquals(1, saved[23]);
		assertEquals(stars, saved[24]);
		assertEquals(score, MathUtil.bytesToInt(saved, 160));

		// the next stage opens the loadout: the first clear gave one card and one slot for it;
		// the card fills the slot and START begins the battle
		assertEquals(1, GameState.bulletSlotCount);
		game.waitMs(1500);
		game.tap(390, 600);
		assertTrue(game.waitForScreen(40, 10000));
		GameScreen2 second = game.view().gameScene;
		for (int i = 0; i < 600 && second.getState() != 1; i++)
			game.waitMs(50);
		assertEquals(1, second.bulletSlots.length);
		game.waitMs(1000);
		game.tap(40, 165);
		game.waitMs(300);
		assertEquals(GameState.cardIds[0], second.bulletSlots[0]);
		game.tap(164, 600);
		for (int i = 0; i < 100 && second.getState() != 5; i++)
			game.waitMs(50);
		assertEquals(5, second.getState());
	}

	/** Taps two birds of one type on the field (below the top bar's buttons): the love level pairs them. */
	private void pairBirds(GameScreen2 level) {
		for (PlayerSprite a : level.attackActors)
			for (PlayerSprite b : level.attackActors)
				if (a != b && onField(a) && onField(b) && a.getType() == b.getType()) {
					game.tap(a.getRect().centerX(), a.getRect().centerY());
					game.tap(b.getRect().centerX(), b.getRect().centerY());
					return;
				}
		game.waitMs(100);
	}

	private static boolean onField(PlayerSprite bird) {
		return bird != null && bird.isActive() && bird.getRect().centerY() > 70 && bird.getRect().centerX() > 10 && bird.getRect().centerX() < 470;
	}

	/** Sum of the pixels of the love grid's first cell, where its stars are drawn once it is cleared. */
	private static long firstCell(Bitmap grid) {
		long sum = 0;
		for (int y = 200; y < 250; y += 2)
			for (int x = 110; x < 155; x += 2)
				sum += grid.getPixel(x, y) & 0xffffff;
		return sum;
	}

	/**
	 * Love mode: the first love level, opened from the map's love grid (unlocked in the save), is won by pairing
	 * its birds once a pickup has given points; the win board shows stars and reward, and the clear is saved and
	 * shown on the grid.
	 */
	@Test
	public void firstLoveLevelIsWonAndSaved() {
		startToMenu("P1");
		GameState.clearedLevels = 15;
		GameState.unlockedD = 1;
		GameState.save();
		openMap();
		game.tap(200, 540); // the love grid
		game.waitMs(500);
		long unplayed = firstCell(game.frame());
		game.tap(132, 235); // its first level
		assertTrue(game.waitForScreen(40, 10000));
		GameScreen2 level = game.view().gameScene;
		assertEquals(48, GameState.level);
		for (int i = 0; i < 600 && level.getState() != 5; i++)
			game.waitMs(50);

		// the birds are paired as they come; the last pair waits until a pickup that no stone has hit is taken (points)
		for (int i = 0; i < 1000 && !level.isFinished() && !level.player.isDead(); i++) {
			for (int side = 0; side < 2; side++)
				if (level.gunActors[side].isReady() && level.gunActors[side].isIdle())
					game.tap(130 + side * 230, 596);
			if (GameState.score > 0 || GameState.roundKills < level.attackActors.length - 2 || level.player.healthBarHeight() < 30)
				pairBirds(level);
			else
				game.waitMs(100);
		}
		assertTrue(level.isFinished());
		for (int i = 0; i < 40 && level.state != 2; i++)
			game.waitMs(250);
		assertEquals(2, level.state);
		byte stars = GameState.levelStars[48];
		assertTrue(stars >= 1 && GameState.reward > 0);
		assertEquals(1, GameState.unlockedBonus);

		for (int i = 0; i < 30 && !game.waitForScreen(11, 1000); i++)
			game.tap(343, 488); // the board's right button: back to the map
		game.waitMs(1500);
		game.tap(200, 540);
		game.waitMs(500);
		assertTrue(firstCell(game.frame()) != unplayed);
		GameState.unlockedBonus = 0;
		GameState.levelStars[48] = 0;
		GameState.loadState();
		assertEquals(1, GameState.unlockedBonus);
		assertEquals(stars, GameState.levelStars[48]);
	}
}
