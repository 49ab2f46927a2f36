/*
 * Watches the URLs of the web payment dialog. Entering the wait page sets payState to 1 and, once
 * that page has loaded, starts polling. A pay page whose id is "error" resets state. It never
 * blocks or reroutes a URL and ignores load errors.
 */
package wifis.pay;

import android.net.Uri;

import wifis.share.AuthListener;

class PayPageListener implements AuthListener{
    final PayManager manager;
    PayPageListener(PayManager manager){
        this.manager = manager;
    }

    @Override
    public void onError(int errorCode, String description, String failingUrl){

    }

    @Override
    public boolean isBlocked(String url){
        if(url != null && url.indexOf(manager.waitPage) != -1){
            PayManager.payState = 1;
        }
        if(url != null && url.indexOf(manager.payPage) != -1){
        	Uri uri = Uri.parse(url);
        	String id = uri.getQueryParameter("id");
        	if("error".equals(id)){
        		manager.resetState();
        	}
        }
        return false;
    }
    
    @Override
    public int getUrlAction(String url){
        // Returning 0 makes PayWebViewClient load every URL in the same WebView.
        return 0;
    }

    @Override
    public void onPageLoaded(String url){
        if(url != null && url.indexOf(manager.waitPage) != -1){
            manager.startPolling();
        }
    }

}
