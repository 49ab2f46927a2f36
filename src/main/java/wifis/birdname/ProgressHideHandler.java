/*
 * Hides TotoActivity's progress bar when message 1 arrives, which UploadThread sends after an
 * upload ends.
 */
package wifis.birdname;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import wifis.totofull.TotoActivity;

public class ProgressHideHandler extends Handler {

	@Override
	public void handleMessage(Message message) {
		
		switch (message.what) {
		case 1:
			TotoActivity.instance.progressBar.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		super.handleMessage(message);
	}
	
}
