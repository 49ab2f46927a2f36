/*
 * Listens during QQ authorization. It never blocks or redirects a URL and ignores errors; its only
 * job is to watch finished pages for the app's callback URL.
 */
package wifis.share;

import android.net.Uri;

class QqOAuthListener implements AuthListener {
	final QqShareManager owner;
	QqOAuthListener(final QqShareManager owner){
		this.owner = owner;
	}

	@Override
	public int getUrlAction(String url) {
		return 0;
	}

	@Override
	public boolean isBlocked(String url) {
		return false;
	}

	@Override
	public void onError(int errorCode, String description, String failingUrl) {
		// do nothing
	}

	@Override
	public void onPageLoaded(String url) {
		// verifyStep allows only one exchange: requestTempToken resets it to 0 and the first
		// callback page raises it, so a reloaded callback page is ignored.
		if (owner.verifyStep == 0 && url != null
				&& url.indexOf("testqq://qqmain") != -1) {
			// The callback URL carries oauth_verifier and oauth_token as query parameters; a
			// missing parameter comes back as null.
			Uri uri = Uri.parse(url);
			String verifier = uri.getQueryParameter("oauth_verifier");
			String requestToken = uri.getQueryParameter("oauth_token");
			owner.fetchAccessToken(verifier, requestToken,	owner.oauth);
			owner.verifyStep++;
		}
	}

}
