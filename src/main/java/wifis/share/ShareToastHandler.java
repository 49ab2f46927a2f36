/*
 * Main-thread handler for codes 1 and 2: 1 ends the share with a success toast, 2 with a failure
 * toast. Both hide the progress bar and reset ShareOverlay; other codes are ignored.
 */
package wifis.share;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import wifis.totofull.TotoActivity;

public class ShareToastHandler extends Handler{
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			TotoActivity.instance.progressBar.setVisibility(View.GONE); // hide progress
			Toast.makeText(TotoActivity.instance, "分享成功！", Toast.LENGTH_SHORT).show();		
			ShareOverlay.reset();
			break;			
		case 2:
			TotoActivity.instance.progressBar.setVisibility(View.GONE); // hide progress			
			Toast.makeText(TotoActivity.instance, "分享失败！", Toast.LENGTH_SHORT).show();
			ShareOverlay.reset();
			break;
		default:
			break;
		}		
		super.handleMessage(msg);
		
	}	
}
