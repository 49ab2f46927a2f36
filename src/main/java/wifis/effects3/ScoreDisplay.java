package wifis.effects3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.game.SpriteBase;
import wifis.screen.GameScreen2;

/**
 * One-time notice per effect id that blinks on a 75-update cycle. Type 7 instead shows the
 * empty-queue and negative-slot counts.
 */
public class ScoreDisplay extends SpriteBase{
	
	/**
	 * Used as the x position in draw, indexed by type. Entry 7 is not read.
	 */
	private static final int[] frameWidths = {91, 92, 101, 101, 101, 129, 137, 0, 128, 45, 63, 51};
	
	private int alpha;
	private GameScreen2 stage;
	private Paint paint;
	private static Rect[] digitRects;
	private static RectF topDigitRect, bottomDigitRect;
	private int zeroQueueCount, negativeSlotCount;
	private final int defaultSpriteId = 666;
	
	public ScoreDisplay (GameScreen2 scene) {
		stage = scene;
		paint = new Paint();
		
		// create rectangles for the digits used in the empty slot indicator
		digitRects = new Rect [6];
		for (int i=0; i<digitRects.length; i++)
			digitRects[i] = new Rect(i*16, 0, (i+1)*16, 20);
		
		// create a rect for the top digit
		topDigitRect = new RectF(0, 0, 16, 20);
		topDigitRect.offsetTo(260, 653);
		
		// create a rect for the bottom digit
		bottomDigitRect = new RectF(0, 0, 16, 20);
		bottomDigitRect.offsetTo(260, 681);
	}
	
	private void countEmpty () {
		
		// count the empty queues
		if (stage.bulletSlots != null) {
			zeroQueueCount = 0;
			for (int i=0; i<stage.bulletSlots.length; i++) {
				if (stage.bulletSlots[i] <= 0)
					zeroQueueCount++;
			}
		}
		
		// count the negative slots
		if (stage.itemSlots != null) {
			negativeSlotCount = 0;
			
			// only the first slots are checked, at most two
			byte slotMax = GameState.recent[0] < 2 ?
					GameState.recent[0] : 2;
			
			for (int i=0; i<slotMax; i++) {
				if (stage.itemSlots[i] < 0)
					negativeSlotCount++;
			}
		}	
	}
	
	public void updateRects () {
		setActive(true);
		setMark(0);
		
		alpha = 255;
		paint.setAlpha(alpha);
	}
	
	public void showTip (int effectId) {
		
		// Ids 0 to 6 and 8 to 10 are shown only once ever, tracked in inventory and saved at
		// once. Ids 7 and 11 can repeat.
		if (effectId <= 6 || (effectId >= 8 && effectId < 11)) {
			if (GameState.inventory[effectId] > 0)
				return;
			else {
				GameState.inventory[effectId]++;
				GameState.save();
			}
		}
		
		setFrameIndex(effectId);
		updateRects();
		
		if (effectId == 7)
			countEmpty();
	}
	
	public void draw (Canvas g, Paint paint) {
		if (!isActive())
			return;
		
		// integer for shorter code
		int type = getType();
		
		if (type <= 6) {
			g.drawBitmap(Assets.scoreIcons[type], frameWidths[type], defaultSpriteId, this.paint);
		}
		else if (type == 7) {
			
			// draw the count of empty queues
			if (zeroQueueCount > 0) {
				g.drawBitmap(Assets.scoreIcons[7], 143, 654, this.paint);
				g.drawBitmap(Assets.scoreIcons[9], digitRects[zeroQueueCount-1], topDigitRect, this.paint);
			}
			
			// draw the count of negative slots
			if (negativeSlotCount > 0) {
				g.drawBitmap(Assets.scoreIcons[8], 143, 680, this.paint);
				g.drawBitmap(Assets.scoreIcons[9], digitRects[negativeSlotCount-1], bottomDigitRect, this.paint);
			}
		}
		else if (type <= 10)
			g.drawBitmap(Assets.scoreIcons[type + 2], frameWidths[type], defaultSpriteId, this.paint);
		
		else if (type == 11)
			g.drawBitmap(Assets.scoreIcons[type + 2], frameWidths[type], 701, this.paint);
	}
	
	public void updateHitRect () {
		if (!isActive())
			return;
		
		incrementMark();
		
		// Within each 75 marks, marks 65 to 69 lower alpha by 50 each (255 to 5) and marks 70 to
		// 74 raise it back to 255.
		if (getMark()%75 >= 65 && (getMark()%75 < 70) ) {
			alpha -= 50;
			paint.setAlpha(alpha);
		} else if ((getMark()%75 >= 70)) {
			alpha += 50;
			paint.setAlpha(alpha);
		}
		
		int type = getType();
		if (type <= 6 || type >= 8) {
			if (getMark() >= 220) {
				
				// After 220 marks, types 2 and 4 reuse this sprite as type 7 if there is anything
				// to report.
				if (type == 2 || type == 4) {
					countEmpty();
					if (zeroQueueCount > 0 || negativeSlotCount > 0) {
						showTip(7);
						return;
					}
				}
				setActive(false);
			}
		}
		
		else if (type == 7) {
			// Type 7 is rechecked every update and stays until both counts reach zero.
			countEmpty();
			if (zeroQueueCount <= 0 && negativeSlotCount <= 0)
				setActive(false);
		}
	}
	
}
