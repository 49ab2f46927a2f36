/*
 * Drives an abstract projectile sprite whose phase is the SpriteBase level set through setMode.
 * After construction, setters switch on optional behaviors and size per-target arrays from the
 * owning GameScreen2. updateRects resets a shot, launch or fire starts it, and update runs once
 * per frame, dispatching on the mode to flight, area effect, crack pieces, grab, special or
 * removal logic. Collision scans walk the game's attack, skill and enemy lists in that order under
 * one combined index. Crack pieces and children are Monster instances that the parent updates,
 * draws and counts hits for through hitState, while subclasses supply the drawing hooks.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;

import wifis.graphics.GameState;
import wifis.graphics.MathUtil;
import wifis.graphics.SoundManager;
import wifis.screen.GameScreen2;
import wifis.screen.LevelScene;
import wifis.game.SpriteBase;
import wifis.effects.Particle;
import wifis.effects.Pulse;
import wifis.effects3.Pin;
import wifis.effects3.Slider;
import wifis.game.items.PlayerSprite;

public abstract class Monster extends SpriteBase {
	/**
	 * When set, each flight frame turns the drawn rotation to match the direction of the velocity.
	 */
	private boolean faceVelocity;
	private boolean frameCycle;
	/**
	 * Current animation frame, cycled from 0 to frameCount - 1 by advanceFrame; the returning
	 * sequence also reads it and leaves state 2 only once it equals 2.
	 */
	private byte frame;
	private byte frameCount;
	private boolean pulseEnabled;
	/**
	 * Pulse counter for the loaded and rising modes, wrapping at pulseCount in the same way as
	 * frame.
	 */
	private byte pulse;
	private byte pulseCount;
	private boolean spin;
	private int spinSpeed;
	private boolean multiHit;
	/**
	 * Frame mark at which each target was last touched, indexed by the combined target index;
	 * reset to -1, which marks no previous contact.
	 */
	private int[] hitFrames;
	private int hitCount;
	private int hitLimit;
	private boolean locked;
	private int targetIndex;
	private float turnStep;
	private boolean bouncing;
	private int bounceCount;
	private int bounceLimit;
	/**
	 * Substep stamp of the last contact with each target, slider or pin, compared with hitStamp -
	 * 1 so a bullet that stays in contact is handled only once.
	 */
	private int[] hitTimes;
	private int hitStamp;
	private boolean tracking;
	private int trackPower;
	private int phase;
	private int trackMode;
	/**
	 * Ids of targets already struck during the current area effect or returning hit: attack actors
	 * as i, skill actors as -(i + 1), enemy actors as attackCount + i. Only setTracking and
	 * setReturning create it.
	 */
	private ArrayList hitList;
	private boolean cracking;
	private int crackCount;
	private int crackTimer;
	private int crackDelay;
	private int crackType;
	private int crackStep;
	/**
	 * Crack pieces made by setCrack, one bullet of crackType each; this parent positions, fires,
	 * updates and draws them.
	 */
	private Monster[] cracks;
	private boolean hasCrackRects;
	private boolean randomAngle;
	private boolean timedCrack;
	private boolean crackOnHit;
	private float crackSpread;
	private Rect[] crackRects;
	private Rect bounds;
	private float crackMin;
	private float crackMax;
	/**
	 * Offsets for the pieces as x, y pairs, piece i at [2i] and [2i + 1], multiplied by crackMin
	 * or crackMax around the bullet's center.
	 */
	private float[] crackPositions;
	/**
	 * Countdown that triggerCrack sets to 1; reaching 0 in updateCrackTimer breaks a timed crack
	 * bullet.
	 */
	private int crackHold;
	private boolean crackReady;
	private boolean silent;
	private boolean special;
	private byte specialType;
	private int specialTimer;
	private int specialDuration;
	private int animFrame;
	private int animFrames;
	private float offsetX2;
	private float offsetY2;
	private boolean returning;
	private int returnDelay;
	private int returnDelayMax;
	private int grabForce;
	/**
	 * Returning sequence: 0 flying, 1 paused for returnDelay frames, 2 stepping animation frames,
	 * 3 released with a random tilt.
	 */
	private byte returnState;
	private int returnStep;
	private boolean rotating;
	private float spinRate;
	private float spinRateBase;
	private float spinAngle;
	private boolean hasChildren;
	private float savedSpeed;
	private int childTimer;
	private boolean startEffect;
	/**
	 * The sub-bullets of a splitting bullet, launched in a fan by updateChildren.
	 */
	private Monster[] children;
	private int childType;
	private float savedY;
	private boolean attracts;
	private float attractStrength;
	private boolean swingable;
	private boolean magnetic;
	private float magnetPower;
	private float magnetMax;
	/**
	 * Current grow factor of a magnetic bullet, starting at baseSpeed and capped at magnetMax;
	 * draw scales the sprite by it whenever it is not 1.
	 */
	private float magnetCharge;
	private boolean sticks;
	private boolean looping;
	private int loopTime;
	private int returnTimer;
	private float drawScaleX;
	private float drawScaleY;
	/**
	 * stepX, stepY, stepCount, moveX and moveY hold the per-step scale growth and movement while a
	 * looping bullet closes in on its grabbed target.
	 */
	private float stepX;
	private float stepY;
	private float stepCount;
	private float moveX;
	private float moveY;
	private PlayerSprite target;
	/**
	 * Target the bullet steers toward; taken from game.listener in fire or chosen by the scan in
	 * seekTarget.
	 */
	private SpriteBase lockedTarget;
	private boolean strikes;
	/**
	 * Hit flag read by the owning parent: 0 no hit yet, 1 hit not yet counted, 2 already counted.
	 */
	private byte hitState;
	private int cooldown;
	private boolean blink;
	private int hitCounter;
	private boolean reachedTop;
	private boolean hitShown;
	private byte stage;
	/**
	 * Bonus bits 1, 2, 4 and 8 gathered by addBonus; the value 15 means all four were earned in
	 * one shot.
	 */
	private byte flags;
	private boolean shownCombo;
	private byte powerup;
	/**
	 * Base hit box stored by setBox; updateRects restores it and magnet growth enlarges it.
	 */
	private float boxLeft;
	private float boxTop;
	private float boxRight;
	private float boxBottom;
	private int initX;
	private int initY;
	/**
	 * Flight angle in radians, 0 pointing right and π / 2 straight up; updateVelocity negates the
	 * sine because screen y grows downward, so angles above π mean the bullet is moving down.
	 */
	private float angle;
	private boolean intro;
	private int introTimer;
	/**
	 * Drawing rotation in degrees, set by the flight code to 90 minus the angle in degrees.
	 */
	private float rotation;
	/**
	 * Per-frame y step while rising into a slot in mode 1; a negative value moves the bullet up.
	 */
	private float gravity;
	/**
	 * Slot row from setSlot, which picks the x at which updateRects places a non-intro bullet.
	 */
	private int level2;
	private float vx;
	private float vy;
	private boolean dimmed;
	private int pickupType;
	/**
	 * Launcher band passed to fire: 0 triggers spawnEnemy(4) on a hit, positive values take part
	 * in the side bonus, and -1, used for pieces and children, does neither.
	 */
	private int bandIndex;
	/**
	 * Frames left in removal mode 8; callers set it to 1 so the bullet goes on the next update.
	 */
	private int state;
	private int damage;
	private int baseDamage = 1;
	private float speed = 15.0f;
	private int sfxHit = 12;
	private int sfxOther = 12;
	private boolean visible2 = true;
	private int seekRange = 250;
	/**
	 * Default half-width of the seek cone, 36 degrees in radians; the default turn step below is
	 * 12 degrees.
	 */
	private float seekAngle = 0.62831855f;
	private float seekTurn = 0.20943952f;
	private boolean playSound = true;
	/**
	 * Offsets used by restorePosition; -1 in either one disables it.
	 */
	private int shadowX = -1;
	private int shadowY = -1;
	private boolean steerable = true;
	/**
	 * Children still to launch; updateRects resets it to 3 and setChildren sizes the children
	 * array from it.
	 */
	private byte childrenLeft = 3;
	/**
	 * Grow factor at which magnetCharge starts; magnet growth is measured relative to it.
	 */
	private float baseSpeed = 1.0f;
	private float scaleX = 0.8f;
	private float scaleY = 0.8f;
	public GameScreen2 game;

	// -----------------------------------------------------------------------
	// Constructor — sets the type, its base damage and its draw scale.
	// -----------------------------------------------------------------------
	public Monster(GameScreen2 gameScreen, int type) {
		// Base damage and draw scale come from GameState tables indexed by type, so type must be a
		// valid index into them.
		game = gameScreen;
		setType(type);
		setBaseDamage(GameState.damageFor(type));
		setScale(GameState.itemScales[type], GameState.itemScales[type]);
	}

	// -----------------------------------------------------------------------
	// Moves the bullet to its loaded position on the launcher.
	// -----------------------------------------------------------------------
	private void respawn() {
		// Mode 3 lifts the bullet 20 units per frame from 808 or 690 until it reaches the launcher
		// height, 718 on difficulty 1 and 600 otherwise.
		setMode(3);
		setPosition(240f, game.getDifficulty() == 1 ? 808 : 690);
		// Clearing the timer keeps updateIntro from calling respawn a second time.
		introTimer = 0;
		if (magnetic) {
			restorePosition();
		}
	}

	// -----------------------------------------------------------------------
	// Applies the special effect to the attached target while the timer runs.
	// Carry-type specials fall down once the target is gone.
	// -----------------------------------------------------------------------
	private void updateSpecial() {
		// Runs only while the timer counts; a timer of 0 means nothing is attached.
		if (specialTimer > 0) {
			specialTimer--;
			if (target != null) {
				// Each type acts on the target every frame: 1 slows it to 30 percent, 4 charges
				// it, 5 makes it the game listener that later shots steer toward, 3 freezes it and
				// plays animFrame.
				if (specialType == 1) {
					target.setSpeedScale(0.3f);
				} else if (specialType == 4) {
					target.charge();
				} else if (specialType == 5) {
					game.setListener(target);
					// Type 5 can end early: while at least 25 frames remain and the target has no
					// lives left, it spawns enemy 24 once and clears the timer.
					if (specialTimer >= 25 && target.getLives() <= 0 && getType() != 24) {
						game.spawnEnemy(24);
						specialTimer = 0;
					}
				} else if (specialType == 3) {
					target.freeze();
					// Type 3 loops its frames while more than 50 frames remain, then holds frame
					// 0.
					if (specialTimer > 50) {
						animFrame++;
						if (animFrame >= animFrames) {
							animFrame = 0;
						}
					} else {
						animFrame = 0;
					}
				}
				// Keep the bullet aligned with the target using stored offsets
				setPosition(target.getCenterX() - offsetX2, target.getCenterY() - offsetY2);
				// A vanished target stops every type at the end of this update except type 2,
				// which drops the target and keeps running detached.
				if (!target.isVisible() || target.getType() == 13 && target.getLevel() == 14) {
					if (specialType != 2) {
						specialTimer = 0;
					} else {
						target = null;
					}
				}
			}
			// Detached type 2 falls 10 units per frame; checkBounds may end it on the floor or a
			// wall before the move.
			if (specialType == 2 && (target == null || target != null && !target.isVisible())) {
				if (checkBounds()) {
					return;
				}
				translate(0.0f, 10.0f);
			}
			// Out of time: stop the special
			if (specialTimer <= 0) {
				specialTimer = 0;
				target = null;
				// Type 2 finishes with the area effect through startExit; the other types simply
				// deactivate.
				if (specialType == 2) {
					startExit();
				} else {
					setActive(false);
				}
			}
		}
	}

	// -----------------------------------------------------------------------
	// Handles the grab behavior: grows onto the target in a few steps, then
	// drags it along and damages it every 20 frames until the timer ends.
	// -----------------------------------------------------------------------
	private void updateGrab() {
		// returnTimer is loaded with loopTime in hitTarget and loses one per frame.
		if (returnTimer > 0) {
			returnTimer--;
			// First phase: the steps set up in hitTarget grow drawScale toward the target's scale
			// and move the bullet onto its center.
			if (stepCount > 0.0f) {
				stepCount -= 1.0f;
				drawScaleX += stepX;
				drawScaleY += stepY;
				translate(moveX, moveY);
				// On the last step the step fields are reused to hold the target's scale and the
				// bullet snaps to the target's center.
				if (stepCount == 0.0f) {
					stepX = target.getScaleX();
					stepY = target.getScaleY();
					setPosition(target.getCenterX(), target.getCenterY());
				}
			} else {
				// Second phase: bullet and target drift together along the flight velocity while
				// the target is kept hurt and unable to act.
				translate(vx, vy);
				if (target != null) {
					target.startHurt();
					target.translate(vx, vy);
					target.lockInput();
					// Every 20 frames apply damage
					if (returnTimer % 20 == 0) {
						// Lives are read before the blow so the grab releases the target right
						// after the blow that uses up its remaining lives.
						boolean dead = target.getLives() <= damage;
						target.applyDamage(damage);
						target.lockInput();
						if (dead) {
							target = null;
						}
					}
				}
				// Leaving the screen releases the grab and spawns enemy 10.
				if (!isOnScreen()) {
					setActive(false);
					target = null;
					game.spawnEnemy(10);
				}
			}
			// A dead target, or one whose level is 10, ends the grab early.
			if (target != null && (!target.isAlive() || target.getLevel() == 10)) {
				setActive(false);
				target = null;
			}
			if (returnTimer == 0) {
				target = null;
				setActive(false);
			}
		}
	}

	// -----------------------------------------------------------------------
	// Updates the child bullets. The parent winds up its spin and then
	// launches the remaining children in a fan.
	// -----------------------------------------------------------------------
	private boolean updateChildren() {
		// Returns true only when every child is dead and none remain to launch; the parent then
		// enters removal mode.
		if (hasChildren) {
			int count = children.length;
			int deadCount = 0;
			for (int i = 0; i < count; i++) {
				children[i].update();
				// Each child's first hit is counted once by moving its flag from 1 to 2.
				if (children[i].hitState == 1) {
					hitCounter++;
					children[i].hitState = 2;
				}
				if (!children[i].isAlive()) {
					deadCount++;
				}
			}
			// Stepping past 3 makes the third counted child hit spawn enemy 26 only once.
			if (hitCounter == 3) {
				game.spawnEnemy(26);
				hitCounter++;
			}
			// All children dead and none left to launch
			if (deadCount == children.length && childrenLeft == 0) {
				state = 1;
				setMode(8);
				return true;
			}
			// Wind-up sequence
			childTimer++;
			// childTimer counts flight frames: at 3 the parent stops and spins at 30, the spin
			// rises to 150 by frame 26, and the split happens at 29.
			if (childTimer == 3) {
				// updateSpeed carries the sign of the vertical motion, so a parent already moving
				// down hands its children a negative speed, which fire turns into the opposite
				// direction.
				updateSpeed();
				savedSpeed = speed;
				vx = 0.0f;
				vy = 0.0f;
				setSpinTimer(true, 30);
			}
			if (childTimer == 9) {
				spinSpeed = 60;
			}
			if (childTimer == 14) {
				spinSpeed = 90;
			}
			if (childTimer == 18) {
				spinSpeed = 120;
			}
			if (childTimer == 26) {
				spinSpeed = 150;
			}
			if (childTimer == 29) {
				launchCompanion();
				// Children launch from the last index down: with three left, child 2 flies along
				// the parent's angle, child 1 at 50 degrees more with a -6 degree spin step, child
				// 0 at 50 degrees less with +6. Hits before the split may have lowered
				// childrenLeft, so fewer children fly.
				int len = children.length;
				for (int i = 0; i < len; i++) {
					if (childrenLeft > 0) {
						children[childrenLeft - 1].updateRects();
						float launchAngle = this.angle;
						float childSpin;
						if (childrenLeft == 1) {
							childSpin = 0.10471976f;
							launchAngle -= 0.87266463f;
						} else if (childrenLeft == 2) {
							childSpin = -0.10471976f;
							launchAngle += 0.87266463f;
						} else {
							childSpin = 0.0f;
						}
						children[childrenLeft - 1].fire(launchAngle, savedSpeed, -1);
						children[childrenLeft - 1].setPosition(getCenterX(), getCenterY());
						children[childrenLeft - 1].setSpinRate(childSpin);
						childrenLeft--;
						// Mode 20 keeps updating the children after the parent has split.
						if (childrenLeft == 0) {
							setMode(20);
							break;
						}
					}
				}
			}
		}
		return false;
	}

	// -----------------------------------------------------------------------
	// Breaks the bullet when the hold timer or the crack timer runs out.
	// -----------------------------------------------------------------------
	private void updateCrackTimer() {
		if (cracking) {
			// Timed cracks break through the hold set by triggerCrack; returning right after keeps
			// the timer below from breaking the bullet a second time in the same frame.
			if (timedCrack && crackHold > 0) {
				crackHold--;
				if (crackHold == 0) {
					breakCrack();
					return;
				}
			}
			// crackTimer is armed with crackDelay in fire and breaks the bullet on its own when it
			// runs out; 0 leaves it idle.
			if (crackTimer > 0) {
				crackTimer--;
				if (crackTimer == 0) {
					breakCrack();
				}
			}
		}
	}

	// -----------------------------------------------------------------------
	// Clears the ready flag and deactivates the bullet.
	// -----------------------------------------------------------------------
	private void stopCrack() {
		// Serves as the general removal path, also for bullets that never crack.
		if (crackReady) {
			crackReady = false;
		}
		setActive(false);
	}

	// -----------------------------------------------------------------------
	// Places the crack pieces around the bullet at their stored positions.
	// -----------------------------------------------------------------------
	private void breakCrack() {
		setMode(10);
		crackStep = 0;
		// Type 21 starts at step 2, so its next update goes straight to step 3 and fires the
		// pieces without the spread-out frames.
		if (getType() == 21) {
			crackStep = 2;
		}
		float centerX = getCenterX();
		float centerY = getCenterY();
		// Pieces start at the near radius; an offset pair (1, 0) with crackMin 10 puts a piece 10
		// units right of the center.
		for (int i = 0; i < cracks.length; i++) {
			cracks[i].updateRects();
			cracks[i].setPosition(crackPositions[i * 2] * crackMin + centerX,
					crackPositions[i * 2 + 1] * crackMin + centerY);
		}
		restorePosition();
	}

	// -----------------------------------------------------------------------
	// Moves the crack pieces outward, launches them, then updates them and
	// counts their hits until all are gone.
	// -----------------------------------------------------------------------
	private boolean updateCrackPieces() {
		boolean completed = false;
		crackStep++;
		// Steps 1 and 2 spread the pieces outward: with crackMin 10 and crackMax 30, step 1 places
		// them at 20 and step 2 at 30.
		if (crackStep <= 2) {
			float centerX = getCenterX();
			float centerY = getCenterY();
			float distance = crackMin + (crackMax - crackMin) / 2.0f;
			if (crackStep == 2) {
				distance = crackMax;
			}
			for (int i = 0; i < cracks.length; i++) {
				cracks[i].setPosition(crackPositions[i * 2] * distance + centerX,
						crackPositions[i * 2 + 1] * distance + centerY);
			}
		}
		// Step 3 fires each piece along the line from the parent's center through the piece,
		// turned by up to 25 degrees when randomAngle is set.
		if (crackStep == 3) {
			float centerX = getCenterX();
			float centerY = getCenterY();
			for (int i = 0; i < cracks.length; i++) {
				float jitter = 0.0f;
				if (randomAngle) {
					jitter = (float) Math.toRadians(GameState.randomInt(50) - 25);
				}
				// Direction away from the parent
				float direction = MathUtil.normalizeAngle(jitter + MathUtil.angleBetween(
						centerX, centerY, cracks[i].getCenterX(), cracks[i].getCenterY()));
				cracks[i].fire(direction, crackSpread + GameState.randomRange(0, 3), -1);
			}
		}
		// From step 4 on, the parent updates the pieces, counts each piece's first hit and its
		// own, and ends once no piece is alive.
		if (crackStep > 3) {
			int count = cracks.length;
			int deadCount = 0;
			for (int i = 0; i < count; i++) {
				cracks[i].update();
				if (cracks[i].hitState == 1) {
					hitCounter++;
					cracks[i].hitState = 2;
				}
				if (!cracks[i].isAlive()) {
					deadCount++;
				}
			}
			if (hitState == 1) {
				hitState = 2;
				hitCounter++;
			}
			// Combo rewards by type: type 7 needs 6 hits and type 10 needs 4, each once per shot
			// through shownCombo; type 1 fires at exactly 3 and is kept to once by stepping past
			// 3.
			if (hitCounter >= 3) {
				if (getType() == 7) {
					if (hitCounter >= 6 && !shownCombo) {
						game.spawnEnemy(12);
						shownCombo = true;
					}
				} else if (getType() == 10) {
					if (hitCounter >= 4 && !shownCombo) {
						game.spawnEnemy(16);
						shownCombo = true;
					}
				} else if (getType() == 1 && hitCounter == 3) {
					game.spawnEnemy(8);
					hitCounter++;
				}
			}
			if (deadCount == cracks.length) {
				stopCrack();
				completed = true;
			}
			return completed;
		}
		return completed;
	}

	// -----------------------------------------------------------------------
	// Area effect: spawns its particles on the first step, then shrinks the
	// hit box each frame and damages every actor it touches once.
	// -----------------------------------------------------------------------
	private boolean updateTracking() {
		// phase runs from 6 down to 0, one step per update, so the area effect lasts seven
		// updates; updateRects sets it to 0.
		if (phase >= 0) {
			// On the first step trackMode picks the particles started at the center: type 3 for
			// mode 0, type 7 with sound 26 for mode 1, and type 49 for mode 2, plus a type 7 one
			// when the variant is 12.
			if (phase == 6) {
				if (trackMode == 0) {
					int count = game.enemyList.size();
					for (int i = 0; i < count; i++) {
						if (!((Particle) game.enemyList.get(i)).isAlive()
								&& ((Particle) game.enemyList.get(i)).getType() == 3) {
							((Particle) game.enemyList.get(i)).setPosition(getCenterX(), getCenterY());
							((Particle) game.enemyList.get(i)).updateRects();
							((Particle) game.enemyList.get(i)).setDrift(rotation);
							break;
						}
					}
				} else if (trackMode == 1) {
					int count = game.enemyList.size();
					for (int i = 0; i < count; i++) {
						if (!((Particle) game.enemyList.get(i)).isAlive()
								&& ((Particle) game.enemyList.get(i)).getType() == 7) {
							((Particle) game.enemyList.get(i)).setPosition(getCenterX(), getCenterY());
							((Particle) game.enemyList.get(i)).updateRects();
							break;
						}
					}
					SoundManager.playSound(26);
				} else if (trackMode == 2) {
					if (GameState.variant == 12) {
						int count = game.enemyList.size();
						for (int i = 0; i < count; i++) {
							if (!((Particle) game.enemyList.get(i)).isAlive()
									&& ((Particle) game.enemyList.get(i)).getType() == 7) {
								((Particle) game.enemyList.get(i)).setPosition(getCenterX(), getCenterY());
								((Particle) game.enemyList.get(i)).updateRects();
								break;
							}
						}
						SoundManager.playSound(26);
					}
					int count = game.enemyList.size();
					for (int i = 0; i < count; i++) {
						if (!((Particle) game.enemyList.get(i)).isAlive()
								&& ((Particle) game.enemyList.get(i)).getType() == 49) {
							((Particle) game.enemyList.get(i)).setPosition(getCenterX(), getCenterY());
							((Particle) game.enemyList.get(i)).updateRects();
							((Particle) game.enemyList.get(i)).setDrift(rotation);
							break;
						}
					}
				}
			}
			// Shrink the hit box by the remaining phase
			int growth = phase * 10;
			if (trackMode == 0) {
				setHitRect(growth, growth, 180 - growth, 180 - growth);
			} else if (trackMode == 1) {
				setHitRect(growth - 70, growth - 50, 110 - growth, 130 - growth);
			} else if (trackMode == 2) {
				setHitRect(growth, growth, 180 - growth, 180 - growth);
			}
			// hitList keeps any actor from being damaged twice during one effect; ids follow the
			// scheme described at the hitList field.
			int attackCount = game.attackActors.length;
			for (int i = 0; i < attackCount; i++) {
				if (overlaps(game.attackActors[i]) && !isCollected(i)) {
					hitList.add(Integer.valueOf(i));
					// In mode 1, once the game timer has finished, each blow for which applyDamage
					// returns true raises the combo count, and a count above 5 unlocks achievement
					// 17 once.
					if (game.attackActors[i].applyDamage(trackPower) && trackMode == 1 && game.timerDone) {
						GameState.comboCount++;
						if (GameState.comboCount > 5 && GameState.achievements[17] <= 0) {
							game.reachAchievement(17);
							GameState.save();
						}
					}
					countHit();
				}
			}
			int skillCount;
			if (game.skillActors != null) {
				skillCount = game.skillActors.size();
			} else {
				skillCount = 0;
			}
			if (skillCount > 0) {
				for (int i = 0; i < skillCount; i++) {
					if (overlaps((SpriteBase) game.skillActors.get(i)) && !isCollected(-(i + 1))) {
						hitList.add(Integer.valueOf(-(i + 1)));
						if (((PlayerSprite) game.skillActors.get(i)).applyDamage(trackPower) && trackMode == 1
								&& game.timerDone) {
							GameState.comboCount++;
							if (GameState.comboCount > 5 && GameState.achievements[17] <= 0) {
								game.reachAchievement(17);
								GameState.save();
							}
						}
						countHit();
					}
				}
			}
			int enemyCount;
			if (game.enemyActors != null) {
				enemyCount = game.enemyActors.length;
			} else {
				enemyCount = 0;
			}
			if (enemyCount > 0) {
				for (int i = 0; i < enemyCount; i++) {
					if (overlaps(game.enemyActors[i]) && !isCollected(attackCount + i)) {
						hitList.add(Integer.valueOf(attackCount + i));
						game.enemyActors[i].applyDamage(trackPower);
						countHit();
					}
				}
			}
			// Phase 0 is the last frame: the bullet is removed and update stops.
			if (phase == 0) {
				stopCrack();
				return true;
			}
			phase--;
		}
		return false;
	}

	// -----------------------------------------------------------------------
	// Bouncing bullet: moves in substeps, reflects off the floor line, the
	// side walls, sliders and pins.
	// -----------------------------------------------------------------------
	private boolean updateBounce() {
		// The move is split into speed substeps, 30 for a bouncing bullet, so each substep covers
		// about one unit; hitStamp counts these substeps for hitTimes.
		float steps = this.speed;
		for (int i = 0; i < steps; i++) {
			hitStamp++;
			translate(vx / steps, vy / steps);
			if (game.getDifficulty() != 0 && game.getDifficulty() != 3) {
				if (game.getDifficulty() == 1) {
					// Difficulty 1: a downward bullet at or below y 758 is turned upward; sliders
					// are checked before pins, and slider indexes come first in hitTimes, matching
					// setBouncing.
					if (getCenterY() >= 758.0f && angle > Math.PI) {
						angle = -angle;
						reflect();
						game.scoreActor.onWallHit();
					}
					LevelScene ls = (LevelScene) game;
					int slideIndex = ls.sliders.length;
					for (int j = 0; j < slideIndex; j++) {
						if (ls.sliders[j].isVisible()) {
							hitSide(ls.sliders[j], 4, j);
						}
					}
					int pegIndex = ls.pegs.length;
					// Only the first pin that reports a hit is handled in a substep.
					for (int j = 0; j < pegIndex; j++) {
						byte hit = hitPin(ls.pegs[j], j + slideIndex);
						if (hit > 0) {
							break;
						}
					}
				}
			} else {
				// Difficulties 0 and 3: targets first, then the floor at y 640, then the two side
				// walls.
				if (checkHits()) {
					return true;
				}
				if (getCenterY() >= 640.0f && angle > Math.PI) {
					angle = -angle;
					reflect();
				}
				if (RectF.intersects(getRect(), GameState.sideRectA)) {
					// A rising bullet mirrors horizontally off a wall. A falling one compares its
					// vertical overlap with the horizontal overlap: a side hit mirrors only while
					// still moving toward the wall, a top hit negates the angle.
					if (angle <= Math.PI) {
						angle = (float) (Math.PI - angle);
					} else {
						float overlapX = getRect().right - GameState.sideRectA.left;
						if (getRect().bottom - GameState.sideRectA.top >= overlapX) {
							if (angle <= Math.PI / 2 || angle >= 4.71238898038469) {
								angle = (float) (Math.PI - angle);
							}
						} else {
							angle = -angle;
						}
					}
					reflect();
				}
				if (RectF.intersects(getRect(), GameState.sideRectB)) {
					if (angle <= Math.PI) {
						angle = (float) (Math.PI - angle);
					} else {
						float overlapX = GameState.sideRectB.right - getRect().left;
						if (getRect().bottom - GameState.sideRectB.top >= overlapX) {
							if (angle >= Math.PI / 2 && angle <= 4.71238898038469) {
								angle = (float) (Math.PI - angle);
							}
						} else {
							angle = -angle;
						}
					}
					reflect();
				}
			}
		}
		// One trail sprite per update, after all substeps.
		spawnTrail();
		return false;
	}

	// -----------------------------------------------------------------------
	// Normalizes the angle after a bounce, updates rotation and velocity, and
	// plays the bounce sound.
	// -----------------------------------------------------------------------
	private void reflect() {
		// One correction is enough because π - angle and -angle stay within one turn of the range;
		// -0.5 becomes about 5.78.
		if (angle >= 2 * Math.PI) {
			angle = (float) (angle - 2 * Math.PI);
		} else if (angle < 0.0f) {
			angle = (float) (angle + 2 * Math.PI);
		}
		// Rotation and velocity are rederived from the new angle so the sprite faces its new
		// direction.
		setAimAngle((float) Math.toDegrees(Math.PI / 2 - angle));
		updateVelocity();
		SoundManager.playSound(sfxHit);
	}

	// Faces the sprite along the current velocity
	private void updateRotation() {
		rotation = (float) Math.toDegrees(Math.PI / 2 - MathUtil.angleBetween(0.0f, 0.0f, vx, vy));
	}

	// Converts speed + angle into velocity components
	private void updateVelocity() {
		// Speed 15 at angle π / 2 gives vx 0 and vy -15, straight up the screen.
		vx = (float) (speed * Math.cos(angle));
		vy = (float) (-speed * Math.sin(angle));
	}

	// Recomputes speed from the velocity; negative while moving downward
	private void updateSpeed() {
		// vx 3 and vy 4 give a speed of -5, since that bullet is moving down.
		speed = (float) Math.sqrt(vx * vx + vy * vy);
		if (vy > 0.0f) {
			speed = -speed;
		}
	}

	// --------------------------------------------------------------------------
	// Main movement update: gravity, attraction damage, magnet growth, the
	// returning sequence, spin, trail and rotation.
	// --------------------------------------------------------------------------
	private void updateMovement() {
		translate(vx, vy);
		// Non-steerable bullets fly straight, with no gravity, attraction, magnet or returning
		// logic.
		if (steerable) {
			if (!hasChildren && !rotating && !canMove()) {
				// Gravity adds 1.5 to vy each frame unless the bullet is steering, splitting or
				// spinning.
				vy += 1.5f;
			}
			float absSpeed = Math.abs(vy);
			// Damage grows with speed
			if (attracts && (vy < 0.0f && getCenterY() <= 440.0f || vy >= 0.0f)) {
				damage = (int) (damage + attractStrength * absSpeed);
			}
			// Magnet growth enlarges the hit box
			if (magnetic && (vy < 0.0f && getCenterY() <= 440.0f || vy >= 0.0f) && magnetCharge < magnetMax) {
				magnetCharge = absSpeed * magnetPower + magnetCharge;
				// Growth is half the relative rise of the charge, added on each side: base 1,
				// charge 1.4 and a box 40 wide give scale 0.2, so each side moves out by 8.
				float scale = (magnetCharge - baseSpeed) / baseSpeed / 2.0f;
				float w = boxRight - boxLeft;
				float h = boxBottom - boxTop;
				float ox = w * scale;
				float oy = scale * h;
				setHitRect(boxLeft - ox, boxTop - oy, ox + boxRight, oy + boxBottom);
				if (magnetCharge > magnetMax) {
					magnetCharge = magnetMax;
				}
			}
			if (returning) {
				// The returning sequence starts only once the bullet falls without a steering
				// target.
				if (returnState == 0) {
					// Wait until the bullet starts falling
					if (vy >= 0.0f && !canMove()) {
						vx = 0.0f;
						vy = 0.0f;
						returnState = 1;
						returnDelay = returnDelayMax;
						angle = (float) (Math.PI / 2);
						rotation = 0.0f;
					}
				} else if (returnState == 1) {
					if (returnDelay > 0) {
						returnDelay--;
						vy = 0.0f;
						if (returnDelay == 0) {
							returnState = 2;
							returnStep = 0;
						}
					}
				} else if (returnState == 2) {
					returnStep++;
					vy = 0.0f;
					// In state 2 the animation advances on the listed steps, slowing from every
					// second step to every third or fourth.
					if (returnStep == 2 || returnStep == 4 || returnStep == 6 || returnStep == 8 || returnStep == 11
							|| returnStep == 14 || returnStep == 17 || returnStep == 21 || returnStep == 24
							|| returnStep == 27 || returnStep == 30) {
						advanceFrame();
					}
					// Release needs both step 21 or later and frame 2, so when it happens depends
					// on frameCount.
					if (returnStep >= 21 && frame == 2) {
						returnState = 3;
						rotation = GameState.randomInt(50) - 25;
						// A tilt within 7 degrees of zero is pushed to 14 so the released bullet
						// is always visibly tilted.
						if (rotation > -7.0f && rotation < 7.0f) {
							rotation = 14.0f;
						}
					}
				}
			}
		}
		if (rotating) {
			// spinRate turns the flight angle each frame; once the total turn passes half a circle
			// either way the spin stops and the angle keeps its last value.
			angle += spinRate;
			spinAngle += spinRate;
			// Stop spinning after exceeding the ±π range
			if (spinAngle > Math.PI || spinAngle < -Math.PI) {
				spinRate = 0.0f;
			}
			updateVelocity();
		}
		// No trail while paused in the returning sequence
		if (!returning || returning && returnState != 1 && returnState != 2) {
			spawnTrail();
		}
		if (faceVelocity) {
			updateRotation();
		}
	}

	// --------------------------------------------------------------------------
	// Spawns one trail sprite; when blinking, only every second frame.
	// --------------------------------------------------------------------------
	private void spawnTrail() {
		if (!blink || getMark() % 2 == 0) {
			// Reuses the first dead trail sprite; when all are alive no trail is added.
			for (int i = 0; i < game.bulletActors.length; i++) {
				if (!game.bulletActors[i].isAlive()) {
					game.bulletActors[i].updateRects();
					game.bulletActors[i].setPosition(getCenterX(), getCenterY());
					// Dimmed bullets leave their trail at half scale.
					if (dimmed) {
						game.bulletActors[i].setScale(0.5f);
					}
					return;
				}
			}
		}
	}

	// --------------------------------------------------------------------------
	// True when the bullet steers toward a target: always when locked,
	// otherwise only with a locked target and none of the blocking modes.
	// --------------------------------------------------------------------------
	private boolean canMove() {
		// Because of this rule the scan in seekTarget only runs for locked bullets; the others
		// steer only toward a target handed over by fire.
		boolean result = true;
		if (!locked) {
			if (lockedTarget != null) {
				if (hasChildren) {
					result = false;
				} else if (returning) {
					result = false;
				} else if (silent) {
					result = false;
				} else if (special && specialType == 5) {
					result = false;
				}
			} else {
				result = false;
			}
		}
		return result;
	}

	// --------------------------------------------------------------------------
	// Picks a target within range and angle, then turns toward it a little
	// every frame.
	// --------------------------------------------------------------------------
	private void seekTarget() {
		// Steering is off once the returning sequence has paused the bullet.
		if (canMove() && (!returning || returnState <= 0)) {
			rotation += turnStep;
			int attackCount = game.attackActors.length;
			int skillCount;
			if (game.skillActors != null) {
				skillCount = game.skillActors.size();
			} else {
				skillCount = 0;
			}
			int enemyCount;
			if (game.enemyActors != null) {
				enemyCount = game.enemyActors.length;
			} else {
				enemyCount = 0;
			}
			// The scan runs while nothing is chosen; combined indexes put attack actors first,
			// then skill actors, then enemy actors, and the chosen index is mapped back to its own
			// list.
			if (targetIndex < 0 && lockedTarget == null) {
				// Distances are compared squared, so a range of 250 gives a limit of 62500.
				float bestDist = seekRange * seekRange;
				for (int i = 0; i < attackCount; i++) {
					checkTargetInRange(game.attackActors[i], i, bestDist, bestDist);
				}
				if (skillCount > 0) {
					for (int i = 0; i < skillCount; i++) {
						checkTargetInRange((SpriteBase) game.skillActors.get(i), i + attackCount, bestDist, bestDist);
					}
				}
				if (enemyCount > 0) {
					for (int i = 0; i < enemyCount; i++) {
						checkTargetInRange(game.enemyActors[i], i + attackCount + skillCount, bestDist, bestDist);
					}
				}
				if (targetIndex >= 0) {
					if (targetIndex < attackCount) {
						lockedTarget = game.attackActors[targetIndex];
						return;
					}
					if (targetIndex < attackCount + skillCount) {
						lockedTarget = (SpriteBase) game.skillActors.get(targetIndex - attackCount);
						return;
					}
					lockedTarget = game.enemyActors[targetIndex - attackCount - skillCount];
				}
				return;
			}
			if (lockedTarget != null && lockedTarget.isVisible()) {
				float angleTo = MathUtil.angleDiff(MathUtil.angleBetween(getCenterX(), getCenterY(),
						lockedTarget.getCenterX(), lockedTarget.getCenterY()), angle);
				// Turn toward the target by at most turnStep
				if (angleTo > 0.0f) {
					float t = turnStep;
					angle = (!(angleTo <= t) ? t : angleTo) + angle;
				} else {
					float t = turnStep;
					float neg = -angleTo <= t ? -angleTo : t;
					angle -= neg;
				}
				rotation = (float) Math.toDegrees(Math.PI / 2 - angle);
				updateVelocity();
				// Speed grows by 1 per steering frame up to 41 unless the bullet is returning.
				if (!returning && speed <= 40.0f) {
					speed += 1.0f;
				}
				// The turn step shrinks to three quarters each frame with a floor of 2 degrees, so
				// the bullet turns hard at first and then gently: 12 degrees becomes 9, then 6.75.
				turnStep = turnStep * 3.0f / 4.0f;
				if (turnStep < 0.03490658503988659) {
					turnStep = 0.034906585f;
				}
			}
		}
	}

	// --------------------------------------------------------------------------
	// Selects the candidate when it is visible, in range and within the
	// forward angle.
	// --------------------------------------------------------------------------
	private void checkTargetInRange(SpriteBase candidate, int index, float limit, float bestDist) {
		// A candidate qualifies when its squared distance is within the limit and the direction to
		// it lies less than seekAngle from the flight angle on either side.
		if (candidate.isVisible()) {
			float dist = (float) (Math.pow(candidate.getCenterX() - getCenterX(), 2.0)
					+ Math.pow(candidate.getCenterY() - getCenterY(), 2.0));
			if (dist <= limit
					&& Math.abs(MathUtil.angleDiff(MathUtil.angleBetween(getCenterX(), getCenterY(),
							candidate.getCenterX(), candidate.getCenterY()), angle)) < seekAngle
					&& dist < bestDist) {
				targetIndex = index;
				// updateSpeed refreshes the stored speed from the velocity before steering begins.
				updateSpeed();
			}
		}
	}

	private void updateSpin() {
		if (spin) {
			// spinSpeed is added to the drawing rotation in degrees per frame.
			rotation += (float) spinSpeed;
		}
	}

	private void advanceFrame() {
		if (frameCycle) {
			frame++;
			if (frame >= frameCount) {
				frame = 0;
			}
		}
	}

	private void advancePulse() {
		if (pulseEnabled) {
			pulse++;
			if (pulse >= pulseCount) {
				pulse = 0;
			}
		}
	}

	// --------------------------------------------------------------------------
	// Switches to the area-effect mode.
	// --------------------------------------------------------------------------
	private void startExit() {
		setMode(7);
		phase = 6;
		restorePosition();
		// Clearing hitCounter makes the fifth-hit reward in countHit count only hits of the area
		// effect.
		hitCounter = 0;
	}

	// --------------------------------------------------------------------------
	// Applies the shadow offsets while keeping the center in place.
	// --------------------------------------------------------------------------
	private void restorePosition() {
		// Either offset left at -1 skips the shift.
		if (shadowX >= 0 && shadowY >= 0) {
			float cx = getCenterX();
			float cy = getCenterY();
			translate(shadowX, shadowY);
			setPosition(cx, cy);
		}
	}

	// --------------------------------------------------------------------------
	// Counts a hit; the fifth hit triggers a reward for some types.
	// --------------------------------------------------------------------------
	private void countHit() {
		hitCounter++;
		// The reward fires on exactly the fifth hit, so later hits do not repeat it.
		if (hitCounter == 5) {
			if (trackMode == 0 && getType() == 8) {
				game.spawnEnemy(13);
			} else if (trackMode == 1 && getType() == 20) {
				game.spawnEnemy(15);
			}
		}
	}

	// --------------------------------------------------------------------------
	// Disables every hit box the bullet touches.
	// --------------------------------------------------------------------------
	private void checkUnlock() {
		int total = game.hitBoxes.length;
		for (int i = 0; i < total; i++) {
			if (game.hitBoxes[i].isAlive() && overlaps(game.hitBoxes[i])) {
				game.spawnEnemy(21);
				// Deactivating the box makes each one trigger at most once.
				game.hitBoxes[i].setActive(false);
			}
		}
	}

	// --------------------------------------------------------------------------
	// Checks collisions with attack actors, skill actors and enemy actors.
	// Returns true when the update must stop.
	// --------------------------------------------------------------------------
	private boolean checkCollisions() {
		boolean stop = true;
		// Hits are suspended while the cooldown from resetCooldown runs; the method returns true
		// only when a hit ends or takes over the update.
		if (cooldown <= 0) {
			int attackCount = game.attackActors.length;
			int skillCount;
			if (game.skillActors != null) {
				skillCount = game.skillActors.size();
			} else {
				skillCount = 0;
			}
			int enemyCount;
			if (game.enemyActors != null) {
				enemyCount = game.enemyActors.length;
			} else {
				enemyCount = 0;
			}
			int result = 0;
			byte scanned = 1;
			for (int idx = 0; idx < attackCount; idx++) {
				// Result 2 is a returning hit, which drops a companion and lets the scan go on; 1
				// stops at once.
				byte hit = hitTarget(game.attackActors[idx], 0, idx);
				if (hit == 2) {
					launchCompanion();
					scanned--;
					result = 1;
				} else {
					if (hit == 1) {
						return stop;
					}
					// Result 3 is a swing hit by type 5; lastTick keeps the id of the last swung
					// target across bullets, and swinging the same one twice in a row spawns enemy
					// 18. Skill ids are -(idx + 1) and enemy ids attackCount + idx.
					if (hit == 3) {
						if (GameScreen2.lastTick == idx) {
							game.spawnEnemy(18);
							return stop;
						}
						GameScreen2.lastTick = idx;
						return stop;
					}
				}
			}
			if (skillCount > 0) {
				for (int idx = 0; idx < skillCount; idx++) {
					byte hit = hitTarget((SpriteBase) game.skillActors.get(idx), 1, idx + attackCount);
					if (hit == 2) {
						launchCompanion();
						scanned--;
						result = 1;
					} else {
						if (hit == 1) {
							return stop;
						}
						if (hit == 3) {
							if (GameScreen2.lastTick == -(idx + 1)) {
								game.spawnEnemy(18);
								return stop;
							}
							GameScreen2.lastTick = -(idx + 1);
							return stop;
						}
					}
				}
			}
			if (enemyCount > 0) {
				for (int idx = 0; idx < enemyCount; idx++) {
					byte hit = hitTarget(game.enemyActors[idx], 2, idx + attackCount + skillCount);
					if (hit == 2) {
						launchCompanion();
						scanned--;
						result = 1;
					} else {
						if (hit == 1) {
							return stop;
						}
						if (hit == 3) {
							if (GameScreen2.lastTick == attackCount + idx) {
								game.spawnEnemy(18);
								return stop;
							}
							GameScreen2.lastTick = attackCount + idx;
							return stop;
						}
					}
				}
			}
			// The score hit is recorded once, however many returning hits landed this frame.
			if (result != 0) {
				game.scoreActor.onHit();
			}
			return false;
		}
		return false;
	}

	// --------------------------------------------------------------------------
	// Collision checks for the bouncing bullet. hitSide returns 1 for a bounce
	// and 2 when the bullet ends.
	// --------------------------------------------------------------------------
	private boolean checkHits() {
		boolean ended = false;
		if (cooldown <= 0) {
			int attackCount;
			if (game.attackActors != null) {
				attackCount = game.attackActors.length;
			} else {
				attackCount = 0;
			}
			int skillCount;
			if (game.skillActors != null) {
				skillCount = game.skillActors.size();
			} else {
				skillCount = 0;
			}
			int enemyCount;
			if (game.enemyActors != null) {
				enemyCount = game.enemyActors.length;
			} else {
				enemyCount = 0;
			}
			// All three lists are passed category 0, so the slider branch of hitSide never applies
			// here; the first bounce or end stops the scan.
			for (int idx = 0; idx < attackCount; idx++) {
				byte hit = hitSide(game.attackActors[idx], 0, idx);
				if (hit == 1) {
					return ended;
				}
				if (hit == 2) {
					return true;
				}
			}
			if (skillCount > 0) {
				for (int idx = 0; idx < skillCount; idx++) {
					byte hit = hitSide((SpriteBase) game.skillActors.get(idx), 0, idx + attackCount);
					if (hit == 1) {
						return ended;
					}
					if (hit == 2) {
						return true;
					}
				}
			}
			if (enemyCount > 0) {
				for (int idx = 0; idx < enemyCount; idx++) {
					byte hit = hitSide(game.enemyActors[idx], 0, idx + attackCount + skillCount);
					if (hit == 1) {
						return ended;
					}
					if (hit == 2) {
						return true;
					}
				}
				return ended;
			}
			return ended;
		}
		return ended;
	}

	// --------------------------------------------------------------------------
	// Activates the first free particle of the pickup type at the bullet, and
	// for sticky bullets also a particle of type 2.
	// --------------------------------------------------------------------------
	private void launchCompanion() {
		// Uses the first dead particle of pickupType in the list; pickup type 6 also takes the
		// drawing rotation as drift.
		for (int i = 0; i < game.enemyList.size(); i++) {
			if (!((Particle) game.enemyList.get(i)).isAlive()
					&& ((Particle) game.enemyList.get(i)).getType() == pickupType) {
				((Particle) game.enemyList.get(i)).setPosition(getCenterX(), getCenterY() - 5.0f);
				((Particle) game.enemyList.get(i)).updateRects();
				if (pickupType == 6) {
					((Particle) game.enemyList.get(i)).setDrift(rotation);
				}
				break;
			}
		}
		// Sticky bullets also start one type 2 particle at the center.
		if (sticks) {
			for (int j = 0; j < game.enemyList.size(); j++) {
				if (!((Particle) game.enemyList.get(j)).isAlive()
						&& ((Particle) game.enemyList.get(j)).getType() == 2) {
					((Particle) game.enemyList.get(j)).setPosition(getCenterX(), getCenterY());
					((Particle) game.enemyList.get(j)).updateRects();
					return;
				}
			}
		}
	}

	// -------------------------------------------------------------------------
	// Plays the end sound and switches to the removal mode.
	// -------------------------------------------------------------------------
	private void playHitEffect() {
		if (sfxOther > 0) {
			SoundManager.playSound(sfxOther);
		}
		// state 1 makes the next update in mode 8 count down to 0 and remove the bullet, so
		// removal takes one frame.
		state = 1;
		setMode(8);
	}

	// -------------------------------------------------------------------------
	// Removes the bullet once it leaves the screen; too many misses in a row
	// unlock achievement 13.
	// -------------------------------------------------------------------------
	private boolean onMiss() {
		boolean missed = false;
		if (!isOnScreen()) {
			game.scoreActor.onMiss();
			setActive(false);
			// idleCount counts bullets lost since the last reset; the hit paths in hitTarget and
			// hitSide and the floor and wall paths of checkBounds set it back to 0.
			GameState.idleCount++;
			if (GameState.idleCount >= 30 && (game.getDifficulty() == 0 || game.getDifficulty() == 3)
					&& GameState.achievements[13] <= 0) {
				game.reachAchievement(13);
				GameState.save();
			}
			missed = true;
		}
		return missed;
	}

	// -------------------------------------------------------------------------
	// Removes a loaded intro bullet when the player holds a different type.
	// -------------------------------------------------------------------------
	private boolean checkDrop() {
		boolean removed = false;
		// Only applies in mode 3, while the intro bullet rises to the launcher.
		if (intro && getLevel() == 3 && game.player.projectile != null && game.player.projectile.getType() != getType()) {
			setActive(false);
			removed = true;
		}
		return removed;
	}

	// ----------------------------------------------------
	// Counts down the intro delay and then respawns.
	// ----------------------------------------------------
	private void updateIntro() {
		// Runs on every update call, even while its main body is skipped, so a started intro
		// bullet respawns three frames after start.
		if (intro && introTimer > 0) {
			introTimer--;
			if (introTimer == 0) {
				updateRects();
				respawn();
			}
		}
	}

	// ----------------------------------------------------
	// Hit handling for the normal bullet. Returns 2 for a returning hit,
	// 1 when the update must stop, 3 for a swing hit and 0 otherwise.
	// ----------------------------------------------------
	private byte hitTarget(SpriteBase other, int category, int index) {
		int result = 0;
		// The returning branch strikes only on every fourth frame mark and before release, then
		// records every target it overlaps in hitList.
		if (other.isVisible() && overlaps(other)) {
			if (returning) {
				if (returnState < 3 && getMark() % 4 == 0) {
					if (hitState == 0) {
						hitState = 1;
						GameState.idleCount = 0;
					}
					other.applyDamage(grabForce);
					if (sfxHit > 0) {
						SoundManager.playSound(sfxHit);
					}
					// A bullet that is still steering stops and pauses on contact just like a
					// falling one.
					if (canMove()) {
						vx = 0.0f;
						vy = 0.0f;
						returnState = 1;
						returnDelay = returnDelayMax;
					}
					int attackCount = game.attackActors.length;
					for (int i = 0; i < attackCount; i++) {
						if (overlaps(game.attackActors[i]) && !isCollected(i)) {
							hitList.add(Integer.valueOf(i));
							hitCounter++;
						}
					}
					int skillCount;
					if (game.skillActors != null) {
						skillCount = game.skillActors.size();
					} else {
						skillCount = 0;
					}
					if (skillCount > 0) {
						for (int i = 0; i < skillCount; i++) {
							if (overlaps((SpriteBase) game.skillActors.get(i)) && !isCollected(-(i + 1))) {
								hitList.add(Integer.valueOf(-(i + 1)));
								hitCounter++;
							}
						}
					}
					int enemyCount;
					if (game.enemyActors != null) {
						enemyCount = game.enemyActors.length;
					} else {
						enemyCount = 0;
					}
					if (enemyCount > 0) {
						for (int i = 0; i < enemyCount; i++) {
							if (overlaps(game.enemyActors[i]) && !isCollected(attackCount + i)) {
								hitList.add(Integer.valueOf(attackCount + i));
								hitCounter++;
							}
						}
					}
					// Once more than 7 hits are recorded, every later returning hit spawns enemy
					// 25.
					if (hitCounter > 7) {
						game.spawnEnemy(25);
					}
					return 2;
				}
			} else {
				// Multi-hit bullets skip a target hit in the previous frame
				if (!multiHit || multiHit && hitFrames[index] != getMark() - 1) {
					// A type 4 special that touches a protected target is simply removed.
					if (special && specialType == 4 && ((PlayerSprite) other).isProtected()) {
						setActive(false);
						return 1;
					}
					if (hitState == 0) {
						if (!silent) {
							GameState.idleCount = 0;
						}
						hitState = 1;
					}
					// A skill actor of type 17 is not counted as a score hit.
					if (category != 1 || other.getType() != 17) {
						game.scoreActor.onHit();
					}
					applyEffects(other);
					if (strikes) {
						if (((PlayerSprite) other).isProtected()) {
							setActive(false);
							return 1;
						}
						((PlayerSprite) other).startTakeoff();
					}
					int hitDamage = this.damage;
					// On variant 3 the plain type 0 bullet uses the powerup rolled in fire, which
					// multiplies damage by 2, 3 or 4 and shows a type 55 pulse at the target's
					// top.
					if (getType() == 0 && GameState.variant == 3) {
						if (powerup == 1) {
							hitDamage = this.damage * 2;
							SoundManager.playSound(45);
						} else if (powerup == 2) {
							hitDamage = this.damage * 3;
							SoundManager.playSound(46);
						} else if (powerup == 3) {
							hitDamage = this.damage * 4;
							SoundManager.playSound(47);
						}
						if (powerup != 0) {
							for (int i = 0; i < game.enemyList.size(); i++) {
								if (!((Particle) game.enemyList.get(i)).isAlive()
										&& ((Particle) game.enemyList.get(i)).getType() == 55) {
									((Particle) game.enemyList.get(i)).setPosition(other.getCenterX(), other.getY());
									((Particle) game.enemyList.get(i)).updateRects();
									((Pulse) game.enemyList.get(i)).setVariant(powerup - 1);
									break;
								}
							}
						}
					}
					other.applyDamage(hitDamage);
					if (sfxHit > 0) {
						SoundManager.playSound(sfxHit);
					}
					// Looping bullets grab the target
					if (category != 2 && looping) {
						target = (PlayerSprite) other;
						// The grab needs a target with lives that is not driving and not both
						// protected and at level 14; otherwise the target is dropped and the hit
						// carries on normally.
						if (target.getLives() > 0 && !target.isDriving()
								&& (!target.isProtected() || target.getLevel() != 14)) {
							drawScaleX = 0.4f;
							drawScaleY = 0.4f;
							stepCount = 5.0f;
							restorePosition();
							// The grab closes in over 5 steps; a target scale of 1.0 gives a scale
							// step of (1.0 - 0.4) / 5 = 0.12.
							stepX = (target.getScaleX() - drawScaleX) / stepCount;
							stepY = (target.getScaleY() - drawScaleY) / stepCount;
							moveX = (target.getCenterX() - getCenterX()) / stepCount;
							moveY = (target.getCenterY() - getCenterY()) / stepCount;
							returnTimer = loopTime;
							target.startHurt();
							setMode(15);
							return 1;
						}
						target = null;
					}
					launchCompanion();
					// Special bullets attach to the target and switch to mode 16; type 3 is offset
					// by half the target's height and type 4 by a small fixed offset.
					if (special) {
						target = (PlayerSprite) other;
						specialTimer = specialDuration;
						setMode(16);
						if (specialType == 3) {
							animFrame = 0;
							offsetY2 = -target.getRect().height() / 2.0f;
						} else if (specialType == 4) {
							offsetX2 = 7.0f;
							offsetY2 = 2.0f;
						}
						restorePosition();
						setPosition(target.getCenterX() - offsetX2, target.getCenterY() - offsetY2);
						return 1;
					}
					if (category != 2) {
						if (sticks) {
							target = (PlayerSprite) other;
							if (!target.isDriving()) {
								target.capture();
							}
						}
						if (swingable) {
							((PlayerSprite) other).relocate(vx * 2.0f, vy * 2.0f);
							if (getType() == 5) {
								result = 3;
							}
						}
					}
					// After a hit the first applicable ending wins: crack, then area effect, then
					// single-hit removal, then multi-hit counting.
					if (cracking && crackOnHit) {
						breakCrack();
						return 1;
					}
					if (tracking) {
						startExit();
						return 1;
					}
					// A multi-hit bullet ends once hitCount has reached hitLimit; before that each
					// hit raises hitCount and the bullet flies on.
					if (!multiHit || multiHit && hitCount >= hitLimit) {
						state = 1;
						setMode(8);
						if (hasChildren) {
							setMode(20);
						}
						return 1;
					}
					if (multiHit && hitCount < hitLimit) {
						hitCount++;
						// The third hit of type 4 spawns enemy 11 and adds bonus bit 1.
						if (hitCount == 3 && getType() == 4) {
							game.spawnEnemy(11);
							addBonus(1);
						}
						hitFrames[index] = getMark();
						// For a splitting bullet each hit uses up one child; losing the last
						// switches to mode 20.
						if (hasChildren) {
							childrenLeft--;
							if (childrenLeft == 0) {
								setMode(20);
								return 1;
							}
						}
					}
				}
				// Stamping every overlapping frame, not only frames with a hit, keeps a target
				// from being hit again until contact breaks for at least one frame.
				if (multiHit) {
					hitFrames[index] = getMark();
				}
			}
		}
		return (byte) result;
	}

	// ----------------------------------------------------
	// Bouncing bullet hitting a pin. Returns 1 for a bounce, 2 when the bullet
	// ends and 0 otherwise.
	// ----------------------------------------------------
	private byte hitPin(Pin pin, int index) {
		int bounced = 1;
		if (pin.isVisible() && overlaps(pin)) {
			// Contact in the previous substep only refreshes the stamp, so a pin counts once per
			// continuous contact.
			if (hitTimes[index] != hitStamp - 1) {
				hitTimes[index] = hitStamp;
				game.scoreActor.onWallHit();
				if (bounceCount > 0) {
					bounceCount--;
					// Reflect depending on the quadrant of the angle
					if (angle == 0.0f) {
						angle = (float) Math.PI;
					} else if (angle > 0.0f && angle < Math.PI / 2) {
						float overlapX = getRect().right - pin.getRect().left;
						if (pin.getRect().bottom - getRect().top >= overlapX) {
							angle = (float) (Math.PI - angle);
						} else {
							angle = -angle;
						}
					} else if (angle == Math.PI / 2) {
						// 4.712389 is 3π / 2, straight down.
						angle = 4.712389f;
					} else if (angle > Math.PI / 2 && angle < Math.PI) {
						float overlapX = pin.getRect().right - getRect().left;
						if (pin.getRect().bottom - getRect().top >= overlapX) {
							angle = (float) (Math.PI - angle);
						} else {
							angle = -angle;
						}
					} else if (angle == Math.PI) {
						angle = 0.0f;
					} else if (angle > Math.PI && angle < 4.71238898038469) {
						float overlapX = pin.getRect().right - getRect().left;
						if (getRect().bottom - pin.getRect().top >= overlapX) {
							angle = (float) (Math.PI - angle);
						} else {
							angle = -angle;
						}
					} else if (angle == 4.71238898038469) {
						angle = (float) (Math.PI / 2);
					} else if (angle > 4.71238898038469 && angle < 2 * Math.PI) {
						float overlapX = getRect().right - pin.getRect().left;
						if (getRect().bottom - pin.getRect().top >= overlapX) {
							angle = (float) (Math.PI - angle);
						} else {
							angle = -angle;
						}
					}
					reflect();
					return (byte) bounced;
				}
				// With no bounces left, a pin ends the bullet as a miss.
				game.scoreActor.onMiss();
				launchCompanion();
				state = 1;
				setMode(8);
				return 2;
			}
			hitTimes[index] = hitStamp;
		}
		return 0;
	}

	// ----------------------------------------------------
	// Bouncing bullet hitting a target or slider. Returns 1 for a bounce,
	// 2 when the bullet ends and 0 otherwise.
	// ----------------------------------------------------
	private byte hitSide(SpriteBase other, int category, int index) {
		if (other.isVisible() && overlaps(other)) {
			// Skip a target hit in the previous substep
			if (hitTimes[index] != hitStamp - 1) {
				hitTimes[index] = hitStamp;
				// The bonus checks of applyEffects run only on difficulty 0.
				if (game.getDifficulty() == 0) {
					applyEffects(other);
				}
				if (hitState == 0) {
					hitState = 1;
					if (!silent) {
						GameState.idleCount = 0;
					}
				}
				// Damage, scoring, sticking and swinging happen only on difficulties 0 and 3.
				if (game.getDifficulty() == 0 || game.getDifficulty() == 3) {
					other.applyDamage(damage);
					if (category != 1 || other.getType() != 17) {
						game.scoreActor.onHit();
					}
					if (category != 2) {
						if (sticks) {
							((PlayerSprite) other).capture();
						}
						if (swingable) {
							((PlayerSprite) other).relocate(2.0f * vx, 2.0f * vy);
						}
					}
				}
				// Sliders grant a skill and end the bullet
				if (category == 4 && game.getDifficulty() == 1) {
					((Slider) other).trigger();
					LevelScene level = (LevelScene) game;
					game.scoreActor.saveBest();
					level.createSkill(level.scoreActor.getTicks());
					SoundManager.playSound(39);
					launchCompanion();
					state = 1;
					setMode(8);
					return 2;
				}
				// Bounces are used up only on difficulties 0 and 3; on difficulty 1 the count does
				// not fall here.
				if (bounceCount > 0) {
					if (game.getDifficulty() == 0 || game.getDifficulty() == 3) {
						bounceCount--;
					}
					// Reflect depending on the quadrant of the angle
					if (angle == 0.0f) {
						angle = (float) Math.PI;
					} else if (angle > 0.0f && angle < Math.PI / 2) {
						float overlapX = getRect().right - other.getRect().left;
						if (other.getRect().bottom - getRect().top >= overlapX) {
							angle = (float) (Math.PI - angle);
						} else {
							angle = -angle;
						}
					} else if (angle == Math.PI / 2) {
						angle = 4.712389f;
					} else if (angle > Math.PI / 2 && angle < Math.PI) {
						float overlapX = other.getRect().right - getRect().left;
						if (other.getRect().bottom - getRect().top >= overlapX) {
							angle = (float) (Math.PI - angle);
						} else {
							angle = -angle;
						}
					} else if (angle == Math.PI) {
						angle = 0.0f;
					} else if (angle > Math.PI && angle < 4.71238898038469) {
						float overlapX = other.getRect().right - getRect().left;
						if (getRect().bottom - other.getRect().top >= overlapX) {
							angle = (float) (Math.PI - angle);
						} else {
							angle = -angle;
						}
					} else if (angle == 4.71238898038469) {
						angle = (float) (Math.PI / 2);
					} else if (angle > 4.71238898038469 && angle < 2 * Math.PI) {
						float overlapX = getRect().right - other.getRect().left;
						if (getRect().bottom - other.getRect().top >= overlapX) {
							angle = (float) (Math.PI - angle);
						} else {
							angle = -angle;
						}
					}
					reflect();
					return 1;
				}
				// On difficulties 0 and 3 a type 3 bullet out of bounces spawns enemy 9 as it
				// ends.
				if ((game.getDifficulty() == 0 || game.getDifficulty() == 3) && getType() == 3) {
					game.spawnEnemy(9);
				}
				state = 1;
				setMode(8);
				return 2;
			}
			hitTimes[index] = hitStamp;
		}
		return 0;
	}

	// --------------------------------------------------------------
	// Checks the bonus conditions of a hit: shot angle, band side, height
	// and the first falling hit.
	// --------------------------------------------------------------
	private void applyEffects(SpriteBase other) {
		if (strikes && getType() == 23 && ((PlayerSprite) other).isHurt()) {
			game.spawnEnemy(22);
		}
		if (attracts && damage > 500) {
			game.spawnEnemy(17);
		}
		// Shot almost straight up
		if (angle >= 1.5533430342749532 && angle <= 1.5882496193148399 && !reachedTop) {
			// The window runs from 89 to 91 degrees, and reachedTop limits the reward to once per
			// shot until updateRects.
			reachedTop = true;
			game.spawnEnemy(5);
		}
		if (bandIndex == 0) {
			game.spawnEnemy(4);
		}
		// Alternating sides between consecutive shots
		if (!silent && bandIndex > 0) {
			boolean sameSide;
			// x below 200 is one side and above 280 the other; the middle clears the record.
			// lastSide stores -(band + 1) or band + 1, so band 1 on the low-x side stores -2, and
			// band 2 on the high-x side then matches it.
			if (other.getCenterX() < 200.0f) {
				sameSide = GameState.lastSide == bandIndex * 1;
				GameState.lastSide = (bandIndex + 1) * -1;
				game.resetComboTimer();
			} else if (other.getCenterX() > 280.0f) {
				sameSide = GameState.lastSide == bandIndex * -1;
				GameState.lastSide = (bandIndex + 1) * 1;
				game.resetComboTimer();
			} else {
				GameState.lastSide = 0;
				sameSide = false;
			}
			if (sameSide) {
				game.spawnEnemy(0);
			}
		}
		// Rising hits above y 100 with a positive band give bonus bit 2; the first falling hit of
		// a non-silent shot gives bit 8.
		if (vy <= 0.0f) {
			if (bandIndex > 0 && other.getCenterY() < 100.0f) {
				game.spawnEnemy(1);
				addBonus(2);
			}
		} else {
			if (!silent && !hitShown) {
				hitShown = true;
				game.spawnEnemy(3);
				addBonus(8);
			}
			// checkStage sets stage 1 once the bullet passes above y 80; a later falling hit below
			// y 350 moves it to 2 only once.
			if (stage == 1 && other.getCenterY() > 350.0f) {
				stage = 2;
				game.spawnEnemy(2);
				if (other.getType() == 15) {
					PlayerSprite player = (PlayerSprite) other;
					// For a type 15 target, lives equal to its heroTypes entry set bonusFlags to
					// 1, and a blow whose damage is at least the remaining lives then raises it to
					// 2.
					if (player.getLives() == GameState.heroTypes[other.getType() - 1]) {
						GameScreen2.bonusFlags = 1;
					}
					if (player.getLives() <= damage && GameScreen2.bonusFlags == 1) {
						GameScreen2.bonusFlags = 2;
					}
				}
			}
		}
	}

	// Returns true if the id is already in the hit list
	private boolean isCollected(int id) {
		int total = hitList.size();
		for (int i = 0; i < total; i++) {
			if (((Integer) hitList.get(i)).intValue() == id) {
				return true;
			}
		}
		return false;
	}

	// Adds a bonus bit for type 4; all four bits unlock achievement 15
	private void addBonus(int bit) {
		if (getType() == 4) {
			// The bits 1, 2, 4 and 8 together make 15.
			flags |= bit;
			if (GameState.achievements[15] <= 0 && flags == 15) {
				game.reachAchievement(15);
				GameState.save();
			}
		}
	}

	public Rect getBounds() {
		return bounds;
	}

	public byte getFrame() {
		return frame;
	}

	public byte getPulse() {
		return pulse;
	}

	public int getAnimFrame() {
		return animFrame;
	}

	public Monster[] getLeftLinks() {
		// Returns the crack pieces; getRightLinks returns the children, and the two has methods
		// tell whether each set is enabled.
		return cracks;
	}

	public Monster[] getRightLinks() {
		return children;
	}

	public boolean hasLeftLinks() {
		return cracking;
	}

	public boolean hasRightLinks() {
		return hasChildren;
	}

	// Resets the bullet's state for a new shot
	public void updateRects() {
		flags = 0;
		stage = 0;
		reachedTop = false;
		hitShown = false;
		hitCounter = 0;
		hitState = 0;
		// Damage and magnet charge restart from their bases because attraction and magnet growth
		// raise them during flight.
		damage = baseDamage;
		magnetCharge = baseSpeed;
		setHitRect(boxLeft, boxTop, boxRight, boxBottom);
		translate(initX, initY);
		setActive(true);
		// The frame mark restarts at 0; multi-hit checks and blinking trails compare against it.
		setMark(0);
		spinAngle = 0.0f;
		if (!intro) {
			// Rise step per frame from y 840 up to 755; a speed factor of 1 gives -34.
			gravity = -850.0f / (25.0f * GameState.speedFactor(getType()));
			int rowX = 445 - level2 * 64;
			// Rows 0 to 2 use x = 445 - 64 · row, giving 445, 381 and 317; rows 3 and up use 35 +
			// 64 · (row - 3), giving 35, 99 and so on.
			setPosition(level2 > 2 ? (level2 - 3) * 64 + 35 : rowX, 840.0f);
			setMode(1);
		} else if (game.getDifficulty() == 1) {
			LevelScene level = (LevelScene) game;
			if (level.initSlots() > 0) {
				level.initItems();
			}
		}
		rotation = 0.0f;
		state = 0;
		if (frameCycle) {
			frame = 0;
		}
		if (multiHit) {
			int total = hitFrames.length;
			for (int i = 0; i < total; i++) {
				// -1 marks no previous contact for every target.
				hitFrames[i] = -1;
			}
			hitCount = 0;
		}
		turnStep = seekTurn;
		targetIndex = -1;
		if (bouncing) {
			int total = hitTimes.length;
			for (int i = 0; i < total; i++) {
				hitTimes[i] = -1;
			}
			hitStamp = 0;
			bounceCount = bounceLimit;
		}
		if (tracking) {
			// phase 0 means the area effect has not been started by startExit.
			phase = 0;
		}
		if (hitList != null) {
			hitList.clear();
		}
		if (cracking) {
			if (timedCrack) {
				crackHold = 0;
				crackReady = false;
			}
			if (cracks != null) {
				for (int i = 0; i < crackCount; i++) {
					// Pieces and children are reset together with the parent and given the short
					// cooldown of resetCooldown.
					cracks[i].updateRects();
					cracks[i].resetCooldown();
				}
			}
		}
		if (silent || startEffect) {
			// Mode 5 overrides mode 1 for silent bullets and bullets with a start effect; update
			// has no case for it, so they sit until launch or fire.
			setMode(5);
		}
		if (returning) {
			returnDelay = 0;
			returnState = 0;
			returnStep = 0;
		}
		if (hasChildren) {
			childrenLeft = 3;
			childTimer = 0;
			if (children != null) {
				int total = children.length;
				for (int i = 0; i < total; i++) {
					children[i].updateRects();
					children[i].resetCooldown();
				}
			}
		}
		if (looping) {
			target = null;
			returnTimer = 0;
		}
		cooldown = 0;
		shownCombo = false;
	}

	// Resets and fires the bullet from the launch point
	public void launch(float theAngle, float theSpeed, int theBand) {
		updateRects();
		// Matches the launcher height reached in mode 3 on difficulties other than 1; fire then
		// switches mode 4 to 6.
		setPosition(240.0f, 600.0f);
		setMode(4);
		if (magnetic) {
			restorePosition();
		}
		fire(theAngle, theSpeed, theBand);
	}

	public void setSlot(int theLevel) {
		level2 = theLevel;
	}

	// The mode lives in SpriteBase's level (setSlot above is the slot row).
	private void setMode(int mode) {
		setLevel(mode);
	}

	// The mode set by setMode; callers test 1 (rising into a slot), 2 (resting in it), 3 (rising
	// to the launcher) and 4 (loaded).
	public int getState() {
		return getLevel();
	}

	// Draws the bullet depending on its current mode
	public void draw(Canvas canvas, Paint paint) {
		if (isAlive()) {
			// Modes 1 and 2 draw the glow at the type's scale, 3 and 4 the side view rotated and
			// magnet-scaled, 6 the top view plus children, and every other mode the body with
			// pieces and children.
			if (getLevel() != 1 && getLevel() != 2) {
				if (getLevel() != 4 && getLevel() != 3) {
					if (getLevel() == 6) {
						if (visible2) {
							GameState.matrix.setRotate(rotation, getCenterX(), getCenterY());
							if (magnetCharge != 1.0f) {
								GameState.matrix.postScale(magnetCharge, magnetCharge, getCenterX(), getCenterY());
							}
							canvas.setMatrix(GameState.matrix);
						}
						drawTop(canvas, paint);
						// The shared matrix is cleared after each hook so later sprites are not
						// transformed.
						canvas.setMatrix(null);
						if (hasChildren) {
							int total = children.length;
							for (int i = 0; i < total; i++) {
								children[i].draw(canvas, paint);
							}
						}
					} else {
						if (getLevel() == 10 && cracking) {
							int total = cracks.length;
							for (int i = 0; i < total; i++) {
								cracks[i].draw(canvas, paint);
							}
						}
						if (hasChildren) {
							int total = children.length;
							for (int i = 0; i < total; i++) {
								children[i].draw(canvas, paint);
							}
						}
						// A looping bullet draws its body only while grabbing in mode 15, scaled
						// by drawScale.
						if (looping) {
							if (getLevel() == 15) {
								GameState.matrix.setRotate(rotation, getCenterX(), getCenterY());
								GameState.matrix.postScale(drawScaleX, drawScaleY, getCenterX(), getCenterY());
								canvas.setMatrix(GameState.matrix);
								drawBody(canvas, paint);
								canvas.setMatrix(null);
							}
						} else {
							drawBody(canvas, paint);
						}
						// Countdown for carry-type specials
						if (special && specialType == 2 && specialTimer > 0) {
							paint.setTextSize(16.0f);
							paint.setColor(Color.RED);
							float oldStroke = paint.getStrokeWidth();
							paint.setStrokeWidth(2.0f);
							// Shows specialTimer / 25 + 1, so a timer of 60 shows 3 and a timer of
							// 24 shows 1.
							canvas.drawText("" + (specialTimer / 25 + 1), getX() + 22.0f, getY() + 43.0f, paint);
							paint.setStrokeWidth(oldStroke);
						}
					}
				} else {
					GameState.matrix.setRotate(rotation, getCenterX(), getCenterY());
					if (magnetCharge != 1.0f) {
						GameState.matrix.postScale(magnetCharge, magnetCharge, getCenterX(), getCenterY());
					}
					canvas.setMatrix(GameState.matrix);
					drawSide(canvas, paint);
					canvas.setMatrix(null);
				}
			} else {
				GameState.matrix.setScale(scaleX, scaleY, getCenterX(), getCenterY());
				canvas.setMatrix(GameState.matrix);
				drawGlow(canvas, paint);
				canvas.setMatrix(null);
			}
			drawExtra(canvas, paint);
			drawOverlay(canvas, paint);
		}
	}

	public void setBounds(Rect rc) {
		bounds = rc;
	}

	// Damage grows with the falling speed
	public void setAttract(boolean attracts, float strength) {
		this.attracts = attracts;
		this.attractStrength = strength;
	}

	// The hit box grows with the falling speed up to maxCharge
	public void setMagnet(boolean magnetic, float power, float maxCharge) {
		this.magnetic = magnetic;
		this.magnetPower = power;
		this.magnetMax = maxCharge;
	}

	// Allows the bullet to bounce a set number of times
	public void setBouncing(boolean enabled, int maxBounces) {
		bouncing = enabled;
		bounceLimit = maxBounces;
		// hitTimes is sized to the indexes the bounce checks use: sliders then pegs on difficulty
		// 1, game.getTotalCount() on 0 and 3.
		if (game.getDifficulty() != 0 && game.getDifficulty() != 3) {
			if (game.getDifficulty() == 1) {
				LevelScene level = (LevelScene) game;
				int sliderCount = level.sliders.length;
				hitTimes = new int[level.pegs.length + sliderCount];
			}
		} else {
			hitTimes = new int[game.getTotalCount()];
		}
	}

	// Steering toward targets within range and angle
	public void setSeek(boolean locked, int range, float angleLimit, float turnStep) {
		// locked makes canMove true without a target, which is what lets seekTarget scan for one.
		this.locked = locked;
		seekRange = range;
		seekAngle = angleLimit;
		seekTurn = turnStep;
	}

	// Area effect after the bullet ends
	public void setTracking(boolean enabled, int power, int mode) {
		tracking = enabled;
		trackPower = power;
		trackMode = mode;
		hitList = new ArrayList<>(20);
	}

	// -----------------------------------------------------------------------------------
	// Enables splitting into crack pieces, optionally with a rectangle per piece.
	// -----------------------------------------------------------------------------------
	public void setCrack(boolean cracking, int count, int delay, int type, float[] positions, float nearRadius,
			float farRadius, float spreadSpeed, boolean randomAngle, boolean timed, boolean breakOnEnd,
			boolean useRects, Rect[] rects) {
		this.cracking = cracking;
		crackCount = count;
		crackDelay = delay;
		crackType = type;
		crackPositions = positions;
		// A mismatched positions array is only logged; breakCrack still reads count pairs from it.
		if (positions.length != count * 2) {
			Log.e("wifis-AllBullet-setCrack", "posi-lenght is not enough");
		}
		cracks = new Monster[count];
		for (int i = 0; i < count; i++) {
			// Pieces are created through the game on every call.
			cracks[i] = game.createBullet(type);
		}
		crackMin = nearRadius;
		crackMax = farRadius;
		crackSpread = spreadSpeed;
		crackOnHit = breakOnEnd;
		timedCrack = timed;
		this.randomAngle = randomAngle;
		if (useRects) {
			hasCrackRects = useRects;
			crackRects = rects;
			RectF temp = new RectF();
			// Each piece gets its rectangle moved to the origin as hit box, keeps the original
			// rectangle as its bounds, and is offset by half its size.
			for (int i = 0; i < count; i++) {
				temp.set(rects[i]);
				temp.offsetTo(0.0f, 0.0f);
				cracks[i].setRect(temp);
				cracks[i].setBounds(rects[i]);
				cracks[i].setInit((int) temp.width() / 2, (int) temp.height() / 2);
				cracks[i].setBox(temp.left, temp.top, temp.right, temp.bottom);
			}
			return;
		}
	}

	// Predicted X position after the given number of frames
	public float getAnchorX(int frames) {
		// Straight-line estimate that ignores gravity: center x 100, vx 5 and 4 frames give 120.
		return getCenterX() + frames * vx;
	}

	// Intro bullets wait a few frames before respawning
	public void start() {
		if (intro) {
			// update skips its body until updateIntro counts the 3 frames down and calls respawn.
			introTimer = 3;
			setMode(1);
		} else {
			respawn();
		}
	}

	public void setSpinRate(float f) {
		spinRateBase = f;
		spinRate = f;
	}

	public void setBox(float left, float top, float right, float bottom) {
		// The box is also stored so updateRects and magnet growth can rebuild the hit box from it.
		setHitRect(left, top, right, bottom);
		boxLeft = left;
		boxTop = top;
		boxRight = right;
		boxBottom = bottom;
	}

	// ---------------------------------------------------------------
	// Fires the bullet with the given angle and speed; band is the
	// launcher slot used for the side bonus.
	// ---------------------------------------------------------------
	public void fire(float theAngle, float theSpeed, int band) {
		// Bouncing and splitting bullets fly at 30 and looping ones at 10 whatever speed is asked
		// for; splitting wins when combined with looping.
		if (bouncing) {
			speed = 30.0f;
		} else if (looping) {
			speed = 10.0f;
		} else {
			speed = theSpeed;
		}
		angle = theAngle;
		if (hasChildren) {
			speed = 30.0f;
		}
		// Rotating bullets aimed past straight up, toward the left, start spinning at 50.
		if (rotating && theAngle > Math.PI / 2) {
			setSpinTimer(true, 50);
		}
		bandIndex = band;
		rotation = (float) Math.toDegrees(Math.PI / 2 - theAngle);
		setMode(6);
		setMark(0);
		updateVelocity();
		if (hasChildren) {
			savedY = vy;
		}
		// One step is taken at once so the bullet leaves its start point on the firing frame.
		translate(vx * 1, vy * 1);
		if (playSound) {
			if (GameState.variant == 3) {
				if (getType() == 0) {
					// randomInt(100) results up to 20 give powerup 1, 21 to 25 give 2 and 26 to 27
					// give 3; hitTarget turns these into damage multipliers.
					int powerupChance = GameState.randomInt(100);
					if (powerupChance <= 20) {
						powerup = 1;
					} else if (powerupChance <= 25) {
						powerup = 2;
					} else if (powerupChance <= 27) {
						powerup = 3;
					} else {
						powerup = 0;
					}
				}
				if (getType() == 4) {
					SoundManager.playSound(47);
				} else {
					SoundManager.playSound(9);
				}
			} else {
				SoundManager.playSound(9);
			}
		}
		if (cracking) {
			// crackTimer restarts from crackDelay on every shot; timed crack bullets become ready
			// for triggerCrack.
			crackTimer = crackDelay;
			if (timedCrack) {
				crackReady = true;
				GameScreen2.popupShown = true;
			}
		}
		// The listener set by a type 5 special becomes the steering target of every later shot
		// until it is cleared.
		if (game.listener != null) {
			lockedTarget = game.listener;
		} else {
			lockedTarget = null;
		}
	}

	public void setInit(int x, int y) {
		initX = x;
		initY = y;
		// Stored so updateRects can shift the bullet by the same amount on every reset.
		translate(x, y);
	}

	public void setIntro(boolean introEnabled) {
		intro = introEnabled;
	}

	public void setFrameCycle(boolean enabled, int frames) {
		frameCycle = enabled;
		frameCount = (byte) frames;
	}

	public void setSpecial(boolean enabled, int duration, int type) {
		special = enabled;
		specialDuration = duration;
		specialType = (byte) type;
	}

	public void stop() {
		introTimer = 0;
		setActive(false);
	}

	public void setAimAngle(float rot) {
		rotation = rot;
	}

	public void setSize(int hitSound, int endSound) {
		sfxHit = hitSound;
		sfxOther = endSound;
	}

	// Dims the trail sprites
	public void setInvincible(boolean val) {
		dimmed = val;
	}

	public void setSpinTimer(boolean spinEnabled, int spinSpeed) {
		spin = spinEnabled;
		this.spinSpeed = spinSpeed;
	}

	public void setReturning(boolean enabled, int delay, int force) {
		returning = enabled;
		returnDelayMax = delay;
		grabForce = force;
		hitList = new ArrayList<>(20);
	}

	// -------------------------------------------------------------------------
	// Main update: runs the logic for the current mode while the bullet is
	// alive and not waiting for its intro.
	// -------------------------------------------------------------------------
	public void update() {
		// Intro bullets wait for their timer, and dead bullets skip everything but the intro
		// countdown at the end.
		if ((!intro || introTimer <= 0) && isAlive()) {
			// Off-screen and dropped bullets are removed before the frame mark advances.
			if (onMiss() || checkDrop()) {
				return;
			}
			incrementMark();
			switch (getLevel()) {
				// Mode 1 rises by gravity each frame until y 755, then rests in mode 2 and shows
				// tip 1.
				case 1:
					translate(0.0f, gravity);
					if (getCenterY() <= 755.0f) {
						setPosition(getCenterX(), 755.0f);
						setMode(2);
						if (game.hud != null) {
							game.hud.showTip(1);
						}
					}
					break;
				// Mode 3 rises 20 units per frame to the launcher height and becomes loaded in
				// mode 4.
				case 3: {
					translate(0.0f, -20.0f);
					int targetY = 600;
					if (game.getDifficulty() == 1) {
						targetY = 718;
					}
					if (getCenterY() <= targetY) {
						setPosition(getCenterX(), targetY);
						setMode(4);
						if (intro && game.hud != null) {
							game.hud.showTip(6);
						}
						if (getType() == 10 && game.hud != null) {
							game.hud.showTip(6);
						}
					}
					break;
				}
				// Mode 6 is flight: collisions and bounds are checked before the move, so they use
				// the position reached on the previous frame.
				case 6:
					if (cooldown > 0) {
						cooldown--;
					}
					checkStage();
					if (!bouncing) {
						if (checkCollisions() || checkBounds()) {
							return;
						}
						if (special && specialType == 3) {
							checkUnlock();
						}
						updateMovement();
					} else if (updateBounce()) {
						return;
					}
					// Crack timer, children, steering, spin and animation run after movement; a
					// finished split returns before them.
					updateCrackTimer();
					if (!updateChildren()) {
						seekTarget();
						updateSpin();
						if (!returning || returnState < 2) {
							advanceFrame();
						}
						break;
					}
					return;
				case 7:
					if (tracking && updateTracking()) {
						return;
					}
					break;
				case 8:
					// Removal delay
					if (state > 0) {
						state--;
						if (state == 0) {
							stopCrack();
							return;
						}
					}
					break;
				case 10:
					if (cracking && updateCrackPieces()) {
						return;
					}
					break;
				case 15:
					updateGrab();
					break;
				case 16:
					updateSpecial();
					break;
				case 20:
					if (updateChildren()) {
						return;
					}
					break;
				default:
					break;
			}
			// Only the loaded and rising modes advance the pulse.
			if (getLevel() == 4 || getLevel() == 3) {
				advancePulse();
			}
		}
		// Sits outside the alive check so intro bullets can count down and respawn.
		updateIntro();
	}

	public void setBaseSpeed(float f) {
		// draw scales the sprite only when the charge differs from 1, so a base of 1 leaves a
		// fresh bullet unscaled.
		baseSpeed = f;
		magnetCharge = f;
	}

	protected void setScale(float f1, float f2) {
		scaleX = f1;
		scaleY = f2;
	}

	public void setShadow(int x, int y) {
		shadowX = x;
		shadowY = y;
	}

	protected abstract void drawBody(Canvas canvas, Paint paint);

	public void setFaceVelocity(boolean enabled) {
		faceVelocity = enabled;
	}

	public void setGrab(boolean multi, int limit) {
		multiHit = multi;
		hitLimit = limit;
		// One entry per target across all lists, indexed like the collision scans.
		hitFrames = new int[game.getTotalCount()];
	}

	protected abstract void drawTop(Canvas canvas, Paint paint);

	public void setPlaySound(boolean enabled) {
		playSound = enabled;
	}

	public void setChildren(boolean hasChildren, int type) {
		this.hasChildren = hasChildren;
		if (hasChildren) {
			// Splitting bullets are multi-hit with a limit of 3.
			setGrab(true, 3);
			childType = type;
			// Sized from childrenLeft, which is 3 unless it has been lowered before this call.
			children = new Monster[childrenLeft];
			for (int i = 0; i < childrenLeft; i++) {
				children[i] = game.createBullet(type);
			}
			return;
		}
	}

	protected abstract void drawSide(Canvas canvas, Paint paint);

	public void setQuiet(boolean enabled) {
		silent = enabled;
	}

	public void setLooping(boolean enabled, int time) {
		looping = enabled;
		loopTime = time;
	}

	// Predicted Y position after the given number of frames
	public float getAnchorY(int frames) {
		return getCenterY() + frames * vy;
	}

	protected abstract void drawGlow(Canvas canvas, Paint paint);

	public void setSteerable(boolean enabled) {
		steerable = enabled;
	}

	public void setPulse(boolean enabled, int count) {
		pulseEnabled = enabled;
		pulseCount = (byte) count;
	}

	public void setPickup(int type) {
		pickupType = type;
	}

	public void setRotating(boolean enabled) {
		rotating = enabled;
	}

	public void setAnimFrames(boolean enabled, int frames) {
		animFrames = frames;
	}

	public void setBaseDamage(int dmg) {
		baseDamage = dmg;
		damage = baseDamage;
	}

	public void setStartEffect(boolean enabled) {
		startEffect = enabled;
	}

	public void setBounceLike(boolean swingable) {
		this.swingable = swingable;
	}

	public void setSticky(boolean enabled) {
		sticks = enabled;
	}

	public void setVisible(boolean enabled) {
		visible2 = enabled;
	}

	public void setAggressive(boolean enabled) {
		strikes = enabled;
	}

	public void setBlinking(boolean enabled) {
		blink = enabled;
	}

	// Breaks a timed crack bullet on the next frame
	public void triggerCrack() {
		if (cracking && timedCrack && crackReady) {
			// A hold of 1 makes updateCrackTimer break the bullet on the next flight update;
			// clearing crackReady makes repeated triggers do nothing.
			crackHold = 1;
			crackReady = false;
		}
	}

	public boolean isReady() {
		return crackReady;
	}

	// -------------------------------------------------------------------------
	// Ends the bullet below the floor line or on a side wall. A falling
	// bullet that lands inside a wall's top edge gives bonus 4.
	// -------------------------------------------------------------------------
	protected boolean checkBounds() {
		boolean ended = true;
		// Type 26 ends lower, at y 670 instead of 640, and tests its touch rectangle against the
		// walls.
		int safeY = getType() == 26 ? 670 : 640;
		if (getCenterY() > safeY) {
			if (!silent) {
				GameState.idleCount = 0;
				game.scoreActor.onMiss();
			}
			GameState.lastSide = 0;
			launchCompanion();
			playHitEffect();
			// Specials are removed outright; other bullets may instead break into pieces or start
			// their area effect, which replace the removal mode.
			if (special) {
				setActive(false);
			} else {
				if (cracking && crackOnHit) {
					breakCrack();
				}
				if (tracking) {
					startExit();
				}
			}
		} else {
			boolean leftWall;
			boolean rightWall;
			if (getType() != 26) {
				leftWall = RectF.intersects(getRect(), GameState.sideRectA);
				rightWall = RectF.intersects(getRect(), GameState.sideRectB);
			} else {
				leftWall = RectF.intersects(getTouchRect(), GameState.sideRectA);
				rightWall = RectF.intersects(getTouchRect(), GameState.sideRectB);
			}
			if (!leftWall && !rightWall) {
				ended = false;
			} else {
				if (!silent) {
					GameState.idleCount = 0;
					game.scoreActor.onMiss();
					GameState.lastSide = 0;
					// Traces back along the velocity to the wall's top edge: x = cx - (cy - top) ·
					// vx / vy. cx 100, cy 520, top 500, vx 2 and vy 4 give 90; a result inside the
					// wall's x range spawns enemy 6 and adds bonus bit 4.
					if (getType() != 3 && vy > 0.0f) {
						float cx = getCenterX();
						float cy = getCenterY();
						float ratio = vx / vy;
						if (rightWall) {
							float posX = cx - (cy - GameState.sideRectB.top) * ratio;
							if (posX <= GameState.sideRectB.right && posX >= GameState.sideRectB.left) {
								game.spawnEnemy(6);
								addBonus(4);
							}
						} else if (leftWall) {
							float posX = cx - (cy - GameState.sideRectA.top) * ratio;
							if (posX >= GameState.sideRectA.left && posX <= GameState.sideRectA.right) {
								game.spawnEnemy(6);
								addBonus(4);
							}
						}
					}
				}
				playHitEffect();
				launchCompanion();
				if (special) {
					setActive(false);
				} else {
					if (cracking && crackOnHit) {
						breakCrack();
					}
					if (tracking) {
						startExit();
					}
				}
			}
		}
		// true when the bullet hit the floor or a wall and has ended.
		return ended;
	}

	// Enters stage 1 once the bullet is high on the screen
	protected void checkStage() {
		// applyEffects later reads stage 1 to reward a deep falling hit.
		if (stage == 0 && getCenterY() < 80.0f) {
			stage = 1;
		}
	}

	// Blocks collision checks for three frames
	public void resetCooldown() {
		// Flight decrements before checking, so a value of 3 skips the next two flight updates and
		// the third checks collisions again.
		cooldown = 3;
	}
}
