/*
 * Main-thread handler for QqShareManager's workers. Codes 0 and 1 end a share with a failure or
 * success toast, hide the progress bar and reset ShareOverlay; code 2 opens the authorization
 * dialog.
 */
package wifis.share;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import wifis.totofull.TotoActivity;

class ShareResultHandler extends Handler{
	final QqShareManager owner;
	ShareResultHandler(QqShareManager owner){
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			TotoActivity.instance.progressBar.setVisibility(View.GONE); // hide progress
			Toast.makeText(owner.activity, "分享失败！", Toast.LENGTH_SHORT).show();
			ShareOverlay.reset();
			break;
		case 1:
			TotoActivity.instance.progressBar.setVisibility(View.GONE); // hide progress
			Toast.makeText(owner.activity, "分享成功！", Toast.LENGTH_SHORT).show();
			ShareOverlay.reset();
			break;			
		case 2:
			// Uses the authUrl and authListener that requestTempToken set just before message 2
			// was posted.
			AuthWebDialog dialog = new AuthWebDialog(owner.activity, owner.authUrl, owner.authListener);
			dialog.setOnKeyListener(new BackKeyListener());
			dialog.show();
			TotoActivity.instance.progressBar.setVisibility(View.GONE); // hide progress
			break;
		}
		super.handleMessage(msg);
	}
	
}
