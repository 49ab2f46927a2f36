package wifis.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class TokenStore {

	private static TokenStore instance = null;

	private static String prefsName = "token_store";

	/**
	 * The single instance is shared, so each call switches the preferences file used by later save
	 * and load calls.
	 */
	public static synchronized TokenStore getInstance(String preffmainname) {
		if (instance == null) {
			instance = new TokenStore();
		}
		prefsName = preffmainname;
		return instance;
	}

	/**
	 * Saves the active access token for future use
	 * 
	 * @param context
	 *            the context used to access the preferences
	 * @param token
	 *            the token data
	 * @param token_secret
	 *            the token secret
	 */
	public void saveToken(android.content.Context context, String token,
			String token_secret) {
		SharedPreferences savedSession = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = savedSession.edit();
		editor.putString("oauth_token", token);
		editor.putString("oauth_token_secret", token_secret);
		// commit writes synchronously, so the token is stored before the result callback runs.
		editor.commit();
	}

	/**
	 * Loads the persisted access token if any
	 * 
	 * @param activity
	 *            the activity used to access the preferences
	 * @return the saved token and secret; an entry is null if it is not present
	 */
	public String[] loadToken(Activity activity) {
		SharedPreferences savedSession = activity.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		// load the saved access token from persistent preferences
		return new String[] { savedSession.getString("oauth_token", null),
				savedSession.getString("oauth_token_secret", null) };
	}
}
