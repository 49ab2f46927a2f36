package wifis.graphics;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wifis.birdname.Config;
import wifis.totofull.GameHarness;

/** The per-user save record (<id>.cfg, 1500 bytes) and the shop slots (<id>em.cfg, 50 bytes). */
@RunWith(RobolectricTestRunner.class)
public class GameStateTest {

	static final File DIR = GameHarness.DATA_DIR;

	static void clearFiles() {
		GameHarness.clearData();
		DIR.mkdirs();
	}

	@Before
	public void setUp() {
		clearFiles();
		Config.selectedUserId = "u1";
	}

	@Test
	public void saveThenLoadGivesTheSameProgress() {
		GameState.resetState();
		GameState.coins = 123456;
		GameState.levelStars[59] = 3;
		GameState.levelScores[7] = -5;
		GameState.pickA = 0; // sound off (TotoSurfaceView: pickA == 0 -> soundEnabled false)
		GameState.pickB = 1;
		GameState.bestTimes[1] = 1234567890123L;
		GameState.variant = 5;
		GameState.achieveMask5 = 2;
		GameState.bestKillCount = 77;
		GameState.save();
		assertEquals(1500, new File(DIR, "u1.cfg").length());

		GameState.coins = 0;
		GameState.levelStars[59] = 0;
		GameState.levelScores[7] = 0;
		GameState.pickA = 1;
		GameState.pickB = 0;
		GameState.bestTimes[1] = 0;
		GameState.variant = 0;
		GameState.achieveMask5 = 0;
		GameState.bestKillCount = 0;
		GameState.loadState();
		assertEquals(123456, GameState.coins);
		assertEquals(3, GameState.levelStars[59]);
		assertEquals(-5, GameState.levelScores[7]);
		assertEquals(0, GameState.pickA);
		assertEquals(1, GameState.pickB);
		assertEquals(1234567890123L, GameState.bestTimes[1]);
		assertEquals(5, GameState.variant);
		assertEquals(2, GameState.achieveMask5);
		assertEquals(77, GameState.bestKillCount);

		SaveSlots.owned[12] = 1;
		SaveSlots.purchased[16] = 1;
		SaveSlots.save();
		assertEquals(50, new File(DIR, "u1em.cfg").length());
		SaveSlots.owned[12] = 0;
		SaveSlots.purchased[16] = 0;
		SaveSlots.load();
		assertEquals(1, SaveSlots.owned[12]);
		assertEquals(1, SaveSlots.purchased[16]);
	}

	@Test
	public void eachUserHasOwnSaveAndABadFileResets() throws IOException {
		GameState.resetState();
		GameState.coins = 900;
		SaveSlots.owned[5] = 1;
		GameState.save();
		SaveSlots.save();

		// a record of the wrong size counts as no save: defaults, written back, slots reset
		Config.selectedUserId = "u2";
		FileOutputStream out = new FileOutputStream(new File(DIR, "u2.cfg"));
		out.write(new byte[1499]);
		out.close();
		GameState.loadState();
		assertEquals(0, GameState.coins);
		assertEquals(3, GameState.saveFormat);
		assertEquals(1, GameState.pickA);
		assertEquals(1, GameState.pickB);
		assertEquals(1500, new File(DIR, "u2.cfg").length());
		assertEquals(1, SaveSlots.owned[0]);
		assertEquals(0, SaveSlots.owned[5]);
		assertEquals(50, new File(DIR, "u2em.cfg").length());

		Config.selectedUserId = "u1";
		GameState.loadState();
		SaveSlots.load();
		assertEquals(900, GameState.coins);
		assertEquals(1, SaveSlots.owned[5]);
	}
}
