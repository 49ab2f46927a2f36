/*
 * Runs an HttpUploader upload off the calling thread. getInstance keeps one object: its URL is set
 * by the first call, and each call replaces the payload. startUpload shows the progress bar and
 * runs this object on a new thread. run then sends message 1 to the listener whatever the upload
 * returned.
 */
package wifis.birdname;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import wifis.totofull.TotoActivity;

public class UploadThread extends Thread {

	private static UploadThread instance;
	private Handler listener = null;

	public static synchronized UploadThread getInstance(String u, List l) {
		if (instance == null) {
			instance = new UploadThread();
			instance.url = u;
		}
		
		instance.payload = l;
		return instance;
	}
	private String url;
	private List payload;
	private UploadThread() {
	}

	public void startUpload() {
		TotoActivity.instance.progressBar.setVisibility(View.VISIBLE);
		new Thread(this).start();
	}
	public void setListener(Handler h) {
		listener = h;
	}

	@Override
	public void run() {

		HttpUploader.upload(payload, url);
		if (listener != null) {
			Message msgCenter = new Message();
			msgCenter.what = 1;
			listener.sendMessage(msgCenter);
		}
	}
}
