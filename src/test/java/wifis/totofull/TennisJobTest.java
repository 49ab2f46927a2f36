package wifis.totofull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import wifis.graphics.GameState;
import wifis.screen.GameScreen3;
import wifis.screen.LevelScene;

/** The first tennis level, started from the map's tennis grid, is won with one shot; the progress is saved. */
public class TennisJobTest extends GameTestBase {
	@Test
	public void firstTennisLevelIsWonAndSaved() {
		startToMenu("P1");
		// The tennis grid opens with the reward card of story stage 10 (unlockedB); the save is set
		// as a saved game holds it after that stage.
		GameState.clearedLevels = 10;
		GameState.unlockedB = 1;
		GameState.save();
		openMap();
		game.tap(290, 160);
		game.waitMs(500);
		game.tap(132, 235);
		assertTrue(game.waitForScreen(40, 10000));
		LevelScene level = (LevelScene) game.view().gameScene;
		assertEquals(30, GameState.level);

		// After the stage intro and the countdown a bullet lies on the sling.
		for (int i = 0; i < 600 && level.player.projectile == null; i++)
			game.waitMs(50);
		assertNotNull(level.player.projectile);
		// One shot up and to the left bounces off the pegs onto the level's only slider.
		game.drag(240, 700, 200, 450, 600);
		for (int i = 0; i < 600 && level.state != 2; i++)
			game.waitMs(50);
		assertEquals(2, level.state);
		assertEquals(1, GameState.maxLevel);
		assertTrue(GameState.levelStars[30] > 0);

		// The result board's right button returns to the map.
		// (the board takes its buttons once it has opened)
		for (int i = 0; i < 30 && !game.waitForScreen(11, 1000); i++)
			game.tap(343, 488);
		assertEquals(11, game.view().getScreenState());
		byte stars = GameState.levelStars[30];
		GameState.maxLevel = 0;
		GameState.levelStars[30] = 0;
		GameState.loadState();
		assertEquals(1, GameState.maxLevel);
		assertEquals(stars, GameState.levelStars[30]);

		// The level went back to the map through the switch's own request; the records page's
		// shoot level started next is still the shoot level.
		GameState.unlockedC = 1;
		game.waitMs(1500);
		game.tap(272, 414);
		game.waitMs(500);
		game.tap(357, 504);
		assertTrue(game.waitForScreen(40, 10000));
		assertTrue(game.view().gameScene instanceof GameScreen3);
	}
}
