/*
 * Runs on a worker thread: it fetches the QQ request token, then posts message 2 so that
 * ShareResultHandler opens the authorization dialog on its own thread.
 */
package wifis.share;

import android.os.Message;

class AuthRequestTask implements Runnable{
	final QqShareManager owner;
	AuthRequestTask(QqShareManager owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.requestTempToken();
		Message msg = new Message();
		msg.what = 2;
		owner.resultHandler.sendMessage(msg);
	}
	
}
