package wifis.totofull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import standin.GameServer;

/**
 * Starts the game-server stand-in, then plays the host's part for the game and no more: launches the launcher activity, starts the activities it starts,
 * gives TotoSurfaceView a bitmap surface and calls its surface callbacks so that the game's own thread runs, runs the
 * main looper, and feeds input in 480x800 game coordinates.
 */
public class GameHarness {
	/** Where the game keeps its files (the paths are fixed in the game's code). */
	public static final File DATA_DIR = new File("/data/data/wifis.totofull/files");

	public Activity activity;
	public final List<Intent> otherIntents = new ArrayList<Intent>();
	public volatile boolean exited;
	private BitmapSurfaceShadow.BitmapHolder holder;
	private File shotsDir = new File("target/shots");

	/** A fresh install: no files of an earlier run. */
	public static void clearData() {
		deleteTree(DATA_DIR);
	}

	private static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				deleteTree(c);
		f.delete();
	}

	/** Launches the launcher activity and follows it until the game's surface runs. */
	public GameHarness start() {
		launch();
		for (int i = 0; i < 1000 && !(activity instanceof TotoActivity) && !exited; i++)
			waitMs(10);
		return this;
	}

	/** Launches the launcher activity only (its update dialog, if any, stays up). */
	public GameHarness launch() {
		trapExit();
		GameServer.start();
		// The host plays every sound: each raw resource is a playable medium of 100 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		activity = Robolectric.buildActivity(VersionActivity.class).setup().get();
		return this;
	}

	public TotoSurfaceView view() {
		return activity instanceof TotoActivity ? ((TotoActivity) activity).surfaceView : null;
	}

	private void startSurface() {
		View view = view();
		View decor = activity.getWindow().getDecorView();
		int w = activity.getResources().getDisplayMetrics().widthPixels;
		int h = activity.getResources().getDisplayMetrics().heightPixels;
		if (view.getWidth() == 0) {
			decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, w, h);
		}
		BitmapSurfaceShadow shadow = Shadow.extract(view);
		holder = (BitmapSurfaceShadow.BitmapHolder) shadow.getFakeSurfaceHolder();
		holder.setSize(view.getWidth(), view.getHeight());
		for (SurfaceHolder.Callback c : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			c.surfaceCreated(holder);
			c.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
		}
	}

	/** Lets time pass while the main looper runs; starts the game's activities when asked. */
	public void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			follow();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	private void follow() {
		if (activity == null)
			return;
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next == null)
			return;
		if (next.getComponent() != null && next.getComponent().getClassName().equals(TotoActivity.class.getName())) {
			activity = Robolectric.buildActivity(TotoActivity.class, next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			startSurface();
		} else
			otherIntents.add(next);
	}

	/** Waits until the game shows the given screen state, at most ms; true when it does. */
	public boolean waitForScreen(int state, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (view() != null && view().getScreenState() == state)
				return true;
			waitMs(20);
		}
		return false;
	}

	private float scale() {
		return view().getWidth() / 480f;
	}

	private void touch(int action, float x, float y, long down) {
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x * scale(), y * scale(), 0);
		try {
			activity.dispatchTouchEvent(e);
		} catch (SecurityException exit) {
			// the game ended its process during this touch: the trap has marked the run as ended
			if (!exited)
				throw exit;
		}
		e.recycle();
	}

	public void tap(float x, float y) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y, down);
		waitMs(60);
		touch(MotionEvent.ACTION_UP, x, y, down);
		waitMs(60);
	}

	/**
	 * A tap on a button the game takes in its next frame (the share dialog's OK): as on a device, the game draws its next
	 * two frames (the one under way may have passed the button already) before the main looper runs again, so a result
	 * the press starts comes after the frame that acts on it.
	 */
	public void press(float x, float y) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y, down);
		long until = holder.posted + 2;
		long end = System.currentTimeMillis() + 10000;
		while (holder.posted < until && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
		}
		waitMs(60);
		touch(MotionEvent.ACTION_UP, x, y, down);
		waitMs(60);
	}

	public void drag(float x1, float y1, float x2, float y2, long ms) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x1, y1, down);
		int steps = (int) Math.max(1, ms / 40);
		for (int i = 1; i <= steps; i++) {
			waitMs(40);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps, down);
		}
		touch(MotionEvent.ACTION_UP, x2, y2, down);
		waitMs(60);
	}

	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	public void key(int code) {
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, code);
		Dialog d = dialog();
		if (d != null) {
			d.dispatchKeyEvent(down);
			d.dispatchKeyEvent(up);
		} else {
			activity.dispatchKeyEvent(down);
			activity.dispatchKeyEvent(up);
		}
		waitMs(60);
	}

	/** Types into the open dialog's text field. */
	public void text(String s) {
		EditText field = find(dialog().getWindow().getDecorView());
		field.setText(s);
	}

	private static EditText find(View v) {
		if (v instanceof EditText)
			return (EditText) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = find(((ViewGroup) v).getChildAt(i));
				if (e != null)
					return e;
			}
		return null;
	}

	/** Presses a button (positive, negative, neutral) or list item (a number) of the open dialog. */
	public void button(String which) {
		AlertDialog d = (AlertDialog) dialog();
		if (which.matches("\\d+"))
			shadowOf(d).clickOnItem(Integer.parseInt(which));
		else
			d.getButton("positive".equals(which) ? AlertDialog.BUTTON_POSITIVE
					: "negative".equals(which) ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL).performClick();
		waitMs(60);
	}

	/**
	 * The host's browser for the game's WebViews (Robolectric's WebView loads nothing): loads the URL last given to the
	 * WebView of an open dialog, calling its WebViewClient as a WebView does (page started, then finished; a URL of a
	 * scheme a browser cannot load gets an error before it finishes). Returns the page text, or null for such a URL.
	 */
	public String webLoad() throws IOException {
		WebView view = webView();
		WebViewClient client = shadowOf(view).getWebViewClient();
		String url = shadowOf(view).getLastLoadedUrl();
		client.onPageStarted(view, url, null);
		String page = null;
		if (url.startsWith("http:")) {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
				page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} else
			client.onReceivedError(view, WebViewClient.ERROR_UNSUPPORTED_SCHEME, "net::ERR_UNKNOWN_URL_SCHEME", url);
		client.onPageFinished(view, url);
		waitMs(60);
		return page;
	}

	/** A tap on a link of the page in the dialog's WebView: the client may take the URL, else the WebView loads it. */
	public String webClick(String url) throws IOException {
		WebView view = webView();
		if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url))
			view.loadUrl(url);
		return webLoad();
	}

	/** A key pressed on the dialog that holds the web view (a web dialog may have put up a progress dialog of its own). */
	public void webKey(int code) {
		View root = webView().getRootView();
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		waitMs(60);
	}

	private WebView webView() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			View v = shown.get(i).isShowing() ? find(shown.get(i).getWindow().getDecorView(), WebView.class) : null;
			if (v != null)
				return (WebView) v;
		}
		throw new IllegalStateException("no web view in a dialog");
	}

	private static View find(View v, Class<?> type) {
		if (type.isInstance(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Lets time pass until the game has drawn n more frames (at most 10 s), e.g. when it acts on a tap in draw. */
	public void waitFrames(int n) {
		long until = holder.posted + n;
		long end = System.currentTimeMillis() + 10000;
		while (holder.posted < until && System.currentTimeMillis() < end)
			waitMs(20);
	}

	public Bitmap frame() {
		return holder == null ? null : holder.copyFrame();
	}

	public File shot(String name) throws IOException {
		shotsDir.mkdirs();
		File f = new File(shotsDir, name + ".png");
		Bitmap b = frame();
		FileOutputStream out = new FileOutputStream(f);
		try {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return f;
	}

	/** Runs a script: one command a line (wait MS, tap X Y, drag X1 Y1 X2 Y2 [MS], key BACK|MENU, text S, button B, shot NAME). */
	public void run(File script, File shots) throws IOException {
		shotsDir = shots;
		BufferedReader in = new BufferedReader(new FileReader(script));
		try {
			for (String line; (line = in.readLine()) != null;) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				String[] a = line.split("\\s+", 2);
				String[] n = a.length > 1 ? a[1].split("\\s+") : new String[0];
				switch (a[0]) {
				case "wait": waitMs(Long.parseLong(n[0])); break;
				case "tap": tap(Float.parseFloat(n[0]), Float.parseFloat(n[1])); break;
				case "drag":
					drag(Float.parseFloat(n[0]), Float.parseFloat(n[1]), Float.parseFloat(n[2]), Float.parseFloat(n[3]),
							n.length > 4 ? Long.parseLong(n[4]) : 400);
					break;
				case "key": key("BACK".equals(n[0]) ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_MENU); break;
				case "text": text(a[1]); break;
				case "button": button(n[0]); break;
				case "shot": shot(n[0]); break;
				default: throw new IllegalArgumentException("unknown command: " + line);
				}
				if (exited)
					return;
			}
		} finally {
			in.close();
		}
	}

	/** Ends the harness's part: exits are the JVM's own again. */
	/** Ends the game's thread, as the end of its process would, so that a next test in this JVM runs the only one. */
	public void close() {
		TotoSurfaceView view = view();
		if (view != null) {
			ReflectionHelpers.setField(view, "running", false);
			Thread thread = ReflectionHelpers.getField(view, "renderThread");
			try {
				if (thread != null)
					thread.join(5000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		System.setSecurityManager(null);
	}

	/** The game ends its process with System.exit; here that only marks the run as ended. */
	private void trapExit() {
		if (System.getSecurityManager() instanceof ExitTrap)
			((ExitTrap) System.getSecurityManager()).harness = this;
		else
			System.setSecurityManager(new ExitTrap(this));
	}

	static class ExitTrap extends SecurityManager {
		GameHarness harness;

		ExitTrap(GameHarness harness) {
			this.harness = harness;
		}

		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			boolean game = false;
			for (StackTraceElement e : Thread.currentThread().getStackTrace())
				game |= e.getClassName().startsWith("wifis.");
			if (!game)
				return;
			harness.exited = true;
			throw new SecurityException("exit " + status);
		}
	}
}
