/*
 * A reward popup. start picks a frame index from the action type and value. For some rewards it
 * first checks GameState, or raises the weapon level, and returns without starting when the reward
 * is already held. It then loads the icon and resets. updateHitRect steps through four phases:
 * grow to full scale, wait for a tap in hitBox through onTouch, apply the reward and save, then
 * shrink, recycle the icon and deactivate.
 */
package wifis.effects3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import wifis.game.CardSlot;
import wifis.game.SpriteBase;
import wifis.effects4.SkillSlot;
import wifis.graphics.AssetBitmaps;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.HitRects;

public class Solver extends SpriteBase{
	
	private float scale;
	private byte phase, actionType, itemId;
	private Bitmap icon;
	private boolean tapped;
	/**
	 * The tap area is in unscaled screen coordinates and is checked through
	 * HitRects.containsScaled.
	 */
	private RectF hitBox = new RectF(52, 379, 417, 533);
	
	public void updateRects () {
		
		setActive(true);
		phase = 0;
		scale = 0.1f;
		tapped = false;
		
		setMark(0);
	}
	
	public void start (byte type, byte value) {
		
		actionType = type;
		itemId = value;
		
		if (type == 0)
			setFrameIndex(CardSlot.scoreFor(value));
		else if (type == 1)
			setFrameIndex(SkillSlot.scoreValue(value));
		
		else if (type == 2) {
			if (value == 30)
				setFrameIndex(6);
			else if (value == 51) {
				// Returning before updateRects means the popup is not started, and no icon is
				// loaded, for a reward already held.
				if (GameState.scoreBonusCount > 0)
					return;
				setFrameIndex(20);
			}
			else if (value == 52) {
				if (GameState.hpBonusCount > 0)
					return;
				setFrameIndex(21);
			}
			else if (value == 1) {
				// The weapon level is raised here in start, not in phase 2. Value 1 applies only
				// from level 0, and value 2 only from a level below 2.
				if (GameState.weaponLevel < 1) {
					GameState.weaponLevel++;
					setFrameIndex(33);
				} else
					return;
			} else if (value == 2) {
				if (GameState.weaponLevel < 2) {
					GameState.weaponLevel++;
					setFrameIndex(34);
				} else
					return;
			} else if (value == 33) {
				if (GameState.slotBonusCount > 0)
					return;
				setFrameIndex(36);
			} else if (value == 34) {
				if (GameState.slowBonusCount > 0)
					return;
				setFrameIndex(35);
			}
		}
		
		else if (type == 3) {
			if (GameState.weaponUnlocked > 0)
				return;
			setFrameIndex(22);
		}
		
		else if (type == 4) {
			if (itemId == 0) {
				if (GameState.unlockedA > 0)
					return;
				setFrameIndex(37);
			} else if (itemId == 1) {
				if (GameState.unlockedB > 0)
					return;
				setFrameIndex(38);
			} else if (itemId == 2) {
				if (GameState.unlockedC > 0)
					return;
				setFrameIndex(39);
			} else if (itemId == 3) {
				if (GameState.unlockedD > 0)
					return;
				setFrameIndex(40);
			}
		}
		
		/* get the icon bitmap which is being earned
		 * first check if there's already a bitmap recycled */

		if (getType() < 37) {
			icon = Assets.itemIcons[getType()];
			if (icon == null || (icon != null && icon.isRecycled())) {
				icon = Assets.loadItemIcon(getType());
				AssetBitmaps.closeStream();
			}
		} else {
			icon = Assets.loadUnlockIcon(getType() - 37);
			AssetBitmaps.closeStream();
		}
		
		updateRects();
	}
	
	public void draw (Canvas g, Paint paint) {
	
		if (!isActive())
			return;
		
		// Scaling about (226, 458) makes the whole popup grow and shrink around that point.
		GameState.matrix.setScale(scale, scale, 226f, 458f);
	    g.setMatrix(GameState.matrix);
		
		if (Assets.newItems != null) {
			
			// draw additional elements
		    g.drawBitmap(Assets.newItems[0], 52f, 380f, paint);
		    
		    // draw icon of the action type
		    g.drawBitmap(Assets.newItems[actionType + 1], 168f, 382f, paint);
		    
		    // The extra newItems[6] image appears only after the tap.
		    if (tapped) 
			    	g.drawBitmap(Assets.newItems[6], 209f, 509f, paint);
		    
		    // draw the earned icon
		    g.drawBitmap(icon, 85f, 413f, paint);
		}
		
	    g.setMatrix(null);
	}
	
	public boolean onTouch (MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (phase == 1 && HitRects.containsScaled
					(hitBox, event.getX(), event.getY())) {
				tapped = true;
				// Only a down event landing in hitBox during phase 1 advances the phase. The touch
				// is never reported as consumed.
				phase++;
			}
		}
		
		return false;
	}
	
	public void updateHitRect () {
		if (!isActive())
			return;
		
		incrementMark();
		
		if (phase == 0) {
			if (scale >= 1.0f)
				phase++;
			else {
				// Starting from 0.1 and adding 0.1 per call reaches about 1.0. The clamp then
				// makes it exactly 1, and the next call moves to phase 1.
				scale += 0.1f;
				if (scale >= 1f) {
					scale = 1f;
				}
			}
		} else if (phase == 1) {
		}
		
		else if (phase == 2) {
			
			// increase currency or stats here
			if (actionType == 0)
				GameState.useItem(itemId);		
			else if (actionType == 1)
				GameState.useSkill(itemId);
			else if (actionType == 2) {
				if (getType() == 6) {
					// Bullet slots are capped at 6.
					if (GameState.bulletSlotCount < 6)
						GameState.bulletSlotCount++;
				}else if (getType() == 20) {
					if (GameState.scoreBonusCount <= 0) {
						// The 5000-point bonus is guarded by scoreBonusCount, so it is granted
						// once.
						GameState.score += 5000;
						GameState.scoreBonusCount++;
					}
				}else if (getType() == 21) {
					if (GameState.hpBonusCount <= 0) {
						GameState.hpBonusCount++;
					}
				}else if (getType() == 35) {
					if (GameState.slowBonusCount <= 0) {
						GameState.slowBonusCount++;
					}
				}else if (getType() == 36) {
					if (GameState.slotBonusCount <= 0) {
						GameState.slotBonusCount++;
					}
				}
			} else if (actionType == 3) {
				if (GameState.weaponUnlocked == 0) {
					GameState.weaponUnlocked = 1;
				}
			} else if (actionType == 4) {
				
				if (getType() == 37)
					GameState.unlockedA++;
				else if (getType() == 38)
					GameState.unlockedB++;
				else if (getType() == 39)
					GameState.unlockedC++;
				else if (getType() == 40)
					GameState.unlockedD++;
			}
			// Saving and then advancing the phase ensures the reward is applied only once.
			GameState.save();
			phase++;
		}
		
		else if (phase == 3) {
			scale -= 0.1f;
			// From 1.0, dropping 0.1 per call reaches 0.2 after about eight calls.
			if (scale <= 0.2f) {				
				/* call the garbage collector */
				AssetBitmaps.recycle(icon);
				System.gc();
				setActive(false);
			}
		}
	} 

}
