package wifis.totofull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

import wifis.graphics.GameState;
import wifis.screen.GameScreen2;

/**
 * The menu's PLAY button slides to the level map; an area opens only once its stages are
 * unlocked; back closes it; home returns to the menu; OK starts the next uncleared story stage.
 */
public class LevelMapJobTest extends GameTestBase {
	/** The map's lower middle (under an open area's panel, clear of the blinking marker). */
	private static boolean sameLowerMiddle(Bitmap a, Bitmap b) {
		for (int y = 560; y < 620; y += 4)
			for (int x = 200; x < 280; x += 4)
				if (a.getPixel(x, y) != b.getPixel(x, y))
					return false;
		return true;
	}

	@Test
	public void mapOpensUnlockedAreasAndStartsTheNextStage() {
		startToMenu("P1");
		// a saved game with the first area's five stages and one more cleared
		GameState.clearedLevels = 6;
		GameState.levelStars[0] = 3;
		GameState.save();

		openMap();
		Bitmap map = game.frame();

		game.tap(90, 270); // area 3 is still locked
		game.waitMs(300);
		assertTrue(sameLowerMiddle(map, game.frame()));
		game.tap(140, 390); // area 2 opens
		game.waitMs(300);
		assertFalse(sameLowerMiddle(map, game.frame()));
		game.key(android.view.KeyEvent.KEYCODE_BACK);
		game.waitMs(300);
		assertTrue(sameLowerMiddle(map, game.frame()));

		game.tap(70, 600); // home
		assertTrue(game.waitForScreen(20, 10000));
		game.waitMs(1500);

		openMap();
		game.tap(390, 600); // OK
		assertTrue(game.waitForScreen(40, 10000));
		assertEquals(GameScreen2.class, game.view().gameScene.getClass());
		assertEquals(6, GameState.level);
	}
}
