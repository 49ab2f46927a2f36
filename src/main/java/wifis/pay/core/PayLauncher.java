package wifis.pay.core;

import android.app.Activity;

/**
 * Start-up step of the payment channels, called once from TotoActivity.onCreate. The web channel
 * (PayManager) and the second channel (wifis.pay.channel.PayLauncher, which is given its activity
 * when it is created) need no configuration ahead of a payment, so this keeps nothing.
 */
public class PayLauncher {

	public static void launch(Activity activity) {
	}
}
