/*
 * Drives a boss sprite through a timed sequence: `fire` picks its look and resets it at the bottom
 * of its slot, then each `update` tick moves it through rising, jumping, pulsing and fading levels
 * until it hides itself. `launch` switches it out of the idle state, which adds head or body
 * parts, leg animation and a new hit box. `startRecover` and `pause` cut the sequence short by
 * hiding it after a countdown. Score and achievements are awarded only when it ends idle. Speed,
 * alpha, scale and the mark counter carry the state between the `update` and `draw` calls.
 */
package wifis.boss;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import wifis.game.SpriteBase;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.SoundManager;
import wifis.screen.GameScreen2;

/**
 * Levels advance through setLevel(getLevel() + 1). The separate state field stays -1 until
 * launch(), and isIdle() reads only that field.
 */
public class Boss extends SpriteBase {
	
	// levels:
	// 0: rising from below
	// 1: jumping
	// 2: pulsing in size
	// 3: fading out
	
	public Boss(GameScreen2 game) {
		this.game = game;
		
		setSize(26, 0);
	}
	
	public GameScreen2 game;
	
	/**
	 * Slot index from `setSide`; each slot is 232 px further right, starting at x 123.
	 */
	private int stage;
	private boolean alerted;
	
	/**
	 * Vertical draw offset while idle, set per type in `updateRects`: 44.4 for type 0, 74 for type
	 * 2 and 59.2 otherwise.
	 */
	private float hoverHeight;
	/**
	 * Selects the first or second column of the head or body strip; it becomes 1 four ticks after
	 * launch, or at once on a switch to key 1.
	 */
	private int phaseTime;
	private int recoverTimer;
	/**
	 * Stays -1 while idle; from 0 upward it counts the ticks since `launch`.
	 */
	private int state;
	
	/**
	 * Leg animation frame, cycling 0, 1, 2.
	 */
	private int frame;
	private float speed;
	private Bitmap image;
	
	private float scale;
	private int alpha;

	private int type2;
	private RectF[] hitboxes = { 
			new RectF(10.0f, 22.0f, 43.0f, 72.0f), 
			new RectF(6.0f, 16.0f, 48.0f, 65.0f),
			};
	
	private static Rect[] headRects = {
		new Rect(33, 0, 66, 50),
		new Rect(66, 0, 99, 50),
	};

	private static Rect[] bodyRects = {
		new Rect(42, 0, 84, 49),
		new Rect(84, 0, 126, 49)
	};

	private static Rect[] legRects = {
		new Rect(0, 0, 30, 51),
		new Rect(30, 0, 60, 51),
		new Rect(60, 0, 90, 51),
	};
	
	/**
	 * Parts are drawn only after `launch`, so an idle boss shows just its base image.
	 */
	private void drawParts(Canvas canvas, Paint paint) {
		if(!isIdle()) {
			if(type2 == 0) {
				canvas.drawBitmap(Assets.dropping0, headRects[phaseTime], getRectMain(), paint);
			} else {
				canvas.drawBitmap(Assets.dropping1, bodyRects[phaseTime], getRectMain(), paint);
			}
			canvas.drawBitmap(Assets.dropping2, legRects[frame], getRectTop(), paint);
		}		
	}
	
	public float getDrawOffset() {
		if(!isIdle()) {
			return -29.6f;
		} else {
			return hoverHeight;
		}
	}
	
	public void updateRects() {
		
		if(getType() == 0) {
			hoverHeight = 74.0f * .6f;
			
			if(Assets.radish0 != null) {
				image = Assets.radish0;
			}
		} else if(getType() == 2){
			hoverHeight = 74.0f;
			
			if(Assets.radish2 != null) {
				image = Assets.radish2;
			}
		} else {
			hoverHeight = 74.0f * .8f;
			
			if(Assets.radish1 != null) {
				image = Assets.radish1;
			}
		} 
				
		// Width is half the image width, so the image is presumably a two-frame strip; if no
		// radish asset was loaded, the previously chosen image is kept.
		setSize(image.getWidth() >> 1, 50);

		setPosition(stage * 232 + 123, 680);
		setHitRect(4, 30, 48, 78);
		setSpeed(0.5f);
		setVisible(true);
		
		setLevel(0);
		alpha = 255;
		alerted = false;
		// Resetting `state` to -1 makes a reused boss idle again, so the next `launch` counts as a
		// first arrival.
		state = -1;
		recoverTimer = 0;
		cooldown = 0;
		
	}
	
	public void fire(int key) {
		setType(key);
		updateRects();
	}
	
	public void draw(Canvas canvas, Paint paint) {
		if(isActive()) {
			
			// While idle in level 2, the whole draw is scaled about the sprite centre, and the
			// matrix is cleared afterwards so later draws are not scaled.
			if(getLevel() == 2) {
				boolean idle = isIdle();
				if(idle) {
					GameState.matrix.setScale(scale, scale, getCenterX(), getCenterY());
					canvas.setMatrix(GameState.matrix);
				}
				canvas.drawBitmap(image, getX(), getY(), paint);
				drawParts(canvas, paint);
				if(idle) canvas.setMatrix(null);
				
			} else if(getLevel() == 3) {
				
				// The fade writes its alpha into the shared `GameState.paint` rather than the
				// caller's paint.
				GameState.paint.setAlpha(alpha);
				canvas.drawBitmap(image, getX(), getY(), GameState.paint);
				drawParts(canvas, GameState.paint);
			} else {
				canvas.drawBitmap(image, getX(), getY(), paint);
				drawParts(canvas, paint);
			}
			drawOverlay(canvas, paint);
		}
	}
	
	private int cooldown;
	
	public void update() {
		if(isActive()) {
			// A timer of 1 from `startRecover` expires on the next tick, so the boss hides at once
			// and, if still idle, pays out the score and hit count.
			if(recoverTimer > 0) {
				recoverTimer--;
				if(recoverTimer == 0) {
					setVisible(false);
					
					if(isIdle()) {
						if(game.getDifficulty() == 2) {
							GameState.score += 50;
						} else {
							GameState.score += GameState.comboBonus[getType()];
						}
						
						GameState.hits++;
						
						// Achievement 18 is granted and saved once, when `bonusBase` plus `hits`
						// reaches 10000 and the achievement slot is not yet positive.
						if(GameState.bonusBase + GameState.hits >= 10000) {
							if(GameState.achievements[18] <= 0) {
								game.reachAchievement(18);
								GameState.save();
							}
						}
					}
					return;
				}
			}
			
			incrementMark();
			
			if(state >= 0) {
				state++;
				
				if(state >= 4 && phaseTime == 0) {
					phaseTime = 1;
				}
			} 

			
			if(!isIdle()) if(getMark() % 5 == 0) {
				frame++;
				if(frame > 2) {
					frame = 0;
				}
			}
			
			// While a `pause` cooldown runs, all movement is frozen, and the boss is hidden when
			// the countdown ends.
			if(cooldown > 0) {
				cooldown--;
				if(cooldown == 0) {
					setVisible(false);
				}
				return;
			}
			
			if(getLevel() == 0) {
				// With `fastSpawn` the rise takes three 0.8 px steps every tick; otherwise it
				// takes one step every fifth tick, 15 times slower.
				int framLen = game.fastSpawn? 1 : 5;
				
				if(getMark()%framLen == 0) {
					framLen = game.fastSpawn? 3 : 1;
					
					for(int j=0; j<framLen; j++) {
						if(getY() > 590) {
							setSpeed(0.8f);
							translate(0, -getSpeed());
							if(getY() <= 590){
								// next level
								setSpeed(12);
								setLevel(1);
								setMark(0);
								return;
							}
						}
					}
				}
			} else if(getLevel() == 1) {
				
				int len = game.fastSpawn? 3 : 1;
				
				for(int j=0; j<len; j++) {
					// Speed falls by 1 before each move, so starting from 12 it reaches 6 on step
					// 6, which raises the alert, and -5 on step 17, which ends the jump after a
					// net rise of 51 px.
					setSpeed(getSpeed() - 1);					
					translate(0, -getSpeed());
					if(getSpeed() < 7 && !alerted) {
						game.hud.showTip(5);
						alerted = true;
						if(isIdle()) {
							SoundManager.playSound(21);
						}
					}

					if(getSpeed() < -4) {
						// next level
						setLevel(getLevel() + 1);
						setMark(10);
						scale = 1f;
						return;
					}
				}
				
			} else if(getLevel() == 2) {
				if(getMark() % 60 == 35) if(isIdle())
					SoundManager.playSound(21);
				// Within each 30-tick cycle the scale rises to 1.4 at delta 4, drops from 1.25 to
				// 1.05 over deltas 5 to 9, then stays at 1.
				float delta = getMark() % 30;
				if(delta < 5) {
					scale = 1f + delta * .1f;
				} else if(delta < 10) {
					scale = 1f + (10 - delta) * 0.05f;
				} else {
					scale = 1f;
				}
				
				// Level 2 starts with the mark at 10, so it lasts about 141 ticks.
				if(getMark() > 150) {
					// next level
					setLevel(getLevel() + 1);
					setMark(0);
					alpha = 255;
				}
			} else if(getLevel() == 3) {
				
				if(getMark() == 55) if(isIdle()) 
					SoundManager.playSound(21);
				// Alpha drops by 3 per tick, so it is about 42 when the boss hides after mark 70.
				alpha -= 3;
				if(getMark() > 70) {
					if(isIdle()) {
						GameState.roundKills++;
					}
					
					// disappearing boss
					setVisible(false);
				}
			}

		}
	}
	
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	
	public float getSpeed() {
		return speed;
	}
	
	public void launch(int key) {
		// A launch is ignored while the boss is still low, with its centre below y 670.
		if(getCenterY() > 670) {
			return;
		}
		
		
		game.hud.showTip(0);
		
		// first arrival
		if(state < 0) {
			this.type2 = key;
			
			state = 0;
			phaseTime = 0;
			
			setHitBox(hitboxes[type2]);
			float cy = hitboxes[type2].top;
			float nx = hitboxes[type2].centerX();
			// The touch rect is 30 px wide and 51 px tall, sitting on top of the hit box; for key
			// 0 it spans x 11.5 to 41.5 and y -29 to 22.
			setTouchRect(new RectF(nx - 15, cy - 51, nx + 15, cy));
			SoundManager.playSound(16);
			
			GameState.roundKills++;
			GameState.bossActive = true;
		} else {
			SoundManager.playSound(16);
			// Only a change to key 1 transforms an already launched boss, and key 1 can never be
			// replaced.
			if(this.type2 != 1 && key == 1) {
				// transformed
				this.type2 = key;
				phaseTime = 1;
				setHitBox(hitboxes[this.type2]);
				float cy = hitboxes[this.type2].top;
				float nx = hitboxes[this.type2].centerX();
				setTouchRect(new RectF(nx - 15, cy - 51, nx + 15, cy));
				SoundManager.playSound(16);
			}
		}
	}

	public boolean isAlerted() {
		return alerted;
	}
	
	public void startRecover() {
		recoverTimer = 1;
	}

	public void setSide(int stage) {
		this.stage = stage;
	}
	
	/**
	 * Ready means the jump alert has fired and no recovery is pending.
	 */
	public boolean isReady() {
		return alerted && recoverTimer <= 0 && isActive();
	}
	
	public boolean isOnScreen2() {
		return isActive() && getY() <= 593;
	}
	
	public void pause() {
		cooldown = 50;
	}
	
	public boolean isIdle() {
		return state < 0;
	}

	// The stage (0 left, 1 right) given by setSide.
	public int getSlot() {
		return stage;
	}

}
