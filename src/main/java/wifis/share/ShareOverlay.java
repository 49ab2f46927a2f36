/*
 * Draws and drives the in-game share UI: share icons or a screenshot button, a menu of targets,
 * and a confirm dialog. Everything is laid out in a 480x800 space shifted by the offsets passed to
 * drawOverlay. A touch sets pendingAction and requests a screenshot; update takes the screenshot
 * on the game loop, switches to input mode 2 and opens the menu. A later touch, once a screenshot
 * exists, sends pendingAction with shareCallback to RenrenShare, ShareManager or QqShareManager.
 * Static flags tie the overlay to the surface view and to the result handlers, which call reset to
 * return everything to idle.
 */
package wifis.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import wifis.screen.AwardScreen;
import wifis.screen.RectHit;
import wifis.graphics.AssetBitmaps;
import wifis.graphics.SoundManager;
import wifis.totofull.TotoActivity;
import wifis.totofull.TotoSurfaceView;
import wifis.version.NetUtil;
import wifis.version.UpdateInfo;

/**
 * Shows a UI overlay for sharing screenshots on weibo, allows user interaction
 */
public class ShareOverlay {
    private static ShareOverlay instance;

    /// Whether a screenshot has been taken for sharing
    public static boolean dialogActive;

    /// Display mode; 2 shows the screenshot button at the top right
    public static byte displayMode;

    /**
     * Static so that reset can clear it; while it is true, handleTouch lets every touch pass
     * through.
     */
    private static boolean sharing;

    /**
     * Index into buttonBitmaps for the target label drawn in the dialog; on confirm, 5, 4 and 3
     * choose Sina, Tencent and Renren, and -1 draws no label.
     */
    byte selectedButton = -1;

    /**
     * 0 means none, 1 cancelled, 2 confirmed; drawOverlay clears 2 at once but keeps 1 so that the
     * close countdown can run.
     */
    private static byte dialogResult = 0;
    boolean dialogShown;

    /**
     * Set after a capture; the next drawOverlay paints one white frame and draws nothing else.
     */
    private boolean fadeRequested;

    /**
     * Set by input and served by update, which keeps retrying while Screenshots returns null.
     */
    private boolean captureRequested;

    /**
     * Count update calls while the ad view is shown or hidden; update compares them with limits
     * derived from Config.
     */
    private long idleFrames;
    private long hiddenFrames;

    /**
     * Frames counted after a cancel; drawOverlay calls reset once it reaches 10.
     */
    private int closeFrames;

    private int touchY;
    private int touchX;

    /**
     * The last offsets passed to drawOverlay; handleTouch adds them to touch coordinates so that
     * hit tests use the same frame as drawing.
     */
    private int offsetY;
    private int offsetX;

    /**
     * 1 while the target menu is drawn and accepts picks; update sets it after a successful
     * capture.
     */
    private byte menuOpen;

    /**
     * The last captured image; it is only reassigned in update, so later picks reuse it.
     */
    private Bitmap screenshot;

    private Bitmap renrenIcon;
    private Bitmap tencentIcon;
    private Bitmap sinaIcon;

    /**
     * Index 0 is the dialog, 1 ok, 2 cancel, 3 to 5 the target labels, 6 the menu background and 7
     * the screenshot button.
     */
    private Bitmap[] buttonBitmaps;

    Paint whitePaint;
    /**
     * dimPaint is translucent black (alpha 180), drawn over the whole screen behind the menu and
     * the dialog.
     */
    Paint dimPaint;

    private ShareCallback shareCallback = new  StateSetter(this);

    /**
     * Target chosen by the current touch; handleTouch clears it at the start of every call, so a
     * pick only counts during the touch that made it.
     */
    private byte pendingAction;
    /**
     * These values equal the platform codes; 4 is also the code that QqShareManager reports.
     */
    private static final byte ACTION_SHARE_RENREN = 2;
    private static final byte ACTION_SHARE_SINA = 3;
    private static final byte ACTION_SHARE_TENCENT = 4;

    /**
     * Icons start 160 px from the right edge of the 480-wide layout and sit 101 px apart.
     */
    private int topMargin = 30;
    private int buttonWidth = 160;
    private int buttonSpacing = 101;

    /**
     * Four ints for RectHit.contains; the first two sit 10 px left of and above each drawn icon,
     * so renren is drawn at 320,30 and its box starts at 310,20.
     */
    private int[] renrenRect = new int[] { 480 - buttonWidth - 10, topMargin -10, 50, 50 };
    private int[] tencentRect = new int[] { 480 - buttonWidth - buttonSpacing - 10, topMargin -10, 50, 50 };
    private int[] sinaRect = new int[] { 480 - buttonWidth - buttonSpacing * 2 - 10, topMargin -10, 50, 50 };

    private int[] cancelRect = new int[] { 52, 492, 80, 50 };   // cancel share button
    private int[] confirmRect = new int[] { 354, 492, 80, 50 };   // confirm share button

    private int[] topRightRect = new int[] { 480-52, 0, 40, 40 }; // top-right screenshot button
    private int[] topMiddleRect = new int[] { 480-265, 0, 40, 40 }; // top-middle screenshot button

    private int[] menuRectOne = new int[] { 61, 440, 361, 50 };   // menu #1
    private int[] menuRectTwo = new int[] { 61, 495, 361, 50 };   // menu #2
    private int[] menuRectThree = new int[] { 61, 546, 361, 50 }; // menu #3

    private int[] menuCloseRect = new int[] { 240-58, 597, 100, 40 };

    private ShareOverlay() {
        // load bitmap assets
        loadBitmaps();

        dimPaint = new Paint();
        dimPaint.setARGB(180, 0, 0, 0);
    }

    public static synchronized ShareOverlay getInstance() {
        if (instance == null) {
            instance = new ShareOverlay();
        }
        return instance;
    }

    /**
     * Reset share state
     */
    public static void reset() {
    	sharing = false;
    	TotoActivity.instance.surfaceView.ScreenshotsOver();
    	// Input mode 2 blocks capture requests and pauses; 0 releases them.
    	TotoSurfaceView.inputMode = 0;
        dialogActive = false;
        dialogResult = 0;

        // reset counters
        if (instance != null) {
            // The static flags above are cleared even before the overlay exists; the per-instance
            // counters only when it does.
            instance.closeFrames = 0;
            instance.menuOpen = 0;
            instance.captureRequested = false;
        }
    }

    private byte sleeping = 0;
    /**
     * Sleeps the calling thread for 500 ms; it is skipped in input mode 2, or while sleeping is
     * already 1, so repeated calls do not stack.
     */
    private void pauseBriefly() {
    	if(TotoSurfaceView.inputMode==2) return;
	    if(sleeping==1){
	    	return;
	    }else{
	    	sleeping = 1;
	    }
		try{
			Thread.sleep(500);
		}catch(InterruptedException e){
			e.printStackTrace();
		}
		sleeping = 0;
	}
    
    /***************************** Private methods *****************************/

    /**
     * Load bitmaps used by the UI
     */
    private void loadBitmaps() {
        // The null checks make each group of assets load only once.
        if (renrenIcon == null) {
        	String pre = "weibo/";
            renrenIcon = AssetBitmaps.loadAssetBitmap(pre+"ren48.png");
            tencentIcon = AssetBitmaps.loadAssetBitmap(pre+"tx48.png");
            sinaIcon = AssetBitmaps.loadAssetBitmap(pre+"sn48.png");
        }
        if (buttonBitmaps == null) {
        	buttonBitmaps = new Bitmap[8];
            buttonBitmaps[0] = AssetBitmaps.loadAssetBitmap("weibo/fxbj.png");
            buttonBitmaps[1] = AssetBitmaps.loadAssetBitmap("weibo/ok.png");
            buttonBitmaps[2] = AssetBitmaps.loadAssetBitmap("weibo/cancel.png");
            buttonBitmaps[3] = AssetBitmaps.loadAssetBitmap("weibo/selrrw.png");
            buttonBitmaps[4] = AssetBitmaps.loadAssetBitmap("weibo/seltx.png");
            buttonBitmaps[5] = AssetBitmaps.loadAssetBitmap("weibo/selxl.png");
            buttonBitmaps[6] = AssetBitmaps.loadAssetBitmap("weibo/selbg.png");
            buttonBitmaps[7] = AssetBitmaps.loadAssetBitmap("weibo/sc.png");
        }
        // Creates both share managers here, so QqShareManager's resultHandler binds to the looper
        // of this calling thread.
        QqShareManager.getInstance(TotoActivity.instance);
        ShareManager.getInstance(TotoActivity.instance);
    }

    /**
     * Ignored in input mode 2, so a second capture cannot start while one is already on screen.
     */
    private void requestScreenshot(){
		if(TotoSurfaceView.inputMode==2){
			// ignore
		}else{
            captureRequested = true;
		}
	}

    /***************************** Public Methods *****************************/

    public void drawOverlay(Canvas c, Paint paint, float offsetX, float offsetY) {
    	// Draws nothing unless weiBoScreen is non-zero or displayMode is 2; handleTouch and
    	// handleKeyEvent use the same guard.
    	if(TotoSurfaceView.weiBoScreen==0&&displayMode!=2) return;
    	
        this.offsetX = (int)offsetX;
        this.offsetY = (int)offsetY;

        // Icons are right-aligned at y 30: renren at 480-160 = 320, tencent at 219 and sina at
        // 118, plus the offsets.
        int buttonLeft = (int)offsetX + 480 - buttonWidth;
        int buttonTop = (int)offsetY + topMargin;
        
        // fade screen
        if(fadeRequested){
            if(whitePaint == null){
                whitePaint = new Paint();
                whitePaint.setARGB(180, 255, 255, 255);
            }
            // A single white frame: the flag is cleared and the early return skips all other
            // drawing.
            c.drawRect(0,0,480,800, whitePaint);
            fadeRequested = false;
            return;
        }
        
        // draw screenshot button
        if(TotoSurfaceView.weiBoScreen==3){
        	// The screenshot button sits at top centre, at x 240-15.
        	c.drawBitmap(buttonBitmaps[7], offsetX+240-15, offsetY+7, paint);
        	
        	if(menuOpen == 1){
                // draw menu
                c.drawRect(0, 0, 480, 800, dimPaint);
                c.drawBitmap(buttonBitmaps[6], offsetX+61, offsetY+202, paint);
        	}
        }else if(TotoSurfaceView.weiBoScreen==1&&!AwardScreen.overlayActive){
	        // draw share buttons
            c.drawBitmap(renrenIcon, buttonLeft, buttonTop, paint);
            c.drawBitmap(tencentIcon, buttonLeft - buttonSpacing, buttonTop, paint);
            c.drawBitmap(sinaIcon, buttonLeft - buttonSpacing*2, buttonTop, paint);            
        }
        
        // displayMode 2 draws the same button and menu at the top right, independent of
        // weiBoScreen.
        if(displayMode==2){
        	c.drawBitmap(buttonBitmaps[7], offsetX+438, offsetY+10, paint);
        	
        	if(menuOpen == 1){
                // draw menu
                c.drawRect(0, 0, 480, 800, dimPaint);
                c.drawBitmap(buttonBitmaps[6], offsetX+61, offsetY+202, paint);
        	}
        }
        
        // The pressed button shifts 2 px for the frame in which its result is seen, and then the
        // dialog closes.
        if(dialogShown){
	        // draw share dialog
	    	int confirmOffset = 0;
	    	int cancelOffset = 0;
	    	
	        // Cancel keeps dialogResult at 1 so that the else branch below counts closeFrames;
	        // confirm returns it to 0 straight away.
	        if(dialogResult==1){
	            dialogShown = false;
	            cancelOffset = 2;
	        }
	        if(dialogResult==2){
	            dialogResult = 0;
	            dialogShown = false;
	            confirmOffset = 2;
	        }
	
	        // draw dim background
	        c.drawRect(0, 0, 480, 800, dimPaint);	
	        
	        // draw share dialog
	        c.drawBitmap(buttonBitmaps[0], offsetX + 44, offsetY + 258, paint);
	        
	        // draw ok and cancel button
	        c.drawBitmap(buttonBitmaps[1], offsetX+369+confirmOffset, offsetY+503, paint);
	        c.drawBitmap(buttonBitmaps[2], offsetX+67+cancelOffset, offsetY+502, paint);
	        if(selectedButton>=0){        	
	        	// Centres the label horizontally; for example, a 200-px bitmap gives (480-200)>>1
	        	// = 140.
	        	int weibox = (480-buttonBitmaps[selectedButton].getWidth())>>1;
	        	c.drawBitmap(buttonBitmaps[selectedButton], offsetX+weibox, offsetY+505, paint);
	        }
        }else{
            // After a cancel, the overlay waits 10 drawOverlay calls before calling reset.
            if(dialogActive && (dialogResult==1)){
                closeFrames += 1;
                if(closeFrames >= 10){
                    reset();
                }
            }
        }
    }

    /**
     * Always returns false, so Back still reaches other handlers; it only marks a cancel in the
     * dialog or closes the open menu.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent ev){
    	if(TotoSurfaceView.weiBoScreen==0&&displayMode!=2) return false;
    	if(ev.getKeyCode()==KeyEvent.KEYCODE_BACK){
    		if(dialogShown){
    			dialogResult = 1;
    		}
			// Closing the menu also sets dialogResult to 1, which, while dialogActive is set,
			// starts the 10-frame countdown to reset.
			if((TotoSurfaceView.weiBoScreen==3||displayMode==2) && menuOpen == 1){
				menuOpen = 0;
				dialogResult = 1;
				return false;
			}
    	}
    	return false;
    }
    
    /**
     * Handle touch input, returns whether input event consumed
     */
    public boolean handleTouch(MotionEvent event) {
    	if(TotoSurfaceView.weiBoScreen==0&&displayMode!=2) return false;
        if(sharing){
            // don't intercept input
            return false;
        }

        pendingAction = 0;

        // Only ACTION_DOWN is examined; other actions just leave pendingAction cleared.
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            touchX = (int)event.getX();
            touchY = (int)event.getY();
            
            // Checked once per touch; an entry point touched without network sets withoutNetWork
            // instead of acting.
            boolean networkAvailable = NetUtil.isNetworkAvailable(TotoActivity.instance);
            // set when a share button is touched without a network connection
            boolean withoutNetWork = false;
            
            if(TotoSurfaceView.weiBoScreen==3||displayMode==2){
        		// The top-right box only counts in displayMode 2, and the middle box only on
        		// weiBoScreen 3.
        		if(RectHit.contains(topRightRect, touchX+offsetX, touchY+offsetY) && displayMode == 2){
	            	if(!networkAvailable){
	            		withoutNetWork = true;
	            	}else{
	            		// Returns right after the request, so the menu opens only once update has
	            		// taken the capture.
	            		requestScreenshot();
		        		return false;
	            	}
        		}else if(RectHit.contains(topMiddleRect, touchX+offsetX, touchY+offsetY)&&TotoSurfaceView.weiBoScreen==3){
	            	if(!networkAvailable){
	            		withoutNetWork = true;
	            	}else{
	            		requestScreenshot();
		        		return false;
	            	}
        		}
            	// Menu rows map top to bottom to Sina, Tencent and Renren; a pick closes the menu
            	// and reaches the dispatch below in this same call.
            	if(menuOpen==1){
	            	if(RectHit.contains(menuCloseRect, touchX+offsetX, touchY+offsetY)){
	        			// Close also calls reset, which returns input mode to 0 and clears
	        			// dialogActive.
	        			menuOpen = 0;
	            		reset();
	            		return false;
	            	}else if(RectHit.contains(menuRectOne, touchX+offsetX, touchY+offsetY)){
	            		pendingAction = ACTION_SHARE_SINA;
	        			menuOpen = 0;
	            	}else if(RectHit.contains(menuRectTwo, touchX+offsetX, touchY+offsetY)){
	            		pendingAction = ACTION_SHARE_TENCENT;
	        			menuOpen = 0;
	            	}else if(RectHit.contains(menuRectThree, touchX+offsetX, touchY+offsetY)){
	            		pendingAction = ACTION_SHARE_RENREN;
	        			menuOpen = 0;
	            	}
        		}
            }

            if(dialogShown){
	            // detect button clicks
	            if(RectHit.contains(cancelRect, touchX+offsetX, touchY+offsetY)){
	                dialogResult = 1;
	            }else if(RectHit.contains(confirmRect, touchX+offsetX, touchY+offsetY)){
	                dialogResult = 2;
	                // Later touches pass through until a result handler calls reset.
	                sharing = true;
	                if(selectedButton == 5){ // sina weibo
	                	ShareManager.getInstance(TotoActivity.instance).startShare(); // upload screenshot
	                }else if(selectedButton == 4){// tencent weibo
	                	QqShareManager.getInstance(TotoActivity.instance).startSharing();
	                }else if(selectedButton == 3){// renren weibo
	                	RenrenLoginTask task = new RenrenLoginTask();
	                	task.start();
	                }
	            }
            }else{
            	// Not in share state
                // detect share button clicks
                if(TotoSurfaceView.weiBoScreen==1&&!AwardScreen.overlayActive){
                	
	                // Each icon needs network; it then records its target, requests a capture and
	                // pauses 500 ms before the dispatch check below.
	                if (RectHit.contains(renrenRect, touchX+offsetX, touchY+offsetY)) {
	                	if(!networkAvailable){
	                		withoutNetWork = true;
	                	}else{
                			pendingAction = ACTION_SHARE_RENREN;
                			requestScreenshot();
                			pauseBriefly();
	                	}
	                } else if (RectHit.contains(tencentRect, touchX+offsetX, touchY+offsetY)) {
	                	if(!networkAvailable){
	                		withoutNetWork = true;
	                	}else{
                			pendingAction = ACTION_SHARE_TENCENT;
                			requestScreenshot();
                			pauseBriefly();
	                	}
	                } else if (RectHit.contains(sinaRect, touchX+offsetX, touchY+offsetY)) {
	                	if(!networkAvailable){
	                		withoutNetWork = true;
	                	}else{
                			pendingAction = ACTION_SHARE_SINA;
                			requestScreenshot();
                			pauseBriefly();
	                	}
	                }
                }
                
                // Run the chosen share with the existing screenshot
                if(screenshot!=null){
                	// Without a screenshot the pick is dropped, because the next touch clears
                	// pendingAction.
                	switch(pendingAction){
                	case ACTION_SHARE_RENREN:
    	                // Each target gets shareCallback and the screenshot; Sina and Tencent also
    	                // get the text from UpdateInfo.getShareText().
    	                RenrenShare renrenShare = RenrenShare.getInstance(TotoActivity.instance);
    	                renrenShare.setCallback(shareCallback);
    	                renrenShare.setImage(screenshot);
    	                renrenShare.shareOrAuthorize();
    	                break;
    	            case ACTION_SHARE_SINA:
            			ShareManager shareManager = ShareManager.getInstance(TotoActivity.instance);
            			shareManager.setResultCallback(shareCallback);
            			shareManager.prepareShare(UpdateInfo.getShareText(), screenshot);
    	                break;
    	            case ACTION_SHARE_TENCENT:
    	            	QqShareManager qqShareManager = QqShareManager.getInstance(TotoActivity.instance);
    	            	qqShareManager.setCallback(shareCallback);
    	            	qqShareManager.setContent(UpdateInfo.getShareText(), screenshot);
    	                break;
                	}
                }
                // The toast says no network connection is enabled, so sharing is not possible.
                if(withoutNetWork){
                	Toast.makeText(TotoActivity.instance, 
                			"很遗憾，您没有开启网络连接，无法分享！", 
                			Toast.LENGTH_SHORT).show();
                }
            }
        }
        
        return false;
    }

    /**
     * Update state, should be called periodically
     */
    public void update(){
    	// update ad timer
    	if(UpdateInfo.admobFlag.equals("1")){

	    	// Limits are counted in update calls and apply only when admobFlag is "1"; on
	    	// weiBoScreen 1 the ad stays shown twice as long (PREVIEW_SIZE*2) and hidden half as
	    	// long (MAX_SIZE/2).
	    	int normalFrame = Config.PREVIEW_SIZE;
	    	int showFrame = Config.MAX_SIZE;
	    	if(TotoSurfaceView.weiBoScreen==1){
	    		normalFrame = normalFrame * 2;
	    		showFrame = showFrame / 2;
	    	}
	    	
	    	if(TotoActivity.adView != null){
		    	if(TotoActivity.adView.isShown()){
		    		idleFrames += 1;
		    		// The test is strictly greater: with normalFrame 100, the hide message goes
		    		// out on the 101st shown frame and the count starts again.
		    		if(idleFrames > normalFrame){
		    			// generate hidden
		    			idleFrames = 0;
		    			Message msg = new Message();
		    			msg.what = 2;
						// Code 2 hides and code 1 shows, the same codes ProgressVisibilityHandler
						// uses.
						TotoActivity.instance.encoder.sendMessage(msg);
		    		}
		    	}else{
		    		hiddenFrames++;
		    		if(hiddenFrames > showFrame){
		    			// generate show
		    			hiddenFrames = 0;
		    			Message msg = new Message();
		    			msg.what = 1;
						TotoActivity.instance.encoder.sendMessage(msg);
		    		}
		    	}
	    	}
    	}
    	
        // The capture runs here rather than in handleTouch; a null result leaves the request set,
        // so the next update tries again.
        if(captureRequested){
            screenshot = TotoActivity.instance.surfaceView.Screenshots(); // take screenshot
            if(screenshot!=null){
                captureRequested = false;
                // Input mode 2 then blocks further captures, the next draw flashes white, a sound
                // plays and the menu opens.
                dialogActive = true;
                TotoSurfaceView.inputMode = 2;
                fadeRequested = true;
                SoundManager.playSound(44);
				pauseBriefly();
                menuOpen = 1;
            }
        }
    }
}
