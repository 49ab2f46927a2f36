package wifis.util.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;
import wifis.birdname.HttpUploader;

/** The encrypted stats upload of the leaderboard (as RankLoader sends it): the server can read every field. */
@RunWith(RobolectricTestRunner.class)
public class EncryptorTest {

	@Before
	public void setUp() {
		GameServer.start();
		GameServer.reset();
	}

	@After
	public void tearDown() {
		GameServer.stop(); // frees port 80 for other runs on this machine
	}

	@Test
	public void theServerDecryptsTheUpload() throws Exception {
		// a long name: its Base64 text is over 60 characters, so Base64Encoder puts spaces in it
		String name = "突突兔的超级长的玩家名字突突兔的超级长的玩家名字";
		String[] fields = { "1234567890123", name, "98765", "3600", "120", "7", "0", "a1b2c3" };
		List<String> body = new ArrayList<String>();
		for (String f : fields)
			body.add(Encryptor.encrypt(f, "YOUR_KEY"));
		assertTrue(body.get(1).contains(" "));
		assertTrue(HttpUploader.upload(body, "http://scores.example/importdata/update_user.jsp?des=1"));

		Map<String, String> row = GameServer.scores().get(0);
		assertEquals("1234567890123", row.get("deviceId"));
		assertEquals(name, row.get("userName"));
		assertEquals("98765", row.get("score"));
		assertEquals("a1b2c3", row.get("userId"));
	}

	@Test
	public void aKeyShorterThanEightBytesThrows() throws Exception {
		try {
			Encryptor.encrypt("x", "SHORT");
			fail();
		} catch (InvalidKeyException e) {
			// RankLoader then sends null for that field
		}
	}
}
