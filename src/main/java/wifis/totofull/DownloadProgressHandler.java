/*
 * Applies download status codes to the version activity's progress dialog on the thread that
 * created the handler, reading the byte counts that the download thread writes into the activity's
 * fields.
 */
package wifis.totofull;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/*进度条处理*/
class DownloadProgressHandler extends Handler {
	final VersionActivity activity;
	DownloadProgressHandler(VersionActivity activity) {
		this.activity = activity;
	}
	
	public static final int DOWNLOADING_COMPLETE = 2;
	public static final int DOWNLOADING = 1;
	public static final int START_TO_CONNECT = -2;
	public static final int START_TO_DOWNLOADING = 0;
	
	public void handleMessage(Message msg) {
		// Messages still queued when the activity releases its dialog at destroy are dropped.
		if(!Thread.currentThread().isInterrupted() && activity.progressDialog != null){
			switch (msg.what) {
				case START_TO_CONNECT:
					activity.progressDialog.show();
					break;
				case -1:
					String err = msg.getData().getString("error");
					Toast.makeText(activity, err, Toast.LENGTH_LONG).show();
					break;
				case START_TO_DOWNLOADING:
					// downloadFile has already rejected a non-positive fileSize before sending
					// this code, so the bar gets a real maximum.
					activity.progressDialog.setMax(activity.fileSize);
					activity.progressDialog.setIndeterminate(false);
					activity.progressDialog.setCancelable(true);
					break;
				case DOWNLOADING:
					// The progress value is read from activity.downloaded when the message is
					// handled, not when it was sent, so it may already be ahead of that chunk.
					activity.progressDialog.setProgress(activity.downloaded);
					activity.progressDialog.setMessage("请稍候...");
					
					break;
				case DOWNLOADING_COMPLETE:
					Toast.makeText(activity, "文件下载完成", Toast.LENGTH_LONG).show();
					activity.installApk();
					break;
				default:
					break;
			}
		}
		super.handleMessage(msg);
	}

}
