/*
 * Background thread that runs the APK download; any exception it throws is only printed, and no
 * status message follows it.
 */
package wifis.totofull;

import wifis.version.UpdateInfo;

class DownloadThread extends Thread {
	final UpdateClickListener owner;
	DownloadThread(UpdateClickListener owner) {
		this.owner = owner;
	}
	public void run() {						
		try {
			//从这里进行下载
			owner.activity.downloadFile(UpdateInfo.getDownloadUrl());	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
