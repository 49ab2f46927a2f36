package wifis.birdname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import wifis.totofull.GameHarness;

/** Player profiles: the selected user from allUserName.cfg, the device id, the name limit. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	@Before
	public void setUp() throws Exception {
		GameHarness.clearData();
		GameHarness.DATA_DIR.mkdirs();
		Config.selectedUserId = "";
		Config.selectedUserName = "";
		forgetDeviceId();
	}

	private static void forgetDeviceId() throws Exception { // as on a fresh start of the game
		Field deviceId = Config.class.getDeclaredField("deviceId");
		deviceId.setAccessible(true);
		deviceId.set(null, null);
	}

	private static void saveUsers(String... entries) {
		Properties p = new Properties();
		p.put(Config.userCountKey, "" + entries.length);
		for (int i = 0; i < entries.length; i++)
			p.put("userStore" + i, entries[i]);
		PrefsStore.forName(Config.userNameFile).save(p);
	}

	@Test
	public void theLastStoredUserIsSelected() {
		assertNull(Config.getSelectedUserId()); // first run: no file
		saveUsers();
		assertNull(Config.getSelectedUserId()); // all users deleted: count 0
		assertEquals("", Config.selectedUserName);

		saveUsers("Ann,1a2b", "Bob,3c4d");
		assertEquals("3c4d", Config.getSelectedUserId());
		assertEquals("Bob", Config.selectedUserName);
	}

	@Test
	public void theDeviceIdIsKeptAcrossStarts() throws Exception {
		String id = Config.getDeviceId();
		assertEquals(id, PrefsStore.forName("deviceIdFile").load().getProperty("deviceId"));

		Properties p = new Properties();
		p.put("deviceId", "42");
		PrefsStore.forName("deviceIdFile").save(p);
		forgetDeviceId();
		assertEquals("42", Config.getDeviceId());
	}

	@Test
	public void namesAreCutToTheirGbkByteLimit() {
		assertEquals("突突兔突突兔突突", Config.truncateGbk("突突兔突突兔突突兔", 16)); // two bytes each
		assertEquals("abcdefghijklmn", Config.truncateGbk("abcdefghijklmnopq", 14));
		assertEquals("", Config.truncateGbk(null, 16));
	}
}
