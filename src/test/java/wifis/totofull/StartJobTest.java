package wifis.totofull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

/** The launcher shows the logo, then the title, then the main menu. */
public class StartJobTest extends GameTestBase {
	@Test
	public void logoThenMainMenu() {
		game.start();
		assertTrue(game.activity instanceof TotoActivity);
		assertEquals(10, game.view().getScreenState());
		game.waitMs(500);
		Bitmap logo = game.frame();
		assertTrue(game.waitForScreen(20, 15000));
		game.waitMs(1500);
		assertFalse(logo.sameAs(game.frame()));
	}
}
