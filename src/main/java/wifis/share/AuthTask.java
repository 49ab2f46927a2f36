/*
 * Background job that builds the authorization URL, then posts message 2 so the handler opens the
 * web dialog.
 */
package wifis.share;

import android.os.Message;

class AuthTask implements Runnable {
	final ShareManager manager;

	AuthTask(ShareManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		this.manager.requestAuthUrl();
		Message msg = new Message();
		msg.what = 2;
		this.manager.handler.sendMessage(msg);
	}
}
