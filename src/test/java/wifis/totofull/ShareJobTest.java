package wifis.totofull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import wifis.share.AuthWebDialog;
import wifis.share.WebAuthDialog;
import wifis.version.UpdateInfo;

/**
 * The share icons on the main menu take a screenshot and share it to Sina, QQ and Renren: sign-in (the two weibo
 * sites in a web dialog), the confirm dialog, the upload to the server stand-in and a toast; a share the site refuses
 * says so.
 */
public class ShareJobTest extends GameTestBase {
	private static final Pattern ALLOW = Pattern.compile("id=\"allow\" href=\"([^\"]+)\"");

	/** Signs in on the web dialog's page the way a user taps "allow". */
	private void signIn(Class<? extends Dialog> type) throws Exception {
		for (int i = 0; i < 150 && !(type.isInstance(ShadowDialog.getLatestDialog())); i++)
			game.waitMs(20);
		assertTrue("no sign-in dialog", type.isInstance(ShadowDialog.getLatestDialog()));
		// on the running game's activity
		assertSame(game.activity, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
		Matcher allow = ALLOW.matcher(game.webLoad());
		assertTrue(allow.find());
		game.webClick(allow.group(1).replace("&amp;", "&"));
	}

	/** Presses the confirm button of the share dialog, then waits for the toast. */
	private String confirm() {
		game.waitMs(1000);
		ShadowToast.reset();
		game.press(425, 517); // right of the AWARD button under it: the fast stand-in may end the share before the finger lifts
		for (int i = 0; i < 750 && ShadowToast.getTextOfLatestToast() == null; i++)
			game.waitMs(20);
		return ShadowToast.getTextOfLatestToast();
	}

	private Map<String, Object> lastPost(String site) {
		List<Map<String, Object>> posts = GameServer.sharePosts();
		Map<String, Object> post = posts.get(posts.size() - 1);
		assertEquals(site, post.get("site"));
		assertEquals(UpdateInfo.getShareText(), post.get("text"));
		byte[] pic = (byte[]) post.get("pic");
		Bitmap shot = BitmapFactory.decodeByteArray(pic, 0, pic.length);
		assertNotNull(shot);
		assertEquals(480, shot.getWidth());
		return post;
	}

	@Test
	public void screenshotsGoToTheThreeSites() throws Exception {
		startToMenu("Ann");
		// the game is started anew in the same process: its share managers must take the new activity
		game.close();
		game.start();
		assertTrue(game.waitForScreen(20, 15000));
		game.waitMs(1500);

		game.tap(133, 45); // Sina
		signIn(WebAuthDialog.class);
		assertEquals("分享成功！", confirm());
		lastPost("sina");

		game.tap(243, 45); // QQ
		signIn(AuthWebDialog.class);
		assertEquals("分享成功！", confirm());
		lastPost("qq");

		game.tap(343, 45); // Renren: its SDK signs in by itself
		assertEquals("分享成功！", confirm());
		lastPost("renren");
		assertEquals(3, GameServer.sharePosts().size());

		// the server forgets the sign-in: the stored Sina token is refused
		GameServer.reset();
		game.tap(133, 45);
		assertEquals("分享失败！", confirm());
		assertEquals(0, GameServer.sharePosts().size());
	}
}
