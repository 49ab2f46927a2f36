package wifis.totofull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import wifis.birdname.Config;
import wifis.graphics.GameState;

/**
 * The ranking board (opened from the award panel) reaches the rank achievements 20-22: each pops up, its flag is
 * saved in the player's file, and the award panel lights its icon.
 */
public class AchievementsJobTest extends GameTestBase {
	@Test
	public void rankAchievementsPopUpSavedAndListed() throws IOException {
		startToMenu("Alice");
		// bottom-right button: the award panel (mode 5)
		game.tap(326, 530);
		for (int i = 0; i < 100 && game.view().menuScene.mode != 5; i++)
			game.waitMs(50);
		assertEquals(5, game.view().menuScene.mode);
		game.waitFrames(2);
		// the icon of achievement 21 (second column, fifth row), not yet reached
		int before = game.frame().getPixel(150, 540);
		assertTrue(game.view().finishSuccess());

		// the rank button opens the board; the stand-in ranks this new player first
		game.tap(385, 750);
		for (int i = 0; i < 100 && GameState.achievements[22] <= 0; i++)
			game.waitMs(100);
		// the frame that reached them has saved them
		game.waitFrames(2);
		assertEquals(1, GameState.achievements[20]);
		assertEquals(1, GameState.achievements[21]);
		assertEquals(1, GameState.achievements[22]);
		// the pop-ups show one after another
		assertFalse(game.view().finishSuccess());
		// flags are in the player's own save record (bytes 84 + id)
		byte[] saved = Files.readAllBytes(new File(GameHarness.DATA_DIR, Config.selectedUserId + ".cfg").toPath());
		assertEquals(1, saved[84 + 20]);
		assertEquals(1, saved[84 + 22]);

		// back closes the board: the panel now shows the reached icon
		game.key(KeyEvent.KEYCODE_BACK);
		for (int i = 0; i < 100 && game.frame().getPixel(150, 540) == before; i++)
			game.waitMs(50);
		assertEquals(5, game.view().menuScene.mode);
		assertNotEquals(before, game.frame().getPixel(150, 540));
	}
}
