/*
 * Worker that uploads the stored QQ text and image, then posts 1 for success or 0 for failure to
 * resultHandler, which shows the toast and resets on the main thread.
 */
package wifis.share;

import android.os.Message;

class ShareImageTask implements Runnable {
	final QqShareManager owner;
	ShareImageTask(QqShareManager owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		boolean success = owner.shareWithImage(owner.oauth, owner.listener, owner.image);
		Message msg = new Message();
		if (success) {
			msg.what = 1;
		} else {
			msg.what = 0;
		}
		owner.resultHandler.sendMessage(msg);
	}
}
