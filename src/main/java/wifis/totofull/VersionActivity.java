/*
 * Startup screen that checks for a newer build and can download and install it. onCreate sets up a
 * fullscreen portrait layout and a translucent progress dialog, then starts an UpdateChecker
 * thread that reports back through dialogHandler, plus a TopListDownloader. downloadFile reports
 * its progress through sendStatus to progressHandler and keeps the downloaded and fileSize
 * counters in fields. Once releaseResources clears both handlers, sendStatus posts nothing.
 * launchMainActivity and installApk both call it before finishing.
 */
package wifis.totofull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import wifis.version.TopListDownloader;
import wifis.version.UpdateChecker;
import wifis.version.UpdateInfo;

public class VersionActivity extends Activity {
	
	/*进度条处理*/
	ProgressDialog progressDialog;

	/*版本信息*/
	private String currentVersion;
	
	int downloaded;
	int fileSize;
	private boolean cancelled;
	View logo;
	private Handler progressHandler = new DownloadProgressHandler(this);
	private Handler dialogHandler = new DialogHandler(this);
	/**
	 * Reads the versionName of the package named by UpdateInfo.packageName. On any exception it
	 * returns the previous currentVersion, which is null if none was ever read.
	 */
	private String fetchVersionName(Context context) {
		try {
		PackageInfo pi = context.getPackageManager()
		                       .getPackageInfo(UpdateInfo.packageName, 0);
		currentVersion = pi.versionName;
		} catch (Exception e) {
		    // 捕获异常
		}
		return currentVersion;
	}
	private void releaseResources(){
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (progressHandler != null)
			progressHandler = null;
		if (dialogHandler != null)
			dialogHandler = null;	
	}
	/**
	 * Copying the field into a local means the null check and the send use the same reference,
	 * even if releaseResources clears the field in between.
	 */
	private void sendStatus(int what){
		Handler handler = progressHandler;
		if (handler == null)
			return;
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}
	
	/**
	 * Blocking call that streams the URL into the private file "Tototoo.apk". It posts
	 * START_TO_CONNECT, then START_TO_DOWNLOADING, then one DOWNLOADING per chunk, and
	 * DOWNLOADING_COMPLETE only when the run was not cancelled.
	 */
	void downloadFile(String url) throws IOException {
		sendStatus(DownloadProgressHandler.START_TO_CONNECT);
		URLConnection connection = new URL(url).openConnection();
		connection.connect();

		InputStream in = connection.getInputStream();
		fileSize = connection.getContentLength();
		String str = "无法获知文件大小 ";
		// getContentLength returns -1 when the server sends no length, and that case is rejected
		// here.
		if (fileSize <= 0){
			throw new RuntimeException(str);
		}
		if (in == null) {
			throw new RuntimeException("stream is null");	
		}
		FileOutputStream out = openFileOutput("Tototoo.apk", MODE_WORLD_READABLE);
		byte[] buf = new byte[1024];
		downloaded = 0;
		int readed;
		sendStatus(DownloadProgressHandler.START_TO_DOWNLOADING);
		// Each pass reads up to 1024 bytes. For example, a 2500-byte file arrives as chunks of
		// 1024, 1024 and 452, giving three DOWNLOADING messages with downloaded ending at 2500.
		// The cancelled flag is checked only after each write.
		do {
			readed = in.read(buf);
			if (readed == -1) {
				break;
			}
			
			out.write(buf, 0, readed);
			downloaded += readed;
			sendStatus(DownloadProgressHandler.DOWNLOADING);
			
		} while (cancelled == false);

		// A cancelled run sends no completion message and leaves the partial file on disk.
		if (cancelled == false) {
			sendStatus(DownloadProgressHandler.DOWNLOADING_COMPLETE); 
			out.flush();
			try {
				in.close(); 
			} catch (Exception ex) {
				Log.e("tag", "error: " + ex.getMessage(), ex);
			}
		}
	}
	
	/**
	 * The flag set here makes downloadFile stop after its current chunk.
	 */
	final void cancel(){
		cancelled = true;
		if (cancelled)
			finish();
	}
	
	/*启动主程序*/
	final void launchMainActivity(){
		logo.setVisibility(View.GONE);
		startActivity(new Intent(VersionActivity.this, TotoActivity.class));
		releaseResources();
		finish();
	}
	/*检测是否需要更新*/
	final void checkForUpdate(){
		// Only the exact string "true" ends the activity without opening the main screen. Any
		// other value, including null, launches TotoActivity.
		if ("true".equals(UpdateInfo.updateDescription)){
			finish();
		} else 
			launchMainActivity();
	} 
	final void showUpdateDialog(){
		final StringBuffer sb = new StringBuffer();
		sb.append("当前版本:").append(fetchVersionName(this)).append(", 发现新版本:").append(UpdateInfo.appName).append("(共" + UpdateInfo.apkSize).append("MB), 是否更新?");
		Dialog dialog = new AlertDialog.Builder(VersionActivity.this)
		                .setTitle("软件更新：")
		                .setMessage(sb.toString())
		                .setIcon(R.drawable.icon)
		                .setPositiveButton("更新", new UpdateClickListener(this))
		                .setNegativeButton("暂不更新", new ExitClickListener(this))				
		                .create();						
		// An alpha of 0.7 makes the dialog partly transparent, and a dimAmount of 0.8 darkens the
		// screen behind it.
		dialog.setOnKeyListener(new BackKeyListener2(this));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.7f;
		lp.dimAmount = 0.8f;
		window.setAttributes(lp);
		dialog.show();	
		
	}
	
	final void installApk(){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// getFileStreamPath resolves to the same private files directory that openFileOutput wrote
		// to.
		intent.setDataAndType(Uri.fromFile(getFileStreamPath("Tototoo.apk")), "application/vnd.android.package-archive");
		startActivity(intent);
		releaseResources();
	    finish();
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		int orientation;
		// Every branch returns without acting, so only the super call has any effect.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			return;
		}
		orientation = getResources().getConfiguration().orientation;
		if ((orientation == Configuration.ORIENTATION_PORTRAIT) && 
				(newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO)){
			return;
		} 
		if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
		 return;
		}
			
	}
	
	//主程序入口点，首先查找当前版本
    @Override
    public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to be called before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.update);
        // 初始化进度条显示
		logo = (ImageView) findViewById(R.id.logo);
 		progressDialog = new ProgressDialog(this);					  
		progressDialog.setOnKeyListener(new BackKeyListener(this));
		Window window = progressDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.7f;
		lp.dimAmount = 0.8f;
		window.setAttributes(lp);
		new UpdateChecker(this, dialogHandler).start();
		new TopListDownloader().start();
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean standardProcess;
		// Every key code yields true, so every key press is consumed here and never reaches the
		// default handling.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_MENU:
			standardProcess = true;
			break;
		case KeyEvent.KEYCODE_BACK:
			standardProcess = true;
			break;
		case KeyEvent.KEYCODE_SEARCH:
			standardProcess = true;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		default:
			standardProcess = true;
			break;
		}
		return standardProcess;
	}
	@Override
	protected void onDestroy()
	{
		releaseResources();
		super.onDestroy();
		// Thread.interrupted only clears the interrupt flag of the calling UI thread. cancel then
		// stops any running download after its current chunk.
		Thread.interrupted();
		this.cancel();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	@Override
	protected void onStop()
	{
		super.onStop();
    }

}
