/*
 * Runs one level of the game as a tick-driven screen. The host calls update and draw every frame
 * and forwards touches and keys, and the integer gameState picks the phase: 6 scrolls the map
 * backgrounds, 8 plays the stage intro, 7 scrolls from one scene to the next, 1 and 2 show the
 * loadout panel, and 5 runs the battle. A second byte field, state, layers overlays on top of that
 * phase: 0 is plain play, 1 shows the card panel and 2 the board menu. initLevel builds the actor
 * pools and has to run before resetLevel, which zeroes counters and picks between the loadout
 * panel and the battle; the release methods null those pools again, so initLevel must run before
 * the next battle update or draw. Timers set to 1 (victory, defeat, bonus, level end, clear,
 * countdown) push a transition to the next update, and results such as score, stars, rewards,
 * achievements and play time are written into the static GameState and saved from there.
 */
package wifis.screen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

import wifis.game.CardSlot;
import wifis.game.LaunchScene;
import wifis.game.items.PlayerSprite;
import wifis.game.items.FishItem;
import wifis.game.items.BottleItem;
import wifis.game.items.BookItem;
import wifis.game.items.ShieldItem;
import wifis.game.items.RingItem;
import wifis.game.items.BoxItem;
import wifis.game.items.CupItem;
import wifis.game.items.BagItem;
import wifis.game.items.BallItem;
import wifis.game.items.LeafItem;
import wifis.game.items.FlagItem;
import wifis.game.items.GemItem;
import wifis.game.items.CrownItem;
import wifis.game.items.KeyItem;
import wifis.game.items.HatItem;
import wifis.game.items.StarItem;
import wifis.game.items.CoinItem;
import wifis.bullet.PulseSprite;
import wifis.bullet.TimerSprite;
import wifis.bullet.BeaconSprite;
import wifis.bullet.WaveformSprite;
import wifis.bullet.OrbitSprite;
import wifis.bullet.SpinnerIcon;
import wifis.bullet.RouterSprite;
import wifis.bullet.BatteryIcon;
import wifis.bullet.SignalRingSprite;
import wifis.bullet.CounterSprite;
import wifis.bullet.ShieldIcon;
import wifis.bullet.LockSprite;
import wifis.bullet.ProgressBarSprite;
import wifis.bullet.Monster;
import wifis.bullet.ChargeSprite;
import wifis.bullet.SignSprite;
import wifis.bullet.SpinnerSprite;
import wifis.bullet.DotSprite;
import wifis.bullet.SegmentedBarSprite;
import wifis.bullet.HeartIcon;
import wifis.bullet.AntennaSprite;
import wifis.bullet.PlugSprite;
import wifis.bullet.ArrowSprite;
import wifis.bullet.BadgeSprite;
import wifis.bullet.StarburstSprite;
import wifis.bullet.SignalIcon;
import wifis.bullet.SatelliteSprite;
import wifis.bullet.StatusSprite;
import wifis.effects.BossEffect;
import wifis.effects.Sparkler;
import wifis.effects.Pulse;
import wifis.effects.StarBurst;
import wifis.effects.Effect;
import wifis.effects.ShatterEffect;
import wifis.effects.CrumbleEffect;
import wifis.effects.Particle;
import wifis.effects.ParticleBurst;
import wifis.effects.RingEffect;
import wifis.effects.Burst;
import wifis.effects.BurstEffect;
import wifis.effects.Sprite;
import wifis.effects.ShardBurst;
import wifis.boss.Boss;
import wifis.paddle.Paddle;
import wifis.scoring.Meter;
import wifis.scoring.ScoreLabel;
import wifis.effects3.ComboItem;
import wifis.effects3.Rotor;
import wifis.game.panel.GuardActor;
import wifis.effects3.ScoreDisplay;
import wifis.effects3.Solver;
import wifis.effects4.Notice;
import wifis.effects4.Banner;
import wifis.effects4.PotionSkill;
import wifis.effects4.Countdown2;
import wifis.effects4.SkillSlot;
import wifis.effects4.Countdown;
import wifis.effects4.StormSkill;
import wifis.effects4.TouchSkill;
import wifis.effects4.WallSkill;
import wifis.graphics.AssetBitmaps;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.HitRects;
import wifis.graphics.MathUtil;
import wifis.graphics.NumberRenderer;
import wifis.graphics.RhythmTable;
import wifis.graphics.SoundManager;
import wifis.totofull.TotoSurfaceView;

/**
 * Per-level state lives in instance fields, and a few flags are shared through static fields. The
 * factory methods pass this instance to each actor they build.
 */
public class GameScreen2 {
    /**
     * Static, so every instance sees the same value. While it is set, a touch-down inside
     * popupRect cracks every active and ready bullet and clears the flag. resetLevel clears it
     * too.
     */
    public static boolean popupShown;
    public static int lastTick;
    /**
     * Static counter read by checkBonusUnlocks: a value of 2 or more grants achievement 6.
     * resetLevel sets it back to 0 at the start of each level.
     */
    public static byte bonusFlags = 0;
    /**
     * Overlay layer, kept apart from gameState. 0 is plain play. 1 is the card panel, and
     * cardPanel receives the touches. 2 is the board menu, which pauseMenu handles and which is
     * drawn over a reduced scene.
     */
    public byte state;
    /**
     * Time in milliseconds of the last resume or reset, set by resumeGame, resetLevel, resetRound
     * and saveProgress. Elapsed play time is now minus pauseStart plus pausedTotal.
     */
    protected long pauseStart;
    /**
     * Holds the active time banked before the last pause. pauseGame adds the span since
     * pauseStart, and saveProgress zeroes it once that time has been moved into
     * GameState.playTime.
     */
    protected long pausedTotal;
    /**
     * Pool of 30 guard actors, created only by initWeapons when the pattern needs guards or
     * driving attackers. It may be null, so every loop over it checks for that first.
     */
    public GuardActor[] enemyActors;
    /**
     * Extra PlayerSprite instances that the level's attackers report needing, built by initWeapons
     * in groups of 30. They are updated, drawn, and counted toward the clear and death checks
     * together with attackActors.
     */
    public ArrayList<PlayerSprite> skillActors;
    /**
     * Set by setListener and dropped two battle updates later through listenerTimer.
     */
    public PlayerSprite listener;
    public ArrayList zapTicks;
    /**
     * While true, updateSpawns returns without spawning anything. resetLevel clears it.
     */
    public boolean timerDone;
    /**
     * When set, the gun wait drops from 500 ticks to 0, so a gun fires again as soon as it is
     * inactive.
     */
    public boolean fastSpawn;
    public ArrayList killList;
    /**
     * Shown while state is 1 after a clear. update feeds it the queued values from pendingPairs
     * one pair at a time.
     */
    protected Solver cardPanel;
    /**
     * Flat list read two bytes at a time. Each pair is passed to cardPanel.start, and then both
     * entries are removed.
     */
    protected ArrayList<Byte> pendingPairs;
    public ScoreDisplay hud;
    /**
     * Created only when a driving attacker is in the pattern. While it is active, the level-clear
     * accounting waits.
     */
    public BossEffect boss;
    /**
     * Countdown behind the low-health blink. It is refilled to 30, 60 or 100 depending on health,
     * and the warning is drawn only in two short windows of each cycle.
     */
    public int shakeTimer;
    /**
     * Set to 1 when the player dies. The next update opens the board menu with the run's end
     * results.
     */
    protected int levelEndTimer;
    /**
     * 0 while playing. 1 once nothing is left alive, while the results wait for popups and the
     * boss to finish. 2 or more after rewards are computed and the card panel sequence is running.
     */
    protected int clearTimer;
    /**
     * Set during clear accounting when this run beat the stored best for the level. It feeds the
     * reward formulas and the board menu.
     */
    protected boolean newHighScore;
    /**
     * Hint board id chosen on death through mapSkillId, or -1 for none. Only values above 0 open a
     * board.
     */
    protected int pendingHint;
    /**
     * startVictory, startDefeat and startBonus start these three end timers at 1, with at most one
     * running at a time. The next update counts the running one to 0 and performs its transition.
     */
    protected int victoryTimer;
    protected int defeatTimer;
    protected int bonusTimer;
    private int listenerTimer;
    /**
     * Loadout tab: 0 shows the bullet card slots and 1 the skill slots. It also decides which tab
     * image is drawn over the panel.
     */
    private byte panelMode;
    /**
     * Cooldown progress of the two item slots. It counts up by one per battle tick until it
     * reaches GameState.itemCooldown for the equipped item. resetLevel starts it at 10000 with
     * slotReady true, so both slots begin usable.
     */
    private int[] slotProgress;
    /**
     * True when the slot's item can be fired. A tap on the slot clears it and sets progress back
     * to 0.
     */
    private boolean[] slotReady;
    /**
     * Counts down from 10 after a slot becomes ready. drawWeaponSlots derives the icon's pulse
     * scale from it.
     */
    private int[] slotFlash;
    /**
     * Translucent black paint (alpha 150) used for the cooldown shade over the item icons.
     */
    private Paint fillPaint;
    /**
     * Refreshed by resetLevel only when the player holds a flash item, and each such refresh uses
     * up one of them.
     */
    private Rotor flashActor;
    /**
     * Two combo actors, one per lane. resetLevel assigns lanes 0 and 1 only when a combo item is
     * held, and uses one up.
     */
    private ComboItem[] comboActors;
    /**
     * False while the loadout panel slides in. Panel touches are ignored until it becomes true.
     */
    private boolean slideDone;
    /**
     * Counts gun firings; its remainder modulo 5 picks the firing power.
     */
    private int spawnCounter;
    /**
     * Set to 180 on the first ever play of level 0, otherwise -1. While it is positive, it holds
     * back the ready countdown and picks which tutorial tip image is drawn.
     */
    private int tutorialTimer;
    /**
     * Stays -1 until all but the last pattern entry have spawned, then counts battle ticks. The
     * clear reward reads it in 25-tick periods.
     */
    private int elapsedTicks;
    /**
     * Position in the repeating tail of the spawn pattern used at difficulty 3.
     */
    private int tailIndex;
    /**
     * Running count of formation attackers placed by initWeapons. resetLevel zeroes it.
     */
    private int slotCursor;
    private int resetDelay;
    private int touchX;
    /**
     * Value taken from the card or skill slot that was last put back into the panel, or -1 for
     * none. drawPreview draws itemIcons at this index when it is 0 or more.
     */
    private int selectedSlot;
    /**
     * Horizontal offset of the scene strip in gameStates 6 and 7, moved 40 pixels per update.
     * Scene i is drawn at scrollX + i * 480.
     */
    private int scrollX;
    /**
     * 1 scrolls forward to the current scene before a level starts. -1 scrolls back to the start
     * after a victory.
     */
    private int scrollDir;
    /**
     * Live counts per group, recomputed each battle tick once the whole pattern has spawned.
     */
    private int attackAlive;
    private int skillAlive;
    private int enemyAlive;
    /**
     * Ticks left in the stage intro, starting at 80. The banners are launched at 75 and 65.
     */
    private int stageIntro;
    /**
     * x and y pairs for the stage banners. They start 40 steps back from slotBaseOffsets and move
     * by slotStepOffsets each tick.
     */
    private int[] bannerPositions;
    /**
     * Per-gun tick counters. A gun fires when its counter reaches 500 (0 with fastSpawn) and the
     * gun is inactive.
     */
    private int[] gunCooldowns;
    /**
     * Screen phase, read through getState: 6 is the map scroll, 8 the stage intro, 7 the
     * scene-to-scene scroll, 1 and 2 the loadout panel, and 5 the battle.
     */
    private int gameState;
    private int[] slotCooldown;
    /**
     * The ready bullet for each bottom slot, taken from bulletList by loadBullet. The array is
     * null when there are no bullet slots.
     */
    private Monster[] equippedBullets;
    /**
     * Set to 40 by resetComboTimer. When it runs out, GameState.comboCount goes back to 0.
     */
    private int comboTimer;
    /**
     * Hit areas in screen units, built in initLevel and tested with HitRects.containsScaled.
     */
    private RectF startRect;
    private RectF cardTabRect;
    private RectF skillTabRect;
    private RectF slotZeroRect;
    private RectF slotOneRect;
    private RectF popupRect;
    /**
     * One CardSlot per positive entry in GameState.cardIds, numbered in order.
     */
    private ArrayList cardSlots;
    /**
     * One SkillSlot per id listed after the count stored in GameState.recent.
     */
    private ArrayList skillSlots;
    /**
     * Tap areas of the bottom bullet slots, laid out the same way as drawBulletRow.
     */
    private RectF[] cardSlotRects;
    /**
     * Updates left for the loadout alert image. setAlertTimer sets it to 50, and only loadout
     * updates count it down.
     */
    private int alertTimer;
    private int alertFrame;
    /**
     * Marks pattern types that already got their effect pools, so a type repeated in the pattern
     * adds no extra pools. It has 20 entries, so pattern types must be below 20.
     */
    private byte[] sceneSeen;
    /**
     * Source and destination crops for the two health bar layers. Their top edges follow the
     * player's health each battle tick while their bottom edges stay fixed.
     */
    private Rect leftSrc;
    private Rect leftDst;
    private Rect rightSrc;
    private Rect rightDst;
    /**
     * In-level pause menu, drawn over play while paused is true and state is 0.
     */
    protected MenuPanel pauseOverlay;
    /**
     * One entry per banner: -1 means not yet launched, a positive value means sliding, and 0 means
     * arrived.
     */
    private int[] bumpTimers;
    /**
     * Position of the backdrop overlay, recomputed by updateBoss from introProgress.
     */
    private float pageX;
    private float pageY;
    /**
     * Starts at 180 and rises 3 per intro tick until it reaches the scene's stageTargets value.
     */
    private float introProgress;
    /**
     * How far the fui2 bar sits below its rest position. It starts at 300 and shrinks by 10 per
     * intro tick.
     */
    private int bottomOffset;
    /**
     * Set to 1 after the start button is released, otherwise 0. The next update starts the battle.
     */
    private int countdown;
    public LaunchScene player;
    /**
     * 150 Effect instances built by initLevel and drawn beneath the backdrop.
     */
    public Effect[] bulletActors;
    /**
     * One attacker per pattern pair, spawned in pattern order by updateSpawns.
     */
    public PlayerSprite[] attackActors;
    /**
     * Two guns, fired on the gunCooldowns schedule.
     */
    public Boss[] gunActors;
    /**
     * Counts every update outside the map scroll. resetLevel sets it to 0.
     */
    protected int tick;
    /**
     * Bullet pool that loadBullet searches by type. The card bullets come ten per owned card.
     */
    public ArrayList bulletList;
    /**
     * Skills of types 1, 2, 5 and 6. The other four skill types have their own fields.
     */
    public Particle[] itemActors;
    public PotionSkill potionActor;
    public WallSkill wallSkill;
    public StormSkill stormSkill;
    public TouchSkill touchSkill;
    /**
     * Ticks since the last spawn, compared with the delay of the next pattern entry.
     */
    protected int spawnIndex;
    /**
     * Number of pattern entries spawned so far, which is also the index of the next one.
     */
    protected int spawnCount;
    /**
     * Equipped item ids for the two side slots, or -1 when a slot is empty.
     */
    public int[] itemSlots;
    /**
     * Equipped bullet ids per bottom slot, or -1 when empty. The array has length 0 at difficulty
     * 2.
     */
    public int[] bulletSlots;
    public RingEffect[] ringActors;
    public ArrayList<Particle> enemyList;
    public ArrayList effectList;
    /**
     * 50 Paddle instances, updated and drawn every battle tick.
     */
    public Paddle[] hitBoxes;
    /**
     * Ten labels stacked 30 pixels apart from y 250. spawnEnemy reuses the first inactive one.
     */
    public ScoreLabel[] scorePopups;
    public Meter scoreActor;
    protected boolean paused;
    /**
     * Ready countdown at the start of battle, running from 80 down to 0. isIntroDone reports true
     * at 0 or less.
     */
    protected int introTimer;
    /**
     * Board menu shown in state 2 for results, hints and timed scores. releaseScreen releases it
     * and nulls it.
     */
    protected BoardView pauseMenu;
    /**
     * Loadout panel position. slideX starts at -400 and moves 40 per update until it reaches 0,
     * carrying the card slots with it.
     */
    private float slideX;
    private float slideY;
    /**
     * Pushes the start button image 2 pixels down while it is pressed.
     */
    private float pressOffset;
    private float releaseDelta;
    private float idleOffset;
    /**
     * Level band, set from GameState.level in the constructor. Several draw and touch paths leave
     * out elements at 2 and 4.
     */
    protected byte difficulty;
    /**
     * Rest positions of the stage banners per scene, as x and y pairs: two banners for most scenes
     * and one for scene 1.
     */
    private int[][] slotBaseOffsets;
    /**
     * Per-tick banner movement for each value in slotBaseOffsets. After 40 steps a banner reaches
     * its rest value; for example, scene 0's first x starts at -13 - 6 * 40 = -253 and ends at
     * -13.
     */
    private int[][] slotStepOffsets;
    /**
     * Centre of the stage intro path. updateBoss passes the same numbers as literals.
     */
    private final int centerX;
    private final int centerY;
    /**
     * Final introProgress value for each scene.
     */
    private int[] stageTargets;
    public TotoSurfaceView surfaceView;

    /**
     * Seeds the intro tables and derives difficulty from GameState.level. Levels below 30 give 0,
     * 30 to 47 give 1, 48 to 57 give 2, 58 gives 3, 59 gives 4, and any higher level keeps 0. It
     * builds no actors; initLevel does that.
     */
    public GameScreen2(TotoSurfaceView surfaceView) {
        this.slideX = -400.0F;
        this.slideY = 98.0F;
        this.pressOffset = 0.0F;
        this.releaseDelta = 0.0F;
        this.idleOffset = 0.0F;
        this.difficulty = 0;
        this.slotBaseOffsets = new int[][]{{-13, 228, 223, 78}, {70, 179}, {3, 164, 333, 307}, {-111, 260, 246, 131}, {260, 209, 30, 67}, {283, 156, 7, 272}};
        this.slotStepOffsets = new int[][]{{6, 0, -7, -1}, {9, -1}, {8, 0, -4, 1}, {3, 1, -6, 0}, {-6, -1, 6, 0}, {-5, 1, 5, -1}};
        this.centerX = 237;
        this.centerY = 464;
        this.stageTargets = new int[]{234, 249, 266, 288, 307, 295};
        this.surfaceView = surfaceView;
        if(GameState.level < 30) {
            this.difficulty = 0;
        } else if(GameState.level < 48) {
            this.difficulty = 1;
        } else if(GameState.level < 58) {
            this.difficulty = 2;
        } else if(GameState.level == 58) {
            this.difficulty = 3;
        } else if(GameState.level == 59) {
            this.difficulty = 4;
        }

    }

    /**
     * Rebuilds both slot lists from GameState. Card slots are numbered only over positive ids, so
     * cardIds {3, 0, 5} gives slot 0 for id 3 and slot 1 for id 5.
     */
    private void initSlots() {
        this.cardSlots = new ArrayList();
        int count = 0;

        int i;
        for(i = 0; i < GameState.cardIds.length; ++i) {
            if(GameState.cardIds[i] > 0) {
                this.cardSlots.add(new CardSlot(this, count++, GameState.cardIds[i]));
            }
        }

        this.skillSlots = new ArrayList();

        // recent[0] holds the skill count and the ids follow it, so the array must be at least
        // count + 1 long.
        for(i = 0; i < GameState.recent[0]; ++i) {
            this.skillSlots.add(new SkillSlot(this, i, GameState.recent[i + 1]));
        }

    }

    /**
     * Builds one instance of each skill type 0 to 7 through createSkill. The casts hold because
     * createSkill maps 4, 0, 3 and 7 to the matching classes. At difficulty 2 the touch skill's
     * images load at once and updateRects is called on it, which is the same call a slot tap uses
     * to fire a skill.
     */
    private void initItems() {
        this.itemActors = new Particle[4];
        this.itemActors[0] = this.createSkill(1);
        this.itemActors[1] = this.createSkill(2);
        this.itemActors[2] = this.createSkill(5);
        this.itemActors[3] = this.createSkill(6);
        this.stormSkill = (StormSkill)this.createSkill(4);
        this.potionActor = (PotionSkill)this.createSkill(0);
        this.wallSkill = (WallSkill)this.createSkill(3);
        this.touchSkill = (TouchSkill)this.createSkill(7);
        if(this.difficulty == 2) {
            Assets.loadTouchSkillImages();
            AssetBitmaps.closeStream();
            this.touchSkill.updateRects();
        }

    }

    /**
     * Loads the image groups the two equipped items need when battle starts. Ids 5 and 6 load
     * nothing here, and closeStream runs once after the loop.
     */
    private void applyActiveItems() {
        for(int i = 0; i < this.itemSlots.length; ++i) {
            if(this.itemSlots[i] >= 0) {
                switch(this.itemSlots[i]) {
                    case 0:
                        Assets.loadMushroomSkill();
                        break;
                    case 1:
                        Assets.loadTutuSkill();
                        break;
                    case 2:
                        Assets.loadLoveFrames();
                        break;
                    case 3:
                        Assets.loadCaoSkill();
                        break;
                    case 4:
                        // No break follows, but the next cases only break, so nothing else is
                        // loaded for id 4.
                        Assets.loadTimeSkill();
                    case 5:
                    case 6:
                    default:
                        break;
                    case 7:
                        Assets.loadTouchSkillImages();
                }
            }
        }

        AssetBitmaps.closeStream();
    }

    public void setTouchPoint(int x, int slot) {
        this.touchX = x;
        this.selectedSlot = slot;
    }

    /**
     * Called as battle starts, so that each filled bottom slot holds a ready bullet from the pool.
     */
    private void reloadBullets() {
        for(int i = 0; i < this.bulletSlots.length; ++i) {
            if(this.bulletSlots[i] >= 0) {
                this.loadBullet(i);
            }
        }

    }

    /**
     * Ignored while a countdown is already pending, so repeated releases on the start button start
     * only one countdown.
     */
    private void beginCountdown() {
        if(this.countdown == 0) {
            this.countdown = 1;
        }

    }

    /**
     * Frees the level's image groups on the victory path, which then scrolls back using only the
     * run backgrounds it reloads.
     */
    private void resetResources() {
        Assets.freeBackdrop();
        Assets.freeStageIntro();
        Assets.freeItemImages();
        Assets.recycleBirds();
        Assets.recycleBuBitmaps();
        Assets.recycleEffects();
        Assets.recycleDepot();
        Assets.freeHudImages();
        Assets.freeBattleImages();
        Assets.recycleItemIcons();
        Assets.freeMeterImages();
        Assets.recycleBuIcons();
        Assets.recycleHelpCues();
    }

    /**
     * Drops the music and every actor pool before a defeat restart or a bonus advance. Unlike
     * releaseLevelAssets, it also clears boss and leaves the run controls loaded. initLevel must
     * rebuild the pools before the next battle update or draw.
     */
    private void releaseResources() {
        SoundManager.releaseMusic();
        this.scoreActor = null;
        int length = this.scorePopups.length;

        int i;
        for(i = 0; i < length; ++i) {
            this.scorePopups[i] = null;
        }

        this.scorePopups = null;
        length = this.hitBoxes.length;

        for(i = 0; i < length; ++i) {
            this.hitBoxes[i] = null;
        }

        this.hitBoxes = null;
        this.equippedBullets = null;
        this.slotCooldown = null;
        this.bulletSlots = null;
        this.gunCooldowns = null;
        this.bulletList.clear();
        this.bulletList = null;
        length = this.attackActors.length;

        for(i = 0; i < length; ++i) {
            this.attackActors[i] = null;
        }

        this.attackActors = null;
        this.enemyList.clear();
        this.enemyList = null;
        this.ringActors = null;

        for(i = 0; i < this.gunActors.length; ++i) {
            this.gunActors[i] = null;
        }

        this.gunActors = null;

        for(i = 0; i < this.bulletActors.length; ++i) {
            this.bulletActors[i] = null;
        }

        this.bulletActors = null;
        this.player = null;
        this.boss = null;
    }

    /**
     * Draws the loadout screen for gameStates 1 and 2. It draws the scene background and backdrop,
     * the sliding panel and its tabs, and the selected icon. Then come the start button when the
     * loadout is complete, the current tab's slots, the bottom bullet icons, the item slots and
     * any alert.
     */
    private void drawPreview(Canvas canvas, Paint paint) {
        canvas.drawBitmap(Assets.runBacks[GameState.sceneIndex()], 0.0F, 0.0F, paint);
        this.drawBackdrop(canvas, paint);
        canvas.drawBitmap(Assets.fui2, 0.0F, (float)(383 + this.bottomOffset), paint);
        canvas.drawBitmap(Assets.fui1, 0.0F, 613.0F, paint);
        canvas.drawBitmap(Assets.baseImage, 204.0F, 636.0F, paint);
        canvas.drawBitmap(Assets.pause, 4.0F, 3.0F, paint);
        // The two tab images are drawn in swapped order, so whichever comes after panelImages[0]
        // overlaps the panel. That is image 2 on the card tab and image 1 on the skill tab.
        if(this.panelMode == 0) {
            canvas.drawBitmap(Assets.panelImages[1], this.slideX + 332.0F, this.slideY + 113.0F, paint);
            canvas.drawBitmap(Assets.panelImages[0], this.slideX, this.slideY, paint);
            canvas.drawBitmap(Assets.panelImages[2], this.slideX + 332.0F, this.slideY + 16.0F, paint);
        } else if(this.panelMode == 1) {
            canvas.drawBitmap(Assets.panelImages[2], this.slideX + 332.0F, this.slideY + 16.0F, paint);
            canvas.drawBitmap(Assets.panelImages[0], this.slideX, this.slideY, paint);
            canvas.drawBitmap(Assets.panelImages[1], this.slideX + 332.0F, this.slideY + 113.0F, paint);
        }

        canvas.drawBitmap(Assets.panelImages[9], this.slideX + 4.0F, this.slideY - 17.0F, paint);
        canvas.drawBitmap(Assets.panelImages[5], this.slideX + 107.0F, this.slideY + 482.0F, paint);
        if(this.selectedSlot >= 0) {
            canvas.drawBitmap(Assets.itemIcons[this.selectedSlot], this.slideX + 11.0F, this.slideY + 374.0F, paint);
        }

        // The start button appears only when both loadout checks pass, which is the same test that
        // lets a release start the countdown.
        if(this.allSlotsFilled() && this.hasTwoSlotsFilled()) {
            canvas.drawBitmap(Assets.panelImages[6], this.slideX + 120.0F, this.slideY + 490.0F + this.pressOffset, paint);
        }

        int length;
        int i;
        if(this.panelMode == 0) {
            length = this.cardSlots.size();

            for(i = 0; i < length; ++i) {
                ((CardSlot)this.cardSlots.get(i)).draw(canvas, paint);
            }
        } else if(this.panelMode == 1) {
            length = this.skillSlots.size();

            for(i = 0; i < length; ++i) {
                ((SkillSlot)this.skillSlots.get(i)).draw(canvas, paint);
            }
        }

        this.drawBulletRow(canvas, paint);
        if(this.bulletSlots != null) {
            for(i = 0; i < this.bulletSlots.length; ++i) {
                if(this.bulletSlots[i] >= 0) {
                    float width = (float)CardSlot.bitmapFor(this.bulletSlots[i]).getWidth();
                    float height = (float)CardSlot.bitmapFor(this.bulletSlots[i]).getHeight();
                    // Icon centres mirror drawBulletRow. Slots 0 to 2 sit at x 442, 378 and 314,
                    // and slots 3 to 5 at 282 minus that value, which is 32, 96 and 160, so each
                    // icon lands in the middle of its 64-pixel frame.
                    float slotX = (float)(442 - 64 * i);
                    if(i >= 3) {
                        slotX = 192.0F - (slotX - 90.0F);
                    }

                    // Scales about the icon centre so the icon grows or shrinks in place. The
                    // matrix is cleared right after so it does not affect later draws.
                    float scale = GameState.itemScales[this.bulletSlots[i]];
                    GameState.matrix.setScale(scale, scale, slotX, 755.0F);
                    canvas.setMatrix(GameState.matrix);
                    canvas.drawBitmap(CardSlot.bitmapFor(this.bulletSlots[i]), slotX - width / 2.0F, 755.0F - height / 2.0F, paint);
                    canvas.setMatrix(null);
                }
            }
        }

        this.drawWeaponSlots(canvas, paint);
        if(this.alertTimer > 0) {
            canvas.drawBitmap(Assets.panelImages[this.alertFrame], 149.0F, 355.0F, paint);
        }

    }

    /**
     * Draws the two side item icons. Each pulses while it flashes and carries a dark shade that
     * shrinks as its cooldown fills.
     */
    private void drawWeaponSlots(Canvas canvas, Paint paint) {
        float scale;
        if(this.itemSlots[0] >= 0) {
            if(this.slotFlash[0] > 0) {
                // slotFlash runs from 10 down to 1, so the scale goes 1.0, 1.05 and up to 1.25 at
                // 5, then back down to 1.05. That makes one pulse up and down.
                scale = 1.0F + (float)(5 - Math.abs(this.slotFlash[0] - 5)) * 0.05F;
                GameState.matrix.setScale(scale, scale, 430.0F, 500.0F);
                canvas.setMatrix(GameState.matrix);
            }

            canvas.drawBitmap(Assets.itemIcons[this.itemSlots[0]], 403.0F, 472.0F, paint);
            // The shade is left out on the loadout panel, where cooldowns do not run.
            if(this.getState() != 1 && this.getState() != 2) {
                // The shade covers from the progress line to the bottom. With a cooldown of 200
                // and progress of 50, the top is 476 + 0.25 * 39 = 485.75. Once progress passes
                // the cooldown, as with the 10000 start value, percent exceeds 1 and no shade is
                // drawn.
                int fillTop = GameState.itemCooldown(this.itemSlots[0]);
                float percent = (float)this.slotProgress[0] / (float)fillTop;
                if(percent <= 1.0F) {
                    canvas.drawRect(407.0F, 476.0F + percent * 39.0F, 453.0F, 515.0F, this.fillPaint);
                }
            }

            if(this.slotFlash[0] > 0) {
                canvas.setMatrix(null);
            }
        }

        if(this.itemSlots[1] >= 0) {
            if(this.slotFlash[1] > 0) {
                scale = 1.0F + (float)(5 - Math.abs(this.slotFlash[1] - 5)) * 0.05F;
                GameState.matrix.setScale(scale, scale, 428.0F, 570.0F);
                canvas.setMatrix(GameState.matrix);
            }

            canvas.drawBitmap(Assets.itemIcons[this.itemSlots[1]], 401.0F, 542.0F, paint);
            if(this.getState() != 1 && this.getState() != 2) {
                int fillTop = GameState.itemCooldown(this.itemSlots[1]);
                float percent = (float)this.slotProgress[1] / (float)fillTop;
                if(percent <= 1.0F) {
                    canvas.drawRect(405.0F, 546.0F + percent * 39.0F, 451.0F, 585.0F, this.fillPaint);
                }
            }

            if(this.slotFlash[1] > 0) {
                canvas.setMatrix(null);
            }
        }

    }

    /**
     * Draws one empty frame per bullet slot, except at difficulties 2 and 4. x starts at 410 and
     * drops 64 per slot, with an extra 90 before slot 3, and slots from 3 on are mirrored with 128
     * - x. So slots 0 to 2 land at 410, 346 and 282, and slots 3 to 5 at 0, 64 and 128.
     */
    private void drawBulletRow(Canvas canvas, Paint paint) {
        if(this.difficulty != 2 && this.difficulty != 4) {
            int x = 410;

            for(int i = 0; i < GameState.bulletSlotCount; ++i) {
                if(i == 3) {
                    x -= 90;
                }

                int offsetX = i >= 3?128 - x:x;
                canvas.drawBitmap(Assets.fui4, (float)offsetX, 710.0F, paint);
                x -= 64;
            }
        }

    }

    /**
     * Draws the strip of scene backgrounds for the map scroll, with scene i at scrollX + i * 480
     * on a 480-pixel-wide screen.
     */
    private void drawScrollBackground(Canvas canvas, Paint paint) {
        int totalWidth = GameState.sceneIndex() + 1;

        int i;
        int offsetX;
        // The first pass paints every scene outside the two-screen window at the origin as filler.
        // The second pass draws the scenes inside the window at their offsets on top. With scrollX
        // -500 and three scenes, scene 0 (offset -500) goes to 0, then scene 1 at -20 and scene 2
        // at 460 cover it.
        for(i = 0; i < totalWidth; ++i) {
            offsetX = this.scrollX + i * 480;
            if(offsetX < -480 || offsetX >= 480) {
                canvas.drawBitmap(Assets.runBacks[i], 0.0F, 0.0F, paint);
            }
        }

        for(i = 0; i < totalWidth; ++i) {
            offsetX = this.scrollX + i * 480;
            if(offsetX >= -480 && offsetX < 480) {
                canvas.drawBitmap(Assets.runBacks[i], (float)offsetX, 0.0F, paint);
                canvas.drawBitmap(Assets.fui1, (float)offsetX, 613.0F, paint);
                // Only the last scene, the destination, gets the base image.
                if(i == totalWidth - 1) {
                    canvas.drawBitmap(Assets.baseImage, (float)(offsetX + 204), 636.0F, paint);
                }
            }
        }

    }

    /**
     * Draws the previous and current scenes side by side for gameState 7, so sceneIndex must be at
     * least 1 here. scrollX moves from 0 to -480 to bring the current scene into view.
     */
    private void drawEndBackground(Canvas canvas, Paint paint) {
        int index = GameState.sceneIndex();
        canvas.drawBitmap(Assets.runBacks[index - 1], (float)this.scrollX, 0.0F, paint);
        canvas.drawBitmap(Assets.runBacks[index], (float)(this.scrollX + 480), 0.0F, paint);
        canvas.drawBitmap(Assets.fui1, 0.0F, 613.0F, paint);
        canvas.drawBitmap(Assets.baseImage, 204.0F, 636.0F, paint);
    }

    /**
     * Maps skill types 0 to 7 to their classes and returns null for any other type. initItems
     * casts using these same numbers.
     */
    private Particle createSkill(int type) {
        Particle actor = null;
        switch(type) {
            case 0:
                actor = new PotionSkill(this, type);
                break;
            case 1:
                actor = new Banner(this, type);
                break;
            case 2:
                actor = new Notice(this, type);
                break;
            case 3:
                actor = new WallSkill(this, type);
                break;
            case 4:
                actor = new StormSkill(this, type);
                break;
            case 5:
                actor = new Countdown2(this, type);
                break;
            case 6:
                actor = new Countdown(this, type);
                break;
            case 7:
                actor = new TouchSkill(this, type);
        }

        return actor;
    }

    /**
     * Draws the stage intro for gameState 8: the background, the moving backdrop and banners, and
     * the rising fui2 bar. It also draws the level name for levels below 30 when that image is
     * loaded.
     */
    private void drawTitleScreen(Canvas canvas, Paint paint) {
        int index = GameState.sceneIndex();
        canvas.drawBitmap(Assets.runBacks[index], 0.0F, 0.0F, paint);
        this.drawBackdrop(canvas, paint);
        canvas.drawBitmap(Assets.fui2, 0.0F, (float)(383 + this.bottomOffset), paint);
        canvas.drawBitmap(Assets.fui1, 0.0F, 613.0F, paint);
        canvas.drawBitmap(Assets.baseImage, 204.0F, 636.0F, paint);
        if(GameState.level < 30 && Assets.levelName != null) {
            canvas.drawBitmap(Assets.levelName, 207.0F, 356.0F, paint);
        }

    }

    /**
     * Translates an attacker type into a hint board id for pendingHint; type 15 and any unlisted
     * type give -1. Callers open a board only for values above 0, so type 14, which maps to 0,
     * opens none.
     */
    private int mapSkillId(int rawId) {
        int mapped;
        switch(rawId) {
            case 1:
                mapped = 3;
                break;
            case 2:
                mapped = 4;
                break;
            case 3:
                mapped = 5;
                break;
            case 4:
                mapped = 2;
                break;
            case 5:
                mapped = 8;
                break;
            case 6:
                mapped = 13;
                break;
            case 7:
                mapped = 14;
                break;
            case 8:
                mapped = 11;
                break;
            case 9:
                mapped = 10;
                break;
            case 10:
                mapped = 1;
                break;
            case 11:
                mapped = 9;
                break;
            case 12:
                mapped = 12;
                break;
            case 13:
                mapped = 6;
                break;
            case 14:
                mapped = 0;
                break;
            case 15:
            default:
                mapped = -1;
                break;
            case 16:
                mapped = 7;
        }

        return mapped;
    }

    /**
     * Acts only when the slot's bullet reports state 2. It then starts that bullet, stops the
     * player's previous projectile, hands the new one to the player, and searches the pool again
     * to refill the slot.
     */
    private void equipBullet(int slotIndex) {
        if(this.equippedBullets[slotIndex] != null && this.equippedBullets[slotIndex].getState() == 2) {
            this.equippedBullets[slotIndex].start();
            if(this.player.projectile != null) {
                this.player.projectile.stop();
            }

            this.player.projectile = this.equippedBullets[slotIndex];
            this.loadBullet(slotIndex);
        }

    }

    /**
     * Takes the first pooled bullet that matches the slot's type and is not active, tags it with
     * the slot and refreshes it. If none is free, the slot keeps whatever it held before and only
     * a log line is written.
     */
    private void loadBullet(int slotIndex) {
        int length = this.bulletList.size();

        for(int i = 0; i < length; ++i) {
            if(((Monster)this.bulletList.get(i)).getType() == this.bulletSlots[slotIndex] && !((Monster)this.bulletList.get(i)).isActive()) {
                this.equippedBullets[slotIndex] = (Monster)this.bulletList.get(i);
                this.equippedBullets[slotIndex].setSlot(slotIndex);
                this.equippedBullets[slotIndex].updateRects();
                return;
            }
        }

        Log.v("SRun", "bullet unenough");
    }

    /**
     * Does nothing until initLevel has created pauseOverlay. The span since the last resume is
     * added to pausedTotal, so now minus pauseStart plus pausedTotal still includes the active
     * time already played.
     */
    public void pauseGame() {
        if(this.pauseOverlay != null) {
            this.pausedTotal = System.currentTimeMillis() - this.pauseStart + this.pausedTotal;
            this.paused = true;
            this.pauseOverlay.reset();
        }

    }

    /**
     * Restarts the clock at the current time. Together with what pauseGame banked in pausedTotal,
     * this leaves the paused span out of later elapsed readings.
     */
    public void resumeGame() {
        this.pauseStart = System.currentTimeMillis();
        this.paused = false;
    }

    /**
     * Only one end transition can be pending at a time, so the call is ignored if any of the three
     * end timers is already running. Setting the timer to 1 makes the next update carry out the
     * transition.
     */
    public void startVictory() {
        if(this.bonusTimer <= 0 && this.defeatTimer <= 0 && this.victoryTimer <= 0) {
            this.victoryTimer = 1;
            this.surfaceView.changeWeiBoScreen(0);
        }

    }

    /**
     * Uses the same guard as startVictory. The next update rebuilds and restarts the same level.
     */
    public void startDefeat() {
        if(this.bonusTimer <= 0 && this.defeatTimer <= 0 && this.victoryTimer <= 0) {
            this.defeatTimer = 1;
            this.surfaceView.changeWeiBoScreen(0);
        }

    }

    /**
     * Uses the same guard as startVictory. The next update raises GameState.level by one and moves
     * on.
     */
    public void startBonus() {
        if(this.bonusTimer <= 0 && this.defeatTimer <= 0 && this.victoryTimer <= 0) {
            this.bonusTimer = 1;
            this.surfaceView.changeWeiBoScreen(0);
        }

    }

    /**
     * Pauses only during plain play outside the map scroll, and only when not already paused.
     */
    public void onFocusLost() {
        if(this.state == 0 && this.getState() != 6 && !this.paused) {
            this.pauseGame();
        }

    }

    public void onFocusGained() {
        if(this.state == 0 && this.getState() != 6 && this.paused) {
            this.resumeGame();
        }

    }

    /**
     * Checks the first min(2, recent[0]) item slots. With recent[0] at 0 it returns true; with 1,
     * only slot 0 must be filled.
     */
    public boolean hasTwoSlotsFilled() {
        boolean ready = true;
        byte check = 2;
        if(GameState.recent[0] < 2) {
            check = GameState.recent[0];
        }

        for(int i = 0; i < check; ++i) {
            if(this.itemSlots[i] < 0) {
                ready = false;
                break;
            }
        }

        return ready;
    }

    /**
     * Returns true when bulletSlots is null or empty. Otherwise it returns true only when every
     * entry is above 0, so an id of 0 counts as empty for this check.
     */
    public boolean allSlotsFilled() {
        boolean filled = false;
        if(this.bulletSlots != null) {
            for(int i = 0; i < this.bulletSlots.length; ++i) {
                if(this.bulletSlots[i] <= 0) {
                    return filled;
                }
            }
        }

        filled = true;
        return filled;
    }

    /**
     * Called on every battle update. Each five-level range keeps a bit mask in GameState: meeting
     * the condition sets the bit for level minus the range start, and 31 means all five levels are
     * done. For example, level 12 sets 1 << 2 = 4 in achieveMask3. It saves only when something
     * was unlocked.
     */
    protected void checkBonusUnlocks() {
        boolean unlocked = false;
        if(GameState.achievements[3] <= 0 && GameState.level > 9 && GameState.level <= 14 && GameState.achieveCondition3) {
            GameState.achieveMask3 |= 1 << GameState.level - 10;
            if(GameState.achieveMask3 == 31) {
                this.reachAchievement(3);
                unlocked = true;
            }
        }

        if(GameState.achievements[5] <= 0 && GameState.level > 19 && GameState.level <= 24 && GameState.achieveCounter5 == 15) {
            GameState.achieveMask5 |= 1 << GameState.level - 20;
            if(GameState.achieveMask5 == 31) {
                this.reachAchievement(5);
                unlocked = true;
            }
        }

        if(GameState.achievements[6] <= 0 && bonusFlags >= 2) {
            this.reachAchievement(6);
            unlocked = true;
        }

        if(unlocked) {
            GameState.save();
        }

    }

    /**
     * Runs at level clear, before clearedLevels is raised, so "clearedLevels == 29" means this clear is the
     * first clear of level 29.
     */
    protected void checkAchievements() {
        int count;
        int i;
        if(GameState.achievements[0] <= 0 && GameState.clearedLevels == 29 && GameState.level == 29) {
            this.reachAchievement(0);
        }

        boolean value;
        // Levels 0 to 4 use the level itself as the bit, so clearing all five while unblocked
        // gives a mask of 31.
        if(GameState.achievements[1] <= 0 && GameState.level <= 4 && !GameState.achieveBlocked1) {
            GameState.achieveMask1 |= 1 << GameState.level;
            if(GameState.achieveMask1 == 31) {
                this.reachAchievement(1);
            }
        }

        if(GameState.achievements[2] <= 0 && GameState.level > 4 && GameState.level <= 9 && GameState.achieveCounter2 <= 0) {
            GameState.achieveMask2 |= 1 << GameState.level - 5;
            if(GameState.achieveMask2 == 31) {
                this.reachAchievement(2);
            }
        }

        // Counts equipped bullets whose id is 18, 14, 8, 7 or 10, with each slot counted
        // separately. Five or more marks this level in achieveMask4, so a loadout with fewer than
        // five bullet slots can never qualify.
        if(GameState.achievements[4] <= 0 && GameState.level > 14 && GameState.level <= 19) {
            count = 0;

            for(i = 0; i < this.bulletSlots.length; ++i) {
                if(this.bulletSlots[i] == 18 || this.bulletSlots[i] == 14 || this.bulletSlots[i] == 8 || this.bulletSlots[i] == 7 || this.bulletSlots[i] == 10) {
                    ++count;
                }
            }

            if(count >= 5) {
                GameState.achieveMask4 |= 1 << GameState.level - 15;
                if(GameState.achieveMask4 == 31) {
                    this.reachAchievement(4);
                }
            }
        }

        // Requires health at 5% or less at the moment of the clear.
        if(GameState.achievements[14] <= 0 && (double)this.player.healthRatio() <= 0.05D) {
            this.reachAchievement(14);
        }

        if(GameState.achievements[11] <= 0 && GameState.level > 14 && GameState.level <= 19 && GameState.achieveCondition11) {
            this.reachAchievement(11);
        }

        // The caller writes this level's stars before calling, so the current clear already counts
        // toward the three-star checks: levels 48 to 57 for achievement 23 and levels 0 to 57 for
        // achievement 9.
        if(GameState.achievements[23] <= 0) {
            value = true;

            for(i = 0; i < 10; ++i) {
                if(GameState.levelStars[i + 48] != 3) {
                    value = false;
                }
            }

            if(value) {
                this.reachAchievement(23);
            }
        }

        if(GameState.achievements[9] <= 0) {
            value = true;

            for(i = 0; i < 58; ++i) {
                if(GameState.levelStars[i] != 3) {
                    value = false;
                }
            }

            if(value) {
                this.reachAchievement(9);
            }
        }

    }

    /**
     * Does the same teardown as releaseResources and also recycles the run controls, but leaves
     * boss set. Afterwards, initLevel must run before the battle is updated or drawn.
     */
    public void releaseLevelAssets() {
        SoundManager.releaseMusic();
        Assets.recycleRunControls();
        this.scoreActor = null;
        int length = this.scorePopups.length;

        int i;
        for(i = 0; i < length; ++i) {
            this.scorePopups[i] = null;
        }

        this.scorePopups = null;
        length = this.hitBoxes.length;

        for(i = 0; i < length; ++i) {
            this.hitBoxes[i] = null;
        }

        this.hitBoxes = null;
        this.equippedBullets = null;
        this.slotCooldown = null;
        this.bulletSlots = null;
        this.gunCooldowns = null;
        this.bulletList.clear();
        this.bulletList = null;
        length = this.attackActors.length;

        for(i = 0; i < length; ++i) {
            this.attackActors[i] = null;
        }

        this.attackActors = null;
        this.enemyList.clear();
        this.enemyList = null;
        this.ringActors = null;

        for(i = 0; i < this.gunActors.length; ++i) {
            this.gunActors[i] = null;
        }

        this.gunActors = null;

        for(i = 0; i < this.bulletActors.length; ++i) {
            this.bulletActors[i] = null;
        }

        this.bulletActors = null;
        this.player = null;
    }

    public int getState() {
        return this.gameState;
    }

    /**
     * Gives the combo 40 battle ticks before update sets GameState.comboCount back to 0.
     */
    public void resetComboTimer() {
        this.comboTimer = 40;
    }

    public byte getDifficulty() {
        return this.difficulty;
    }

    /**
     * Maps types 1 to 17 to their classes and returns null for any other type. initWeapons calls
     * methods on the result right away, so pattern types have to stay within 1 to 17.
     */
    protected PlayerSprite createWeapon(int type) {
        PlayerSprite actor = null;
        switch(type) {
            case 1:
                actor = new CupItem(this, type);
                break;
            case 2:
                actor = new FlagItem(this, type);
                break;
            case 3:
                actor = new BottleItem(this, type);
                break;
            case 4:
                actor = new RingItem(this, type);
                break;
            case 5:
                actor = new LeafItem(this, type);
                break;
            case 6:
                actor = new GemItem(this, type);
                break;
            case 7:
                actor = new FishItem(this, type);
                break;
            case 8:
                actor = new BookItem(this, type);
                break;
            case 9:
                actor = new HatItem(this, type);
                break;
            case 10:
                actor = new ShieldItem(this, type);
                break;
            case 11:
                actor = new BallItem(this, type);
                break;
            case 12:
                actor = new StarItem(this, type);
                break;
            case 13:
                actor = new CoinItem(this, type);
                break;
            case 14:
                actor = new CrownItem(this, type);
                break;
            case 15:
                actor = new BoxItem(this, type);
                break;
            case 16:
                actor = new BagItem(this, type);
                break;
            case 17:
                actor = new KeyItem(this, type);
        }

        return actor;
    }

    /**
     * Draws the backdrop overlay at the intro page position and the banners at bannerPositions.
     * The second banner is drawn only when the scene has two.
     */
    protected void drawBackdrop(Canvas canvas, Paint paint) {
        canvas.drawBitmap(Assets.backOverlay, this.pageX, this.pageY, paint);
        if(this.bumpTimers.length > 1) {
            canvas.drawBitmap(Assets.clouds[1], (float)this.bannerPositions[2], (float)this.bannerPositions[3], paint);
        }

        canvas.drawBitmap(Assets.clouds[0], (float)this.bannerPositions[0], (float)this.bannerPositions[1], paint);
    }

    /**
     * Draws the scene strip moved by shift. With scrollDir 1, every loaded scene up to the current
     * one is drawn at that same shift first, and scene 0 with the bars is always drawn last on
     * top.
     */
    public void drawScrolled(Canvas canvas, Paint paint, float shift) {
        if(this.scrollDir == 1) {
            int count = GameState.sceneIndex() + 1;

            for(int i = 0; i < count; ++i) {
                if(Assets.runBacks[i] != null && !Assets.runBacks[i].isRecycled()) {
                    canvas.drawBitmap(Assets.runBacks[i], shift, 0.0F, paint);
                }
            }
        }

        canvas.drawBitmap(Assets.runBacks[0], shift, 0.0F, paint);
        canvas.drawBitmap(Assets.fui1, shift + 0.0F, 613.0F, paint);
        canvas.drawBitmap(Assets.baseImage, 204.0F + shift, 636.0F, paint);
    }

    /**
     * The listener is cleared after two battle updates, so only code that reads it within that
     * window sees it.
     */
    public void setListener(PlayerSprite listener) {
        this.listenerTimer = 2;
        this.listener = listener;
    }

    /**
     * Key code 4 is Android's back key. It toggles pause during plain play outside the scrolls and
     * the stage intro, and only when no countdown is pending. Every key event is reported as
     * consumed.
     */
    public boolean handleKey(int key, KeyEvent event) {
        if(event.getKeyCode() == 4 && this.getState() != 6 && this.getState() != 7 && this.getState() != 8 && this.state == 0) {
            if(this.getState() != 6 && this.countdown <= 0) {
                if(!this.paused) {
                    this.pauseGame();
                } else {
                    this.resumeGame();
                }
            }

            return true;
        } else {
            return true;
        }
    }

    /**
     * Routes a touch by overlay first: the card panel in state 1, the board menu in state 2.
     * During plain play it then routes by phase to the pause overlay, the loadout panel or the
     * battle. Every path returns false; the early returns only stop further handling of the same
     * event.
     */
    public boolean handleTouch(MotionEvent event) {
        if(this.getState() != 6 && this.getState() != 7 && this.getState() != 8) {
            if(this.state == 1) {
                if(this.cardPanel != null) {
                    this.cardPanel.onTouch(event);
                }
            } else if(this.state == 2) {
                if(this.pauseMenu != null) {
                    this.pauseMenu.handleTouch(event);
                }
            } else if(this.state == 0 && this.countdown <= 0) {
                if(event.getAction() == 0) {
                    // A touch-down inside popupRect (the top 480 by 440 area) while the popup is
                    // up cracks every active, ready bullet and ends the handling.
                    if(popupShown && HitRects.containsScaled(this.popupRect, event.getX(), event.getY())) {
                        int length = this.bulletList.size();

                        for(int i = 0; i < length; ++i) {
                            if(((Monster)this.bulletList.get(i)).isActive() && ((Monster)this.bulletList.get(i)).isReady()) {
                                ((Monster)this.bulletList.get(i)).triggerCrack();
                            }
                        }

                        popupShown = false;
                        return false;
                    }

                    // The pause hit area is disabled at difficulties 2 and 4, which matches draw,
                    // since no pause icon is drawn there.
                    if(HitRects.containsScaled(HitRects.fullSizeRect, event.getX(), event.getY()) && !this.paused && this.difficulty != 4 && this.difficulty != 2) {
                        this.pauseGame();
                        return false;
                    }
                }

                if(this.paused) {
                    this.pauseOverlay.handleTouch(event);
                } else if(this.gameState == 1) {
                    // Panel touches are ignored until the slide-in finishes.
                    if(this.slideDone) {
                        if(event.getAction() == 0 && HitRects.containsScaled(this.startRect, event.getX(), event.getY())) {
                            this.pressOffset = 2.0F;
                        }

                        if(event.getAction() == 1) {
                            this.releaseDelta = 0.0F;
                            this.pressOffset = 0.0F;
                            // The countdown starts on release, and only when the release lands on
                            // the button with a complete loadout.
                            if(this.allSlotsFilled() && this.hasTwoSlotsFilled() && HitRects.containsScaled(this.startRect, event.getX(), event.getY())) {
                                this.beginCountdown();
                            }
                        }

                        if(this.panelMode == 0) {
                            for(int i = 0; i < this.cardSlots.size(); ++i) {
                                ((CardSlot)this.cardSlots.get(i)).onTouch(event);
                            }

                            if(this.bulletSlots != null) {
                                for(int i = 0; i < this.bulletSlots.length; ++i) {
                                    // Releasing on a filled bottom slot hands that bullet back to
                                    // its card slot, shows a tip and removes the bullet from the
                                    // loadout.
                                    if(this.bulletSlots[i] >= 0 && event.getAction() == 1 && HitRects.containsScaled(this.cardSlotRects[i], event.getX(), event.getY())) {
                                        for(int j = 0; j < this.cardSlots.size(); ++j) {
                                            if(((CardSlot)this.cardSlots.get(j)).getType() == this.bulletSlots[i]) {
                                                this.selectedSlot = ((CardSlot)this.cardSlots.get(j)).getScore();
                                                ((CardSlot)this.cardSlots.get(j)).onRestart();
                                                this.hud.showTip(7);
                                                break;
                                            }
                                        }

                                        SoundManager.playSound(17);

                                        // Close the gap left by the removed bullet
                                        for(int k = i; k < this.bulletSlots.length - 1; ++k) {
                                            this.bulletSlots[k] = this.bulletSlots[k + 1];
                                        }

                                        // After the shift, the last slot is emptied. For example,
                                        // [4, 7, 9, -1] with slot 1 removed becomes [4, 9, -1,
                                        // -1].
                                        this.bulletSlots[this.bulletSlots.length - 1] = -1;
                                        break;
                                    }
                                }
                            }
                        } else if(this.panelMode == 1) {
                            for(int i = 0; i < this.skillSlots.size(); ++i) {
                                ((SkillSlot)this.skillSlots.get(i)).onTouch(event);
                            }

                            if(event.getAction() == 1) {
                                // The two slot rects do not overlap, so at most one slot matches;
                                // slot 1 is tested second.
                                int slot = this.itemSlots[0] >= 0 && HitRects.containsScaled(this.slotZeroRect, event.getX(), event.getY()) ? 0 : -1;
                                if(this.itemSlots[1] >= 0 && HitRects.containsScaled(this.slotOneRect, event.getX(), event.getY())) {
                                    slot = 1;
                                }

                                if(slot >= 0) {
                                    for(int i = 0; i < this.skillSlots.size(); ++i) {
                                        if(((SkillSlot)this.skillSlots.get(i)).getType() == this.itemSlots[slot]) {
                                            this.selectedSlot = ((SkillSlot)this.skillSlots.get(i)).value();
                                            ((SkillSlot)this.skillSlots.get(i)).updateHitRect();
                                            this.hud.showTip(7);
                                            SoundManager.playSound(17);
                                            // The item slot is emptied only if a skill slot of
                                            // that type is found.
                                            this.itemSlots[slot] = -1;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Switching tabs clears the selection, so the previous tab's icon is no
                        // longer drawn.
                        if(HitRects.containsScaled(this.cardTabRect, event.getX(), event.getY()) && this.panelMode != 0) {
                            this.panelMode = 0;
                            this.selectedSlot = -1;
                        }

                        if(HitRects.containsScaled(this.skillTabRect, event.getX(), event.getY()) && this.panelMode != 1) {
                            if(GameState.recent[0] > 0) {
                                this.hud.showTip(4);
                            }

                            this.panelMode = 1;
                            this.selectedSlot = -1;
                        }
                    }
                } else if(this.gameState != 2 && this.gameState == 5 && this.isIntroDone()) {
                    int itemSlot = -1;
                    if(this.touchSkill != null && this.touchSkill.isActive()) {
                        this.touchSkill.onTouch(event);
                    }

                    if(event.getAction() == 1) {
                        if(this.itemSlots[0] >= 0 && HitRects.containsScaled(this.slotZeroRect, event.getX(), event.getY())) {
                            itemSlot = 0;
                        }

                        if(this.itemSlots[1] >= 0 && HitRects.containsScaled(this.slotOneRect, event.getX(), event.getY())) {
                            itemSlot = 1;
                        }

                        // A tap on a ready item slot fires its skill and restarts the cooldown,
                        // and the event is consumed there without reaching the player. Types 0, 3,
                        // 4 and 7 have dedicated fields; the other types are looked up in
                        // itemActors by getType.
                        if(itemSlot >= 0 && this.slotReady[itemSlot]) {
                            this.slotProgress[itemSlot] = 0;
                            this.slotReady[itemSlot] = false;
                            if(this.itemSlots[itemSlot] == 0) {
                                this.potionActor.updateRects();
                            } else if(this.itemSlots[itemSlot] == 3) {
                                this.wallSkill.updateRects();
                            } else if(this.itemSlots[itemSlot] == 4) {
                                this.stormSkill.updateRects();
                            } else if(this.itemSlots[itemSlot] == 7) {
                                this.touchSkill.updateRects();
                            } else {
                                int length = this.itemActors.length;

                                for(int i = 0; i < length; ++i) {
                                    if(this.itemSlots[itemSlot] == this.itemActors[i].getType()) {
                                        this.itemActors[i].updateRects();
                                        break;
                                    }
                                }
                            }

                            return false;
                        }
                    }

                    // Any other touch goes to the player, and a touch-down on a bottom button also
                    // tries to fire that slot's bullet. HitRects.bottomButtonRects needs at least
                    // as many entries as bulletSlots.
                    this.player.onTouchEvent(event);
                    if(event.getAction() == 0 && this.bulletSlots != null) {
                        for(int i = 0; i < this.bulletSlots.length; ++i) {
                            if(HitRects.containsScaled(HitRects.bottomButtonRects[i], event.getX(), event.getY())) {
                                this.equipBullet(i);
                                break;
                            }
                        }
                    }
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Maps bullet ids 0 to 26 to their classes and returns null for any other id.
     */
    public Monster createBullet(int index) {
        Monster bullet = null;
        switch(index) {
            case 0:
                bullet = new SignSprite(this, index);
                break;
            case 1:
                bullet = new RouterSprite(this, index);
                break;
            case 2:
                bullet = new OrbitSprite(this, index);
                break;
            case 3:
                bullet = new CounterSprite(this, index);
                break;
            case 4:
                bullet = new SegmentedBarSprite(this, index);
                break;
            case 5:
                bullet = new ShieldIcon(this, index);
                break;
            case 6:
                bullet = new BeaconSprite(this, index);
                break;
            case 7:
                bullet = new StarburstSprite(this, index);
                break;
            case 8:
                bullet = new ArrowSprite(this, index);
                break;
            case 9:
                bullet = new DotSprite(this, index);
                break;
            case 10:
                bullet = new SignalRingSprite(this, index);
                break;
            case 11:
                bullet = new StatusSprite(this, index);
                break;
            case 12:
                bullet = new AntennaSprite(this, index);
                break;
            case 13:
                bullet = new SatelliteSprite(this, index);
                break;
            case 14:
                bullet = new BadgeSprite(this, index);
                break;
            case 15:
                bullet = new TimerSprite(this, index);
                break;
            case 16:
                bullet = new PulseSprite(this, index);
                break;
            case 17:
                bullet = new ChargeSprite(this, index);
                break;
            case 18:
                bullet = new SpinnerIcon(this, index);
                break;
            case 19:
                bullet = new HeartIcon(this, index);
                break;
            case 20:
                bullet = new LockSprite(this, index);
                break;
            case 21:
                bullet = new SignalIcon(this, index);
                break;
            case 22:
                bullet = new BatteryIcon(this, index);
                break;
            case 23:
                bullet = new ProgressBarSprite(this, index);
                break;
            case 24:
                bullet = new PlugSprite(this, index);
                break;
            case 25:
                bullet = new SpinnerSprite(this, index);
                break;
            case 26:
                bullet = new WaveformSprite(this, index);
        }

        return bullet;
    }

    /**
     * Entry point: begins the forward map scroll from scene 0 with the run backgrounds loaded.
     * update takes over from gameState 6.
     */
    public void start() {
        this.gameState = 6;
        this.scrollX = 0;
        this.scrollDir = 1;
        Assets.loadRunBacks();
        AssetBitmaps.closeStream();
    }

    /**
     * Draws by phase: map scroll, scene scroll, stage intro, loadout preview or battle scene.
     * Layer order matters in battle: actors drawn before the fui2 and fui1 bars appear beneath
     * them, while the HUD, bullets, effects, numbers and warnings drawn afterwards appear on top.
     */
    public void draw(Canvas canvas, Paint paint) {
        int state = this.getState();
        if(state == 6) {
            this.drawScrollBackground(canvas, paint);
        } else if(state == 7) {
            this.drawEndBackground(canvas, paint);
        } else if(state == 8) {
            this.drawTitleScreen(canvas, paint);
        } else {
            int i;
            int length;
            if(state != 1 && state != 2) {
                canvas.drawBitmap(Assets.runBacks[GameState.sceneIndex()], 0.0F, 0.0F, paint);
                // In state 2 the board menu covers play, so only the background, backdrop, player
                // and bars are drawn beneath it. Before that, reloadAtlas freed the other groups.
                if(this.state != 2) {
                    for(i = 0; i < this.bulletActors.length; ++i) {
                        this.bulletActors[i].draw(canvas, paint);
                    }
                }

                this.drawBackdrop(canvas, paint);
                if(this.state != 2 && this.wallSkill != null) {
                    this.wallSkill.draw(canvas, paint);
                }

                this.player.draw(canvas, paint);
                if(this.state != 2) {
                    for(i = 0; i < 2; ++i) {
                        if(this.comboActors[i] != null) {
                            this.comboActors[i].draw(canvas, paint);
                        }
                    }

                    for(i = 0; i < this.gunActors.length; ++i) {
                        this.gunActors[i].draw(canvas, paint);
                    }

                    length = this.hitBoxes.length;

                    for(i = 0; i < length; ++i) {
                        this.hitBoxes[i].draw(canvas, paint);
                    }

                    // The potion is drawn beneath the bars while it is in flight and above them
                    // once it has landed.
                    if(this.potionActor != null && !this.potionActor.isLanded()) {
                        this.potionActor.draw(canvas, paint);
                    }

                    if(this.stormSkill != null) {
                        this.stormSkill.draw(canvas, paint);
                    }

                    if(this.touchSkill != null) {
                        this.touchSkill.draw(canvas, paint);
                    }
                }

                canvas.drawBitmap(Assets.fui2, 0.0F, (float)(383 + this.bottomOffset), paint);
                canvas.drawBitmap(Assets.fui1, 0.0F, 613.0F, paint);
                if(this.state != 2) {
                    if(this.flashActor != null) {
                        this.flashActor.draw(canvas, paint);
                    }

                    if(this.potionActor != null && this.potionActor.isLanded()) {
                        this.potionActor.draw(canvas, paint);
                    }

                    this.drawWeaponSlots(canvas, paint);
                    if(this.equippedBullets != null) {
                        for(i = 0; i < this.equippedBullets.length; ++i) {
                            if(this.equippedBullets[i] != null && this.equippedBullets[i].getState() == 1) {
                                this.equippedBullets[i].draw(canvas, paint);
                            }
                        }
                    }

                    this.drawBulletRow(canvas, paint);
                    // Both health layers use the same destination x range. The translucent right
                    // layer is drawn first, and because it is taller by damageBarOffset it shows
                    // as a pale band above the opaque left layer.
                    GameState.paint.setAlpha(100);
                    canvas.drawBitmap(Assets.fui3, this.rightSrc, this.rightDst, GameState.paint);
                    canvas.drawBitmap(Assets.fui3, this.leftSrc, this.leftDst, paint);
                    length = this.itemActors.length;

                    for(i = 0; i < length; ++i) {
                        this.itemActors[i].draw(canvas, paint);
                    }

                    length = this.ringActors.length;

                    for(i = 0; i < length; ++i) {
                        this.ringActors[i].draw(canvas, paint);
                    }

                    if(this.enemyActors != null) {
                        length = this.enemyActors.length;

                        for(i = 0; i < length; ++i) {
                            this.enemyActors[i].draw(canvas, paint);
                        }
                    }

                    for(i = 0; i < this.attackActors.length; ++i) {
                        this.attackActors[i].draw(canvas, paint);
                    }

                    if(this.skillActors != null) {
                        length = this.skillActors.size();

                        for(i = 0; i < length; ++i) {
                            ((PlayerSprite)this.skillActors.get(i)).draw(canvas, paint);
                        }
                    }

                    if(this.difficulty == 0 || this.difficulty == 3) {
                        canvas.drawBitmap(Assets.baseImage, 204.0F, 636.0F, paint);
                    }

                    this.hud.draw(canvas, paint);

                    for(i = 0; i < this.bulletList.size(); ++i) {
                        // Bullets in states 1, 3 and 4 are left out here; equipped bullets in
                        // state 1 were already drawn before the HUD.
                        if(((Monster)this.bulletList.get(i)).getState() != 1 && ((Monster)this.bulletList.get(i)).getState() != 3 && ((Monster)this.bulletList.get(i)).getState() != 4) {
                            ((Monster)this.bulletList.get(i)).draw(canvas, paint);
                        }
                    }

                    for(i = 0; i < this.effectList.size(); ++i) {
                        ((Burst)this.effectList.get(i)).draw(canvas, paint);
                    }

                    for(i = 0; i < this.enemyList.size(); ++i) {
                        ((Particle)this.enemyList.get(i)).draw(canvas, paint);
                    }

                    if(this.boss != null) {
                        this.boss.draw(canvas, paint);
                    }

                    length = this.scorePopups.length;

                    for(i = 0; i < length; ++i) {
                        this.scorePopups[i].draw(canvas, paint);
                    }

                    if(this.stormSkill != null) {
                        this.stormSkill.drawIcon(canvas, paint);
                    }

                    if(this.difficulty != 2 && this.difficulty != 4) {
                        canvas.drawBitmap(Assets.pause, 4.0F, 6.0F, paint);
                    }

                    this.scoreActor.draw(canvas, paint);
                    int score = GameState.score;
                    // Right-aligns the numbers at x 470 at 12 pixels per digit. A score of 1234 is
                    // 48 wide, so its digits start at 422 and its label at 352.
                    int width = NumberRenderer.digitCount(score) * 12;
                    NumberRenderer.drawSmallNumber(score, canvas, paint, 470 - width, 41.0F);
                    canvas.drawBitmap(Assets.score, (float)(400 - width), 31.0F, paint);
                    int best = GameState.levelScores[GameState.level];
                    int bestWidth = NumberRenderer.digitCount(best) * 12;
                    NumberRenderer.drawSmallNumber(best, canvas, paint, 470 - bestWidth, 10.0F);
                    canvas.drawBitmap(Assets.highscore, (float)(390 - bestWidth), 5.0F, paint);
                    // shakeTimer counts down from 30, 60 or 100, with lower health giving the
                    // shorter cycle and so a faster blink. The warning shows only while the timer
                    // is between 1 and 4 or between 11 and 14.
                    if((this.shakeTimer > 0 && this.shakeTimer < 5 || this.shakeTimer > 10 && this.shakeTimer < 15) && this.player != null && this.player.healthRatio() < 0.2F) {
                        // Low health warning mirrored into all four corners
                        canvas.drawBitmap(Assets.jingbao, 0.0F, 0.0F, paint);
                        GameState.matrix.setScale(-1.0F, 1.0F, 240.0F, 400.0F);
                        canvas.setMatrix(GameState.matrix);
                        canvas.drawBitmap(Assets.jingbao, 0.0F, 0.0F, paint);
                        canvas.setMatrix(null);
                        GameState.matrix.setScale(-1.0F, -1.0F, 240.0F, 400.0F);
                        canvas.setMatrix(GameState.matrix);
                        canvas.drawBitmap(Assets.jingbao, 0.0F, 0.0F, paint);
                        canvas.setMatrix(null);
                        GameState.matrix.setScale(1.0F, -1.0F, 240.0F, 400.0F);
                        canvas.setMatrix(GameState.matrix);
                        canvas.drawBitmap(Assets.jingbao, 0.0F, 0.0F, paint);
                        canvas.setMatrix(null);
                    }

                    // The three ready images line up with the sounds played at introTimer 80, 50
                    // and 20. The first two each show for a 19-tick window, and the last shows
                    // from 19 down to 1.
                    if(!this.isIntroDone()) {
                        if(this.introTimer > 60 && this.introTimer < 80) {
                            canvas.drawBitmap(Assets.readyParts[0], 149.0F, 310.0F, paint);
                        } else if(this.introTimer > 30 && this.introTimer < 50) {
                            canvas.drawBitmap(Assets.readyParts[1], 166.0F, 310.0F, paint);
                        } else if(this.introTimer < 20) {
                            canvas.drawBitmap(Assets.readyParts[2], 193.0F, 306.0F, paint);
                        }
                    }

                    // The tutorial tips step through three images as tutorialTimer falls from 180:
                    // one at 120 and above, one from 60 to 119, and one from 1 to 59.
                    if(GameState.level == 0 && GameState.clearedLevels == 0 && this.tutorialTimer > 0) {
                        if(this.tutorialTimer >= 120) {
                            canvas.drawBitmap(Assets.gameTips[0], 24.0F, 337.0F, paint);
                        } else if(this.tutorialTimer >= 60) {
                            canvas.drawBitmap(Assets.gameTips[1], 30.0F, 336.0F, paint);
                        } else {
                            canvas.drawBitmap(Assets.gameTips[2], 35.0F, 337.0F, paint);
                        }
                    }
                }

                if(this.state == 1) {
                    this.cardPanel.draw(canvas, paint);
                } else if(this.state == 2) {
                    this.pauseMenu.draw(canvas, paint);
                }

                paint.setTextSize(25.0F);
                paint.setColor(-16777216);
            } else {
                this.drawPreview(canvas, paint);
                this.hud.draw(canvas, paint);
            }

            if(this.paused && this.state == 0) {
                this.pauseOverlay.draw(canvas, paint);
            }

        }
    }

    /**
     * Maps effect ids 0 to 7, 10, 30 to 47 (all Burst), 48, 49 and 55 to their classes, and
     * returns null for any other id.
     */
    protected Particle createEnemy(int index) {
        Particle actor = null;
        switch(index) {
            case 0:
                actor = new Effect(this, index);
                break;
            case 1:
                actor = new Sprite(this, index);
                break;
            case 2:
                actor = new BurstEffect(this, index);
                break;
            case 3:
                actor = new ShatterEffect(this, index);
                break;
            case 4:
                actor = new StarBurst(this, index);
                break;
            case 5:
                actor = new RingEffect(this, index);
                break;
            case 6:
                actor = new CrumbleEffect(this, index);
                break;
            case 7:
                actor = new Sparkler(this, index);
                break;
            case 10:
                actor = new BossEffect(this, index);
                break;
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
                actor = new Burst(this, index);
                break;
            case 48:
                actor = new ShardBurst(this, index);
                break;
            case 49:
                actor = new ParticleBurst(this, index);
                break;
            case 55:
                actor = new Pulse(this, index);
        }

        return actor;
    }

    /**
     * Only rebuilds the level. In the map-scroll flow, initStage has already set gameState 8, and
     * updateBoss calls resetLevel once the intro settles.
     */
    public void restart() {
        this.initLevel();
    }

    /**
     * Frees the battle image groups before the board menu opens. The player's images stay: it is drawn under the board.
     */
    protected void reloadAtlas() {
        Assets.recycleBirds();
        Assets.freeHudImages();
        Assets.recycleItemIcons();
        Assets.freeMeterImages();
        Assets.recycleBuBitmaps();
        Assets.recycleEffects();
        Assets.freeItemImages();
    }

    /**
     * Shows panelImages[index + 10] on the loadout panel for 50 loadout updates.
     */
    public void setAlertTimer(int index) {
        this.alertFrame = index + 10;
        this.alertTimer = 50;
    }

    /**
     * Loads the level's image groups, builds the hit areas, overlays and actor pools, and
     * allocates the slot arrays that resetLevel fills later. Order matters: ringActors is
     * allocated before initEnemyPool fills it, and the pattern-driven pools read GameState.level
     * as it stands at this moment.
     */
    public void initLevel() {
        Assets.loadDepot();
        Assets.loadLevelBirds();
        Assets.loadRunHud();
        Assets.loadBattleImages();
        Assets.loadItemIcons();
        Assets.loadCaozuoWords();
        Assets.loadEquippedBuBitmaps();
        Assets.loadEffects();
        Assets.loadBackdrop();
        AssetBitmaps.closeStream();
        this.startRect = new RectF(93.0F, 577.0F, 235.0F, 626.0F);
        this.cardTabRect = new RectF(324.0F, 113.0F, 385.0F, 211.0F);
        this.skillTabRect = new RectF(324.0F, 212.0F, 385.0F, 309.0F);
        this.slotZeroRect = new RectF(405.0F, 465.0F, 459.0F, 534.0F);
        this.slotOneRect = new RectF(402.0F, 535.0F, 455.0F, 603.0F);
        this.leftSrc = new Rect(0, 0, 40, 149);
        this.leftDst = new Rect(29, 466, 69, 615);
        this.rightSrc = new Rect(0, 0, 40, 149);
        this.rightDst = new Rect(29, 466, 69, 615);
        this.popupRect = new RectF(0.0F, 0.0F, 480.0F, 440.0F);
        this.pauseOverlay = new MenuPanel(this);
        this.player = new LaunchScene(this);
        this.bulletActors = new Effect[150];

        for(int i = 0; i < this.bulletActors.length; ++i) {
            this.bulletActors[i] = new Effect(this, 0);
            // Scene 5 switches these effects to their alternate form.
            if(GameState.sceneIndex() == 5) {
                this.bulletActors[i].setAlternate(true);
            }
        }

        this.gunActors = new Boss[2];

        int i;
        for(i = 0; i < this.gunActors.length; ++i) {
            this.gunActors[i] = new Boss(this);
        }

        // At difficulty 2 there are no bullet slots, although slotCooldown, equippedBullets and
        // cardSlotRects below still size themselves from bulletSlotCount.
        if(this.difficulty == 2) {
            this.bulletSlots = new int[0];
        } else {
            this.bulletSlots = new int[GameState.bulletSlotCount];
        }

        this.itemSlots = new int[2];
        this.slotProgress = new int[2];
        this.slotReady = new boolean[2];
        this.slotFlash = new int[2];
        this.fillPaint = new Paint();
        this.fillPaint.setARGB(150, 0, 0, 0);
        this.initSlots();
        this.ringActors = new RingEffect[30];
        this.initEnemyPool();
        this.initWeapons();
        this.initBulletPool();
        this.initItems();
        this.gunCooldowns = new int[2];
        this.slotCooldown = new int[GameState.bulletSlotCount];
        // equippedBullets stays null when there are no bullet slots, and draw checks for that.
        if(GameState.bulletSlotCount > 0) {
            this.equippedBullets = new Monster[GameState.bulletSlotCount];
        }

        this.hitBoxes = new Paddle[50];
        int length = this.hitBoxes.length;

        for(i = 0; i < length; ++i) {
            this.hitBoxes[i] = new Paddle(this);
        }

        this.scorePopups = new ScoreLabel[10];
        length = this.scorePopups.length;

        for(i = 0; i < length; ++i) {
            this.scorePopups[i] = new ScoreLabel();
            // The labels sit 30 pixels apart starting at y 250: 250, 280 and so on up to 520.
            this.scorePopups[i].setPosition(100.0F, (float)(i * 30 + 250));
        }

        this.scoreActor = new Meter(this);
        this.cardSlotRects = new RectF[GameState.bulletSlotCount];
        int x = 410;

        // Uses the same layout as drawBulletRow, as 64 by 90 tap areas from y 710, so slot 0 spans
        // x 410 to 474 and slot 3 spans 0 to 64.
        for(i = 0; i < GameState.bulletSlotCount; ++i) {
            if(i == 3) {
                x -= 90;
            }

            int l = i >= 3?128 - x:x;
            int t = 710;
            int r = l + 64;
            int b = t + 90;
            this.cardSlotRects[i] = new RectF((float)l, (float)t, (float)r, (float)b);
            x -= 64;
        }

        this.zapTicks = new ArrayList(4);
        this.killList = new ArrayList(10);
        this.pauseMenu = new BoardView(this);
        this.cardPanel = new Solver();
        this.pendingPairs = new ArrayList(4);
        this.comboActors = new ComboItem[2];

        for(i = 0; i < 2; ++i) {
            this.comboActors[i] = new ComboItem(this);
        }

        this.flashActor = new Rotor(this);
        this.hud = new ScoreDisplay(this);
    }

    /**
     * Pushes gun slotIndex 75 ticks further from its next shot; the counter may go negative.
     */
    public void slideBack(int slotIndex) {
        this.gunCooldowns[slotIndex] -= 75;
    }

    /**
     * Puts the freshly built level into its opening phase. That is the loadout panel when a first
     * card is owned, bullet slots exist and difficulty is not 2; otherwise it goes straight into
     * battle with the ready intro. It clears the score, round stats and per-level achievement
     * trackers, empties every slot, and uses up one held combo item and one held flash item,
     * saving if either was used.
     */
    public void resetLevel() {
        GameState.achieveBlocked1 = false;
        GameState.achieveCounter2 = 0;
        GameState.achieveCondition3 = false;
        GameState.achieveCounter5 = 0;
        GameState.extraCounter = 0;
        GameState.achieveCondition11 = true;
        GameState.score = 0;
        GameState.roundKills = 0;
        GameState.stars = 0;
        GameState.reward = 0;
        GameState.roundCombos = 0;
        GameState.hitsTaken = 0;
        this.elapsedTicks = -1;
        this.tailIndex = -1;
        int i;
        if(this.gunCooldowns != null) {
            for(i = 0; i < this.gunCooldowns.length; ++i) {
                // Gun 0 starts at 249 and gun 1 at 499. With the 500-tick wait, gun 1 fires on the
                // first battle tick and gun 0 on the 251st.
                this.gunCooldowns[i] = i * 250 + 249;
            }
        }

        this.tutorialTimer = -1;
        if(GameState.level == 0 && GameState.clearedLevels == 0) {
            // The first ever play of level 0 gets a 180-tick tutorial.
            this.tutorialTimer = 180;
        }

        this.shakeTimer = 0;
        this.comboTimer = 0;
        GameState.comboCount = 0;
        if(GameState.cardIds[0] != 0 && GameState.bulletSlotCount != 0 && this.difficulty != 2) {
            this.gameState = 1;
            this.introTimer = 0;
        } else {
            this.gameState = 5;
            this.introTimer = 80;
            // Without the loadout, the panel images are dropped and the battle images are loaded
            // here rather than when the countdown ends.
            Assets.recycleBag();
            System.gc();
            this.applyTransition();
            this.surfaceView.changeWeiBoScreen(3);
        }

        this.tick = 0;
        this.victoryTimer = 0;
        this.spawnIndex = 0;
        this.spawnCount = 0;
        this.slideDone = false;
        this.paused = false;
        this.slideX = -400.0F;
        this.alertTimer = 0;
        this.alertFrame = 0;
        this.defeatTimer = 0;
        this.levelEndTimer = 0;
        this.state = 0;
        this.bonusTimer = 0;
        this.pauseStart = System.currentTimeMillis();
        this.pausedTotal = 0L;
        this.selectedSlot = -1;
        this.touchX = 0;
        popupShown = false;
        this.slotCursor = 0;
        this.listenerTimer = 0;
        lastTick = -10000;
        this.zapTicks.clear();
        this.killList.clear();
        this.panelMode = 0;
        if(this.bulletSlots != null) {
            for(i = 0; i < this.bulletSlots.length; ++i) {
                this.bulletSlots[i] = -1;
            }
        }

        for(i = 0; i < this.itemSlots.length; ++i) {
            this.itemSlots[i] = -1;
        }

        for(i = 0; i < this.slotProgress.length; ++i) {
            // Starting progress at 10000 with slotReady true lets both items fire at once. update
            // only counts progress upward while it is below the cooldown.
            this.slotProgress[i] = 10000;
        }

        for(i = 0; i < this.slotReady.length; ++i) {
            this.slotReady[i] = true;
        }

        for(i = 0; i < this.slotFlash.length; ++i) {
            this.slotFlash[i] = 0;
        }

        GameState.pendingSpecial = 0;
        this.timerDone = false;
        this.fastSpawn = false;
        this.clearTimer = 0;
        boolean haveItem = false;
        // A held combo item arms both lanes and is used up; a held flash item likewise refreshes
        // flashActor.
        if(GameState.comboItemCount > 0 && this.comboActors != null) {
            for(i = 0; i < 2; ++i) {
                this.comboActors[i].setLane(i);
            }

            --GameState.comboItemCount;
            haveItem = true;
        }

        if(GameState.flashItemCount > 0 && this.flashActor != null) {
            this.flashActor.updateRects();
            --GameState.flashItemCount;
            haveItem = true;
        }

        if(haveItem) {
            GameState.save();
        }

        this.spawnCounter = 0;
        this.resetDelay = 50;
        this.pendingHint = -1;
        this.countdown = 0;
        bonusFlags = 0;
        this.newHighScore = false;
    }

    /**
     * Shows the first inactive score popup with the given type. Nothing happens while an overlay
     * is up or when all ten popups are in use.
     */
    public void spawnEnemy(int side) {
        if(!this.isOverlayShown()) {
            int length = this.scorePopups.length;

            for(int i = 0; i < length; ++i) {
                if(!this.scorePopups[i].isActive()) {
                    this.scorePopups[i].setType(side);
                    this.scorePopups[i].show();
                    return;
                }
            }
        }

    }

    /**
     * A lighter reset that goes straight into battle with the ready intro. Unlike resetLevel, it
     * leaves the slots, guns, spawn position and elapsedTicks as they are.
     */
    protected void resetRound() {
        GameState.achieveBlocked1 = false;
        GameState.achieveCounter2 = 0;
        GameState.achieveCondition3 = false;
        GameState.achieveCounter5 = 0;
        GameState.extraCounter = 0;
        GameState.achieveCondition11 = true;
        GameState.roundKills = 0;
        GameState.stars = 0;
        GameState.reward = 0;
        GameState.roundCombos = 0;
        GameState.hitsTaken = 0;
        GameState.score = 0;
        this.gameState = 5;
        this.introTimer = 80;
        this.tick = 0;
        this.victoryTimer = 0;
        this.defeatTimer = 0;
        this.levelEndTimer = 0;
        this.clearTimer = 0;
        this.state = 0;
        this.bonusTimer = 0;
        this.pauseStart = System.currentTimeMillis();
        this.pausedTotal = 0L;
        this.paused = false;
        this.pendingHint = -1;
    }

    /**
     * Reports the achievement, marks it as owned, and stores the play time in whole seconds at
     * which it was reached. Saving is left to the caller.
     */
    public void reachAchievement(int index) {
        TotoSurfaceView.reachSuccess(index);
        GameState.achievements[index] = 1;
        GameState.itemTimes[index] = this.getElapsedSeconds();
    }

    /**
     * Builds one attacker per (delay, type) pair of the level pattern, then extra pools for what
     * those attackers report needing. Homing needs 30 of type 5, bursts need 30 cycling types 1, 2
     * and 3, and guards need 30 of type 17 plus 30 guard actors. Driving attackers need 30 each of
     * types 5, 7, 4 and 17, 30 guard actors and the boss.
     */
    protected void initWeapons() {
        int length = RhythmTable.patterns[GameState.level].length;
        this.attackActors = new PlayerSprite[length >> 1];
        boolean needBlade = false;
        boolean needHoming = false;
        boolean needGuard = false;
        boolean needBurst = false;

        int i;
        for(i = 0; i < length >> 1; ++i) {
            this.attackActors[i] = this.createWeapon(RhythmTable.patterns[GameState.level][(i << 1) + 1]);
            // Formation members are laid out row by row
            if(this.attackActors[i].usesFormation()) {
                // With a formation width of 4, the sixth formation member (cursor 5) goes to row
                // 1, column 1.
                this.attackActors[i].setFormationRow(this.slotCursor / this.attackActors[i].formationWidth());
                this.attackActors[i].setFormationColumn(this.slotCursor % this.attackActors[i].formationWidth());
                ++this.slotCursor;
            }

            if(this.attackActors[i].needsBurst()) {
                needBurst = true;
            }

            if(this.attackActors[i].needsGuard()) {
                needGuard = true;
            }

            if(this.attackActors[i].needsHoming()) {
                needHoming = true;
            }

            if(this.attackActors[i].isDriving()) {
                needBlade = true;
            }
        }

        this.skillActors = new ArrayList();
        int guardCount;
        if(needHoming) {
            for(i = 0; i < 30; ++i) {
                this.skillActors.add(this.createWeapon(5));
            }
        }

        if(needBurst) {
            for(i = 0; i < 30; ++i) {
                // i % 3 + 1 cycles through types 1, 2 and 3, giving ten of each.
                this.skillActors.add(this.createWeapon(i % 3 + 1));
            }
        }

        if(needGuard) {
            for(i = 0; i < 30; ++i) {
                this.skillActors.add(this.createWeapon(17));
            }

            this.enemyActors = new GuardActor[30];
            guardCount = this.enemyActors.length;

            for(i = 0; i < guardCount; ++i) {
                this.enemyActors[i] = new GuardActor(this);
            }
        }

        if(needBlade) {
            for(i = 0; i < 30; ++i) {
                this.skillActors.add(this.createWeapon(5));
            }

            for(i = 0; i < 30; ++i) {
                this.skillActors.add(this.createWeapon(7));
            }

            for(i = 0; i < 30; ++i) {
                this.skillActors.add(this.createWeapon(4));
            }

            for(i = 0; i < 30; ++i) {
                this.skillActors.add(this.createWeapon(17));
            }

            // A driving attacker replaces any guard array built above with a new one of 30.
            this.enemyActors = new GuardActor[30];
            guardCount = this.enemyActors.length;

            for(i = 0; i < guardCount; ++i) {
                this.enemyActors[i] = new GuardActor(this);
            }

            this.boss = (BossEffect)this.createEnemy(10);
        }

    }

    /**
     * Sum of all attacker, support and guard slots, whether active or not.
     */
    public int getTotalCount() {
        int total = 0;
        if(this.attackActors != null) {
            total += this.attackActors.length;
        }

        if(this.skillActors != null) {
            total += this.skillActors.size();
        }

        if(this.enemyActors != null) {
            total += this.enemyActors.length;
        }

        return total;
    }

    /**
     * Spawns attackers in pattern order. The next one appears once spawnIndex, the ticks since the
     * last spawn, reaches its delay. The last five entries are marked as the final wave, except at
     * difficulty 2.
     */
    protected void updateSpawns() {
        if(!this.timerDone) {
            ++this.spawnIndex;
            int half;
            if(this.difficulty == 3) {
                half = RhythmTable.patterns[GameState.level].length >> 1;
                if(this.spawnCount < half) {
                    if(this.spawnIndex >= RhythmTable.patterns[GameState.level][this.spawnCount << 1]) {
                        this.attackActors[this.spawnCount].spawn();
                        if(this.spawnCount >= half - 5) {
                            this.attackActors[this.spawnCount].setFinalWave(true);
                        }

                        this.spawnIndex = 0;
                        ++this.spawnCount;
                        --half;
                        // Decrementing half first makes this test spawnCount == pairs - 1, so once
                        // one entry remains, the tail loop is armed at index 0.
                        if(this.spawnCount == half) {
                            this.tailIndex = 0;
                        }
                    }
                } else {
                    // After the full pattern, keep re-spawning entries from index 118 on
                    int tail = this.tailIndex + 118;
                    // tailIndex advances every time the delay is met, even when that attacker is
                    // still active and is not respawned, and it wraps to 0 after the last entry is
                    // respawned. A pattern with 118 pairs or fewer has no tail to repeat.
                    if(tail < half && this.spawnIndex >= RhythmTable.patterns[GameState.level][tail << 1]) {
                        ++this.tailIndex;
                        if(!this.attackActors[tail].isActive()) {
                            this.attackActors[tail].spawn();
                            this.attackActors[tail].setFinalWave(true);
                            this.spawnIndex = 0;
                            ++this.spawnCount;
                            --half;
                            if(tail == half) {
                                this.tailIndex = 0;
                            }
                        }
                    }
                }
            } else {
                half = RhythmTable.patterns[GameState.level].length >> 1;
                if(this.spawnCount < half && this.spawnIndex >= RhythmTable.patterns[GameState.level][this.spawnCount << 1]) {
                    this.attackActors[this.spawnCount].spawn();
                    if(this.spawnCount >= half - 5 && this.difficulty != 2) {
                        this.attackActors[this.spawnCount].setFinalWave(true);
                    }

                    this.spawnIndex = 0;
                    ++this.spawnCount;
                    // Decrementing half first makes this test spawnCount == pairs - 1. With 10
                    // pairs it fires after the ninth spawn, starting elapsedTicks while only the
                    // last entry is still pending.
                    --half;
                    if(this.spawnCount == half) {
                        this.elapsedTicks = 0;
                    }
                }
            }

        }
    }

    /**
     * Fills the bullet pool with 30 of type 0, 30 of type 2, one bullet of type 25 or 26 for
     * variants 12 and 11, and 10 of each owned card id. loadBullet draws from this pool.
     */
    protected void initBulletPool() {
        this.bulletList = new ArrayList(200);

        int i;
        for(i = 0; i < 30; ++i) {
            this.bulletList.add(this.createBullet(0));
        }

        for(i = 0; i < 30; ++i) {
            this.bulletList.add(this.createBullet(2));
        }

        if(GameState.variant == 12) {
            this.bulletList.add(this.createBullet(25));
        } else if(GameState.variant == 11) {
            this.bulletList.add(this.createBullet(26));
        }

        for(i = 0; i < GameState.cardIds.length; ++i) {
            if(GameState.cardIds[i] > 0) {
                for(int j = 0; j < 10; ++j) {
                    this.bulletList.add(this.createBullet(GameState.cardIds[i]));
                }
            }
        }

    }

    /**
     * Pre-builds the effect pools: 65 base effects (10, 20, 10, 20, 3 and 2 of ids 3, 1, 2, 4, 6
     * and 7), plus 10 more for variants 12 and 3. Then it adds ten effects per distinct pattern
     * type, the 30 ring actors and 10 of id 47. ringActors must already be allocated.
     */
    protected void initEnemyPool() {
        this.enemyList = new ArrayList(200);

        int i;
        for(i = 0; i < 10; ++i) {
            this.enemyList.add(this.createEnemy(3));
        }

        for(i = 0; i < 20; ++i) {
            this.enemyList.add(this.createEnemy(1));
        }

        for(i = 0; i < 10; ++i) {
            this.enemyList.add(this.createEnemy(2));
        }

        for(i = 0; i < 20; ++i) {
            this.enemyList.add(this.createEnemy(4));
        }

        for(i = 0; i < 3; ++i) {
            this.enemyList.add(this.createEnemy(6));
        }

        for(i = 0; i < 2; ++i) {
            this.enemyList.add(this.createEnemy(7));
        }

        if(GameState.variant == 12) {
            for(i = 0; i < 10; ++i) {
                this.enemyList.add(this.createEnemy(49));
            }
        }

        if(GameState.variant == 3) {
            for(i = 0; i < 10; ++i) {
                this.enemyList.add(this.createEnemy(55));
            }
        }

        this.sceneSeen = new byte[20];
        this.effectList = new ArrayList(50);
        int patternLength = RhythmTable.patterns[GameState.level].length;

        // Types come from the odd entries of the pattern. For types 1 to 18, the id type + 29
        // lands in the 30 to 47 range that createEnemy builds as Burst.
        for(i = 0; i < patternLength >> 1; ++i) {
            short sceneId = RhythmTable.patterns[GameState.level][(i << 1) + 1];
            if(this.sceneSeen[sceneId] == 0) {
                this.sceneSeen[sceneId] = 1;

                int j;
                for(j = 0; j < 10; ++j) {
                    this.effectList.add((Burst)this.createEnemy(sceneId + 29));
                }

                // Types 4 and 15 need extra effect kinds, ten of each.
                if(sceneId == 4) {
                    for(j = 0; j < 10; ++j) {
                        this.effectList.add((Burst)this.createEnemy(46));
                    }
                } else if(sceneId == 15) {
                    for(j = 0; j < 10; ++j) {
                        this.effectList.add((Burst)this.createEnemy(34));
                    }

                    for(j = 0; j < 10; ++j) {
                        this.effectList.add((Burst)this.createEnemy(36));
                    }

                    for(j = 0; j < 10; ++j) {
                        this.effectList.add((Burst)this.createEnemy(33));
                    }

                    for(j = 0; j < 10; ++j) {
                        this.effectList.add((Burst)this.createEnemy(46));
                    }
                }
            }
        }

        int length = this.ringActors.length;

        for(i = 0; i < length; ++i) {
            this.ringActors[i] = (RingEffect)this.createEnemy(5);
        }

        for(i = 0; i < 10; ++i) {
            this.effectList.add((Burst)this.createEnemy(47));
        }

    }

    protected boolean isIntroDone() {
        return this.introTimer <= 0;
    }

    /**
     * Runs only if the round produced kills or combos. It moves session time into playTime and
     * round counts into the totals, restarts the session clock so that time is not counted twice,
     * and saves.
     */
    public void saveProgress() {
        if(GameState.roundKills > 0 || GameState.roundCombos > 0) {
            GameState.playTime = this.getElapsedTime();
            GameState.totalKills += GameState.roundKills;
            GameState.totalCombos += GameState.roundCombos;
            GameState.roundKills = 0;
            GameState.roundCombos = 0;
            this.pausedTotal = 0L;
            this.pauseStart = System.currentTimeMillis();
            this.updateElapsed();
            GameState.save();
        }

    }

    /**
     * Keeps the longest timed-mode run in bestTimes: this run's time replaces the stored value only
     * when it exceeds it.
     */
    protected void updateElapsed() {
        long elapsed = System.currentTimeMillis() - this.pauseStart + this.pausedTotal;
        if(GameState.level == 58 && elapsed > GameState.bestTimes[0]) {
            GameState.bestTimes[0] = elapsed;
        }

        if(GameState.level == 59 && elapsed > GameState.bestTimes[1]) {
            GameState.bestTimes[1] = elapsed;
        }

    }

    /**
     * Queues pairs for the card panel on the first clear of certain levels. A first clear shows up
     * as level == clearedLevels because clearedLevels is raised only after this runs. Tutorial
     * step 1 adds one more pair and moves on to step 2.
     */
    protected void buildNextLevelList() {
        this.pendingPairs.clear();
        if(GameState.level == GameState.clearedLevels) {
            switch(GameState.clearedLevels) {
                case 0:
                    this.pendingPairs.add((byte)0);
                    this.pendingPairs.add((byte)15);
                    this.pendingPairs.add((byte)2);
                    this.pendingPairs.add((byte)30);
                    break;
                case 2:
                    this.pendingPairs.add((byte)1);
                    this.pendingPairs.add((byte)0);
                    break;
                case 4:
                    this.pendingPairs.add((byte)0);
                    this.pendingPairs.add((byte)24);
                    break;
                case 5:
                    this.pendingPairs.add((byte)0);
                    this.pendingPairs.add((byte)18);
                    break;
                case 7:
                    this.pendingPairs.add((byte)2);
                    this.pendingPairs.add((byte)30);
                    break;
                case 9:
                    this.pendingPairs.add((byte)0);
                    this.pendingPairs.add((byte)3);
                    this.pendingPairs.add((byte)4);
                    this.pendingPairs.add((byte)1);
                    break;
                case 10:
                    this.pendingPairs.add((byte)2);
                    this.pendingPairs.add((byte)1);
                    break;
                case 12:
                    this.pendingPairs.add((byte)0);
                    this.pendingPairs.add((byte)23);
                    break;
                case 14:
                    this.pendingPairs.add((byte)0);
                    this.pendingPairs.add((byte)1);
                    break;
                case 15:
                    this.pendingPairs.add((byte)0);
                    this.pendingPairs.add((byte)7);
                    break;
                case 17:
                    this.pendingPairs.add((byte)2);
                    this.pendingPairs.add((byte)30);
                    break;
                case 19:
                    this.pendingPairs.add((byte)1);
                    this.pendingPairs.add((byte)7);
                    this.pendingPairs.add((byte)4);
                    this.pendingPairs.add((byte)3);
                    break;
                case 20:
                    this.pendingPairs.add((byte)0);
                    this.pendingPairs.add((byte)20);
                    break;
                case 22:
                    this.pendingPairs.add((byte)1);
                    this.pendingPairs.add((byte)1);
                    break;
                case 24:
                    this.pendingPairs.add((byte)2);
                    this.pendingPairs.add((byte)2);
                    break;
                case 25:
                    this.pendingPairs.add((byte)3);
                    this.pendingPairs.add((byte)50);
                    break;
                case 27:
                    this.pendingPairs.add((byte)1);
                    this.pendingPairs.add((byte)4);
                    break;
                case 29:
                    this.pendingPairs.add((byte)2);
                    this.pendingPairs.add((byte)51);
                    this.pendingPairs.add((byte)4);
                    this.pendingPairs.add((byte)0);
                    break;
                case 39:
                    this.pendingPairs.add((byte)2);
                    this.pendingPairs.add((byte)33);
                    break;
                case 49:
                    this.pendingPairs.add((byte)2);
                    this.pendingPairs.add((byte)34);
                    break;
                default:
                    break;
            }
        }

        if(GameState.tutorialStep == 1) {
            GameState.tutorialStep = 2;
            GameState.save();
            this.pendingPairs.add((byte)1);
            this.pendingPairs.add((byte)2);
        }

    }

    /**
     * Saved play time plus the current session, where the session is the span since the last
     * resume plus the time banked by pauseGame.
     */
    public long getElapsedTime() {
        return GameState.playTime + (System.currentTimeMillis() - this.pauseStart + this.pausedTotal);
    }

    /**
     * Same total as getElapsedTime, truncated to whole seconds.
     */
    public long getElapsedSeconds() {
        return (GameState.playTime + (System.currentTimeMillis() - this.pauseStart + this.pausedTotal)) / 1000L;
    }

    /**
     * Prepares the stage intro: start values for the page, progress and bottom bar, banners placed
     * 40 steps back from their rest positions, all banners unlaunched, gameState 8 and an 80-tick
     * intro. For a scene index of 6 or more the banner tables have no row, so only the first four
     * values change and gameState is left as it was.
     */
    protected void initStage() {
        this.pageX = -146.0F;
        this.pageY = 402.0F;
        this.introProgress = 180.0F;
        this.bottomOffset = 300;
        int level = GameState.sceneIndex();
        if(level < 6) {
            this.bannerPositions = new int[this.slotBaseOffsets[level].length];
            int length = this.bannerPositions.length;

            for(int i = 0; i < length; ++i) {
                // Start = rest - step * 40, which 40 steps in updateBoss undo exactly.
                this.bannerPositions[i] = this.slotBaseOffsets[level][i] - this.slotStepOffsets[level][i] * 40;
            }

            this.bumpTimers = new int[this.slotBaseOffsets[level].length / 2];
            length = this.bumpTimers.length;

            for(int i = 0; i < length; ++i) {
                this.bumpTimers[i] = -1;
            }

            this.gameState = 8;
            this.stageIntro = 80;
            Assets.freeStageIntro();
            Assets.freeBackdrop();
            Assets.loadLevelName();
            Assets.loadBackdrop();
            AssetBitmaps.closeStream();
        }
    }

    /**
     * Frees the board menu; initLevel creates a new one.
     */
    public void releaseScreen() {
        if(this.pauseMenu != null) {
            this.pauseMenu.release();
            this.pauseMenu = null;
        }

    }

    /**
     * Runs the stage intro one tick at a time for gameState 8. The banners slide, the backdrop
     * follows introProgress and the bottom bar rises. Once every banner has arrived and progress
     * has reached its target, it calls resetLevel.
     */
    protected void updateBoss() {
        int level = GameState.sceneIndex();
        int length = this.bumpTimers.length;

        // Each active banner slides one step per tick
        for(int i = 0; i < length; ++i) {
            if(this.bumpTimers[i] > 0) {
                --this.bumpTimers[i];
                int index = i * 2;
                this.bannerPositions[index] += this.slotStepOffsets[level][index];
                this.bannerPositions[index + 1] += this.slotStepOffsets[level][index + 1];
            }
        }

        if(this.stageIntro > 0) {
            // Progress rises by 3 per tick and is clamped to the target, so scene 0 goes from 180
            // to 234 in 18 ticks.
            if(this.introProgress < (float)this.stageTargets[level]) {
                this.introProgress += 3.0F;
                if(this.introProgress >= (float)this.stageTargets[level]) {
                    this.introProgress = (float)this.stageTargets[level];
                }

                // pageX and pageY are the MathUtil results for the centre (237, 464), 319 and the
                // progress, shifted 62 pixels up and to the left.
                this.pageX = MathUtil.offsetX(237.0F, 464.0F, 319.0F, this.introProgress) - 62.0F;
                this.pageY = MathUtil.offsetY(237.0F, 464.0F, 319.0F, this.introProgress) - 62.0F;
            }

            if(this.bottomOffset > 0) {
                this.bottomOffset -= 10;
            }

            // Banner 0 launches at stageIntro 75 and banner 1 at 65. With 40 steps each, banner 1
            // arrives 10 ticks after banner 0.
            if(this.stageIntro == 75) {
                this.bumpTimers[0] = 40;
            } else if(this.stageIntro == 65 && this.bumpTimers.length > 1) {
                this.bumpTimers[1] = 40;
            }

            --this.stageIntro;
        }

        // The length test lets one-banner scenes finish on banner 0 alone. resetLevel moves
        // gameState out of 8, so this call happens once.
        if(this.bumpTimers[0] == 0 && (this.bumpTimers.length <= 1 || this.bumpTimers.length > 1 && this.bumpTimers[1] == 0) && this.introProgress == (float)this.stageTargets[level]) {
            this.resetLevel();
        }

    }

    /**
     * Loads the battle images plus the extra groups for bullet ids 20, 23 and 21 when they are
     * equipped, closing the stream once at the end.
     */
    protected void applyTransition() {
        Assets.loadBattleImages();
        if(this.bulletSlots != null) {
            for(int i = 0; i < this.bulletSlots.length; ++i) {
                if(this.bulletSlots[i] == 20) {
                    Assets.loadDing();
                }

                if(this.bulletSlots[i] == 23) {
                    Assets.loadFire();
                }

                if(this.bulletSlots[i] == 21) {
                    Assets.loadYouBao();
                }
            }
        }

        AssetBitmaps.closeStream();
    }

    /**
     * Advances one frame. gameStates 6 and 7 scroll between scenes. Otherwise it checks, in this
     * order, the pending end timers, the level-end and clear accounting, the loadout slide, the
     * countdown and the battle step, and several of these return early to end the frame after a
     * phase change.
     */
    public void update() {
        int state = this.getState();
        if(state == 6) {
            // The forward scroll ends once scrollX reaches sceneIndex * -480. The stage is then
            // prepared, the level rebuilt, and the stage intro begins.
            if(this.scrollDir == 1 && this.scrollX <= GameState.sceneIndex() * -480) {
                Assets.freeMapScroll();
                System.gc();
                this.initStage();
                SoundManager.playRunMusic();
                this.restart();
                this.surfaceView.reLoad();
            } else if(this.scrollDir == -1 && this.scrollX >= 0) {
                Assets.recycleRunBacks();
                System.gc();
                this.surfaceView.setScreenState(12);
                this.surfaceView.titleScene.startTransition(40, 11);
            } else {
                // 40 divides 480, so the forward scroll lands exactly on its target. For scene 2
                // that takes 24 updates from 0 to -960, and the loading screen is shown on that
                // last step.
                this.scrollX -= this.scrollDir * 40;
                if(this.scrollDir == 1 && this.scrollX == GameState.sceneIndex() * -480) {
                    this.surfaceView.showLoading();
                }
            }

        } else {
            if(state == 7) {
                // Scrolls the next scene in over 12 updates, ending the frame each time.
                if(this.scrollX > -480) {
                    this.scrollX -= 40;
                    return;
                }

                // Then rebuilds for the new scene. initStage sets gameState 8, so the stage intro
                // follows.
                Assets.freeMapScroll();
                System.gc();
                SoundManager.playRunMusic();
                this.initStage();
                this.initLevel();
            }

            if(state == 8) {
                this.updateBoss();
            }

            // tick counts every update outside the map scroll, including the loadout and the
            // intro.
            ++this.tick;
            int length;
            int i;
            if(this.victoryTimer > 0) {
                --this.victoryTimer;
                // Victory drops the level's assets and scrolls back from the current scene to 0.
                if(this.victoryTimer == 0) {
                    this.releaseScreen();
                    this.resetResources();
                    System.gc();
                    this.gameState = 6;
                    this.scrollDir = -1;
                    this.scrollX = GameState.sceneIndex() * -480;
                    Assets.loadPreviousRunBacks();
                    AssetBitmaps.closeStream();
                    SoundManager.playSound(10);
                    this.surfaceView.reLoad();
                    return;
                }
            }

            if(this.defeatTimer > 0) {
                --this.defeatTimer;
                // Defeat rebuilds and restarts the same level right away.
                if(this.defeatTimer == 0) {
                    this.releaseScreen();
                    this.releaseResources();
                    System.gc();
                    SoundManager.playRunMusic();
                    this.initLevel();
                    this.resetLevel();
                    this.surfaceView.reLoad();
                    return;
                }
            }

            if(this.bonusTimer > 0) {
                --this.bonusTimer;
                if(this.bonusTimer == 0) {
                    // The bonus path moves to the next level. Only players with clearedLevels of 29 or
                    // more save it as the resume level.
                    ++GameState.level;
                    if(GameState.clearedLevels >= 29) {
                        GameState.bestStage = (byte)GameState.level;
                        GameState.save();
                    }

                    this.releaseScreen();
                    this.releaseResources();
                    System.gc();
                    this.surfaceView.reLoad();
                    // At difficulty 0, every fifth level moves to a new scene, shown by the
                    // gameState 7 scroll before the rebuild.
                    if(GameState.level % 5 == 0 && this.difficulty == 0) {
                        Assets.loadCurrentRunBack();
                        AssetBitmaps.closeStream();
                        this.scrollX = 0;
                        this.gameState = 7;
                        return;
                    }

                    SoundManager.playRunMusic();
                    this.initLevel();
                    this.resetLevel();
                    return;
                }
            }

            if(this.levelEndTimer > 0) {
                --this.levelEndTimer;
                // Reached on the frame after the player died: the board menu replaces play as
                // state 2.
                if(this.levelEndTimer == 0) {
                    this.reloadAtlas();
                    SoundManager.pauseMusic();
                    this.state = 2;
                    // Levels below 30 save and show the menu, plus a hint board if one was chosen.
                    // Levels 48 to 57 save and show the menu, 58 and 59 show timed results, and
                    // any other level only switches to state 2.
                    if(GameState.level < 30) {
                        this.saveProgress();
                        this.pauseMenu.enterMenuMode();
                        if(this.pendingHint > 0) {
                            this.pauseMenu.loadBoard(this.pendingHint);
                        }

                        return;
                    }

                    if(GameState.level >= 48) {
                        if(GameState.level < 58) {
                            this.saveProgress();
                            this.pauseMenu.enterMenuMode();
                            return;
                        }

                        if(GameState.level == 58) {
                            this.scoreActor.finish();
                            if(GameState.score > GameState.levelScores[GameState.level]) {
                                GameState.levelScores[GameState.level] = GameState.score;
                            }

                            // Time bonus for level 58: 10 up to 20 seconds, 20 up to 40 and 40 up
                            // to 60. Beyond that it pays a percentage of the score that depends on
                            // how this run compares with lastLapTime.
                            long elapsed = System.currentTimeMillis() - this.pauseStart + this.pausedTotal;
                            long secondsElapsed = elapsed / 1000L;
                            int timeBonus = 10;
                            if(secondsElapsed > 20L) {
                                if(secondsElapsed <= 40L) {
                                    timeBonus = 20;
                                } else if(secondsElapsed <= 60L) {
                                    timeBonus = 40;
                                } else {
                                    // Compare against the previous lap: faster laps pay more
                                    long lapDelta = (elapsed - GameState.lastLapTime) / 1000L;
                                    // lapDelta is this run minus the stored time, in whole
                                    // seconds. A run at least as long as the stored one pays
                                    // 1.05%, 1.1% or 1.2% of the score and becomes the new stored
                                    // time. A shorter run pays 0.9% down to 0.2% and leaves the
                                    // stored time alone. For example, score 20000 at 75 seconds
                                    // against 68 gives a delta of 7 and a bonus of 210.
                                    if(lapDelta >= 0L) {
                                        if(lapDelta < 10L) {
                                            timeBonus = (int)((float)GameState.score * 1.05F / 100.0F);
                                        } else if(lapDelta < 20L) {
                                            timeBonus = (int)((float)GameState.score * 1.1F / 100.0F);
                                        } else {
                                            timeBonus = (int)((float)GameState.score * 1.2F / 100.0F);
                                        }

                                        GameState.lastLapTime = elapsed;
                                    } else if(lapDelta > -10L) {
                                        timeBonus = (int)((float)GameState.score * 0.9F / 100.0F);
                                    } else if(lapDelta > -20L) {
                                        timeBonus = (int)((float)GameState.score * 0.7F / 100.0F);
                                    } else if(lapDelta > -40L) {
                                        timeBonus = (int)((float)GameState.score * 0.5F / 100.0F);
                                    } else {
                                        timeBonus = (int)((float)GameState.score * 0.2F / 100.0F);
                                    }
                                }
                            }

                            // The cap of 5000 applies before variant 8 doubles the reward, so the
                            // doubled value can reach 10000.
                            GameState.reward = timeBonus;
                            if(GameState.reward > 5000) {
                                GameState.reward = 5000;
                            }

                            if(GameState.variant == 8) {
                                GameState.reward = GameState.reward * 200 / 100;
                            }

                            GameState.coins += GameState.reward;
                            GameState.playTime = this.getElapsedTime();
                            GameState.totalKills += GameState.roundKills;
                            GameState.totalCombos += GameState.roundCombos;
                            if(GameState.bestCombos < GameState.roundCombos) {
                                GameState.bestCombos = GameState.roundCombos;
                            }

                            if(GameState.bestKills < GameState.roundKills) {
                                GameState.bestKills = GameState.roundKills;
                            }

                            this.updateElapsed();
                            GameState.save();
                            this.pauseMenu.startTimerMode(System.currentTimeMillis() - this.pauseStart + this.pausedTotal, GameState.score, GameState.reward, this.newHighScore);
                            if(this.pendingHint > 0) {
                                this.pauseMenu.loadBoard(this.pendingHint);
                            }

                            return;
                        }

                        if(GameState.level == 59) {
                            // Level 59 shows its timed result without any saving or reward here.
                            this.pauseMenu.startTimerMode(System.currentTimeMillis() - this.pauseStart + this.pausedTotal, GameState.score, GameState.reward, this.newHighScore);
                            return;
                        }
                    }

                    return;
                }
            }

            if(this.clearTimer > 0) {
                if(this.clearTimer == 1) {
                    // The accounting waits while any score popup is showing or the boss is active.
                    int active = 0;

                    for(i = 0; i < this.scorePopups.length; ++i) {
                        if(this.scorePopups[i].isActive()) {
                            active = 1;
                            break;
                        }
                    }

                    if(this.boss != null && this.boss.isActive()) {
                        ++active;
                    }

                    if(active <= 0) {
                        // Moving clearTimer to 2 makes this block run only once.
                        ++this.clearTimer;
                        this.scoreActor.finish();
                        if(GameState.score > GameState.levelScores[GameState.level]) {
                            this.newHighScore = true;
                            GameState.levelScores[GameState.level] = GameState.score;
                        } else {
                            this.newHighScore = false;
                        }

                        // Stars come from hits taken: none gives 3, one or two give 2, and more
                        // give 1. The stored best for the level only ever rises.
                        if(GameState.hitsTaken < 1) {
                            GameState.stars = 3;
                        } else if(GameState.hitsTaken < 3) {
                            GameState.stars = 2;
                        } else {
                            GameState.stars = 1;
                        }

                        if(GameState.levelStars[GameState.level] < GameState.stars) {
                            GameState.levelStars[GameState.level] = (byte)GameState.stars;
                        }

                        if(this.difficulty == 2) {
                            // Difficulty 2 reward, in integer maths and then halved. For a new
                            // high score it is ((level - 40) * 15 + score / 10) * (stars + 7) / 10
                            // plus (stars + 7) / 10 * 100, and that second part is 100 only at 3
                            // stars. For example, level 50, score 5000 and 3 stars give 650 + 100
                            // = 750, halved to 375. Otherwise it is score / 10 * (stars + 7) / 10
                            // - (level - 40) * 15, halved, which gives 175 for the same run.
                            GameState.reward = (this.newHighScore
                                    ? ((GameState.level - 40) * 15 + GameState.score / 10) * (GameState.stars + 7) / 10
                                    + (GameState.stars + 7) / 10 * 100
                                    : GameState.score / 10 * (GameState.stars + 7) / 10 - (GameState.level - 40) * 15) / 2;
                        } else {
                            // Other bands: a new high score adds (level + 1) * 10. The score part
                            // is score * (stars + 7) / 1000, scaled by a speed factor taken from
                            // elapsedTicks in 25-tick periods: 1.1 up to 3 periods, 1.05 up to 8,
                            // 1.0 up to 120, then 0.8, 0.6 and 0.4 up to 150, and 1.0 beyond that.
                            // For example, level 4, new high, score 12000, 2 stars and 50 periods
                            // give 50 + 108 = 158.
                            int highBonus = this.newHighScore?(GameState.level + 1) * 10:0;
                            float factor = 1.0F;
                            int period = this.elapsedTicks / 25;
                            if(period <= 3) {
                                factor = 1.1F;
                            } else if(period <= 8) {
                                factor = 1.05F;
                            } else if(period <= 120) {
                                factor = 1.0F;
                            } else if(period <= 130) {
                                factor = 0.8F;
                            } else if(period <= 140) {
                                factor = 0.6F;
                            } else if(period <= 150) {
                                factor = 0.4F;
                            }

                            GameState.reward = (int)((float)highBonus + factor * (float)(GameState.score * (GameState.stars + 7) / 1000));
                        }

                        if(GameState.reward > 5000) {
                            GameState.reward = 5000;
                        }

                        if(GameState.variant == 8) {
                            GameState.reward = GameState.reward * 200 / 100;
                        }

                        GameState.coins += GameState.reward;
                        GameState.playTime = this.getElapsedTime();
                        GameState.totalKills += GameState.roundKills;
                        GameState.totalCombos += GameState.roundCombos;
                        // Order matters here: the next-level list and the achievements read
                        // clearedLevels before it is raised for a first clear.
                        this.buildNextLevelList();
                        this.checkAchievements();
                        if(this.difficulty == 0) {
                            if(GameState.level == GameState.clearedLevels) {
                                ++GameState.clearedLevels;
                            }
                        } else if(this.difficulty == 2 && GameState.level == GameState.unlockedBonus + 30 + 18) {
                            ++GameState.unlockedBonus;
                        }

                        this.updateElapsed();
                        GameState.save();
                        this.state = 1;
                        this.player.armSwitch();
                    }
                } else if(this.clearTimer >= 2 && this.surfaceView.finishSuccess()) {
                    if(!this.cardPanel.isActive()) {
                        if(this.pendingPairs.size() > 0) {
                            // Pairs are removed only after start is called, two entries at a time.
                            this.cardPanel.start(((Byte)this.pendingPairs.get(0)).byteValue(), ((Byte)this.pendingPairs.get(1)).byteValue());
                            SoundManager.playSound(31);
                            this.pendingPairs.remove(0);
                            this.pendingPairs.remove(0);
                        } else if(this.state == 1) {
                            this.reloadAtlas();
                            this.state = 2;
                            SoundManager.pauseMusic();
                            this.pauseMenu.startBoardMode(GameState.score, GameState.reward, GameState.stars, this.newHighScore);
                            GameState.roundKills = 0;
                            GameState.roundCombos = 0;
                            return;
                        }
                    } else {
                        this.cardPanel.updateHitRect();
                    }
                }
            }

            if(this.gameState == 1 || this.gameState == 2) {
                if(!this.slideDone) {
                    // Moves 40 per update from -400, arriving in 10 updates. The card slots move
                    // by the same delta so they stay on the panel.
                    float oldX = this.slideX;
                    this.slideX += 40.0F;
                    if(this.slideX >= 0.0F) {
                        this.slideX = 0.0F;
                        this.slideDone = true;
                        this.hud.showTip(2);
                        // Tip 7 is requested only if the hud is still inactive after tip 2.
                        if(!this.hud.isActive()) {
                            this.hud.showTip(7);
                        }
                    }

                    float deltaX = this.slideX - oldX;

                    for(i = 0; i < this.cardSlots.size(); ++i) {
                        ((CardSlot)this.cardSlots.get(i)).translate(deltaX, 0.0F);
                    }
                }

                for(i = 0; i < this.cardSlots.size(); ++i) {
                    ((CardSlot)this.cardSlots.get(i)).update();
                }

                if(this.alertTimer > 0) {
                    --this.alertTimer;
                }
            }

            if(this.countdown > 0) {
                --this.countdown;
                // Battle start: the ready intro begins, the panel images are dropped, and the
                // bullets and item images are loaded.
                if(this.countdown == 0) {
                    this.introTimer = 80;
                    this.gameState = 5;
                    this.surfaceView.changeWeiBoScreen(3);
                    Assets.recycleBag();
                    System.gc();
                    this.reloadBullets();
                    this.applyActiveItems();
                    this.applyTransition();
                    // Usage counts per equipped id are kept, with bounds checks, when cardIds[5]
                    // is positive or more than two skills are owned, and the state is saved only
                    // in those cases.
                    if(GameState.cardIds[5] > 0) {
                        for(i = 0; i < this.bulletSlots.length; ++i) {
                            if(this.bulletSlots[i] >= 0 && this.bulletSlots[i] < GameState.laneScores.length) {
                                ++GameState.laneScores[this.bulletSlots[i]];
                            }
                        }
                    }

                    if(GameState.recent[0] > 2) {
                        for(i = 0; i < this.itemSlots.length; ++i) {
                            if(this.itemSlots[i] >= 0 && this.itemSlots[i] < GameState.laneTimes.length) {
                                ++GameState.laneTimes[this.itemSlots[i]];
                            }
                        }
                    }

                    if(GameState.recent[0] <= 2 && GameState.cardIds[5] <= 0) {
                        return;
                    }

                    GameState.save();
                    return;
                }
            }

            // While paused, nothing in the battle advances; only the overlay gets its per-frame
            // call.
            if(this.paused) {
                this.pauseOverlay.release();
            } else if(this.gameState == 5) {
                if(this.listenerTimer > 0) {
                    --this.listenerTimer;
                    if(this.listenerTimer == 0) {
                        this.listener = null;
                    }
                }

                if(this.introTimer > 0) {
                    // During the first-play tutorial the ready countdown waits, and the tick sound
                    // plays at 179, 119 and 59.
                    if(GameState.clearedLevels == 0 && GameState.level == 0 && this.tutorialTimer > 0) {
                        if(this.tutorialTimer % 60 == 59) {
                            SoundManager.playTickSound();
                        }

                        --this.tutorialTimer;
                    } else {
                        if(this.introTimer == 80) {
                            SoundManager.playTickSound();
                        } else if(this.introTimer == 50) {
                            SoundManager.playTickSound();
                        } else if(this.introTimer == 20) {
                            SoundManager.resumeBackground();
                        } else if(this.introTimer == 1 && this.difficulty == 2 && GameState.level == 48) {
                            this.hud.showTip(11);
                        }

                        --this.introTimer;
                    }
                } else {
                    if(this.state != 2) {
                        for(i = 0; i < 2; ++i) {
                            if(this.comboActors[i] != null) {
                                this.comboActors[i].updateHitRect();
                            }
                        }

                        if(this.flashActor != null) {
                            this.flashActor.updateHitRect();
                        }
                    }

                    // Spawning and the clear and death checks run only during plain play with no
                    // result pending.
                    if(this.state == 0 && this.clearTimer == 0 && this.levelEndTimer == 0) {
                        if(this.elapsedTicks >= 0) {
                            ++this.elapsedTicks;
                        }

                        // Level 30 never clears through this count. Once every entry has spawned,
                        // alive accumulates across the groups and each group's count is the
                        // difference: 3 attackers, 5 support actors and 2 guards give alive values
                        // of 3, 8 and 10.
                        if(GameState.level != 30 && this.spawnCount >= RhythmTable.patterns[GameState.level].length >> 1) {
                            this.attackAlive = 0;
                            this.skillAlive = 0;
                            this.enemyAlive = 0;
                            length = this.attackActors.length;
                            int alive = 0;

                            for(i = 0; i < length; ++i) {
                                if(this.attackActors[i].isActive()) {
                                    ++alive;
                                }
                            }

                            this.attackAlive = alive;
                            if(this.skillActors != null) {
                                length = this.skillActors.size();

                                for(i = 0; i < length; ++i) {
                                    if(((PlayerSprite)this.skillActors.get(i)).isActive()) {
                                        ++alive;
                                    }
                                }
                            }

                            this.skillAlive = alive - this.attackAlive;
                            if(this.enemyActors != null) {
                                length = this.enemyActors.length;

                                for(i = 0; i < length; ++i) {
                                    if(this.enemyActors[i].isActive()) {
                                        ++alive;
                                    }
                                }
                            }

                            this.enemyAlive = alive - this.attackAlive - this.skillAlive;
                            // With nothing alive, the clear accounting starts and the frame ends.
                            if(alive == 0) {
                                this.clearTimer = 1;
                                return;
                            }
                        }

                        // On death, the level-end timer fires on the next frame. The active
                        // attacker or support actor with the highest priority, leaving out types
                        // 15 and 17 and keeping the first one on ties, chooses the hint.
                        if(this.player.isDead()) {
                            this.levelEndTimer = 1;
                            length = this.attackActors.length;
                            int hintType = -1;
                            int topPriority = -1;

                            // Remember the strongest remaining attacker to show a hint for it
                            for(i = 0; i < length; ++i) {
                                if(this.attackActors[i].isActive() && topPriority < this.attackActors[i].priority() && this.attackActors[i].getType() != 15 && this.attackActors[i].getType() != 17) {
                                    topPriority = this.attackActors[i].priority();
                                    hintType = this.attackActors[i].getType();
                                }
                            }

                            if(this.skillActors != null) {
                                length = this.skillActors.size();

                                for(i = 0; i < length; ++i) {
                                    if(((PlayerSprite)this.skillActors.get(i)).isActive() && topPriority < ((PlayerSprite)this.skillActors.get(i)).priority() && ((PlayerSprite)this.skillActors.get(i)).getType() != 15 && ((PlayerSprite)this.skillActors.get(i)).getType() != 17) {
                                        topPriority = ((PlayerSprite)this.skillActors.get(i)).priority();
                                        hintType = ((PlayerSprite)this.skillActors.get(i)).getType();
                                    }
                                }
                            }

                            if(hintType >= 0) {
                                this.pendingHint = this.mapSkillId(hintType);
                            }

                            return;
                        }

                        // Spawning happens only while the player is alive and the level is not yet
                        // cleared.
                        this.updateSpawns();
                    }

                    if(this.state != 2) {
                        // Item cooldowns fill by one per tick. Reaching the cooldown makes the
                        // slot ready and starts its 10-tick flash.
                        for(i = 0; i < this.slotProgress.length; ++i) {
                            if(this.itemSlots[i] >= 0) {
                                int cooldown = GameState.itemCooldown(this.itemSlots[i]);
                                if(this.slotProgress[i] < cooldown) {
                                    ++this.slotProgress[i];
                                    if(this.slotProgress[i] >= cooldown) {
                                        this.slotReady[i] = true;
                                        this.slotFlash[i] = 10;
                                    }
                                }
                            }
                        }

                        length = this.slotFlash.length;

                        for(i = 0; i < length; ++i) {
                            if(this.slotFlash[i] > 0) {
                                --this.slotFlash[i];
                            }
                        }
                    }

                    this.player.update();
                    if(this.state != 2) {
                        // A new blink cycle starts only after the previous one runs out: 30 ticks
                        // below 5% health, 60 below 10% and 100 below 20%.
                        if(this.shakeTimer <= 0) {
                            if(this.player.healthRatio() < 0.2F) {
                                if(this.player.healthRatio() < 0.05F) {
                                    this.shakeTimer = 30;
                                } else if(this.player.healthRatio() < 0.1F) {
                                    this.shakeTimer = 60;
                                } else {
                                    this.shakeTimer = 100;
                                }
                            } else {
                                this.shakeTimer = 0;
                            }
                        }

                        if(this.shakeTimer > 0) {
                            --this.shakeTimer;
                        }

                        // Only the top edges move. With a bar height of 100 and a damage offset of
                        // 20, the left source top is 68 and its destination 534, while the right
                        // ones are 48 and 514, so the translucent layer reaches 20 pixels higher.
                        this.leftSrc.top = 148 - this.player.healthBarHeight() + this.player.damageBarOffset();
                        this.leftDst.top = 614 - this.player.healthBarHeight() + this.player.damageBarOffset();
                        this.rightSrc.top = 148 - this.player.healthBarHeight();
                        this.rightDst.top = 614 - this.player.healthBarHeight();

                        for(i = 0; i < this.slotCooldown.length; ++i) {
                            if(this.slotCooldown[i] > 0) {
                                --this.slotCooldown[i];
                            }
                        }

                        for(i = 0; i < this.gunActors.length; ++i) {
                            this.gunActors[i].update();
                        }

                        length = this.hitBoxes.length;

                        for(i = 0; i < length; ++i) {
                            this.hitBoxes[i].update();
                        }

                        for(i = 0; i < this.bulletActors.length; ++i) {
                            this.bulletActors[i].updateHitRect();
                        }

                        length = this.ringActors.length;

                        for(i = 0; i < length; ++i) {
                            this.ringActors[i].updateHitRect();
                        }

                        for(i = 0; i < this.attackActors.length; ++i) {
                            this.attackActors[i].update();
                        }

                        if(this.skillActors != null) {
                            length = this.skillActors.size();

                            for(i = 0; i < length; ++i) {
                                ((PlayerSprite)this.skillActors.get(i)).update();
                            }
                        }

                        if(this.enemyActors != null) {
                            length = this.enemyActors.length;

                            for(i = 0; i < length; ++i) {
                                this.enemyActors[i].update();
                            }
                        }

                        if(this.boss != null) {
                            this.boss.updateHitRect();
                        }

                        length = this.itemActors.length;

                        for(i = 0; i < length; ++i) {
                            this.itemActors[i].updateHitRect();
                        }

                        if(this.stormSkill != null) {
                            this.stormSkill.updateHitRect();
                        }

                        if(this.wallSkill != null) {
                            this.wallSkill.updateHitRect();
                        }

                        if(this.potionActor != null) {
                            this.potionActor.updateHitRect();
                        }

                        if(this.touchSkill != null) {
                            this.touchSkill.updateHitRect();
                        }

                        for(i = 0; i < this.bulletList.size(); ++i) {
                            ((Monster)this.bulletList.get(i)).update();
                        }

                        for(i = 0; i < this.enemyList.size(); ++i) {
                            ((Particle)this.enemyList.get(i)).updateHitRect();
                        }

                        // A gun fires when its counter reaches the wait and it is inactive, and
                        // the counter then restarts at 0.
                        for(i = 0; i < this.gunCooldowns.length; ++i) {
                            ++this.gunCooldowns[i];
                            int waitTime = 500;
                            if(this.fastSpawn) {
                                waitTime = 0;
                            }

                            if(this.gunCooldowns[i] >= waitTime && !this.gunActors[i].isActive()) {
                                this.gunCooldowns[i] = 0;
                                this.gunActors[i].setSide(i);
                                // Firing power comes from spawnCounter % 5: remainder 1 gives 1
                                // with weaponLevel 1 or more, remainder 4 gives 2 with weaponLevel
                                // 2 or more, and anything else gives 0. So at weaponLevel 2,
                                // counters 0 to 4 give 0, 1, 0, 0 and 2.
                                int power = GameState.weaponLevel >= 1 && this.spawnCounter % 5 == 1 ? 1 : 0;
                                if(GameState.weaponLevel >= 2 && this.spawnCounter % 5 == 4) {
                                    power = 2;
                                }

                                this.gunActors[i].fire(power);
                                ++this.spawnCounter;
                            }
                        }

                        if(this.scorePopups != null) {
                            length = this.scorePopups.length;

                            for(i = 0; i < length; ++i) {
                                this.scorePopups[i].update();
                            }
                        }

                        for(i = 0; i < this.effectList.size(); ++i) {
                            ((Burst)this.effectList.get(i)).updateHitRect();
                        }

                        this.scoreActor.update();
                        if(this.comboTimer > 0) {
                            --this.comboTimer;
                            if(this.comboTimer == 0) {
                                GameState.comboCount = 0;
                            }
                        }
                    }
                }

                // Runs on every battle update, including during the intro.
                this.checkBonusUnlocks();
                if(this.state == 2) {
                    this.pauseMenu.update();
                }
            }

            if(this.state != 2) {
                this.hud.updateHitRect();
            }

        }
    }

    /**
     * True from the moment the level is cleared, through the accounting and the card panel.
     */
    public boolean isFinished() {
        return this.clearTimer > 0;
    }

    public int getTick() {
        return this.tick;
    }

    /**
     * True while the card panel or the board menu is up; spawnEnemy checks it before showing a
     * popup.
     */
    public boolean isOverlayShown() {
        return this.state != 0;
    }
}
