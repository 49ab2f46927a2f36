package wifis.share;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import wifis.totofull.R;

/**
 * Dialog that displays a web page for an OAuth authorization request
 */
public class WebAuthDialog extends Dialog {

	protected String url;
	
	protected AuthListener listener;

	protected WebView webView;
	
	TextView titleView;
	
	

	boolean showTitle = false;
	
	/**
	 * Sizes are in density-independent pixels and are scaled by screen density in onCreate.
	 */
	private static final float[] PORTRAIT_SIZE = { 300, 440 };

	private static final float[] LANDSCAPE_SIZE = { 480, 280 };

	private LinearLayout layout;

	/**
	 * Never set to true here, so both branches in initWebView load the same URL.
	 */
	private boolean loadPending=false;
	
	ProgressDialog progressDialog;

	/**
	 * Create a authorize dialog for the application
	 * 
	 * @param context
	 *            the context in which the dialog should run
	 * @param url
	 *            the URL pointing to the authorization request
	 * @param listener
	 *            receives the page events of the dialog
	 */
	public WebAuthDialog(Context context, String url, AuthListener listener) {
		// Delegates with no title bar shown.
		this(context, url, listener, false);
	}

	/**
	 * Create a authorize dialog for the application
	 * 
	 * @param context
	 *            the context in which the dialog should run
	 * @param url
	 *            the URL pointing to the authorization request
	 * @param listener
	 *            receives the page events of the dialog
	 * @param showTitle
	 *            flag to display a title bar above the page
	 */
	public WebAuthDialog(Context context, String url, AuthListener listener,
			boolean showTitle) {

		super(context);

		this.url = url;
		this.listener = listener;
		this.showTitle = showTitle;
	}
	
	/**
     * Adds the title view to the layout
     */
    private void addTitleView() {
    	Resources resources = getContext().getResources();
    	Drawable logo = resources.getDrawable(R.drawable.icon);

        // setup the title
        titleView = new TextView(getContext());
        titleView.setText("与新浪连接");
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setBackgroundColor(0xff005eac);
        titleView.setCompoundDrawablePadding(6);
        titleView.setCompoundDrawablesWithIntrinsicBounds(logo, null, null, null);

        this.layout.addView(this.titleView);
    }
    
    /**
     * Must run after the layout is created, since the WebView is appended to it.
     */
    private void initWebView() {
		this.webView = new WebView(this.getContext());
		this.webView.setVerticalScrollBarEnabled(false);
		this.webView.setHorizontalScrollBarEnabled(false);
		// JavaScript is enabled so the authorization page can run its own scripts.
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setWebViewClient(new WebAuthClient(this));
		if (this.loadPending) {
			this.webView.loadUrl(this.url);
		} else {
			this.webView.loadUrl(this.url);
		}
		this.layout.addView(this.webView);
	}
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		progressDialog = new ProgressDialog(getContext());
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("Loading...");

		this.layout = new LinearLayout(this.getContext());
		this.layout.setOrientation(LinearLayout.VERTICAL);

		// Requested before any content is added, as Android requires window features to be set
		// before content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The title view is added before the WebView, so it sits above the page in the vertical
		// layout.
		if (this.showTitle) {
			addTitleView();
		}

		this.initWebView();
		
		// setup the dialog size based on screen size and display the dialog
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		float scale = getContext().getResources().getDisplayMetrics().density;
		// Portrait is chosen only when the width is strictly less than the height; a square screen
		// gets the landscape size.
		float[] dimensions = display.getWidth() < display.getHeight() ? PORTRAIT_SIZE
				: LANDSCAPE_SIZE;

		// Adding 0.5 rounds to the nearest pixel, e.g. 300 dp at density 1.5 gives 450 px.
		this.addContentView(this.layout, new FrameLayout.LayoutParams(
				(int) (dimensions[0] * scale + 0.5f), (int) (dimensions[1]
						* scale + 0.5f)));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops loading and closes both the progress dialog and this dialog before passing
		// the key on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.webView != null) {
				((WebView)this.webView).stopLoading();
			}
			
			if (progressDialog != null) {
				this.progressDialog.dismiss();
			}
			this.dismiss();
			this.cancel();
		}
		return super.onKeyDown(keyCode, event);
	}
    
    @Override
	protected void onStop() {
		super.onStop();

		// Dismissing here keeps the progress dialog from outliving the auth dialog.
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}
}
