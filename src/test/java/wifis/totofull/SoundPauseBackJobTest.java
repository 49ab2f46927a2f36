package wifis.totofull;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;

import java.lang.reflect.Field;

import org.junit.Test;

import wifis.graphics.SoundManager;

/**
 * Menu music plays and a tap sounds while sound is on and not once it is off; pausing the activity stops the game
 * loop and the music, resuming brings both back; back leaves the level map for the menu.
 */
public class SoundPauseBackJobTest extends GameTestBase {
	private static Object soundManager(String field) throws Exception {
		Field f = SoundManager.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(null);
	}

	@Test
	public void soundPauseResumeBack() throws Exception {
		startToMenu("Alice");
		MediaPlayer music = (MediaPlayer) soundManager("effectPlayer");
		assertTrue(music.isPlaying());

		// a menu button sounds; in the settings scene the sound (not the music) is turned off
		SoundPool pool = (SoundPool) soundManager("soundPool");
		game.tap(150, 370);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.touchmenu));
		for (int i = 0; i < 100 && game.view().menuScene.mode != 4; i++)
			game.waitMs(50);
		game.waitFrames(15);
		game.tap(310, 230);
		game.tap(420, 760);
		for (int i = 0; i < 100 && game.view().menuScene.mode != 1; i++)
			game.waitMs(50);

		// now the play button is silent; it starts the slide to the level map
		shadowOf(pool).clearPlayed();
		game.tap(326, 370);
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.touchmenu));
		// the activity's pause stops the music and the game's loop: the map does not come
		new Instrumentation().callActivityOnPause(game.activity);
		assertTrue(TotoActivity.paused);
		assertFalse(music.isPlaying());
		game.waitMs(1500);
		assertNotEquals(11, game.view().getScreenState());
		// resume restarts both
		new Instrumentation().callActivityOnResume(game.activity);
		assertFalse(TotoActivity.paused);
		assertTrue(music.isPlaying());
		assertTrue(game.waitForScreen(11, 3000));

		// back on the level map returns to the menu
		game.waitMs(1000);
		game.key(KeyEvent.KEYCODE_BACK);
		assertTrue(game.waitForScreen(20, 3000));
	}
}
