package wifis.totofull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

import wifis.graphics.GameState;
import wifis.graphics.SaveSlots;

/**
 * The menu's shop button opens the shop (its locker slides in first). In the locker the player picks a costume he
 * owns; in the shop room he buys items with coins (a VIP player pays 70 %), and the bag lists what he bought. The
 * coins, the VIP flag and the owned costume come from the player's saved game (written through the game's own save
 * before the shop is opened); no play is needed.
 */
public class ShopJobTest extends GameTestBase {
	@Test
	public void buyItemsAndPickCostume() {
		startToMenu("Shopper");
		GameState.coins = 1100;
		GameState.save();
		SaveSlots.owned[2] = 1;
		SaveSlots.purchased[2] = 1;
		SaveSlots.save();

		game.tap(150, 530); // SHOP
		assertTrue(game.waitForScreen(13, 10000));
		game.waitFrames(15); // the locker slides in

		// locker: row 2 is an owned costume; its button makes it the chosen one
		game.tap(60, 480);
		game.tap(290, 570);
		assertEquals(2, GameState.variant);

		game.tap(70, 650); // close the locker
		game.waitFrames(15);

		game.tap(60, 600); // the bag, on its item tab: nothing bought yet
		game.waitFrames(13);
		game.tap(350, 360);
		game.waitFrames(2);
		Bitmap emptyBag = game.frame();
		game.tap(160, 600); // OK
		game.waitFrames(12);

		// the item at the front of the room costs 500: press it, then the buy button of its price tag
		game.tap(320, 615);
		game.tap(100, 760);
		assertEquals(600, GameState.coins);
		assertEquals(3, GameState.comboItemCount);

		// a VIP player pays 70 % of the next item's 800
		GameState.vipLevel = 1;
		GameState.save();
		game.tap(200, 590);
		game.tap(100, 760);
		assertEquals(40, GameState.coins);
		assertEquals(3, GameState.flashItemCount);

		game.tap(60, 600); // the bag's item tab now lists the bought items
		game.waitFrames(14);
		assertFalse(region(emptyBag).sameAs(region(game.frame())));

		// all of it is in the saved game
		GameState.coins = 0;
		GameState.variant = 0;
		GameState.loadState();
		assertEquals(40, GameState.coins);
		assertEquals(2, GameState.variant);
		assertEquals(3, GameState.comboItemCount);
		assertEquals(3, GameState.flashItemCount);
	}

	/** The bag's grid, left of its tabs. */
	private static Bitmap region(Bitmap frame) {
		return Bitmap.createBitmap(frame, 0, 110, 330, 440);
	}
}
