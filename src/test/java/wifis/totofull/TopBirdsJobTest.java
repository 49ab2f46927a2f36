package wifis.totofull;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import standin.GameServer;
import wifis.birdname.HttpUploader;
import wifis.graphics.Assets;
import wifis.screen.BoardView;

/**
 * The program's start downloads the named birds (top15.jsp -> boardfile.cfg), and the result board shows the
 * player and the bird named for its slot. The defeat board is driven here the way GameScreen2 drives it when a level is
 * lost (enterMenuMode, then loadBoard of the bird that won); reaching it by playing a level is the story level job's part.
 */
public class TopBirdsJobTest extends GameTestBase {
	/** A canvas that keeps what is drawn on it. */
	static class Recorder extends Canvas {
		final List<String> texts = new ArrayList<String>();
		final List<Bitmap> bitmaps = new ArrayList<Bitmap>();

		Recorder() {
			super(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			bitmaps.add(bitmap);
		}
	}

	@Test
	public void theStartDownloadsTheNamedBirdsAndTheBoardShowsThem() {
		// players who named a bird earlier (as RankPanel uploads it): Ann slot 5 (page 6), Bob slot 0
		HttpUploader.upload(Arrays.asList("d1", "u1", "Fluffy", "6", "4", "Ann", "eat", "3"),
				"http://rank.example/importdata/update_brid.jsp");
		HttpUploader.upload(Arrays.asList("d2", "u2", "Rex", "1", "9", "Bob", "source", "1"),
				"http://rank.example/importdata/update_brid.jsp");
		game.start();
		File board = new File(GameHarness.DATA_DIR, "boardfile.cfg");
		for (int i = 0; i < 250 && !board.exists(); i++)
			game.waitMs(20);
		assertTrue("no board file", board.exists());
		assertTrue(GameServer.requests().contains("GET app-server.example/importdata/top15.jsp"));
		game.waitForScreen(20, 15000);
		game.waitMs(1500);

		BoardView view = new BoardView(null);
		view.enterMenuMode();
		view.loadBoard(5);
		for (int i = 0; i < 45; i++)
			view.update();
		Recorder canvas = new Recorder();
		view.draw(canvas, new Paint());
		assertTrue(canvas.texts.toString(), canvas.texts.containsAll(Arrays.asList("Ann", "Fluffy")));
		assertTrue(canvas.bitmaps.contains(Assets.birdNameParts[5]));
		assertTrue(canvas.bitmaps.contains(Assets.boardPrefixes[1]));
		assertTrue(canvas.bitmaps.contains(Assets.boardSuffixes[2]));
	}
}
