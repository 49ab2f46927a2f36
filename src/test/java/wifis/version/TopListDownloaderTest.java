package wifis.version;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;
import wifis.birdname.HttpUploader;
import wifis.totofull.GameHarness;

/** Top-15 named birds: top15.jsp -> boardfile.cfg (TopListDownloader) -> the result board's entries (TopEntryLoader). */
@RunWith(RobolectricTestRunner.class)
public class TopListDownloaderTest {

	@Before
	public void setUp() {
		GameServer.start();
		GameServer.reset();
		GameHarness.clearData();
		GameHarness.DATA_DIR.mkdirs();
	}

	@After
	public void tearDown() {
		GameServer.stop(); // frees port 80 for other runs on this machine
	}

	private static void nameBird(String user, String bird, int page, int face) {
		// the fields in the order RankPanel uploads them
		assertTrue(HttpUploader.upload(Arrays.asList("dev1", "id-" + user, bird, "" + page, "" + face, user, "kill", "1"),
				"http://rank.example/importdata/update_brid.jsp"));
	}

	@Test
	public void namedBirdsReachTheBoardBySlot() {
		assertNull(TopEntryLoader.getTopEntry(0)); // nothing downloaded yet

		nameBird("Ann", "Fluffy", 1, 4);
		nameBird("Bob", "Rex", 3, 15);
		new TopListDownloader().run();
		assertArrayEquals(new String[] { "Ann", "4", "Fluffy" }, TopEntryLoader.getTopEntry(0));
		assertArrayEquals(new String[] { "null", "null", "null" }, TopEntryLoader.getTopEntry(1)); // a slot not yet named
		assertArrayEquals(new String[] { "Bob", "15", "Rex" }, TopEntryLoader.getTopEntry(2));
		assertNull(TopEntryLoader.getTopEntry(3));

		GameServer.stop(); // no server: the last downloaded board stays
		new TopListDownloader().run();
		assertArrayEquals(new String[] { "Bob", "15", "Rex" }, TopEntryLoader.getTopEntry(2));
	}
}
