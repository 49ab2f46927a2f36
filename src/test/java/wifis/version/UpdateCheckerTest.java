package wifis.version;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;
import wifis.birdname.Config;
import wifis.graphics.ConfigFiles;
import wifis.graphics.GameState;
import wifis.totofull.GameHarness;

/** The start-up version check against the server stand-in: what=1 only when the server's code is newer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	private int what;

	@Before
	public void setUp() {
		GameServer.start();
		GameServer.reset();
		GameHarness.clearData();
		GameHarness.DATA_DIR.mkdirs();
		Config.selectedUserId = "";
		Config.selectedUserName = "";
		UpdateInfo.downloadUrl = "";
	}

	@After
	public void tearDown() {
		GameServer.stop(); // frees port 80 for other runs on this machine
	}

	private int check() {
		what = -1;
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				what = msg.what;
			}
		};
		new UpdateChecker(activity, handler).checkUpdate();
		shadowOf(Looper.getMainLooper()).idle();
		return what;
	}

	@Test
	public void updateOnlyWhenTheServerOffersANewerCode() {
		assertEquals(0, check()); // the server answers the game's own versionCode (1)

		GameServer.offerUpdate(7, true);
		assertEquals(1, check());
		assertEquals(7, UpdateInfo.versionCode);
		assertEquals("1.7", UpdateInfo.appName);
		assertEquals("true", UpdateInfo.updateDescription); // <out>: a forced update
		assertEquals("http://app-server.example/update/game.apk", UpdateInfo.getDownloadUrl());

		GameServer.stop(); // no server: the game starts without the dialog
		assertEquals(0, check());
	}

	@Test
	public void aSelectedUserPostsTheSaveRanges() {
		Config.selectedUserId = "u1";
		Config.selectedUserName = "Ann";
		GameState.resetState(); // writes u1.cfg (1500 bytes) and u1em.cfg (50 bytes)
		GameServer.offerUpdate(2, false);
		assertEquals(1, check());
		byte[] sent = GameServer.saves().get(Config.getDeviceId());
		byte[] record = ConfigFiles.readConfigFile();
		byte[] slots = ConfigFiles.loadConfig();
		assertEquals(16 + 26 + 8 + 16 + 212 + 36 + 240 + 50, sent.length);
		assertArrayEquals(Arrays.copyOfRange(record, 7, 23), Arrays.copyOfRange(sent, 0, 16));
		assertArrayEquals(slots, Arrays.copyOfRange(sent, sent.length - 50, sent.length));
	}
}
