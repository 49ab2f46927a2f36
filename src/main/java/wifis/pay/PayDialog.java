/*
 * Dialog hosting a JavaScript-enabled WebView that loads the given URL inside a vertical
 * LinearLayout sized for the screen orientation. PayWebViewClient reads the listener,
 * progressDialog, titleView and useTitleFromPage fields, so the web client drives the spinner and
 * asks the listener whether to block or reroute each URL. Back stops loading and closes both the
 * spinner and the dialog.
 */
package wifis.pay;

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

import wifis.share.AuthListener;

public class PayDialog extends Dialog{
	/**
	 * Width then height in density-independent pixels; onCreate converts them to pixels.
	 */
	private static final float[] portraitSize = { 300, 440 };
	private static final float[] landscapeSize = { 480, 280 };

	protected String url;
	protected WebView webView;
	protected AuthListener listener;
	ProgressDialog progressDialog;

	private LinearLayout container;
    TextView titleView;
    boolean useTitleFromPage = false;
	
	public PayDialog(Context context,String url,AuthListener l,boolean useTitleFromPage){
		super(context);
		this.url = url;
		this.listener = l;
		this.useTitleFromPage = useTitleFromPage;
	}

    private void initWebView(){
        webView = new WebView(getContext());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PayWebViewClient(this));
		webView.loadUrl(url);
		container.addView(webView);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        progressDialog = new ProgressDialog(getContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("Loading...");
        
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
		
		// Window features must be requested before content is added, and addContentView only runs
		// at the end of onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		initWebView();
		
		Display display = getWindow().getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth(); 
		int height = display.getHeight();
		float scale = getContext().getResources().getDisplayMetrics().density;
		
		// Landscape is the default and is also chosen for a square display. For example, a
		// portrait screen at density 2.0 gives 300*2+0.5 and 440*2+0.5, which truncate to 600 by
		// 880 pixels.
		float[] sizes = landscapeSize;
		if(width < height){
			sizes = portraitSize;
		}
		
		int dialogWidth = (int)(sizes[0] * scale + 0.5f);
		int dialogHeight = (int)(sizes[1] * scale + 0.5f);
		
		addContentView(container, new FrameLayout.LayoutParams(dialogWidth, dialogHeight));
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(webView != null){
				webView.stopLoading();
			}
			if(progressDialog != null){
			    progressDialog.dismiss();
			}
			dismiss();
			// cancel also fires any cancel listener; the super call still runs afterwards.
			cancel();
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    protected void onStop(){
        super.onStop();
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }
}
