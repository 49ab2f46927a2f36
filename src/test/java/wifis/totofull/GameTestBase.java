package wifis.totofull;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.GameServer;

/**
 * A job run from the program's start, as a user runs it: each test class runs in its own JVM (surefire reuseForks=false)
 * because the game's thread and statics live as long as the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi", shadows = BitmapSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {
	protected final GameHarness game = new GameHarness();

	@Before
	public void freshInstall() {
		GameHarness.clearData();
		GameServer.start();
		GameServer.reset();
	}

	@After
	public void closeHarness() {
		game.close();
	}

	/** Starts the program and names the first player, which leaves the main menu (state 20) on screen. */
	protected void startToMenu(String player) {
		game.start();
		game.waitForScreen(20, 15000);
		game.waitMs(1500);
		game.tap(250, 445);
		// a slow machine may still be fading the menu in: the tap is taken only once it is done
		for (int i = 0; i < 20 && game.dialog() == null; i++) {
			game.waitMs(250);
			game.tap(250, 445);
		}
		game.text(player);
		game.button("positive");
		game.waitMs(1000);
	}

	/** From the main menu, opens the level map (state 11) and lets it slide in. */
	protected void openMap() {
		game.tap(326, 372);
		assertTrue(game.waitForScreen(11, 10000));
		game.waitMs(1500);
	}
}
