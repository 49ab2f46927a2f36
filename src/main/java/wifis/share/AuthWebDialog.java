/*
 * Shows an untitled dialog holding a JavaScript-enabled WebView that loads the given URL, with
 * page navigation handed to an AuthWebViewClient bound to this dialog. When titleFromPage is set,
 * an empty TextView sits above the page. onCreate builds the loading ProgressDialog and the
 * vertical layout, then sizes the content from fixed dp dimensions chosen by screen orientation.
 * The back key and onStop both dismiss that ProgressDialog.
 */
package wifis.share;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AuthWebDialog extends Dialog {
	public AuthWebDialog(Context context, String url, AuthListener listener) {
		this(context, url, listener, false);
	}

	public AuthWebDialog(Context context, String url, AuthListener listener,
			boolean useUrlTitle) {
		super(context);
		this.url = url;
		this.listener = listener;
		this.titleFromPage = useUrlTitle;
	}

	protected String url;
	protected AuthListener listener;
	protected WebView webView;
	boolean titleFromPage = false;

	private LinearLayout contentLayout;
	ProgressDialog progressDialog;
	TextView titleView;

	/**
	 * Width and height in density-independent pixels, converted to pixels in onCreate.
	 */
	private static final float[] portraitSize = { 300.0F, 440.0F };
	private static final float[] landscapeSize = { 480.0F, 280.0F };

	/**
	 * Needs contentLayout to exist already, so onCreate calls it only after building the layout
	 * and optional title.
	 */
	private void initWebView() {
		webView = new WebView(getContext());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AuthWebViewClient(this));
		webView.loadUrl(url);
		contentLayout.addView(webView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressDialog = new ProgressDialog(getContext());
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		String loadingMessage = "Loading...";
		progressDialog.setMessage(loadingMessage);

		contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		// Must come before addContentView, because window features cannot be requested once
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (titleFromPage) {
			titleView = new TextView(getContext());
			contentLayout.addView(titleView);
		}

		initWebView();

		Display display = getWindow().getWindowManager().getDefaultDisplay();
		final float density = getContext().getResources().getDisplayMetrics().density;
		float[] dimentions;
		// A display narrower than it is tall counts as portrait; a square one uses the landscape
		// size.
		if (display.getWidth() < display.getHeight()) {
			dimentions = portraitSize;
		} else {
			dimentions = landscapeSize;
		}
		// Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, portrait gives
		// 300*1.5+0.5=450.5, so 450 wide, and 440*1.5+0.5=660.5, so 660 high.
		int width = (int) (dimentions[0] * density + .5f);
		int height = (int) (dimentions[1] * density + .5f);
		addContentView(contentLayout, new FrameLayout.LayoutParams(width, height));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent evt) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView != null){
				webView.stopLoading();
			}
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			// The back key still goes to super.onKeyDown after the dialog closes.
			this.dismiss();
			this.cancel();
			
		}
		return super.onKeyDown(keyCode, evt);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}

}
