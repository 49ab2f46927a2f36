package wifis.effects4;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import wifis.game.items.PlayerSprite;
import wifis.effects.Particle;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.HitRects;
import wifis.graphics.SoundManager;
import wifis.screen.GameScreen2;

/**
 * Two picked actors of equal type are thrown. A mismatched pair loses its bubbles.
 */
public class TouchSkill extends Particle {
	
	public TouchSkill(GameScreen2 game, int layer) {
		super(game, layer);
		
		cards = new PlayerSprite[2];
		cardTimers = new int[2];
		
		// Three 68x79 card frames and two 60x65 icon frames, side by side in their sheets.
		cardFrames = new Rect[3];
		for(int i=0; i<3; i++) {
			cardFrames[i] = new Rect(i * 68, 0, (i + 1) * 68, 79);
		}

		iconFrames = new Rect[2];
		for(int i=0; i<2; i++) {
			iconFrames[i] = new Rect(i * 60, 0, (i + 1) * 60, 65);
		}

	}
	
	private int cardFrame;
	private int blinkFrame;
	private PlayerSprite[] cards;
	private int[] cardTimers;
	private Rect[] cardFrames;
	private Rect[] iconFrames;
	
	private Rect topRect = new Rect(273, 493, 341, 572);
	private Rect bottomRect = new Rect(305, 497, 365, 562);
	
	private final int maxPicks = 6;
	private int picksLeft;
	private int pickDelay;
	
	private void pickCard(PlayerSprite obj) {
		// A card whose bubble is shown is already picked, so a card cannot pair with itself.
		if(!obj.isBubbleShown()) {
			for(int i=0; i<2; i++) {
				
				// A picked card that went inactive frees its slot.
				if(cards[i] != null) {
					if(!cards[i].isActive()) {
						cards[i] = null;
					}
				}
				
				if(cards[i] == null && picksLeft > 0) {
					picksLeft--;
					cardFrame = 1;
					cards[i] = obj;
					
					// Reaching slot 1 means slot 0 holds an active card. Both slots are cleared
					// whether or not the types match.
					if(i == 1) {
						if(cards[0].getType() == cards[1].getType()) {
							cards[1].capture();
							cards[0].capture();
							SoundManager.playSound(41);
						} else {
							cards[1].hideBubble();
							cards[0].hideBubble();
							SoundManager.playSound(42);
						}
						cards[1] = null;
						cards[0] = null;
						return;
					} else {
						obj.showBubble();
						SoundManager.playSound(40);
						return;
					}
				}
			}
		} else {
			SoundManager.playSound(42);
		}
	}
	
	@Override
	public void updateRects() {
		setVisible(true);
		pickDelay = 0;
		setMark(0);
		for(int i=0; i<2; i++) cards[i] = null;
		for(int i=0; i<2; i++) cardTimers[i] = 0;
		cardFrame = 0;
		blinkFrame = 0;
		
		// Outside difficulty 2, up to three inactive type-1 particles start within 10 px of (293,
		// 518) and picks are limited to six. Difficulty 2 effectively has no limit.
		if(game.getDifficulty() != 2) {
			int count = 3;
			int len = game.enemyList.size();
			for(int j=0; j<len; j++) {
				if(!game.enemyList.get(j).isActive() &&
						game.enemyList.get(j).getType() == 1) {
					game.enemyList.get(j).setPosition(293 + GameState.randomInt(10), 518 + GameState.randomInt(10));
					game.enemyList.get(j).updateRects();
					
					count--;
					if(count <= 0) break;
				}
			}
			
			picksLeft = maxPicks;
		} else {
			picksLeft = 1111111111;
		}
		
		if(game.getDifficulty() == 0 || game.getDifficulty() == 3) {
			if(game.hud != null) {
				game.hud.showTip(9);
			}
		} 
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if(isActive()) {
			canvas.drawBitmap(Assets.dianSkillOne, cardFrames[cardFrame], topRect, paint);
			canvas.drawBitmap(Assets.dianSkillTwo, iconFrames[blinkFrame], bottomRect, paint);
		}
	}
	
	private void setTouch(float x, float y) {
		pickDelay = 1;
		touchX = x;
		touchY = y;
	}
	
	private float touchX, touchY; 
	
	public boolean onTouch(MotionEvent event) {
		if(isActive()) {
			// Only the touch-down position is kept, and the hit test runs on the next update tick.
			// Returning false leaves the event unconsumed.
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				setTouch(event.getX(), event.getY());
			} else
			if(event.getAction() == MotionEvent.ACTION_UP) {
				
			}
		}
		return false;
	}
	
	@Override
	public void updateHitRect() {
		if(isActive()) {
			incrementMark();
			
			if(getMark() % 2 == 0) {
				blinkFrame++;
				if(blinkFrame >= 2) {
					blinkFrame = 0;
				}
			}
			
			// The card flip runs 1, 2, 0 only after a pick sets it to 1.
			if(getMark() % 2 == 0) if(cardFrame > 0) {
				cardFrame++;
				if(cardFrame >= 3) {
					cardFrame = 0;
				}
			}
			
			
			// One-pixel jitter, toggled every two marks.
			if(getMark() % 4 == 1) {
				topRect.offsetTo(273, 493);
				bottomRect.offsetTo(305, 497);
			} else if(getMark() % 4 == 3) {
				topRect.offsetTo(274, 494);
				bottomRect.offsetTo(306, 498);
			}
			
			
			// When picks run out, the board hides and clears every active actor's bubble.
			if(picksLeft <= 0) {
				setVisible(false);
				
				int len1 = game.attackActors != null? 
						game.attackActors.length : 0;
						
				int len2 = game.skillActors != null? 
						game.skillActors.size() : 0;
						
				if(len2 > 0) {
					for(int j=len2-1; j>=0; j--) {
						if(game.skillActors.get(j).isActive()) {
							game.skillActors.get(j).hideBubble();
						}
					}
				}
				
				for(int j=len1-1; j>=0; j--) {
					if(game.attackActors[j].isActive()) {
						game.attackActors[j].hideBubble();
					}
				}
				return;
			}
			
			for(int j=0; j<2; j++) {
				if(cardTimers[j] > 0) {
					cardTimers[j]--;
					if(cardTimers[j] == 0) {
						if(cards[j] != null) {
							if(cards[j].isActive()) {
								cards[j] = null;
							}
						}
					}
				}
			}
			
			if(pickDelay > 0) {
				pickDelay--;
				if(pickDelay == 0) {
					
					int len1 = game.attackActors != null? 
							game.attackActors.length : 0;
					
					int len2 = game.skillActors != null? 
							game.skillActors.size() : 0;
					
					// Skill actors are tested before attack actors, and the first hit ends the
					// search, so one touch picks at most one card.
					if(len2 > 0) {
						for(int j=len2-1; j>=0; j--) {
							if(game.skillActors.get(j).isVisible() &&
									HitRects.containsScaled(game.skillActors.get(j).getRect(), touchX, touchY)) {
								pickCard(game.skillActors.get(j));
								return;
							}
						}
					}
					
					for(int j=len1-1; j>=0; j--) {
						if(game.attackActors[j].isVisible() &&
								HitRects.containsScaled(game.attackActors[j].getRect(), touchX, touchY)) {
							pickCard(game.attackActors[j]);
							return;
						}
					}
					
				}
			}
			
		}
	}
}
