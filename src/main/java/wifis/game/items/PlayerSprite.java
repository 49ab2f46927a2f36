/*
 * Runs one enemy sprite through a per-tick state machine keyed on SpriteBase's level value, and
 * draws it from sliced body and head sheets plus effect bitmaps. update() runs once per tick. It
 * first handles the intro, the post-hit flash delay, zaps, tap shots, death and teleports, then
 * dispatches on the level to a routine that sets velX/velY through moveTowards and moves with
 * translate. Flags set after construction (driving, riding, carrying, shooter, locked, ghost,
 * bouncing, jumper, armed, immune, teleport) add behaviours that borrow hidden sprites, stones and
 * effects from the shared GameScreen2 pools. Leg length is kept in hitLeft, so the feet sit at
 * getY() + hitLeft + feetOffset.
 */
package wifis.game.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

import wifis.game.SpriteBase;
import wifis.bullet.Monster;
import wifis.effects.Burst;
import wifis.effects.Particle;
import wifis.effects.Sprite;
import wifis.effects3.FallingItem;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.Logger;
import wifis.graphics.MathUtil;
import wifis.graphics.SoundManager;
import wifis.screen.GameScreen2;
import wifis.screen.GameScreen3;

/**
 * Level codes handled here: 1 flying to a target, 5 standing, 6 jumping, 7 landing, 8 walking off,
 * 9 carried, 10 dying, 11 recovering, 12 teleporting, 13 splitting, 14 to 16 locked phases, 22
 * takeoff, 23 ghost cliff drop, 24 rising from a carrier, 25 frozen, 30 intro and 32 crossing the
 * screen.
 */
public abstract class PlayerSprite extends SpriteBase {

	/**
	 * All three sequences share frameCounter, and each user wraps it to 0 once it passes that
	 * sequence's own length, so switching sequence never indexes past the end.
	 */
	protected int[] walkFrames = {0, 1, 2, 1};
	protected int[] fallFrames = {0, 1};
	protected int[] climbFrames = {1, 2};

	public GameScreen2 screen;

	private Rect[] bodyRects;
	private Rect[] headRects;

	private Bitmap frontBitmap;
	private Bitmap backBitmap;
	private Bitmap bodyBitmap;
	private Bitmap wingLeft;
	private Bitmap wingRight;

	/**
	 * frame indexes headRects; bodyFrame indexes bodyRects. In this code bodyFrame 1 is set by
	 * blinking, 2 by startHurt, 3 during cliff drops and dives, and 4 during recovery and lifting.
	 */
	private int frame;
	private int bodyFrame;
	private int headFrames;
	private int frameCounter;

	private int lives;
	private int maxHp;
	private int coinReward;
	private int deathTimer;
	private int depth;
	private int lastState;
	private int lockTimer;
	private int jumpTimer;
	private int stepState;
	private int blinkTimer;
	private int frameTimer;
	private int cycleIndex;

	private float speedScale = 2f;

	/**
	 * Leg offset below getY(), kept between rangeMin and rangeMax. Code that changes it then
	 * translates by old - hitLeft, which keeps the feet in place. For example, hitLeft going from
	 * 10 to 9 moves the sprite down 1, so getY() + hitLeft is unchanged.
	 */
	private float hitLeft;
	private float feetOffset = 12f;
	private float rangeMax;
	private float rangeMin;
	private float leftImageX;
	private float rightImageX;
	private int kind = 0;
	private int stoneType = 0;

	/**
	 * Hit rectangle saved by setPositions and restored by reset and at the end of the locked fire
	 * phase.
	 */
	private float homeX;
	private float homeY;
	private float homeW;
	private float homeH;

	private float startX;
	private float targetX;
	private float targetY;
	/**
	 * Per-tick velocity. moveTowards gives it length speedScale, and movement routines scale it by
	 * the aura and boost factors before translate.
	 */
	private float velX;
	private float velY = 1f;

	private boolean armed;
	private int respawnTimer;

	private boolean shooter;
	private float shotDelay;
	private float shotImageX;
	private float shotImageY;
	private float shotX1;
	private float shotY1;
	private float shotX2;
	private float shotY2;
	private int shotTimer;
	private float shotSpeedRatio = .8f;
	private boolean pendingReset;
	private float scaleFactor = 1f;

	private boolean rotating;
	private float angle;
	private float diveA;
	private float diveC;
	private byte rotationStep;

	private boolean locked;
	private int lockFrame;
	private int sparkFrame;
	private int chargeFrame;
	private int fireFrame;
	private int lockFrames;
	private int sparkFrames;
	private int chargeFrames;
	private int fireFrames;
	private int lockedTicks;

	private boolean jumper;

	private boolean immune;
	/**
	 * Stored squared so updateContact can compare squared distances without a square root.
	 */
	private int immuneRadiusSq;
	private int immuneTimer;
	private float auraSpeedRatio = 2.5f;
	private float auraOffsetX;
	private float auraOffsetY;

	private float fallScale;

	private boolean carrying;
	private int dropFrames;
	private PlayerSprite carriedSprite;
	private int carryFrames;
	private boolean lifting;
	private int turnPhase;
	private int switchFrame;

	private boolean riding;
	private int step = 3;
	private int variantId;
	private int owner = -1;
	private int combo;
	private int recoverTimer;
	private boolean loopJumps;

	private boolean canTeleport;
	private int teleportFrames;
	private int teleportOutFrame;
	private int teleportInFrame;
	private int teleportOffsetX;
	private int teleportOffsetY;
	private int moveTicks;
	private float teleportX;
	private float teleportY;

	private boolean bouncing;
	private int bubbleIndex;
	private boolean splitDrop;

	private boolean inputLocked;
	private int flashTimer;
	private int dropCooldown;
	private int hitTicks;

	/**
	 * Four tap-shot slots. bulletOffsets holds slot i's x at 2i and its y at 2i + 1, hence the
	 * bulletCount << 1 size.
	 */
	private final int bulletCount = 4;
	private int[] bulletTimers;
	private int[] bulletKinds;
	private float[] bulletOffsets;
	private RectF hitRect;
	private int bulletDelay;
	private float bulletDX;
	private float bulletDY;

	private boolean driving;
	private byte pickupKind;
	private int bonus;
	private FallingItem partner;

	private float recoilX;
	private float recoilY;
	private int recoilStep;
	private Paint shadowPaint;
	private boolean bubbleShown;

	private boolean ghost;
	private int flipTimer;

	private int takeoffFrame;
	private int takeoffFrames = 3;
	private int riseTime;
	private float takeoffOffsetX;
	private float takeoffOffsetY;

	private int frozenLevel;
	private int freezeTimer;

	private float scaleX = 1f;
	private float scaleY = 1f;

	private float speedBoost;
	private int boostTimer;
	private int boostTicks;
	private int chargeTimer;

	private int bubbleTimer;
	private int bulletTimerMax = 100;
	private int bulletFrame;
	private int bulletFrameCount = 6;
	private int bulletRefill = 100;

	private int reserveCount = 5;
	/**
	 * Cliff x positions used by the standing routines, which test the centre against them within
	 * ±2 or ±3 px. startDash sets both to 240 for bouncing sprites.
	 */
	private float leftLimitX = 122f;
	private float rightLimitX = 356f;

	private final int hopDistance = 70;
	private final int hopCeiling = 60;
	private final int hopDistanceAlt = 70;

	private float jumpVx;
	private float jumpVy;
	private int jumpIndex;
	/**
	 * updateSpin subtracts each entry from hitLeft in turn. There are twelve +1 and six -1, so
	 * after the 18 ticks of shivering the legs are 6 shorter.
	 */
	private float[] shiverPattern = {1f, -1f, 1f, -1f, 1f, -1f, 1f, 1f, 1f, -1f, 1f, -1f, 1f, 1f, 1f, -1f, 1f, 1f};
	private int shiverIndex;
	private byte direction;

	private float stepVyInc;
	private float startVy;
	private float stepVy;
	private float gravity;
	private float targetX2;
	private float targetY2;
	private int tick;
	private int phase;

	private byte[] hazardMap;
	private int[] hazardScore;
	private ArrayList hitList;

	private int frameIndex;
	private boolean spinVisible;
	private Rect[] spinFrames;
	private RectF spinRect;
	/**
	 * Nine x,y pairs. placeFollowers uses all nine, from the last pair back to the first.
	 * spawnFollowers uses only pairs 6, 3 and 0, which are (430,30), (240,60) and (50,30).
	 */
	private int[] followerCoords = {50, 30, 55, 30, 45, 30, 240, 60, 245, 60, 235, 60, 430, 30, 435, 30, 425, 30};

	private int waitCount;
	private int sequenceIndex;
	private int idleTimer;
	private int frameTick;
	private int dashDelay;
	private byte nextMode;
	private byte cycle;
	private boolean shakeFlag;
	/**
	 * One entry is shown every second tick of the spin, so the 14 entries take 28 ticks.
	 */
	private byte[] pattern = {0, 0, 3, 4, 5, 6, 6, 6, 6, 5, 4, 3, 0, 0};

	private int savedState;
	private int savedFrame;
	private int savedAnimState;

	/**
	 * coinReward and maxHp come from tables indexed by typeId - 1, so type must be at least 1 and
	 * within those tables. depth = type + 29 is the effect typeId that spawnDeathEffect looks for.
	 */
	public PlayerSprite(GameScreen2 screen, int type) {
		this.screen = screen;
		setTypeId(type);
		setDepth(type + 29);

		coinReward = GameState.bonusCosts[getTypeId() - 1];
		maxHp = GameState.maxHps[getTypeId() - 1];

		bulletTimers = new int[bulletCount];
		bulletKinds = new int[bulletCount];
		bulletOffsets = new float[bulletCount << 1];

		hitRect = new RectF();
	}

	/**
	 * Returns the angle in degrees from (x, y) to the monster's anchor number index, but only when
	 * the monster is visible, at level 6 and closer than 60 px. Otherwise it returns -1, so
	 * callers treat a negative result as no contact.
	 */
	private float touchAngle(Monster monster, int index, float x, float y) {
		float outAngle = -1;
		if (monster.isVisible() && monster.getLevel() == 6) {
			float monsterX = monster.getAnchorX(index);
			float monsterY = monster.getAnchorY(index);
			double hypo = Math.hypot(x - monsterX, y - monsterY);
			if (hypo < 60) {
				outAngle = (float) Math.toDegrees(MathUtil.angleBetween(x, y, monsterX, monsterY));
			}
		}
		return outAngle;
	}

	/**
	 * Initial values for driving sprites: no dive before 300 ticks of dashDelay, the first spin
	 * after 200 hover ticks, and followers of type 7.
	 */
	private void resetSequence() {
		recoilStep = 0;
		waitCount = 0;
		dashDelay = 300;
		sequenceIndex = 0;
		cycle = 0;
		idleTimer = 200;
		nextMode = 7;
		shakeFlag = false;
	}

	/**
	 * Runs the driving sprite's cycle. A non-zero waitCount means a dive is under way; otherwise
	 * idleTimer counts hover ticks; when both are zero, the spin animation plays and then
	 * followers appear.
	 */
	private void updateSequence() {

		// Set to 100 when the dive starts. It is lowered once to 99 so the sound plays only once,
		// and it stays non-zero until the sprite passes y 400.
		if (waitCount > 0) {
			if (waitCount == 100) {
				waitCount--;
				SoundManager.playSound(37);
			}

			// recoilStep grows by two per tick until it reaches 8, and by one after that.
			// drawTrail takes one off on each draw, so the trail lengthens while the dive lasts.
			recoilStep++;
			if (recoilStep < 8) recoilStep++;

			applyScale();

			if (bodyFrame != 2) bodyFrame = 3;
			frame = 0;
			// shakeFlag lets the stone and splash fire once per dive. applyDamage clears it, which
			// cancels them.
			if (getCenterY() > 385 && shakeFlag) {
				shakeFlag = false;
				int shakeSize = screen.hitBoxes.length;
				int shakeI = 0;
				// The first hidden hitBox becomes a stone carrying half the dive velocity. If
				// every hitBox is visible, no stone is released.
				while (shakeI < shakeSize) {
					if (screen.hitBoxes[shakeI].isVisible()) {
						shakeI++;
						continue;
					}
					screen.hitBoxes[shakeI].setTypeId(stoneType);
					screen.hitBoxes[shakeI].activate();
					screen.hitBoxes[shakeI].setCenter(getCenterX(), getCenterY());
					screen.hitBoxes[shakeI].setVelocity(velX / 2, velY / 2);
					break;
				}
				for (int i = 0, size = screen.ringActors.length; i < size; i++) {
					if (!screen.ringActors[i].isVisible()) {
						screen.ringActors[i].setCenter(getCenterX(), getCenterY() + 20);
						screen.ringActors[i].updateRects();
						break;
					}
				}

				SoundManager.playSound(15);
			}
			// Below y 400 the dive ends. The sprite aims at a random point on the other half of
			// the screen at speed 1, and dashDelay 300 holds off the next dive.
			if (getCenterY() > 400) {
				if (bodyFrame != 2) bodyFrame = 0;
				waitCount = 0;
				dashDelay = 300;
				if (getCenterX() < 240) {
					targetX = GameState.randomRange(300, 400);
				} else {
					targetX = GameState.randomRange(80, 180);
				}
				targetY = GameState.randomRange(80, 300);
				setSpeedScale(1);
				moveTowards(getCenterX(), getCenterY(), targetX, targetY);
			}
		} else if (idleTimer > 0) {
			idleTimer--;
			// dashDelay runs down first. After that, each tick aims straight up at y 50 with x
			// clamped to 0..480, until the sprite is above y 60.
			if (dashDelay > 0) {
				dashDelay--;
			} else {
				if (getCenterY() < 60) {
					// dive down towards one of the cliffs
					shakeFlag = true;
					waitCount = 100;
					// At the cliff x of 122 or 356 the sprite dives to the other one. In between,
					// a random pick chooses the cliff. The target y of 510 is below the dive's end
					// at 400, so the sprite never arrives.
					if (getCenterX() <= 122) {
						targetX = 356;
					} else if (getCenterX() >= 356) {
						targetX = 122;
					} else if (GameState.randomInt(1) == 1) {
						targetX = 122;
					} else {
						targetX = 356;
					}
					targetY = 510;

					setSpeedScale(12);
					moveTowards(getCenterX(), getCenterY(), targetX, targetY);
					// The recoil points against half the dive velocity, which is the direction
					// drawTrail offsets its copies in.
					recoilX = -velX / 2;
					recoilY = -velY / 2;
					recoilStep = 0;
					return;
				}
				targetX = getCenterX();
				if (targetX < 0) {
					targetX = 0;
				} else if (targetX > 480) {
					targetX = 480;
				}
				targetY = 50;

				moveTowards(getCenterX(), getCenterY(), targetX, targetY);
			}
			// Speed returns to 1 every hover tick. The sprite then moves, jumps away from nearby
			// hazards, and is turned back if it nears an edge.
			setSpeedScale(1);
			applyScale();
			chooseEscapeAngle();
			keepInBounds();

			// When idleTimer reaches 0 the spin branch runs from the next tick, starting at
			// pattern entry 0.
			if (idleTimer == 0) {
				sequenceIndex = 0;
				spinVisible = true;
				frameIndex = 0;
				frameTick = 0;
			}
		} else {
			frameTick++;
			if (frameTick % 2 == 0) {
				frameIndex++;
				if (frameIndex >= 8) frameIndex = 0;
				// Followers are placed at pattern step 4 and spawned at step 5, which is 8 and 10
				// ticks into the spin.
				if (sequenceIndex == 4) {
					placeFollowers();
				} else if (sequenceIndex == 5) {
					spawnFollowers(nextMode);
				}

				frame = pattern[sequenceIndex];

				sequenceIndex++;
				// After the last entry the sprite leaves upward towards y -50. cycle then selects
				// follower types 7, 4, 7, 5 with hover times 200, 50, 200, 50, repeating.
				if (sequenceIndex >= pattern.length) {
					frame = 2;
					targetX = GameState.randomRange(80, 400);
					targetY = -50;
					setSpeedScale(1);
					moveTowards(getCenterX(), getCenterY(), targetX, targetY);

					spinVisible = false;
					cycle++;
					if (cycle > 3) cycle = 0;

					switch (cycle) {
					case 0:
						nextMode = 7;
						idleTimer = 200;
						break;
					case 1:
						nextMode = 4;
						idleTimer = 50;
						break;
					case 2:
						nextMode = 7;
						idleTimer = 200;
						break;
					case 3:
						nextMode = 5;
						idleTimer = 50;
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Re-aims to the opposite side whenever the centre leaves 30..360 vertically or 30..450
	 * horizontally. Later checks override earlier ones in the same call. For example, at (20, 20)
	 * the top check aims down, then the left check replaces that with a target at x 350..360.
	 */
	private void keepInBounds() {

		if (getCenterY() < 30) {
			targetX = GameState.randomRange(30, 450);
			targetY = GameState.randomRange(350, 360);
			moveTowards(getCenterX(), getCenterY(), targetX, targetY);
		}

		if (getCenterY() > 360) {
			targetX = GameState.randomRange(30, 450);
			targetY = GameState.randomRange(20, 60);
			moveTowards(getCenterX(), getCenterY(), targetX, targetY);
		}

		if (getCenterX() < 30) {
			targetX = GameState.randomRange(350, 360);
			targetY = GameState.randomRange(30, 450);
			moveTowards(getCenterX(), getCenterY(), targetX, targetY);
		}

		if (getCenterX() > 450) {
			targetX = GameState.randomRange(20, 60);
			targetY = GameState.randomRange(30, 450);
			moveTowards(getCenterX(), getCenterY(), targetX, targetY);
		}

	}

	/**
	 * Advances the walk frame, then moves by velocity times the aura factor and the boost factor.
	 * For example, velX 1 under an aura (2.5) with a 1.5 boost moves 3.75 px.
	 */
	private void applyScale() {
		advanceFrame();
		float tempX = velX;
		float tempY = velY;

		if (!immune && immuneTimer > 0) {
			tempX = tempX * auraSpeedRatio;
			tempY = tempY * auraSpeedRatio;
		}

		if (boostTimer > 0) {
			tempX = tempX * speedBoost;
			tempY = tempY * speedBoost;
		}

		translate(tempX, tempY);
	}

	/**
	 * Finds hazard directions around the sprite in 36 buckets of 10°, scores every bucket by its
	 * angular distance from them, then jumps 70 px in the best-scoring direction whose landing
	 * point is clear. When there are no hazards every score stays 0, nothing qualifies and the
	 * sprite does not jump.
	 */
	private void chooseEscapeAngle() {

		// Reset array
		for (int i = 0, size = hazardMap.length; i < size; i++) hazardMap[i] = -1;

		// The loop runs once, with s = 1, so only anchor index 1 is tested here. hitsPlatform
		// tests anchors 0 to 2 at the landing point.
		for (int s = 1; s <= 1; s++) {
			int start = (s - 1) * 36;

			for (int m = 0, size = screen.bulletList.size(); m < size; m++) {
				float theta = touchAngle((Monster) screen.bulletList.get(m), s, getCenterX(), getCenterY());
				if (theta >= 0) {
					// Bucket index is the angle divided by 10, so a hazard at 95° marks bucket 9.
					hazardMap[(int) (theta / 10) + start] = 1;
				}
				if (((Monster) screen.bulletList.get(m)).hasLeftLinks() && ((Monster) screen.bulletList.get(m)).getLeftLinks() != null) {
					int tempSize = ((Monster) screen.bulletList.get(m)).getLeftLinks().length;
					for (int m2 = 0; m2 < tempSize; m2++) {
						theta = touchAngle(((Monster) screen.bulletList.get(m)).getLeftLinks()[m2], s, getCenterX(), getCenterY());
						if (theta >= 0) {
							hazardMap[(int) (theta / 10) + start] = 1;
						}
					}
				}
				if (((Monster) screen.bulletList.get(m)).hasRightLinks() && ((Monster) screen.bulletList.get(m)).getRightLinks() != null) {
					int tempSize = ((Monster) screen.bulletList.get(m)).getRightLinks().length;
					for (int m2 = 0; m2 < tempSize; m2++) {
						theta = touchAngle(((Monster) screen.bulletList.get(m)).getRightLinks()[m2], s, getCenterX(), getCenterY());
						if (theta >= 0) {
							hazardMap[(int) (theta / 10) + start] = 1;
						}
					}
				}
			}
		}

		// Reset base score
		for (int j = 0; j < hazardScore.length; j++) {
			hazardScore[j] = 0;
		}

		// Count number of hazards to have a base score
		int numHazard = 0;
		for (int t = 0; t < 36; t++) {
			if (hazardMap[t] > 0) {
				numHazard++;
				for (byte f2 = 0; f2 < 36; f2++) {
					int sum = Math.abs(t - f2);
					if (sum > 18) sum = 36 - sum;
					if (sum >= 6) {
						hazardScore[f2]++;
						if (sum >= 9) {
							hazardScore[f2]++;
							if (sum <= 10) {
								hazardScore[f2]++;
							}
						}
					}
				}
			}
		}

		// safeAngle remembers the first direction tried, and maxScore caps each pass so that every
		// pass looks one score tier lower.
		byte safeAngle = -1;
		byte resultAngle = -1;
		int curMaxScore = -1;
		int maxScore = 10000000;

		do {
			// each pass looks for the best score below the one of the previous pass
			curMaxScore = -1;
			hitList.clear();
			for (byte m = 0; m < hazardScore.length; m++) {
				if (hazardScore[m] > 0 && hazardScore[m] < maxScore) {

					// prevent get out screen
					if (getCenterY() < 20) {
						if (m < 18) {
							continue;
						}
					}
					if (getCenterY() > 370) {
						if (m > 18) {
							continue;
						}
					}
					if (getCenterX() < 30) {
						if (m > 9 && m < 27) {
							continue;
						}
					}
					if (getCenterX() > 450) {
						if (m < 9) {
							continue;
						}
						if (m > 27) {
							continue;
						}
					}

					if (hazardScore[m] > curMaxScore) {
						curMaxScore = hazardScore[m];
						hitList.clear();
						hitList.add(Byte.valueOf(m));
					} else if (hazardScore[m] == curMaxScore) {
						hitList.add(Byte.valueOf(m));
					}
				}
			}

			if (hitList.size() == 0) break;

			while (hitList.size() > 0) {

				// A random tie is probed at the point 70 px along that direction plus one tick of
				// scaled velocity. The first probe that touches no hazard ends the search.
				int idx = GameState.randomInt(hitList.size() - 1);
				resultAngle = (Byte) hitList.get(idx);
				if (safeAngle == -1) safeAngle = resultAngle;

				float radians = (float) Math.toRadians(resultAngle * 10);
				float ox = (float) (70 * Math.cos(radians));
				float oy = (float) (Math.sin(radians) * -70);

				float tempSX = velX;
				float tempSY = velY;

				if (!immune && immuneTimer > 1) {
					tempSX = tempSX * auraSpeedRatio;
					tempSY = tempSY * auraSpeedRatio;
				}

				if (boostTimer > 1) {
					tempSX = tempSX * speedBoost;
					tempSY = tempSY * speedBoost;
				}

				if (!hitsPlatform(tempSX + (ox + getCenterX()), tempSY + (getCenterY() + oy))) {
					break;
				}

				resultAngle = -1;
				hitList.remove(idx);
				if (hitList.size() != 0) {
					continue;
				}
				// Once every direction in a tier is blocked, a tier score of at most twice the
				// hazard count is accepted with the first direction tried. Otherwise the next pass
				// searches lower scores.
				if (curMaxScore <= numHazard * 2) {
					maxScore = curMaxScore;
					resultAngle = safeAngle;
					break;
				}
				maxScore = curMaxScore;
			}
		} while (resultAngle < 0);

		// The 70 px jump is applied at once. The trail recoil is one eighth of the jump, reversed,
		// for 5 steps.
		if (resultAngle >= 0) {
			float radians = (float) Math.toRadians(resultAngle * 10);
			float ox = (float) (70 * Math.cos(radians));
			float oy = (float) (-70 * Math.sin(radians));

			translate(ox, oy);

			recoilStep = 5;
			recoilX = -ox / 8;
			recoilY = -oy / 8;

			SoundManager.playSoundWithVolume(38, .5f);
		}
	}

	/**
	 * Level 30 grows scaleFactor by 0.1 per tick while rising 1 px. From startIntro's 0.5 that
	 * takes about five ticks, after which the sprite sinks 3 px per tick.
	 */
	private void updateIntro() {
		updateBlink();
		advanceFrame();

		if (scaleFactor < 1) {
			scaleFactor += .1f;
			translate(0, -1);
		} else {
			translate(0, 3);
		}
	}

	/**
	 * A hit during the cliff drop jumps flipTimer past 40, straight into the retract phase, so the
	 * stones due at tick 30 are not dropped.
	 */
	private void startFlash() {
		if (ghost && getLevel() == 23) {
			flipTimer = 41;
		}
	}

	/**
	 * Ghost cycle: in level 1, after at least 10 ticks and within ±2 px of a cliff x, the sprite
	 * switches to level 23. In level 23 its legs stretch on ticks 25 to 29, stones and a splash
	 * come at tick 30, and after tick 40 the legs retract at 2 px per tick. At rangeMin the sprite
	 * flies off to the far side.
	 */
	private boolean updateFlash() {
		flipTimer++;

		if (getLevel() == 1) {
			if (flipTimer >= 10) {
				if ((getCenterX() >= leftLimitX - 2 && getCenterX() <= leftLimitX + 2) || (getCenterX() >= rightLimitX - 2 && getCenterX() <= rightLimitX + 2)) {
					setLevel(23);
					bodyFrame = 3;
					flipTimer = 0;
				}
			}
		} else if (getLevel() == 23) {
			if (bodyFrame != 2) {
				if (flipTimer > 30) {
					bodyFrame = 0;
				} else {
					bodyFrame = 3;
				}
			}
			if (flipTimer > 24 && flipTimer < 30) {
				hitLeft += 4;
				if (hitLeft >= rangeMax) hitLeft = rangeMax;
			}
			advanceFrame();
			if (flipTimer == 30) {
				dropStones();
				spawnSplash();
			}
			if (flipTimer > 40) {
				hitLeft -= 2;
				if (hitLeft <= rangeMin) {
					hitLeft = rangeMin;
					setLevel(1);
					bodyFrame = 0;
					flipTimer = 0;

					// A sprite right of 240 heads to x 20..leftLimitX, and one left of it heads to
					// rightLimitX..460, at y 30..300.
					if (getCenterX() > 240) {
						targetX = GameState.randomRange(20, (int) leftLimitX);
					} else {
						targetX = GameState.randomRange((int) rightLimitX, 460);
					}
					targetY = GameState.randomRange(30, 300);
					aimAtTarget();
				}
			}
			// true makes update skip its common tail (locked state, blink, hurt lock, aura and
			// counters) for every tick in level 23.
			return true;
		}

		return false;
	}

	/**
	 * Level 13: once shotTimer reaches shotDelay, up to two hidden skill actors of the same type
	 * are spawned at the two shot offsets and this sprite hides.
	 */
	private void fireShots() {
		shotTimer++;
		// shotTimer is also the frame index for Assets.ene11Parts in drawShot. That array needs an
		// entry for every value below shotDelay.
		if (shotTimer >= shotDelay) {
			// Children are 0.8 times this sprite's scale: 1 gives 0.8, and 0.8 gives 0.64.
			// tickLock only starts a split at scale 0.8 or more, so 0.64 sprites do not split.
			float amount = scaleFactor * shotSpeedRatio;
			int shotI = 1; // two shots
			for (int i = 0, size2 = screen.skillActors.size(); i < size2; i++) {
				if (!((PlayerSprite) screen.skillActors.get(i)).isVisible() && ((PlayerSprite) screen.skillActors.get(i)).getTypeId() == getTypeId()) {
					// Each child's maxHp is half the parent's remaining lives, using at least 4,
					// so 3 lives give children 2. spawnScaled's reset then sets the child's lives
					// to that value.
					int dmg2 = lives;
					if (dmg2 < 4) dmg2 = 4;
					if (shotI == 1) {
						((PlayerSprite) screen.skillActors.get(i)).maxHp = dmg2 / 2;
						((PlayerSprite) screen.skillActors.get(i)).spawnScaled(getCenterX() + shotX1 * amount, getCenterY() + shotY1 * amount, amount);
						shotI--;
					} else if (shotI == 0) {
						((PlayerSprite) screen.skillActors.get(i)).maxHp = dmg2 / 2;
						((PlayerSprite) screen.skillActors.get(i)).spawnScaled(getCenterX() + shotX2 * amount, getCenterY() + shotY2 * amount, amount);
						break;
					}
				}
			}
			// The sprite hides even when fewer than two hidden same-type sprites were free.
			setVisible(false);
		}
	}

	/**
	 * Level 12: the out animation counts up from 0. When it reaches teleportFrames - 2 the in
	 * animation starts at teleportFrames - 1 and counts down. At -1 the sprite moves to the
	 * destination and goes back to its earlier level. With 6 frames the move happens on the ninth
	 * tick.
	 */
	private void updateLaunch() {
		moveTicks++;
		if (teleportOutFrame >= 0) {
			teleportOutFrame++;
			if (teleportOutFrame == teleportFrames - 2) {
				teleportInFrame = teleportFrames - 1;
			} else if (teleportOutFrame > teleportFrames - 1) {
				teleportOutFrame = -1;
			}
		}

		if (teleportInFrame >= 0) {
			teleportInFrame--;
			if (teleportInFrame < 0) {
				teleportInFrame = -1;
				setPosition(teleportX, teleportY);
				// A sprite that was flying gets a new ground target at y 435 from its new spot.
				if (lastState == 1) {
					moveTowards(getCenterX(), getCenterY(), GameState.randomRange(100, 370), 435);
				}
				setLevel(lastState);
			}
		}
	}

	/**
	 * Level 11 for 80 ticks. The level, frame and body frame are saved here so updateRecovery can
	 * restore them.
	 */
	private void enterRecovery() {
		savedState = getLevel();
		setLevel(11);
		recoverTimer = 80;
		savedFrame = frame;
		savedAnimState = bodyFrame;
		bodyFrame = 4;
		if (bubbleTimer > 0) bubbleTimer = 0;
	}

	/**
	 * Flying and landing poses keep animating. At the end the sprite gets full lives and its saved
	 * state back.
	 */
	private void updateRecovery() {
		if (recoverTimer > 0) {
			if (lastState == 1 || lastState == 7) advanceFrame();
			recoverTimer--;
			if (recoverTimer == 0) {
				setLives(maxHp);
				setLevel(savedState);
				frame = savedFrame;
				bodyFrame = savedAnimState;

				// get up
				for (int inc = 0, size = screen.attackActors.length; inc < size; inc++) {
					if (screen.attackActors[inc].riding && screen.attackActors[inc].getOwner() == getOwner() && screen.attackActors[inc].isVisible()) {
						screen.attackActors[inc].setCombo(screen.attackActors[inc].getCombo() - 1);
					}
				}
			}
		}
	}

	/**
	 * Carrier cycle: at carryFrames == switchFrame the carrier stops (lifting) and takes a hidden
	 * skill actor. For the next four ticks the carried sprite moves up 5 px per tick. At +5 it is
	 * released to rise on its own, and at +10 the carrier moves again with the counter cleared.
	 */
	private void updateCarry() {

		if (carrying) {
			carryFrames++;
			if (carryFrames == switchFrame) {
				bodyFrame = 4;
				lifting = true;
				// pick the next one to carry
				int currentTurnPhase = turnPhase;
				if (turnPhase == 2) {
					turnPhase = 1;
				} else if (turnPhase == 1) {
					turnPhase = -1;
				} else if (turnPhase == -1) {
					return;
				}
				for (int i = 0, size2 = screen.skillActors.size(); i < size2; i++) {
					// A sprite in level 9 is already being carried. The chosen one stays hidden
					// and is drawn only by the carrier through drawCarried until startDescend
					// resets it to visible.
					if (!((PlayerSprite) screen.skillActors.get(i)).isVisible() && ((PlayerSprite) screen.skillActors.get(i)).getTypeId() == currentTurnPhase && ((PlayerSprite) screen.skillActors.get(i)).getLevel() != 9) {
						carriedSprite = (PlayerSprite) screen.skillActors.get(i);
						carriedSprite.startCarried(getCenterX(), getCenterY());
						return;
					}
				}
				for (int i = 0, size2 = screen.skillActors.size(); i < size2; i++) {
					if (!((PlayerSprite) screen.skillActors.get(i)).isVisible() && ((PlayerSprite) screen.skillActors.get(i)).getLevel() != 9) {
						carriedSprite = (PlayerSprite) screen.skillActors.get(i);
						carriedSprite.startCarried(getCenterX(), getCenterY());
						return;
					}
				}
				return;
			}
			if (carryFrames > switchFrame && carryFrames < switchFrame + 5) {
				if (carriedSprite != null) {
					carriedSprite.moveAndAnimate(0, -5);
				}
			} else if (carryFrames == switchFrame + 5) {
				if (carriedSprite != null) {
					carriedSprite.startDescend();
					carriedSprite = null;
				}
			} else if (carryFrames == switchFrame + 10) {
				bodyFrame = 0;
				carryFrames = 0;
				lifting = false;
				// The first pick comes after 50 ticks and later picks after 90.
				if (switchFrame == 50) switchFrame = 90;
			}
		}
	}

	/**
	 * Level 24 moves up 5 px per tick. From the fifth tick the scale grows by 0.07 from the
	 * carried 0.7, reaching 0.98, and it is set to 1 on the ninth tick, when the sprite heads for
	 * the ground in level 1.
	 */
	private void updateDescend() {

		moveAndAnimate(0, -5);
		if (dropFrames > 3 && fallScale < 1) {
			fallScale += .07f;
			if (fallScale >= 1) fallScale = 1;
		}
		if (dropFrames >= 8) {
			moveTowards(getCenterX(), getCenterY(), GameState.randomRange(100, 370), 435);
			fallScale = 1;
			setLevel(1);
		}
		dropFrames++;
	}

	/**
	 * Immune sprites renew hitByAura on every visible non-immune actor within the radius, each
	 * tick. Other sprites count their immuneTimer down, so the speed-up ends about two ticks after
	 * leaving the aura.
	 */
	private void updateContact() {
		if (immune) {
			for (int e = 0, size2 = screen.attackActors.length; e < size2; e++) {
				float xx = screen.attackActors[e].getCenterX() - getCenterX();
				float yy = screen.attackActors[e].getCenterY() - getCenterY();
				if (xx * xx + yy * yy <= immuneRadiusSq && screen.attackActors[e].isVisible() && !screen.attackActors[e].isImmune()) {
					screen.attackActors[e].hitByAura();
				}
			}

			if (screen.skillActors != null) {
				for (int i2 = 0, size2 = screen.skillActors.size(); i2 < size2; i2++) {
					float xx2 = ((PlayerSprite) screen.skillActors.get(i2)).getCenterX() - getCenterX();
					float yy2 = ((PlayerSprite) screen.skillActors.get(i2)).getCenterY() - getCenterY();
					if (yy2 * yy2 + xx2 * xx2 <= immuneRadiusSq && ((PlayerSprite) screen.skillActors.get(i2)).isVisible() && !((PlayerSprite) screen.skillActors.get(i2)).isImmune()) {
						((PlayerSprite) screen.skillActors.get(i2)).hitByAura();
					}
				}
			}
			return;
		}
		if (immuneTimer > 0) {
			immuneTimer--;
		}
	}

	/**
	 * Picks a walk-off velocity in tenths of a pixel per tick. The first branch walks left and the
	 * second right, and both are mirrored for sprites right of x 240.
	 */
	private void startWander() {
		if (GameState.randomInt(99) < 70) {
			jumpVx = -(float) GameState.randomRange(5, 10) / 10f;
			jumpVy = -(float) GameState.randomRange(5, 20) / 10f;
		} else {
			jumpVx = GameState.randomRange(1, 10) / 10f;
			jumpVy = -(float) GameState.randomRange(10, 20) / 10f;
		}

		if (getCenterX() > 240) jumpVx = -jumpVx;
		jumpIndex = 0;

		setLevel(8);
	}

	/**
	 * Level 8: legs shrink 1 px per tick to rangeMin, then stretch 4 px per tick to rangeMax, each
	 * with a compensating translate, then the sprite walks with the chosen velocity until it
	 * leaves the screen.
	 */
	private void updateBob() {
		if (jumpIndex == 0) {
			float old = hitLeft;
			hitLeft -= 1;
			if (hitLeft <= rangeMin) {
				hitLeft = rangeMin;
				jumpIndex = 1;
			}
			translate(0, old - hitLeft);

		} else if (jumpIndex == 1) {
			float old = hitLeft;
			hitLeft += 4;
			if (hitLeft >= rangeMax) {
				hitLeft = rangeMax;
				jumpIndex = 2;
			}
			translate(0, old - hitLeft);
		} else {
			if (hitLeft > rangeMin) {
				hitLeft -= 1;
				if (hitLeft <= rangeMin) hitLeft = rangeMin;
			}
			frameCounter++;
			if (frameCounter >= walkFrames.length) frameCounter = 0;
			frame = walkFrames[frameCounter];

			float tempX = jumpVx;
			float tempY = jumpVy;
			if (!immune && immuneTimer > 0) {
				tempX *= auraSpeedRatio;
				tempY *= auraSpeedRatio;
			}

			if (boostTimer > 0) {
				tempX = tempX * speedBoost;
				tempY = tempY * speedBoost;
			}
			translate(tempX, tempY);
			// A sprite that walks off screen is counted in GameState.escapedCount and hidden, not
			// killed.
			if (!isOnScreen()) {
				GameState.escapedCount++;
				setVisible(false);
			}
		}
	}

	private void advanceFrame() {
		frameCounter++;
		if (frameCounter >= walkFrames.length) frameCounter = 0;
		frame = walkFrames[frameCounter];
	}

	/**
	 * Jumper hop to a ground point near the current x: 10 to 40 px right near the left edge, up to
	 * 40 px left near the right edge, and from 40 px left to 40 px right elsewhere.
	 */
	private void startJump() {
		frameTimer = 0;
		setLevel(6);

		float centerX = getCenterX();
		if (centerX > 400) {
			targetX2 = centerX - 40 + GameState.randomInt(30);
		} else if (centerX < 80) {
			targetX2 = centerX + 10 + GameState.randomInt(30);
		} else {
			targetX2 = centerX - 40 + GameState.randomInt(80);
		}

		targetY2 = groundY(targetX2);

		// Vertical speed starts at -8 and rises by gravity 1 until it is +8, giving 17 moves whose
		// vertical steps sum to 0. Dividing the horizontal distance by 17 makes the arc end over
		// targetX2, so 34 px gives 2 px per tick.
		stepVy = -(getFootX() - targetX2) / 17;

		startVy = -8;
		stepVyInc = startVy;
		gravity = 1;
		phase = 0;
	}

	protected void E() {
	}

	/**
	 * The cliff attack, run each tick from updateGrounded while the sprite stands at a cliff:
	 * after 30 ticks it shivers, slowly shortens its legs, slams them 2 px past rangeMax, settles
	 * back, and picks its next move. Stones and a splash come at tick 50.
	 */
	private void updateSpin() {

		if (bouncing) {
			// Bouncing sprites grow their bubble one step every second tick from 36 to 48 (capped
			// at 4) and shrink it from tick 102. This also switches dropStones to its two-stone
			// mode.
			if (jumpTimer >= 36 && jumpTimer < 50 && jumpTimer % 2 == 0) {
				splitDrop = true;
				if (bubbleIndex < 4) {
					bubbleIndex++;
				}
			}
			if (jumpTimer >= 102 && jumpTimer % 2 == 0 && bubbleIndex >= 0) {
				bubbleIndex--;
			}
		}
		jumpTimer++;

		// Type 9 skips the 30-tick wait.
		if (getTypeId() == 9 && jumpTimer == 1) {
			jumpTimer = 30;
		}

		if (jumpTimer == 30) {
			bodyFrame = 3;
			stepState = 0;
			shiverIndex = 0;
		}

		if (jumpTimer == 50) {
			dropStones();
			spawnSplash();
		}

		if (jumpTimer > 30) {
			float oldY = hitLeft;

			// shiver
			if (stepState == 0) {
				hitLeft -= shiverPattern[shiverIndex];
				shiverIndex++;
				if (shiverIndex >= shiverPattern.length) {
					stepState = 1;
				}

			// slow rise
			} else if (stepState == 1) {
				hitLeft -= 1;
				if (hitLeft <= rangeMin) {
					hitLeft = rangeMin;
					stepState = 2;
				}

			// fast fall
			} else if (stepState == 2) {
				hitLeft += 3;
				if (hitLeft >= rangeMax + 2) {
					hitLeft = rangeMax + 2;
					stepState = 3;
				}

			// slow settle
			} else if (stepState == 3) {
				hitLeft -= 2;
				if (hitLeft <= rangeMax) {
					hitLeft = rangeMax;

					resetBlink();

					// cycleIndex chooses the next move. From 0 it becomes 1 (hop) or 2 (walk off).
					// Riders always get 2. From 1 it becomes 2. With loopJumps it always becomes
					// 1, so the sprite never walks off.
					if (!bouncing) {
						bodyFrame = 0;
						jumpTimer = 0;
						stepState = 0;
						frameTimer = 0;
						// choose the next move
						int nextTurn;
						if (cycleIndex == 0) {
							nextTurn = GameState.randomInt(1);
							if (riding) nextTurn = 1;
						} else {
							nextTurn = 0;
						}

						if (loopJumps) {
							if (cycleIndex == 0) nextTurn = 0;
							if (cycleIndex == 1) cycleIndex = 0;
						}

						cycleIndex += nextTurn + 1;

						// Facing is set away from the cliff the sprite stands on, so the next hop
						// phase heads for the other cliff.
						if (getCenterX() >= leftLimitX - 2 && getCenterX() <= leftLimitX + 2) {
							direction = 1;
						} else {
							direction = -1;
						}
					} else {
						stepState = 4;
					}
				}
			} else if (stepState == 4 && bouncing && jumpTimer >= 116) {
				frameTimer = 0;
				bodyFrame = 0;
				jumpTimer = 0;
				stepState = 0;
				cycleIndex = 0;
				bubbleIndex = -1;
			}

			// The compensating move keeps the feet fixed while hitLeft changes.
			translate(0, oldY - hitLeft);
		}
	}

	/**
	 * Jumps to the cliff on the sprite's own half, using the same 17-move arc as startJump. Both
	 * branches on each side set the same values, whatever the sign of delta.
	 */
	private void startDash() {

		if (bouncing) {
			leftLimitX = 240;
			rightLimitX = 240;
		}

		float x = getFootX();
		if (x <= 240) {

			float delta = x - leftLimitX;
			if (delta > 0) {
				targetX2 = leftLimitX;
				targetY2 = groundY(targetX2);
				stepVy = -delta / 17;

				startVy = -8;
				stepVyInc = startVy;
				gravity = 1;
				phase = 0;
				setLevel(6);
			} else {
				targetX2 = leftLimitX;
				targetY2 = groundY(targetX2);
				stepVy = -delta / 17;

				startVy = -8;
				stepVyInc = startVy;
				gravity = 1;
				phase = 0;
				setLevel(6);
			}

		} else {

			float delta = rightLimitX - x;
			if (delta > 0) {
				targetX2 = rightLimitX;
				targetY2 = groundY(targetX2);
				stepVy = delta / 17;

				startVy = -8;
				stepVyInc = startVy;
				gravity = 1;
				phase = 0;
				setLevel(6);
			} else {
				targetX2 = rightLimitX;
				targetY2 = groundY(targetX2);
				stepVy = delta / 17;

				startVy = -8;
				stepVyInc = startVy;
				gravity = 1;
				phase = 0;
				setLevel(6);
			}
		}
	}

	/**
	 * Hops 20 to 60 px towards the facing side if there is room (30 px to the left cliff, 40 px to
	 * the right), or else jumps onto that cliff. A hop of height h gives 2h + 1 moves, so h 7
	 * spreads the distance over 15 ticks. Type 9 always jumps to the cliff with height 10.
	 */
	private void startDashAlt() { // towards the near cliff or a short hop

		int value = 10;
		float x = getFootX();
		if (direction == -1) {
			float delta = x - leftLimitX;
			if (!(delta < 30) && getTypeId() != 9) { // short hop to the left
				targetX2 = x - GameState.randomRange(20, 60);
				targetY2 = groundY(targetX2);

				int hop = GameState.randomRange(6, 10);
				stepVy = -(x - targetX2) / (hop * 2 + 1f);

				startVy = -hop;
				stepVyInc = startVy;
				gravity = 1;
				phase = 0;
			} else { // jump to the left cliff
				targetX2 = leftLimitX;
				targetY2 = groundY(targetX2);

				int hop = GameState.randomRange(6, 10);
				if (getTypeId() != 9) value = hop;
				stepVy = -delta / (value * 2 + 1f);

				startVy = -value;
				stepVyInc = startVy;
				gravity = 1;
				phase = 0;
			}

		} else {
			float delta = rightLimitX - x;
			if (!(delta < 40) && getTypeId() != 9) { // short hop to the right
				targetX2 = GameState.randomRange(20, 60) + x;
				targetY2 = groundY(targetX2);

				int hop = GameState.randomRange(6, 10);
				stepVy = (targetX2 - x) / (hop * 2 + 1f);

				startVy = -hop;
				stepVyInc = startVy;
				gravity = 1;
				phase = 0;
			} else { // jump to the right cliff
				targetX2 = rightLimitX;
				targetY2 = groundY(targetX2);

				int hop = GameState.randomRange(6, 10);
				if (getTypeId() != 9) value = hop;
				stepVy = delta / (value * 2 + 1f);

				startVy = -value;
				stepVyInc = startVy;
				gravity = 1;
				phase = 0;
			}
		}
		setLevel(6);
	}

	/**
	 * Saves the level for updateLaunch to restore. A flying sprite lands at x from
	 * GameState.randomInt(480) and within 50 px of its height, moved to 300..400 if that is below
	 * 400. Any other sprite lands standing on the ground at x 100..370.
	 */
	private void launchProjectile() {
		lastState = getLevel();
		setLevel(12);
		if (lastState == 1) {
			int dir = GameState.randomInt(1);
			int rangex = GameState.randomInt(100);
			teleportX = getX() - 100 - rangex + ((rangex * 2) + 200) * dir;
			if (teleportX < 0 || teleportX > 480) {
				int opp = 1 - dir;
				teleportX = opp * ((rangex * 2) + 200) + (getX() - 100 - rangex);
			}
			teleportX = GameState.randomInt(480);
			teleportY = getY() - 50 + GameState.randomInt(100);
			if (teleportY > 400) {
				teleportY = GameState.randomRange(300, 400);
			}
		} else {
			teleportX = GameState.randomRange(100, 370);
			teleportY = groundY(teleportX) - hitLeft - feetOffset;
		}
		teleportOutFrame = 0;
		teleportInFrame = -1;
	}

	/**
	 * shotTimer restarts so fireShots waits the full shotDelay.
	 */
	private void startCharge() {
		setLevel(13);
		shotTimer = 0;
	}

	/**
	 * Level 22: the takeoff effect frame cycles. The sprite falls with gravity 2 per tick until
	 * its feet reach the ground, and from tick 125 its legs stretch 3 px per tick. At rangeMax it
	 * stands in level 5 with the hop cycle reset.
	 */
	private void updateRise() {

		takeoffFrame++;
		if (takeoffFrame >= takeoffFrames) takeoffFrame = 0;

		if (getY() + hitLeft + feetOffset < getGroundY()) {
			velY += 2;

			translate(0, velY);
			if (getY() + hitLeft + feetOffset >= getGroundY()) {
				setPosition(getX(), getGroundY() - hitLeft - feetOffset);
			}
		}
		if (riseTime == 125) {
			bodyFrame = 0;
		}
		if (riseTime >= 125) {
			float oldY = hitLeft;
			hitLeft += 3;
			if (hitLeft >= rangeMax) {
				hitLeft = rangeMax;
				frameTimer = 0;
				cycleIndex = 0;
				setLevel(5);
			}
			translate(0, oldY - hitLeft);
		}

		riseTime++;
	}

	/**
	 * Level 25 ends three ticks after the last freeze. Sprites frozen from takeoff only lose their
	 * vertical speed. Others go back to flying with short legs, unless locked and frozen from
	 * level 14.
	 */
	private void updateFall() {
		if (freezeTimer > 0) {
			freezeTimer--;
			if (freezeTimer <= 0) {
				freezeTimer = 0;
				if (frozenLevel != 22) {
					if (!locked || frozenLevel != 14) {
						setLevel(1);
						hitLeft = rangeMin;
						aimAtTarget();
					}
				} else {
					velY = 0;
				}
			}
		}
	}

	/**
	 * Restores lives, hit rect, leg length and every timer, and empties the tap-shot slots.
	 * Spawn-style entry points call it first.
	 */
	private void reset() {

		setLives(maxHp);
		setHitRect(homeX, homeY, homeW, homeH);
		lockTimer = 0;
		deathTimer = 0;
		setVisible(true);

		frame = 0;
		bodyFrame = 0;
		frameCounter = 0;
		hitLeft = rangeMin;

		blinkTimer = GameState.randomRange(10, 100);
		takeoffFrame = 0;
		freezeTimer = 0;
		boostTimer = 0;
		chargeTimer = 0;
		bubbleTimer = 0;
		boostTicks = 0;
		flashTimer = 0;
		dropCooldown = 0;
		hitTicks = 0;

		for (int i = 0; i < bulletCount; i++) {
			bulletTimers[i] = 0;
			bulletKinds[i] = 0;
			bulletOffsets[i * 2] = 0;
			bulletOffsets[i * 2 + 1] = 0;
		}
		bulletDelay = 0;

		bubbleShown = false;
	}

	/**
	 * tap arms bulletDelay for one tick. The shot then takes the first of four slots whose
	 * timer has run out, with a 10-tick spark. If all four are busy the shot is dropped.
	 */
	private void updateTimer() {
		if (bulletDelay > 0) {
			bulletDelay--;
			if (bulletDelay == 0) {
				for (int i = 0; i < bulletCount; i++) {
					if (bulletTimers[i] <= 0) {
						bulletTimers[i] = 10;
						bulletKinds[i] = GameState.randomInt(2);
						int o = i << 1;
						bulletOffsets[o] = bulletDX;
						bulletOffsets[o + 1] = bulletDY;

						// A tap hit deals 300 damage, or 500 when GameState.variant is 10, and
						// type 15 takes only 50. On difficulty 4 it takes hitBySpecial's fixed 100
						// instead.
						if (screen.getDifficulty() != 4) {
							int dmg = GameState.variant == 10 ? 500 : 300;
							applyDamage(getTypeId() == 15 ? 50 : dmg);
						} else {
							hitBySpecial();
						}

						for (int i2 = 0; i2 < screen.enemyList.size(); i2++) {
							if (!((Sprite) screen.enemyList.get(i2)).isVisible() && ((Sprite) screen.enemyList.get(i2)).getTypeId() == 1) {
								((Sprite) screen.enemyList.get(i2)).setCenter(getCenterX() + bulletDX, getCenterY() + bulletDY);
								((Sprite) screen.enemyList.get(i2)).updateRects();
								((Sprite) screen.enemyList.get(i2)).setCount(8);
								break;
							}
						}
						break;
					}
				}
			}
		}
		for (int j = 0; j < bulletCount; j++) {
			if (bulletTimers[j] > 0) bulletTimers[j]--;
		}
	}

	/**
	 * Zaps every targetable, charged and not yet zapped actor within 200 px (40000 is 200 squared)
	 * across the attack, skill and enemy pools.
	 */
	private void zapNearby() {
		int length = screen.attackActors.length;
		int size;
		if (screen.skillActors != null) {
			size = screen.skillActors.size();
		} else {
			size = 0;
		}
		int escortCount;
		if (screen.enemyActors != null) {
			escortCount = screen.enemyActors.length;
		} else {
			escortCount = 0;
		}
		float centerX = getCenterX();
		float centerY = getCenterY();
		// The count starts at 1, so the test for 4 means that exactly three actors were zapped in
		// this call.
		int zapped = 1;
		for (int i = 0; i < length; i++) {
			if (screen.attackActors[i].isTargetable() && screen.attackActors[i].isCharged() && !screen.attackActors[i].isZapped()
					&& Math.pow(screen.attackActors[i].getCenterX() - centerX, 2) + Math.pow(screen.attackActors[i].getCenterY() - centerY, 2) < 40000) {
				screen.attackActors[i].zap();
				zapped++;
			}
		}
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				if (((PlayerSprite) screen.skillActors.get(i)).isTargetable() && ((PlayerSprite) screen.skillActors.get(i)).isCharged() && !((PlayerSprite) screen.skillActors.get(i)).isZapped()
						&& Math.pow(((PlayerSprite) screen.skillActors.get(i)).getCenterX() - centerX, 2) + Math.pow(((PlayerSprite) screen.skillActors.get(i)).getCenterY() - centerY, 2) < 40000) {
					((PlayerSprite) screen.skillActors.get(i)).zap();
					zapped++;
				}
			}
		}
		if (escortCount > 0) {
			for (int i = 0; i < escortCount; i++) {
				if (screen.enemyActors[i].isTargetable() && screen.enemyActors[i].isCharged() && !screen.enemyActors[i].isZapped()
						&& Math.pow(screen.enemyActors[i].getCenterX() - centerX, 2) + Math.pow(screen.enemyActors[i].getCenterY() - centerY, 2) < 40000) {
					screen.enemyActors[i].zap();
					zapped++;
				}
			}
		}
		if (zapped == 4) {
			screen.spawnEnemy(23);
		}
	}

	/**
	 * Armed sprites count respawnTimer down from 100 but hold at 1 until the centre is inside x
	 * 30..450. Then the first hidden enemy actor is launched from here with this sprite's
	 * velocity.
	 */
	private void updateTimerState() {
		if (armed && respawnTimer > 0) {
			if (respawnTimer == 1) {
				if (getCenterX() > 30 && getCenterX() < 450) {
					respawnTimer--;
					if (respawnTimer == 0) {
						for (int i = 0; i < screen.enemyActors.length; i++) {
							if (!screen.enemyActors[i].isVisible()) {
								screen.enemyActors[i].setVelocityTowards(getCenterX(), getCenterY(), velX, velY);
								return;
							}
						}
					}
				}
			} else {
				respawnTimer--;
			}
		}
	}

	/**
	 * While flashTimer runs, update skips all other per-tick work. On its last tick a sprite with
	 * no lives left is resolved here, with the same rider, locked and plain cases as applyDamage.
	 */
	private boolean updateDamageDelay() {
		if (flashTimer > 0) {
			flashTimer--;
			if (flashTimer == 0 && lives <= 0) {
				lives = 0;

				// Riders are resolved as a group: any rider that had not been counted enters
				// recovery, every rider of the owner gets its combo raised, and all are killed
				// once combos reach the group's visible count.
				if (riding) {
					int count = 0;

					for (int ib = 0, size = screen.attackActors.length; ib < size; ib++) {
						if (screen.attackActors[ib].riding && screen.attackActors[ib].getOwner() == owner && owner >= 0 && screen.attackActors[ib].isVisible()) {
							count++;
						}
					}

					if (combo < count) enterRecovery();

					for (int ib = 0, size = screen.attackActors.length; ib < size; ib++) {
						if (screen.attackActors[ib].riding && screen.attackActors[ib].getOwner() == owner && owner >= 0) {
							screen.attackActors[ib].setCombo(screen.attackActors[ib].getCombo() + 1);
							if (screen.attackActors[ib].getCombo() >= count) {
								screen.attackActors[ib].kill();
							}
						}
					}

				} else if (!locked) {
					if (bodyFrame == 3) screen.spawnEnemy(27);
					kill();
				} else if (getLevel() == 14) {
					setVisible(false);
				} else {
					setLevel(15);
					lockedTicks = 0;
					chargeFrame = 0;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Level 32: moves across the screen. An aura raises the speed by 1.5 here rather than
	 * auraSpeedRatio.
	 */
	private void updateDrop() {
		advanceFrame();
		float tempX = velX;
		float tempY = velY;

		if (!immune && immuneTimer > 0) {
			tempX = tempX * 1.5f;
			tempY = tempY * 1.5f;
		}

		if (boostTimer > 0) {
			tempX = tempX * speedBoost;
			tempY = tempY * speedBoost;
		}
		translate(tempX, tempY);

		// The partner item hangs 18 px below the feet.
		if (pickupKind == 2 && partner != null) {
			partner.setCenter(getCenterX(), getY() + hitLeft + feetOffset + 18);
		}

		// Leaving the screen without a partner costs a GameScreen3 life and shakes the screen. A
		// partner sprite only hides both.
		if (!isOnScreen()) {
			if (pickupKind != 2) {
				screen.shakeTimer = 15;
				GameScreen3.lives--;
				SoundManager.playSound(42);

				setVisible(false);
				float x = getCenterX();
				float y = getCenterY();

				// step back along the path until inside the screen
				do {
					x -= velX / speedScale;
					y -= velY / speedScale;
				} while (x < 15 || x > 465 || y < 15 || y > 785);

				if (GameScreen3.lives >= 0) {
					// Casts the screen to GameScreen3, so this path is only valid there. The same
					// holds for hitBySpecial and setMode type 2.
					GameScreen3 gameScreen = (GameScreen3) screen;
					if (gameScreen.cannons != null && GameScreen3.lives < gameScreen.cannons.length) {
						gameScreen.cannons[GameScreen3.lives].updateRects();
						gameScreen.cannons[GameScreen3.lives].setCenter(x, y);
					}
				}

				if (pickupKind == 1) {
					GameScreen3.bonusSpawn = false;
				}
			} else {
				setVisible(false);
				if (partner != null) {
					partner.setVisible(false);
					partner = null;
				}
			}
		}
	}

	/**
	 * Moves up to nine hidden type-1 sprites from enemyList onto followerCoords, from the last
	 * pair to the first.
	 */
	private void placeFollowers() {
		int lastIndex = (followerCoords.length / 2) - 1;
		for (int i = 0; i < screen.enemyList.size(); i++) {
			if (!((Sprite) screen.enemyList.get(i)).isVisible() && ((Sprite) screen.enemyList.get(i)).getTypeId() == 1) {
				((Sprite) screen.enemyList.get(i)).setCenter(followerCoords[lastIndex << 1], followerCoords[(lastIndex << 1) + 1]);
				((Sprite) screen.enemyList.get(i)).updateRects();
				lastIndex--;
				if (lastIndex < 0) {
					return;
				}
			}
		}
	}

	/**
	 * Ground height, mirrored around x 240. Up to x 133 it rises 0.116 per px from 436.6 at x 0 to
	 * 452, then 0.0275 per px to 455 at x 240. For example, x 300 mirrors to 180 and gives about
	 * 453.35.
	 */
	public static float groundY(float eqX) {

		if (eqX > 240) {
			eqX = 240 - (eqX - 240);
		}

		return eqX <= 133 ? 452 - 0.116071425f * (133 - eqX) : 455 - 0.027522936f * (240 - eqX);
	}

	/**
	 * Velocity is the unit direction times speedScale, so from (0,0) to (30,40) at speed 2 it is
	 * (1.2, 1.6). For rotating sprites it also sets the dive image angle and its pivot offsets.
	 */
	private void moveTowards(float x1, float y1, float x2, float y2) {
		float dX = x2 - x1;
		float dY = y2 - y1;

		float resDiv = (float) Math.sqrt(Math.pow(dX, 2) + Math.pow(dY, 2));

		velX = dX / resDiv * speedScale;
		velY = dY / resDiv * speedScale;

		if (rotating) {
			angle = (float) Math.toDegrees(Math.PI / 2 - MathUtil.angleBetween(x2, y2, x1, y1));

			if (angle > 0) {
				diveA = 3;
				diveC = 6;
			} else {
				diveA = 37;
				diveC = 6;
			}
		}
	}

	/**
	 * Draws a carried sprite scaled by fallScale around its centre. The carrier calls this because
	 * the carried sprite is hidden.
	 */
	private void drawCarried(Canvas canvas, Paint paint) {
		if (getLevel() == 9) {
			GameState.matrix.setScale(fallScale, fallScale, getCenterX(), getCenterY());
			canvas.setMatrix(GameState.matrix);
			canvas.drawBitmap(frontBitmap, headRects[frame], getRectTop(), paint);
			canvas.drawBitmap(backBitmap, headRects[headFrames - 1 - frame], getRectBottom(), paint);
			drawWings(canvas, paint);
			canvas.drawBitmap(bodyBitmap, bodyRects[bodyFrame], getRectMain(), paint);
			canvas.setMatrix(null);
		}
	}

	private void drawShot(Canvas canvas, Paint paint) {
		canvas.drawBitmap(Assets.ene11Parts[shotTimer], getX() + shotImageX, getY() + shotImageY, paint);
	}

	/**
	 * Follower entry: the sprite is placed at the point and aimed at ground y 435, at a random x
	 * near its own side, or at x 240 from the middle.
	 */
	private void dropAt(float posX, float posY) {

		reset();
		setLevel(1);

		setCenter(posX, posY);
		if (posX < 200) {
			targetX = GameState.randomRange(120, 200);
		} else if (posX > 300) {
			targetX = GameState.randomRange(280, 360);
		} else {
			targetX = 240;
		}

		targetY = 435;

		moveTowards(posX, posY, targetX, targetY);

		// Split children carry pendingReset, so their first drop restores full scale, full table
		// hp and a clear shot timer.
		if (pendingReset) {
			pendingReset = false;
			scaleFactor = 1;
			maxHp = GameState.maxHps[getTypeId() - 1];
			setLives(maxHp);
			shotTimer = 0;
		}

		if (armed) respawnTimer = 100;

		if (rotating) rotationStep = 1;
	}

	/**
	 * The bar is 39 px long, filled in proportion to lives. Caps are drawn at both ends and 1 px
	 * pieces fill the middle. For example, 50 of 100 lives gives 19.5, drawn as the left caps plus
	 * 14 middle pixels. Any positive value below 1 is raised to 1 so a sliver shows.
	 */
	private void drawHealthBar(Canvas canvas, Paint paint) {

		float x = getCenterX() - 16;
		float y = getY() - 8;

		canvas.drawBitmap(Assets.healthBar[0], x - 4, y, paint);

		float healthRatio = lives * 39f / maxHp;

		if (healthRatio > 0 && healthRatio < 1) healthRatio = 1;
		if (healthRatio >= 1) canvas.drawBitmap(Assets.healthBar[1], x - 3, y, paint);
		if (healthRatio >= 2) canvas.drawBitmap(Assets.healthBar[2], x - 2, y, paint);
		if (healthRatio >= 3) canvas.drawBitmap(Assets.healthBar[3], x - 1, y, paint);
		if (healthRatio >= 4) {
			int j2Range = (int) healthRatio - 5;
			for (int h = 0; h < j2Range; h++) {
				canvas.drawBitmap(Assets.healthBar[4], h + x, y, paint);
			}
		}

		if (healthRatio >= 37) canvas.drawBitmap(Assets.healthBar[3], 33 + x, y, paint);
		if (healthRatio >= 38) canvas.drawBitmap(Assets.healthBar[2], 34 + x, y, paint);
		if (healthRatio >= 39) canvas.drawBitmap(Assets.healthBar[1], 35 + x, y, paint);
	}

	private void drawAura(Canvas canvas, Paint paint) {
		if (immune) {
			// Alpha steps down by 25 over each 11 ticks of getMark, from 255 to 5. Aura-slowed
			// sprites instead blink on 5 of every 10 ticks.
			paint.setAlpha(255 - (getMark() % 11) * 25);
			canvas.drawBitmap(Assets.tuj3, getX() + auraOffsetX, getY() + auraOffsetY, paint);
			paint.setAlpha(255);
		} else if (immuneTimer > 0 && (getMark() % 10) < 5) {
			canvas.drawBitmap(Assets.tuj4, getX() + auraOffsetX, getY() + auraOffsetY, paint);
		}
	}

	/**
	 * True when the point is within 60 px of anchors 0, 1 or 2 of any level-6 monster or of its
	 * linked monsters.
	 */
	private boolean hitsPlatform(float x1, float y1) {
		for (int i = 0; i <= 2; i++) {
			for (int m = 0, size = screen.bulletList.size(); m < size; m++) {
				if (touchAngle((Monster) screen.bulletList.get(m), i, x1, y1) >= 0) {
					return true;
				}
				if (((Monster) screen.bulletList.get(m)).hasLeftLinks() && ((Monster) screen.bulletList.get(m)).getLeftLinks() != null) {
					int tempSize = ((Monster) screen.bulletList.get(m)).getLeftLinks().length;
					for (int m2 = 0; m2 < tempSize; m2++) {
						if (touchAngle(((Monster) screen.bulletList.get(m)).getLeftLinks()[m2], i, x1, y1) >= 0) {
							return true;
						}
					}
				}
				if (((Monster) screen.bulletList.get(m)).hasRightLinks() && ((Monster) screen.bulletList.get(m)).getRightLinks() != null) {
					int tempSize = ((Monster) screen.bulletList.get(m)).getRightLinks().length;
					for (int m2 = 0; m2 < tempSize; m2++) {
						if (touchAngle(((Monster) screen.bulletList.get(m)).getRightLinks()[m2], i, x1, y1) >= 0) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	private void moveAndAnimate(float x1, float y1) {
		translate(x1, y1);
		advanceFrame();
	}

	/**
	 * Out frames are drawn at the sprite and in frames at the destination, both shifted by the
	 * teleport offsets.
	 */
	private void drawTeleport(Canvas canvas, Paint paint) {

		if (teleportOutFrame >= 0) {
			canvas.drawBitmap(Assets.ene4Parts[teleportOutFrame], getX() + teleportOffsetX, getY() + teleportOffsetY, paint);
		}

		if (teleportInFrame >= 0) {
			canvas.drawBitmap(Assets.ene4Parts[teleportInFrame], teleportX + teleportOffsetX, teleportY + teleportOffsetY, paint);
		}
	}

	private void startCarried(float x, float y) {
		setCenter(x, y);
		setLevel(9);
		fallScale = .7f;
		hitLeft = rangeMin;
	}

	private void drawBubble(Canvas canvas, Paint paint) {
		if (bubbleIndex >= 0 && bubbleIndex < 5) {
			canvas.drawBitmap(Assets.ene8Parts[bubbleIndex], getX() - 35, getY() - 24, paint);
		}
	}

	/**
	 * No shots are drawn in the teleport, split or locked phases. Each active slot's star is
	 * centred on the sprite centre plus its offset.
	 */
	private void drawBullets(Canvas canvas, Paint paint) {

		int level = getLevel();
		if (getLevel() == 12 || level == 13 || level == 15 || level == 14 || level == 16) {
			return;
		}

		for (int i = 0; i < bulletCount; i++) {
			if (bulletTimers[i] > 0) {
				int o = i << 1;
				int w = Assets.starParts[bulletKinds[i]].getWidth() / 2;
				int h = Assets.starParts[bulletKinds[i]].getHeight() / 2;
				canvas.drawBitmap(Assets.starParts[bulletKinds[i]], getCenterX() + bulletOffsets[o] - w, bulletOffsets[o + 1] + getCenterY() - h, paint);
			}
		}
	}

	/**
	 * Drops up to three hidden skill actors of the given type from pairs 6, 3 and 0 of
	 * followerCoords.
	 */
	private void spawnFollowers(int num) {
		int index = 2;
		for (int i = 0; i < screen.skillActors.size(); i++) {
			if (!((PlayerSprite) screen.skillActors.get(i)).isVisible() && ((PlayerSprite) screen.skillActors.get(i)).getTypeId() == num) {
				((PlayerSprite) screen.skillActors.get(i)).dropAt(
						followerCoords[(index * 3) << 1],
						followerCoords[((index * 3) << 1) + 1]);
				index--;
				if (index < 0) {
					return;
				}
			}
		}
	}

	private void drawSpin(Canvas canvas, Paint paint) {
		if (spinVisible) {
			spinRect.offsetTo(getCenterX() - 63, getCenterY() - 70);
			canvas.drawBitmap(Assets.boss2, spinFrames[frameIndex], spinRect, paint);
		}
	}

	/**
	 * Called with the current level for locked sprites: 15 plays the charge frames, then becomes
	 * 14 with 700 lives and a smaller body. 14 falls to the ground and after 100 ticks becomes 16.
	 * 16 plays the fire frames, then returns to flight with full lives and its home size. Any
	 * other level only loops the lock effect.
	 */
	private void updateLockedState(int num) {

		zapNearby();

		if (num == 14) {
			sparkFrame++;
			if (sparkFrame >= sparkFrames) {
				sparkFrame = 0;
			}
			if (lockedTicks >= 100) {
				setLevel(16);
				lockedTicks = 0;
				fireFrame = 0;
			} else {
				velY += 2;
				translate(0, velY);
				if (getCenterY() >= getGroundY()) {
					setCenter(getCenterX(), getGroundY());
				}
				lockedTicks++;
			}
		} else if (num == 15) {
			chargeFrame++;
			if (chargeFrame >= chargeFrames) {
				lives = 700;
				sparkFrame = 0;
				setLevel(14);
				lockedTicks = 0;
				setSize(30, 48);
				setHitRect(3, 3, 25, 34);
				velY = 0;
			}
		} else if (num == 16) {
			fireFrame++;
			if (fireFrame >= fireFrames) {
				setLives(maxHp);
				setLevel(1);
				translate(-5, -165);
				setSize(40, 34);
				setHitRect(homeX, homeY, homeW, homeH);
				moveTowards(getCenterX(), getCenterY(), GameState.randomRange(100, 370), 435);
			}
		} else {
			lockFrame++;
			if (lockFrame >= lockFrames) {
				lockFrame = 0;
			}
		}
	}

	/**
	 * Draws the body with the head in front for frames 3 and up and behind it below 3, the same
	 * layering draw uses.
	 */
	private void drawDriving(Canvas canvas, Paint paint) {
		if (driving && frame < 3) {
			canvas.drawBitmap(frontBitmap, headRects[frame], getRectTop(), paint);
		}
		canvas.drawBitmap(bodyBitmap, bodyRects[bodyFrame], getRectMain(), paint);
		if (driving && frame >= 3) {
			canvas.drawBitmap(frontBitmap, headRects[frame], getRectTop(), paint);
		}
	}

	/**
	 * Draws recoilStep shrinking, fading copies spread back along the recoil, then removes one
	 * step per draw. With 3 steps the offsets are 6, 3 and 1 recoil units times 0.8, with alphas
	 * 150, 180 and 210. The sprite is moved for each copy and moved back at once, so its position
	 * is unchanged afterwards.
	 */
	private void drawTrail(Canvas canvas, Paint paint) {

		if (driving && recoilStep > 0) {
			int currentStep = 0;
			for (int i = recoilStep; i >= 1; i--) {
				currentStep += i;
			}
			for (int i = recoilStep; i >= 1; i--) {
				float tempX = recoilX * currentStep * .8f;
				float tempY = recoilY * currentStep * .8f;
				currentStep -= i;

				translate(tempX, tempY);

				shadowPaint.setAlpha((8 - i) * 30);
				float newScale = (10 - i * .4f) / 10;

				GameState.matrix.setScale(newScale, newScale, getCenterX(), getCenterY());
				canvas.setMatrix(GameState.matrix);

				drawDriving(canvas, shadowPaint);

				canvas.setMatrix(null);

				translate(-tempX, -tempY);
			}
			recoilStep--;
		}
	}

	private void drawPickup(Canvas canvas, Paint paint) {
		if (pickupKind == 1) {
			canvas.drawBitmap(Assets.shootParts[0], getCenterX() - 21, getY() - 2, paint);
		}
	}

	private void drawBubbleIcon(Canvas canvas, Paint paint) {
		if (bubbleShown) {
			canvas.drawBitmap(Assets.birdDian, getCenterX() - 15, getCenterY() - 26, paint);
		}
	}

	public void showBubble() {
		bubbleShown = true;
	}

	/**
	 * deathTimer 1 hides the sprite on the next update, one tick sooner than kill.
	 */
	public void capture() {
		for (int i2 = 0, size2 = screen.effectList.size(); i2 < size2; i2++) {
			if (!((Burst) screen.effectList.get(i2)).isVisible() && ((Burst) screen.effectList.get(i2)).getTypeId() == 47) {
				((Burst) screen.effectList.get(i2)).setCenter(getCenterX() - 20, getCenterY() - 20);
				((Burst) screen.effectList.get(i2)).updateRects();
				break;
			}
		}

		setLevel(10);

		deathTimer = 1;
		GameState.coins += coinReward;
	}

	public void hideBubble() {
		bubbleShown = false;
	}

	public boolean isBubbleShown() {
		return bubbleShown;
	}

	/**
	 * Level 1 movement. The sprite holds still while lifting a carried sprite. It lands, switching
	 * to level 7, when its fully stretched feet plus 4 reach groundY sampled at getX().
	 */
	protected void updateAirborne() {

		advanceFrame();

		float tempX = velX;
		float tempY = velY;
		if (!immune && immuneTimer > 0) {
			tempX = tempX * auraSpeedRatio;
			tempY = tempY * auraSpeedRatio;
		}

		if (boostTimer > 0) {
			tempX = tempX * speedBoost;
			tempY = tempY * speedBoost;
		}

		if (!lifting) translate(tempX, tempY);
		if (getY() + rangeMax + feetOffset + 4 >= groundY(getX())) {
			setPosition(getX(), groundY(getX()) - rangeMax - feetOffset - 4);
			setLevel(7);
			if (rotating && rotationStep > 0) rotationStep--;
			frame = fallFrames[0];
		}
	}

	/**
	 * Level 7 slides at half speed while the legs stretch 2 px per tick. It stands in level 5 once
	 * the feet touch the ground.
	 */
	protected void updateLanding() {
		frameCounter++;
		if (frameCounter >= fallFrames.length) frameCounter = 0;
		frame = fallFrames[frameCounter];

		translate(velX * .5f, velY * .5f);

		if (hitLeft < rangeMax) {
			hitLeft += 2;
			if (hitLeft > rangeMax) hitLeft = rangeMax;
		}
		if (getY() + hitLeft + feetOffset >= getGroundY()) {
			setPosition(getX(), getGroundY() - hitLeft - feetOffset);
			setLevel(5);
			frame = 3;
			frameTimer = 0;
			cycleIndex = 0;
		}
	}

	/**
	 * Within two ticks of setDropCooldown nothing drops. Without splitDrop one still stone drops,
	 * moved to the cliff x only when the sprite is within ±3 px of a cliff. With splitDrop two
	 * stones fly up and out at (±3, -5).
	 */
	protected void dropStones() {

		if (dropCooldown <= 0) {

			if (!splitDrop) {

				for (int i = 0, size = screen.hitBoxes.length; i < size; i++) {
					if (!screen.hitBoxes[i].isVisible()) {
						screen.hitBoxes[i].setTypeId(stoneType);
						screen.hitBoxes[i].activate();

						if (getCenterX() >= leftLimitX - 3 && getCenterX() <= leftLimitX + 3) {
							screen.hitBoxes[i].setCenter(leftLimitX, getCenterY());
						} else if (getCenterX() >= rightLimitX - 3 && getCenterX() <= rightLimitX + 3) {
							screen.hitBoxes[i].setCenter(rightLimitX, getCenterY());
						}

						if (shooter && getTypeId() == 5) {
							screen.hitBoxes[i].translate(0, 15);
						}

						screen.hitBoxes[i].setVelocity(0, 0);
						return;
					}
				}
				return;
			}
			int stoneCount = 0;
			for (int i = 0, size = screen.hitBoxes.length; i < size; i++) {
				if (!screen.hitBoxes[i].isVisible()) {
					screen.hitBoxes[i].setTypeId(stoneType);
					screen.hitBoxes[i].activate();
					screen.hitBoxes[i].setCenter(getCenterX(), getCenterY());

					if (stoneCount == 0) screen.hitBoxes[i].setVelocity(3, -5);
					else if (stoneCount == 1) screen.hitBoxes[i].setVelocity(-3, -5);
					stoneCount++;
					stoneCount = (byte) stoneCount;
					if (stoneCount == 2) return;
				}
			}
		}
	}

	protected void spawnSplash() {
		for (int i = 0, size2 = screen.ringActors.length; i < size2; i++) {
			if (!screen.ringActors[i].isVisible()) {
				screen.ringActors[i].setCenter(getCenterX(), getCenterY());
				screen.ringActors[i].updateRects();
				break;
			}
		}
		SoundManager.playSound(15);
	}

	/**
	 * After 20 standing ticks, standing at the right cliff plays the cliff attack and anywhere
	 * else starts the move for the current cycleIndex. Jumpers always hop.
	 */
	protected void updateGrounded() {
		frameTimer++;
		if (frameTimer >= 20) {
			if (!jumper) {
				if (cycleIndex == 0) {
					if ((getCenterX() >= leftLimitX - 2 && getCenterX() <= leftLimitX + 2) || (getCenterX() >= rightLimitX - 2 && getCenterX() <= rightLimitX + 2)) {
						updateSpin();
					} else {
						startDash();
					}
				} else if (cycleIndex == 1) {
					if ((direction == -1 && getCenterX() >= leftLimitX - 2 && getCenterX() <= leftLimitX + 2)
							|| (direction == 1 && getCenterX() >= rightLimitX - 2 && getCenterX() <= rightLimitX + 2)) {
						updateSpin();
					} else {
						startDashAlt();
					}
				} else {
					startWander();
				}
			} else {
				startJump();
			}
		}
	}

	protected boolean isJumping() {
		return jumpTimer > 30;
	}

	protected void resetBlink() {
		blinkTimer = 6;
	}

	/**
	 * Blinks by showing body frame 1 from 4 ticks to 1 tick before the timer ends, unless hurt,
	 * attacking or taking off, then waits 6 to 100 ticks for the next blink.
	 */
	protected void updateBlink() {
		if (blinkTimer > 0) {
			blinkTimer--;
			if (!isHurt() && !isJumping() && getLevel() != 22) {
				if (blinkTimer == 4) bodyFrame = 1;
				else if (blinkTimer == 1) {
					bodyFrame = 0;
				}
			}

			if (blinkTimer == 0) {
				blinkTimer = GameState.randomRange(6, 100);
			}
		}
	}

	/**
	 * Level 6 phases: 0 shortens the legs, 1 snaps to the target height when the feet are below
	 * it, 2 flies the arc with stretched legs, 3 snaps at the end, 4 and 5 squash and stretch by 4
	 * px, and 6 stands.
	 */
	public void updateJump() {

		frameCounter++;
		if (frameCounter >= climbFrames.length) frameCounter = 0;
		frame = climbFrames[frameCounter];

		tick++;

		switch (phase) {
		case 0: {
			float oldY2 = hitLeft;
			hitLeft -= 1;
			if (hitLeft <= rangeMin) {
				hitLeft = rangeMin;
				if (getFeetY() > targetY2) {
					phase = 1;
				} else {
					phase = 2;
				}
			}
			translate(0, oldY2 - hitLeft);
			break;
		}
		case 1:
			hitLeft = rangeMax;
			setFeetPosition(getFootX(), targetY2);
			phase = 2;
			break;
		case 2:
			hitLeft = rangeMax;
			translate(stepVy, startVy);

			// The arc ends when the vertical speed equals the negated start speed, after 2h + 1
			// moves, and the feet are then put on targetY2.
			if (startVy == -stepVyInc) {
				if (getFeetY() < targetY2) {
					phase = 3;
					break;
				}
				setFeetPosition(getFootX(), targetY2);
				phase = 4;
				break;
			}
			startVy += gravity;
			break;
		case 3:
			setFeetPosition(getFootX(), targetY2);
			phase = 4;
			break;
		case 4: {
			float old = hitLeft;
			hitLeft -= 4;
			if (hitLeft <= rangeMin) {
				hitLeft = rangeMin;
				phase = 5;
			}
			translate(0, old - hitLeft);
			break;
		}
		case 5: {
			float old2 = hitLeft;
			hitLeft += 4;
			if (hitLeft >= rangeMax) {
				hitLeft = rangeMax;
				phase = 6;
			}
			translate(0, old2 - hitLeft);
			break;
		}
		case 6:
			frame = 3;
			if (getTypeId() == 17) frame = 0;
			frameTimer = 0;
			setLevel(5);
			break;
		default:
			break;
		}
	}

	/**
	 * When deathTimer reaches 0 the kill is counted and the sprite hides. Achievement 19 is
	 * granted once total plus round kills pass 50000.
	 */
	protected void updateDeath() {
		if (deathTimer > 0) {
			deathTimer--;
			if (deathTimer == 0) {
				GameState.roundKills++;

				if (GameState.totalKills + GameState.roundKills > 50000 && GameState.achievements[19] <= 0) {
					screen.reachAchievement(19);
					GameState.save();
				}

				setVisible(false);
				if (getTypeId() == 15 && screen.boss != null) {
					screen.boss.updateRects();
					screen.boss.setCenter(getCenterX(), getCenterY());
				}
			}
		}
	}

	protected void spawnDeathEffect() {
		for (int i2 = 0, size2 = screen.effectList.size(); i2 < size2; i2++) {
			if (!((Burst) screen.effectList.get(i2)).isVisible() && ((Burst) screen.effectList.get(i2)).getTypeId() == depth) {
				((Burst) screen.effectList.get(i2)).setCenter(getCenterX() - 20, getCenterY() - 20);
				((Burst) screen.effectList.get(i2)).updateRects();
				break;
			}
		}
	}

	protected float getGroundY() {
		return groundY(getCenterX());
	}

	/**
	 * Shows the hurt body for 10 ticks. tickLock uses that window to trigger teleports and splits.
	 */
	public void startHurt() {
		if (!jumper && getLevel() != 22) {
			lockTimer = 10;
			bodyFrame = 2;
		}
	}

	/**
	 * At 7 ticks left a teleporter teleports, unless it is standing mid cliff attack. At 6 a
	 * shooter of scale 0.8 or more starts splitting. Both need input unlocked and the screen timer
	 * still running, and both end the hurt pose.
	 */
	protected void tickLock() {
		if (lockTimer > 0) {
			lockTimer--;

			if (!inputLocked && !screen.timerDone) {
				if (canTeleport && lockTimer == 7) {
					if (getLevel() == 5 && jumpTimer > 0 && frameTimer >= 20) {
						return;
					}
					launchProjectile();
					lockTimer = 0;
					bodyFrame = 0;
					return;
				}
				if (shooter && lockTimer == 6 && scaleFactor >= .8f) {
					startCharge();
					lockTimer = 0;
					bodyFrame = 0;
					return;
				}
			}

			if (lockTimer == 0) {
				bodyFrame = 0;
			}
		}
	}

	/**
	 * Alive sprites, except locked ones in level 14, stop and shorten their legs to start the
	 * level 22 fall and rise. A carried sprite is dropped.
	 */
	public void startTakeoff() {
		if (lives > 0 && (!locked || (locked && getLevel() != 14))) {
			setLevel(22);
			frameTimer = 0;
			jumpTimer = 0;
			riseTime = 0;
			bodyFrame = 1;
			frame = 3;
			if (jumper) frame = 0;
			hitLeft = rangeMin;
			velY = 0;
			velX = 0;
			lockTimer = 0;

			if (carrying && carriedSprite != null) {
				carriedSprite = null;
			}
		}
	}

	public void setDropCooldown() {
		dropCooldown = 2;
	}

	public void aimAtTarget() {
		moveTowards(getCenterX(), getCenterY(), targetX, targetY);
	}

	/**
	 * Each call renews three ticks of freeze. frozenLevel is saved only on the first call, so
	 * repeated freezes do not store 25.
	 */
	public void freeze() {
		freezeTimer = 3;
		if (getLevel() != 25) {
			frozenLevel = getLevel();
			setLevel(25);
		}
	}

	public boolean isHurt() {
		return lockTimer > 0;
	}

	protected void hitByAura() {
		immuneTimer = 2;
	}

	public boolean isImmune() {
		return immune;
	}

	public void lockInput() {
		inputLocked = true;
	}

	/**
	 * Starts above the screen at y -30 and aims at ground y 435. Riders start from a fixed column
	 * per variantId, and ghosts start between the cliffs and head for the far screen edge. The
	 * rest resets per-feature state.
	 */
	public void spawn() {
		reset();
		setLevel(1);

		startX = GameState.randomRange(-20, 500);
		targetX = GameState.randomRange(100, 370);
		if (getTypeId() == 11) {
			targetX = GameState.randomRange(160, 320);
		}
		targetY = 435;

		if (riding) {
			if (variantId == 0) {
				startX = 240;
				targetX = GameState.randomInt(10) + 235;
			} else if (variantId == 1) {
				startX = 340;
				targetX = 300;
			} else if (variantId == 2) {
				startX = 140;
				targetX = 180;
			}
		}

		if (ghost) {
			startX = GameState.randomRange((int) leftLimitX + 30, (int) rightLimitX - 30);
			if (startX > 240) {
				targetX = 0;
			} else {
				targetX = 480;
			}
		}

		moveTowards(startX, -30, targetX, targetY);
		setCenter(startX, -30);

		if (armed) {
			respawnTimer = 100;
		}

		immuneTimer = 0;

		if (carrying) {
			carryFrames = 0;
			lifting = false;
			carriedSprite = null;

			turnPhase = 2;
			switchFrame = 50;
		}

		if (riding) {
			recoverTimer = 0;
			combo = 0;
		}

		if (rotating) {
			rotationStep = 1;
		}

		if (locked) lockFrame = 0;

		if (ghost) {
			flipTimer = 0;
		}

		if (bouncing) {
			bubbleIndex = -1;
		}

		if (driving) {
			resetSequence();
		}
	}

	public void spawnScaled(float sx, float sy, float pSize) {
		reset();
		setLevel(1);
		// A child spawned at y 385 or lower falls straight down, while one above it aims at a
		// random ground x.
		moveTowards(sx, sy, sy < 385 ? GameState.randomRange(100, 370) : sx, 435);
		setCenter(sx, sy);

		setScaled(true, pSize);
	}

	/**
	 * On the first call id must be 0 or 1, or wingLeft is still null at the getHeight call.
	 * Offsets are shifted by 25 like in setAnimation, so both use the same origin.
	 */
	public void setBounds(int id, float maxY, float minY, float leftX, float rightX) {
		kind = id;
		if (id == 0) {
			wingLeft = Assets.enemyLeg;
			wingRight = Assets.enemyLegMirror;
		} else if (id == 1) {
			wingLeft = Assets.xianhe3;
			wingRight = Assets.xianhe3Mirror;
		}
		feetOffset = wingLeft.getHeight();
		rangeMax = maxY - 25;
		rangeMin = minY - 25;
		leftImageX = leftX - 25;
		rightImageX = rightX - 25;
	}

	/**
	 * Slices the body sheet into frame1 equal columns and the head sheet into frame2. Head offsets
	 * are shifted by 25, like setBounds. The back head uses the mirrored frame index, so with 4
	 * frames frame 1 shows frame 2.
	 */
	public void setAnimation(Bitmap pBodyImage, int frame1, Bitmap pHeadImageLeft, Bitmap pHeadImageRight, int frame2, float px, float py, float flX, float fy) {

		bodyBitmap = pBodyImage;
		frontBitmap = pHeadImageLeft;
		backBitmap = pHeadImageRight;
		headFrames = frame2;

		int frameWidth = pBodyImage.getWidth() / frame1;
		int frameHeight = pBodyImage.getHeight();
		bodyRects = new Rect[frame1];
		for (int i = 0; i < frame1; i++) {
			bodyRects[i] = new Rect(frameWidth * i, 0, frameWidth * (i + 1), frameHeight);
		}

		setRect(new RectF(bodyRects[0]));

		int headWidth = pHeadImageLeft.getWidth() / frame2;
		int headHeight = pHeadImageLeft.getHeight();
		headRects = new Rect[frame2];
		for (int i = 0; i < frame2; i++) {
			headRects[i] = new Rect(headWidth * i, 0, headWidth * (i + 1), headHeight);
		}

		RectF bodyRect = new RectF(headRects[0]);
		bodyRect.offsetTo(px - 25, py - 25);
		setRectTop(bodyRect);
		bodyRect.offsetTo(flX - 25, fy - 25);
		setRectBottom(bodyRect);
	}

	public void draw(Canvas pScreen, Paint pPaint) {

		if (!isVisible()) return;

		// Scaled sprites are drawn with a matrix around the feet point, reset at the end.
		if (pendingReset) {
			GameState.matrix.setScale(scaleFactor, scaleFactor, getCenterX(), getY() + hitLeft + feetOffset);
			pScreen.setMatrix(GameState.matrix);
		}

		int level = getLevel();

		if (level == 12) {
			drawTeleport(pScreen, pPaint);
		} else if (level == 13) {
			drawShot(pScreen, pPaint);
		} else if (level == 15) {
			pScreen.drawBitmap(Assets.fhPartsC[chargeFrame], getX() - 18, getY() - 94, pPaint);
		} else if (level == 14) {
			pScreen.drawBitmap(Assets.fhPartsB[sparkFrame], getX() + 13, getY() + 18, pPaint);
		} else if (level == 16) {
			pScreen.drawBitmap(Assets.fhPartsD[fireFrame], getX() - 27, getY() - 164, pPaint);
		} else if (flashTimer > 0 && flashTimer % 4 < 2) {
			GameState.matrix.setScale(scaleX * 1.1f, scaleY * 1.1f, getCenterX(), getCenterY());
			pScreen.setMatrix(GameState.matrix);
			pScreen.drawBitmap(Assets.fart, getCenterX() - 80, getCenterY() - 75, pPaint);
			pScreen.setMatrix(null);
		} else {

			if (level == 24) {
				GameState.matrix.setScale(fallScale, fallScale, getCenterX(), getCenterY());
				pScreen.setMatrix(GameState.matrix);
			}

			if (locked) {
				pScreen.drawBitmap(Assets.fhPartsA[lockFrame], getX() + 3, getY() - 27, pPaint);
			}

			if (bouncing) drawBubble(pScreen, pPaint);

			if (rotating && rotationStep > 0 && level == 1) {
				GameState.matrix.setRotate(angle, getX() + diveA, getY() + diveC);
				pScreen.setMatrix(GameState.matrix);
				pScreen.drawBitmap(Assets.ene5Alt, getX() + 3, getY() - 50, pPaint);
				pScreen.setMatrix(null);
			}

			// Driving sprites draw the head behind the body below frame 3 and in front of it from
			// frame 3 on. Recovering riders show their ene10PartsB frames in place of heads.
			if (driving) {
				drawTrail(pScreen, pPaint);

				if (frame < 3)
				pScreen.drawBitmap(frontBitmap, headRects[frame], getRectTop(), pPaint);
			} else if (riding && level == 11) {

				pScreen.drawBitmap(Assets.ene10PartsB[frame + 4], getX() - 16, getY() + 14, pPaint);
				pScreen.drawBitmap(Assets.ene10PartsB[frame], getX() + 50, getY() + 14, pPaint);

			} else {
				pScreen.drawBitmap(frontBitmap, headRects[frame], getRectTop(), pPaint);
				pScreen.drawBitmap(backBitmap, headRects[headFrames - 1 - frame], getRectBottom(), pPaint);
			}

			if (!driving) {
				drawWings(pScreen, pPaint);
			}

			pScreen.drawBitmap(bodyBitmap, bodyRects[bodyFrame], getRectMain(), pPaint);

			if (bodyFrame != 2 && getTypeId() == 10) {
				drawVariant(pScreen, pPaint);
			}

			if (driving && frame >= 3) {
				pScreen.drawBitmap(frontBitmap, headRects[frame], getRectTop(), pPaint);
			}

			drawAura(pScreen, pPaint);

			// On difficulty 4 only the pickup marker is drawn. Otherwise the carried sprite,
			// takeoff soot, health bar and bubble icon are drawn, with the first three left out
			// during the intro.
			if (screen != null && screen.getDifficulty() == 4) {
				drawPickup(pScreen, pPaint);
			} else {
				if (level != 30) {
					if (carrying && carriedSprite != null) {
						carriedSprite.drawCarried(pScreen, pPaint);
						pScreen.drawBitmap(Assets.ene9Alt2, getX() + 9, getY() + 28, pPaint);
					}
					if (level == 22) {
						pScreen.drawBitmap(Assets.sootParts[takeoffFrame], getX() + takeoffOffsetX, getY() + takeoffOffsetY, pPaint);
					}
					drawHealthBar(pScreen, pPaint);
				}
				drawBubbleIcon(pScreen, pPaint);
			}

			if (driving) {
				drawSpin(pScreen, pPaint);
			}

			drawZap(pScreen, pPaint);

			if (level == 24) pScreen.setMatrix(null);
		}

		drawExtra(pScreen, pPaint);
		drawBullets(pScreen, pPaint);

		if (pendingReset) pScreen.setMatrix(null);

		drawOverlay(pScreen, pPaint);
	}

	public void setScaled(boolean scaled, float pNewScaleValue) {
		pendingReset = scaled;
		scaleFactor = pNewScaleValue;
	}

	public void setShooter(boolean enabled, float delay,
			float imageX, float imageY, float x1, float y1, float x2, float y2) {
		shooter = enabled;
		shotDelay = delay;
		shotImageX = imageX;
		shotImageY = imageY;
		shotX1 = x1;
		shotY1 = y1;
		shotX2 = x2;
		shotY2 = y2;
	}

	public void setImmune(boolean imm, int radius) {
		immune = imm;
		immuneRadiusSq = radius * radius;
	}

	public void setTeleport(boolean pEnabled, int frames, int offsetX, int offsetY) {
		canTeleport = pEnabled;
		teleportFrames = frames;
		teleportOffsetX = offsetX;
		teleportOffsetY = offsetY;
	}

	public void setLocked(boolean lock, int lockFrames,
			int sparkFrames, int chargeFrames, int fireFrames) {
		locked = lock;
		this.lockFrames = lockFrames;
		this.sparkFrames = sparkFrames;
		this.chargeFrames = chargeFrames;
		this.fireFrames = fireFrames;
	}

	/**
	 * Starts the 15-tick flash and leaves death to updateDamageDelay. The result tells whether a
	 * plain sprite will die from this hit.
	 */
	public boolean applyHit(int pLoss) {
		flashTimer = 15;
		lives -= pLoss;
		return lives <= 0 && !riding && !locked;
	}

	/**
	 * Does nothing on hidden sprites. Otherwise it starts level 10 for two ticks and pays the
	 * reward: 45 on difficulty 2, otherwise coinReward, scaled by scaleFactor for shooters, so 10
	 * at 0.8 pays 8.
	 */
	public void kill() {
		if (isVisible()) {
			if (getLevel() == 22 && riseTime < 50) {
				screen.spawnEnemy(20);
			}

			SoundManager.playSoundWithVolume(7, getCenterY() / 700f + .3f);

			spawnDeathEffect();

			setLevel(10);

			deathTimer = 2;

			if (screen.getDifficulty() == 2) {
				GameState.coins += 45;
			} else {
				int reward = coinReward;
				GameState.coins = (shooter ? (int) (reward * scaleFactor) : reward) + GameState.coins;
			}
		}
	}

	/**
	 * Costs 100 lives. On death it pays maxHp/100×50 with integer division, so 250 hp pays 100,
	 * plus half again while the special item is active. Pickup and partner bonuses follow, and for
	 * any sprite without pickup kind 1 the player's forceLaunch is called.
	 */
	public void hitBySpecial() {

		lives -= 100;
		if (lives > 0) {
			startHurt();
			int rand = GameState.randomRange(3, 7);
			SoundManager.playSoundWithVolume(rand == 7 ? 8 : rand, .8f);
		} else {
			SoundManager.playSoundWithVolume(7, getCenterY() / 700f + .3f);
			spawnDeathEffect();
			setLevel(10);
			deathTimer = 2;

			GameScreen3 gameScreen = (GameScreen3) screen;
			boolean sell;
			if (gameScreen.specialItem != null && gameScreen.specialItem.isActive()) {
				sell = true;
			} else {
				sell = false;
			}

			GameState.coins += maxHp / 100 * 50;
			if (sell) {
				GameState.coins += maxHp / 100 * 50 / 2;
				GameScreen3.comboCount++;
			}

			if (pickupKind == 1) {
				GameScreen3.ammo += bonus;
				GameScreen3.bonusSpawn = false;
				GameState.coins += 3;
				gameScreen.startCooldown();
			} else {
				if (pickupKind == 2) {
					if (partner != null) {
						partner.updateHitRect();
					}

					if (sell) {
						GameState.coins += 500;
					} else {
						GameState.coins += 17;
					}
				}
				screen.player.forceLaunch();
			}
		}
	}

	/**
	 * Pads the sprite rect by 15 px, or 30 on difficulty 4. Every call overwrites and returns the
	 * same RectF.
	 */
	public RectF getTouchRect() {
		int radius = 15;
		if (screen.getDifficulty() == 4) {
			radius = 30;
		}
		hitRect.set(getRect().left - radius, getRect().top - radius, getRect().right + radius, radius + getRect().bottom);
		return hitRect;
	}

	public int getLives() {
		return lives;
	}

	// The strength that picks the board's hint after a defeat: the sprite's full health.
	public int priority() {
		return maxHp;
	}

	public float getFeetY() {
		return getY() + hitLeft + feetOffset;
	}

	public float getFootX() {
		return getCenterX();
	}

	public int formationWidth() {
		return step;
	}

	public int getOwner() {
		return owner;
	}

	public int getCombo() {
		return combo;
	}

	public boolean usesFormation() {
		return riding;
	}

	public boolean needsBurst() {
		return carrying;
	}

	public boolean needsGuard() {
		return armed;
	}

	public boolean needsHoming() {
		return shooter;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public boolean isProtected() {
		return locked;
	}

	public void charge() {
		chargeTimer = 2;
	}

	public boolean isDriving() {
		return driving;
	}

	public boolean isCharged() {
		return chargeTimer > 0;
	}

	/**
	 * Starts level 24 after a carrier's release. reset makes the sprite visible again.
	 */
	public void startDescend() {
		reset();
		setLevel(24);
		dropFrames = 0;
	}

	public void setPositions(float x, float y, float w, float h) {
		setHitRect(x, y, w, h);
		homeX = x;
		homeY = y;
		homeW = w;
		homeH = h;
	}

	public void setFormationColumn(int variantId) {
		this.variantId = variantId;
	}

	public void setArmed(boolean armed) {
		this.armed = armed;
	}

	public void startIntro() {
		reset();
		setLevel(30);
		pendingReset = true;
		scaleFactor = .5f;
	}

	/**
	 * Lasts two ticks, so callers must renew it every tick. 150 uninterrupted ticks show
	 * bonus label 19.
	 */
	public void boostSpeed(float speedBoost) {
		boostTimer = 2;
		this.speedBoost = speedBoost;
	}

	public void setCarrying(boolean carrying) {
		this.carrying = carrying;
	}

	/**
	 * Returns true only when a plain sprite dies and is killed. Riders, locked sprites and
	 * survivors return false. hitTicks starts at the first hit, and a kill within 25 ticks of it
	 * calls spawnEnemy(29).
	 */
	@Override
	public boolean applyDamage(int damage) {
		boolean result = true;
		if (lives > 0) {
			// Calls spawnEnemy(27) when a plain sprite with at least one life left is killed mid
			// attack (body frame 3).
			if (lives <= damage && !riding && !locked && bodyFrame == 3) {
				screen.spawnEnemy(27);
			}
			startHurt();
			startFlash();
			// hitTicks starts at the first damaging hit and counts up each update. A kill within
			// 25 ticks of it shows bonus label 29.
			if (damage > 0 && hitTicks <= 0) {
				hitTicks = 1;
			}
			inputLocked = false;
		}
		lives -= damage;
		if (damage > 0 && driving) {
			shakeFlag = false;
		}
		if (lives <= 0) {
			lives = 0;
			if (riding) {
				int count = 0;
				for (int ib = 0, size = screen.attackActors.length; ib < size; ib++) {
					if (screen.attackActors[ib].riding && screen.attackActors[ib].getOwner() == owner && owner >= 0 && screen.attackActors[ib].isVisible()) {
						count++;
					}
				}
				if (combo < count) {
					enterRecovery();
				}
				for (int ib = 0, size = screen.attackActors.length; ib < size; ib++) {
					if (screen.attackActors[ib].riding && screen.attackActors[ib].getOwner() == owner && owner >= 0) {
						screen.attackActors[ib].setCombo(screen.attackActors[ib].getCombo() + 1);
						if (screen.attackActors[ib].getCombo() >= count) {
							screen.attackActors[ib].kill();
						}
					}
				}
				result = false;
			} else if (!locked) {
				if (hitTicks <= 25) {
					screen.spawnEnemy(29);
				}
				kill();
			} else if (getLevel() == 14) {
				setVisible(false);
				result = false;
			} else {
				setLevel(15);
				lockedTicks = 0;
				chargeFrame = 0;
				result = false;
			}
		} else {
			// Locked sprites in level 14 take damage silently.
			if (locked && getLevel() == 14) {
				return false;
			}
			int rand = GameState.randomRange(3, 7);
			SoundManager.playSoundWithVolume(rand == 7 ? 8 : rand, .8f);
			result = false;
		}
		return result;
	}

	/**
	 * Level 32 crossing from one of six edge cases, aimed across the screen. It strips the armed,
	 * carrying and riding modes and any pickup so the crossing sprite behaves plainly.
	 */
	public void startFallingRock() {
		reset();
		setLevel(32);
		int startY;
		switch (GameState.randomInt(5)) {
		case 0:
			startX = -40;
			startY = GameState.randomRange(380, 640);
			targetY = 0;
			targetX = GameState.randomRange(250, 1720);
			break;
		case 1:
			startX = -40;
			startY = GameState.randomRange(48, 630);
			targetY = GameState.randomRange(150, 550);
			targetX = 480;
			break;
		case 2:
			startX = GameState.randomRange(0, 250);
			startY = -40;
			targetY = GameState.randomRange(450, 700);
			targetX = 480;
			break;
		case 3:
			startX = 520;
			startY = GameState.randomRange(380, 640);
			targetY = 0;
			targetX = 480 - GameState.randomRange(250, 1720);
			break;
		case 4:
			startX = 520;
			startY = GameState.randomRange(48, 630);
			targetY = GameState.randomRange(150, 550);
			targetX = 0;
			break;
		case 5:
			startX = 480 - GameState.randomRange(0, 250);
			startY = -40;
			targetY = GameState.randomRange(450, 700);
			targetX = 0;
			break;
		default:
			startY = 0;
			break;
		}
		moveTowards(startX, startY, targetX, targetY);
		setCenter(startX, startY);
		if (armed) {
			armed = false;
		}
		immuneTimer = 0;
		if (carrying) {
			carrying = false;
		}
		if (riding) {
			riding = false;
		}
		if (bouncing) {
			bubbleIndex = -1;
		}
		bonus = 0;
		pickupKind = 0;
		partner = null;
	}

	public void setSpeedScale(float speedScale) {
		this.speedScale = speedScale;
	}

	/**
	 * Places the sprite and starts a hop like startJump. The branch is picked from the previous
	 * targetX2, while the offsets are taken from x.
	 */
	public void jumpFrom(float x, float y) {
		reset();
		setCenter(x, y);
		setLevel(6);
		if (targetX2 > 400) {
			targetX2 = x - 40 + GameState.randomInt(30);
		} else if (targetX2 < 80) {
			targetX2 = 10 + x + GameState.randomInt(30);
		} else {
			targetX2 = x - 40 + GameState.randomInt(80);
		}
		targetY2 = groundY(targetX2);
		stepVy = -(getFootX() - targetX2) / 17;
		startVy = -8;
		stepVyInc = startVy;
		gravity = 1;
		phase = 0;
	}

	/**
	 * Ghosts in level 23 tilt both wings 20° in opposite directions about a fixed pivot once
	 * flipTimer passes 24. Otherwise the wings are drawn upright at the leg offset.
	 */
	protected void drawWings(Canvas canvas, Paint paint) {
		if (ghost && (!ghost || getLevel() == 23)) {
			float wingAngle = 20;
			if (flipTimer <= 24) {
				wingAngle = 0;
			}
			GameState.matrix.setRotate(wingAngle, getX() + 38, getY() + 55);
			canvas.setMatrix(GameState.matrix);
			canvas.drawBitmap(wingLeft, getX() + leftImageX, getY() + hitLeft, paint);
			canvas.setMatrix(null);
			GameState.matrix.setRotate(-wingAngle, getX() + 38, getY() + 55);
			canvas.setMatrix(GameState.matrix);
			canvas.drawBitmap(wingRight, getX() + rightImageX, getY() + hitLeft, paint);
			System.out.println();
			canvas.setMatrix(null);
		} else {
			canvas.drawBitmap(wingLeft, getX() + leftImageX, getY() + hitLeft, paint);
			canvas.drawBitmap(wingRight, getX() + rightImageX, getY() + hitLeft, paint);
		}
	}

	public void setRiding(boolean riding) {
		this.riding = riding;
	}

	/**
	 * Queues one shot for the next updateTimer. The offset is limited to 10 px, so a tap 30,40
	 * away becomes (6,8). Taps are ignored while a shot is queued.
	 */
	public void tap(float x, float y) {
		if (bulletDelay <= 0) {
			bulletDX = x - getCenterX();
			bulletDY = y - getCenterY();
			float dist = (float) Math.sqrt(bulletDX * bulletDX + bulletDY * bulletDY);
			if (dist >= 10) {
				bulletDX = bulletDX * 10 / dist;
				bulletDY = bulletDY * 10 / dist;
			}
			bulletDelay = 1;
		}
	}

	protected void drawVariant(Canvas canvas, Paint paint) {
		if (variantId == 2) {
			canvas.drawBitmap(Assets.ene10PartsA[0], getX() + 4, getY() + 9, paint);
		} else if (variantId == 1) {
			canvas.drawBitmap(Assets.ene10PartsA[1], getX() + 4, getY() + 9, paint);
		} else if (variantId == 0) {
			canvas.drawBitmap(Assets.ene10PartsA[2], getX() + 4, getY() + 9, paint);
		}
	}

	/**
	 * Ignored on difficulty 2.
	 */
	public void setFinalWave(boolean loopJumps) {
		if (screen == null || screen.getDifficulty() != 2) {
			this.loopJumps = loopJumps;
		}
	}

	/**
	 * Excludes carried, dying, recovering, teleporting and rising sprites, and locked sprites in
	 * their charge or fire phase.
	 */
	public boolean isTargetable() {
		return isVisible() && getLevel() != 9 && getLevel() != 10 && getLevel() != 11
				&& getLevel() != 12 && getLevel() != 24
				&& (!locked || getLevel() != 15 && getLevel() != 16);
	}

	/**
	 * Pushes a living sprite. Near the ground (stretched feet plus 6 reaching y 435) downward
	 * moves are cancelled and upward ones are held to 6 px. The sprite then returns to flight with
	 * short legs, drops any carried sprite and re-aims at (targetX, 435).
	 */
	public void relocate(float x, float y) {

		if (lives > 0) {
			if (getY() + y + rangeMax + feetOffset + 6 >= 435) {
				if (y < -6) y = -6;
				else if (y >= 0) y = 0;
			}

			if (getLevel() != 22) {
				if (!locked || getLevel() != 14) {
					setLevel(1);
					hitLeft = rangeMin;
				}
			} else {
				velY = 0;
			}

			if (carrying && carriedSprite != null) {
				carriedSprite = null;
			}
			translate(x, y);

			moveTowards(getCenterX(), getCenterY(), targetX, 435);

			frameTimer = 0;
			jumpTimer = 0;
		}
	}

	protected void drawZap(Canvas pScreen, Paint pPaint) {
		if (bubbleTimer > 0) {
			pScreen.drawBitmap(Assets.fireParts[bulletFrame], getCenterX() - 12, getCenterY() - 17, pPaint);
		}
	}

	public void setJumper(boolean jumper) {
		this.jumper = jumper;
	}

	/**
	 * Places the sprite so the centre x and feet land on the point, at the current leg length.
	 */
	public void setFeetPosition(float x, float y) {
		setPosition(x - getOffsetX(), y - (hitLeft + feetOffset));
	}

	public void setFormationRow(int owner) {
		this.owner = owner;
	}

	/**
	 * Render the monster as a preview
	 */
	public void drawPreview(Canvas pScreen, Paint pPaint) {
		// Also advances the animation and blink and forces bubble index 4 and variantId 2, so
		// calling it changes this sprite's state.
		advanceFrame();
		updateBlink();

		if (locked) {
			lockFrame++;
			if (lockFrame >= lockFrames) {
				lockFrame = 0;
			}
			pScreen.drawBitmap(Assets.fhPartsA[lockFrame], getX() + 3, getY() - 27, pPaint);
		}

		if (bouncing) {
			bubbleIndex = 4;
			drawBubble(pScreen, pPaint);
		}

		if (driving) {
			if (frame < 3)
			pScreen.drawBitmap(frontBitmap, headRects[frame], getRectTop(), pPaint);
		} else {
			pScreen.drawBitmap(frontBitmap, headRects[frame], getRectTop(), pPaint);
			pScreen.drawBitmap(backBitmap, headRects[headFrames - 1 - frame], getRectBottom(), pPaint);
		}

		if (!driving) {
			drawWings(pScreen, pPaint);
		}

		pScreen.drawBitmap(bodyBitmap, bodyRects[bodyFrame], getRectMain(), pPaint);

		if (bodyFrame != 2 && getTypeId() == 10) {
			variantId = 2;
			drawVariant(pScreen, pPaint);
		}
	}

	public void setRotating(boolean b) {
		rotating = b;
	}

	public void setAuraOffset(float x, float y) {
		auraOffsetX = x;
		auraOffsetY = y;
	}

	public void setCombo(int pValue) {
		combo = pValue;
	}

	public void setGhost(boolean pGhost) {
		ghost = pGhost;
	}

	public void setScale(float x, float y) {
		scaleX = x;
		scaleY = y;
	}

	public void setMode(int pType) {
		pickupKind = (byte) pType;

		// Takes the first hidden flyer as partner, placed under the feet. A log line is written
		// when none is free.
		if (pType == 2) {
			GameScreen3 gs3 = (GameScreen3) screen;
			for (int i = 0; i < gs3.flyers.length; i++) {
				if (!gs3.flyers[i].isVisible()) {
					partner = gs3.flyers[i];
					partner.updateRects();
					partner.setCenter(getCenterX(), getY() + hitLeft + feetOffset + 18);
					return;
				}
				if (i == gs3.flyers.length - 1) {
					Logger.writeLog("nullPhone");
				}
			}
			return;
		}
		if (pType == 1) {
			GameScreen3.bonusSpawn = true;
		} else if (pType == 0) {
			partner = null;
		}
	}

	public void setBouncing(boolean b) {
		bouncing = b;
	}

	public void setPattern(int pBonus) {
		bonus = pBonus;
	}

	/**
	 * Allocates the buffers that chooseEscapeAngle, drawSpin and drawTrail use, so it must be
	 * called before a sprite is updated or drawn with driving set. The spin sheet is cut into
	 * eight 136×103 frames.
	 */
	public void setDriving(boolean pEnable) {
		driving = pEnable;

		hazardMap = new byte[36];
		hazardScore = new int[36];
		hitList = new ArrayList(36);

		spinFrames = new Rect[8];
		for (int i = 0, size = spinFrames.length; i < size; i++) {
			spinFrames[i] = new Rect(i * 136, 0, (i + 1) * 136, 103);
		}

		spinRect = new RectF(0, 0, 136, 103);

		shadowPaint = new Paint();
	}

	public void setSpeed(int pValue) {
		maxHp = pValue;
	}

	public void setLives(int value) {
		lives = value;
	}

	public void setDepth(int d) {
		depth = d;
	}

	public void setLane(int type) {
		stoneType = type;
	}

	/**
	 * A zap lasts 100 ticks and deals bulletRefill damage when the timer hits 75, 50, 25 and 0, so
	 * four times in all. It spreads to charged neighbours on every tick.
	 */
	protected void updateZap() {
		if (bubbleTimer > 0) {
			bubbleTimer--;

			if (bubbleTimer % 25 == 0) {
				applyDamage(bulletRefill);
			}

			bulletFrame++;
			if (bulletFrame >= bulletFrameCount) bulletFrame = 0;

			zapNearby();
		}
	}

	public boolean isZapped() {
		return bubbleTimer > 0;
	}

	/**
	 * screen.zapTicks is a sliding window of the last zap frame numbers. Four zaps within 100
	 * frames show bonus label 23 and clear the window. Otherwise the oldest is dropped, so the
	 * list never holds more than four.
	 */
	public void zap() {
		bubbleTimer = bulletTimerMax;
		bulletFrame = 0;

		screen.zapTicks.add(Integer.valueOf(screen.getTick()));

		// four zaps in a short time
		if (screen.zapTicks.size() >= 4) {
			if (((Integer) screen.zapTicks.get(3)).intValue() - ((Integer) screen.zapTicks.get(0)).intValue() <= 100) {
				screen.spawnEnemy(23);
				screen.zapTicks.clear();
			} else {
				screen.zapTicks.remove(0);
			}
		}
	}

	/**
	 * True when alive, not flashing, and getY() is within 3 px of standing height over the ground
	 * at the centre x.
	 */
	public boolean isOnFloor() {
		return getY() >= getGroundY() - (hitLeft + feetOffset) - 3 && getY() <= getGroundY() - (hitLeft + feetOffset) + 3
				&& flashTimer <= 0 && lives > 0;
	}

	/**
	 * Per-tick entry point. Hidden sprites do nothing. The intro and the flash delay each replace
	 * the rest of the tick. While screen.timerDone is set only locked sprites keep their
	 * locked-state routine.
	 */
	public void update() {

		if (!isVisible()) return;

		incrementMark();

		int statut = getLevel();
		if (statut == 30) {
			updateIntro();
		} else if (!updateDamageDelay()) {

			updateZap();
			updateTimer();

			if (statut == 10) {
				updateDeath();
			}

			if (statut == 12) {
				updateLaunch();
			}

			if (screen.timerDone) {
				if (locked) {
					updateLockedState(statut);
				}
			} else {
				// Recovery, splitting, takeoff, rising and frozen return early, skipping the
				// common tail below.
				switch (statut) {
				case 1:
					if (!driving) {
						updateAirborne();
						updateCarry();
						break;
					}
					updateSequence();
					break;
				case 5:
					updateGrounded();
					break;
				case 6:
					updateJump();
					break;
				case 7:
					updateLanding();
					break;
				case 8:
					updateBob();
					break;
				case 11:
					updateRecovery();
					return;
				case 13:
					fireShots();
					return;
				case 22:
					updateRise();
					if (locked) {
						updateLockedState(statut);
					}
					return;
				case 24:
					updateDescend();
					return;
				case 25:
					updateFall();
					return;
				case 32:
					updateDrop();
					break;
				default:
					break;
				}

				// Common tail, skipped by ghosts mid cliff drop: locked effects, armed launch,
				// blink, hurt timer, aura, and the hit, drop, boost and charge counters.
				if (!ghost || !updateFlash()) {
					if (locked) {
						updateLockedState(statut);
					}
					updateTimerState();
					updateBlink();
					tickLock();
					updateContact();

					if (hitTicks > 0) {
						hitTicks++;
					}

					if (dropCooldown > 0) dropCooldown--;

					// The boost only lasts while it is renewed each tick. boostTicks counts the
					// unbroken run, and reaching 150 calls spawnEnemy(19) once.
					if (boostTimer > 0) {
						boostTicks++;
						if (boostTicks == 150) {
							screen.spawnEnemy(19);
						}
						boostTimer--;
					} else {
						boostTicks = 0;
					}

					if (chargeTimer > 0) chargeTimer--;
				}
			}
		}
	}
}
