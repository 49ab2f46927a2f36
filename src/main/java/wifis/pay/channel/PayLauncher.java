package wifis.pay.channel;

import android.app.Activity;

import wifis.birdname.Config;
import wifis.pay.HttpUtil;
import wifis.pay.PayCallback;

/**
 * The second payment channel (支付宝). The order goes to the pay server on a worker thread and its
 * answer is reported through the PayCallback: "1,200" is paid (onSuccess), "1,<other>" is not paid
 * (onFailure), no answer or any other answer is an error (onError).
 */
public class PayLauncher implements Runnable {

	private String payUrl = "http://pay.example/alipay/pay.jsp";
	private PayCallback callback;
	private int dressId;

	public static PayLauncher create(Activity activity, PayCallback callback) {
		PayLauncher launcher = new PayLauncher();
		launcher.callback = callback;
		return launcher;
	}

	public void startPay(int dressId) {
		this.dressId = dressId;
		new Thread(this).start();
	}

	@Override
	public void run() {
		String url = payUrl + "?user_code=" + Config.getSelectedUserId() + "&deviceId=" + Config.getDeviceId()
				+ "&dressId=" + dressId + "&payMoney=" + PriceTable.priceFor(dressId) * 100;
		String result = HttpUtil.postForm(url, null);
		String[] fields = result != null ? result.trim().split(",") : new String[0];
		if (fields.length == 2 && "1".equals(fields[0])) {
			if ("200".equals(fields[1])) {
				callback.onSuccess();
			} else {
				callback.onFailure();
			}
		} else {
			callback.onError();
		}
	}
}
