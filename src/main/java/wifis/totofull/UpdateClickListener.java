/*
 * Positive-button handler of the update prompt: it titles the progress dialog with the APK size,
 * switches it to a horizontal bar and starts the download thread.
 */
package wifis.totofull;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import wifis.version.UpdateInfo;

class UpdateClickListener implements DialogInterface.OnClickListener {
	final VersionActivity activity;
	UpdateClickListener(VersionActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.progressDialog.setTitle("正在下载" + "(共" + UpdateInfo.apkSize + "MB)");
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		
	    (new DownloadThread(this)).start();
	}
}
