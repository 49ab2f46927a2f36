/*
 * Runs the player's slinger during play. update() advances timers, the animation state and the
 * energy meter each frame, and loads the next idle projectile from game.bulletList. draw() renders
 * particles, optional spread launchers, the body, the arms and the aim arrow. onTouchEvent() sends
 * taps to potions, pickups or targets, or runs the drag-to-aim gesture that launches the loaded
 * projectile on release. State changes mostly go through small countdown fields (switchDelay,
 * idleTrigger, fallTrigger, hurtTrigger, sparkTimer) that update() turns into queue calls. Much of
 * the behaviour branches on game.getDifficulty(), including casts to GameScreen3 in mode 4 and
 * LevelScene in mode 1.
 */
package wifis.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;

import java.util.ArrayList;

import wifis.screen.GameScreen2;
import wifis.screen.GameScreen3;
import wifis.screen.LevelScene;
import wifis.game.items.PlayerSprite;
import wifis.bullet.Monster;
import wifis.effects.Sprite;
import wifis.boss.Boss;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.HitRects;
import wifis.graphics.MathUtil;
import wifis.graphics.NumberRenderer;
import wifis.graphics.SoundManager;

/**
 * Player launch scene: draws the slinger, the spread launchers and the aim indicator,
 * and handles tapping targets and the drag-to-aim gesture.
 */
public class LaunchScene {

    private static final float WIDTH = 480;
    private static final float HEIGHT = 460;
    /**
     * Static, so every instance shares one rectangle. handleTap treats a tap inside it as a hit
     * when no actor matched first.
     */
    public static RectF playArea = new RectF(0, 0, WIDTH, HEIGHT);

    /**
     * Set only for difficulties 0 and 3 (bottom 710) or 1 (bottom 770); any other difficulty
     * leaves it null. ACTION_DOWN tests it only outside difficulties 2 and 4.
     */
    public RectF launchArea;
    /**
     * The shot currently held in the slinger. It is picked from game.bulletList in update() and
     * cleared on launch, during the stun, when energy empties, in the HURT state, or by
     * cancelProjectile. A getState() of 4 is required before a release can launch it.
     */
    public Monster projectile;

    public GameScreen2 game; // parent game session
    /**
     * Scale of the aim arrow. It is 0 when not aiming; ACTION_MOVE sets it from 0.5 upward, and
     * draw() skips the arrow below 0.5.
     */
    private float aimPower;
    /**
     * Meter from 0 to 148. It is drained by energyDrain and refilled from pendingScores.
     */
    private float energy;
    /**
     * Subtracted from energy once per frame after the first 250 frames. It is chosen from
     * powerTable by reset() and by the timed-mode level steps.
     */
    private float energyDrain;
    private int idleCounter;
    /**
     * Idle tick counter; its value modulo 10 switches blinkState between 0 and 1 every 5 ticks.
     */
    private int animTick;

    // animation states for the player
    private static final byte IDLE = 0;
    private static final byte HURT = 1;
    private static final byte BLINK = 2;
    private static final byte FLAP = 3;
    private static final byte SPIN = 4;

    /**
     * Current animation. drawFrame and drawArms read it. It changes through applyQueuedState, or
     * is set straight to IDLE by reset() and resetSpread().
     */
    private byte state;
    private byte nextState;
    /**
     * Last requested target state. update() lets triggers fire unless both state and
     * requestedState are HURT, so a player already shown hurt stays hurt.
     */
    private byte requestedState;

    // swipe state
    private boolean dragging;
    /**
     * Drag start point and time. ACTION_MOVE ignores the first 200 ms after touchDownTime, and
     * ACTION_UP measures the drag from this point.
     */
    private float touchDownX;
    private float touchDownY;
    private long touchDownTime;

    // aim
    private float aimAngle;

    /**
     * Passed to each launch. It goes up once for every shot fired, including each extra spread
     * shot, and reset() sets it back to 0.
     */
    private int shotIndex;
    /**
     * Running total of energy actually refilled, exposed by damageBarOffset(). update() lowers it
     * by 3 per frame, plus 1 every 30 frames after frame 250 while energy remains.
     */
    private int scoreGain;

    /**
     * Arm rotations in degrees around each arm's pivot. They are 20 while a ready projectile is
     * held, briefly 50 or 20 during the release pose, and 0 at rest.
     */
    private float leftArmAngle;
    private float rightArmAngle;

    // spread shot: two extra launchers beside the slinger
    private int spreadTimer;
    /**
     * Horizontal shift of the two spread launchers. tickSpread widens it by 15 per tick to -60 and
     * +60, and the extra spread shots are moved by the same amounts.
     */
    private int leftOffset;
    private int rightOffset;

    // length of the stunned phase
    private int maxFlight;

    // short shake after a tap hits something
    private int stunTimer;

    // taps that hit something
    private int hitCount;

    /**
     * Copied from GameState.variant. Kinds 5, 9 and 12 use a single arm cell; kind 2 lowers the
     * drain to 85%; kind 5 boosts the potion refill; kinds 11 and 12 alternate special ammo.
     */
    private byte levelKind;

    // Artwork rectangles for the player sprite sheets
    private Rect spriteRect;
    /**
     * 18x38 cells cut from Assets.armSprite: five cells normally, one for kinds 5, 9 and 12.
     */
    private Rect[] spriteRects;
    /**
     * Destination rectangle for the 106x130 body. reset() moves it to (originX - 10, originY -
     * 30), and drawSpreadArms shifts it temporarily and then restores it.
     */
    private Rect currentFrame;
    /**
     * Seven 106x130 cells across Assets.panelBg. Cells 0 to 2 are chosen by blinkState in IDLE,
     * and cells 3 to 6 are used by SPIN, BLINK, FLAP and HURT.
     */
    private Rect[] frameRects;
    /**
     * Arm cell index, chosen per state in drawArms. It must stay below spriteRects.length.
     */
    private int frameIndex;
    /**
     * Top-left anchor for the body, arms and overlays. reset() puts it at (196, 545), or (196,
     * 663) for difficulties 1 and 4.
     */
    private int originX;
    private int originY;
    /**
     * Idle body cell: update() alternates 0 and 1, and the value 2 set by freezeBlink() is held
     * until reset().
     */
    private int blinkState;

    // difficulty step reached in the timed mode
    private int level;

    // queued energy refills, applied one per frame
    private ArrayList pendingScores;

    // particle pool used by the spread animation
    private Sprite[] particles;

    // particle offsets for the spread burst positions (slots 0..9)
    private int[] offsetTable = new int[] {
        -50, -30,
        -20, -20,
        -35, -5,
        -25, 10,
        -30, 20,
        45, -30,
        35, -25,
        25, 0,
        25, 15,
        30, 20
    };

    // feather offsets (8 flap frames × 2 coordinate pairs)
    private int[] birdOffsets = new int[] {
        28, 30,
        51, 30,
        26, 30,
        50, 30,
        22, 32,
        50, 32,
        18, 35,
        52, 35,
        16, 34,
        48, 34,
        16, 32,
        50, 32,
        17, 48,
        52, 48,
        18, 47,
        52, 47
    };

    // energy drain per level
    private float[] powerTable = new float[] {
        0.09f, 0.1f, 0.12f, 0.14f, 0.16f, 0.11f, 0.13f, 0.14f,
        0.15f, 0.16f, 0.12f, 0.13f, 0.14f, 0.15f, 0.17f, 0.14f,
        0.15f, 0.16f, 0.17f, 0.18f, 0.17f, 0.18f, 0.19f, 0.2f, 0.21f,
        0.21f, 0.21f, 0.22f, 0.22f, 0.22f
    };

    /**
     * Set in the constructor from GameState.wedgeLevel. Together with difficulty 1 it decides
     * whether the angle gauge paths exist and are drawn.
     */
    private boolean hasWedge;
    /**
     * Clip paths for the gauge. They are created only by buildPath under the same condition that
     * drawAimGauge checks before using them.
     */
    private Path ringPath;
    private Path wedgePath;

    /**
     * Stun countdown. resetShot() starts it at maxFlight and update() lowers it by 1 per frame;
     * while it is positive the arms draw stunned, no projectile is held and no drag can start.
     */
    private int loadTimer;
    /**
     * Pose counter during the stun. Values 0 to 3 pick fixed poses, and update() stops it at 15.
     */
    private int stunFrame;
    /**
     * Rotation of the stun sprites in the final stun pose. It drops by 60 each frame while
     * stunFrame goes from 4 to 15, so 12 steps give -720.
     */
    private float spinAngle;

    private int pauseTimer;
    private int pauseCount;

    /**
     * One-frame triggers that update() turns into a state change when they count down to zero:
     * switchDelay leads to HURT, idleTrigger to IDLE, fallTrigger to SPIN, hurtTrigger to BLINK
     * and sparkTimer to FLAP.
     */
    private int switchDelay;
    private int idleTrigger;
    private int fallTrigger;
    private int hurtTrigger;
    private int sparkTimer;

    /**
     * Ticks since the last state switch, reset by applyQueuedState and used to pace each
     * animation.
     */
    private int stateTicks;
    /**
     * Set to 3 on launch; update() counts it down through the three release arm poses, which
     * releaseAngle (in radians) selects.
     */
    private int releaseTimer;
    private float releaseAngle;

    /**
     * Number of ticks the FLAP state lasts; startFlap() overwrites it. windupLimit is the number
     * of ticks BLINK lasts.
     */
    private int launchDelay = 50;
    private int windupLimit = 25;

    /**
     * Frames since reset(). Drain starts after 250, and the timed mode steps its level every 1500.
     */
    private int frameCount;
    /**
     * Animation cells for FLAP feathers (0 to 37, with feathers drawn only for 0 to 7), BLINK
     * overlays (0 to 6) and SPIN overlays (0 to 4).
     */
    private int flapFrame;
    private int blinkFrame;
    private int spinFrame;

    /** Create a level player scene from the supplied game session and initialize its assets and state. */
    public LaunchScene(GameScreen2 game) {
        this.game = game;
        // Ten pooled sprites, one for each coordinate pair in offsetTable.
        particles = new Sprite[10];
        int i = 0;
        for (int length = particles.length; i < length; i++) {
            particles[i] = new Sprite(game, 1);
        }
        pendingScores = new ArrayList(3);
        // Each difficulty gets its own touch region for starting a drag; difficulty 1 reaches
        // further down because its slinger sits 118 pixels lower.
        if (game.getDifficulty() == 0 || game.getDifficulty() == 3) {
            launchArea = new RectF(0.0f, 80.0f, WIDTH, 710.0f);
        } else if (game.getDifficulty() == 1) {
            launchArea = new RectF(0.0f, 80.0f, WIDTH, 770.0f);
        }
        if (GameState.wedgeLevel > 0) {
            hasWedge = true;
        } else {
            hasWedge = false;
        }
        // Slices panelBg into cells 106 wide, so cell i spans x from i*106 to (i+1)*106; cell 6,
        // for example, spans 636 to 742.
        frameRects = new Rect[7];
        for (i = 0; i < 7; i++) {
            frameRects[i] = new Rect(i * 106, 0, (i + 1) * 106, 130);
        }
        currentFrame = new Rect(frameRects[0]);
        levelKind = GameState.variant;
        // This local shadows the frameCount field. Kinds 5, 9 and 12 get one arm cell, which
        // matches drawArms forcing frameIndex to 0 for them.
        int frameCount = 5;
        if (levelKind == 5 || levelKind == 9 || levelKind == 12) {
            frameCount = 1;
        }
        spriteRects = new Rect[frameCount];
        for (i = 0; i < spriteRects.length; i++) {
            spriteRects[i] = new Rect(i * 18, 0, (i + 1) * 18, 38);
        }
        // A working copy that draw code moves with offsetTo, so the cells in spriteRects are never
        // changed.
        spriteRect = new Rect(spriteRects[0]);
        // buildPath must run after hasWedge is set, and reset() after currentFrame and
        // pendingScores exist, because reset() moves the one and clears the other.
        buildPath();
        reset();
    }

    /** Add queued energy back into the meter, capped at the maximum. */
    private void refillEnergy(float amount) {
        // Room left below the 148 cap, limited to the amount. At energy 145, a refill of 7.4 adds
        // only 3.
        float refill = 148.0f - energy;
        if (refill > amount) {
            refill = amount;
        }
        // A positive refill is ignored once energy is empty, so queued pickups cannot bring the
        // meter back from zero.
        if (amount > 0.0f && energy <= 0.0f) {
            return;
        }
        // A negative amount lowers the meter. Reaching zero clamps it there and drops the loaded
        // projectile.
        energy += refill;
        if (energy <= 0.0f) {
            energy = 0.0f;
            if (projectile != null) {
                projectile.setActive(false);
                projectile = null;
            }
        }
        // Only gains count toward scoreGain.
        if (refill > 0.0f) {
            scoreGain = (int) (scoreGain + refill);
        }
    }

    /** Draw one spread launcher shifted by ox (originX offset by ox, then restored). */
    private void drawSpreadArms(Canvas graphics, Paint paint, float ox) {
        // originX is shifted temporarily so every arm pivot follows the offset launcher. The
        // matching subtraction further down must stay, or the main slinger would be drawn shifted.
        originX = (int) (originX + ox);
        // The 0.8 scale is anchored near each side launcher: 299 for a positive offset, 179
        // otherwise (including 0).
        float pivotX = (ox > 0.0f) ? 299.0f : 179.0f;
        // The body cell is drawn scaled, with currentFrame shifted by the offset and shifted back
        // straight after.
        GameState.matrix.setScale(0.8f, 0.8f, pivotX, 644.0f);
        graphics.setMatrix(GameState.matrix);
        currentFrame.offset((int) ox, 0);
        graphics.drawBitmap(Assets.panelBg, frameRects[blinkState], currentFrame, paint);
        currentFrame.offset(-((int) ox), 0);
        graphics.setMatrix(null);
        // Each arm rotates around the point (9, 9) inside its 18x38 cell placed at (originX + 63,
        // originY + 38), and is then scaled like the body.
        GameState.matrix.setRotate(leftArmAngle, originX + 63 + 9.0f, originY + 38 + 9.0f);
        GameState.matrix.postScale(0.8f, 0.8f, pivotX, 644.0f);
        graphics.setMatrix(GameState.matrix);
        spriteRect.offsetTo(originX + 63, originY + 38);
        graphics.drawBitmap(Assets.armSprite, spriteRects[frameIndex], spriteRect, paint);
        graphics.setMatrix(null);
        GameState.matrix.setRotate(rightArmAngle, originX + 63 + 9.0f, originY + 38 + 9.0f);
        GameState.matrix.postScale(0.8f, 0.8f, pivotX, 644.0f);
        // The second arm is the same image mirrored about the vertical line x = originX + 44.
        GameState.matrix.postScale(-1.0f, 1.0f, originX + 44, originY + 21);
        graphics.setMatrix(GameState.matrix);
        graphics.drawBitmap(Assets.armSprite, spriteRects[frameIndex], spriteRect, paint);
        graphics.setMatrix(null);
        originX = (int) (originX - ox);
        // While the shot is ready, the band image is drawn rotated by aimAngle around this
        // launcher's centre (240 + ox, 600).
        if (projectile != null && projectile.getState() == 4) {
            GameState.matrix.setRotate(aimAngle, 240.0f + ox, 600.0f);
            graphics.setMatrix(GameState.matrix);
            graphics.drawBitmap(Assets.dandongParts[0], 217.0f + ox, 579.0f, paint);
            graphics.setMatrix(null);
        }
    }

    /** Resolve a tapped pickup: queues its energy and may unlock achievements. */
    private void collectPickup(Boss pickup) {
        // Pickups that are not active are ignored, and nothing is queued for them.
        if (!pickup.isActive()) {
            return;
        }
        pickup.startRecover();
        // On the idle path the pickup's slot sets one achievement bit. A live hit box low on
        // screen (centerY above 500) on the same side of x = 240 as the pickup spawns enemy 14
        // once; a position exactly at 240 matches neither side.
        if (pickup.isIdle()) {
            GameState.achievementFlags |= 1 << pickup.getSlot();
            if (game.hitBoxes != null) {
                int z = 0;
                for (int length = game.hitBoxes.length; z < length; ++z) {
                    if (game.hitBoxes[z].isAlive()) {
                        float hxc = game.hitBoxes[z].getRect().centerX();

                        if (game.hitBoxes[z].getRect().centerY() > 500.0f
                                && ((hxc > 240.0f && pickup.getX() > 240.0f)
                                        || (hxc < 240.0f && pickup.getX() < 240.0f))) {
                            game.spawnEnemy(14);
                            break;
                        }
                    }
                }
            }
            // Counts live attack actors of type 5 or 6; when the third is found, enemy 28 is
            // spawned once.
            int meteors = 0;
            int length = game.attackActors.length;
            for (int z = 0; z < length; ++z) {
                if (game.attackActors[z].isAlive() && (game.attackActors[z].getType() == 5
                        || game.attackActors[z].getType() == 6)) {
                    ++meteors;
                    if (meteors == 3) {
                        game.spawnEnemy(28);
                        break;
                    }
                }
            }
            SoundManager.playSound(1);
        } else {
            // On the other path the player blinks one frame later, through hurtTrigger.
            armBlink();
            SoundManager.playSound(32);
        }
        // Both paths queue the pickup's getDrawOffset() as an energy change, which update()
        // applies on a later frame.
        pendingScores.add(Float.valueOf(pickup.getDrawOffset()));
    }

    /** Return the base energy-drain rate for the given level. */
    private float powerAt(int level) {
        // Out-of-range levels give zero drain instead of throwing. For example, level - 26
        // below zero in difficulty 2 means no drain.
        if (level < 0 || level >= powerTable.length) {
            return 0.0f;
        }
        float power = powerTable[level];
        // Kind 2 drains 85% of the table rate; 0.16, for example, becomes 0.136.
        if (levelKind == 2) {
            power = (power * 85.0f) / 100.0f;
        }
        return power;
    }

    /** Handle a tap while charged — route to enemies, skills or the play area depending on mode. */
    private void handleTap(float x, float y) {
        // Checks targets in a fixed order: attack actors, then (outside mode 4) skill actors,
        // enemy actors and finally the play area. The first match wins and returns.
        int length = game.attackActors.length;
        // First try enemies
        for (int i = 0; i < length; ++i) {
            if (game.attackActors[i].isTargetable() && HitRects.containsScaled(game.attackActors[i].getTouchRect(), x, y)) {
                // In mode 4 each hit spends one round of GameScreen3.ammo. With no ammo left, a
                // tap on a target does nothing, but the search still stops here.
                if (game.getDifficulty() == 4) {
                    if (GameScreen3.ammo > 0) {
                        GameScreen3 shootScreen = (GameScreen3) game;
                        --GameScreen3.ammo;
                        if (shootScreen.specialItem != null) {
                            // Picks the half of the screen the tap was on: x = 100 gives 0 and x =
                            // 300 gives 1.
                            shootScreen.specialItem.setSide((int) (x / 240.0f));
                        }
                        game.attackActors[i].tap(x, y);
                        registerHit();
                        // Hits that spend ammo grow the streak, and a miss in this mode sets it
                        // back to 0.
                        ++GameState.hitStreak;
                        // Achievement 8 is granted only while achievements[8] is still zero or less,
                        // so it is granted once.
                        if (GameState.hitStreak >= 50 && GameState.achievements[8] <= 0) {
                            game.reachAchievement(8);
                            GameState.save();
                        }
                    }
                } else {
                    game.attackActors[i].tap(x, y);
                    registerHit();
                }
                return;
            }
        }
        // a missed tap still spends ammo in this mode
        if (game.getDifficulty() == 4) {
            if (GameScreen3.ammo > 0) {
                --GameScreen3.ammo;
                ((GameScreen3) game).specialItem.setSide((int) (x / 240.0f));
                SoundManager.playSoundWithVolume(30, 0.4f);
                GameState.score += 7;
                GameState.hitStreak = 0;
            }
        } else {
            // skillActors is a list that may be null; enemyActors is an array that may be null.
            // Both are skipped when empty.
            int lengthSkill = 0;
            if (game.skillActors != null) {
                lengthSkill = game.skillActors.size();
            }
            if (lengthSkill > 0) {
                for (int b = 0; b < lengthSkill; ++b) {
                    if (((PlayerSprite) game.skillActors.get(b)).isTargetable()
                            && HitRects.containsScaled(((PlayerSprite) game.skillActors.get(b)).getTouchRect(), x, y)) {
                        ((PlayerSprite) game.skillActors.get(b)).tap(x, y);
                        registerHit();
                        return;
                    }
                }
            }
            if (game.enemyActors != null) {
                lengthSkill = game.enemyActors.length;
            } else {
                lengthSkill = 0;
            }
            if (lengthSkill > 0) {
                for (int b = 0; b < lengthSkill; ++b) {
                    if (game.enemyActors[b].isTargetable()
                            && HitRects.containsScaled(game.enemyActors[b].getRect(), x, y)) {
                        game.enemyActors[b].tap(x, y);
                        registerHit();
                        return;
                    }
                }
            }
            // A tap anywhere inside the play area still counts as a hit when no actor matched.
            if (HitRects.containsScaled(playArea, x, y)) {
                registerHit();
                return;
            }
        }
    }

    /** Draw the arms while stunned, shaking while the hit timer runs. */
    private void drawStunned(Canvas graphics, Paint paint) {
        // Stun poses 0 to 3 last one frame each as update() advances stunFrame. From 4 on, the
        // final arm pose is held while the stun sprites turn by spinAngle. Each piece is drawn
        // once and then mirrored with postScale(-1, 1).
        if (stunFrame == 0) {
            GameState.matrix.setRotate(44.0F, originX + 59 + 2, originY + 54 + 3);
            graphics.setMatrix(GameState.matrix);
            spriteRect.offsetTo(originX + 50 + 2, originY + 35 + 3);
            graphics.drawBitmap(Assets.armSprite, spriteRects[frameIndex], spriteRect, paint);
            graphics.setMatrix(null);
            GameState.matrix.setRotate(44.0F, originX + 59 + 2, originY + 54 + 3);
            GameState.matrix.postScale(-1.0F, 1.0F, originX + 44, originY + 61);
            graphics.setMatrix(GameState.matrix);
            graphics.drawBitmap(Assets.armSprite, spriteRects[frameIndex], spriteRect, paint);
            graphics.setMatrix(null);
        } else if (stunFrame == 1) {
            GameState.matrix.setRotate(-98.0F, originX + 65, originY + 75);
            graphics.setMatrix(GameState.matrix);
            graphics.drawBitmap(Assets.stunSprites[0], originX + 44, originY + 49, paint);
            graphics.setMatrix(null);
            GameState.matrix.setRotate(-98.0F, originX + 65, originY + 75);
            GameState.matrix.postScale(-1.0F, 1.0F, originX + 43, originY + 32);
            graphics.setMatrix(GameState.matrix);
            graphics.drawBitmap(Assets.stunSprites[0], originX + 44, originY + 49, paint);
            graphics.setMatrix(null);
            GameState.matrix.setRotate(-16.0F, originX + 74 + 2, originY + 57 + 3);
            graphics.setMatrix(GameState.matrix);
            spriteRect.offsetTo(originX + 65 + 2, originY + 38 + 3);
            graphics.drawBitmap(Assets.armSprite, spriteRects[frameIndex], spriteRect, paint);
            graphics.setMatrix(null);
            GameState.matrix.setRotate(-16.0F, originX + 74 + 2, originY + 57 + 3);
            GameState.matrix.postScale(-1.0F, 1.0F, originX + 43, originY + 32);
            graphics.setMatrix(GameState.matrix);
            graphics.drawBitmap(Assets.armSprite, spriteRects[frameIndex], spriteRect, paint);
            graphics.setMatrix(null);
        } else if (stunFrame == 2) {
            GameState.matrix.setRotate(-18.0F, originX + 29, originY + 29);
            graphics.setMatrix(GameState.matrix);
            graphics.drawBitmap(Assets.stunSprites[0], originX + 8, originY + 3, paint);
            graphics.setMatrix(null);
            GameState.matrix.setRotate(-18.0F, originX + 29, originY + 29);
            GameState.matrix.postScale(-1.0F, 1.0F, originX + 44, originY + 21);
            graphics.setMatrix(GameState.matrix);
            graphics.drawBitmap(Assets.stunSprites[0], originX + 8, originY + 3, paint);
            graphics.setMatrix(null);
            GameState.matrix.setRotate(-127.0F, originX + 44 + 2, originY + 45 + 3);
            graphics.setMatrix(GameState.matrix);
            spriteRect.offsetTo(originX + 35 + 2, originY + 26 + 3);
            graphics.drawBitmap(Assets.armSprite, spriteRects[frameIndex], spriteRect, paint);
            graphics.setMatrix(null);
            GameState.matrix.setRotate(-127.0F, originX + 44 + 2, originY + 45 + 3);
            GameState.matrix.postScale(-1.0F, 1.0F, originX + 44, originY + 21);
            graphics.setMatrix(GameState.matrix);
            graphics.drawBitmap(Assets.armSprite, spriteRects[frameIndex], spriteRect, paint);
            graphics.setMatrix(null);
        } else if (stunFrame == 3) {
            GameState.matrix.setRotate(161.0F, originX + 13 + 2, originY + 31 + 3);
            graphics.setMatrix(GameState.matrix);
            spriteRect.offsetTo(originX + 4 + 2, originY + 12);
            graphics.drawBitmap(Assets.armSprite, spriteRects[frameIndex], spriteRect, paint);
            graphics.setMatrix(null);
            GameState.matrix.setRotate(161.0F, originX + 13 + 2, originY + 31 + 3);
            GameState.matrix.postScale(-1.0F, 1.0F, originX + 43, originY + 29);
            graphics.setMatrix(GameState.matrix);
            graphics.drawBitmap(Assets.armSprite, spriteRects[frameIndex], spriteRect, paint);
            graphics.setMatrix(null);
            graphics.drawBitmap(Assets.stunSprites[0], originX - 21, originY - 15, paint);
            GameState.matrix.setScale(-1.0F, 1.0F, originX + 43, originY + 29);
            graphics.setMatrix(GameState.matrix);
            graphics.drawBitmap(Assets.stunSprites[0], originX - 21, originY - 15, paint);
            graphics.setMatrix(null);
        } else if (stunFrame > 3) {
            int shakeX;
            int shakeY;
            // Pieces are nudged by 2 pixels while registerHit's 5-frame shake timer runs.
            if (stunTimer > 0) {
                shakeX = 2;
                shakeY = 2;
            } else {
                shakeY = 0;
                shakeX = 0;
            }
            GameState.matrix.setRotate(161.0F, originX + 13 + shakeX, originY + 31 + shakeY);
            graphics.setMatrix(GameState.matrix);
            spriteRect.offsetTo(originX + 4 + shakeX, originY + 12 + shakeY);
            graphics.drawBitmap(Assets.armSprite, spriteRects[frameIndex], spriteRect, paint);
            graphics.setMatrix(null);
            GameState.matrix.setRotate(161.0F, originX + 13 + shakeX, originY + 31 + shakeY);
            GameState.matrix.postScale(-1.0F, 1.0F, originX + 43, originY + 29);
            graphics.setMatrix(GameState.matrix);
            graphics.drawBitmap(Assets.armSprite, spriteRects[frameIndex], spriteRect, paint);
            graphics.setMatrix(null);
            GameState.matrix.setRotate(spinAngle, originX + 6 + shakeX, originY + 21 + shakeY);
            graphics.setMatrix(GameState.matrix);
            graphics.drawBitmap(Assets.stunSprites[0], originX - 21 + shakeX, originY - 15 + shakeY, paint);
            graphics.setMatrix(null);
            GameState.matrix.setRotate(spinAngle, originX + 6 + shakeX, originY + 21 + shakeY);
            GameState.matrix.postScale(-1.0F, 1.0F, originX + 43, originY + 29);
            graphics.setMatrix(GameState.matrix);
            graphics.drawBitmap(Assets.stunSprites[0], shakeX + (originX - 21), shakeY + (originY - 15), paint);
            graphics.setMatrix(null);
        }
        // The extra stun overlay, drawn and mirrored, shows only while the shake timer runs.
        if (stunTimer > 0) {
            graphics.drawBitmap(Assets.stunSprites[1], originX - 33, originY - 26, paint);
            GameState.matrix.setScale(-1.0F, 1.0F, originX + 43, originY + 29);
            graphics.setMatrix(GameState.matrix);
            graphics.drawBitmap(Assets.stunSprites[1], originX - 33, originY - 26, paint);
            graphics.setMatrix(null);
        }
    }

    /** Draw the body for the current state, the arms, status icons and the loaded projectile. */
    private void drawFrame(Canvas graphics, Paint paint) {
        // The body cell follows the state; an unknown state draws no body but still draws the
        // arms.
        switch (state) {
            case IDLE:
                drawIdleBody(graphics, paint);
                break;
            case HURT:
                drawHurtBody(graphics, paint);
                break;
            case BLINK:
                drawBlinkBody(graphics, paint);
                break;
            case FLAP:
                drawFlapBody(graphics, paint);
                break;
            case SPIN:
                drawSpinBody(graphics, paint);
                break;
            default:
                break;
        }
        drawArms(graphics, paint);
        // The primary buff icon takes precedence; the secondary one shows only when no primary
        // buff is active.
        if (GameState.primaryBuff > 0) {
            graphics.drawBitmap(Assets.rabRa010, originX + 33, originY - 15, paint);
        } else if (GameState.secondaryBuff > 0) {
            graphics.drawBitmap(Assets.rabRa011, originX + 34, originY - 23, paint);
        }
        // In game state 2 the feathers and the held projectile are hidden, matching update() doing
        // nothing in that state.
        if (game.state != 2) {
            if (state == FLAP) {
                drawFlapFeathers(graphics, paint);
            }
            Monster current = projectile;
            if (current != null) {
                current.draw(graphics, paint);
            }
        }
    }

    /** Pick the arm frame for the current state and draw both arms. */
    private void drawArms(Canvas graphics, Paint paint) {
        // Kinds 5, 9 and 12 have a single arm cell, so any index other than 0 would fall outside
        // spriteRects.
        if (levelKind != 5 && levelKind != 9 && levelKind != 12) {
            if (state == IDLE) {
                frameIndex = 0;
            } else if (state == FLAP) {
                frameIndex = 3;
            } else if (state == SPIN) {
                frameIndex = 1;
            } else if (state == HURT) {
                frameIndex = 4;
            } else if (state == BLINK) {
                frameIndex = 2;
            }
        } else {
            frameIndex = 0;
        }
        // Arms are drawn normally only when no stun is running; otherwise drawStunned draws the
        // stunned poses.
        if (loadTimer <= 0) {
            GameState.matrix.setRotate(leftArmAngle, originX + 63 + 9.0F, originY + 38 + 9.0F);
            graphics.setMatrix(GameState.matrix);
            spriteRect.offsetTo(originX + 63, originY + 38);
            graphics.drawBitmap(Assets.armSprite, spriteRects[frameIndex], spriteRect, paint);
            graphics.setMatrix(null);
            GameState.matrix.setRotate(rightArmAngle, 63 + originX + 9.0F, 38 + originY + 9.0F);
            GameState.matrix.postScale(-1.0F, 1.0F, originX + 44, originY + 21);
            graphics.setMatrix(GameState.matrix);
            graphics.drawBitmap(Assets.armSprite, spriteRects[frameIndex], spriteRect, paint);
            graphics.setMatrix(null);
        } else {
            drawStunned(graphics, paint);
        }
    }

    private void drawIdleBody(Canvas graphics, Paint paint) {
        graphics.drawBitmap(Assets.panelBg, frameRects[blinkState], currentFrame, paint);
    }

    private void drawFlapBody(Canvas graphics, Paint paint) {
        graphics.drawBitmap(Assets.panelBg, frameRects[5], currentFrame, paint);
    }

    /** Draw the two feathers of the current flap frame; only the first 8 frames show them. */
    private void drawFlapFeathers(Canvas graphics, Paint paint) {
        // flapFrame cycles from 0 to 37, but feathers appear only for frames 0 to 7. Frame f draws
        // parts 2f and 2f+1 at offsets 4f to 4f+3; for f = 1 these are (26, 30) and (50, 30).
        if (flapFrame < 8) {
            int first = flapFrame * 2;
            graphics.drawBitmap(Assets.gasParts[first], originX + birdOffsets[first << 1],
                    originY + birdOffsets[(first << 1) + 1], paint);
            int second = first + 1;
            Bitmap bitmap = Assets.gasParts[second];
            float featherX = originX + birdOffsets[second << 1];
            int baseY = originY;
            graphics.drawBitmap(bitmap, featherX, birdOffsets[(second << 1) + 1] + baseY, paint);
        }
    }

    private void drawBlinkBody(Canvas graphics, Paint paint) {
        graphics.drawBitmap(Assets.panelBg, frameRects[4], currentFrame, paint);
        // blinkFrame stops at 6 in update(), so tuParts is read at indexes 0 to 6.
        if (blinkFrame < 7) {
            graphics.drawBitmap(Assets.tuParts[blinkFrame], originX + 23, originY + 33, paint);
        }
    }

    private void drawSpinBody(Canvas graphics, Paint paint) {
        graphics.drawBitmap(Assets.panelBg, frameRects[3], currentFrame, paint);
        // spinFrame wraps after 4, so lksParts is read at indexes 0 to 4.
        if (spinFrame < 5) {
            graphics.drawBitmap(Assets.lksParts[spinFrame], originX + 35, originY + 40, paint);
        }
    }

    private void drawHurtBody(Canvas graphics, Paint paint) {
        graphics.drawBitmap(Assets.panelBg, frameRects[6], currentFrame, paint);
    }

    /** Build the clip paths for the angle gauge. */
    private void buildPath() {
        // Paths are built only when the gauge can show. The wedge made here is rebuilt by
        // drawAimGauge, and the ring is a circle centred at (240, 718) with radius 86.
        if (hasWedge && game.getDifficulty() == 1) {
            ringPath = new Path();
            wedgePath = new Path();
            wedgePath.moveTo(240.0F, 718);
            wedgePath.lineTo(154.0F, 632);
            wedgePath.lineTo(326.0F, 632);
            wedgePath.close();
            ringPath.addArc(new RectF(154.0F, 632, 326.0F, 804), 0.0F, 360.0F);
            ringPath.close();
        }
    }

    /** Advance the spread animation: spawn the particles, then widen the launcher offsets. */
    private void tickSpread() {
        // 0 means no spread; resetSpread() sets it to 1, and each update raises it by one.
        if (spreadTimer > 0) {
            spreadTimer++;
            // On the second tick the pool is refilled with fresh sprites. Each is placed at its
            // offsetTable pair around (240, 580) plus a jitter from GameState.randomInt(10).
            if (spreadTimer == 2) {
                leftOffset = -15;
                rightOffset = 15;
                int i = 0;
                for (int length = particles.length; i < length; i++) {
                    particles[i] = new Sprite(game, 1);
                    if (!particles[i].isActive()) {
                        particles[i].setPosition(offsetTable[i * 2] + 240 + GameState.randomInt(10),
                                offsetTable[i * 2 + 1] + 580 + GameState.randomInt(10));
                        particles[i].updateRects();
                    }
                }
                return;
            }
            // Offsets widen by 15 per tick until they reach 60 on tick 5. They are then held until
            // tick 150, when the spread ends.
            if (spreadTimer == 3) {
                leftOffset = -30;
                rightOffset = 30;
            } else if (spreadTimer == 4) {
                leftOffset = -45;
                rightOffset = 45;
            } else if (spreadTimer == 5) {
                leftOffset = -60;
                rightOffset = 60;
            } else if (spreadTimer >= 150) {
                spreadTimer = 0;
            }
        }
    }

    /** Set launch origin coordinates. */
    public void setPosition(float lx, float ly) {
        originX = (int) lx;
        originY = (int) ly;
    }

    /** Start the flap animation after a stun; it lasts the given number of ticks. */
    public void startFlap(int duration) {
        // On the next update FLAP starts, and it lasts duration ticks before idleTrigger returns
        // it to IDLE. The new launchDelay stays in force afterwards.
        sparkTimer = 1;
        launchDelay = duration;
    }

    /** Main draw: particles, spread launchers, the slinger and the aim indicator. */
    public void draw(Canvas graphics, Paint paint) {
        // In game state 2 particles and spread launchers are skipped, and only the slinger itself
        // is drawn.
        if (game.state != 2) {
            if (particles != null) {
                int l = 0;
                for (int length = particles.length; l < length; ++l) {
                    particles[l].draw(graphics, paint);
                }
            }
            if (spreadTimer > 0) {
                drawSpreadArms(graphics, paint, (float) leftOffset);
                drawSpreadArms(graphics, paint, (float) rightOffset);
            }
        }
        drawFrame(graphics, paint);

        // The aim arrow needs a drag that has passed the 200 ms hold and lies within the allowed
        // angle, which is what raises aimPower to 0.5 or more.
        if (game.state == 2 || aimPower < 0.5f) {
            return;
        }
        if (projectile != null) {
            int ly = 0;
            // Difficulty 1 moves the pivot 118 pixels lower, matching reset(), and forces full
            // arrow scale by writing aimPower.
            if (game.getDifficulty() == 1) {
                ly = 118;
                aimPower = 1.0F;
            }
            // The arrow is scaled by the drag power and then turned by aimAngle, both around the
            // launch point (240, ly + 600).
            GameState.matrix.setScale(aimPower, aimPower, 240.0F, ly + 600);
            GameState.matrix.postRotate(aimAngle, 240.0F, ly + 600);
            graphics.setMatrix(GameState.matrix);
            graphics.drawBitmap(Assets.dandongParts[1], 226.0F, ly + 450f, paint);
            graphics.setMatrix(null);
            drawAimGauge(graphics, paint);
        }
    }

    /** Handle taps on pickups and targets and the drag-to-aim gesture. */
    public boolean onTouchEvent(MotionEvent event) {
        // Checks on press, in order: the potion (difficulties 0 and 3), the left and right gun
        // panels, starting a drag, and otherwise a tap. The drag branch is taken whenever no stun
        // runs outside difficulties 2 and 4, even if the press lands outside launchArea, so taps
        // reach handleTap only during a stun or in those two modes, and only once isCharged()
        // holds.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if ((game.getDifficulty() == 0 || game.getDifficulty() == 3)
                    && game.potionActor != null && game.potionActor.isVisible()
                    && HitRects.containsScaled(game.potionActor.getRect(), event.getX(), event.getY())) {
                // Sets flag value 8 in the achievement bits and queues a refill of 7.4, or 11.1
                // for kind 5.
                GameState.achievementFlags |= 8;
                float gain = (levelKind == 5) ? (7.4f + 3.7f) : 7.4f;
                pendingScores.add(Float.valueOf(gain));
                SoundManager.playSound(1);
                game.potionActor.trigger();
            } else if (game.getDifficulty() != 1 && game.getDifficulty() != 4
                    && game.gunActors[0] != null && game.gunActors[0].isReady()
                    && HitRects.containsScaled(HitRects.leftPanel, event.getX(), event.getY())) {
                collectPickup(game.gunActors[0]);
            } else if (game.getDifficulty() != 1 && game.getDifficulty() != 4
                    && game.gunActors[1] != null && game.gunActors[1].isReady()
                    && HitRects.containsScaled(HitRects.rightPanel, event.getX(), event.getY())) {
                collectPickup(game.gunActors[1]);
            } else if (!isLoading() && game.getDifficulty() != 2 && game.getDifficulty() != 4) {
                if (HitRects.containsScaled(launchArea, event.getX(), event.getY())) {
                    dragging = true;
                    aimPower = 0.0F;
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    touchDownTime = System.currentTimeMillis();
                }
            } else if (isCharged()) {
                handleTap(event.getX(), event.getY());
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (dragging && game.getDifficulty() != 2 && game.getDifficulty() != 4) {
                // The drag vector has y flipped so that dragging upward gives a positive dy.
                float dx = event.getX() - touchDownX;
                float dy = touchDownY - event.getY();
                float dist = (float) Math.sqrt(dx * dx + dy * dy);
                // Releases within 3 pixels of the press never launch; they only clear the
                // projectile's aim.
                if (dist > 3.0f) {
                    float angle = MathUtil.angleBetween(touchDownX, touchDownY, event.getX(), event.getY());
                    // Power follows drag length: 20 up to 8 px; 20 + (d - 8) * 20 / 97 up to 100
                    // px (50 px gives about 28.7); 40 up to 220 px; then 40 + (d - 220) * 5 / 200,
                    // capped at 45 from 400 px.
                    float power = 45.0f;
                    if (dist > 220.0f) {
                        power = 40.0f + (dist - 220.0f) * 5.0f / 200.0f;
                        if (power > 45.0f) {
                            power = 45.0f;
                        }
                    } else if (dist <= 220.0f && dist > 100.0f) {
                        power = 40.0f;
                    } else if (dist <= 100.0f && dist > 8.0f) {
                        power = 20.0f + (dist - 8.0f) * 20.0f / 97.0f;
                    } else if (dist <= 8.0f) {
                        power = 20.0f;
                    }
                    // The angle must stay at least this far, in radians, from both ends of 0..π:
                    // π/24 (7.5 degrees) normally, π/240 in difficulty 1.
                    double limit = 0.1308996938995747;
                    if (game.getDifficulty() == 1) {
                        limit = 0.01308996938995747;
                    }
                    if (angle >= limit && angle <= 3.141592653589793 - limit) {
                        idleCounter = 0;
                        // Only a loaded, active projectile in state 4 can be launched; otherwise
                        // the release does nothing more.
                        if (projectile != null && projectile.isActive() && projectile.getState() == 4) {
                            projectile.launch(angle, power, shotIndex);
                            // While a spread runs, up to two more inactive type-0 bullets not in
                            // state 1 are fired along the same angle. Each gets the next shotIndex
                            // and is moved by leftOffset and then rightOffset.
                            if (spreadTimer > 0) {
                                int count = 0;
                                for (int i = 0; i < game.bulletList.size(); ++i) {
                                    if (!((Monster) game.bulletList.get(i)).isActive()
                                            && ((Monster) game.bulletList.get(i)).getType() == 0
                                            && ((Monster) game.bulletList.get(i)).getState() != 1) {
                                        ++shotIndex;
                                        ((Monster) game.bulletList.get(i)).launch(angle, power, shotIndex);
                                        int spread = (count == 0) ? leftOffset : rightOffset;
                                        ((Monster) game.bulletList.get(i)).translate(spread, 0.0F);
                                        ++count;
                                        if (count >= 2) {
                                            break;
                                        }
                                    }
                                }
                            }
                            // Clearing the projectile lets update() load the next one, and
                            // releaseTimer starts the three-frame arm release pose.
                            projectile = null;
                            ++shotIndex;
                            releaseTimer = 3;
                            releaseAngle = angle;
                        }
                    }
                } else if (projectile != null) {
                    projectile.setAimAngle(0.0f);
                }
            }
            // Every release, launched or not, ends the drag and hides the aim arrow.
            aimPower = 0.0f;
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragging
                && game.getDifficulty() != 2) {
            // The first 200 ms of a drag are ignored, so quick flicks show no aim arrow.
            if (System.currentTimeMillis() - touchDownTime <= 200L) {
                return false;
            }
            float dx = event.getX() - touchDownX;
            float dy = touchDownY - event.getY();
            float dist = (float) Math.sqrt(dx * dx + dy * dy);
            if (dist > 3.0f) {
                float angle = MathUtil.angleBetween(touchDownX, touchDownY, event.getX(), event.getY());
                double limit = 0.1308996938995747;
                if (game.getDifficulty() == 1) {
                    limit = 0.01308996938995747;
                }
                if (angle >= limit && angle <= 3.141592653589793 - limit) {
                    // Converts to degrees from vertical: an angle of π/2 gives 0, and π/3 gives
                    // 30.
                    aimAngle = (float) Math.toDegrees(1.5707963267948966 - angle);
                    if (projectile != null) {
                        projectile.setAimAngle(aimAngle);
                    }
                    // aimPower follows the same bands as launch power: 0.5, a rise to about 0.9,
                    // 0.9, then 0.9 + (d - 220) * 0.1 / 350 with no cap (570 px gives 1.0).
                    if (dist > 220.0f) {
                        aimPower = 0.9f + (dist - 220.0f) * 0.1f / 350.0f;
                    } else if (dist <= 220.0f && dist > 100.0f) {
                        aimPower = 0.9f;
                    } else if (dist <= 100.0f && dist > 8.0f) {
                        aimPower = 0.5f + (dist - 8.0f) * 0.4f / 97.0f;
                    } else if (dist <= 8.0f) {
                        aimPower = 0.5f;
                    }
                } else {
                    aimPower = 0.0f;
                    if (projectile != null) {
                        projectile.setAimAngle(0.0f);
                    }
                }
            } else {
                aimPower = 0.0f;
                if (projectile != null) {
                    projectile.setAimAngle(0.0f);
                }
            }
            // Every path returns false.
            return false;
        }
        return false;
    }

    /** Start the spread shot and end any running stun. */
    public void resetSpread() {
        // A running spread is not restarted. Starting one ends any stun at once and leaves FLAP
        // for IDLE.
        if (spreadTimer > 0) {
            return;
        }
        spreadTimer = 1;
        rightOffset = 0;
        leftOffset = 0;
        if (loadTimer > 0) {
            loadTimer = 0;
            if (state == FLAP) {
                state = IDLE;
            }
        }
    }

    /** Draw the aim angle in degrees next to a ring clipped to the current angle. */
    public void drawAimGauge(Canvas graphics, Paint paint) {
        if (hasWedge && game.getDifficulty() == 1) {
            // Angle from horizontal in hundredths of a degree: aimAngle 30 gives 6000, so whole is
            // 60 and fraction is 0.
            int round = Math.round((90.0F - aimAngle) * 100.0F);
            int whole = round / 100;
            int fraction = round % 100;
            graphics.save();
            wedgePath.reset();
            wedgePath.moveTo(240.0F, 718);
            wedgePath.lineTo(440.0F, 718);
            wedgePath.lineTo(240.0F, 518);
            // Integer division keeps whole degrees, so 60 degrees gives an edge angle of 302. The
            // wedge runs from the centre to the right, to the top and then to a point 190 out
            // along that angle; intersected with the ring, it shows only that sector of the
            // arrow01 bitmap.
            float edgeAngle = 360 - round / 100 + 2;
            wedgePath.lineTo(MathUtil.offsetX(240.0F, 718, 190.0F, edgeAngle),
                    MathUtil.offsetY(240.0F, 718, 190.0F, edgeAngle));
            wedgePath.close();
            graphics.clipPath(wedgePath);
            graphics.clipPath(ringPath, Region.Op.INTERSECT);
            graphics.drawBitmap(Assets.arrow01, 154.0F, 631.0F, paint);
            graphics.restore();
            // The label sits 90 pixels out at half the shown angle; 6000 / 200 = 30 gives 330.
            float labelAngle = 360 - round / 200;
            float labelX = MathUtil.offsetX(240.0F, 718, 90.0F, labelAngle);
            float labelY = MathUtil.offsetY(240.0F, 718, 90.0F, labelAngle) - 13.0F;
            NumberRenderer.drawSmallNumber(whole, graphics, paint, labelX, labelY);
            // The whole-number width grows with its digit count: 18, 30 or 42 pixels. The first
            // small bitmap goes just before the fraction, and the second goes 26 pixels after it.
            int digitsWidth = 18;
            if (whole >= 100) {
                digitsWidth = 42;
            } else if (whole >= 10) {
                digitsWidth = 30;
            }
            graphics.drawBitmap(Assets.angle00, digitsWidth + labelX - 5.0F, 11.0F + labelY, paint);
            // Fractions below 10 are drawn as a 0 followed by the digit, 12 pixels further right,
            // so 60.05 still shows two decimal digits.
            if (fraction >= 10) {
                NumberRenderer.drawSmallNumber(fraction, graphics, paint, digitsWidth + labelX, labelY);
            } else {
                NumberRenderer.drawSmallNumber(0, graphics, paint, digitsWidth + labelX, labelY);
                NumberRenderer.drawSmallNumber(fraction, graphics, paint, digitsWidth + labelX + 12.0F, labelY);
            }
            graphics.drawBitmap(Assets.angle01, digitsWidth + labelX + 26.0F, labelY - 1.0F, paint);
        }
    }

    /** Start the stunned phase. */
    public void resetShot() {
        // The stun lasts 165 frames; isCharged() becomes true 15 frames in. In mode 4 it is
        // effectively unbounded and ends through forceLaunch() or when lives run out in update().
        // Any spread is cancelled.
        maxFlight = 165;
        if (game.getDifficulty() == 4) {
            maxFlight = 1111111111;
        }
        loadTimer = maxFlight;
        stunFrame = 0;
        spinAngle = 0.0f;
        stunTimer = 0;
        hitCount = 0;
        spreadTimer = 0;
    }

    public void armIdleTrigger() {
        // Each arm method sets a one-frame trigger that update() turns into a state change on its
        // next call.
        idleTrigger = 1;
    }

    public void armFall() {
        // Leads to HURT. It is processed even with empty energy, unlike the other triggers.
        switchDelay = 1;
    }

    public void armSwitch() {
        fallTrigger = 1;
    }

    public void armBlink() {
        hurtTrigger = 1;
    }

    /**
     * Energy truncated to whole units, from 0 to 148.
     */
    public int healthBarHeight() {
        return (int) energy;
    }

    /** Hold the idle body on its third frame. */
    public void freezeBlink() {
        // update() leaves blinkState alone while it is 2, so the idle body stays on cell 2 until
        // reset().
        blinkState = 2;
    }

    /** Reset the scene — full energy, fresh aim, clear timers. */
    public void reset() {
        idleCounter = 0;
        energy = 148.0f;
        scoreGain = 0;
        shotIndex = 0;
        GameState.spinCounter = 0;
        state = IDLE;
        originY = 545;
        originX = 196;
        // Difficulties 1 and 4 put the slinger 118 pixels lower, matching the pivot shift in
        // draw().
        if (game.getDifficulty() == 1 || game.getDifficulty() == 4) {
            originY += 118;
        }
        currentFrame.offsetTo(originX - 10, originY - 30);
        animTick = 0;
        rightArmAngle = 0.0f;
        leftArmAngle = 0.0f;
        spreadTimer = 0;
        loadTimer = 0;
        stunTimer = 0;
        frameCount = 0;
        // Drain comes from the table per difficulty: the global level for 0, index 14 for 3 (0.17)
        // and level - 26 for 2. Other difficulties keep the previous energyDrain, which is 0.0 on
        // a fresh scene.
        if (game.getDifficulty() == 0) {
            energyDrain = powerAt(GameState.level);
        } else if (game.getDifficulty() == 3) {
            level = 0;
            energyDrain = powerAt(level + 14);
        } else if (game.getDifficulty() == 2) {
            energyDrain = powerAt(GameState.level - 26);
        }
        // Refills still queued from before the reset are dropped.
        pendingScores.clear();
        blinkState = 0;
    }

    /** Switch to the blink animation. */
    private void queueBlink() {
        blinkFrame = 0;
        nextState = state;
        requestedState = BLINK;
        applyQueuedState();
    }

    /** Switch to the spin animation. */
    private void queueSpin() {
        spinFrame = 0;
        nextState = state;
        requestedState = SPIN;
        applyQueuedState();
    }

    /** Switch to the hurt state. */
    private void queueHold() {
        nextState = state;
        requestedState = HURT;
        applyQueuedState();
    }

    /** Switch to the flap animation. */
    private void queueFlap() {
        flapFrame = 0;
        nextState = state;
        requestedState = FLAP;
        applyQueuedState();
    }

    /**
     * True once 15 frames of a stun have passed, or when no stun runs. Before the first
     * resetShot() maxFlight is 0, so a loadTimer of 0 fails the test.
     */
    private boolean isCharged() {
        return loadTimer <= maxFlight - 15;
    }

    /** Shake for 5 frames and bump the hit counter. */
    private void registerHit() {
        // Starts the 5-frame shake that drawStunned shows, and counts the hit.
        stunTimer = 5;
        SoundManager.playSoundWithVolume(30, 0.4F);
        ++hitCount;
    }

    /** Switch back to the idle state. */
    private void queueIdle() {
        nextState = state;
        requestedState = IDLE;
        applyQueuedState();
    }

    /**
     * The switch takes effect at once and restarts stateTicks; nextState only records the previous
     * state.
     */
    private void applyQueuedState() {
        state = requestedState;
        stateTicks = 0;
    }

    /** Per-frame update — timers, animations, energy drain and loading the next projectile. */
    public void update() {
        // Game state 2 freezes the whole scene, timers and energy included.
        if (game.state == 2) {
            return;
        }
        tickSpread();
        for (int i = 0, length = particles.length; i < length; ++i) {
            particles[i].updateHitRect();
        }
        if (pauseTimer > 0) {
            pauseTimer--;
            if (pauseTimer == 0) {
                pauseCount = 0;
            }
        }
        // While switchDelay counts, other triggers wait. They fire only while energy remains and
        // the player is not fully in HURT.
        if (switchDelay > 0) {
            switchDelay--;
            if (switchDelay == 0 && (state != HURT || requestedState != HURT)) {
                queueHold();
            }
        } else if (energy > 0.0f && (state != HURT || requestedState != HURT)) {
            if (idleTrigger > 0) {
                idleTrigger--;
                if (idleTrigger == 0) {
                    queueIdle();
                }
            }
            if (fallTrigger > 0) {
                fallTrigger--;
                if (fallTrigger == 0) {
                    queueSpin();
                }
            }
            if (hurtTrigger > 0) {
                hurtTrigger--;
                if (hurtTrigger == 0) {
                    queueBlink();
                }
            }
            if (sparkTimer > 0) {
                sparkTimer--;
                if (sparkTimer == 0) {
                    queueFlap();
                }
            }
        }
        switch (state) {
        case IDLE:
            animTick++;
            if (blinkState != 2) {
                // Alternates the idle cell every 5 ticks: animTick 5 gives cell 1, and animTick 10
                // gives cell 0.
                if (animTick % 10 == 0) {
                    blinkState = 0;
                } else if (animTick % 10 == 5) {
                    blinkState = 1;
                }
            }
            // Low energy (above 0 and at most 29) moves IDLE to SPIN on the next frame; SPIN goes
            // back to IDLE once energy rises above 29.
            if (energy > 0.0f && energy <= 29.0f) {
                armSwitch();
            }
            break;
        case BLINK:
            stateTicks++;
            // The overlay advances every 3 ticks up to frame 6, and BLINK ends after windupLimit
            // ticks (25 by default).
            if (stateTicks % 3 == 0 && blinkFrame < 6) {
                blinkFrame++;
            }
            if (stateTicks >= windupLimit) {
                armIdleTrigger();
            }
            break;
        case FLAP:
            stateTicks++;
            // Feather frames advance every 2 ticks and wrap at 38. FLAP ends after launchDelay
            // ticks.
            if (stateTicks % 2 == 0) {
                flapFrame++;
                if (flapFrame >= 38) {
                    flapFrame = 0;
                }
            }
            if (stateTicks >= launchDelay) {
                armIdleTrigger();
            }
            break;
        case SPIN:
            stateTicks++;
            // Each loop waits 5 ticks and then steps every 2; resetting stateTicks after frame 4
            // repeats the wait.
            if (stateTicks > 5 && stateTicks % 2 == 0) {
                spinFrame++;
                if (spinFrame > 4) {
                    spinFrame = 0;
                    stateTicks = 0;
                }
            }
            if (energy > 29.0f) {
                armIdleTrigger();
            }
            break;
        default:
            break;
        }
        frameCount++;
        // The timed mode steps up at frameCount 1499, 2999 and so on, ten times at most. The drain
        // moves from index 14 (0.17) to index 24 (0.21).
        if (game.getDifficulty() == 3 && frameCount % 1500 == 1499 && level < 10) {
            level++;
            energyDrain = powerAt(level + 14);
        }
        // When mode 4 runs out of lives, any stun ends and the player returns to IDLE unless
        // already idle.
        if (game.getDifficulty() == 4 && GameScreen3.lives <= 0) {
            if (state == IDLE && requestedState == IDLE) {
                // leave standing
            } else {
                loadTimer = 0;
                armIdleTrigger();
            }
        }
        // Difficulty 1 has no energy meter changes, no refills and no fall on empty.
        if (game.getDifficulty() != 1) {
            // Applies at most one queued refill per frame, oldest first.
            if (pendingScores.size() > 0) {
                refillEnergy(((Float) pendingScores.get(0)).floatValue());
                pendingScores.remove(0);
            }
            // Drain waits 250 frames after reset and pauses while an overlay shows or the game is
            // finished.
            if (frameCount > 250) {
                if (!game.isOverlayShown() && !game.isFinished()) {
                    energy -= energyDrain;
                    if (energy <= 0.0f) {
                        energy = 0.0f;
                    }
                }
                if (energy > 0.0f && frameCount % 30 == 0 && scoreGain > 0) {
                    scoreGain--;
                }
            }
            if (scoreGain > 0) {
                scoreGain -= 3;
                if (scoreGain < 0) {
                    scoreGain = 0;
                }
            }
            // Empty energy requests HURT through switchDelay, one frame later.
            if (energy <= 0.0f && (state != HURT || requestedState != HURT)) {
                armFall();
            }
        }
        // This runs before the release block, so the release pose set below wins on the frames it
        // applies.
        if (projectile != null && projectile.getState() == 4) {
            leftArmAngle = 20.0f;
            rightArmAngle = 20.0f;
        }
        // Counted down first, so the poses are 2, 1, 0. An angle below π/3 raises the right arm to
        // 50, above 2π/3 raises the left, and otherwise both; then both go to 20 and finally to 0.
        if (releaseTimer > 0) {
            releaseTimer--;
            if (releaseTimer == 2) {
                if (releaseAngle < 1.0471975511965976) {
                    leftArmAngle = 20.0f;
                    rightArmAngle = 50.0f;
                } else if (releaseAngle > 2.0943951023931953) {
                    leftArmAngle = 50.0f;
                    rightArmAngle = 20.0f;
                } else {
                    leftArmAngle = 50.0f;
                    rightArmAngle = 50.0f;
                }
            } else if (releaseTimer == 1) {
                leftArmAngle = 20.0f;
                rightArmAngle = 20.0f;
            } else if (releaseTimer == 0) {
                leftArmAngle = 0.0f;
                rightArmAngle = 0.0f;
            }
        }
        idleCounter++;
        // With no stun, HURT drops any held shot and stops. Otherwise an empty slinger may load
        // the next shot.
        if (loadTimer <= 0) {
            if (state == HURT) {
                if (projectile != null) {
                    projectile.setActive(false);
                    projectile = null;
                }
                return;
            }
            if (projectile == null) {
                // Difficulty 1 loads only while LevelScene.initSlots() is positive and no bullet
                // of the pending type is active. Difficulties 2 and 4 never load here.
                boolean canPick = true;
                if (game.getDifficulty() == 1) {
                    if (((LevelScene) game).initSlots() > 0) {
                        for (int i = 0; i < game.bulletList.size(); ++i) {
                            if (((Monster) game.bulletList.get(i)).isActive()
                                    && ((Monster) game.bulletList.get(i)).getType() == GameState.pendingSpecial) {
                                canPick = false;
                                break;
                            }
                        }
                    } else {
                        canPick = false;
                    }
                } else if (game.getDifficulty() == 2 || game.getDifficulty() == 4) {
                    canPick = false;
                }
                if (canPick) {
                    int i = 0;
                    while (true) {
                        if (i >= game.bulletList.size()) {
                            break;
                        }
                        // The first inactive bullet whose type equals GameState.pendingSpecial is
                        // started and held.
                        if (!((Monster) game.bulletList.get(i)).isActive()
                                && ((Monster) game.bulletList.get(i)).getType() == GameState.pendingSpecial) {
                            ((Monster) game.bulletList.get(i)).start();
                            projectile = (Monster) game.bulletList.get(i);
                            aimPower = 0.0f;
                            if (game.getDifficulty() == 0 || game.getDifficulty() == 3) {
                                // Kind 12 switches back to type 0 after firing type 25. Otherwise,
                                // when an idle type-25 bullet exists and randomInt(100) is below
                                // 15, the next shot is made type 25. Kind 11 does the same with
                                // type 26.
                                if (levelKind == 12) {
                                    if (GameState.pendingSpecial == 25) {
                                        GameState.pendingSpecial = 0;
                                        return;
                                    }
                                    boolean dualFound = false;
                                    for (int j = 0; j < game.bulletList.size(); ++j) {
                                        if (!((Monster) game.bulletList.get(j)).isActive()
                                                && ((Monster) game.bulletList.get(j)).getType() == 25) {
                                            dualFound = true;
                                            break;
                                        }
                                    }
                                    if (dualFound && GameState.randomInt(100) < 15) {
                                        GameState.pendingSpecial = 25;
                                        return;
                                    }
                                    return;
                                }
                                if (levelKind == 11) {
                                    if (GameState.pendingSpecial == 26) {
                                        GameState.pendingSpecial = 0;
                                        return;
                                    }
                                    boolean dualFound = false;
                                    for (int j = 0; j < game.bulletList.size(); ++j) {
                                        if (!((Monster) game.bulletList.get(j)).isActive()
                                                && ((Monster) game.bulletList.get(j)).getType() == 26) {
                                            dualFound = true;
                                            break;
                                        }
                                    }
                                    if (dualFound && GameState.randomInt(100) < 15.0F) {
                                        GameState.pendingSpecial = 26;
                                        return;
                                    }
                                }
                            }
                            return;
                        }
                        ++i;
                    }
                }
            }
            return;
        }
        loadTimer--;
        // Fifteen frames into a 165-frame stun (loadTimer 150), FLAP is scheduled for the
        // remaining 150 frames, and difficulty 0 shows HUD tip 3.
        if (loadTimer == maxFlight - 15) {
            startFlap(loadTimer);
            if (game.getDifficulty() == 0) {
                game.hud.showTip(3);
            }
        }
        // The stun sound plays when stunFrame reaches 15, after which the pose counter and spin
        // stop.
        if (stunFrame < 15) {
            stunFrame++;
            if (stunFrame == 15) {
                SoundManager.playSound(29);
            }
            if (stunFrame > 3) {
                spinAngle -= 60.0f;
            }
        }
        // No shot is held during a stun.
        if (projectile != null) {
            projectile.setActive(false);
            projectile = null;
        }
        if (stunTimer > 0) {
            stunTimer--;
        }
    }

    /** True once the energy is gone and the hurt state is showing. */
    public boolean isDead() {
        // Both conditions are needed: empty energy alone is not enough until the HURT switch has
        // happened one frame later.
        return energy <= 0.0f && state == HURT;
    }

    /** True while the stun is running. */
    public boolean isLoading() {
        return loadTimer > 0;
    }

    public int damageBarOffset() {
        return scoreGain;
    }

    /** End the stun once the ammo is used up. */
    public void forceLaunch() {
        // Ends a stun only when mode 4 ammo is exactly zero.
        if (GameScreen3.ammo == 0) {
            armIdleTrigger();
            loadTimer = 0;
        }
    }

    public float healthRatio() {
        // Fraction of the 148 cap, so an energy of 74 gives 0.5.
        return energy / 148.0f;
    }

    /** Cancel the loaded projectile. */
    public void cancelProjectile() {
        if (projectile != null) {
            // Uses stop() rather than setActive(false), unlike the other places that drop the
            // shot.
            projectile.stop();
            projectile = null;
        }
    }

}
