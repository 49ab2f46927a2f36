/*
 * Main-thread handler for the update check: what 1 hides the logo and shows the update prompt,
 * what 0 starts the game activity, and other codes are ignored.
 */
package wifis.totofull;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DialogHandler extends Handler {
	final VersionActivity activity;
	DialogHandler(VersionActivity activity) {
		this.activity = activity; 
	}
	public void handleMessage(Message msg) {
		if(!Thread.currentThread().isInterrupted()){
			switch (msg.what) {
				case 1: //需要升级
					activity.logo.setVisibility(View.INVISIBLE);
					activity.showUpdateDialog();
					break;
				case 0:
					activity.launchMainActivity();  //不需要升级
					break;
				default:
					break;
			}
		}
		super.handleMessage(msg);
		
	}
}
