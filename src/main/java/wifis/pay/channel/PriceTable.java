package wifis.pay.channel;

/**
 * Money prices, in yuan, of what can be bought with money: dressId 0..12 are the characters
 * (one price tag image for all of them), 13 and 14 the packs, 15 the big pack.
 */
public class PriceTable {

	private static int[] prices = { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 4, 4, 6 };

	public static int priceFor(int dressId) {
		return prices[dressId];
	}
}
