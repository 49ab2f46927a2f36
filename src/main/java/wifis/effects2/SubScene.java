/*
 * Runs a settings panel that zooms and fades in, shows music and sound toggles with a sweeping
 * banner, and on the second button plays a timed sequence. During that sequence the panel slides
 * down, twelve item sprites are launched one by one while missiles fly in, and items that fall to
 * y 480 burst into debris, sparks and star effects. The host calls draw and updateHitRect each
 * frame and forwards touches to onTouch. state (1 intro, 2 idle, 3 sequence), phase and timer
 * drive the sequence. Effect pools are preallocated and reused by index.
 */
package wifis.effects2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import wifis.game.SpriteBase;
import wifis.effects.Burst;
import wifis.effects.Effect;
import wifis.effects.Sprite;
import wifis.effects.StarBurst;
import wifis.game.items.BookItem;
import wifis.game.items.BottleItem;
import wifis.game.items.CupItem;
import wifis.game.items.FishItem;
import wifis.game.items.FlagItem;
import wifis.game.items.GemItem;
import wifis.game.items.HatItem;
import wifis.game.items.LeafItem;
import wifis.game.items.PlayerSprite;
import wifis.game.items.RingItem;
import wifis.graphics.AssetBitmaps;
import wifis.graphics.ArrayUtil;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.HitRects;
import wifis.graphics.SoundManager;
import wifis.screen.GameScreen;

public class SubScene extends SpriteBase {

    private GameScreen host;
    private float baseX, baseY, scale;
    private int alpha, sweepAlpha;
    private boolean exiting;
    private byte state, phase;
    private float sceneY, originX;
    private int timer, counter, lastSlot, nextIndex;
    private PlayerSprite[] enemies;
    private Burst[] sparks;
    private Sprite[] debris;
    private float sweepX, sweepX2;
    private StarBurst[] blasts;
    /**
     * Public so each Missile can take a free entry from it for its trail.
     */
    public Effect[] bullets;
    private int sweepDelay;
    /**
     * Fixed banner height; the banners only move horizontally.
     */
    private float bannerY = -540;
    private Missile[] missiles;
    private Paint paint, sweepPaint;

    public SubScene(GameScreen game_screen) {
        host = game_screen;
        Assets.loadBasicBirds();
        AssetBitmaps.closeStream();
        this.baseX = 48;
        this.baseY = -750;
        // 48 + 135 = 183, the x of the sliding panel bitmap.
        this.originX = baseX + 135;
        paint = new Paint();
        sweepPaint = new Paint();
        enemies = new PlayerSprite[12];
        enemies[0] = new CupItem(null, 1);
        enemies[1] = new FlagItem(null, 2);
        enemies[2] = new BottleItem(null, 3);
        enemies[3] = new RingItem(null, 4);
        enemies[4] = new GemItem(null, 6);
        enemies[5] = new BookItem(null, 8);
        enemies[6] = new FishItem(null, 7);
        enemies[7] = new HatItem(null, 9);
        enemies[8] = new LeafItem(null, 5);
        enemies[9] = new CupItem(null, 1);
        enemies[10] = new FlagItem(null, 2);
        enemies[11] = new BottleItem(null, 3);
        // One spark and one blast per item, matched by index. Each spark's type is offset by 29
        // from its item's type.
        sparks = new Burst[enemies.length];
        for (int i = 0, len = sparks.length; i < len; i++) {
            sparks[i] = new Burst(null, 29 + enemies[i].getType());
        }
        // Entries 0 to 11 pair with the items. Entries 12 to 17 are drawn with the panel when it
        // closes.
        debris = new Sprite[18];
        for (int i = 0, len = debris.length; i < len; i++) {
            debris[i] = new Sprite(null, 1);
        }
        blasts = new StarBurst[enemies.length];
        for (int i = 0, len = blasts.length; i < len; i++) {
            blasts[i] = new StarBurst(null, i);
        }
        bullets = new Effect[40];
        for (int i = 0, len = bullets.length; i < len; i++) {
            bullets[i] = new Effect(null, 0);
        }
        // Five missiles, one per start pair in Missile's table.
        missiles = new Missile[5];
        for (int i = 0; i < missiles.length; i++) {
            missiles[i] = new Missile(this, i);
        }
        updateRects();
    }

    private void startExit() {
        exiting = true;
        this.state = 3;
        this.counter = 0;
        this.phase = 0;
        this.timer = 0;
        // baseY + 175 = -575, the raised position the slide starts from.
        sceneY = baseY + 175;
        SoundManager.playSound(36);
    }

    /**
     * Restarts the intro: state 1 with alpha 0 and scale 0.01. timer -1 makes isActive false.
     */
    public void updateRects() {
        this.state = 1;
        this.scale = 0.01f;
        this.alpha = 0;
        sceneY = baseY + 175;
        timer = -1;
        exiting = false;
        counter = 0;
        phase = 0;
        sweepX = 50;
        sweepX2 = 395;
        sweepAlpha = 0;
    }

    public void draw(Canvas canvas, Paint paint) {
        // Scales about a point fixed to the panel, so the intro zoom grows from there.
        GameState.matrix.setScale(scale, scale, baseX + 191 + host.getOffsetX(), baseY + 137 + host.getOffsetY());
        canvas.setMatrix(GameState.matrix);
        canvas.drawBitmap(Assets.sceneBitmaps[1], originX + host.getOffsetX(), sceneY + host.getOffsetY(), this.paint);
        // counter 0 or 1 picks bitmap 2 or 3 as an overlay; at 2 neither is drawn.
        if (counter >= 0 && counter < 2) {
            canvas.drawBitmap(Assets.sceneBitmaps[counter + 2], originX + 26 + host.getOffsetX(), sceneY + 27 + host.getOffsetY(), this.paint);
        }
        for (int i = 12, len = debris.length; i < len; i++) {
            // Drawn inside the scaled matrix and shifted up 800 so these closing pieces move with
            // the panel.
            debris[i].drawOffset(canvas, paint, 0, host.getOffsetY() - 800);
        }
        canvas.drawBitmap(Assets.sceneBitmaps[0], baseX + host.getOffsetX(), baseY + host.getOffsetY(), this.paint);
        // Banners are hidden during the pause between sweeps.
        if (sweepDelay <= 0) {
            canvas.drawBitmap(Assets.sceneBitmaps[7], sweepX + host.getOffsetX(), bannerY + host.getOffsetY(), this.sweepPaint);
            canvas.drawBitmap(Assets.sceneBitmaps[8], sweepX2 + host.getOffsetX(), bannerY + host.getOffsetY(), this.sweepPaint);
        }
        // Each indicator bitmap is drawn only while its toggle is on or the sequence runs.
        if (GameState.musicEnabled) {
            canvas.drawBitmap(Assets.sceneBitmaps[4], baseX + 70 + host.getOffsetX(), baseY + 165 + host.getOffsetY(), this.paint);
        }
        if (exiting) {
            canvas.drawBitmap(Assets.sceneBitmaps[5], baseX + 146 + host.getOffsetX(), baseY + 165 + host.getOffsetY(), this.paint);
        }
        if (GameState.soundEnabled) {
            canvas.drawBitmap(Assets.sceneBitmaps[6], baseX + 222 + host.getOffsetX(), baseY + 165 + host.getOffsetY(), this.paint);
        }
        canvas.setMatrix(null);
        // In this host mode combination only the panel is drawn. updateHitRect also skips sprite
        // updates there, so the sprites stay frozen.
        if (host.mode == 4 && host.nextMode == 1) {
            return;
        }
        for (int i = 0, len = missiles.length; i < len; i++) {
            missiles[i].draw(canvas, paint);
        }
        for (int i = 0, len = enemies.length; i < len; i++) {
            enemies[i].draw(canvas, paint);
        }
        for (int i = 0, len = sparks.length; i < len; i++) {
            sparks[i].draw(canvas, paint);
        }
        for (int i = 0; i < 12; i++) {
            debris[i].draw(canvas, paint);
        }
        for (int i = 0, len = blasts.length; i < len; i++) {
            blasts[i].draw(canvas, paint);
        }
        for (int i = 0, len = bullets.length; i < len; i++) {
            bullets[i].draw(canvas, paint);
        }
    }

    public boolean onTouch(MotionEvent event) {
        // Buttons respond only once the intro has finished (state 2 or 3). The method always
        // returns false.
        if (this.state >= 2) {
            if (HitRects.containsScaled(HitRects.menuButtonOne, event.getX(), event.getY())) {
                GameState.musicEnabled = !GameState.musicEnabled;
                if (GameState.musicEnabled) {
                    SoundManager.resumeBackground();
                    // pickB and pickA mirror the music and sound toggles as 1 or 0, and
                    // GameState.save stores them.
                    GameState.pickB = 1;
                } else {
                    SoundManager.pauseMusic();
                    GameState.pickB = 0;
                }
                GameState.save();
            } else if (HitRects.containsScaled(HitRects.menuButtonTwo, event.getX(), event.getY())) {
                // Ignored while a sequence is already running, so it cannot restart midway.
                if (!exiting && this.state != 3) {
                    startExit();
                    exiting = true;
                }
            } else if (HitRects.containsScaled(HitRects.menuButtonThree, event.getX(), event.getY())) {
                GameState.soundEnabled = !GameState.soundEnabled;
                if (GameState.soundEnabled) {
                    GameState.pickA = 1;
                } else {
                    GameState.pickA = 0;
                }
                GameState.save();
            }
        }
        return false;
    }

    public void updateHitRect() {
        // state 1: fade and zoom in until fully shown
        if (this.state == 1) {
            // Alpha rises 40 per frame: 40, 80 up to 240, then 280 is clamped to 255 on the
            // seventh frame.
            if (alpha < 255) {
                alpha += 40;
                this.sweepAlpha += 40;
                if (alpha > 255) {
                    alpha = 255;
                    this.sweepAlpha = 255;
                }
                paint.setAlpha(alpha);
                this.sweepPaint.setAlpha(this.sweepAlpha);
            }
            if (scale <= 1) {
                // After ten steps the float reaches about 1.01 and is clamped to exactly 1. The
                // equality test for entering state 2 relies on this clamp.
                scale += 0.1f;
                if (scale > 1) {
                    scale = 1;
                }
            }
            if (scale == 1 && alpha == 255) {
                this.state = 2;
            }
        }
        if (sweepDelay > 0) {
            sweepDelay--;
        }
        if (sweepDelay <= 0) {
            // Example: sweepX starts at 50 and moves 6 per frame. From 380 through 398 it loses 25
            // alpha four times, then wraps to 46 with a 25-frame pause and alpha 0. It gains 25
            // per frame again while still at 82 or less.
            if (sweepX <= 82) {
                this.sweepAlpha += 25;
                if (this.sweepAlpha > 255) {
                    this.sweepAlpha = 255;
                }
                this.sweepPaint.setAlpha(this.sweepAlpha);
            }
            sweepX += 6;
            if (sweepX >= 375) {
                this.sweepAlpha -= 25;
                this.sweepPaint.setAlpha(sweepAlpha);
            }
            if (sweepX >= 375 + 20) {
                sweepX = 46;
                sweepDelay = 25;
                sweepAlpha = 0;
            }
            // The second banner moves the other way and wraps from 46 back to 395, but it only
            // advances while the delay is zero.
            sweepX2 -= 6;
            if (sweepX2 <= 45 + 1) {
                sweepX2 = 375 + 20;
            }
        }
        // state 3: slide the table down, launch enemies and missiles, then slide it back up
        if (this.state == 3) {
            if (phase == 0) {
                // Slides down 3 per frame from -575 to -500, which takes 25 frames.
                if (sceneY < -500) {
                    sceneY += 3;
                    if (sceneY >= -500) {
                        sceneY = -500;
                        phase = 1;
                        SoundManager.playSound(33);
                    }
                }
            } else if (phase == 1) {
                timer++;
                // timer is not reset here, so counter rises on frames 6 and 7 and then moves to
                // phase 2.
                if (timer > 5) {
                    counter++;
                    if (counter >= 2) {
                        phase = 2;
                        timer = 0;
                        this.nextIndex = 0;
                        this.lastSlot = GameState.randomInt(4);
                    }
                }
            } else if (phase == 2) {
                timer++;
                // Each item has a 125-frame cycle: it appears at (234, 340) on frame 10 of the
                // cycle, and a missile fires on frame 52, which also advances to the next item.
                // The twelfth missile fires at timer 1427.
                if (nextIndex < enemies.length) {
                    if (timer % 125 == 10) {
                        enemies[nextIndex].startIntro();
                        enemies[nextIndex].setCenter(234, 340);
                        SoundManager.playSound(21);
                    }
                    if (timer % 125 == 52) {
                        int index;
                        // The previous slot decides the next range, so launches alternate between
                        // the lower and higher slot groups.
                        if (this.lastSlot < 2) {
                            index = GameState.randomRange(2, 4);
                        } else {
                            index = GameState.randomInt(1);
                        }
                        this.lastSlot = index;
                        missiles[index].updateRects();
                        SoundManager.playSound(9);
                        nextIndex++;
                    }
                }
                if (timer > 1500) {
                    if (timer == 1501) {
                        SoundManager.playSound(34);
                    } else if (timer == 1508) {
                        SoundManager.playSound(36);
                    }
                    // After timer 1500, counter drops 2 to 1 to 0 over two frames, replaying the
                    // overlays in reverse. From 1508 the panel slides back up 3 per frame.
                    if (counter > 0) {
                        counter--;
                    } else if (timer >= 1508) {
                        if (sceneY > baseY + 175) {
                            sceneY -= 3;
                            // On reaching the raised position, six closing debris pieces are
                            // placed, and timer -1 with state 2 ends the sequence.
                            if (sceneY <= baseY + 175) {
                                debris[12].placeAt(189, 313);
                                debris[12].updateRects();
                                debris[13].placeAt(201, 307);
                                debris[13].updateRects();
                                debris[14].placeAt(224, 302);
                                debris[14].updateRects();
                                debris[15].placeAt(242, 302);
                                debris[15].updateRects();
                                debris[16].placeAt(266, 307);
                                debris[16].updateRects();
                                debris[17].placeAt(285, 319);
                                debris[17].updateRects();
                                SoundManager.playSound(35);
                                sceneY = baseY + 175;
                                timer = -1;
                                exiting = false;
                                this.state = 2;
                            }
                        }
                    }
                }
            }
        }
        if (host.mode == 4 && host.nextMode == 1) {
            return;
        }
        for (int i = 0, len = enemies.length; i < len; i++) {
            // An item reaching y 480 triggers the debris, spark and blast at its own index, then
            // is deactivated. update still runs for every item each frame.
            if (enemies[i].isAlive() && enemies[i].getCenterY() >= 480) {
                debris[i].placeAt(240, 480);
                debris[i].updateRects();
                sparks[i].placeAt(220, 460);
                sparks[i].updateRects();
                blasts[i].placeAt(240, 480);
                blasts[i].updateRects();
                SoundManager.playSound(GameState.randomRange(6, 8));
                enemies[i].setActive(false);
            }
            enemies[i].update();
        }
        for (int i = 0, len = sparks.length; i < len; i++) {
            sparks[i].updateHitRect();
        }
        for (int i = 0, len = debris.length; i < len; i++) {
            debris[i].updateHitRect();
        }
        for (int i = 0, len = blasts.length; i < len; i++) {
            blasts[i].updateHitRect();
        }
        for (int i = 0, len = bullets.length; i < len; i++) {
            bullets[i].updateHitRect();
        }
        for (int i = 0; i < missiles.length; i++) {
            missiles[i].updateHitRect();
        }
    }

    // true while the exit sequence is running
    public boolean isActive() {
        return timer >= 0;
    }

    public void release() {
        Assets.recycleBasicBirds();
        ArrayUtil.clearArray(enemies);
        ArrayUtil.clearArray(sparks);
        ArrayUtil.clearArray(debris);
        ArrayUtil.clearArray(blasts);
        ArrayUtil.clearArray(bullets);
        ArrayUtil.clearArray(missiles);
        ArrayUtil.recycleObject(sweepPaint);
        ArrayUtil.recycleObject(paint);
    }
}
