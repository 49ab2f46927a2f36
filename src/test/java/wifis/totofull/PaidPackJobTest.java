package wifis.totofull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;

import java.io.IOException;

import org.junit.Test;

import standin.GameServer;
import wifis.graphics.Assets;
import wifis.graphics.SaveSlots;

/**
 * A costume of the locker is bought with money. The channel dialog offers the web pay (a card form, then the
 * game polls the pay server) and a second channel. The pay stand-in answers "not paid": the costume stays locked and
 * the locker shows its failure picture; cancel and back return to the locker. Only once this test sets the stand-in's
 * answer to "paid" does the costume unlock, and that is saved.
 */
public class PaidPackJobTest extends GameTestBase {
	private static final int PAID = 13, FAILED = 14;

	@Test
	public void unpaidStaysLockedPaidUnlocks() throws IOException {
		startToMenu("Payer");
		game.tap(150, 530); // SHOP: its locker slides in
		assertTrue(game.waitForScreen(13, 10000));
		game.waitFrames(15);
		game.tap(60, 330); // costume 1, not bought

		// the channel dialog; cancel returns to the locker
		buy();
		assertEquals("请选择付费通道", shadowOf((AlertDialog) game.dialog()).getTitle().toString());
		game.button("positive");
		assertNull(game.dialog());

		// web pay, left with back before paying
		buy();
		game.button("0");
		assertTrue(game.webLoad().contains("wait.jsp"));
		game.webKey(KeyEvent.KEYCODE_BACK);
		assertTrue(waitForPicture(FAILED));

		// web pay: card sent, the game polls checkpay, which answers unpaid
		payOnWeb();
		assertTrue(waitForPicture(FAILED));
		assertTrue(GameServer.requests().stream().anyMatch(r -> r.startsWith("POST pay.example/shenzhoufu/checkpay.jsp?") && r.contains("dressId=1&payMoney=200")));

		// the second channel: unpaid as well
		buy();
		game.button("1");
		assertTrue(waitForPicture(FAILED));
		assertTrue(GameServer.requests().stream().anyMatch(r -> r.startsWith("POST pay.example/alipay/pay.jsp?") && r.contains("dressId=1&payMoney=200")));
		game.waitFrames(27);
		assertEquals(0, SaveSlots.purchased[1]);
		assertEquals(0, SaveSlots.owned[1]);

		// paid
		GameServer.setCheckPay("1,200");
		payOnWeb();
		assertTrue(waitForPicture(PAID));
		game.waitFrames(27);
		SaveSlots.purchased[1] = 0;
		SaveSlots.owned[1] = 0;
		SaveSlots.load();
		assertEquals(1, SaveSlots.purchased[1]);
		assertEquals(1, SaveSlots.owned[1]);
	}

	/** The locker's buy button, once the last result has been shown (25 frames): it puts up the channel dialog. */
	private void buy() {
		game.waitFrames(27);
		game.tap(290, 570);
		assertNotNull(game.dialog());
	}

	private void payOnWeb() throws IOException {
		buy();
		game.button("0");
		game.webLoad();
		game.webClick("http://pay.example/shenzhoufu/wait.jsp?cardNo=1234&cardPwd=5678");
	}

	/** Waits (at most 10 s) until the locker shows its picture for a paid (13) or failed (14) payment. */
	private boolean waitForPicture(int index) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			Bitmap frame = game.frame();
			Bitmap picture = Assets.inventoryImages[index];
			int same = 0, opaque = 0;
			for (int y = 0; y < picture.getHeight(); y += 4)
				for (int x = 0; x < picture.getWidth(); x += 4)
					if (Color.alpha(picture.getPixel(x, y)) == 255) {
						opaque++;
						if (frame.getPixel(100 + x, 350 + y) == picture.getPixel(x, y))
							same++;
					}
			if (opaque > 0 && same == opaque)
				return true;
			game.waitMs(40);
		}
		return false;
	}
}
