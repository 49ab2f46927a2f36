/*
 * Runs the game on a SurfaceView. surfaceCreated starts one thread whose loop calls logic() and
 * then drawFrame() about every 40 ms, unless TotoActivity.paused is set. screenState picks which
 * scene updates, draws and receives keys and touches; it starts on the splash and is moved on by
 * logic() or setScreenState. Scenes draw in a 480x800 space, either straight onto the surface or
 * into a back buffer scaled by GameState. The static effects and pendingEffects form a queue of
 * success effects shown one at a time, and Screenshots/ScreenshotsOver form a polled handshake
 * with the render thread.
 */
package wifis.totofull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;

import java.util.ArrayList;

import wifis.effects3.Bubble;
import wifis.graphics.AssetBitmaps;
import wifis.graphics.Assets;
import wifis.graphics.ConfigFiles;
import wifis.graphics.GameState;
import wifis.graphics.NumberRenderer;
import wifis.graphics.SoundManager;
import wifis.screen.GameScene;
import wifis.screen.GameScreen;
import wifis.screen.GameScreen2;
import wifis.screen.PlayScreen;
import wifis.screen.ScreenSwitcher;
import wifis.birdname.GameManager;
import wifis.share.ShareOverlay;

@SuppressWarnings("unused")
public class TotoSurfaceView extends SurfaceView implements Callback, Runnable{

	/*Weibo Process Helpers*/
	private int weiBoTimer = 0;
	/**
	 * Set to 0 at once, or to a pending value two logic ticks after changeWeiBoScreen.
	 */
	public static byte weiBoScreen = 0;
	private byte pendingWeiBoScreen = 0;
	
	/*Screen States*/
	private int screenState;
	private static final byte SPLASH_SCREEN = 10;
	private static final byte INTRO_SCREEN = 11;
	private static final byte TITLE_SCREEN = 12;
	private static final byte RESULT_SCREEN = 13;
	private static final byte PLAY_SCREEN = 20;
	private static final byte GAME_SCREEN = 40;
	
	/*Touch Object Handler*/
	public GameScreen menuScene;
	public ScreenSwitcher titleScene;
	private SurfaceHolder holder;
	private Paint paint;
	private Canvas canvas;
	private Thread renderThread;
	private boolean running;
	public GameScreen2 gameScene;
	public GameScene resultScene;
	public PlayScreen introScene;
	private boolean loading;
	/**
	 * A fixed 480x800 target, used only when GameState.scaled is set; drawFrame then stretches it
	 * onto the surface.
	 */
	private Bitmap backBuffer;
	private Canvas backCanvas;
	private DrawFilter drawFilter;
	private Bitmap screenshot;
	private Canvas screenshotCanvas;
	/**
	 * 0 means idle, 1 means a capture is requested, and 2 means the capture in screenshot is
	 * ready.
	 */
	private int screenshotState = 0;
	
	
	private Bitmap splashImage;	
	private static Bubble effects;
	/**
	 * A first-in-first-out list of effect ids, stored as Integer, waiting for the current effect
	 * to finish.
	 */
	private static ArrayList pendingEffects;
	private int frameCounter;

	private long startMillis;
	
	
	/* Debug Timer */
	private long frameStartTime;
	private long logicTime;
	private long frameTime;
	private long renderTime;
	private long renderStartTime;
	private int sleepTime;
	private int frameDelay = 40;
	Context context;
	
	/**
	 * A value of 2 makes the key and touch handlers return before any scene sees the event.
	 */
	public static byte inputMode;

	public TotoSurfaceView(Context context, AttributeSet attrs)  
	{  		
	    super(context, attrs);
		this.context = context;
		initialize();
	}
	//初始化游戏
  private void initialize(){
  	setFocusable(true);
  	holder = getHolder();
  	holder.addCallback(this);
  	paint = new Paint();
  	paint.setTextSize(50);
  	paint.setAntiAlias(true);
  	paint.setColor(Color.RED);
  	setKeepScreenOn(true);
  	// The splash needs only the logo; the menu and title scenes are not created until initGame.
  	screenState = SPLASH_SCREEN;
  	Assets.loadLogo();
  	splashImage = Assets.logo;
  	AssetBitmaps.closeStream();
  	frameCounter = 0;
  	drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  	backBuffer = Bitmap.createBitmap(480, 800, Config.ARGB_8888);
  	backCanvas = new Canvas(backBuffer);
  	backCanvas.setDrawFilter(drawFilter);
  }
	
    private static void playEffect(int id)
    {
        // An effect that is already running is not replaced and the id is dropped, so callers
        // queue ids through pendingEffects instead.
        if (TotoSurfaceView.effects != null && !TotoSurfaceView.effects.isActive())
        {
            TotoSurfaceView.effects.setType(id);
            TotoSurfaceView.effects.updateRects();
        }
    }


  private void drawScene(Canvas c, Paint paint)
  {
    switch (this.screenState)
    {
      case SPLASH_SCREEN:
    	c.drawColor(Color.BLACK);
        // The image is centred on the design point (240, 400); the early return skips the effect
        // and loading overlays on the splash.
        c.drawBitmap(this.splashImage, 240 - this.splashImage.getWidth()/2, 400 - this.splashImage.getHeight()/2, paint);
        return;
      case INTRO_SCREEN:
    	introScene.draw(c, paint);
        break;
      case TITLE_SCREEN:
        titleScene.draw(c, paint);
        break;
      case RESULT_SCREEN:
    	resultScene.draw(c, paint);
    	break;
      case PLAY_SCREEN:
        menuScene.draw(c, paint);
        break;
      case GAME_SCREEN:
      	gameScene.draw(c, paint);
      	ShareOverlay.getInstance().drawOverlay(c, paint, 0, 0);
        break;
    }
    if (TotoSurfaceView.effects != null)
      TotoSurfaceView.effects.draw(c, paint);
    if (loading)
 	  c.drawBitmap(Assets.loadScreen, 162, 360, paint);
  }

  private void initGame()
  {
    ConfigFiles.ensureConfigDir();
    SoundManager.getInstance(this.context);
    NumberRenderer.getInstance();
    titleScene = new ScreenSwitcher(this);
    TotoSurfaceView.effects = new Bubble();
    TotoSurfaceView.pendingEffects = new ArrayList(1);
    menuScene = new GameScreen(this);
    menuScene.reset();
    GameManager.getInstance();
  	// Saved state is loaded before the sound flags are derived from it: pickA 0 turns sound off
  	// and any other value turns it on; pickB does the same for music.
  	GameState.loadState();
  	
  	if (GameState.pickA == 0){
  		GameState.soundEnabled = false;
  	} else 
  		GameState.soundEnabled = true;
  	if (GameState.pickB == 0)
  		GameState.musicEnabled = false;
  	else 
  		GameState.musicEnabled = true;
    SoundManager.playMenuMusic();
  }
  
  private void drawFrame() {
	try {
	  canvas = holder.lockCanvas();
	  if (canvas != null) {
		canvas.setDrawFilter(this.drawFilter);
		canvas.drawColor(Color.WHITE);
		if (!GameState.scaled){
			drawScene(canvas, paint);
			// On screens taller than 800 px the strip below the scene is filled white; this leaves
			// the shared paint white for later drawing.
			if (GameState.screenHeight -800 > 0){
				paint.setColor(Color.WHITE);
				canvas.drawRect(0.0F, 800.0F, 480.0F, GameState.screenHeight, paint);
			}
			// A pending capture redraws the scene into a screen-sized bitmap, pauses the game and
			// marks the capture ready. The return below still runs the finally block, which posts
			// the frame.
			if ((screenshotState == 1) && (screenshot == null)) {
				screenshot = Bitmap.createBitmap(GameState.screenWidth, GameState.screenHeight, Config.ARGB_8888);
				screenshotCanvas = new Canvas(screenshot);
				screenshotCanvas.setDrawFilter(drawFilter);
				screenshotCanvas.drawColor(Color.WHITE);
				drawScene(screenshotCanvas, paint);
				this.pause();
				screenshotState = 2;
			}
			return;
		}
	      // In the scaled path the scene goes into the back buffer, which is then stretched by
	      // scaleX and scaleY onto the surface. The matrix is cleared afterwards so later draws on
	      // this canvas are unscaled.
	      drawScene(backCanvas, paint);
	      GameState.matrix.setScale(GameState.scaleX, GameState.scaleY, 0.0F, 0.0F);
	      canvas.setMatrix(GameState.matrix);
	      canvas.drawBitmap(backBuffer, 0.0F, 0.0F, paint);
	      canvas.setMatrix(null);
	      
	      if ((screenshotState == 1) && (screenshot == null)) {
        	screenshot = Bitmap.createBitmap(GameState.screenWidth, GameState.screenHeight, Config.ARGB_8888);
        	screenshotCanvas = new Canvas(screenshot);
        	screenshotCanvas.setDrawFilter(drawFilter);
        	GameState.matrix.setScale(GameState.scaleX, GameState.scaleY, 0.0F, 0.0F);
        	screenshotCanvas.drawColor(Color.WHITE);
        	screenshotCanvas.setMatrix(GameState.matrix);
        	screenshotCanvas.drawBitmap(backBuffer, 0.0F, 0.0F, paint);
        	screenshotCanvas.setMatrix(null); 
        	this.pause();
        	screenshotState = 2;
      	  }
	      
	      
	      
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    // do this in a finally so that if an exception is thrown
	    // during the above, we don't leave the Surface in an
	    // inconsistent state
	    if (canvas != null) {
	        holder.unlockCanvasAndPost(canvas);
	    }
	}
	  

  }
  
  //显示特殊状态效果的处理
  private void playPendingEffect()
  {
	  if ((TotoSurfaceView.effects != null) && (pendingEffects != null) && 
	   (!TotoSurfaceView.effects.isActive()) && (pendingEffects.size() > 0))
	  {
		  /*播放第一个位信息*/
	   TotoSurfaceView.playEffect(((Integer)pendingEffects.get(0)).intValue());
	   // The head is removed only after it starts playing, so ids play in the order they were
	   // queued.
	   pendingEffects.remove(0);
	  }
 }
  /*播放成功图片效果*/
  public static void reachSuccess(int id)
  {
	 // Before initGame, effects is null and the id is ignored. Otherwise the id plays now only
	 // when nothing is active or waiting, which keeps queued ids in order.
	 if (TotoSurfaceView.effects != null)
	     if (!TotoSurfaceView.effects.isActive() && pendingEffects.size() == 0)
	         playEffect(id);
	     else {
	         pendingEffects.add(Integer.valueOf(id));

	     }
   }

   /**
    * Skips ids whose achievements entry is already positive, so each success is shown and saved
    * only once.
    */
   public static void reachSuccessSaveOnce(int id)
   {
	   /*如果没有现实出来的时候显示成功*/
     if (GameState.achievements[id] <= 0)
       reachSuccessSave(id);
   }
  
  /**
   * Plays the effect, marks the achievement, stores the time in seconds and saves; id 22 also
   * raises vipLevel by one when it is zero or less.
   */
  public static void reachSuccessSave(int id)
  {
    reachSuccess(id);
    GameState.achievements[id] = 1;
    GameState.itemTimes[id] = (GameState.now() / 1000L);
    if ((id == 22) && (GameState.vipLevel <= 0))
      GameState.vipLevel += 1;
    GameState.save();
  }
  

  /**
   * A polled handshake: the first call sets state 1 and returns null. The render thread fills the
   * bitmap on its next frame and sets state 2. Later calls return the bitmap until ScreenshotsOver
   * resets the state to 0.
   */
  public Bitmap Screenshots()
  {
    if (screenshotState == 0)
      screenshotState = 1;
    return screenshotState == 2 ? screenshot : null;
  }
  
  public void ScreenshotsOver()
  {
    screenshotState = 0;
    screenshotCanvas = null;
    AssetBitmaps.recycle(screenshot);
    screenshot = null;
    System.gc();
  }

  /**
   * 0 is applied immediately. Other values are stored and applied when logic() counts weiBoTimer
   * from 2 down to 0, that is on the second tick, about 80 ms later.
   */
  public void changeWeiBoScreen(int screen)
  {
     if (screen == 0)
      weiBoScreen = 0;
     else
    {
      weiBoTimer = 2;
      pendingWeiBoScreen = ((byte)screen);
    }
  }

  /**
   * Progress is saved only when the game screen is showing. Clearing running ends the render loop
   * after its current pass, and System.exit ends the process.
   */
  public void exit()
  {
	if (gameScene != null){
		if  (screenState == TotoSurfaceView.GAME_SCREEN)
			gameScene.saveProgress();
	}
	running = false;					    
	SoundManager.clearInstance();
	TotoActivity.instance.finish();
    System.exit(0);
  }

  /**
   * True only once initGame has run and no effect is active or queued.
   */
  public boolean finishSuccess()
  {
    return (effects != null) && (pendingEffects != null) && 
      (!effects.isActive()) && 
      (pendingEffects.size() <= 0);
  }
  
  public int getScreenState() {
	return screenState;
  }
   
  public void logic()
  {
	ShareOverlay.getInstance().update();
	switch (screenState) {
	    case SPLASH_SCREEN:
	    frameCounter += 1;
	    // At 40 ms per frame the logo shows for about 2 s. Frame 49 swaps in netIcon and frees the
	    // logo, and frame 50 runs initGame and starts the 3 s timer before the menu screen.
	    if (frameCounter == 49){
	       splashImage = Assets.netIcon;
	       AssetBitmaps.recycle(Assets.logo);
	    }
	    if (frameCounter == 50) {
	    	startMillis = System.currentTimeMillis();
	    	initGame();
	    }
	      
	      if ((frameCounter >= 50) && (System.currentTimeMillis() - startMillis > 3000L)) {
	        AssetBitmaps.recycle(Assets.netIcon);
	        screenState = PLAY_SCREEN;
	      }
	      // Returning here also skips effects.updateHitRect, because effects is still null before
	      // frame 50.
	      return;
	    case PLAY_SCREEN:
	      menuScene.update();
	      break;
	    case GAME_SCREEN:
	      gameScene.update();
	      break;
	    case RESULT_SCREEN:
	      this.resultScene.update();
	      break;
	    case INTRO_SCREEN: 
	      this.introScene.update();
	      break;
	    case TITLE_SCREEN: 
	      titleScene.update();
	      break;
	}
	playPendingEffect();
	effects.updateHitRect();
	if (weiBoTimer > 0) {
	      weiBoTimer -= 1;
	      if (weiBoTimer == 0) {
	        weiBoScreen = pendingWeiBoScreen;

	        pendingWeiBoScreen = 0;
	      }
	}
  }
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
	// The share overlay sees every key first, even when inputMode is 2. Only the play screen's
	// result is returned; every other state reports the key as handled, and the title screen gets
	// no keys.
	ShareOverlay.getInstance().handleKeyEvent(keyCode, event);
	boolean processed = true;
	if (inputMode == 2){
		return processed;
	}
	switch (screenState) {
	  
	  case PLAY_SCREEN:
	    processed = this.menuScene.onKey(keyCode, event);
	    break;
	  case INTRO_SCREEN:
		introScene.onKey(keyCode, event);
	    break;
	  case GAME_SCREEN:
		gameScene.handleKey(keyCode, event);
		break;
	  case RESULT_SCREEN:
		resultScene.onKeyDown(keyCode, event);
		break;
	}
    return processed;
  }
  public boolean onKeyUp(int keyCode, KeyEvent msg)
  {
    return super.onKeyUp(keyCode, msg);
  }
  public void pause()
  {
    if ((screenState == GAME_SCREEN) && (gameScene != null))
      gameScene.pauseGame();
  }
  
  public void reLoad() {
	loading = false;
  }
  public void resume()
  {
    if ((screenState == GAME_SCREEN) && (gameScene != null))
      gameScene.resumeGame();
  }

  public void run()
  {
    while (running) {
    	frameStartTime = System.currentTimeMillis();
    	//逻辑动画
        if (!TotoActivity.paused)
          logic();
        renderStartTime = System.currentTimeMillis();
        logicTime = (renderStartTime - frameStartTime);
        //绘图函数
        if (!TotoActivity.paused)
          drawFrame();
        renderTime = (System.currentTimeMillis() - renderStartTime);
        //计算处理此东西所以结束时间
        frameTime = (System.currentTimeMillis() - frameStartTime);
        // The loop sleeps for the rest of the 40 ms frame, e.g. a 15 ms frame sleeps 25 ms; a
        // frame at or over 40 ms still sleeps 3 ms. While paused, the loop keeps sleeping without
        // running logic or drawing.
        if (frameTime < 40L)
          sleepTime = ((int)(frameDelay - frameTime));
        else {
          sleepTime = 3;
        }
        try { Thread.sleep(sleepTime); }
        catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  public void setScreenState(int state) {
	  this.screenState = state;
  }
  public void showLoading() {
	  loading = true;
  }
  public boolean onTouchEvent(MotionEvent event)
  {
	// As with keys, the overlay sees every touch; the method always returns true, and the title
	// screen gets no touches.
	ShareOverlay.getInstance().handleTouch(event);
	boolean suppressDefault = true;
	if (inputMode == 2){
		return suppressDefault;
	}
	switch (screenState) {
	  case PLAY_SCREEN:
	    menuScene.onTouch(event); break;
	  case GAME_SCREEN:
		gameScene.handleTouch(event); break;
	  case RESULT_SCREEN:
		resultScene.onTouchEvent(event);break;
	  case INTRO_SCREEN:
		introScene.onTouch(event);break;
	}
	  return suppressDefault;
  }
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
  }
  public void surfaceCreated(SurfaceHolder holder)
  {
	// Uses the view's real size, replacing the display metrics that TotoActivity stored earlier.
	GameState.screenWidth = getWidth(); 
	GameState.screenHeight = getHeight();
    running = true;
    // renderThread is never cleared, so only one render thread is ever started; a later
    // surfaceCreated just sets running again.
    if (renderThread == null) {
      renderThread = new Thread(this);
      renderThread.start();
    }
  }
  public void surfaceDestroyed(SurfaceHolder holder) {

  }
}
