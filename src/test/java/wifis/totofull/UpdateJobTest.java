package wifis.totofull;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

/** A newer version on the server brings up the update dialog; "update" downloads the APK, a declined forced update quits. */
public class UpdateJobTest extends GameTestBase {
	private AlertDialog updateDialog() {
		for (int i = 0; i < 300 && game.dialog() == null; i++)
			game.waitMs(20);
		AlertDialog d = (AlertDialog) game.dialog();
		assertNotNull("no update dialog", d);
		assertEquals("软件更新：", shadowOf(d).getTitle().toString());
		return d;
	}

	@Test
	public void updateDownloadsTheApkAndAForcedOneQuitsWhenDeclined() throws Exception {
		// a forced update, declined: the program ends without starting the game
		GameServer.offerUpdate(9, true);
		game.launch();
		assertTrue(shadowOf(updateDialog()).getMessage().toString().contains("1.9"));
		game.button("negative");
		assertTrue(game.activity instanceof VersionActivity);
		assertTrue(game.activity.isFinishing());
		assertNull(shadowOf(game.activity).getNextStartedActivity());

		// a new launch with the same offer: "update" downloads the APK with progress, then opens the installer
		byte[] apk = new byte[150 * 1024];
		for (int i = 0; i < apk.length; i++)
			apk[i] = (byte) (i * 31);
		GameServer.setApk(apk);
		game.launch();
		updateDialog();
		game.button("positive");
		ProgressDialog progress = null;
		for (int i = 0; i < 500 && progress == null; i++) {
			game.waitMs(20);
			if (ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		}
		assertNotNull("no progress dialog", progress);
		for (int i = 0; i < 500 && !game.activity.isFinishing(); i++)
			game.waitMs(20);
		assertEquals(apk.length, progress.getMax());
		assertEquals(apk.length, progress.getProgress());
		assertEquals("文件下载完成", ShadowToast.getTextOfLatestToast());
		// kept in the game's own folder, where no other app can replace it before the installer reads it
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Tototoo.apk").exists());
		File file = game.activity.getFileStreamPath("Tototoo.apk");
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		Intent install = game.otherIntents.get(game.otherIntents.size() - 1);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(file.getAbsolutePath(), install.getData().getPath());
		assertTrue(GameServer.requests().contains("GET app-server.example/update/game.apk"));
	}
}
