/*
 * Shows the progress bar, then uploads the Renren image on a new thread. It posts 1 on success or
 * 2 on failure to TotoActivity's helper handler.
 */
package wifis.share;

import android.os.Message;
import android.view.View;

import wifis.totofull.TotoActivity;

public class RenrenLoginTask implements Runnable{
	public void start() {
		TotoActivity.instance.progressBar.setVisibility(View.VISIBLE);
		
		new Thread(this).start();
	}

	@Override
	public void run() {
		boolean shareResult = RenrenShare.getInstance(TotoActivity.instance).shareImage(); 
		Message msg = new Message();
		if(shareResult){
			msg.what = 1;
		}else{
			msg.what = 2;
		}
		TotoActivity.instance.helper.sendMessage(msg);
	}
}
