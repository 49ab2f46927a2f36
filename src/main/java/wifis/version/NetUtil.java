package wifis.version;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check used before the leaderboard, payment and sharing go online. Needs the
 * ACCESS_NETWORK_STATE permission.
 */
public class NetUtil {

	/**
	 * True when the active network is connected; false without one or without the service.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
