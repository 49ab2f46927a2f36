/*
 * Runs a shop screen: the player drags shop slots around, and buys an item by tapping its slot and
 * then the price tag, which takes coins and applies the item to GameState. From the shop, two
 * overlays slide in. One is a three-tab panel of item entries built from GameState. The other is a
 * scrolling locker list of clothes and packs, whose unbought entries start a payment through
 * PayManager. All timing is counted in update calls: the touch and key handlers only set flags and
 * countdowns, and update advances every slide, delay, blink and pending unlock. The static
 * selectItem and its static fields carry a selection back into the instance, and update applies it
 * through completeUnlock.
 */
package wifis.screen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

import wifis.graphics.AssetBitmaps;
import wifis.graphics.Assets;
import wifis.graphics.SaveSlots;
import wifis.graphics.GameState;
import wifis.graphics.HitRects;
import wifis.graphics.NumberRenderer;
import wifis.graphics.SoundManager;
import wifis.effects2.PanelItem;
import wifis.effects2.MenuPanel;
import wifis.game.entity.ShopSlot;
import wifis.effects3.Solver;
import wifis.pay.PayManager;
import wifis.totofull.TotoSurfaceView;

public class GameScene {
    /**
     * Static so the static selectItem can reach it. While it is true, onTouchEvent ignores every
     * event. It is set before a payment starts and cleared by selectItem(-2 or -3), completeUnlock
     * or openInventory.
     */
    private static boolean inputLocked;
    /**
     * Selection handed over by selectItem. completeUnlock treats 0 to 12 as clothing entries, 13
     * and above as packs, and a negative value as nothing to unlock.
     */
    private static int pendingItem;
    /**
     * Ticks left before completeUnlock runs; drawInventory dims the screen while this is above
     * zero.
     */
    private static int pendingTimer;
    /**
     * Panel entries in three consecutive groups: collectionCount cards, then rewardCount recent
     * entries, then totalItems bonus entries. Drawing and touch code find each group by adding
     * these counts as offsets.
     */
    private ArrayList items;
    /**
     * Pack indices 0 to 2 not yet bought, in ascending order; list entry 13 + k shows pack
     * unlockedSlots.get(k). It exists only while the locker is open, and releaseResources sets it
     * to null.
     */
    private ArrayList unlockedSlots;
    /**
     * Tap areas of the locker entries, 150 pixels apart and shifted by scrollOffset; array index
     * equals list entry index.
     */
    private RectF[] slotRects;
    /**
     * Frame 0 to 2 of the shop11 strip drawn at the bottom left.
     */
    private int animFrame;
    private boolean blinkAlt;
    private float closeButtonScale;
    /**
     * All RectF areas in this class are tested through HitRects.containsScaled with raw touch
     * coordinates.
     */
    private int closeDelayTimer;
    private RectF closeArea = new RectF(0.0f, 629.0f, 149.0f, 670.0f);
    private int collectionCount;
    private Paint dimPaint;
    private int rewardCount;
    private int totalItems;
    public RectF backArea = new RectF(5.0f, 577.0f, 112.0f, 616.0f);
    private boolean inventoryOpen;
    private boolean inventoryReady;
    private boolean inventoryClosing;
    private int closeDelay;
    private RectF scrollUpArea = new RectF(2.0f, 84.0f, 141.0f, 131.0f);
    private RectF scrollDownArea = new RectF(2.0f, 575.0f, 141.0f, 620.0f);
    private RectF scrollArea = new RectF(6.0f, 131.0f, 134.0f, 574.0f);
    /**
     * Vertical shift of the locker list, kept between -scrollLimit() and 0; at 0 the first entry
     * is at the top.
     */
    private float scrollOffset;
    /**
     * +1 while the up arrow is held, -1 for the down arrow, 0 otherwise; update scrolls by
     * scrollStep times this each tick.
     */
    private float scrollDirection;
    /**
     * Scroll distance since the finger went down; past 4 pixels the gesture no longer counts as a
     * tap.
     */
    private float scrollAccum;
    /**
     * Extra y offset, 0 or 2, for the locker close button image while it is pressed.
     */
    private int scrollDirectionHold;
    /**
     * True when the current touch began in the list and has not scrolled more than 4 pixels; only
     * then does lifting the finger select an entry.
     */
    private boolean scrollDragging;
    private int selectedIndex;
    /**
     * Action of the selected locker entry, run from rightArea. 0 is the equipped clothing, 1 owned
     * but not equipped, 2 clothing not bought, 3 a pack. drawInventory draws image 3 for mode 0,
     * and image mode + 3 otherwise.
     */
    private int inventoryMode = 1;
    private RectF rightArea = new RectF(189.0f, 540.0f, 393.0f, 598.0f);
    private RectF leftArea = new RectF(0.0f, 507.0f, 117.0f, 577.0f);
    private int pressedTab;
    private float scrollButtonOffset;
    /**
     * panelOpen spans the whole life of the panel, panelShown is true only once it has fully slid
     * in, and panelClosing marks the slide out. Panel touches are handled only while panelShown is
     * true.
     */
    private boolean panelOpen;
    private boolean panelShown;
    private boolean panelClosing;
    /**
     * Panel tab 0, 1 or 2, choosing which item group is drawn and touched.
     */
    private byte tab;
    /**
     * Id of the last panel item touched, used as an index into Assets.itemIcons for the large
     * icon; -1 draws none.
     */
    private int equippedItem;
    private Paint outlinePaint;
    private float dragOffsetX;
    private float dragOffsetY;
    /**
     * 0 idle, 1 a slot pressed, 2 the slot has moved, so the pick-up sound plays once per drag.
     */
    private byte dragState;
    private float touchStartY;
    /**
     * Filled by setActionFor. actionType 0 sends actionArg to GameState.useItem, 1 sends it to
     * GameState.useSkill, and 2 selects a counter update in onTouchEvent.
     */
    private byte actionType;
    private byte actionArg;
    private ShopSlot[] slots;
    /**
     * Chooses the hint image in Assets.shopItems: 0 affordable price tag, 1 unaffordable tag, 2 or
     * 4 the idle hint, 3 or 5 after a purchase, 6 the reward notice. Within each pair a vipLevel
     * test picks the value.
     */
    private int hintState;
    private boolean showHint;
    private int slotCost;
    /**
     * slotType, slotIcon and slotCost describe the last touched slot holding an item; they are
     * read when the price tag is tapped, to charge and apply the purchase.
     */
    private int slotIcon;
    private int slotType;
    /**
     * Ticks left for the centered hint image used by states other than 0 and 1.
     */
    private int hintTimer;
    /**
     * Update counter driving the blink timers and animFrame; reset sets it to 0, and reaching 20
     * on the bare shop shows the idle hint.
     */
    private int tick;
    private boolean blinkOn;
    private float startButtonScale;
    private float tabButtonScale;
    /**
     * -1 when idle; requestLoading sets it to 2, and update leaves the shop when it counts down to
     * 0.
     */
    private int loadCountdown;
    /**
     * One-tick delays: startDelay opens the panel and closeDelayTimer opens the locker on the next
     * update.
     */
    private int startDelay;
    private final int slotWidth = 150;
    private final int slotHeight = 13;
    private final int slotColumns = 3;
    /**
     * Panel x position, sliding between -400 and 0 by 40 per tick.
     */
    private float panelX = -400.0f;
    private float panelY = 98.0f;
    private int unlockedCountInit = 0;
    private RectF hintArea = new RectF(50.0f, 738.0f, 170.0f, 800.0f);
    private RectF hintCloseArea = new RectF(317.0f, 738.0f, 450.0f, 800.0f);

    public RectF startArea = new RectF(379.0f, 583.0f, 460.0f, 622.0f);
    
    private RectF confirmArea = new RectF(93.0f, 577.0f, 235.0f, 626.0f);
    private RectF tabAArea = new RectF(324.0f, 113.0f, 385.0f, 211.0f);
    private RectF tabBArea = new RectF(324.0f, 212.0f, 385.0f, 309.0f);
    private RectF tabCArea = new RectF(324.0f, 309.0f, 385.0f, 409.0f);
    private Rect[] tabRects;
    private Rect tabRect;
    private TotoSurfaceView view;
    private int selectedSlot; // 选中的道具
    private int pressedSlot; // 按住的道具
    /**
     * While isActive() is true, this takes every touch; drawAt draws it last, over everything
     * else.
     */
    protected Solver menuPanel;
    private Rect[] frameRect; // 动画帧
    private Rect frameRect1; // 当前帧的绘制区域

    /**
     * Locker x position, sliding between -480 and 0 by 40 per tick, so 12 ticks each way.
     */
    private int panelSlideX = -480;
    /**
     * With this top offset the first entry starts at y 18 + 113 = 131, the top of scrollArea.
     */
    private int listTop = 18;
    /**
     * Pixels scrolled per tick while an arrow is held.
     */
    private float scrollStep = 40.0f;

    /**
     * 初始化主游戏
     *
     * @param gameSurfaceView 主游戏View
     */
    public GameScene(TotoSurfaceView gameSurfaceView) {
        view = gameSurfaceView;
        // The four image groups are loaded before the shared stream is closed and before the slots
        // are built.
        Assets.loadShopImages();
        Assets.loadItemIcons();
        Assets.loadDepot();
        Assets.loadNewItems();
        AssetBitmaps.closeStream();
        initSlots();
        selectedSlot = -1;
        pressedSlot = -1;
        menuPanel = new Solver();
        // Three 58 x 37 frames stacked in the shop11 strip; frame i covers y 37i to 37(i + 1).
        frameRect = new Rect[3];
        for (int i = 0; i < 3; i++)
            frameRect[i] = new Rect(0, i * 37, 58, (i + 1) * 37);
        // Destination of the frame, the same size, placed at (1, 484); drawAt shifts it by the
        // horizontal offset.
        frameRect1 = new Rect(frameRect[0]);
        frameRect1.offsetTo(1, 484);
        // reset sets the hint state, countdowns, equippedItem and animFrame to their starting
        // values.
        reset();
    }

    /**
     * Takes a selection from outside the instance. When MenuPanel.instance exists, the selection
     * goes there. Otherwise -2 and -3 only release inputLocked, and any other value is stored with
     * a 25-tick timer, after which update calls completeUnlock. For example, selectItem(14) shows
     * the dim overlay for 25 ticks and then unlocks pack 1, while selectItem(-1) shows the other
     * overlay image and then only releases input.
     */
    public static void selectItem(int i) {
        if (MenuPanel.instance != null) {
            MenuPanel.requestSelect(i);
        } else {
            if (i == -2 || i == -3) {
                inputLocked = false;
            } else {
                pendingItem = i;
                pendingTimer = 25;
            }
        }
    }

    /**
     * Maps slot item types 0 to 16 to the index used for Assets.itemIcons and setActionFor; any
     * other type gives 0. For example, type 0 gives 24, which setActionFor turns into actionType 2
     * with actionArg 31, so buying it sets comboItemCount to 3.
     */
    private byte iconFor(int i) {
        byte b = 0;
        switch (i) {
            case 0:
                b = 24;
                break;
            case 1:
                b = 23;
                break;
            case 2:
                b = 6;
                break;
            case 3:
                b = 3;
                break;
            case 4:
                b = 12;
                break;
            case 5:
                b = 10;
                break;
            case 6:
                b = 4;
                break;
            case 7:
                b = 28;
                break;
            case 8:
                b = 31;
                break;
            case 9:
                b = 1;
                break;
            case 10:
                b = 13;
                break;
            case 11:
                b = 7;
                break;
            case 12:
                b = 19;
                break;
            case 13:
                b = 14;
                break;
            case 14:
                b = 9;
                break;
            case 15:
                b = 18;
                break;
            case 16:
                b = 30;
                break;
        }
        return b;
    }

    /**
     * Draws the locker at panelSlideX plus offset. In order it draws the clipped, scrolled list of
     * 13 clothing entries followed by the unbought packs, the frame, the details of selectedIndex,
     * the arrows and end markers, and the action button. Last comes the dim overlay while a
     * selection is pending.
     */
    private void drawInventory(Canvas canvas, Paint paint, float offset) {
        float scrollOff = this.scrollOffset;
        float slideX = (float) this.panelSlideX + offset;
        float top = (float) this.listTop;
        canvas.drawBitmap(Assets.inventoryImages[1], slideX + 6.0f, top + 73.0f, paint);
        canvas.save();
        // Limits list drawing to the band between the arrows, so cards scrolled outside it are cut
        // off.
        canvas.clipRect(0, 130, 131, 576);
        int index = 0;
        int slideIndex = 0;
        while (slideIndex < 13) {
            index = slideIndex;
            // Entry i starts 150 pixels below entry i - 1, at listTop + 113 before scrolling; with
            // scrollOff -300, entry 2 starts at y 18 + 300 + 113 - 300 = 131.
            canvas.drawBitmap(Assets.lockerClothes[slideIndex], slideX + 8.0f, top + (float) (index * 150 + 113) + scrollOff, paint);

            // Owned entries get a marker, and the entry equal to GameState.variant gets a second
            // one near the top of the card.
            if (SaveSlots.owned[index] == 1) {
                canvas.drawBitmap(Assets.inventoryImages[9], slideX + 8.0f + 98.0f, top + (float) (index * 150 + 113) + scrollOff + 100.0f, paint);
                if (GameState.variant == index) {
                    canvas.drawBitmap(Assets.inventoryImages[12], slideX + 8.0f + 98.0f, top + (float) (index * 150 + 113) + scrollOff + 8.0f, paint);
                }
            }

            // The outline is 117 pixels wide and 118 high inside the selected card.
            if (selectedIndex == index) {
                canvas.drawRect(4.0f + (slideX + 8.0f), 3.0f + (top + (float) (index * 150 + 113) + scrollOff), 121.0f + (slideX + 8.0f), 121.0f + (top + (float) (index * 150 + 113) + scrollOff), outlinePaint);
            }
            slideIndex += 1;
        }

        int uSize = unlockedSlots.size();
        slideIndex = 0;
        while (slideIndex < uSize) {
            // Packs follow the clothes from list position 13; the stored pack index chooses the
            // image.
            canvas.drawBitmap(Assets.lockerPacks[(int) unlockedSlots.get(slideIndex)], slideX + 8.0f, top + (float) ((slideIndex + 13) * 150 + 113) + scrollOff, paint);

            if (selectedIndex == slideIndex + 13) {
                canvas.drawRect(4.0f + (slideX + 8.0f), 3.0f + (top + (float) ((slideIndex + 13) * 150 + 113) + scrollOff), 121.0f + (slideX + 8.0f), 121.0f + (top + (float) ((slideIndex + 13) * 150 + 113) + scrollOff), outlinePaint);
            }
            slideIndex += 1;
        }
        canvas.restore();
        canvas.drawBitmap(Assets.inventoryImages[0], slideX, top, paint);
        // The close button image drops by scrollDirectionHold, which is 2 while it is pressed.
        canvas.drawBitmap(Assets.inventoryImages[7], 13.0f + slideX, top + 621.0f + (float) scrollDirectionHold, paint);

        int selectedIdx = selectedIndex; // 选择的道具
        // Clothing uses selectedIndex directly. Entry 13 + k shows pack unlockedSlots.get(k), and
        // cost holds that pack index, not a price. It falls back to pack 0 when k is out of range.
        if (selectedIdx < 13) {
            canvas.drawBitmap(Assets.lockerExplain[selectedIndex], slideX + 152.0f, top + 396.0f, paint);
            canvas.drawBitmap(Assets.lockerModel[selectedIdx], slideX + 189.0f, top + 119.0f, paint);
            canvas.drawBitmap(Assets.coinSmall, slideX + 152.0f + 208.0f, top + 396.0f + 15.0f, paint);
        } else {
            selectedIdx -= 13;

            int cost;
            if (selectedIdx >= 0 && selectedIdx < unlockedSlots.size()) {
                cost = (int) unlockedSlots.get(selectedIdx);

            } else {
                cost = 0;
            }
            canvas.drawBitmap(Assets.lockerPacksExplain[cost], slideX + 152.0f, top + 396.0f, paint);
            canvas.drawBitmap(Assets.lockerPacksModel[cost], slideX + 189.0f, top + 119.0f, paint);
            if (cost < 2) {
                canvas.drawBitmap(Assets.coinMedium, slideX + 152.0f + 208.0f, top + 396.0f + 15.0f, paint);
            } else {
                canvas.drawBitmap(Assets.coinLarge, slideX + 152.0f + 208.0f, top + 396.0f + 15.0f, paint);
            }
        }

        // Each arrow image is drawn only while that arrow is not held.
        if (scrollDirection != 1.0f) {
            canvas.drawBitmap(Assets.inventoryImages[8], slideX + 8.0f, top + 75.0f, paint); // 向上箭头
        }

        if (scrollDirection != -1.0f) {
            canvas.drawBitmap(Assets.inventoryImages[2], slideX + 8.0f, top + 558.0f, paint); // 向下箭头
        }

        // selectedIdx is reused for the scroll limit computed from the current pack count, the
        // same formula as scrollLimit; with three packs it is 15 * 150 + 130 - 443 = 1937. The end
        // markers appear when the list sits at either end.
        selectedIdx = (((unlockedSlots.size() + 13) - 1) * 150 + 130) - 443;
        if (scrollOff >= 0.0f) {
            canvas.drawBitmap(Assets.inventoryImages[10], slideX + 5.0f, top + 70.0f, paint);
        }
        if (scrollOff <= (float) (-selectedIdx)) {
            canvas.drawBitmap(Assets.inventoryImages[11], slideX + 5.0f, top + 558.0f, paint);
        }
        // Mode 0 draws a fixed image. Other modes draw frame pressedTab (1 while rightArea is
        // pressed) of image mode + 3 into tabRect.
        selectedIdx = inventoryMode;
        if (selectedIdx == 0) {
            canvas.drawBitmap(Assets.inventoryImages[3], slideX + 191.0f, top + 523.0f, paint);
        } else {
            tabRect.offsetTo((int) slideX + 191, (int) top + 523);
            selectedIdx += 3;
            canvas.drawBitmap(Assets.inventoryImages[selectedIdx], tabRects[pressedTab], tabRect, paint);
        }
        // Dims the whole 480 x 800 screen with dimPaint while a selection waits for
        // completeUnlock; a negative pendingItem shows the other notice image.
        if (pendingTimer > 0) {
            canvas.drawRect(0.0f, 0.0f, 480.0f, 800.0f, dimPaint);
            if (pendingItem >= 0) {
                canvas.drawBitmap(Assets.inventoryImages[13], 100.0f, 350.0f, paint);
            } else {
                canvas.drawBitmap(Assets.inventoryImages[14], 100.0f, 350.0f, paint);
            }
        }
    }

    /**
     * Sets actionType and actionArg for a value from iconFor. Each of the 17 listed values has a
     * pair, and any other value leaves both fields as an earlier call set them. onTouchEvent reads
     * the pair right after calling this when a purchase goes through.
     */
    private void setActionFor(int i) {
        switch (i) {
            case 1:
                this.actionType = 0;
                this.actionArg = 8;
                break;
            case 3:
                this.actionType = 0;
                this.actionArg = 4;
                break;
            case 4:
                this.actionType = 2;
                this.actionArg = 35;
                break;
            case 6:
                this.actionType = 2;
                this.actionArg = 30;
                break;
            case 7:
                this.actionType = 0;
                this.actionArg = 10;
                break;
            case 9:
                this.actionType = 0;
                this.actionArg = 13;
                break;
            case 10:
                this.actionType = 0;
                this.actionArg = 14;
                break;
            case 12:
                this.actionType = 0;
                this.actionArg = 5;
                break;
            case 13:
                this.actionType = 0;
                this.actionArg = 16;
                break;
            case 14:
                this.actionType = 0;
                this.actionArg = 6;
                break;
            case 18:
                this.actionType = 0;
                this.actionArg = 21;
                break;
            case 19:
                this.actionType = 0;
                this.actionArg = 17;
                break;
            case 23:
                this.actionType = 2;
                this.actionArg = 32;
                break;
            case 24:
                this.actionType = 2;
                this.actionArg = 31;
                break;
            case 28:
                this.actionType = 1;
                this.actionArg = 3;
                break;
            case 30:
                this.actionType = 1;
                this.actionArg = 5;
                break;
            case 31:
                this.actionType = 1;
                this.actionArg = 6;
                break;
            default:
                break;
        }
    }

    /**
     * Draws the item panel at panelX plus offset: three tab images, the confirm button, the large
     * icon of equippedItem and the entries of the current tab.
     */
    private void drawPanel(Canvas canvas, Paint paint, float offset) {
        float slideX = panelX + offset;
        byte currentTab = tab;

        // The current tab's image is drawn after the panel background and overlaps it, while the
        // other two are drawn before it. Tab 0's image lands at y 98 + 16 = 114, beside tabAArea.
        if (currentTab == 0) {
            canvas.drawBitmap(Assets.panelImages[3], slideX + 332.0f, panelY + 210.0f, paint);

            canvas.drawBitmap(Assets.panelImages[1], slideX + 332.0f, panelY + 113.0f, paint);

            canvas.drawBitmap(Assets.panelImages[0], slideX, panelY, paint);

            canvas.drawBitmap(Assets.panelImages[2], slideX + 332.0f, panelY + 16.0f, paint);
        } else if (currentTab == 1) {
            canvas.drawBitmap(Assets.panelImages[3], slideX + 332.0f, panelY + 210.0f, paint);
            canvas.drawBitmap(Assets.panelImages[2], slideX + 332.0f, panelY + 16.0f, paint);
            canvas.drawBitmap(Assets.panelImages[0], slideX, panelY, paint);

            canvas.drawBitmap(Assets.panelImages[1], slideX + 332.0f, panelY + 113.0f, paint);
        } else if (currentTab == 2) {
            canvas.drawBitmap(Assets.panelImages[2], slideX + 332.0f, panelY + 16.0f, paint);

            canvas.drawBitmap(Assets.panelImages[1], slideX + 332.0f, panelY + 113.0f, paint);
            canvas.drawBitmap(Assets.panelImages[0], slideX, panelY, paint);
            canvas.drawBitmap(Assets.panelImages[3], slideX + 332.0f, panelY + 210.0f, paint);
        }

        canvas.drawBitmap(Assets.panelImages[7], slideX + 107.0f, panelY + 482.0f, paint);

        canvas.drawBitmap(Assets.panelImages[8], slideX + 138.0f, panelY + scrollButtonOffset + 493.0f, paint); // 确认按钮

        // Draws nothing for the initial equippedItem of -1, or when the icon array or the entry is
        // null.
        if (equippedItem >= 0 && Assets.itemIcons != null) {
            if (Assets.itemIcons[equippedItem] != null) {
                canvas.drawBitmap(Assets.itemIcons[equippedItem], slideX + 11.0f, panelY + 374.0f, paint);
            }
        }

        // Tab 1 reads from offset collectionCount and tab 2 from collectionCount + rewardCount.
        if (currentTab == 0) {
            for (int i = 0; i < collectionCount; i++) {
                ((PanelItem) this.items.get(i)).draw(canvas, paint, offset);
            }
        } else if (currentTab == 1) {
            for (int i = 0; i < rewardCount; i++) {
                ((PanelItem) this.items.get(collectionCount + i)).draw(canvas, paint, offset);
            }
        } else {
            for (int i = 0; i < totalItems; i++) {
                ((PanelItem) this.items.get((collectionCount + i) + rewardCount)).draw(canvas, paint, offset);
            }
        }
    }

    /**
     * Creates the 19 shop slots at fixed screen positions. Eight slots get -1 as their first setup
     * argument and eleven get a GameState.pickedList entry; the second argument ranges over 0 to
     * 3. All other code walks this array in index order.
     */
    private void initSlots() {
        slots = new ShopSlot[19];
        int i = 0;
        int l = slots.length;
        while (i < l) {
            slots[i] = new ShopSlot();
            i += 1;
        }
        slots[0].setup(-1, 1, 180.0f, 196.0f);
        slots[1].setup(-1, 1, 282.0f, 221.0f);
        slots[2].setup(-1, 2, 383.0f, 287.0f);
        slots[3].setup(GameState.pickedList[7], 2, 102.0f, 356.0f);
        slots[4].setup(-1, 1, 157.0f, 302.0f);
        slots[5].setup(GameState.pickedList[4], 0, 127.0f, 254.0f);
        slots[6].setup(-1, 0, 180.0f, 442.0f);
        slots[7].setup(-1, 3, 228.0f, 441.0f);
        slots[8].setup(GameState.pickedList[6], 1, 132.0f, 448.0f);
        slots[9].setup(GameState.pickedList[10], 0, 319.0f, 310.0f);
        slots[10].setup(GameState.pickedList[3], 2, 236.0f, 283.0f);
        slots[11].setup(-1, 3, 350.0f, 388.0f);
        slots[12].setup(GameState.pickedList[5], 1, 297.0f, 387.0f);
        slots[13].setup(GameState.pickedList[9], 3, 186.0f, 359.0f);
        slots[14].setup(GameState.pickedList[8], 0, 243.0f, 399.0f);
        slots[15].setup(-1, 3, 302.0f, 489.0f);
        slots[16].setup(GameState.pickedList[2], 2, 295.0f, 468.0f);
        slots[17].setup(GameState.pickedList[1], 3, 181.0f, 503.0f);
        slots[18].setup(GameState.pickedList[0], 0, 236.0f, 526.0f);
    }

    /**
     * Largest upward scroll of the locker list: (13 + packs - 1) * 150 + 130 - 443. It uses the
     * pack count frozen when the locker opened, so it stays fixed for the visit even when
     * completeUnlock removes a pack. With 3 packs it is 1937, and with none 1487.
     */
    private int scrollLimit() {
        return (((unlockedCountInit + 13) - 1) * 150 + 130) - 443;
    }

    /**
     * Reverses openInventory once the locker has slid out. It clears the locker flags, drops the
     * button frames, pack list and paints, and recycles the locker images. It then reloads the
     * item icons that openInventory recycled, so the shop and panel can draw them again.
     */
    private void releaseResources() {
        inventoryReady = false;
        inventoryClosing = false;
        inventoryOpen = false;
        int i = 0;
        while (i < 2) {
            tabRects[i] = null;
            i++;
        }
        tabRects = null;
        tabRect = null;
        unlockedSlots.clear();
        unlockedSlots = null;
        dimPaint = null;
        outlinePaint = null;
        Assets.recycleLockerRoom();
        System.gc();
        Assets.loadItemIcons();
        AssetBitmaps.closeStream();
    }

    /**
     * Rebuilds the panel entries from current GameState and starts the slide in from -400, hiding
     * the price hint. Update moves it 40 pixels per tick and sets panelShown after 10 ticks.
     */
    private void openPanel() {
        buildItems();
        panelOpen = true;
        panelShown = false;
        panelX = -400.0f;
        showHint = false;
    }

    /**
     * Starts leaving only once: reset leaves loadCountdown at -1, it becomes 2 here, and later
     * calls do nothing while it is not negative.
     */
    private void requestLoading() {
        if (loadCountdown < 0) {
            loadCountdown = 2;
            view.showLoading();
        }
    }

    /**
     * Awards achievement 25 when it is not yet reached and at least five entries of
     * SaveSlots.owned equal 1.
     */
    private void checkFiveItemsAchievement() {
        if (GameState.achievements[25] <= 0) {
            int count = 0;
            int j = SaveSlots.owned.length;
            int i = 0;
            while (i < j) {
                if (SaveSlots.owned[i] == 1) {
                    count++;
                }
                i++;
            }
            if (count >= 5) {
                TotoSurfaceView.reachSuccessSave(25);
            }
        }
    }

    /**
     * Fills items with the three panel groups in a fixed order and records each group's size for
     * drawPanel and onTouchEvent. Group 0 takes every positive GameState.cardIds entry, group 1
     * the recent entries, and group 2 one entry per bonus whose counter passes its test. A
     * weaponLevel of 2 adds both id 1 and id 2. The last constructor argument is the position
     * within the group.
     */
    public void buildItems() {
        int total = 0;
        int collected = 0;
        items = new ArrayList(5);
        int j = GameState.cardIds.length;
        int i = 0;
        while (i < j) {
            if (GameState.cardIds[i] > 0) {
                items.add(new PanelItem((byte) 0, GameState.cardIds[i], collected));
                collected++;
            }
            i++;
        }
        collectionCount = collected;
        // recent[0] holds the number of entries; the entries start at index 1.
        int rewardCount = GameState.recent[0];
        collected = 0;
        total = 0;
        while (total < rewardCount) {
            items.add(new PanelItem((byte) 1, GameState.recent[total + 1], collected));
            collected++;
            total++;
        }
        this.rewardCount = collected;
        total = 0;
        if (GameState.scoreBonusCount > 0) {
            items.add(new PanelItem((byte) 2, (byte) 51, total));
            total++;
        }
        if (GameState.hpBonusCount > 0) {
            items.add(new PanelItem((byte) 2, (byte) 52, total));
            total++;
        }
        if (GameState.comboItemCount > 0) {
            this.items.add(new PanelItem((byte) 2, (byte) 31, total));
            total++;
        }
        if (GameState.flashItemCount > 0) {
            this.items.add(new PanelItem((byte) 2, (byte) 32, total));
            total++;
        }
        if (GameState.bulletSlotCount > 0) {
            this.items.add(new PanelItem((byte) 2, (byte) 30, total));
            total++;
        }
        if (GameState.weaponLevel >= 1) {
            this.items.add(new PanelItem((byte) 2, (byte) 1, total));
            total++;
        }
        if (GameState.weaponLevel >= 2) {
            this.items.add(new PanelItem((byte) 2, (byte) 2, total));
            total++;
        }
        if (GameState.item35Count > 0) {
            this.items.add(new PanelItem((byte) 2, (byte) 35, total));
            total++;
        }
        if (GameState.slowBonusCount > 0) {
            this.items.add(new PanelItem((byte) 2, (byte) 34, total));
            total++;
        }
        if (GameState.slotBonusCount > 0) {
            this.items.add(new PanelItem((byte) 2, (byte) 33, total));
            total++;
        }
        totalItems = total;
    }

    public void draw(Canvas canvas, Paint paint) {
        drawAt(canvas, paint, 0.0f);
    }

    /**
     * Draws the whole shop shifted right by offset. The order is background, coin total, three
     * buttons lowered by their press offsets, the animated frame, the slots, a picture chosen by
     * vipLevel, and the hint. The panel, the locker and menuPanel are drawn last, on top.
     */
    public void drawAt(Canvas canvas, Paint paint, float offset) {
        int realScore;
        int selectedI;
        int i;
        int j;
        float hintX;
        float hintY;
        canvas.drawBitmap(Assets.shopBackground, offset, 0.0f, paint);
        NumberRenderer.drawAltNumber(GameState.coins, canvas, paint, 36.0f + offset, 617.0f);
        canvas.drawBitmap(Assets.shop16, 18.0f + offset, 579.0f + tabButtonScale, paint);
        canvas.drawBitmap(Assets.shop17, 401.0f + offset, 593.0f + startButtonScale, paint);
        canvas.drawBitmap(Assets.shop10, 21.0f + offset, 520.0f + closeButtonScale, paint);
        frameRect1.offsetTo(((int) offset) + 1, 484);
        canvas.drawBitmap(Assets.shop11, frameRect[animFrame], frameRect1, paint);
        // The selected slot is skipped in the loop and drawn last, so it stays on top while
        // dragged.
        selectedI = selectedSlot;
        int slotsLength = slots.length;
        for (i = 0; i < slotsLength; i++) {
            if (selectedI != i) {
                slots[i].draw(canvas, paint, offset, 0.0f);
            }
        }
        if (selectedI >= 0) {
            slots[selectedI].draw(canvas, paint, offset, 0.0f);
        }
        // Both versions blink shop28 on blinkOn; the version for a positive vipLevel also blinks
        // shop26 on blinkAlt.
        if (GameState.vipLevel <= 0) {
            canvas.drawBitmap(Assets.shop27, offset + 150.0f, 543.0f, paint);
            if (blinkOn) {
                canvas.drawBitmap(Assets.shop28, (offset + 150.0f) + 24.0f, 566.0f, paint);
            }
        } else {
            canvas.drawBitmap(Assets.shop29, offset + 150.0f, 543.0f, paint);
            if (blinkOn) {
                canvas.drawBitmap(Assets.shop28, (offset + 150.0f) + 24.0f, 566.0f, paint);
            }
            if (blinkAlt) {
                canvas.drawBitmap(Assets.shop26, (offset + 150.0f) + 62.0f, 604.0f, paint);
            }
        }
        // The hint is hidden while the locker is open. States 0 and 1 draw the price tag with the
        // item icon, and slotCost at a per-state x. Any other state draws its image centered on
        // (240, 715) while hintTimer runs, so a 200-wide image starts at x 140.
        boolean bAlt = showHint && !inventoryOpen;
        if (bAlt) {
            if (hintState == 0 || hintState == 1) {
                canvas.drawBitmap(Assets.shopItems[hintState], 70.0f + offset, 633.0f, paint);
                if (Assets.itemIcons != null && Assets.itemIcons[slotIcon] != null) {
                    canvas.drawBitmap(Assets.itemIcons[slotIcon], 86.0f + offset, 643.0f, paint);
                }
                i = 0;
                j = 0;
                if (hintState == 0) {
                    i = 255;
                    j = 748;
                } else if (hintState == 1) {
                    i = 295;
                    j = 748;
                }
                NumberRenderer.drawAltNumber(slotCost, canvas, paint, offset + ((float) i), (float) j);
            } else if (hintTimer > 0) {
                realScore = hintState;
                hintX = (float) (240 - (Assets.shopItems[realScore].getWidth() / 2));
                hintY = (float) (715 - (Assets.shopItems[realScore].getHeight() / 2));
                canvas.drawBitmap(Assets.shopItems[realScore], hintX + offset, hintY, paint);
            }
        }
        if (panelOpen) {
            drawPanel(canvas, paint, offset);
        }
        if (inventoryOpen) {
            drawInventory(canvas, paint, offset);
        }
        menuPanel.draw(canvas, paint);
    }

    /**
     * On the bare shop any key starts leaving. With the locker settled it schedules the close, and
     * with the panel fully shown it starts the slide out. Always returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!panelOpen && !inventoryOpen) {
            requestLoading();
        } else if (inventoryOpen && !panelOpen) {
            if (inventoryReady && !inventoryClosing && closeDelay <= 0) {
                closeDelay = 1;
            }
        } else if (panelOpen && panelShown && !panelClosing) {
            panelClosing = true;
            panelShown = false;
        }
        return false;
    }

    /**
     * Handles a touch by action code: 0 (down) records presses, buys from the price tag and picks
     * up slots; 2 (move) drags the picked slot or scrolls the locker; 1 (up) releases presses and
     * runs button actions. Nothing happens while inputLocked is set, and an active menuPanel takes
     * the event instead. Always returns false.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputLocked) {
            if (menuPanel != null && menuPanel.isActive()) {
                menuPanel.onTouch(event);
                return false;
            } else if (event.getAction() == 0) {
                // Down only lowers button images by 2 pixels; the button actions run on the up
                // event.
                if (HitRects.containsScaled(startArea, event.getX(), event.getY())) {
                    startButtonScale = 2.0f;
                }
                if (!panelOpen && !inventoryOpen) {
                    if (HitRects.containsScaled(backArea, event.getX(), event.getY())) {
                        tabButtonScale = 2.0f;
                    } else if (HitRects.containsScaled(leftArea, event.getX(), event.getY())) {
                        closeButtonScale = 2.0f;
                    }
                    if (showHint) {
                        // Buying happens on the down event over the price tag, and only in state
                        // 0, which was chosen because coins covered slotCost. The state then moves
                        // to 3 or 5, so another tap does not charge again.
                        if (hintState == 0 && HitRects.containsScaled(hintArea, event.getX(), event.getY())) {
                            showHint = true;
                            if (GameState.vipLevel <= 0) {
                                hintState = 3;
                            } else {
                                hintState = 5;
                            }
                            hintTimer = 100;

                            // coinsSpent adds up across purchases; once it reaches 100000,
                            // achievement 10 is awarded if not already held.
                            GameState.coins -= slotCost;
                            GameState.coinsSpent += slotCost;
                            if (GameState.coinsSpent >= 100000 && GameState.achievements[10] <= 0) {
                                TotoSurfaceView.reachSuccessSave(10);
                            }

                            // Applies the bought item through the pair set by setActionFor.
                            setActionFor(slotIcon);
                            if (actionType == 0) {
                                GameState.useItem(actionArg);
                            } else if (actionType == 1) {
                                GameState.useSkill(actionArg);
                                if (actionArg == 6) {
                                    menuPanel.start((byte) 4, (byte) 2);
                                }
                            } else if (actionType == 2) {
                                if (actionArg == 30) {
                                    // With bulletSlotCount already 6 or no item30Stock, both
                                    // counters stay unchanged.
                                    if (GameState.bulletSlotCount < 6 && GameState.item30Stock > 0) {
                                        GameState.item30Stock -= 1;
                                        GameState.bulletSlotCount += 1;
                                    }
                                } else if (actionArg == 31) {
                                    GameState.comboItemCount = 3;
                                } else if (actionArg == 32) {
                                    GameState.flashItemCount = 3;
                                } else if (actionArg == 35) {
                                    GameState.item35Count += 1;
                                }
                            }
                            SoundManager.playSound(18);
                            // Removes the first slot holding an item of the bought type, then
                            // saves GameState.
                            int i = 0;
                            int len = slots.length;
                            while (i < len) {
                                if (slots[i].hasItem() && slots[i].getItemType() == slotType) {
                                    slots[i].remove();
                                    break;
                                }
                                i++;
                            }
                            GameState.save();
                        }
                        if (HitRects.containsScaled(hintCloseArea, event.getX(), event.getY())) {
                            showHint = false;
                        }
                    }
                    // The first slot whose onTouch accepts the event becomes selected and pressed.
                    // If it holds an item, its price is compared with coins to choose tag state 0
                    // or 1; a positive vipLevel first takes 70 percent, truncated, so 15 becomes
                    // 10. The drag offsets keep the slot at the same spot relative to the finger.
                    int i = 0;
                    int len = slots.length;
                    while (i < len) {
                        if (slots[i].onTouch(event)) {
                            if (slots[i].hasItem()) {
                                slotType = slots[i].getItemType();
                                slotIcon = iconFor(slotType);
                                slotCost = slots[i].getPrice();
                                if (GameState.vipLevel > 0) {
                                    slotCost = (int) (((float) slotCost) * 0.7f);
                                }
                                if (GameState.coins >= slotCost) {
                                    hintState = 0;
                                } else {
                                    hintState = 1;
                                }
                                showHint = true;
                            }
                            selectedSlot = i;
                            pressedSlot = i;
                            dragOffsetX = slots[i].getX() - event.getX();
                            dragOffsetY = slots[i].getY() - event.getY();
                            dragState = 1;
                            break;
                        }
                        i++;
                    }
                } else if (panelOpen && !inventoryOpen) {
                    // Only once the panel has fully slid in: a touched entry of the current tab
                    // becomes equippedItem, and the tab areas switch tab.
                    if (panelShown) {
                        int i = 0;
                        if (tab == 0) {
                            i = 0;
                            int len = collectionCount;
                            while (i < len) {
                                if (((PanelItem) items.get(i)).onTouch(event)) {
                                    equippedItem = ((PanelItem) items.get(i)).getId();
                                    break;
                                }
                                i++;
                            }
                        } else if (tab == 1) {
                            i = 0;
                            int len = rewardCount;
                            while (i < len) {
                                if (((PanelItem) items.get(collectionCount + i)).onTouch(event)) {
                                    equippedItem = ((PanelItem) items.get(i + collectionCount)).getId();
                                    break;
                                }
                                i++;
                            }
                        } else if (tab == 2) {
                            i = 0;
                            int len = totalItems;
                            while (i < len) {
                                if (((PanelItem) items.get((collectionCount + i) + rewardCount)).onTouch(event)) {
                                    equippedItem = ((PanelItem) items.get((i + collectionCount) + rewardCount)).getId();
                                    break;
                                }
                                i++;
                            }
                        }

                        if (HitRects.containsScaled(confirmArea, event.getX(), event.getY())) {
                            scrollButtonOffset = 2.0f; // 确认按钮
                        }
                        if (HitRects.containsScaled(tabAArea, event.getX(), event.getY())) {
                            tab = 0;
                        }
                        if (HitRects.containsScaled(tabBArea, event.getX(), event.getY())) {
                            tab = 1;
                        }
                        if (HitRects.containsScaled(tabCArea, event.getX(), event.getY())) {
                            tab = 2;
                        }
                    }
                } else if (inventoryOpen && !panelOpen && inventoryReady && !inventoryClosing) {
                    // Down in the settled locker: the close area and rightArea only set press
                    // looks, the arrows set scrollDirection for update, and a touch in the list
                    // starts a possible tap, with touchStartY as the drag origin.
                    if (HitRects.containsScaled(closeArea, event.getX(), event.getY())) {
                        if (closeDelay <= 0) {
                            scrollDirectionHold = 2;
                        }
                    } else if (HitRects.containsScaled(scrollUpArea, event.getX(), event.getY())) {
                        scrollDirection = 1.0f;
                        SoundManager.playSound(17);
                    } else if (HitRects.containsScaled(scrollDownArea, event.getX(), event.getY())) {
                        scrollDirection = -1.0f;
                        SoundManager.playSound(17);
                    } else if (HitRects.containsScaled(rightArea, event.getX(), event.getY())) {
                        pressedTab = 1;
                    }

                    if (HitRects.containsScaled(scrollArea, event.getX(), event.getY())) {
                        scrollDragging = true;
                        touchStartY = event.getY();
                        scrollAccum = 0.0f;
                    }

                }
            }
            if (event.getAction() == 2) {
                if (!panelOpen && !inventoryOpen) {
                    // A shop drag follows the finger only while the finger and the slot stay at or
                    // above y 640, and the finger is not at x 400 or more below y 540.
                    if (pressedSlot >= 0 && event.getY() <= 640.0f && slots[pressedSlot].getY() + 6.0f <= 640.0f) {
                        if (event.getY() < 540.0f || (event.getY() >= 540.0f && event.getX() < 400.0f)) {
                            if (dragState == 1) {
                                dragState = 2;
                                SoundManager.playSound(14);
                            }
                            slots[pressedSlot].moveTo(event.getX() + dragOffsetX, event.getY() + dragOffsetY);
                        }
                    }

                } else if (inventoryOpen && !panelOpen && inventoryReady && !inventoryClosing) {
                    // Scrolls by the finger's movement since the last event and clamps to
                    // -scrollLimit() to 0. It then moves slotRects to match, so taps hit the cards
                    // as drawn.
                    if (HitRects.containsScaled(scrollArea, event.getX(), event.getY())) {
                        float savedOffset = scrollOffset;
                        scrollOffset += (event.getY() - touchStartY); // 列表滑动
                        touchStartY = event.getY();
                        int limit = scrollLimit();
                        if (scrollOffset >= 0.0f) {
                            scrollOffset = 0.0f;
                        } else if (scrollOffset <= (float) (-limit)) {
                            scrollOffset = (float) (-limit);
                        }

                        // 滑动超过 4 像素后不再当作点击
                        scrollAccum += scrollOffset - savedOffset;
                        if (Math.abs(scrollAccum) > 4.0f) {
                            scrollDragging = false;
                        }

                        int i = 0;
                        int size = slotRects.length;
                        while (i < size) {
                            slotRects[i].offsetTo(12.0f, (float) listTop + 113.0f + (float) (150 * i) + scrollOffset);
                            i++;
                        }
                    }
                }
            }
            // Up clears every press look and the arrow scroll, and drops the pressed slot when its
            // getState() is 2.
            if (event.getAction() == 1) {
                startButtonScale = 0.0f;
                tabButtonScale = 0.0f;
                scrollButtonOffset = 0.0f;
                closeButtonScale = 0.0f;
                scrollDirectionHold = 0;
                scrollDirection = 0.0f;

                touchStartY = -1.0f;
                pressedTab = 0;

                if (pressedSlot >= 0 && slots[pressedSlot].getState() == 2) {
                    slots[pressedSlot].drop();
                }

                dragState = 0;
                pressedSlot = -1;
                // Outside the settled locker, the start area begins leaving. backArea opens the
                // panel and leftArea the locker one update later, and neither is scheduled while
                // the other is pending.
                if (!inventoryOpen || panelOpen) {
                    if (HitRects.containsScaled(startArea, event.getX(), event.getY())) {
                        requestLoading(); // 开始按钮
                    } else if (HitRects.containsScaled(backArea, event.getX(), event.getY())) {
                        if (!panelOpen && !inventoryOpen) {
                            if (startDelay <= 0 && closeDelayTimer <= 0) {
                                startDelay = 1;
                            }
                        }
                    } else if (HitRects.containsScaled(leftArea, event.getX(), event.getY())) {
                        if (!panelOpen && !inventoryOpen) {
                            if (startDelay <= 0 && closeDelayTimer <= 0) {
                                closeDelayTimer = 1;
                            }
                        }
                    }
                    // Confirm starts the panel slide out.
                    if (panelOpen && panelShown && !panelClosing && HitRects.containsScaled(confirmArea, event.getX(), event.getY())) {
                        panelClosing = true; // 确认按钮
                        panelShown = false;
                    }

                } else if (inventoryReady && !inventoryClosing) {
                    if (HitRects.containsScaled(closeArea, event.getX(), event.getY())) {
                        if (closeDelay <= 0) {
                            closeDelay = 1;
                        }
                    } else if (HitRects.containsScaled(rightArea, event.getX(), event.getY())) {
                        // Modes 2 and 3 start a payment. Clothing passes selectedIndex, and a pack
                        // passes its pack index plus 13, so with packs 0 and 2 unbought, entry 14
                        // shows pack 2 and passes 15. Input stays locked until selectItem or
                        // completeUnlock releases it.
                        if (inventoryMode == 2 || inventoryMode == 3) {
                            int itemData = selectedIndex;
                            if (selectedIndex >= 13) {
                                itemData = ((int) unlockedSlots.get(selectedIndex - 13)) + 13;
                            }
                            inputLocked = true;
                            PayManager.getInstance().startPay(itemData);

                        } else {
                            // Mode 1 with a clothing entry equips it, saves, and switches to mode
                            // 0.
                            if (inventoryMode == 1 && selectedIndex < 13) {
                                GameState.variant = (byte) selectedIndex;
                                GameState.save();
                                inventoryMode = 0;
                            }
                        }
                    } else {
                        // A tap that scrolled no more than 4 pixels selects the card under it.
                        // Clothing not yet purchased gets mode 2, other clothing gets 1 or 0
                        // depending on whether it is GameState.variant, and any pack gets 3.
                        if (scrollDragging) {
                            if (HitRects.containsScaled(scrollArea, event.getX(), event.getY())) {
                                int i = 0;
                                int n = slotRects.length;
                                while (i < n) {
                                    if (HitRects.containsScaled(slotRects[i], event.getX(), event.getY())) {
                                        selectedIndex = i;
                                        if (selectedIndex < 13) {
                                            if (SaveSlots.purchased[selectedIndex] == 0) {
                                                inventoryMode = 2;
                                            } else {
                                                if (GameState.variant != selectedIndex) {
                                                    inventoryMode = 1;
                                                } else {
                                                    inventoryMode = 0;
                                                }
                                            }
                                        } else {
                                            inventoryMode = 3;
                                        }
                                        return false;
                                    }
                                    i++;
                                }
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
     * Returns the shop to idle: a hidden idle hint chosen by vipLevel, loadCountdown -1, no
     * pending delays, no equipped item and frame 0. With tick at 0, the idle hint shows again
     * after 20 updates.
     */
    public void reset() {
        if (GameState.vipLevel == 0) {
            hintState = 2;
        } else {
            hintState = 4;
        }
        this.tick = 0;
        this.showHint = false;
        this.hintTimer = 0;
        this.loadCountdown = -1;
        this.startDelay = 0;
        this.scrollButtonOffset = 0.0f;
        this.panelClosing = false;
        this.equippedItem = -1;
        this.closeDelay = 0;
        this.animFrame = 0;
    }

    /**
     * Advances one tick in order: pending unlock, leave countdown, slots, blink and frame timers,
     * one-tick delays, then whichever overlay is open. When the leave countdown ends, it shows the
     * reward notice, sets screen state 12, starts the title transition, plays a sound and reloads.
     * It then returns before anything else runs.
     */
    public void update() {
        int i;
        float f;
        if (pendingTimer > 0) {
            pendingTimer -= 1;
            if (pendingTimer == 0) {
                completeUnlock();
            }
        }
        if (loadCountdown > 0) {
            loadCountdown -= 1;
            if (loadCountdown == 0) {
                showReward();
                view.setScreenState(12);
                view.titleScene.startTransition(13, 20);
                SoundManager.playSound(10);
                view.reLoad();
                return;
            }
        }
        i = 0;
        int length = slots.length;
        while (i < length) {
            slots[i].update();
            i++;
        }
        tick += 1;
        // blinkOn is on for ticks 5 to 8 of every 20, and blinkAlt for 3 to 5 of every 14.
        // animFrame advances every third tick, so its 3 frames cycle every 9 ticks.
        if (tick % 20 == 5) {
            blinkOn = true;
        } else if (tick % 20 == 9) {
            blinkOn = false;
        }
        if (tick % 14 == 3) {
            blinkAlt = true;
        } else if (tick % 14 == 6) {
            blinkAlt = false;
        }
        if (tick % 3 == 0) {
            animFrame += 1;
            if (animFrame >= 3) {
                animFrame = 0;
            }
        }
        // closeDelay starts the locker slide out one tick after it is set.
        if (closeDelay > 0) {
            closeDelay -= 1;
            if (closeDelay == 0) {
                inventoryClosing = true;
                inventoryReady = false;
            }
        }
        if (closeDelayTimer > 0) {
            closeDelayTimer -= 1;
            if (closeDelayTimer == 0) {
                openInventory();
            }
        }
        if (startDelay > 0) {
            startDelay -= 1;
            if (startDelay == 0) {
                openPanel();
            }
        }
        if (inventoryOpen) {
            // A held arrow scrolls 40 pixels per tick within the same limits as dragging, and
            // moves slotRects with it.
            if (scrollDirection != 0.0f) {
                scrollOffset += scrollStep * scrollDirection;
                int limit = scrollLimit();
                if (scrollOffset >= 0.0f) {
                    scrollOffset = 0.0f;
                } else if (scrollOffset <= (float) (-limit)) {
                    scrollOffset = (float) (-limit);
                }
                int size = slotRects.length;
                i = 0;
                while (i < size) {
                    slotRects[i].offsetTo(12.0f, (float) listTop + 113.0f + (float) (150 * i) + scrollOffset);
                    i++;
                }
            }
            if (!inventoryReady) {
                panelSlideX += 40;
                if (panelSlideX >= 0) {
                    panelSlideX = 0;
                    inventoryReady = true;
                }
            }
            // From 0 the slide out takes 12 ticks to reach -480, and one more tick calls
            // releaseResources, which clears inventoryOpen.
            if (inventoryClosing) {
                if (panelSlideX <= -480) {
                    panelSlideX = -480;
                    releaseResources();
                } else {
                    panelSlideX -= 40;
                }
            }
        } else if (panelOpen) {
            // Entries move by the actual change in panelX, including the clamped last step, so
            // they stay aligned with the panel; each of the 10 steps from -400 moves them 40
            // pixels.
            if (!panelShown) {
                f = panelX;
                panelX += 40.0f;
                if (panelX >= 0.0f) {
                    panelX = 0.0f;
                    panelShown = true;
                }
                f = panelX - f;
                i = 0;
                int itemsLength = items.size();
                while (i < itemsLength) {
                    ((PanelItem) items.get(i)).translate(f, 0.0f);
                    i++;
                }
            }
            // At -400 all three panel flags are cleared; the entries stay in items until the next
            // openPanel rebuilds them.
            if (panelClosing) {
                f = panelX;
                panelX -= 40.0f;
                if (panelX <= -400.0f) {
                    panelX = -400.0f;
                    panelShown = false;
                    panelClosing = false;
                    panelOpen = false;
                }
                f = panelX - f;
                i = 0;
                int itemsLength = items.size();
                while (i < itemsLength) {
                    ((PanelItem) items.get(i)).translate(f, 0.0f);
                    i++;
                }
            }
        } else if (tick == 20) {
            // With neither overlay open, tick 20 shows the idle hint for 145 ticks.
            showHint = true;
            hintTimer = 145;
        }
        if (hintTimer > 0) {
            hintTimer -= 1;
        }

        menuPanel.updateHitRect();
    }

    /**
     * Opens the locker. It frees the item icons and loads the locker images in their place,
     * reloads SaveSlots, selects entry 0 with mode 0 or 1 depending on the current variant, and
     * starts the slide in from -480. It then builds the button frames, the list of unbought packs,
     * one tap rectangle per entry and the two paints; releaseResources reverses this.
     */
    public void openInventory() {
        Assets.recycleItemIcons();
        System.gc();
        SaveSlots.load();
        // Clothing 0 always counts as purchased, so entry 0 never offers a payment.
        SaveSlots.purchased[0] = 1;
        Assets.loadLockerRoom();
        AssetBitmaps.closeStream();
        selectedIndex = 0;

        if (GameState.variant == selectedIndex) {
            inventoryMode = 0;
        } else {
            inventoryMode = 1; 
        }
        
        scrollOffset = 0.0f;
        inventoryOpen = true;
        inventoryClosing = false;
        inventoryReady = false;
        panelSlideX = -480;
        scrollDirectionHold = 0;

        // 按钮的两帧
        tabRects = new Rect[2];
        int i = 0;
        while (i < 2) {
            // Two 199 x 58 frames stacked in the button image, chosen by pressedTab.
            tabRects[i] = new Rect(0, i * 58, 199, (i + 1) * 58);
            i++;
        }
        tabRect = new Rect(tabRects[0]);
        tabRect.offsetTo(191, 523);

        unlockedSlots = new ArrayList<>(3);

        i = 0;

        // Packs are entries 13 to 15 of SaveSlots.purchased; only unbought ones are listed, as 0,
        // 1 or 2.
        while (i < 3) {
            if (SaveSlots.purchased[i + 13] == 0) {
                unlockedSlots.add(Integer.valueOf(i));
            }
            i += 1;
        }

        slotRects = new RectF[unlockedSlots.size() + 13];

        i = 0;
        int n = slotRects.length;

        while (i < n) {
            // Entry i covers x 12 to 127 and y 131 + 150i to 248 + 150i before scrolling.
            slotRects[i] = new RectF(12.0f, ((float) listTop + 113.0f) + ((float) (150 * i)) + scrollOffset, 127.0f,
                    ((((float) listTop) + 113.0f) + ((float) (150 * i)) + scrollOffset) + 117.0f);
            i++;
        }
        pendingTimer = 0;
        touchStartY = -1.0f;
        // Freezes the pack count that scrollLimit uses for this visit.
        unlockedCountInit = unlockedSlots.size();
        inputLocked = false;
        pressedTab = 0;
        dimPaint = new Paint();
        // dimPaint is black at alpha 100 of 255; outlinePaint draws a white, 1-pixel, anti-aliased
        // outline.
        dimPaint.setARGB(100, 0, 0, 0);
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(1.0f);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(-1);
    }

    /**
     * Shows the reward notice, state 6, centered for 100 ticks; update calls this just before
     * leaving the shop.
     */
    public void showReward() {
        hintState = 6;
        showHint = true;
        hintTimer = 100;
    }

    /**
     * Applies the stored selection once pendingTimer runs out, always releasing input first. A
     * pack, 13 to 15, is marked bought, grants and marks bought its fixed set of clothing, saves,
     * checks the five-item achievement and leaves unlockedSlots. Clothing 0 to 12 is marked bought
     * and owned, switches to mode 1 and saves. A negative value changes nothing else.
     */
    public void completeUnlock() {
        inputLocked = false;
        if (pendingItem >= 0) {
            if (pendingItem >= 13) {
                // Steps selectedIndex back one entry, as the pack list is about to lose one.
                selectedIndex -= 1;
                SaveSlots.purchased[pendingItem] = 1;
                // Pack 13 grants clothing 2, 4 and 5, pack 14 grants 6, 7 and 10, and pack 15
                // grants 1, 3, 8, 9, 11 and 12.
                if (pendingItem == 13) {
                    SaveSlots.owned[2] = 1;
                    SaveSlots.owned[4] = 1;
                    SaveSlots.owned[5] = 1;
                    SaveSlots.purchased[2] = 1;
                    SaveSlots.purchased[4] = 1;
                    SaveSlots.purchased[5] = 1;
                    SaveSlots.save();
                    checkFiveItemsAchievement();
                } else if (pendingItem == 14) {
                    SaveSlots.owned[6] = 1;
                    SaveSlots.owned[7] = 1;
                    SaveSlots.owned[10] = 1;
                    SaveSlots.purchased[6] = 1;
                    SaveSlots.purchased[7] = 1;
                    SaveSlots.purchased[10] = 1;
                    SaveSlots.save();
                    checkFiveItemsAchievement();
                } else if (pendingItem == 15) {
                    SaveSlots.owned[1] = 1;
                    SaveSlots.owned[3] = 1;
                    SaveSlots.owned[8] = 1;
                    SaveSlots.owned[9] = 1;
                    SaveSlots.owned[11] = 1;
                    SaveSlots.owned[12] = 1;
                    SaveSlots.purchased[1] = 1;
                    SaveSlots.purchased[3] = 1;
                    SaveSlots.purchased[8] = 1;
                    SaveSlots.purchased[9] = 1;
                    SaveSlots.purchased[11] = 1;
                    SaveSlots.purchased[12] = 1;
                    SaveSlots.save();
                    checkFiveItemsAchievement();
                }

                // Removes the matching pack index if it is still listed.
                int unlockIdx = pendingItem - 13;
                int size = unlockedSlots.size();
                int i = 0;

                while (i < size) {
                    if (((int) unlockedSlots.get(i)) == unlockIdx) {
                        unlockedSlots.remove(i);
                        break;
                    }
                    i++;
                }
            } else {
                SaveSlots.purchased[pendingItem] = 1;
                SaveSlots.owned[pendingItem] = 1;
                inventoryMode = 1;
                SaveSlots.save();
                checkFiveItemsAchievement();
            }
        }
    }

    /**
     * Recycles the shop, depot and new item images.
     */
    public void releaseAssets() {
        Assets.recycleShop();
        Assets.recycleDepot();
        Assets.recycleNewItems();
    }
}
