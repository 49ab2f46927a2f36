/*
 * WebViewClient that relays a PayDialog's page events to its AuthListener and keeps the dialog's
 * progress spinner in step: shown when a page starts, hidden when it finishes or fails. A load
 * error dismisses the dialog.
 */
package wifis.pay;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient extends WebViewClient {

    final PayDialog dialog;
    PayWebViewClient(PayDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onPageFinished(WebView view, String url){
        super.onPageFinished(view, url);
        dialog.listener.onPageLoaded(url);
        if(dialog.useTitleFromPage){
            String title = view.getTitle();
            if(title != null && title.length() > 0){
                dialog.titleView.setText(title);
            }
        }
        dialog.progressDialog.hide();
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon){
        // isBlocked runs on every page start and may change shared payment state as a side effect,
        // even when it returns false.
        if(dialog.listener.isBlocked(url)){
            view.stopLoading();
            dialog.dismiss();
        }else{
            super.onPageStarted(view, url, favicon);
            dialog.progressDialog.show();
        }
    }
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        dialog.listener.onError(errorCode, description, failingUrl);
        dialog.progressDialog.hide();
        dialog.dismiss();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = true;
        // Action 1 closes the dialog and 2 lets the WebView load the URL itself. Any other action
        // loads the URL here explicitly and reports it handled.
        switch(dialog.listener.getUrlAction(url)){
        case 1:
            dialog.dismiss();
            break;
        case 2:
            handled = false;
            break;
        default:
            view.loadUrl(url);
            break;
        }
        return handled;
    }
}
