/*
 * Runs the game's title menu as a small state machine with four screens: the main menu, a scene
 * reached from the top-left button, an award panel, and an exit confirmation dialog. The owning
 * view is expected to call update once per frame and draw after it. update plays the intro, in
 * which three menu pieces drop in and the remaining parts fade in; it also counts down the delayed
 * button actions and slides offsetY toward the pending screen. draw renders every screen named by
 * mode or nextMode, so two screens are visible during a slide. onTouch and onKey mostly set flags,
 * timers and nextMode, and update carries out the switch.
 */
package wifis.screen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;

import wifis.effects.Sprite;
import wifis.effects2.SubScene;
import wifis.graphics.Assets;
import wifis.graphics.AssetBitmaps;
import wifis.graphics.HitRects;
import wifis.graphics.SoundManager;
import wifis.birdname.Config;
import wifis.birdname.GameManager;
import wifis.share.ShareOverlay;
import wifis.totofull.TotoSurfaceView;

public class GameScreen
{
    /**
     * Current screen: 1 is the main menu, 4 the scene holding subScene, 5 the award panel, and 6
     * the exit dialog drawn over the menu.
     */
    public int mode;
    /**
     * Screen being slid toward. 0 means no transition is running, and the main menu only takes
     * input while this is 0.
     */
    public int nextMode;
    private int offsetX;
    /**
     * Vertical slide position in pixels, kept between -800 and 800. It is 0 on the menu, 800 once
     * screen 4 is in place, and -800 once the panel is in place.
     */
    private int offsetY;
    /**
     * Intro step counter. It stays at -1 until frameCounter reaches 5, then counts up once per
     * update and triggers each intro stage at a fixed value.
     */
    private int introTimer;
    private int frameCounter;
    private float pieceOneX;
    private float pieceOneY;
    private float pieceTwoX;
    private float pieceTwoY;
    private float pieceThreeX;
    private float pieceThreeY;
    private byte stageOneState;
    private byte stageTwoState;
    private byte stageThreeState;
    /**
     * For the three piece states, 0 means hidden, 1 falling and 2 landed. For mainState, 0 means
     * hidden, 1 fading in and 2 done; touches are ignored until it reaches 2.
     */
    private byte mainState;
    private SubScene subScene;
    private AwardScreen panel;
    private TotoSurfaceView view;
    /**
     * One paint per overlay image of screen 4. Each paint's alpha is raised to 255 when the effect
     * starts and lowered by update as that image's window ends.
     */
    private Paint[] highlightPaints;
    /**
     * Fifteen sprites in three groups of five. Indices 0–4, 5–9 and 10–14 belong to the first,
     * second and third dropping piece.
     */
    private Sprite[] sparks;
    private Paint fadePaint;
    private int alpha;

    /**
     * The four delays below are -1 when idle. A release sets one to 2 and update fires it when it
     * reaches 0, so two update ticks pass between showing the loading indicator and the switch.
     */
    private int delayTopLeft;
    private int delayBottomLeft;
    private int delayBottomRight;
    /**
     * Set to 1 by the back key so the exit dialog opens on the next update rather than inside the
     * key handler.
     */
    private int pageDelay;
    private int loadingDelay;
    /**
     * Countdown from 160 driving the staggered overlay images of screen 4. It only counts while
     * mode is 4.
     */
    private int fadeTimer;
    private boolean showSlotOne;
    /**
     * While a dialog button is held, its flag is false and that button's overlay image is not
     * drawn. ACTION_UP sets both flags back to true.
     */
    private boolean showSlotTwo;
    /**
     * Index of the pressed main-menu button, or -1 when none is pressed. It selects
     * menuBackgroundParts[selectedSlot + 5] and the x,y pair at slotOffsets[2*selectedSlot].
     */
    private int selectedSlot;

    private float bumpTop;
    /**
     * Set to 2 while a screen-4 button is held, so its image is drawn 2 pixels lower. ACTION_UP
     * sets them back to 0.
     */
    private float bumpBottom;

    private RectF exitButton;       //关闭按钮位置
    private RectF backButton;       //返回按钮位置
    private RectF bottomLeftButton;  //底部主界面左边的按钮
    private RectF topRightButton;    //上面主界面右边的按钮
    private RectF topLeftButton;     //上面主界面左边的按钮
    private RectF bottomRightButton; //底部主界面右边的按钮
    /**
     * Top-left corner of the exit dialog. The two dialog rects are shifted by this in the
     * constructor, so their literals are relative to the dialog.
     */
    private float originX;
    private float originY;
    private float[] waypoints = new float[] {196.0F, -52.0F, 196.0F, 814.0F, -466.0F, 748.0F, -99.0F, 748.0F, 494.0F, 748.0F, 861.0F, 748.0F
    };
    private byte[] flags = new byte[10];
    /**
     * Four x,y pairs, one per main-menu button slot: slot 0 at (194,451), slot 1 at (241,293),
     * slot 2 at (67,406), slot 3 at (67,293).
     */
    private int[] slotOffsets = new int[] {194, 451, 241, 293, 67, 406, 67, 293};
    private int panelSpeed = 24;
    /**
     * Pixels per update for screen slides. A full 800-pixel slide takes 20 updates.
     */
    private int slideSpeed = 40;

    public GameScreen(TotoSurfaceView gameView)
    {
        exitButton = new RectF(13, 109, 131, 170);
        backButton = new RectF(132, 109, 265, 170);
        bottomLeftButton = new RectF(68, 454, 237, 610);
        topRightButton = new RectF(240, 295, 412, 450);
        topLeftButton = new RectF(66, 294, 238, 449);
        bottomRightButton = new RectF(242, 454, 412, 609);
        view = gameView;
        // Assets are loaded before anything can draw. initState then places the menu in its
        // finished state, so the intro only plays after reset.
        loadImages();
        highlightPaints = new Paint[4];

        for (int i = 0, highlightPaintsLength = highlightPaints.length; i < highlightPaintsLength; i++)
        {
            highlightPaints[i] = new Paint();
        }

        sparks = new Sprite[15];

        for (int i = 0, sparksLength = sparks.length; i < sparksLength; i++)
        {
            // Each spark starts with a null image; only setPosition and the rect updates are
            // called on it later.
            sparks[i] = new Sprite(null, 1);
        }

        fadePaint = new Paint();
        originX = 101;
        originY = 281;
        exitButton.offset(originX, originY);
        backButton.offset(originX, originY);
        initState();
    }

    private void drawScene(Canvas canvas, Paint paint)
    {
        drawAt(canvas, paint, offsetX, offsetY);
    }

    private void drawStageFour(Canvas canvas, Paint paint)
    {
        // Screen 4 is drawn 800 pixels above the menu. At offsetY 800 it lands at y 0, and on the
        // menu (offsetY 0) it sits off screen.
        canvas.drawBitmap(Assets.ufoBackground, offsetX, offsetY - 800, paint);

        if (subScene != null)
        {
            subScene.draw(canvas, paint);
        }

        canvas.drawBitmap(Assets.ufo20, offsetX + 16, (float)(561.0F + bumpTop + offsetY - 800.0F), paint);
        canvas.drawBitmap(Assets.ufo21, (float)(offsetX + 396), (float)(750.0F + bumpBottom + offsetY - 800.0F), paint);

        // The four overlay images have 70-frame windows staggered by 30 frames of fadeTimer.
        // Starting from 160, the first shows for 159–91 and the last for 69–1.
        if (fadeTimer < 160 && fadeTimer > 90)
        {
            canvas.drawBitmap(Assets.ufo22, offsetX + 8, offsetY + 410 - 800, highlightPaints[0]);
        }

        if (fadeTimer < 130 && fadeTimer > 60)
        {
            canvas.drawBitmap(Assets.ufo23, offsetX + 45, offsetY + 423 - 800, highlightPaints[1]);
        }

        if (fadeTimer < 100 && fadeTimer > 30)
        {
            canvas.drawBitmap(Assets.ufo24, offsetX + 78, offsetY + 451 - 800, highlightPaints[2]);
        }

        if (fadeTimer < 70 && fadeTimer > 0)
        {
            canvas.drawBitmap(Assets.ufo25, offsetX + 96, offsetY + 488 - 800, highlightPaints[3]);
        }

        if (subScene.isActive() || nextMode == 0){}
    }

    /**
     * 绘制面板
     *
     * @param canvas Canvas.
     * @param paint  笔刷.
     */
    private void drawPanel(Canvas canvas, Paint paint)
    {
        // The panel is drawn 800 pixels below the menu, so it reaches y 0 when offsetY slides to
        // -800.
        panel.draw(canvas, paint, offsetX, offsetY + 800);
    }

    private void startLoading()
    {
        // Only starts when idle (-1). After firing, update leaves the delay at 0, so later taps do
        // nothing until initState sets it back to -1.
        if (loadingDelay < 0)
        {
            view.showLoading();
            loadingDelay = 2;
            SoundManager.playSound(10);
        }
    }

    private void scheduleMenu()
    {
        pageDelay = 1;
    }

    /**
     * Restarts the intro. All pieces are hidden above the screen and the fade alpha is 0, and
     * frameCounter 0 makes update begin the intro timer five frames later. The falling pieces
     * reach their resting y in exactly 5 updates of 60: -175 becomes 125, and -170 becomes 130.
     */
    public void reset()
    {
        frameCounter = 0;
        mainState = 0;
        stageOneState = 0;
        stageTwoState = 0;
        stageThreeState = 0;
        pieceOneY = -175F;
        pieceTwoY = -170F;
        pieceThreeY = -170F;
        alpha = 0;
        fadePaint.setAlpha(alpha);
    }

    public void draw(Canvas canvas, Paint paint)
    {
        paint.setTextSize((float)16);
        paint.setColor(Color.BLACK);
        // Both mode and nextMode are checked, so during a slide the outgoing and incoming screens
        // are both drawn. Mode 6 also draws the menu behind the dialog.
        int m = mode;
        int n = nextMode;
        if(m == 5 || n == 5)
        {
            drawPanel(canvas, paint);
        }
        if(m == 1 || n == 1 || m == 6)
        {
            drawScene(canvas, paint);
        }
        if(m == 4 || n == 4)
        {
            drawStageFour(canvas, paint);
        }
        if(m == 6)//退出确认框
        {
            // The dialog frame is drawn first, then each button's overlay unless that button is
            // currently held.
            canvas.drawBitmap(Assets.menuYesNo[0], originX, originY + 28F, paint);
            if(showSlotOne)
            {
                canvas.drawBitmap(Assets.menuYesNo[1], originX + 44F, originY + 132F, paint);
            }
            if(showSlotTwo)
            {
                canvas.drawBitmap(Assets.menuYesNo[2], originX + 196F, originY + 132F, paint);
            }
        }
    }

    /**
     * Draws the menu with every part shifted by (f, f1). Pieces appear once falling, the remaining
     * parts and the pressed-button highlight use fadePaint so they follow the intro fade, and
     * sparks, GameManager and ShareOverlay are drawn on top in that order.
     */
    public void drawAt(Canvas canvas, Paint paint, float f, float f1)
    {
        canvas.drawBitmap(Assets.menuBackground, f, f1, paint);
        if(stageOneState > 0)
        {
            canvas.drawBitmap(Assets.menuBackgroundParts[0], pieceOneX + f, pieceOneY + f1, paint);
        }
        if(stageTwoState > 0)
        {
            canvas.drawBitmap(Assets.menuBackgroundParts[1], pieceTwoX + f, pieceTwoY + f1, paint);
        }
        if(stageThreeState > 0)
        {
            canvas.drawBitmap(Assets.menuBackgroundParts[2], pieceThreeX + f, pieceThreeY + f1, paint);
        }
        if(mainState > 0)
        {
            canvas.drawBitmap(Assets.menuBackgroundParts[3], f + 68F, f1 + 241F, fadePaint);
            canvas.drawBitmap(Assets.menuBackgroundParts[4], f + 67F, f1 + 293F, fadePaint);
            if(selectedSlot >= 0)
            {
                canvas.drawBitmap(Assets.menuBackgroundParts[selectedSlot + 5], f + slotOffsets[selectedSlot * 2], f1 + slotOffsets[selectedSlot * 2 + 1], fadePaint);
            }
        }
        for (int j = 0, sparksLength = sparks.length; j < sparksLength; j++)
        {
            sparks[j].drawOffset(canvas, paint, f, f1);
        }
        GameManager.getInstance().draw(canvas, paint, f, f1);
        ShareOverlay.getInstance().drawOverlay(canvas, paint, f, f1);
    }

    /**
     * Returns true whenever Config.selectedUserId is non-empty, otherwise false. Any key is
     * forwarded to GameManager while the menu is idle, but only the back key is handled here.
     */
    public boolean onKey(int keyCode, KeyEvent keyEvent)
    {
        boolean flag = true;
        if (nextMode == 0 && mode == 1 && offsetX == 0 && offsetY == 0)
        {
            GameManager.getInstance().onKeyDown(keyCode, keyEvent);
        }
        if (!Config.selectedUserId.equals(""))
        {
        	//用户编号不为空，而且物理按键按的是后退按键
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)
            {
                // The back key walks outward one level: the idle menu schedules the exit dialog,
                // the panel handles the key itself, screen 4 slides home, and the dialog closes.
                if (nextMode == 0 && mode == 1 && offsetX == 0 && offsetY == 0)
                {
                    scheduleMenu();
                }
                else if (mode == 5)
                {
                    panel.onKey(keyCode, keyEvent);
                }
                else if (mode == 4)
                {
                    goBack();
                }
                else if (mode == 6)
                {
                    mode = 1;
                }
            }
        }
        else
        {
            flag = false;
        }
        return flag;
    }

    /**
     * Always returns false. A touch the GameManager consumes on the idle menu ends the handling
     * early, and nothing else runs before the intro has finished.
     */
    public boolean onTouch(MotionEvent e)
    {
        if (mainState >= 2) //开场动画结束后才响应点击
        {
            if (nextMode == 0 && mode == 1 && offsetX == 0 && offsetY == 0)
            {
                if (GameManager.getInstance().onTouch(e))
                {
                    return false;
                }
            }
            if (!Config.selectedUserId.equals("")) //如果用户编号不为空
            {
                if (mode == 5)
                {
                    panel.onTouch(e);
                }
                else if (e.getAction() == MotionEvent.ACTION_DOWN)
                {
                    // ACTION_DOWN only records the pressed look. The button's action runs on
                    // ACTION_UP if the finger is still inside the same rect.
                    if (nextMode == 0 && mode == 1 && offsetX == 0 && offsetY == 0)
                    {
                        if (HitRects.containsScaled(topLeftButton, e.getX(), e.getY()))
                        {
                            selectedSlot = 3;
                        }
                        if (HitRects.containsScaled(bottomRightButton, e.getX(), e.getY()))
                        {
                            selectedSlot = 0;
                        }
                        if (HitRects.containsScaled(bottomLeftButton, e.getX(), e.getY()))
                        {
                            selectedSlot = 2;
                        }
                        if (HitRects.containsScaled(topRightButton, e.getX(), e.getY()))
                        {
                            selectedSlot = 1;
                        }
                    }
                    if (mode == 4) //按下时按钮下沉
                    {
                        // The left button only sinks while the sub scene is inactive, matching the
                        // rule that its release only starts the overlay effect then.
                        if (HitRects.containsScaled(HitRects.leftSide, e.getX(), e.getY()))
                        {
                            if (!subScene.isActive())
                            {
                                bumpTop = 2F;
                            }
                        }
                        if (HitRects.containsScaled(HitRects.bottomRightButton, e.getX(), e.getY()))
                        {
                            bumpBottom = 2F;
                        }
                    }
                    else if (mode == 6)
                    {
                        if (HitRects.containsScaled(exitButton, e.getX(), e.getY()))
                        {
                            showSlotOne = false;
                        }
                        if (HitRects.containsScaled(backButton, e.getX(), e.getY()))
                        {
                            showSlotTwo = false;
                        }
                    }
                }
                if (e.getAction() == MotionEvent.ACTION_UP)
                {
                    // Every release clears the pressed looks before acting, so a finger slid off a
                    // button leaves no highlight.
                    selectedSlot = -1;
                    showSlotOne = true;
                    showSlotTwo = true;
                    if (nextMode == 0 && mode == 1 && offsetX == 0 && offsetY == 0)
                    {
                        if (HitRects.containsScaled(topLeftButton, e.getX(), e.getY()))
                        {
                            if (delayTopLeft < 0)
                            {
                                delayTopLeft = 2;
                                view.showLoading();
                                SoundManager.playSound(10);
                            }
                        }
                        if (HitRects.containsScaled(bottomRightButton, e.getX(), e.getY()))
                        {
                            if (delayBottomRight < 0)
                            {
                                delayBottomRight = 2;
                                view.showLoading();
                                SoundManager.playSound(10);
                                // The award screen instance is requested at tap time; update
                                // assigns it to panel when the delay fires if panel is still null.
                                AwardScreen.getInstance(this);
                            }
                        }
                        if (HitRects.containsScaled(bottomLeftButton, e.getX(), e.getY()))
                        {
                            if (delayBottomLeft < 0)
                            {
                                delayBottomLeft = 2;
                                view.showLoading();
                                SoundManager.playSound(10);
                            }
                        }
                        if (HitRects.containsScaled(topRightButton, e.getX(), e.getY()))
                        {
                            startLoading();
                            // Returns here, so a release on the top-right rect skips the mode 4
                            // and mode 6 checks below.
                            return false;
                        }
                    }
                    if (mode == 4)
                    {
                        bumpBottom = 0.0F;
                        bumpTop = 0.0F;
                        if (HitRects.containsScaled(HitRects.leftSide, e.getX(), e.getY()))
                        {
                            // The effect cannot restart while it is still counting down. All four
                            // paints return to full alpha because update faded them out last time.
                            if (!subScene.isActive() && fadeTimer <= 0)
                            {
                                fadeTimer = 160;

                                for (int i = 0, highlightPaintsLength = highlightPaints.length; i < highlightPaintsLength; i++)
                                {
                                    highlightPaints[i].setAlpha(255);
                                }
                            }
                        }
                        if (HitRects.containsScaled(HitRects.bottomRightButton, e.getX(), e.getY())) //返回首页
                        {
                            nextMode = 1;
                            SoundManager.playSound(10);
                        }
                    }
                    else if (mode == 6)
                    {
                        if (HitRects.containsScaled(exitButton, e.getX(), e.getY()))
                        {
                            view.exit();
                        }
                        else if (HitRects.containsScaled(backButton, e.getX(), e.getY()))
                        {
                            mode = 1;
                        }
                    }
                    // The sub scene receives only ACTION_UP events, after this screen's own
                    // buttons have been checked.
                    if (mode == 4)
                    {
                        if (subScene != null)
                        {
                            subScene.onTouch(e);
                        }
                    }
                }
            }
            return false;
        }
        else
            return false;
    }

    public void loadImages()
    {
        Assets.loadMainMenu();
        Assets.loadAboutMenu();
        Assets.loadEffects();
        // The stream is closed after all three asset groups are loaded.
        AssetBitmaps.closeStream();
    }

    /**
     * Puts the menu in its finished state: all pieces have landed, everything is fully opaque, no
     * timer is running, and no button is pressed.
     */
    public void initState()
    {
        frameCounter = 6;
        mainState = 2;
        stageOneState = 2;
        stageTwoState = 2;
        stageThreeState = 2;
        mode = 1;
        offsetX = 0;
        offsetY = 0;
        introTimer = -1;
        pieceOneX = 45F;
        pieceOneY = 125F;
        pieceTwoX = 175F;
        pieceTwoY = 130F;
        pieceThreeX = 295F;
        pieceThreeY = 130F;
        fadeTimer = 0;
        pageDelay = 0;
        showSlotOne = true;
        showSlotTwo = true;
        delayTopLeft = -1;
        selectedSlot = -1;
        alpha = 255;
        fadePaint.setAlpha(alpha);
        delayBottomRight = -1;
        delayBottomLeft = -1;
        loadingDelay = -1;
    }

    public void update()
    {
        GameManager.getInstance().update();
        // nextMode and mode are read before any change in this update. A transition started below
        // therefore begins sliding on the next update, and the intro and effect branches use the
        // mode from the frame's start.
        int n = nextMode;
        int m = mode;
        frameCounter++;
        if(loadingDelay > 0)
        {
            loadingDelay--;
            if(loadingDelay == 0)
            {
                // Both loading actions hand control to the view and return at once, skipping the
                // intro, the effects and the slide for this frame.
                view.setScreenState(12);
                view.titleScene.startTransition(20, 11);
                view.reLoad();
                return;
            }
        }
        if(delayBottomLeft > 0)
        {
            delayBottomLeft--;
            if(delayBottomLeft == 0)
            {
                view.setScreenState(12);
                view.titleScene.startTransition(20, 13);
                view.reLoad();
                return;
            }
        }
        if(pageDelay > 0)
        {
            pageDelay--;
            if(pageDelay == 0)
            {
                // Opens the dialog and returns without running the rest of this update.
                mode = 6;
                return;
            }
        }
        if(delayBottomRight > 0)
        {
            delayBottomRight--;
            if(delayBottomRight == 0)
            {
                delayBottomRight = -1;

                if(panel == null)
                {
                    panel = AwardScreen.getInstance(this);
                }
                nextMode = 5;
                view.reLoad();
            }
        }
        if(delayTopLeft > 0)
        {
            delayTopLeft--;
            if(delayTopLeft == 0)
            {
                delayTopLeft = -1;
                nextMode = 4;
                subScene = new SubScene(this);
                view.reLoad();
            }
        }
        // Five updates after reset, frameCounter reaches 5 and starts the intro timer. After that,
        // the pieces start falling at timer values 5, 9 and 13, background sound resumes at 15,
        // and the fade starts at 17.
        if(frameCounter == 5)
        {
            introTimer = 0;
        }
        if(introTimer >= 0)
        {
            introTimer++;
            if(introTimer == 5)
            {
                stageOneState = 1;
            }
            else
                if(introTimer == 9)
                {
                    stageTwoState = 1;
                }
                else
                    if(introTimer == 13)
                    {
                        stageThreeState = 1;
                    }
                    else
                        if(introTimer == 15)
                        {
                            SoundManager.resumeBackground();
                        }
                        else
                            if(introTimer == 17)
                            {
                                mainState = 1;
                            }
        }
        if(mainState == 1)
        {
            // Alpha rises by 20 per update. From 0, it passes 255 after 13 steps, is clamped, and
            // ends the intro with a call to the view.
            alpha += 20;
            if(alpha > 255) //alpha这个为透明度
            {
                alpha = 255;
                mainState = 2;
                view.changeWeiBoScreen(1);
            }
            fadePaint.setAlpha(alpha);
        }
        for (int i1 = 0, sparksLength1 = sparks.length; i1 < sparksLength1; i1++)
        {
            sparks[i1].updateHitRect();
        }

        if(stageOneState == 1)
        {
            pieceOneY += 60F;
            if(pieceOneY >= 125)
            {
                pieceOneY = 125;
                stageOneState = 2;
                sparks[0].setPosition(40F, 240);
                sparks[1].setPosition(60F, 240);
                sparks[2].setPosition(95F, 240);
                sparks[3].setPosition(135F, 240);
                sparks[4].setPosition(180F, 240);
                // sparks.length / 3 is 5, so only the first group, just positioned above, gets its
                // rects updated.
                int j1 = sparks.length / 3;
                for(int k1 = 0; k1 < j1; k1++)
                {
                    sparks[k1].updateRects();
                }

                SoundManager.playSound(11);
            }
        }
        if(stageTwoState == 1)
        {
            pieceTwoY += 60F;
            if(pieceTwoY >= 130)
            {
                pieceTwoY = 130;
                stageTwoState = 2;
                int l1 = sparks.length / 3;
                int i2 = (sparks.length * 2) / 3;
                for(int j2 = l1; j2 < i2; j2++)
                {
                    // Positions the middle group five at a time: indices 5 to 9 go to x 200, 222,
                    // 244, 266 and 288.
                    sparks[j2].setPosition((j2 - 5) * 22 + 200, 240);
                    sparks[j2].updateRects();
                }

                SoundManager.playSound(11);
            }
        }
        if(stageThreeState == 1)
        {
            pieceThreeY += 60F;
            if(pieceThreeY >= 130)
            {
                pieceThreeY = 130;
                stageThreeState = 2;
                sparks[10].setPosition(310F, 240);
                sparks[11].setPosition(335F, 240);
                sparks[12].setPosition(380F, 240);
                sparks[13].setPosition(400F, 240);
                sparks[14].setPosition(420F, 240);
                int k2 = (sparks.length * 2) / 3;
                for(int l2 = k2; l2 < sparks.length; l2++)
                {
                    sparks[l2].updateRects();
                }

                SoundManager.playSound(11);
            }
        }
        if(m == 4)
        {
            subScene.updateHitRect();
            if(fadeTimer > 0)
            {
                fadeTimer--;
                if(fadeTimer < 100 && fadeTimer > 90)
                {
                    // Each image fades out over the last nine frames of its window. At fadeTimer
                    // 99 the alpha is 230, and at 91 it is 30; after that, draw stops drawing the
                    // image.
                    int i3 = (fadeTimer - 90) * 25 + 5;
                    highlightPaints[0].setAlpha(i3);
                }
                if(fadeTimer < 70 && fadeTimer > 60)
                {
                    int j3 = (fadeTimer - 60) * 25 + 5;
                    highlightPaints[1].setAlpha(j3);
                }
                if(fadeTimer < 40 && fadeTimer > 30)
                {
                    int k3 = (fadeTimer - 30) * 25 + 5;
                    highlightPaints[2].setAlpha(k3);
                }
                if(fadeTimer < 10 && fadeTimer > 0)
                {
                    int l3 = (fadeTimer - 0) * 25 + 5;
                    highlightPaints[3].setAlpha(l3);
                }
            }
        }
        if(m == 5)
        {
            panel.update();
        }
        // Slides offsetY by slideSpeed toward the target screen. On arrival it sets mode to the
        // target and clears nextMode; when returning home, it also releases the screen that was
        // left.
        switch(n) //场景切换时候产生的滑动动画在这里
        {
            case 1:
                switch(m)
                {
                    case 4:
                        offsetY -= slideSpeed;
                        if(offsetY <= 0)
                        {
                            offsetY = 0;
                            mode = n;
                            nextMode = 0;
                            // The sub scene and panel are dropped only after they are fully off
                            // screen, because draw still uses them during the slide.
                            subScene.release();
                            subScene = null;
                        }
                        return;

                    case 5:
                        offsetY += slideSpeed;
                        if(offsetY >= 0)
                        {
                            offsetY = 0;
                            panel.release();
                            Assets.recycleAwardMenu();
                            panel = null;
                            mode = n;
                            nextMode = 0;
                        }
                        return;
                }
                break;

            case 4:
                offsetY += slideSpeed;
                if(offsetY >= 800)
                {
                    offsetY = 800;
                    mode = n;
                    nextMode = 0;
                }
                break;

            case 5:
                offsetY -= slideSpeed;
                if(offsetY <= -800)
                {
                    offsetY = -800;
                    mode = n;
                    nextMode = 0;
                }
                break;
        }
    }

    /**
     * Ignores repeated calls while a return is already running, so the sound plays once per
     * return.
     */
    public void goBack()
    {
        if(nextMode != 1)
        {
            nextMode = 1;
            SoundManager.playSound(10);
        }
    }

    public int getOffsetX()
    {
        return offsetX;
    }

    public int getOffsetY()
    {
        return offsetY;
    }

    /**
     * Recycles the main-menu and about assets loaded by loadImages and releases the GameManager.
     */
    public void releaseImages()
    {
        Assets.recycleMainMenu();
        Assets.recycleAboutMenu();
        GameManager.release();
    }

    public void onDestroy()
    {
        releaseImages();
    }
}
