/*
 * Runs a singleton locker-room panel that slides in horizontally, shows a scrollable column of
 * base items followed by purchasable packs, and lets the player equip owned items or start a
 * purchase. The constructor and requestOpen arm openDelay, and update() then calls reset() to load
 * assets and build hit rectangles before the slide-in begins. handleTouch changes cursor, mode and
 * scrollOffset, and drawPanel renders from those fields each frame. A purchase sets the static
 * busy flag and blocks touches until requestSelect reports a result. That result is applied by
 * applySelection after a 25-tick flash overlay. When the close animation finishes, release() drops
 * all state, so the panel must be reopened through requestOpen.
 */
package wifis.effects2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;

import wifis.game.SpriteBase;
import wifis.graphics.AssetBitmaps;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.SaveSlots;
import wifis.graphics.HitRects;
import wifis.graphics.SoundManager;
import wifis.pay.PayManager;
import wifis.totofull.TotoSurfaceView;

public class MenuPanel extends SpriteBase {
	private RectF[] itemRects;
	private RectF closeRect = new RectF(0,629,149,670);
	private RectF actionRect = new RectF(189,540,393,598);
	private RectF upArrowRect = new RectF(2,84,141,131);
	private RectF downArrowRect =  new RectF(2,575,141,620);
	private RectF listRect  = new RectF(6,131,134,574);
	private int pressOffset;
	/**
	 * Horizontal slide position, not vertical: drawPanel uses it as the x offset, stepping 40 per
	 * tick between -480 (hidden) and 0 (fully open).
	 */
	private int slideY = -480;
	/**
	 * Static so the static requestSelect can clear it; while true, handleTouch ignores every
	 * event, including ACTION_UP.
	 */
	private static boolean busy;
	private int exitDelay;
	private boolean closing;
	private boolean opened;
	private int topMargin = 18;
	private float scrollOffset;
	private float scrollDirection;
	private float scrollStep = 40;
	
	/**
	 * 0 = selected item already equipped, 1 = owned but not equipped, 2 = base item not bought, 3
	 * = pack; drawPanel picks button image 3+mode from this.
	 */
	private int mode = 1;
	private int cursor;
	
	/**
	 * Two 199x58 source cells stacked vertically in the button image; pressedButton (0 or 1) picks
	 * the normal or pressed cell, and cursorRect is the on-screen destination.
	 */
	private Rect[] slotRects;
	private Rect cursorRect;
	private int pressedButton;
	
	private Paint dimPaint;
	private Paint borderPaint;
	
	private int[] levelCosts;
	private final int rowHeight = 150;
	private final int baseItemCount = 13;
	private final int maxExtraItems = 3;
	private int extraCount = 0;
	/**
	 * Holds pack ids 0..2 still unpurchased; list position i maps to item index baseItemCount+i,
	 * and the pack id maps to purchase slot baseItemCount+id.
	 */
	private ArrayList extraItems;
	
	private int openDelay;
	/**
	 * Counts down the result overlay in update(); reaching 0 triggers applySelection.
	 */
	private static int flashTimer;
	private boolean initialized;

	private float lastTouchY;
	public static boolean released = false;
	private float dragDistance;
	/**
	 * Set on ACTION_DOWN inside the list and cleared once a drag exceeds 4 pixels, so only
	 * near-stationary touches select an item on release.
	 */
	private boolean tapCandidate;
	
	public static MenuPanel instance;
	private static int selectedIndex;
	
	public synchronized static MenuPanel getInstance(){
		if(instance == null){
			instance = new MenuPanel();
		}
		return instance;
	}
	
	/**
	 * Indices -2 and -3 only unblock input with no overlay; any other value, including -1, starts
	 * the 25-tick overlay, and negative values make applySelection do nothing beyond clearing
	 * busy.
	 */
	public static void requestSelect(int index){
		if(index == -2 || index == -3){
			busy = false;
			return;
		}
		MenuPanel.selectedIndex = index;
		flashTimer = 25;
	}
	/**
	 * Returns the panel to its unloaded state: initialized=false makes drawPanel, the touch
	 * branches and most of update() no-ops until requestOpen and reset run again.
	 */
	private void release(){
		opened  = false;
		closing = false;
		initialized  =false;
		for(int i = 0 ; i < 2; i++){
			slotRects[i]= null;
		}
		slotRects = null;
		cursorRect = null;
		extraItems.clear();
		extraItems = null;
		dimPaint  = null;
		levelCosts  = null;
		borderPaint = null;
		Assets.recycleLockerRoom();
		System.gc();
		released = true;
	}
	
	/**
	 * Only arms openDelay; all real setup is deferred to reset() on the next update() tick.
	 */
	public   MenuPanel(){
		released = false;
		this.requestOpen();
	}
	private void reset(){
		SaveSlots.load();
		// Slot 0 is always marked bought, so the first item can be equipped without paying.
		SaveSlots.purchased[0] = 1;
		levelCosts = new int[17];
		levelCosts[2] = 2;
		levelCosts[3] = 5;
		levelCosts[4] = 2;
		levelCosts[5] = 2;
		levelCosts[6] = 2;
		levelCosts[7] = 2;
		levelCosts[8] = 5;
		levelCosts[9] = 2;
		levelCosts[10] = 2;
		levelCosts[11] = 5;
		levelCosts[12] = 5;
		levelCosts[13] = 5;
		levelCosts[14] = 10;
		levelCosts[15] = 10;
		levelCosts[16] = 5;
		Assets.loadLockerRoom();
		AssetBitmaps.closeStream();
		float x1,y1;
		float x2,y2;
		
		cursor  = 0;
		// cursor was just set to 0, so this compares the equipped variant against item 0: mode 0
		// if item 0 is equipped, else 1.
		if(GameState.variant!= cursor){
			mode = 1;
		}else{
			mode = 0;
		}
		scrollOffset = 0;
		initialized = true;
		closing = false;
		opened = false;
		slideY = -480;
		pressOffset=0;
		
		slotRects = new Rect[2];
		for(int i = 0 ; i < 2; i++){
			x1 = 0;
			y1 = i*58;
			x2 = 199;
			y2 = (i+1)*58;
			slotRects[i] = new Rect((int)x1, (int)y1, (int)x2, (int)y2);
		}
		cursorRect = new Rect(slotRects[0]);
		cursorRect.offsetTo(191, 523);
		
		// extra packs that are not unlocked yet are listed after the base items
		extraItems = new ArrayList<Integer>(maxExtraItems);
		for(int i = 0 ; i < maxExtraItems; i++){
			if(SaveSlots.purchased[baseItemCount + i] == 0){
				extraItems.add(i);
			}
		}
		
		itemRects = new RectF[extraItems.size()+baseItemCount];
		int length = itemRects.length;
		float xx,yy;
		for(int i = 0 ; i < length; i++){
			xx = 6 + 6;
			// topMargin+15+98 = 131, matching the y of 18+113 where drawPanel draws row i, so each
			// hit rectangle lies over its drawn tile.
			yy = topMargin+15+98+i*150+scrollOffset;
			itemRects[i] = new RectF(xx,yy,xx+115,yy+117);
		}

		flashTimer = 0;
		lastTouchY = -1;
		extraCount = extraItems.size();
		
		busy = false;
		pressedButton = 0;
		
		dimPaint = new Paint();
		dimPaint.setARGB(100, 0, 0, 0);
		
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStrokeWidth(1);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		
	}

	/**
	 * Runs only while achievement 25 is unset; it unlocks it once at least five slots in
	 * SaveSlots.owned equal 1.
	 */
	private void checkCollectionAchievement(){
		if(GameState.achievements[25] > 0){
			return;
		}
		int collected = 0;
		int length = SaveSlots.owned.length;
		for(int i = 0; i < length; i++){
			if(SaveSlots.owned[i] == 1){
				collected++;
			}
		}
		if(collected >= 5){
			TotoSurfaceView.reachSuccessSave(25);
		}
	}

	/**
	 * Largest upward scroll: (13+extraCount-1)*150 + 130 - 574 + 131. With 3 packs that is
	 * 2250-313 = 1937, and scrollOffset is clamped to [-1937, 0].
	 */
	private int maxScroll(){
		return (baseItemCount+extraCount-2+1)*rowHeight+130-574+131;
	}

	/**
	 * pa is an extra x shift added to slideY. The list is drawn inside a clip so rows scrolled
	 * past the arrows are hidden, and the chrome and detail area are drawn afterwards over it.
	 */
	public void drawPanel(Canvas c, Paint p, float pa) {
		if (!initialized) {
			return;
		}
		float offsetY = scrollOffset;
		float xx = slideY + pa;
		float yy = topMargin;

		c.drawBitmap(Assets.inventoryImages[1], xx + 6, yy + 73, p);
		c.save();
		c.clipRect(0, 130, 131, 576);
		for (int i = 0; i < baseItemCount; i++) {
			c.drawBitmap(Assets.lockerClothes[i], 8 + xx, yy + 113 + i * rowHeight + offsetY, p);
			if (SaveSlots.owned[i] == 1) {
				c.drawBitmap(Assets.inventoryImages[9], 8 + xx + 98, yy + 113 + i * rowHeight + offsetY + 100, p);
				if (GameState.variant == i) {
					c.drawBitmap(Assets.inventoryImages[12], 8 + xx + 98, yy + 113 + i * rowHeight + offsetY + 8, p);
				}
			}
			if (cursor == i) {
				c.drawRect(4 + (8 + xx), 3 + (yy + 113 + i * rowHeight + offsetY), 121 + (8 + xx), 121 + (yy + 113 + i * rowHeight + offsetY), borderPaint);
			}
		}

		int extraItemCount = extraItems.size();
		for (int i = 0; i < extraItemCount; i++) {
			// Pack tiles follow the 13 base rows, so list position i sits at row 13+i, matching
			// itemRects indexing.
			c.drawBitmap(Assets.lockerPacks[((Integer) extraItems.get(i))], 8 + xx, yy + 113 + (baseItemCount + i) * rowHeight + offsetY, p);
			if (cursor == baseItemCount + i) {
				c.drawRect(4 + (8 + xx), 3 + (yy + 113 + (baseItemCount + i) * rowHeight + offsetY), 121 + (8 + xx), 121 + (yy + 113 + (baseItemCount + i) * rowHeight + offsetY), borderPaint);
			}
		}
		
		c.restore();

		c.drawBitmap(Assets.inventoryImages[0], xx, yy, p);
		c.drawBitmap(Assets.inventoryImages[7], xx + 13, yy + 621 + pressOffset, p);

		if (cursor < baseItemCount) {
			c.drawBitmap(Assets.lockerExplain[cursor], xx + 152, yy + 396, p);
			c.drawBitmap(Assets.lockerModel[cursor], xx + 189, yy + 119, p);
			c.drawBitmap(Assets.coinSmall, xx + 152 + 208, yy + 396 + 15, p);
		} else {
			int di = cursor - baseItemCount;
			int di2 = 0;
			// Falls back to pack 0 when the cursor lies past the current list end, for example
			// after a pack was removed from extraItems.
			if (di >= 0 && di < extraItems.size()) {
				di2 = (Integer) extraItems.get(di);
			}
			c.drawBitmap(Assets.lockerPacksExplain[di2], xx + 152, yy + 396, p);
			c.drawBitmap(Assets.lockerPacksModel[di2], xx + 189, yy + 119, p);
			if (di2 < 2) {
				c.drawBitmap(Assets.coinMedium, xx + 152 + 208, yy + 396 + 15, p);
			} else {
				c.drawBitmap(Assets.coinLarge, xx + 152 + 208, yy + 396 + 15, p);
			}
		}

		// The arrow images are drawn only when not being held; images 10 and 11 then mark the top
		// and bottom scroll limits.
		if (scrollDirection != 1) {
			c.drawBitmap(Assets.inventoryImages[8], 8 + xx, yy + 75, p);
		}
		if (scrollDirection != -1) {
			c.drawBitmap(Assets.inventoryImages[2], 8 + xx, yy + 558, p);
		}
		// Recomputed from the live list size rather than extraCount, which only reset() updates.
		int maxOff = (baseItemCount+extraItems.size()-2+1)*rowHeight+130-574+131;
		if (offsetY >= 0) { 
			c.drawBitmap(Assets.inventoryImages[10], 5 + xx, yy + 70, p);
		}
		if (offsetY <= -maxOff) {
			c.drawBitmap(Assets.inventoryImages[11], 5 + xx, yy + 558, p);
		}

		if (mode == 0) {
			c.drawBitmap(Assets.inventoryImages[3], 191 + xx, 523 + yy, p);
		} else {
			cursorRect.offsetTo((int)xx+191, (int)yy+523);
			// Copies the normal or pressed cell of the button image into cursorRect, which follows
			// the slide offset.
			c.drawBitmap(Assets.inventoryImages[3 + mode], slotRects[pressedButton], cursorRect, p);
		}
		
		if(flashTimer > 0){
			c.drawRect(0, 0, 480, 800, dimPaint);
			// The overlay image shows whether the reported index was a real item (>= 0) or a
			// negative result.
			if(selectedIndex>=0){
				c.drawBitmap(Assets.inventoryImages[13], 100, 350, p);
			}else{
				c.drawBitmap(Assets.inventoryImages[14], 100, 350, p);
			}
		}
	}

	/**
	 * Always returns false; all effects are on panel state. Hits are tested with
	 * HitRects.containsScaled against the fixed layout rectangles.
	 */
	public boolean handleTouch(MotionEvent e) {
		if (busy) {
			return false;
		}

		// Input is accepted only after the slide-in has finished and before closing starts.
		if (e.getAction() == MotionEvent.ACTION_DOWN &&initialized&& opened && !closing) {
			if (HitRects.containsScaled(closeRect, e.getX(), e.getY())) {
				if (exitDelay <= 0) {
					pressOffset = 2;
				}
			} else if (HitRects.containsScaled(upArrowRect, e.getX(), e.getY())) {
				scrollDirection = 1;
				SoundManager.playSound(17);
			} else if (HitRects.containsScaled(downArrowRect, e.getX(), e.getY())) {
				scrollDirection = -1;
				SoundManager.playSound(17);
			} else if (HitRects.containsScaled(actionRect, e.getX(), e.getY())) {
				pressedButton = 1;
			}

			if(HitRects.containsScaled(listRect, e.getX(), e.getY())){
				tapCandidate = true;
				lastTouchY = e.getY();
				dragDistance = 0;
			}
		}

		if (e.getAction() == MotionEvent.ACTION_MOVE && initialized && opened && !closing) {
			if (HitRects.containsScaled(listRect, e.getX(), e.getY())) {
				float before = scrollOffset;
				// Scrolls by the finger's vertical movement since the last event, then clamps to
				// the same range update() uses.
				scrollOffset += e.getY() - lastTouchY;
				lastTouchY = e.getY();
				int maxOff = maxScroll();
				if (scrollOffset >= 0) {
					scrollOffset = 0;
				} else if (scrollOffset <= -maxOff) {
					scrollOffset = -maxOff;
				}

				// a drag of more than a few pixels is no longer a tap
				dragDistance += scrollOffset - before;
				if(Math.abs(dragDistance) > 4){
					tapCandidate = false;
				}
				int length = itemRects.length;
				for(int i = 0 ; i < length; i++){
					itemRects[i].offsetTo(6+6, topMargin+15+98+i*150+scrollOffset);
				}
			}
		}

		// Press visuals and arrow scrolling are cleared on any release, even while closed or
		// closing, so no button stays stuck down.
		if (e.getAction() == MotionEvent.ACTION_UP) {
			pressOffset = 0;
			scrollDirection = 0;
			lastTouchY = -1;
			pressedButton = 0;
			if (initialized && opened && !closing) {
				if (HitRects.containsScaled(closeRect, e.getX(), e.getY())) {
					if (exitDelay <= 0) {
						// Closing is delayed one update() tick; a second tap while exitDelay is
						// pending is ignored.
						exitDelay = 1;
					}
				} else if (HitRects.containsScaled(actionRect, e.getX(), e.getY())) {
					if (mode == 2 || mode == 3) {
						int index = cursor;
						if (cursor >= baseItemCount) {
							// Packs are paid for by slot baseItemCount+pack id; for example cursor
							// 14 with list [0,2] pays for slot 15.
							index = baseItemCount + (Integer) extraItems.get(cursor - baseItemCount);
						}
						busy = true;
						PayManager.getInstance().startPay(index);
					} else if (mode == 1) {
						if (cursor < baseItemCount) {
							// Only base items can be equipped; mode 1 on a pack does nothing.
							GameState.variant = (byte) cursor;
							GameState.save();
							mode = 0;
						}
					}
				} else if(tapCandidate && HitRects.containsScaled(listRect, e.getX(), e.getY())){
					int length = itemRects.length;
					for (int i = 0; i < length; i++) {
						if (HitRects.containsScaled(itemRects[i], e.getX(), e.getY())) {
							cursor = i;
							if (cursor < baseItemCount) {
								// The new mode is derived from purchase and equip state so the
								// action button shows buy, equip or equipped.
								if (SaveSlots.purchased[cursor] == 0) {
									mode = 2;
								} else if (GameState.variant != cursor) {
									mode = 1;
								} else {
									mode = 0;
								}
							} else {
								mode = 3;
							}
							// Stops at the first hit rectangle; rectangles do not overlap because
							// rows are 150 apart and 117 high.
							return false;
						}
					}
				}
			}
		}
		return false;
	}
	/**
	 * Has no effect while the panel is loaded or while an open is already pending.
	 */
	public void requestOpen() {
		if(!initialized){
			if(openDelay<=0){
				openDelay = 1;
			}
		}
	}
	public void update() {
		if(flashTimer>0){
			flashTimer--;
			if(flashTimer==0){
				applySelection();
			}
		}
		// The close tap's delay expires here; the slide-out below then runs each tick until slideY
		// reaches -480 and release() is called.
		if(exitDelay>0){
			exitDelay--;
			if(exitDelay==0){
				closing=true;
				opened=false;
			}
		}
		if(openDelay>0){
			openDelay--;
			if(openDelay==0){
				reset();
			}
		}
		if(!initialized){
			return;
		}
		if(scrollDirection != 0){
			scrollOffset += scrollDirection*scrollStep;
			int maxOff = maxScroll();
			if (scrollOffset >= 0) {
				scrollOffset = 0;
			} else if (scrollOffset <= -maxOff) {
				scrollOffset = -maxOff;
			}
			int length = itemRects.length;
			for(int i = 0 ; i < length; i++){
				itemRects[i].offsetTo(6+6, topMargin+15+98+i*150+scrollOffset);
			}
		}

		// On the tick closing starts, this branch runs first and snaps slideY back to 0 before the
		// closing branch subtracts 40, so the slide-out begins from fully open.
		if (!opened) {
			slideY+=40;
			if (slideY >= 0) {
				slideY = 0;
				opened = true;
			}
		}
		if (closing) {
			slideY-=40;
			if (slideY <= -480) {
				slideY = -480;
				release();
			}
		}
	}
	/**
	 * Pack results (index >= 13) grant a fixed group of base items, save, and drop the pack from
	 * the list; base results mark that one item bought and owned and switch the button to equip
	 * mode.
	 */
	public void applySelection(){
		busy = false;
		if(selectedIndex<0){
			return;
		}
		if(selectedIndex>=baseItemCount){
			// Moves the cursor up one row, since the pack at or before it is being removed from
			// the list.
			cursor--;
			SaveSlots.purchased[selectedIndex] = 1;
			int targetIndex = selectedIndex-baseItemCount;
			if(selectedIndex == baseItemCount){
				SaveSlots.owned[2] = 1;
				SaveSlots.owned[4] = 1;
				SaveSlots.owned[5] = 1;

				SaveSlots.purchased[2] = 1;
				SaveSlots.purchased[4] = 1;
				SaveSlots.purchased[5] = 1;
				SaveSlots.save();
				checkCollectionAchievement();
			}else if(selectedIndex == baseItemCount+1){
				SaveSlots.owned[6] = 1;
				SaveSlots.owned[7] = 1;
				SaveSlots.owned[10] =1 ;

				SaveSlots.purchased[6] = 1;
				SaveSlots.purchased[7] = 1;
				SaveSlots.purchased[10] =1 ;
				SaveSlots.save();
				checkCollectionAchievement();
			}else if(selectedIndex == baseItemCount+2){
				SaveSlots.owned[1] = 1;
				SaveSlots.owned[3] = 1;
				SaveSlots.owned[8] = 1;
				SaveSlots.owned[9] = 1;
				SaveSlots.owned[11] =1 ;
				SaveSlots.owned[12] =1 ;

				SaveSlots.purchased[1] = 1;
				SaveSlots.purchased[3] = 1;
				SaveSlots.purchased[8] = 1;
				SaveSlots.purchased[9] = 1;
				SaveSlots.purchased[11] =1 ;
				SaveSlots.purchased[12] =1 ;
				SaveSlots.save();
				checkCollectionAchievement();
			}
			// Matches on pack id rather than list position, because earlier purchases shift
			// positions.
			int extraSize = extraItems.size();
			for(int i = 0 ; i < extraSize; i++){
				int actuallIndex = (Integer)extraItems.get(i);
				if(actuallIndex == targetIndex){
					extraItems.remove(i);
					break;
				}
			}
		}else{
			// Mode 1 makes the action button equip the item just bought, which is still under the
			// cursor.
			SaveSlots.purchased[selectedIndex] = 1;
			SaveSlots.owned[selectedIndex] = 1;
			mode = 1;
			SaveSlots.save();
			checkCollectionAchievement();
		}
	}
}
