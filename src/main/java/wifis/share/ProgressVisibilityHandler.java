/*
 * Main-thread handler that shows the shared ad view on message 1 and hides it on message 2. It
 * ignores other codes, and does nothing when no ad view exists.
 */
package wifis.share;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import wifis.totofull.TotoActivity;

public class ProgressVisibilityHandler extends Handler {
	@Override
	public void handleMessage(Message msg){
		switch(msg.what){
		case 1:
			if(TotoActivity.adView!=null)
			TotoActivity.adView.setVisibility(View.VISIBLE);
			break;
		case 2:
			if(TotoActivity.adView!=null)
			TotoActivity.adView.setVisibility(View.GONE);
			break;

		}
		
	}
}
