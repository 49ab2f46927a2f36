/*
 * Hosts the game. It sets up a fullscreen portrait window, stores in GameState the scale factors
 * from a 480x800 design size, inflates the layout holding the surface view and, when the flag is
 * "1", adds an ad view. Lifecycle callbacks pause and resume music and the surface view, and the
 * static paused flag tells the render loop to skip work. The static instance lets other code reach
 * this activity, for example to finish it on exit.
 */
package wifis.totofull;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import wifis.graphics.AssetBitmaps;
import wifis.graphics.GameState;
import wifis.graphics.SoundManager;
import wifis.pay.core.PayLauncher;
import wifis.birdname.ProgressHandler;
import wifis.share.ProgressVisibilityHandler;
import wifis.share.ShareToastHandler;
import wifis.version.UpdateInfo;

public class TotoActivity extends Activity
{
	/*Setup AdMob*/
	public static com.google.ads.util.b adView;
	
	public TotoSurfaceView surfaceView;

	/* Helpers */
	public static TotoActivity instance;
	public ShareToastHandler helper = new ShareToastHandler();
	public ProgressVisibilityHandler encoder = new ProgressVisibilityHandler();
	
	/* Miscs */
	private boolean firstLaunch;
	public static int stateCounter = 0;
	public static boolean paused;
	
	/* Loading Helpers*/
	public ProgressBar progressBar;

	public ProgressHandler loadingHelper;
	
	
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Every branch here only returns, so the superclass call is the method's only effect.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			return;
		}
		int orientation = getResources().getConfiguration().orientation;
		if ((orientation == Configuration.ORIENTATION_PORTRAIT) && 
				(newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO)){
			return;
		} 
		if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
		 return;
		}
			
	}
	
	public void onCreate(Bundle savedInstanceState)
	{
		// instance is set before anything else, so static callers can reach the activity during
		// setup.
		instance = this;
		super.onCreate(savedInstanceState);
		// Fullscreen.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	    GameState.screenWidth = dm.widthPixels;
	    GameState.screenHeight = dm.heightPixels;

		// The scale factors map the 480x800 layout to the real display; e.g. 720x1280 gives 1.5
		// and 1.6.
		float scale = dm.widthPixels / 480.0F;
		float scale_v = dm.heightPixels / 800.0F;
		GameState.scaleX = scale;
		GameState.scaleY = scale_v;
		// This runs before setContentView inflates the layout, so it precedes the surface view's
		// constructor, which loads the logo bitmap.
		AssetBitmaps.init(this);
		setContentView(R.layout.main);
		surfaceView = ((TotoSurfaceView) findViewById(R.id.totoView));
		/*设置支付启动配置*/
		PayLauncher.launch(this);
		progressBar = ((ProgressBar) findViewById(R.id.ProgressBar02));
		loadingHelper = new ProgressHandler(progressBar);
		firstLaunch = true;
		
		/*SetupAds*/
		if (UpdateInfo.admobFlag.equals("1")){
			adView = new com.google.ads.util.b(this,
					com.google.ads.f.a, "YOUR_ADMOB_PUBLISHER_ID");
			LinearLayout layout = (LinearLayout)this.findViewById(R.id.LinearLayout01);
			layout.addView(adView);
			adView.a(new com.google.ads.c());
		}
			
	}
	protected void onDestroy()
	{
		super.onDestroy();
		if (adView!=null)
			adView.a();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean standardProcess = true;
		// Back goes to the surface view and the method returns true, so the default back handling
		// never closes the activity. Home, call and sym are consumed without default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && surfaceView != null) {
			surfaceView.onKeyDown(keyCode, event);
		} else {
			switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
			case KeyEvent.KEYCODE_CALL:
			case KeyEvent.KEYCODE_SYM:
				break;
			default: 
				standardProcess = super.onKeyDown(keyCode, event);
				break;
			}
		}
		return standardProcess;
	}
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return super.onKeyUp(keyCode, event);
	}
	protected void onPause()
	{
		if (GameState.musicEnabled){
			SoundManager.pauseMusic();
		}
		if (surfaceView != null)
			surfaceView.pause();
		// The render loop reads this and skips logic and drawing while it is true.
		paused = true;
		super.onPause();
	}
	protected void onRestart()
	{
		super.onRestart();
	}
	protected void onResume()
	{
		// The first onResume follows onCreate, before any music has been paused, so the background
		// resume is skipped once.
		if (!firstLaunch)
			SoundManager.resumeBackground();
		paused = false;
		firstLaunch = false;
		super.onResume();
	}
	protected void onStart()
	{
		super.onStart();
	}
	protected void onStop()
	{
		super.onStop();
	}
}
