/*
 * Callbacks that AuthWebViewClient consults to steer and report page loads inside AuthWebDialog.
 */
package wifis.share;

public interface AuthListener {
	void onError(int errorCode, String description, String failingUrl);

	boolean isBlocked(String url);

	void onPageLoaded(String url);

	/**
	 * Return 1 to close the dialog, 2 to let the WebView load the URL itself, or anything else to
	 * reload it with loadUrl.
	 */
	int getUrlAction(String url);
}
