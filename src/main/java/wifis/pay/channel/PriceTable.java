package wifis.pay.channel;

/**
 * Money prices, in yuan, of what can be bought with money, as the locker's price tags show them
 * (GameScene/MenuPanel): dressId 0..12 are the characters (tag yuan_2), 13 and 14 the packs (tag
 * yuan_5), 15 the big pack (tag yuan_10).
 */
public class PriceTable {

	private static int[] prices = { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 5, 5, 10 };

	public static int priceFor(int dressId) {
		return prices[dressId];
	}
}
