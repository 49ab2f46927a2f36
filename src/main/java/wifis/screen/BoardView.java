/*
 * Draws and drives an end-of-level overlay in three modes, chosen by the start method called:
 * startBoardMode sets mode 0, enterMenuMode sets mode 1 and startTimerMode sets mode 2. Each start
 * method loads its bitmaps and music, then calls reset. The owner calls update once per frame and
 * then draw, while handleTouch turns presses on the drawn buttons into a pressed look on
 * ACTION_DOWN and a choice on ACTION_UP. A choice arms one of three countdowns that, two updates
 * later, call startVictory, startDefeat or startBonus on the GameScreen2 callback. While a
 * MenuPanel instance exists, it is drawn on top, updated, and given every touch instead of this
 * view.
 */
package wifis.screen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import wifis.effects2.MenuPanel;
import wifis.graphics.AssetBitmaps;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.HitRects;
import wifis.graphics.Logger;
import wifis.graphics.NumberRenderer;
import wifis.graphics.SoundManager;
import wifis.version.TopEntryLoader;

public class BoardView
{
	/**
	 * Owner screen. Its surfaceView shows the loading indicator when a choice is made, and its
	 * startVictory, startDefeat and startBonus are the three exits fired by update.
	 */
	private GameScreen2 callback;
	private Paint backgroundPaint,textPaint;

	/**
	 * Anchor for modes 0 and 2, set to (45, 351) by both start methods. Mode 1 draws at fixed
	 * screen coordinates instead.
	 */
	private float originX;
	private float originY;

	/**
	 * Hit areas of the two mode 1 buttons, matching where loseParts[3] and loseParts[4] are drawn.
	 */
	private RectF confirmRect = new RectF(297,393,297+93,393+60);
	private RectF cancelRect = new RectF(100,397,100+100,397+60);
	/**
	 * Hit areas for the three mode 0 buttons (only left and right are used in mode 2). The start
	 * methods move them from (0,0) to sit beside the anchor.
	 */
	private RectF rightSlotRect = new RectF(0,0,91,40);
	private RectF leftSlotRect = new RectF(0,0,91,40);
	private RectF centerSlotRect = new RectF(0,0,91,40);
	private RectF okRect;
	private RectF progressBounds;
	/**
	 * Source window into endParts[0] and its on-screen destination. Both begin 23 px tall, and
	 * update grows them by 8 px per frame until the source spans rows 0 to 229, which sets opened.
	 */
	private Rect clipRect = new Rect(0,206,390,229);
	private RectF clipBounds = new RectF(0,206,390,229);
	/**
	 * Same roll-down window for endOverParts[1] in mode 2, created fresh by startTimerMode.
	 */
	private Rect progressRect;
	private Rect screenRect = new Rect(0,0,480,800);
	/**
	 * Three 32 x 43 slices of cupPointWin side by side, picked by slotIndex.
	 */
	private Rect[] digitRects;
	private RectF iconRect = new RectF(0,0,32,43);
	
	private String[] boardInfo;
	private String boardSubtitle;
	private String boardName;
	/**
	 * Defaults shown until loadBoard succeeds. enterMenuMode never calls loadBoard, so mode 1
	 * shows whatever board was loaded last.
	 */
	private int boardRow=3;
	private int boardColumn = 0;
	private int boardIndex = 6;
	private int boardId;
	/**
	 * Split of startTimerMode's duration, used for the mode 2 clock.
	 */
	private int hours,minutes,seconds;
	
	/**
	 * 0 draws the normal OK bitmap, 1 the pressed one, and 2 draws nothing. update returns it to 0
	 * when a MenuPanel is released, and reset also clears it.
	 */
	private byte buttonState;
	/**
	 * Countdowns for the three exits: -1 is idle, 2 or 1 is pending, 0 is fired. The start methods
	 * arm one only when all three are negative, so once one fires no further choice is taken until
	 * reset.
	 */
	private byte delayConfirm;
	private byte delayCancel;
	private byte delayRetry;
	private boolean opened;
	private boolean highlighted;

	/**
	 * Frame counter that stages the reveal. In modes 0 and 2 it counts only after opened is set.
	 */
	private int tick;
	
	private int slotIndex;
	/**
	 * startBoardMode and startTimerMode store their slot argument as primaryValue and their
	 * primary argument as secondaryValue.
	 */
	private int secondaryValue,primaryValue;
	private int mode;
	/**
	 * Press-feedback offsets in pixels, set on ACTION_DOWN and zeroed on ACTION_UP and in reset.
	 */
	private float rightSlideOffset,leftSlideOffset,rightSlotOffsetY,leftSlotOffsetY,centerSlotOffsetY,rightSlotOffsetX,leftSlotOffsetX;
	
	public BoardView(GameScreen2 callback)
	{
		this.callback=callback;
		// Translucent black (alpha 110 of 255) laid over the whole 480 x 800 screen before any
		// mode drawing.
		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.BLACK);
		backgroundPaint.setAlpha(110);
		// Slice i covers x from i*32 to (i+1)*32; for example, slice 2 spans 64 to 96.
		digitRects = new Rect[3];
		for (int i = 0; i < digitRects.length; i++)
			digitRects[i] = new Rect(i * 32, 0, (i + 1) * 32, 43);
		textPaint = new Paint();
		textPaint.setTextSize(18);
		// OK hit area, slightly larger than the button bitmap drawn at (150, 692).
		okRect= new RectF(141,680,322,750);
	}
	
	private void drawOkButton(Canvas canvas,Paint paint)
	{
		// State 2 matches neither branch, so the button is hidden.
		if(buttonState==0)
		{
			canvas.drawBitmap(Assets.yimaoButtons[0], 150,692, paint);
		}
		else if(buttonState==1)
		{
			canvas.drawBitmap(Assets.yimaoButtons[1], 150,692, paint);
		}
	}
	
	private void startConfirm()
	{
		// The guard allows only one exit to be armed. With a countdown of 2, update calls
		// callback.startVictory on its second call.
		if(delayCancel<0&&delayConfirm<0&&delayRetry<0)
		{
			delayConfirm=2;
			callback.surfaceView.showLoading();
		}
	}
	
	private void startCancel()
	{
		// Same guard as startConfirm; update calls callback.startDefeat when this countdown
		// reaches 0.
		if(delayCancel<0&&delayConfirm<0&&delayRetry<0)
		{
			delayCancel=2;
			callback.surfaceView.showLoading();
		}
	}
	
	private void startRetry()
	{
		// Same guard again; update calls callback.startBonus when this countdown reaches 0.
		if(delayCancel<0&&delayConfirm<0&&delayRetry<0)
		{
			delayRetry=2;
			callback.surfaceView.showLoading();
		}
	}
	
	public void enterMenuMode()
	{
		Assets.loadLoseScreen();
		Assets.loadYimaoButtons();
		AssetBitmaps.closeStream();
		mode=1;
		SoundManager.playLoseMusic();
		SoundManager.resumeBackground();
		// reset restarts tick from 0, so the staged mode 1 reveal plays from the beginning.
		reset();
	}

	public void loadBoard(int id)
	{
		// Expects three strings: a name, a 1-based index into winExprParts, and a subtitle. Any
		// other result is only logged and leaves the previous values in place.
		boardInfo=TopEntryLoader.getTopEntry(id);
		if(boardInfo!=null)
		{
			if(boardInfo.length==3)
			{
				boardName=boardInfo[0];
				try
				{
					// For example, "5" gives 4. A non-number falls back to a random value, and the
					// range check below replaces anything outside 0 to 14, so "0" and "16" both
					// end up as 1.
					boardIndex = Integer.parseInt(boardInfo[1]) - 1;
				}
				catch (Exception e)
				{
					boardIndex = GameState.randomInt(14);
				}
				if (boardIndex < 0 || boardIndex > 14)
					boardIndex = 1;
				boardSubtitle=boardInfo[2];
				// Ids 0 to 14 map to a 5 x 3 grid; for example, id 7 gives row 2, column 1. Other
				// ids keep the previous row, column and boardId.
				if(id>=0&&id<15)
				{
					boardRow = id / 3;
					boardColumn = id % 3;
					boardId=id;
				}
			}
			else
				Logger.writeLog("BoardRecord.getBoardInfo.length != 3");
		}
		else
			Logger.writeLog("BoardRecord.getBoardInfo == null");
	}
	
	public void startBoardMode(int slot, int primary,int minor, boolean obstacle)
	{
		Assets.loadWinScreen();
		Assets.loadYimaoButtons();
		AssetBitmaps.closeStream();
		// Argument names and fields cross over: slot becomes primaryValue, primary becomes
		// secondaryValue, and minor becomes slotIndex. draw indexes digitRects[3 - slotIndex], so
		// slotIndex must be 1 to 3.
		primaryValue=slot;
		secondaryValue=primary;
		slotIndex = minor;
		highlighted = obstacle;
		mode=0;
		SoundManager.playWinMusic();
		SoundManager.resumeBackground();
		originX=45;
		originY=351;
		// Places the window and buttons relative to the anchor. With (45, 351), the window starts
		// at (45, 300) and the centre hit area lands at (197, 473).
		clipBounds.offsetTo(originX,originY-51);
		centerSlotRect.offsetTo(originX+162-10,originY+194-10-62);
		rightSlotRect.offsetTo(originX+263-10,originY+189-10-62);
		leftSlotRect.offsetTo(originX+63-10,originY+190-10-62);
		iconRect.offsetTo(originX+182,originY+141-65);
		reset();
		// A random board is loaded after reset, so the labels can differ each time this mode
		// starts.
		loadBoard(GameState.randomInt(14));
	}
	
	public void startTimerMode(long endTime,int slot,int primary,boolean obstacle)
	{
		Assets.loadGameOverScreen();
		Assets.loadYimaoButtons();
		AssetBitmaps.closeStream();
		primaryValue = slot;
		secondaryValue = primary;
		highlighted = obstacle;
		// endTime is taken as milliseconds. For example, 3725000 gives 3725 s, hours 1, remainder
		// 125, seconds 5 and minutes 2, drawn as 01:02:05.
		long delta = endTime/1000;
		hours = (int) (delta / 3600);
		minutes = (int) (delta % 3600);
		seconds = (int) (minutes % 60);
		minutes /= 60;
		mode=2;
		originX=45;
		originY=351;
		clipBounds.offsetTo(originX,originY-51);
		rightSlotRect.offsetTo(originX+263-10,originY+189-10-62);
		leftSlotRect.offsetTo(originX+63-10,originY+190-10-62);
		// The progress strip starts 6 px tall and rolls open together with the clip window in
		// update.
		progressRect = new Rect(0,206,183,212);
		progressBounds = new RectF(0,206,183,212);
		progressBounds.offsetTo(originX+73,originY-51);
		SoundManager.playLoseMusic();
		SoundManager.resumeBackground();
		reset();
	}
	
	public void draw(Canvas canvas, Paint paint)
	{	
		// The dim layer is drawn first in every mode, so all parts sit on top of it.
		canvas.drawRect(screenRect, backgroundPaint);
		if(mode==0)
		{
			// Only the part of endParts[0] inside the growing window is drawn, so the panel
			// unrolls before the rest appears once opened is set.
			canvas.drawBitmap(Assets.endParts[0], clipRect, clipBounds, paint);
			canvas.drawBitmap(Assets.winParts[0], originX+0,originY-178, paint);
			if (opened)
			{
				canvas.drawBitmap(Assets.boardPrefixes[boardRow], originX+72, originY-27, paint);
				canvas.drawBitmap(Assets.boardSuffixes[boardColumn], originX+72+ Assets.boardPrefixes[boardRow].getWidth(), originY-27, paint);
				if (boardName != null)
				{
					// The name moves 9 px left per character, so a 4-character name starts 36 px
					// left of where an empty one would.
					float xoff = originX+3+72
							+ Assets.boardPrefixes[boardRow].getWidth()
							+ Assets.boardSuffixes[boardColumn].getWidth() + 2+72-boardName.length()*9;
					float yoff = originY-14;
					textPaint.setColor(Color.BLACK);
					// Drawn twice, first in black one pixel down and right, then in blue, to give
					// a shadow.
					canvas.drawText(boardName, xoff + 1, yoff + 1, textPaint);
					textPaint.setARGB(255, 0, 102, 255);
					canvas.drawText(boardName, xoff, yoff, textPaint);
				}
				canvas.drawBitmap(Assets.winExprParts[boardIndex], originX+188
						- Assets.winExprParts[boardIndex].getWidth() / 2, originY-4, paint);
				// Stages follow tick: above 10 the primary value appears, above 20 the secondary
				// value, above 30 the icon and buttons. update plays sound 22 as tick reaches 10,
				// 20 and 30.
				if (tick > 10)
				{
					if (highlighted)
						canvas.drawBitmap(Assets.endParts[1], originX+130, originY+99-68, paint);
					NumberRenderer.drawSmallNumber(primaryValue, canvas, paint, originX+185,
							originY+100-68);
				}
				if (tick > 20)
				{
					NumberRenderer.drawSmallNumber(secondaryValue, canvas, paint, originX+185,
							originY+126-68);
				}
				if (tick > 30)
				{
					canvas.drawBitmap(Assets.cupPointWin, digitRects[3 - slotIndex], iconRect, paint);
					canvas.drawBitmap(Assets.endParts[3], originX+63
							+ leftSlotOffsetX, originY+188 + leftSlotOffsetY - 62, paint);
					// Levels 29, 47 and 57 get no centre button, and handleTouch also refuses the
					// retry on those levels.
					if(GameState.level!=29&&GameState.level!=47&&GameState.level!=57)
						canvas.drawBitmap(Assets.winParts[1], originX+162, originY+192 + centerSlotOffsetY - 62, paint);
					canvas.drawBitmap(Assets.endParts[2], originX+263 + rightSlotOffsetX, originY+188 + rightSlotOffsetY
							- 62, paint);
					drawOkButton(canvas,paint);
				}
			}
		}
		else if(mode==1)
		{
			// Mode 1 ticks from the start, so its parts appear after 10, 20, 40 and 42 frames.
			// handleTouch accepts presses only once tick exceeds 43.
			if(tick>10)
			{
				canvas.drawBitmap(Assets.loseParts[0], 79, 255, paint);
				canvas.drawBitmap(Assets.loseParts[4], 100,397+leftSlideOffset,paint);
			}
			if(tick>20)
			{
				canvas.drawBitmap(Assets.loseParts[1], 79, 255, paint);
				canvas.drawBitmap(Assets.loseParts[3], 297,393+rightSlideOffset,paint);
			}
		
			if(tick>40)
			{
				canvas.drawBitmap(Assets.loseParts[2],98,188,paint);
			}
			if(tick>42)
			{
				canvas.drawBitmap(Assets.boardPrefixes[boardRow], 112,338, paint);
				canvas.drawBitmap(Assets.boardSuffixes[boardColumn], Assets.boardPrefixes[boardRow].getWidth() + 112, 338, paint);
				if (boardName != null)
				{
					float xoff = 112+3 + Assets.boardPrefixes[boardRow].getWidth()
							+ Assets.boardSuffixes[boardColumn].getWidth() + 2+72-boardName.length()*9;
					float yoff = 338+13;
					textPaint.setColor(Color.BLACK);
					canvas.drawText(boardName, xoff + 1, yoff + 1, textPaint);
					textPaint.setARGB(255, 0, 102, 255);	
					canvas.drawText(boardName, xoff, yoff, textPaint);
				}
				canvas.drawBitmap(Assets.labelParts[0], 125,357, paint);
				// boardId indexes birdNameParts and is only set by loadBoard, for ids 0 to 14.
				canvas.drawBitmap(Assets.birdNameParts[boardId], (float)(125) + (float)Assets.labelParts[0].getWidth(),357, paint);
				if(boardSubtitle!=null)
				{
					float xoff = 125+3

					+ Assets.labelParts[0].getWidth() + Assets.birdNameParts[boardId].getWidth() + 2+72-boardSubtitle.length()*9;
					float yoff = 357+13;
					textPaint.setColor(Color.WHITE);
					canvas.drawText(boardSubtitle, xoff + 1, yoff + 1, textPaint);
					textPaint.setARGB(255, 255, 54, 0);
					canvas.drawText(boardSubtitle, xoff, yoff, textPaint);
				}
				canvas.drawBitmap(Assets.labelParts[1], 205,377, paint);
				drawOkButton(canvas,paint);
			}
		}
		else if(mode==2)
		{
			canvas.drawBitmap(Assets.endParts[0], clipRect, clipBounds, paint);
			// The source and destination of the progress strip grow together, so the strip is
			// never stretched.
			canvas.drawBitmap(Assets.endOverParts[1],progressRect,progressBounds, paint);
			canvas.drawBitmap(Assets.endOverParts[0], originX+0,originY-171, paint);
			if (opened)
			{
				canvas.drawBitmap(Assets.boardPrefixes[boardRow], 112, 313, paint);
				canvas.drawBitmap(Assets.boardSuffixes[boardColumn], Assets.boardPrefixes[boardRow].getWidth()
						+ 112, 313, paint);
				if (boardName != null)
				{
					float xoff = 112 + 3
							+ Assets.boardPrefixes[boardRow].getWidth()
							+ Assets.boardSuffixes[boardColumn].getWidth() + 2+72-boardName.length()*9;
					float yoff = 313+13;
					textPaint.setColor(Color.BLACK);
					canvas.drawText(boardName, xoff + 1, yoff + 1, textPaint);
					textPaint.setARGB(255, 0, 102, 255);
					canvas.drawText(boardName, xoff, yoff, textPaint);
				}
				canvas.drawBitmap(Assets.labelParts[0], 125, 332, paint);
				canvas.drawBitmap(Assets.birdNameParts[boardId], (float)(125)
						+ (float) Assets.labelParts[0].getWidth(), 332, paint);
				if (boardSubtitle != null)
				{
					float xoff = 125 + 3
							+ Assets.labelParts[0].getWidth()+ Assets.birdNameParts[boardId].getWidth() + 2+72-boardSubtitle.length()*9;
					float yoff = 332+13;
					textPaint.setColor(Color.WHITE);
					canvas.drawText(boardSubtitle, xoff + 1, yoff + 1, textPaint);
					textPaint.setARGB(255, 255, 54, 0);
					canvas.drawText(boardSubtitle, xoff, yoff, textPaint);
				}
				canvas.drawBitmap(Assets.labelParts[1], 205, 351, paint);
				if(tick>10)
				{
					int y=-10;
					// Each field is drawn in two digit positions 13 px apart. Values of 10 or more
					// start at the first position; smaller values get a leading 0 there and the
					// value in the second position.
					if(hours>=10)
						NumberRenderer.drawSmallNumber(hours, canvas, paint, originX+185, originY+21-y);
					else
					{
						NumberRenderer.drawSmallNumber(0, canvas, paint, originX+185, originY+21-y);
						if(hours==0)
							NumberRenderer.drawSmallNumber(0, canvas, paint, originX+198, originY+21-y);
						else
							NumberRenderer.drawSmallNumber(hours, canvas, paint, originX+198, originY+21-y);
					}
					// numZeroOne is drawn between the fields as a separator.
					canvas.drawBitmap(Assets.numZeroOne,originX+211, originY+21-y, paint);
					if(minutes>=10)
						NumberRenderer.drawSmallNumber(minutes, canvas, paint, originX+221, originY+21-y);
					else
					{
						NumberRenderer.drawSmallNumber(0, canvas, paint, originX+221, originY+21-y);
						if(minutes==0)
							NumberRenderer.drawSmallNumber(0, canvas, paint, originX+234, originY+21-y);
						else
							NumberRenderer.drawSmallNumber(minutes, canvas, paint, originX+234, originY+21-y);
					}
					canvas.drawBitmap(Assets.numZeroOne,originX+247, originY+21-y, paint);
					if(seconds>=10)
						NumberRenderer.drawSmallNumber(seconds, canvas, paint, originX+257, originY+21-y);
					else
					{
						NumberRenderer.drawSmallNumber(0, canvas, paint, originX+257, originY+21-y);
						if(seconds==0)
							NumberRenderer.drawSmallNumber(0, canvas, paint, originX+270, originY+21-y);
						else
							NumberRenderer.drawSmallNumber(seconds, canvas, paint, originX+270, originY+21-y);
					}
				}
				// Shifts the mode 0 value layout 26 px down to make room for the clock.
				int g=26;
				if (tick > 20)
				{
					if (highlighted)
						canvas.drawBitmap(Assets.endParts[1], originX+130, originY+99
								+ g - 68, paint);
					NumberRenderer.drawSmallNumber(primaryValue, canvas, paint, originX+185,
							originY+100 + g - 68);
				}
				if (tick > 30)
				{
					NumberRenderer.drawSmallNumber(secondaryValue, canvas, paint, originX+185,
							originY+126 + g - 68);
					canvas.drawBitmap(Assets.endParts[3], originX+ 65
							+ leftSlotOffsetX, originY+188 + rightSlotOffsetY - 62, paint);
					canvas.drawBitmap(Assets.endParts[2], originX+ 263
							+ rightSlotOffsetX, originY+188 + rightSlotOffsetY - 62, paint);
					drawOkButton(canvas,paint);
				}
			}
		}
		// An open MenuPanel is drawn last, over everything else.
		if(MenuPanel.instance!=null)
			MenuPanel.getInstance().drawPanel(canvas, paint, 0);
	}
	
	public boolean handleTouch(MotionEvent event)
	{
		boolean flag=false;
		// While a MenuPanel exists, it takes every touch and its result is returned. Otherwise
		// this method always returns false.
		if(MenuPanel.instance!=null)
			flag=MenuPanel.getInstance().handleTouch(event);
		else
		{
			if(mode==1)
			{
				if(tick>43)
				{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						if(HitRects.containsScaled(okRect, event.getX(), event.getY()))
						{
							buttonState=1;	
						}
						if(HitRects.containsScaled(confirmRect, event.getX(), event.getY()))
						{
							rightSlideOffset=2;
						}
						if(HitRects.containsScaled(cancelRect, event.getX(), event.getY()))
						{
							leftSlideOffset=2;
						}
					}
					if(event.getAction()==MotionEvent.ACTION_UP)
					{
						// Any release after a press on OK hides the button (state 2) until update
						// sees the MenuPanel released.
						if (buttonState == 1)
						{
							buttonState = 2;
						}
						if(HitRects.containsScaled(okRect, event.getX(), event.getY()))
						{
							// The returned panel is discarded; only the call itself matters here.
							MenuPanel.getInstance();
						}
						rightSlideOffset=0;
						leftSlideOffset=0;
						if(HitRects.containsScaled(confirmRect, event.getX(), event.getY()))
						{
							startConfirm();
						}
						if(HitRects.containsScaled(cancelRect, event.getX(), event.getY()))
						{
							startCancel();
						}
					}
				}
			}
			else if(opened&&tick>30)
			{
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					if(HitRects.containsScaled(okRect, event.getX(), event.getY()))
					{
						buttonState=1;
					}
					if(mode==0)
					{
						if(HitRects.containsScaled(rightSlotRect, event.getX(), event.getY()))
						{
							rightSlotOffsetY=1;
							rightSlotOffsetX=-1;
						}
						if(HitRects.containsScaled(leftSlotRect, event.getX(), event.getY()))
						{
							leftSlotOffsetY=1;
							leftSlotOffsetX=1;
						}
						if(HitRects.containsScaled(centerSlotRect, event.getX(), event.getY()))
						{
							centerSlotOffsetY=2;
						}	
					}
					else if(mode==2)
					{
						if(HitRects.containsScaled(rightSlotRect, event.getX(), event.getY()))
						{
							rightSlotOffsetY=1;
							rightSlotOffsetX=-1;
						}
						if(HitRects.containsScaled(leftSlotRect, event.getX(), event.getY()))
						{
							leftSlotOffsetY=1;
							leftSlotOffsetX=1;
						}					
					}
				}
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					if (buttonState == 1)
					{
						buttonState = 2;
					}
					if(HitRects.containsScaled(okRect, event.getX(), event.getY()))
					{
						MenuPanel.getInstance();
					}
					rightSlotOffsetY=0;
					leftSlotOffsetY=0;
					centerSlotOffsetY=0;
					rightSlotOffsetX=0;
					leftSlotOffsetX=0;
					if(mode==0)
					{
						if(HitRects.containsScaled(rightSlotRect, event.getX(), event.getY()))
						{
							startConfirm();
						}
						if(HitRects.containsScaled(leftSlotRect, event.getX(), event.getY()))
						{
							startCancel();
						}
						if(HitRects.containsScaled(centerSlotRect, event.getX(), event.getY()))
						{
							// Retry needs a level below 57 other than 29 and 47, matching the
							// levels where draw shows the centre button.
							if(mode==0&&(GameState.level!=29&&GameState.level!=47&&GameState.level!=57)&&GameState.level<57)
							{
								startRetry();
							}
						}
					}
					else if(mode==2)
					{
						if(HitRects.containsScaled(rightSlotRect, event.getX(), event.getY()))
						{
							startConfirm();
						}
						if(HitRects.containsScaled(leftSlotRect, event.getX(), event.getY()))
						{
							startCancel();
						}					
					}
				}
			}
		}
		return flag;
	}
	
	public void reset()
	{
		// Clears the counters, offsets and pressed state, and disarms all three countdowns to -1,
		// which the start methods' guard requires.
		tick=0;
		rightSlideOffset=0;
		leftSlideOffset=0;
		opened=false;
		centerSlotOffsetY=0;
		rightSlotOffsetY=0;
		leftSlotOffsetY=0;
		rightSlotOffsetX=0;
		leftSlotOffsetX=0;
		delayConfirm=-1;
		delayCancel=-1;
		delayRetry=-1;
		buttonState=0;
		
	}
	
	public void update()
	{
		// Each frame first advances an open MenuPanel. Once the panel reports released, it is
		// dropped and the OK button is shown again.
		if(MenuPanel.instance!=null)
		{
			MenuPanel.getInstance().update();
			if (MenuPanel.released)
			{
				MenuPanel.instance = null;
				MenuPanel.released = false;
				buttonState=0;
			}		
		}
		// a pending choice waits a few frames after showLoading before switching screens
		if(delayConfirm>0)
		{
			// While a countdown runs, tick and the reveal are frozen. Reaching 0 calls the exit
			// once and leaves the field at 0.
			delayConfirm--;
			if(delayConfirm==0)
			{
				callback.startVictory();
			}
		}
		else if(delayCancel>0)
		{
			delayCancel--;
			if(delayCancel==0)
			{
				callback.startDefeat(); 
			}
		}
		else if(delayRetry>0)
		{
			delayRetry--;
			if(delayRetry==0)
			{
				callback.startBonus();
			}
		}
		else
		{
			if(mode==0||mode==2)
			{
				if(opened)
				{
					tick++;
					if(tick%10==0)
					{
						if(tick<=30&&tick>=10)
							SoundManager.playSound(22);
					}
				}
				// The window grows 8 px per frame. Starting 23 px tall, the source top passes 0 on
				// the 26th frame (206 / 8 rounded up), where it is clamped to a full 229 and
				// opened is set.
				if(clipRect.height()<229)
				{
					clipRect.top-=8;
					clipBounds.bottom+=8;
					if(mode==2)
					{
						progressRect.top-=8;
						progressBounds.bottom+=8;
						// The progress strip is clamped the same way, to 212 px.
						if(progressRect.top<=0)
						{
							progressRect.top=0;
							progressBounds.bottom=progressBounds.top+212;
						}
					}
					if(clipRect.top<=0)
					{
						clipRect.top=0;
						clipBounds.bottom=clipBounds.top+229;
						opened=true;
					}
				}
			}
			else if(mode==1)
				tick++;
		}		
	}
	
	public void release()
	{
		// draw dereferences screenRect, and the mode 0 and 2 update dereferences clipRect, so
		// neither may run after these fields are nulled.
		Assets.recycleYimaoButtons();
		Assets.recycleEndScreens();
		confirmRect=null;
		cancelRect=null;
		rightSlotRect=null;
		leftSlotRect=null;
		centerSlotRect=null;
		backgroundPaint=null;
		clipRect=null;
		clipBounds=null;
		screenRect=null;
		digitRects=null;
		iconRect=null;
		textPaint=null;
	}
}
