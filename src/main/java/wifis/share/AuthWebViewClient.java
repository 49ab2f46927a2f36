/*
 * Routes every navigation through the owning dialog's AuthListener and keeps the progress dialog
 * in step with page loads. Blocked pages and load errors close the dialog. Finished pages are
 * reported to the listener, which is how the OAuth callback URL gets captured.
 */
package wifis.share;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthWebViewClient extends WebViewClient {
	final AuthWebDialog owner;

	AuthWebViewClient(AuthWebDialog dialog) {
		owner = dialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		int urlAction = owner.listener.getUrlAction(url);
		switch (urlAction) {
		case 1:
			// close the dialog
			owner.dismiss();
			return true;
		case 2:
			// let the WebView handle the url
			return false;
		// Any other action, including the 0 that QqOAuthListener always returns, reloads the URL
		// in this same WebView.
		default:
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (owner.listener.isBlocked(url)) {
			// hide the dialog immediately
			view.stopLoading();
			owner.dismiss();
		} else {
			super.onPageStarted(view, url, favicon);
			owner.progressDialog.show();
		}

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		owner.listener.onPageLoaded(url);
		if (owner.titleFromPage) {
			String title = view.getTitle();
			if (title != null && title.length() > 0) {
				owner.titleView.setText(title);
			}
		}
		// Uses hide rather than dismiss, so the same progress dialog can be shown again when the
		// next page starts.
		owner.progressDialog.hide();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		owner.listener.onError(errorCode, description, failingUrl);
		owner.progressDialog.hide();
		owner.dismiss();
	}
}
