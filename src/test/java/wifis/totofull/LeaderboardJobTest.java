package wifis.totofull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import standin.GameServer;
import wifis.birdname.Config;
import wifis.birdname.HttpUploader;
import wifis.graphics.GameState;
import wifis.screen.RankingBoard;
import wifis.util.crypto.Encryptor;

/**
 * Award button -> award panel -> RANK: the player's stats go up encrypted, the five tabs show the top lists with
 * the player's own rank, and a top-3 player names a bird.
 */
public class LeaderboardJobTest extends GameTestBase {
	private static void otherPlayer(String name, int score, int kills) throws Exception {
		String[] fields = { "dev-" + name, name, "" + score, "60", "" + kills, "0", "0", "id-" + name };
		String[] body = new String[8];
		for (int i = 0; i < 8; i++)
			body[i] = Encryptor.encrypt(fields[i], "YOUR_KEY");
		assertTrue(HttpUploader.upload(Arrays.asList(body), "http://scores.example/importdata/update_user.jsp?des=1"));
	}

	/** Waits for the loaded list of a tab and returns the player's own rank from it. */
	private String loaded() {
		for (int i = 0; i < 250; i++) {
			game.waitMs(20);
			List list = RankingBoard.rankList;
			if (list != null && !list.isEmpty() && !TotoActivity.instance.progressBar.isShown()) {
				game.waitMs(200); // a few frames: the board draws the list
				return (String) ((Hashtable) list.get(list.size() - 1)).get("mytop");
			}
		}
		throw new AssertionError("no rank list");
	}

	@Test
	public void ranksPerTabAndATopThreePlayerNamesABird() throws Exception {
		otherPlayer("Bob", 500, 1);
		otherPlayer("Cy", 300, 2);
		startToMenu("Ann");
		GameState.totalKills = 42; // what Ann has shot so far
		game.tap(330, 530); // AWARD
		game.waitMs(1500);
		game.tap(385, 750); // RANK
		assertEquals("3", loaded()); // score tab: behind Bob and Cy

		Map<String, String> mine = GameServer.scores().get(2);
		assertEquals("Ann", mine.get("userName"));
		assertEquals(Config.getDeviceId(), mine.get("deviceId"));
		assertEquals(Config.selectedUserId, mine.get("userId"));
		assertEquals("42", mine.get("kill"));
		List rows = RankingBoard.rankList;
		assertEquals("Bob", ((Hashtable) rows.get(0)).get("name"));
		assertEquals("500", ((Hashtable) rows.get(0)).get("source"));

		// third place on the score tab: pick picture 5, name the bird, submit
		game.tap(200, 460);
		game.tap(240, 360);
		game.text("Rex");
		game.button("positive");
		game.tap(250, 690);
		for (int i = 0; i < 100 && GameServer.birds().isEmpty(); i++)
			game.waitMs(20);
		Map<String, String> bird = GameServer.birds().get(0);
		assertEquals("Rex", bird.get("birdName"));
		assertEquals("3", bird.get("page")); // score tab, place 3
		assertEquals("5", bird.get("face"));
		assertEquals("source", bird.get("type"));
		assertEquals("3", bird.get("rank"));
		assertEquals("Ann", bird.get("userName"));

		// the other four tabs load their lists; Ann leads the kill tab
		String[] types = { "time", "kill", "eat", "hit" };
		int[] tabX = { 153, 234, 306, 374 };
		for (int t = 0; t < 4; t++) {
			final String type = types[t];
			RankingBoard.rankList = null;
			game.tap(tabX[t], 262);
			String rank = loaded();
			assertTrue(GameServer.requests().stream().anyMatch(r -> r.contains("top10.jsp?top_type=" + type)));
			if (t == 1)
				assertEquals("1", rank);
		}
		assertEquals(1, GameServer.scores().stream().filter(r -> "Ann".equals(r.get("userName"))).count());
	}
}
