/*
 * Turns the worker threads' result codes into UI updates. Codes 0 and 1 hide the progress bar,
 * show a failure or success toast and reset the overlay. Code 2 opens the authorization web dialog
 * with the manager's current URL and listener.
 */
package wifis.share;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import wifis.totofull.TotoActivity;

class ShareHandler extends Handler {
	final ShareManager manager;

	ShareHandler(ShareManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			TotoActivity.instance.progressBar.setVisibility(View.GONE);
			Toast.makeText(manager.activity, "分享失败！", Toast.LENGTH_SHORT).show();
			ShareOverlay.reset();
			break;
		case 1:
			TotoActivity.instance.progressBar.setVisibility(View.GONE);
			Toast.makeText(manager.activity, "分享成功！", Toast.LENGTH_SHORT).show();
			ShareOverlay.reset();
			break;
		case 2:
			WebAuthDialog authDlg = new WebAuthDialog(manager.activity,
					manager.authUrl, manager.oauthCallback);
			authDlg.setOnKeyListener(new BackKeyListener());
			authDlg.show();
			TotoActivity.instance.progressBar.setVisibility(View.GONE);
		// Case 2 falls through into default, which only breaks.
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
