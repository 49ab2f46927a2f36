package wifis.totofull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import wifis.effects2.SubScene;
import wifis.graphics.GameState;

/**
 * The settings scene's music and sound toggles outlive a restart; its UFO show plays to its end with the game still
 * answering; the exit dialog's back returns, exit closes.
 */
public class MenuSettingsJobTest extends GameTestBase {
	@Test
	public void togglesKeptAndExitDialog() {
		startToMenu("Alice");
		// top-left button: the UFO/settings scene (mode 4)
		game.tap(150, 370);
		for (int i = 0; i < 100 && game.view().menuScene.mode != 4; i++)
			game.waitMs(50);
		assertEquals(4, game.view().menuScene.mode);
		// the scene zooms in before its buttons answer
		game.waitFrames(15);
		assertTrue(GameState.musicEnabled && GameState.soundEnabled);
		game.tap(160, 230);
		game.tap(310, 230);
		assertFalse(GameState.musicEnabled);
		assertFalse(GameState.soundEnabled);
		// the middle button plays the UFO show (birds drop, missiles hit them); it ends by itself after about 1530 ticks
		SubScene ufo = ReflectionHelpers.getField(game.view().menuScene, "subScene");
		game.tap(238, 230);
		assertTrue(ufo.isActive());
		for (int i = 0; i < 1200 && ufo.isActive(); i++)
			game.waitMs(100);
		assertFalse(ufo.isActive());
		game.tap(420, 760);
		for (int i = 0; i < 100 && game.view().menuScene.mode != 1; i++)
			game.waitMs(50);
		assertEquals(1, game.view().menuScene.mode);

		// back opens the exit dialog (mode 6); its back button returns to the menu
		game.waitFrames(2);
		game.key(KeyEvent.KEYCODE_BACK);
		game.waitFrames(2);
		assertEquals(6, game.view().menuScene.mode);
		game.tap(300, 420);
		assertEquals(1, game.view().menuScene.mode);
		// exit ends the program
		game.key(KeyEvent.KEYCODE_BACK);
		game.waitFrames(2);
		game.tap(170, 420);
		assertTrue(game.exited);

		// a restart on the same data (a new process starts with both flags on) reads the toggles back off
		GameState.musicEnabled = GameState.soundEnabled = true;
		game.exited = false;
		game.start();
		assertTrue(game.waitForScreen(20, 15000));
		assertFalse(GameState.musicEnabled);
		assertFalse(GameState.soundEnabled);
	}
}
