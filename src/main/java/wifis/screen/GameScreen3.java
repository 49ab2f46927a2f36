/*
 * Runs a shooting stage on top of GameScreen2. initLevel loads the stage bitmaps and builds fixed
 * pools of actors, particles, bursts and falling items, and resetLevel restores the per-round
 * counters. Each update tick first drives an intro countdown. It then advances the player, pools
 * and spawner while the round is live, and when the round ends or lives run out it does the
 * scoring bookkeeping before handing over to a result board. updateSpawns first launches a
 * scripted sequence from RhythmTable for the current level, then keeps launching pooled actors
 * paced by the timeline table. Static ammo, lives, comboCount and bonusSpawn are class-wide state
 * that resetLevel sets back each round.
 */
package wifis.screen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

import wifis.game.LaunchScene;
import wifis.game.items.PlayerSprite;
import wifis.effects.Burst;
import wifis.effects.Particle;
import wifis.effects3.FlashEffect;
import wifis.effects3.FallingItem;
import wifis.effects3.ScreenFade;
import wifis.graphics.AssetBitmaps;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.Logger;
import wifis.graphics.NumberRenderer;
import wifis.graphics.RhythmTable;
import wifis.graphics.SoundManager;
import wifis.totofull.TotoSurfaceView;

public class GameScreen3 extends GameScreen2 {
    private long elapsedTime;
    public int highlightIndex;
    public int highlightTimer;
    /**
     * Drawn by drawPreview as one marker per unit. resetLevel sets it to 12, and update launches a
     * bonus actor once it falls to the current threshold.
     */
    public static int ammo;
    public FlashEffect[] cannons;
    private int nextDelay;
    private int tickCount;
    private int skipCount;
    public FallingItem[] flyers;
    /**
     * drawPreview marks each of the three life slots at or past this count as lost. When it
     * reaches zero, update ends the round.
     */
    public static int lives = 3;
    public ArrayList effects;
    public static boolean bonusSpawn;
    /**
     * Index into the paired bonusThresholds and bonusTypes arrays.
     */
    private int spawnIndex2;
    public ScreenFade specialItem;
    /**
     * The mode and actor type for the next timeline launch. Both are chosen when the previous
     * launch happens, so each row's flags shape the launch after it.
     */
    private int spawnMode;
    private int targetValue;
    private final int slotCount;
    public static int comboCount;
    /**
     * speeds and velocities are indexed by actor type minus one, so each covers types 1 to 20.
     */
    private final int[] speeds;
    private final int birdLimit;
    private final int[] velocities;
    /**
     * Pairs of x and y positions for the skill cue bitmaps drawn by draw.
     */
    private final int[] slotPositions;
    /**
     * Ten countdown slots armed by startCooldown and decremented once per live tick.
     */
    private int[] cooldowns;
    private final int[] timeline;
    /**
     * Holds -1 for a slot whose cue has not fired this round, and 1 once createSkill has fired it.
     */
    private byte[] slotState;
    private final byte[] spawnTypes;
    private final byte[] bonusThresholds;
    private final byte[] bonusTypes;

    public GameScreen3(TotoSurfaceView view) {
        super(view);
        this.slotCount = 3;
        this.birdLimit = 12;
        this.spawnTypes = new byte[]{1, 2, 3, 5, 6, 7, 8, 9, 11, 12, 14, 16};
        // The ammo level at or below which the next bonus actor launches. It is paired by index
        // with bonusTypes, which gives that actor's pattern.
        this.bonusThresholds = new byte[]{6, 5, 4, 6, 5, 4, 6, 5, 4, 6, 5, 4, 6, 5, 4, 4, 3, 3, 3, 3};
        this.bonusTypes = new byte[]{7, 8, 9, 6, 7, 8, 5, 6, 7, 4, 5, 6, 3, 4, 6, 7, 8, 7, 7, 9};
        this.speeds = new int[]{100, 100, 100, 100, 100, 100, 100, 200, 200, 100, 200, 200, 100, 300, 100, 300, 100, 100, 100, 100};
        this.velocities = new int[]{7, 7, 7, 2, 7, 7, 9, 5, 5, 2, 5, 5, 2, 3, 2, 3, 2, 2, 2, 2};
        this.slotPositions = new int[]{124, 209, 49, 209, 70, 209, 55, 194};
        // Spawn timeline: rows of (delay, mode flag, type-restriction flag)
        int[] table = new int[474];
        table[0] = 60;
        table[3] = 55;
        table[6] = 45;
        table[9] = 30;
        table[12] = 45;
        table[16] = 2;
        table[18] = 55;
        table[21] = 40;
        table[24] = 50;
        table[28] = 2;
        table[30] = 30;
        table[33] = 20;
        table[37] = 2;
        table[40] = 2;
        table[42] = 40;
        table[45] = 50;
        table[48] = 55;
        table[51] = 20;
        table[55] = 2;
        table[57] = 10;
        table[61] = 2;
        table[63] = 20;
        table[66] = 40;
        table[70] = 2;
        table[72] = 30;
        table[75] = 40;
        table[79] = 2;
        table[81] = 50;
        table[84] = 20;
        table[87] = 25;
        table[90] = 10;
        table[93] = 40;
        table[96] = 45;
        table[100] = 2;
        table[103] = 2;
        table[106] = 2;
        table[108] = 10;
        table[111] = 45;
        table[114] = 35;
        table[117] = 20;
        table[121] = 2;
        table[123] = 25;
        table[126] = 40;
        table[130] = 2;
        table[132] = 10;
        table[135] = 25;
        table[139] = 2;
        table[141] = 40;
        table[144] = 30;
        table[147] = 40;
        table[150] = 45;
        table[153] = 20;
        table[157] = 2;
        table[160] = 2;
        table[162] = 20;
        table[168] = 45;
        table[171] = 40;
        table[174] = 50;
        table[178] = 2;
        table[180] = 20;
        table[183] = 20;
        table[187] = 2;
        table[193] = 2;
        table[195] = 10;
        table[198] = 30;
        table[201] = 45;
        table[205] = 2;
        table[207] = 40;
        table[210] = 50;
        table[214] = 2;
        table[216] = 30;
        table[219] = 5;
        table[221] = 1;
        table[222] = 5;
        table[224] = 1;
        table[227] = 1;
        table[230] = 1;
        table[232] = 2;
        table[234] = 50;
        table[237] = 40;
        table[240] = 45;
        table[243] = 20;
        table[247] = 2;
        table[250] = 2;
        table[252] = 20;
        table[256] = 2;
        table[258] = 45;
        table[261] = 40;
        table[264] = 50;
        table[268] = 2;
        table[270] = 20;
        table[273] = 20;
        table[277] = 2;
        table[280] = 2;
        table[283] = 2;
        table[285] = 10;
        table[288] = 30;
        table[291] = 45;
        table[295] = 2;
        table[297] = 40;
        table[300] = 50;
        table[304] = 2;
        table[306] = 50;
        table[309] = 5;
        table[310] = 2;
        table[312] = 5;
        table[314] = 1;
        table[315] = 5;
        table[316] = 2;
        table[320] = 1;
        table[323] = 1;
        table[326] = 1;
        table[327] = 50;
        table[330] = 40;
        table[333] = 45;
        table[336] = 20;
        table[340] = 2;
        table[343] = 2;
        table[345] = 20;
        table[349] = 2;
        table[351] = 45;
        table[354] = 40;
        table[357] = 50;
        table[361] = 2;
        table[363] = 20;
        table[366] = 20;
        table[370] = 2;
        table[373] = 2;
        table[376] = 2;
        table[378] = 10;
        table[381] = 30;
        table[384] = 45;
        table[388] = 2;
        table[390] = 40;
        table[393] = 50;
        table[397] = 2;
        table[399] = 40;
        table[402] = 5;
        table[403] = 2;
        table[405] = 5;
        table[406] = 2;
        table[408] = 5;
        table[410] = 1;
        table[413] = 1;
        table[415] = 2;
        table[419] = 1;
        table[422] = 1;
        table[423] = 40;
        table[426] = 30;
        table[429] = 50;
        table[432] = 20;
        table[433] = 2;
        table[435] = 30;
        table[439] = 2;
        table[441] = 10;
        table[444] = 30;
        table[447] = 40;
        table[450] = 5;
        table[451] = 2;
        table[453] = 5;
        table[455] = 1;
        table[456] = 5;
        table[458] = 1;
        table[459] = 10;
        table[461] = 1;
        table[462] = 10;
        table[464] = 1;
        table[465] = 10;
        table[467] = 1;
        table[468] = 10;
        table[470] = 1;
        table[471] = 5;
        table[472] = 2;
        // The timeline holds 158 rows. Row 0 also primes the first delay when the scripted phase
        // ends.
        this.timeline = table;
        // initLevel runs only after the tables are assigned, because initWeapons reads spawnTypes
        // to size the actor pool.
        this.initLevel();
        this.initStage();
    }

    /**
     * Draws the bottom HUD: a strip at y 731, one ammo marker every 10 pixels from x 7, and three
     * life slots 30 pixels apart from x 388. The test lives + 2 - i < 3 holds for i >= lives, so
     * with lives = 1 slots 1 and 2 get the part-1 marker. Part 2 is then drawn in every slot, 3
     * pixels left of and 1 pixel above part 1.
     */
    private void drawPreview(Canvas canvas, Paint paint) {
        canvas.drawBitmap(Assets.shootTop, 0f, 731f, paint);
        int i;
        for(i = 0; i < GameScreen3.ammo; ++i) {
            canvas.drawBitmap(Assets.shootParts[3], ((float)(i * 10 + 7)), 770f, paint);
        }

        i = 0;
        while(true) {
            if(i >= 3) {
                break;
            }

            if(GameScreen3.lives + 3 - 1 - i < 3) {
                canvas.drawBitmap(Assets.shootParts[1], ((float)(i * 30 + 388 + 3)), 773f, paint);
            }

            canvas.drawBitmap(Assets.shootParts[2], ((float)(i * 30 + 388)), 772f, paint);
            ++i;
        }
    }

    /**
     * Draws the current score near x 470 at y 41, and the stored best for the current level at y
     * 10. Each number and its label shift left 12 pixels per digit. Example: a 4-digit score is
     * drawn from x 422 and its label at 352.
     */
    private void drawWeaponSlots(Canvas canvas, Paint paint) {
        int score = GameState.score;
        int digits = NumberRenderer.digitCount(score);
        NumberRenderer.drawSmallNumber(score, canvas, paint, 470 - digits * 12, 41f);
        canvas.drawBitmap(Assets.score, ((float)(400 - digits * 12)), 31f, paint);
        int best = GameState.levelScores[GameState.level];
        int bestDigits = NumberRenderer.digitCount(best);
        NumberRenderer.drawSmallNumber(best, canvas, paint, 470 - bestDigits * 12, 10f);
        canvas.drawBitmap(Assets.highscore, ((float)(390 - bestDigits * 12)), 5f, paint);
    }

    /**
     * Draws each FlashEffect in turn. draw calls this last in its live branch, so the row sits
     * above the stage layers.
     */
    private void drawBulletRow(Canvas canvas, Paint paint) {
        int count = this.cannons.length;
        int i;
        for(i = 0; i < count; ++i) {
            this.cannons[i].draw(canvas, paint);
        }
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        return super.handleKey(keyCode, event);
    }

    /**
     * Routes a touch by state. State 2 goes to the result board. In state 0 the touch goes to the
     * pause overlay while paused, otherwise to the player, but only once the intro is done and
     * getState() is 5. The method returns false in every case.
     */
    @Override
    public boolean handleTouch(MotionEvent event) {
        if(this.state != 1) {
            if(this.state == 2) {
                if(this.pauseMenu != null) {
                    this.pauseMenu.handleTouch(event);
                }
            }
            else if(this.state == 0) {
                event.getAction();
                if(this.paused) {
                    this.pauseOverlay.handleTouch(event);
                }
                else if(this.isIntroDone()) {
                    if(this.getState() != 5) {
                    }
                    else {
                        this.player.onTouchEvent(event);
                    }
                }
            }
        }

        return false;
    }

    /**
     * Layers from back to front: backdrop, bottom HUD and player. Unless the result board is up,
     * it then draws the cue, falling items, attack actors, particles, score, bursts, special item,
     * shake overlay, countdown and flash row. The board and pause overlay are drawn last.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(Assets.sc1, 0f, 0f, paint);
        canvas.drawBitmap(Assets.ground, 0f, 118f, paint);
        this.drawBackdrop(canvas, paint);
        this.drawPreview(canvas, paint);
        this.player.draw(canvas, paint);
        if(this.state != 2) {
            // The cue is shown only for indexes 0 to 2, while highlightTimer is positive, and only
            // if its bitmap is present and not recycled.
            if(this.highlightTimer > 0 && this.highlightIndex < 3 && Assets.shootCueParts[this.highlightIndex] != null && !Assets.shootCueParts[this.highlightIndex].isRecycled()) {
                canvas.drawBitmap(Assets.shootCueParts[this.highlightIndex], ((float)this.slotPositions[this.highlightIndex * 2]), ((float)this.slotPositions[this.highlightIndex * 2 + 1]), paint);
            }

            int count = this.flyers.length;
            int i;
            for(i = 0; i < count; ++i) {
                this.flyers[i].draw(canvas, paint);
            }

            for(i = 0; i < this.attackActors.length; ++i) {
                this.attackActors[i].draw(canvas, paint);
            }

            for(i = 0; i < this.enemyList.size(); ++i) {
                ((Particle) this.enemyList.get(i)).draw(canvas, paint);
            }

            this.drawWeaponSlots(canvas, paint);
            for(i = 0; i < this.effectList.size(); ++i) {
                ((Burst) this.effectList.get(i)).draw(canvas, paint);
            }

            // An active special item is drawn over the pools, so the bottom HUD and score are
            // drawn again on top of it.
            if(this.specialItem != null && this.specialItem.isActive()) {
                this.specialItem.draw(canvas, paint);
                this.drawPreview(canvas, paint);
                this.drawWeaponSlots(canvas, paint);
            }

            // The warning overlay flashes on shakeTimer values 1 to 4 and 11 to 14, and update
            // counts shakeTimer down on each live tick.
            if(this.shakeTimer > 0 && this.shakeTimer < 5 || this.shakeTimer > 10 && this.shakeTimer < 15) {
                canvas.drawBitmap(Assets.jingbao, 0f, 0f, paint);
                // Scaling by -1 about the screen centre (240, 400) shows the same bitmap flipped
                // horizontally, then both ways, then vertically. setMatrix(null) after each draw
                // resets the canvas transform.
                GameState.matrix.setScale(-1f, 1f, 240f, 400f);
                canvas.setMatrix(GameState.matrix);
                canvas.drawBitmap(Assets.jingbao, 0f, 0f, paint);
                canvas.setMatrix(null);
                GameState.matrix.setScale(-1f, -1f, 240f, 400f);
                canvas.setMatrix(GameState.matrix);
                canvas.drawBitmap(Assets.jingbao, 0f, 0f, paint);
                canvas.setMatrix(null);
                GameState.matrix.setScale(1f, -1f, 240f, 400f);
                canvas.setMatrix(GameState.matrix);
                canvas.drawBitmap(Assets.jingbao, 0f, 0f, paint);
                canvas.setMatrix(null);
            }

            if(!this.isIntroDone()) {
                // Countdown frames follow introTimer, which update decrements each tick. Part 0
                // shows for 61 to 79, part 1 for 31 to 49, and part 2 below 20.
                if(this.introTimer > 60 && this.introTimer < 80) {
                    canvas.drawBitmap(Assets.readyParts[0], 149f, 310f, paint);
                }
                else if(this.introTimer > 30 && this.introTimer < 50) {
                    canvas.drawBitmap(Assets.readyParts[1], 166f, 310f, paint);
                }
                else if(this.introTimer < 20) {
                    canvas.drawBitmap(Assets.readyParts[2], 193f, 306f, paint);
                }
            }

            this.drawBulletRow(canvas, paint);
        }

        if(this.state != 1) {
            if(this.state == 2) {
                this.pauseMenu.draw(canvas, paint);
            }
        }

        if(this.paused) {
            if(this.state == 0) {
                this.pauseOverlay.draw(canvas, paint);
            }
        }
    }

    @Override
    public void releaseLevelAssets() {
    }

    // Arms the first free cooldown slot for 10 ticks.
    public void startCooldown() {
        // If all ten slots are still counting, the call changes nothing. update plays sound 29
        // when a slot reaches zero.
        int count = this.cooldowns.length;
        int i;
        for(i = 0; i < count; ++i) {
            if(this.cooldowns[i] <= 0) {
                this.cooldowns[i] = 10;
                break;
            }
        }
    }

    @Override
    protected void checkBonusUnlocks() {
        // Unlocked once, when comboCount reaches 4, and saved right away. checkAchievements
        // instead relies on the GameState.save call that follows it in update.
        if(GameState.achievements[24] <= 0 && GameScreen3.comboCount >= 4) {
            this.reachAchievement(24);
            GameState.save();
        }
    }

    @Override
    protected void checkAchievements() {
        // Already earned returns early. Otherwise achievement 9 needs a rating of 3 in every one
        // of the first 58 levelStars entries. A single miss clears the flag and it stays cleared.
        if(GameState.achievements[9] > 0) {
            return;
        }

        int allRated = 1;
        int i;
        for(i = 0; i < 58; ++i) {
            if(GameState.levelStars[i] == 3) {
                continue;
            }

            allRated = 0;
        }

        if(allRated != 0) {
            this.reachAchievement(9);
        }
    }

    @Override
    protected void reloadAtlas() {
        // Recycles the shoot extras, birds and effects bitmaps that initLevel loaded. update calls
        // this just before the result board replaces the stage.
        Assets.recycleShootExtras();
        Assets.recycleBirds();
        Assets.recycleEffects();
    }

    @Override
    public void initLevel() {
        // Loads assets and builds every pool up front, so the tick loop only reuses objects.
        // closeStream follows the last load.
        Assets.loadShootScreen();
        Assets.loadBattleImages();
        Assets.loadShootExtras();
        Assets.loadAllBirds();
        Assets.loadEffects();
        AssetBitmaps.closeStream();
        this.difficulty = 4;
        // initWeapons sizes the actor pool from the current GameState.level.
        this.initWeapons();
        this.player = new LaunchScene(this);
        this.player.setPosition(196f, 663f);
        this.pauseOverlay = new MenuPanel(this);
        this.pauseMenu = new BoardView(this);
        // Particle pool: 20 from createEnemy(1) followed by 5 from createEnemy(48).
        this.enemyList = new ArrayList<>(20);
        int i;
        for(i = 0; i < 20; ++i) {
            this.enemyList.add(this.createEnemy(1));
        }

        for(i = 0; i < 5; ++i) {
            this.enemyList.add(this.createEnemy(48));
        }

        this.effectList = new ArrayList<>(50);
        // Burst pool: ten each for createEnemy arguments 30 through 46, 170 in all, so the list
        // grows past its initial capacity of 50.
        for(i = 1; i <= 17; ++i) {
            int j;
            for(j = 0; j < 10; ++j) {
                this.effectList.add((Burst) this.createEnemy(i + 29));
            }
        }

        this.flyers = new FallingItem[10];
        int count = this.flyers.length;
        for(i = 0; i < count; ++i) {
            this.flyers[i] = new FallingItem(this);
        }

        this.effects = new ArrayList<>(6);
        this.specialItem = new ScreenFade(this);
        this.slotState = new byte[4];
        this.cannons = new FlashEffect[3];
        i = 0;
        while(i < this.cannons.length) {
            this.cannons[i] = new FlashEffect(this);
            ++i;
        }

        this.cooldowns = new int[10];
    }

    @Override
    public void resetLevel() {
        this.resetRound();
        GameScreen3.lives = 3;
        this.spawnCount = 0;
        this.spawnIndex = 0;
        GameScreen3.ammo = 12;
        this.shakeTimer = 0;
        this.effects.clear();
        this.spawnIndex2 = 0;
        GameScreen3.bonusSpawn = false;
        this.highlightTimer = 0;
        int i;
        for(i = 0; i < this.slotState.length; ++i) {
            // (byte)255 stores -1, which createSkill treats as a slot whose cue has not fired yet.
            this.slotState[i] = ((byte)255);
        }

        for(i = 0; i < this.cooldowns.length; ++i) {
            this.cooldowns[i] = 0;
        }

        this.skipCount = 0;
        GameScreen3.comboCount = 0;
        this.newHighScore = false;
    }

    @Override
    protected void initWeapons() {
        // Each scripted pattern is a list of (delay, type) pairs, so half its length is the number
        // of scripted actors. Those actors fill the front of the pool in order, followed by 30
        // pooled actors for each of the 12 spawnTypes. Example: a 60-entry pattern gives 30
        // scripted slots and a pool of 390.
        int scripted = RhythmTable.patterns[GameState.level].length >> 1;
        this.attackActors = new PlayerSprite[scripted + this.spawnTypes.length * 30];
        int i;
        for(i = 0; i < scripted; ++i) {
            this.attackActors[i] = this.createWeapon(RhythmTable.patterns[GameState.level][(i << 1) + 1]);
        }

        for(i = 0; i < this.spawnTypes.length; ++i) {
            int j;
            for(j = 0; j < 30; ++j) {
                this.attackActors[scripted + i * 30 + j] = this.createWeapon(this.spawnTypes[i]);
            }
        }
    }

    public void createSkill(int index) {
        // Fires at most once per slot per round. A negative slotState means unused, and the first
        // call shows that cue for 100 ticks and marks the slot 1. Indexes above 3 are ignored.
        if(index <= 3) {
            if(this.slotState[index] >= 0) {
            }
            else {
                this.highlightTimer = 100;
                this.highlightIndex = index;
                this.slotState[index] = ((byte)1);
            }
        }
    }

    @Override
    protected void updateSpawns() {
        // Does nothing once timerDone is set. spawnIndex counts ticks since the last launch and is
        // cleared by each launch.
        if(this.timerDone) {
        }
        else {
            ++this.spawnIndex;
            int scripted = RhythmTable.patterns[GameState.level].length >> 1;
            // Scripted phase: actor number spawnCount launches when spawnIndex reaches its delay,
            // pattern entry 2 * spawnCount.
            if(this.spawnCount < scripted) {
                if(this.spawnIndex >= RhythmTable.patterns[GameState.level][this.spawnCount << 1]) {
                    this.attackActors[this.spawnCount].setSpeed(this.speeds[this.attackActors[this.spawnCount].getType() - 1]);
                    this.attackActors[this.spawnCount].setSpeedScale(((float)this.velocities[this.attackActors[this.spawnCount].getType() - 1]));
                    this.attackActors[this.spawnCount].startFallingRock();
                    this.attackActors[this.spawnCount].setMode(0);
                    this.spawnIndex = 0;
                    // Selected scripted launches get a mode and pattern, and three of them also
                    // fire a skill cue slot.
                    if(this.spawnCount == 0) {
                        this.createSkill(0);
                    }
                    else if(this.spawnCount == 9) {
                        this.attackActors[this.spawnCount].setMode(1);
                        this.attackActors[this.spawnCount].setPattern(10);
                        this.createSkill(1);
                    }
                    else if(this.spawnCount == 16) {
                        this.attackActors[this.spawnCount].setMode(1);
                        this.attackActors[this.spawnCount].setPattern(7);
                    }
                    else if(this.spawnCount == 22) {
                        this.attackActors[this.spawnCount].setMode(2);
                        this.createSkill(2);
                    }
                    else if(this.spawnCount == 24) {
                        this.attackActors[this.spawnCount].setMode(1);
                        this.attackActors[this.spawnCount].setPattern(8);
                    }
                    else if(this.spawnCount == 29) {
                        this.attackActors[this.spawnCount].setMode(1);
                        this.attackActors[this.spawnCount].setPattern(5);
                    }

                    ++this.spawnCount;
                    // When the last scripted actor launches, row 0 of the timeline sets the first
                    // delay, a random target type and mode 0 for the random phase.
                    if(this.spawnCount == scripted) {
                        this.nextDelay = this.timeline[0];
                        this.targetValue = this.spawnTypes[GameState.randomInt(this.spawnTypes.length - 1)];
                        this.spawnMode = 0;
                    }
                }
            }
            else if(this.spawnIndex >= this.nextDelay) {
                int rows = this.timeline.length / 3;
                int index = RhythmTable.patterns[GameState.level].length >> 1;
                int count = this.attackActors.length;
                while(true) {
                    if(index >= count) {
                        break;
                    }

                    if(this.attackActors[index].isActive() || this.attackActors[index].getType() != this.targetValue) {
                    }
                    else {
                        // Each random launch consumes the next timeline row.
                        int row = this.spawnCount - scripted;
                        // Past the end of the timeline, keep cycling through the rows from 97 on
                        if(row >= rows) {
                            // With 158 rows, row 160 becomes (160 - 97) % 61 + 97 = 99.
                            row -= 97;
                            row = row % (rows - 97) + 97;
                        }

                        this.attackActors[index].setSpeed(this.speeds[this.attackActors[index].getType() - 1]);
                        this.attackActors[index].setSpeedScale(((float)this.velocities[this.attackActors[index].getType() - 1]));
                        this.attackActors[index].startFallingRock();
                        // This launch uses the mode set by the previous row. This row's values set
                        // the delay, mode and type for the next launch.
                        this.attackActors[index].setMode(this.spawnMode);
                        this.spawnIndex = 0;
                        this.nextDelay = this.timeline[row * 3];
                        if(this.timeline[row * 3 + 1] == 2) {
                            this.spawnMode = 2;
                        }
                        else {
                            this.spawnMode = 0;
                        }

                        // When the row's third value is 1 or its mode is 2, the type index is
                        // drawn with the smaller bound 5.
                        if(this.timeline[row * 3 + 2] != 1 && this.spawnMode != 2) {
                            this.targetValue = this.spawnTypes[GameState.randomInt(this.spawnTypes.length - 1)];
                        }
                        else {
                            this.targetValue = this.spawnTypes[GameState.randomInt(5)];
                        }

                        // While skipCount is positive, a picked 12 is rerolled and the count drops
                        // by one per launch. As a result, the six picks after each 12 are never
                        // 12.
                        if(this.skipCount > 0) {
                            --this.skipCount;
                            while(this.targetValue == 12) {
                                this.targetValue = this.spawnTypes[GameState.randomInt(this.spawnTypes.length - 1)];
                            }
                        }

                        if(this.targetValue == 12) {
                            this.skipCount = 6;
                        }

                        ++this.spawnCount;
                        break;
                    }

                    ++index;
                }
            }

            ++this.tickCount;
        }
    }

    @Override
    public void update() {
        ++this.tick;
        // tick counts every call, and state 8 hands the whole tick to updateBoss.
        if(this.getState() == 8) {
            this.updateBoss();
        }
        else {
            // Victory countdown: at zero it stops music, plays sound 10, switches the surface view
            // to screen state 12 and returns.
            if(this.victoryTimer > 0) {
                --this.victoryTimer;
                if(this.victoryTimer == 0) {
                    SoundManager.pauseMusic();
                    SoundManager.playSound(10);
                    this.surfaceView.setScreenState(12);
                    this.surfaceView.titleScene.requestBackSwitch(11);
                    return;
                }
            }

            // Defeat countdown: at zero the stage is torn down and rebuilt in place. It calls
            // releaseScreen, requests GC, restarts the run music, runs initLevel then resetLevel,
            // and reloads the view.
            if(this.defeatTimer > 0) {
                --this.defeatTimer;
                if(this.defeatTimer == 0) {
                    this.releaseScreen();
                    System.gc();
                    SoundManager.playRunMusic();
                    this.initLevel();
                    this.resetLevel();
                    this.surfaceView.reLoad();
                    return;
                }
            }

            // End of round: levelEndTimer 1 runs the bookkeeping once and sets state 1. From 10
            // on, once the surface view reports finishSuccess, the atlas is recycled and the
            // result board takes over as state 2. Any other tick with a positive state raises
            // levelEndTimer by one.
            if(this.state > 0) {
                if(this.levelEndTimer == 1) {
                    SoundManager.pauseMusic();
                    if(GameState.score > GameState.levelScores[GameState.level]) {
                        this.newHighScore = true;
                        GameState.levelScores[GameState.level] = GameState.score;
                    }

                    if(GameState.roundKills > GameState.bestKillCount) {
                        GameState.bestKillCount = GameState.roundKills;
                    }

                    // Elapsed play time is now minus pauseStart plus pausedTotal, and bestTimes[1]
                    // keeps the largest value seen.
                    this.elapsedTime = System.currentTimeMillis() - this.pauseStart + this.pausedTotal;
                    if(this.elapsedTime > GameState.bestTimes[1]) {
                        GameState.bestTimes[1] = this.elapsedTime;
                    }

                    int reward;
                    // A new high score earns score / 20 capped at 5000, otherwise score / 30
                    // capped at 3000. Example: a score of 120000 gives 6000, capped to 5000, or
                    // 4000, capped to 3000. Variant 8 then doubles the reward to 10000 or 6000.
                    if(this.newHighScore) {
                        reward = GameState.score / 20;
                        if(reward > 5000) {
                            reward = 5000;
                        }
                    }
                    else {
                        reward = GameState.score / 30;
                        if(reward > 3000) {
                            reward = 3000;
                        }
                    }

                    GameState.reward = reward;
                    if(GameState.variant == 8) {
                        GameState.reward = GameState.reward * 200 / 100;
                    }

                    GameState.coins += GameState.reward;
                    GameState.playTime = this.getElapsedTime();
                    GameState.totalKills += GameState.roundKills;
                    Logger.writeLog("GameParam.KILLBIRD_SUM: " + GameState.totalKills + "    GameParam.KILLBIRD_NOW: " + GameState.roundKills);
                    this.checkAchievements();
                    this.updateElapsed();
                    GameState.save();
                    // State 1 shuts off the live branch below, so the pools freeze while the end
                    // sequence runs.
                    this.state = 1;
                    this.player.armSwitch();
                }
                else if(this.levelEndTimer >= 10 && this.surfaceView.finishSuccess() && this.state == 1) {
                    this.reloadAtlas();
                    this.state = 2;
                    SoundManager.pauseMusic();
                    this.pauseMenu.startTimerMode(this.elapsedTime, GameState.score, GameState.reward, this.newHighScore);
                    this.pauseMenu.loadBoard(GameState.randomInt(14));
                    return;
                }

                ++this.levelEndTimer;
            }

            // While paused, only the pause overlay's release is called, and the stage does not
            // advance.
            if(this.paused) {
                this.pauseOverlay.release();
            }
            else {
                // After the intro, the player and flash row update on every tick and the board
                // updates in state 2. The full stage advances only in state 0 with getState() 5
                // and no clear or end timer running.
                if(this.introTimer <= 0) {
                    this.player.update();
                    int count = this.cannons.length;
                    int i;
                    for(i = 0; i < count; ++i) {
                        this.cannons[i].updateHitRect();
                    }

                    if(this.state == 2) {
                        this.pauseMenu.update();
                    }
                    else if(this.getState() == 5 && this.state == 0 && this.clearTimer == 0 && this.levelEndTimer == 0) {
                        // Out of lives: setting state 1 with levelEndTimer 1 makes the next tick
                        // run the end-of-round bookkeeping.
                        if(GameScreen3.lives <= 0) {
                            this.state = 1;
                            this.levelEndTimer = 1;
                            return;
                        }

                        // Bonus launch: after the scripted phase and while bonusSpawn is false,
                        // ammo at or below the current threshold launches an idle type-7 actor. It
                        // gets mode 1 and the paired bonusTypes pattern. Example: with spawnIndex2
                        // at 0 it waits for ammo 6 and uses pattern 7.
                        if(!GameScreen3.bonusSpawn && this.spawnCount >= RhythmTable.patterns[GameState.level].length >> 1 && GameScreen3.ammo <= this.bonusThresholds[this.spawnIndex2]) {
                            int index = RhythmTable.patterns[GameState.level].length >> 1;
                            int actorCount = this.attackActors.length;
                            while(true) {
                                if(index >= actorCount) {
                                    break;
                                }

                                if(this.attackActors[index].isActive() || this.attackActors[index].getType() != 7) {
                                }
                                else {
                                    this.attackActors[index].setSpeed(this.speeds[this.attackActors[index].getType() - 1]);
                                    this.attackActors[index].setSpeedScale(((float)this.velocities[this.attackActors[index].getType() - 1]));
                                    this.attackActors[index].startFallingRock();
                                    this.attackActors[index].setMode(1);
                                    this.attackActors[index].setPattern(this.bonusTypes[this.spawnIndex2]);
                                    ++this.spawnIndex2;
                                    // After the twentieth entry the index returns to 16, so the
                                    // last four threshold and pattern pairs repeat.
                                    if(this.spawnIndex2 >= this.bonusThresholds.length) {
                                        this.spawnIndex2 = 16;
                                    }

                                    break;
                                }

                                ++index;
                            }
                        }

                        if(this.highlightTimer > 0) {
                            --this.highlightTimer;
                        }

                        i = 0;
                        count = this.cooldowns.length;
                        while(true) {
                            if(i >= count) {
                                break;
                            }

                            if(this.cooldowns[i] > 0) {
                                --this.cooldowns[i];
                                if(this.cooldowns[i] == 0) {
                                    SoundManager.playSound(29);
                                }
                            }

                            ++i;
                        }

                        if(this.specialItem != null) {
                            if(this.specialItem.isActive()) {
                                this.specialItem.updateHitRect();
                            }
                        }

                        if(this.shakeTimer > 0) {
                            --this.shakeTimer;
                        }

                        // Spawning runs before the actor loop, so an actor launched this tick also
                        // updates this tick.
                        this.updateSpawns();
                        count = this.flyers.length;
                        for(i = 0; i < count; ++i) {
                            this.flyers[i].updateFalling();
                        }

                        for(i = 0; i < this.attackActors.length; ++i) {
                            this.attackActors[i].update();
                        }

                        for(i = 0; i < this.enemyList.size(); ++i) {
                            ((Particle) this.enemyList.get(i)).updateHitRect();
                        }

                        for(i = 0; i < this.effectList.size(); ++i) {
                            ((Burst) this.effectList.get(i)).updateHitRect();
                        }
                    }

                    // Runs on every unpaused tick after the intro, including in states 1 and 2.
                    this.checkBonusUnlocks();
                    return;
                }

                // Intro: tick sounds play at 80 and 50 and background audio resumes at 20. At 1
                // the player's shot is reset and the surface view is switched. The live branch
                // above takes over once introTimer reaches 0.
                if(this.introTimer == 80) {
                    SoundManager.playTickSound();
                }
                else if(this.introTimer == 50) {
                    SoundManager.playTickSound();
                }
                else if(this.introTimer == 20) {
                    SoundManager.resumeBackground();
                }
                else if(this.introTimer == 1) {
                    this.player.resetShot();
                    this.surfaceView.changeWeiBoScreen(3);
                }

                --this.introTimer;
            }
        }
    }
}
