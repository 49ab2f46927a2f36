package wifis.pay.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;
import wifis.pay.PayCallback;

/** The second pay channel: paid only on "1,200"; the billing stand-in answers unpaid unless set. */
@RunWith(RobolectricTestRunner.class)
public class PayLauncherTest {

	private final BlockingQueue<String> results = new ArrayBlockingQueue<String>(4);

	@Before
	public void setUp() {
		GameServer.start();
		GameServer.reset();
	}

	@After
	public void tearDown() {
		GameServer.stop(); // frees port 80 for other runs on this machine
	}

	private String pay(int dressId) throws InterruptedException {
		PayLauncher.create(null, new PayCallback() {
			public void onSuccess() {
				results.add("success");
			}

			public void onFailure() {
				results.add("failure");
			}

			public void onError() {
				results.add("error");
			}
		}).startPay(dressId);
		return results.poll(20, TimeUnit.SECONDS);
	}

	@Test
	public void paidOnlyWhenTheServerSaysSo() throws Exception {
		assertEquals("failure", pay(15)); // default answer 1,0: order closed, not paid
		assertTrue(GameServer.requests().get(0), GameServer.requests().get(0).endsWith("&dressId=15&payMoney=1000"));

		GameServer.setCheckPay("1,200");
		assertEquals("success", pay(0));

		GameServer.stop(); // unreachable
		assertEquals("error", pay(13));
	}
}
