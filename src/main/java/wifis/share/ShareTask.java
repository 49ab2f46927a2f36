/*
 * Worker that runs the blocking upload and posts 1 on success or 0 on failure to the manager's
 * handler.
 */
package wifis.share;

import android.os.Message;

class ShareTask implements Runnable {
	final ShareManager manager;

	ShareTask(ShareManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		boolean success = this.manager.shareBlocking();
		Message msg = new Message();
		if (success) {
			msg.what = 1;
		} else {
			msg.what = 0;
		}
		this.manager.handler.sendMessage(msg);
	}
}
