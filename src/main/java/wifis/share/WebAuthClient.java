/*
 * Passes a WebAuthDialog's WebView events to the dialog's AuthListener and keeps the progress
 * dialog in step. A page start shows progress unless the listener blocks the URL, which closes the
 * dialog. A page finish forwards the URL, copies the page title if one is shown, and hides
 * progress. A load error is reported to the listener and closes the dialog.
 */
package wifis.share;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebAuthClient extends WebViewClient {
	final WebAuthDialog dialog;

	WebAuthClient(WebAuthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		this.dialog.listener.onPageLoaded(url);

		if (this.dialog.showTitle) {
			// get the title from the web page and set it as the title of the
			// dialog.
			String title = view.getTitle();
			if (title != null && title.length() > 0) {

				this.dialog.titleView.setText(title);
			}
		}
		
		this.dialog.progressDialog.hide();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (dialog.listener.isBlocked(url)) {
			view.stopLoading();
			this.dialog.dismiss();
		} else {
			super.onPageStarted(view, url, favicon);
			this.dialog.progressDialog.show();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		this.dialog.listener.onError(errorCode, description, failingUrl);

		this.dialog.progressDialog.hide();
		this.dialog.dismiss();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean rtn;
		int action = dialog.listener.getUrlAction(url);
		// 1 closes the dialog, 2 lets the WebView load the URL itself
		switch (action) {
		case 1:
			dialog.dismiss();
			rtn = true;
			break;
		case 2:
			rtn = false;
			break;
		// Any other action, including the 0 that AuthCallback always returns, loads the URL in
		// this same view and reports it as handled.
		default:
			view.loadUrl(url);
			rtn = true;
		}
		return rtn;
	}
}
