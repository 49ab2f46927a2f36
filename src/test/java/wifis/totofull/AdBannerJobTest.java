package wifis.totofull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import standin.GameServer;
import wifis.share.Config;

/** When the version XML says admob=1 the game shows the ad banner, then hides and shows it again on its timer. */
public class AdBannerJobTest extends GameTestBase {
	private boolean waitVisibility(int visibility, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end && TotoActivity.adView.getVisibility() != visibility)
			game.waitMs(20);
		return TotoActivity.adView.getVisibility() == visibility;
	}

	@Test
	public void bannerShownAndHiddenOnItsTimer() {
		GameServer.setAdmob(true);
		// the game's own timer lengths (frames shown, frames hidden), made short for the test
		Config.PREVIEW_SIZE = 10;
		Config.MAX_SIZE = 40;
		game.start();
		assertNotNull(TotoActivity.adView);
		assertEquals(R.id.LinearLayout01, ((View) TotoActivity.adView.getParent()).getId());
		assertTrue(TotoActivity.adView.isShown());
		assertTrue(game.waitForScreen(20, 15000)); // on the main menu: shown 20 frames, hidden 20
		assertTrue("not hidden", waitVisibility(View.GONE, 3000));
		assertTrue("not shown again", waitVisibility(View.VISIBLE, 3000));
		assertTrue(TotoActivity.adView.isShown());
	}
}
