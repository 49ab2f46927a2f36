package wifis.totofull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import wifis.game.items.PlayerSprite;
import wifis.graphics.GameState;
import wifis.screen.GameScreen3;

/** The shoot level, started from the map's records page, plays to game over and keeps its record. */
public class ShootJobTest extends GameTestBase {
	@Test
	public void shootLevelPlaysToGameOverWithARecord() {
		startToMenu("P1");
		// No play path sets unlockedC (the shoot level's unlock flag); the save is set as a saved
		// game would hold it.
		GameState.unlockedC = 1;
		GameState.save();
		openMap();
		game.tap(272, 414);
		game.waitMs(500);
		game.tap(357, 504);
		assertTrue(game.waitForScreen(40, 10000));
		GameScreen3 shoot = (GameScreen3) game.view().gameScene;
		assertEquals(59, GameState.level);

		// Three taps on birds in flight, each costing one of the 12 shots.
		for (int i = 0; i < 1200 && GameScreen3.ammo != 9; i++) {
			game.waitMs(50);
			for (PlayerSprite bird : shoot.attackActors) {
				RectF r = bird.getRect();
				if (GameScreen3.ammo > 9 && bird.isTargetable() && r.centerX() > 20 && r.centerX() < 460 && r.centerY() > 60
						&& r.centerY() < 720) {
					game.tap(r.centerX(), r.centerY());
					break;
				}
			}
		}
		assertEquals(9, GameScreen3.ammo);

		// Birds that fly off the screen cost the three lives; then the game-over board shows.
		for (int i = 0; i < 2400 && shoot.state != 2; i++)
			game.waitMs(50);
		assertEquals(2, shoot.state);
		assertTrue(GameScreen3.lives <= 0);
		assertTrue(GameState.bestKillCount > 0);
		assertTrue(GameState.bestTimes[1] > 0);
		// the record is this run's own time, as the board shows it (h:m:s) from the frame after state 2
		game.waitFrames(2);
		Object board = ReflectionHelpers.getField(shoot, "pauseMenu");
		int shown = (int) ReflectionHelpers.getField(board, "hours") * 3600 + (int) ReflectionHelpers.getField(board, "minutes") * 60
				+ (int) ReflectionHelpers.getField(board, "seconds");
		assertTrue(GameState.bestTimes[1] + " ms, board " + shown + " s", Math.abs(GameState.bestTimes[1] / 1000 - shown) <= 1);

		// The board's right button returns to the map; the record is in the save.
		// (the board takes its buttons once it has opened)
		for (int i = 0; i < 30 && !game.waitForScreen(11, 1000); i++)
			game.tap(343, 488);
		assertEquals(11, game.view().getScreenState());
		int kills = GameState.bestKillCount;
		long time = GameState.bestTimes[1];
		GameState.bestKillCount = 0;
		GameState.bestTimes[1] = 0;
		GameState.loadState();
		assertEquals(kills, GameState.bestKillCount);
		assertEquals(time, GameState.bestTimes[1]);
	}
}
