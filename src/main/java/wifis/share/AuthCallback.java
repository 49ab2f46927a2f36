package wifis.share;

import android.net.Uri;

class AuthCallback implements AuthListener {
	final ShareManager manager;

	AuthCallback(ShareManager manager) {
		this.manager = manager;
	}

	@Override
	public void onError(int errorCode, String description, String failingUrl) {
	}

	@Override
	public boolean isBlocked(String url) {
		return false;
	}

	@Override
	public void onPageLoaded(String url) {
		if (this.manager.authStep == 0 && url != null
				&& url.startsWith("myapp://mainaction")) {
			Uri uri = Uri.parse(url);
			String verifier = uri.getQueryParameter("oauth_verifier");
			if (verifier != null) {
				this.manager.fetchAccessToken(verifier);
				// Once authStep is above 0, later redirect loads skip the exchange.
				this.manager.authStep++;
			}
		}
	}

	@Override
	public int getUrlAction(String url) {
		return 0;
	}
}
