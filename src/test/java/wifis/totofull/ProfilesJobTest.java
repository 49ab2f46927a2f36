package wifis.totofull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.junit.Test;

import wifis.birdname.Config;

/**
 * The first run asks a name; the name plate's panel adds (at most five), selects, renames and deletes players,
 * each with own save files.
 */
public class ProfilesJobTest extends GameTestBase {
	private static Properties users() throws IOException {
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(new File(GameHarness.DATA_DIR, "allUserName.cfg"));
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}

	private static boolean hasSaves(String id) {
		return new File(GameHarness.DATA_DIR, id + ".cfg").exists() && new File(GameHarness.DATA_DIR, id + "em.cfg").exists();
	}

	/** Types a name into the open name dialog and confirms it. */
	private void name(String s) {
		assertNotNull(game.dialog());
		game.text(s);
		game.button("positive");
		game.waitFrames(2);
	}

	@Test
	public void addSelectRenameDelete() throws IOException {
		game.start();
		assertTrue(game.waitForScreen(20, 15000));
		game.waitMs(1500);
		// first run: the name-input box's OK opens the name dialog (once the menu has faded in)
		game.tap(250, 445);
		for (int i = 0; i < 20 && game.dialog() == null; i++) {
			game.waitMs(250);
			game.tap(250, 445);
		}
		name("Alice");
		assertEquals("Alice", Config.selectedUserName);
		String alice = Config.selectedUserId;
		assertTrue(hasSaves(alice));

		// the name plate opens the panel; "+ new" adds a player, who becomes the current one
		game.tap(200, 760);
		game.waitFrames(2);
		game.tap(250, 320);
		name("Bob");
		assertEquals("Bob", Config.selectedUserName);
		String bob = Config.selectedUserId;
		assertFalse(bob.equals(alice));
		assertTrue(hasSaves(bob));
		assertEquals("2", users().getProperty("userCount"));

		// rows list the newest first: pick Alice (second row), then OK
		game.tap(250, 310);
		game.waitFrames(2);
		game.tap(150, 520);
		game.waitFrames(2);
		assertEquals("Alice", Config.selectedUserName);
		assertEquals("Alice," + alice, users().getProperty("userStore1"));

		// rename the current player: the id and its files stay
		game.tap(200, 760);
		game.waitFrames(2);
		game.tap(250, 265);
		game.waitFrames(2);
		game.tap(150, 480);
		name("Carol");
		game.waitFrames(2);
		assertEquals("Carol", Config.selectedUserName);
		assertEquals(alice, Config.selectedUserId);
		assertEquals("Carol," + alice, users().getProperty("userStore1"));

		// delete asks yes/no; yes removes the player and the save file, Bob is current again
		game.tap(250, 265);
		game.waitFrames(2);
		game.tap(330, 480);
		game.waitFrames(2);
		game.tap(160, 420);
		game.waitFrames(4);
		assertEquals("1", users().getProperty("userCount"));
		assertEquals("Bob", Config.selectedUserName);
		assertFalse(new File(GameHarness.DATA_DIR, alice + ".cfg").exists());
		assertTrue(hasSaves(bob));

		// at most five players: the "+ new" row (below the last player's row) is gone at five
		for (int n = 1; n < 5; n++) {
			game.tap(240, 272 + 42 * n);
			name("P" + n);
		}
		assertEquals("5", users().getProperty("userCount"));
		game.tap(240, 272 + 42 * 5);
		assertNull(game.dialog());
	}
}
