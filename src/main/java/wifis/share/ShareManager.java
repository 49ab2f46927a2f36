/*
 * Shares a status text and image to Sina through an OAuth 1 flow, using a singleton tied to the
 * latest activity. prepareShare stores the text and image. With a saved token pair it reports
 * ready through the result callback; without one it starts authorization. In that case authTask
 * builds the request-token URL on a worker thread and ShareHandler shows it in WebAuthDialog.
 * AuthCallback then passes the verifier to fetchAccessToken, which stores the token and reports
 * ready. startShare then runs shareTask, which sends the upload result back to the handler as
 * message 1 or 0.
 */
package wifis.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.a.a_2;
import com.a.c;
import com.a.d;
import com.a.g;
import com.a.k;
import com.a.l;
import com.a.m;

import java.io.IOException;
import java.net.MalformedURLException;

import wifis.totofull.TotoActivity;

public class ShareManager implements d {

	private static ShareManager instance = null;

	Activity activity;

	private String status;

	private Bitmap image;

	private ShareCallback resultCallback;

	/**
	 * The implicit Handler() constructor binds this handler to the thread that first calls
	 * getInstance, so handleMessage runs there.
	 */
	Handler handler = new ShareHandler(this);
	
	Runnable shareTask = new ShareTask(this);

	Runnable authTask = new AuthTask(this);

	String authUrl;

	private String picId;

	private String token;

	private String tokenSecret;
	
	AuthListener oauthCallback;

	/**
	 * Stays 0 while the dialog waits for the redirect. AuthCallback raises it after the first
	 * verifier, and requestAuthUrl sets it back to 0.
	 */
	byte authStep;

	/**
	 * Each call hands the manager the caller's activity, so a new game activity gets its dialogs and
	 * toasts.
	 */
	public static synchronized ShareManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new ShareManager();
		}
		instance.activity = activity;
		return instance;
	}

	private boolean publishWithImage(a_2 accessToken, String status, Bitmap image) {
		try {
			picId = ImageExporter.export(activity, image);

			k client = k.a();
			client.a("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
			client.a(accessToken);
			if (!TextUtils.isEmpty(client.b().a())) {

				boolean statusState = false;
				// When no picId is exported, the plain update endpoint is used instead of upload.
				if (!TextUtils.isEmpty(picId)) {
					statusState = this.postStatusWithImage(client,
							k.f, picId, status, "", "");
				} else {
					statusState = this.postStatus(client,
							k.f, status, "", "");
				}
				return statusState;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (l e) {
			e.printStackTrace();
		}
		return false;
	}

	private boolean postStatus(k client, String source, String status,
			String lon, String lat) {
		m params = new m();
		params.a("source", source);
		params.a("status", status);
		if (!TextUtils.isEmpty(lon)) {
			params.a("lon", lon);
		}
		if (!TextUtils.isEmpty(lat)) {
			params.a("lat", lat);
		}
		String url = k.a + "statuses/update.json";
		c rc = new c(client);

		return rc.a(this.activity, url, params, "POST", this);
	}

	private boolean postStatusWithImage(k client, String source,
			String picId, String status, String longtitude, String lat) {
		m params = new m();
		params.a("source", source);
		params.a("pic", picId);
		params.a("status", status);
		if (!TextUtils.isEmpty(longtitude)) {
			params.a("lon", longtitude);
		}
		if (!TextUtils.isEmpty(lat)) {
			params.a("lat", lat);
		}
		String url = k.a + "statuses/upload.json";
		c rc = new c(client);
		return rc.a(activity, url, params, "POST", this);
	}

	final void fetchAccessToken(String token_verifier) {
		k client = k.a();
		client.a(token_verifier);
		try {
			// This blocking call runs on the thread that calls onPageLoaded. If it fails, only the
			// trace is printed, so the ready callback never fires.
			a_2 accessToken = client.a(activity, null);
			token = accessToken.a();
			tokenSecret = accessToken.c();
			TokenStore.getInstance("SINA_TOKEN_STORE").saveToken(
					activity, accessToken.a(), accessToken.c());
			notifyResult();
		} catch (l e) {
			e.printStackTrace();
		}
	}

	private void notifyResult() {
		// Reports success with toast index 5. setResultCallback must have been called first, or
		// this throws a NullPointerException.
		resultCallback.onShareFinished(true, (byte) 5);
	}

	final boolean shareBlocking() {
		// Runs on the shareTask worker thread, using the token pair set by loadSavedToken or
		// fetchAccessToken.
		return this.publishWithImage(new a_2(this.token, this.tokenSecret),
				this.status, this.image);
	}

	@Override
	public void a(String responseString) {
	}

	@Override
	public void a(l e) {
	}

	final void requestAuthUrl() {
		this.authStep = 0;
		k client = k.a();
		client.a("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
		try {
			// If this fails, authUrl keeps its earlier value (null on the first run), but AuthTask
			// still posts message 2.
			g requestToken = client.a(activity, k.f,
					k.g, "myapp://mainaction");
			authUrl = k.c + "?" + "oauth_token=" + requestToken.a() + "&"
					+ "oauth_callback=" + "myapp://mainaction";

			this.oauthCallback = new AuthCallback(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean loadSavedToken() {
		// attempt to load the saved token first
		String[] token = TokenStore.getInstance("SINA_TOKEN_STORE")
				.loadToken(activity);
		String token_str = token[0];
		String token_secret_str = token[1];
		// Both halves must be stored, because a single missing entry sends the flow to
		// authorization.
		if (token_str == null || token_secret_str == null) {
			return false;
		} else {
			this.token = token_str;
			this.tokenSecret = token_secret_str;
			return true;
		}
	}

	public void startShare() {
		// Touches the view directly, so this must be called on the UI thread.
		TotoActivity.instance.progressBar.setVisibility(View.VISIBLE);
		new Thread(this.shareTask).start();
	}

	public void prepareShare(String status, Bitmap image) {
		this.status = status;
		this.image = image;
		if (loadSavedToken()) {
			this.notifyResult();
		} else {
			this.startAuth();
		}
	}

	public void setResultCallback(ShareCallback callback) {
		this.resultCallback = callback;
	}

	public void startAuth() {
		TotoActivity.instance.progressBar.setVisibility(View.VISIBLE);
		new Thread(this.authTask).start();
	}
}
