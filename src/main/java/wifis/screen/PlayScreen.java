/*
 * Draws and runs a level-selection menu over a map, switching among five modes held in screenMode:
 * 0 the map, 1 the five levels of one stage, 2 the record panels for levels 58 and 59, 3 a
 * two-page grid of levels 30 to 47, and 4 a grid of bonus levels 48 to 57. The host calls draw and
 * update each frame and passes events to onKey and onTouch. A tap on a playable entry writes
 * GameState.level and arms one of four countdowns. update counts that countdown down, then
 * releases level assets, saves where needed and hands control to the title scene. Progress fields
 * in GameState decide which stages, cells and panels are locked or drawn.
 */
package wifis.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;

import wifis.graphics.AssetBitmaps;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.HitRects;
import wifis.graphics.NumberRenderer;
import wifis.graphics.SoundManager;
import wifis.totofull.TotoSurfaceView;

public class PlayScreen {
   /**
    * Either 1 or 2, shown as the current page in mode 3; update sets it when a slide ends.
    */
   private int pageNumber;
   /**
    * Horizontal offset passed to drawScrolling; reset sets it to 0.
    */
   private float scrollOffset;
   /**
    * Pixels added to scrollPos per update: 0 when resting, +40 or -40 while sliding.
    */
   private int scrollSpeed;
   /**
    * Each countdown is -1 when idle; a begin method sets it to 2 and update fires its screen
    * switch when it reaches 0.
    */
   private int startTimer;
   private int resultTimer;
   private int retryTimer;
   private int reloadTimer;
   private int selectedStage;
   /**
    * Pixel drops applied to pressed buttons: A for the home button, B for the ok button, 2 while
    * held and 0 after release.
    */
   private int pressOffsetB;
   private int pressOffsetA;
   /**
    * 1 while the back button of modes 2 to 4 is held; the two fields below do the same for the two
    * play buttons in mode 2.
    */
   private int menuPressOffset;
   private int upgradePressOffsetA;
   private int upgradePressOffsetC;
   /**
    * 0 or 1, indexes cupLevels to make the progress marker blink.
    */
   private int blinkFrame;
   private int frameCount;
   /**
    * 0 when page 1 is resting, 1 when page 2 is resting, -1 while sliding; onTouch also uses it to
    * pick the page's first level (slideState * 9).
    */
   private int slideState;
   /**
    * 0 for page 1 and -400 for page 2; added to the x of every grid cell drawn in mode 3.
    */
   private int scrollPos;
   /**
    * Ten (x, y) pairs: a three-by-three grid plus a tenth cell at (206, 499), used both to draw
    * cells and to hit-test them in modes 3 and 4.
    */
   private int[] gridPositions = new int[]{93, 187, 206, 187, 319, 187, 93, 291, 206, 291, 319, 291, 93, 395, 206, 395, 319, 395, 206, 499};
   /**
    * A single 78 by 97 rectangle that onTouch moves with offsetTo onto each grid position to
    * hit-test cells, so no per-cell rectangles are kept.
    */
   private RectF cellRect = new RectF(0.0F, 0.0F, 78.0F, 97.0F);
   private RectF backRect = new RectF(0.0F, 500.0F, 100.0F, 580.0F);
   /**
    * Five (x, y) pairs where drawStarCell draws each level name, read at idx << 1 and (idx << 1) +
    * 1.
    */
   private float[] badgeCoords = new float[]{98.0F, 321.0F, 172.0F, 399.0F, 275.0F, 362.0F, 276.0F, 268.0F, 175.0F, 231.0F};
   /**
    * Five 32 by 43 rectangles, the size of one star slice, holding the stars of each of a stage's
    * five levels.
    */
   private RectF[] badgeRects = new RectF[]{new RectF(112.0F, 279.0F, 144.0F, 322.0F), new RectF(192.0F, 356.0F, 224.0F, 399.0F), new RectF(279.0F, 323.0F, 311.0F, 366.0F), new RectF(279.0F, 236.0F, 311.0F, 279.0F), new RectF(211.0F, 190.0F, 243.0F, 233.0F)};
   public RectF homeRect;
   public RectF okRect;
   /**
    * These two rectangles draw only the top-left 114 by 100 area of hudBitmaps[10] into panel C,
    * while panel A draws that bitmap whole.
    */
   private Rect srcRect;
   private Rect dstRect;
   /**
    * Play buttons of the 58 and 59 panels, used both as drawing positions and as touch areas.
    */
   private RectF upgradeARect;
   private RectF upgradeCRect;
   private final int maxScroll;
   /**
    * Touch areas of the page arrows in mode 3; the arrow images are drawn at fixed positions in
    * draw.
    */
   private RectF leftArrowRect;
   private RectF rightArrowRect;
   /**
    * Five (x, y) pairs where drawStarCell puts the locked icon of each level in mode 1.
    */
   private int[] stageLabelCoords;
   /**
    * Six (x, y) pairs, one per stage, for the blinking map marker, chosen at clearedLevels / 5 *
    * 2.
    */
   private int[] lockIconCoords;
   /**
    * Five (x, y) pairs for the blinking marker on the next level inside the open stage in mode 1.
    */
   private int[] selectedCoords;
   private TotoSurfaceView view;
   /**
    * Current mode, 0 to 4; onKey, onTouch and every firing countdown return it to 0.
    */
   private int screenMode;
   /**
    * Translucent green drawn over the map in mode 1.
    */
   private Paint overlayPaint;
   /**
    * Three 32-pixel-wide slices of cupPoint; callers draw slice 3 - stars, so 3 stars uses slice 0
    * and 1 star uses slice 2.
    */
   private Rect[] starRects;
   private RectF starDst;

   public PlayScreen(TotoSurfaceView view) {
      this.homeRect = new RectF(29.0F, 574.0F, 112.0F, 631.0F);
      this.okRect = new RectF(335.0F, 572.0F, 444.0F, 635.0F);
      this.srcRect = new Rect(0, 0, 114, 100);
      this.dstRect = new Rect(152, 467, 266, 567);
      this.upgradeARect = new RectF(318.0F, 223.0F, 396.0F, 320.0F);
      this.upgradeCRect = new RectF(318.0F, 456.0F, 396.0F, 553.0F);
      this.maxScroll = 400;
      this.leftArrowRect = new RectF(120.0F, 500.0F, 228.0F, 590.0F);
      this.rightArrowRect = new RectF(260.0F, 500.0F, 380.0F, 590.0F);
      this.stageLabelCoords = new int[]{104, 303, 172, 378, 283, 346, 284, 248, 191, 211};
      this.lockIconCoords = new int[]{328, 408, 131, 317, 101, 213, 214, 161, 339, 93, 231, 21};
      this.selectedCoords = new int[]{123, 291, 195, 364, 288, 332, 297, 243, 208, 202};
      this.view = view;
      // Menu pictures are loaded before the asset stream is closed; stop frees them again.
      Assets.loadLevelMenu();
      Assets.loadLevelNumbersExtra();
      AssetBitmaps.closeStream();
      this.screenMode = 0;
      this.overlayPaint = new Paint();
      this.overlayPaint.setColor(Color.rgb(99, 165, 49));
      // Alpha 120 of 255 leaves the map visible under the mode-1 overlay.
      this.overlayPaint.setAlpha(120);
      this.starRects = new Rect[3];

      // Slice i spans x from 32i to 32(i + 1), e.g. slice 2 covers 64 to 96.
      for(int i = 0; i < 3; ++i) {
         this.starRects[i] = new Rect(i * 32, 0, (i + 1) * 32, 43);
      }

      // Starts as a copy of slice 0, so it is 32 by 43; offsetTo later moves it without changing
      // that size.
      this.starDst = new RectF(this.starRects[0]);
      // Puts every countdown at -1 and the grid on page 1 before the first frame.
      this.reset();
   }

   /**
    * The argument is a count of seconds (drawTimeDisplay's callers pass bestTimes / 1000), and the
    * cast applies before the division, e.g. 3725 gives 1; zero or negative gives 0.
    */
   private int hoursPart(long millis) {
      return millis <= 0L ? 0 : (int)millis / 3600;
   }

   /**
    * A slide starts only from a resting page: direction 0 from page 2 (scrollPos -400) moves at
    * +40, direction 1 from page 1 moves at -40; any other tap does nothing. slideState -1 hides
    * the arrow and blocks cell taps until update ends the slide ten frames later (400 / 40).
    */
   private void startSlide(int direction) {
      if(direction == 0 && this.scrollPos == -400) {
         this.slideState = -1;
         this.scrollSpeed = 40;
      } else if(direction == 1 && this.scrollPos == 0) {
         this.slideState = -1;
         this.scrollSpeed = -40;
      }

   }

   /**
    * Draws one mode-3 cell for idx 0 to 17; a cell past GameState.maxLevel gets hudBitmaps[1]
    * instead of stars and number. Stars must be 0 to 3 since the slice index is 3 - stars, and the
    * number is idx + 1, so idx 0 reads 1.
    */
   private void drawLevelCell(Canvas canvas, Paint paint, float x, float y, int idx) {
      canvas.drawBitmap(Assets.hudBitmaps[6], x, y, paint);
      if(idx > GameState.maxLevel) {
         canvas.drawBitmap(Assets.hudBitmaps[1], 15.0F + x, 26.0F + y, paint);
      } else {
         // Entries 30 to 47 of levelStars hold the level-grid stars: level idx is stored at idx +
         // 30.
         byte stars = GameState.levelStars[idx + 30];
         if(stars > 0) {
            // Moves the shared star rectangle onto this cell, keeping its 32 by 43 size.
            this.starDst.offsetTo(23.0F + x, 19.0F + y);
            canvas.drawBitmap(Assets.cupPoint, this.starRects[3 - stars], this.starDst, paint);
         }

         NumberRenderer.drawSmallNumber(idx + 1, canvas, paint, 32.0F + x, 65.0F + y);
      }

   }

   /**
    * Draws level level + idx of a stage; it is locked while clearedLevels < level + idx, e.g.
    * stage 2 (level 10) with idx 3 stays locked until clearedLevels reaches 13. x and y shift only
    * the locked icon; stars and names use fixed positions.
    */
   private void drawStarCell(Canvas canvas, Paint paint, float x, float y, int level, int idx) {
      if(GameState.clearedLevels < level + idx) {
         canvas.drawBitmap(Assets.hudBitmaps[1], x + (float)this.stageLabelCoords[idx * 2], y + (float)this.stageLabelCoords[idx * 2 + 1], paint);
      } else {
         byte stars = GameState.levelStars[level + idx];
         if(stars > 0) {
            canvas.drawBitmap(Assets.cupPoint, this.starRects[3 - stars], this.badgeRects[idx], paint);
         }

         canvas.drawBitmap(Assets.levelNames[level + idx], this.badgeCoords[idx << 1], this.badgeCoords[(idx << 1) + 1], paint);
      }

   }

   /**
    * Minutes within the hour from a count of seconds: 3725 % 3600 = 125, then 125 / 60 = 2.
    */
   private int minutesPart(long millis) {
      return millis <= 0L?0:(int)(millis % 3600L) / 60;
   }

   /**
    * Same layout as drawLevelCell for the ten mode-4 cells, reading stars at idx + 48 and locking
    * cells past GameState.unlockedBonus.
    */
   private void drawBonusCell(Canvas canvas, Paint paint, float x, float y, int idx) {
      canvas.drawBitmap(Assets.hudBitmaps[6], x, y, paint);
      if(idx > GameState.unlockedBonus) {
         canvas.drawBitmap(Assets.hudBitmaps[1], 15.0F + x, 26.0F + y, paint);
      } else {
         byte stars = GameState.levelStars[idx + 30 + 18];
         if(stars > 0) {
            this.starDst.offsetTo(23.0F + x, 19.0F + y);
            canvas.drawBitmap(Assets.cupPoint, this.starRects[3 - stars], this.starDst, paint);
         }

         NumberRenderer.drawSmallNumber(idx + 1, canvas, paint, 32.0F + x, 65.0F + y);
      }

   }

   /**
    * Seconds within the minute: 3725 % 3600 = 125, then 125 % 60 = 5.
    */
   private int secondsPart(long millis) {
      return millis <= 0L?0:(int)(millis % 3600L) % 60;
   }

   /**
    * Counts GameState.level into one of five bins: 0 to 29 into tallyCounts[0], 30 to 47 into [1],
    * 48 to 57 into [2], 58 into [3], 59 into [4]; a negative level or one above 59 counts nowhere.
    * The start, retry and result countdowns call it; the reload countdown does not.
    */
   private void tallyResult() {
      if(GameState.level >= 0) {
         if(GameState.level < 30) {
            ++GameState.tallyCounts[0];
         } else if(GameState.level < 48) {
            ++GameState.tallyCounts[1];
         } else if(GameState.level < 58) {
            ++GameState.tallyCounts[2];
         } else if(GameState.level == 58) {
            ++GameState.tallyCounts[3];
         } else if(GameState.level == 59) {
            ++GameState.tallyCounts[4];
         }
      }

   }

   /**
    * Arms the countdown only when it is idle (negative), so repeated taps do not restart it, and
    * shows the loading view; the next three methods do the same for their own countdowns.
    */
   private void beginStart() {
      if(this.startTimer < 0) {
         this.startTimer = 2;
         this.view.showLoading();
      }

   }

   private void beginResult() {
      if(this.resultTimer < 0) {
         this.resultTimer = 2;
         this.view.showLoading();
      }

   }

   private void beginRetry() {
      if(this.retryTimer < 0) {
         this.retryTimer = 2;
         this.view.showLoading();
      }

   }

   private void beginReload() {
      if(this.reloadTimer < 0) {
         this.reloadTimer = 2;
         this.view.showLoading();
      }

   }

   /**
    * Returns to an idle state: all four countdowns at -1, buttons unpressed, blink restarted, grid
    * resting on page 1. screenMode and selectedStage are left as they are.
    */
   public void reset() {
      this.pressOffsetA = 0;
      this.pressOffsetB = 0;
      this.scrollOffset = 0.0F;
      this.reloadTimer = -1;
      this.resultTimer = -1;
      this.menuPressOffset = 0;
      this.blinkFrame = 0;
      this.frameCount = 0;
      this.startTimer = -1;
      this.retryTimer = -1;
      this.upgradePressOffsetA = 0;
      this.upgradePressOffsetC = 0;
      this.scrollSpeed = 0;
      this.scrollPos = 0;
      this.slideState = 0;
      this.pageNumber = 1;
   }

   /**
    * Draws the map through drawScrolling, then the layer of the current mode on top; modes 2 to 4
    * cover the map with hudBitmaps[17] and [7], while mode 1 dims it with the overlay.
    */
   public void draw(Canvas canvas, Paint paint) {
      this.drawScrolling(canvas, paint, this.scrollOffset, 0.0F);
      if(this.screenMode == 0) {
         canvas.drawBitmap(Assets.hudBitmaps[3], 0.0F + 126.0F, 0.0F + 718.0F, paint);
         // The marker sits on the stage that holds the next level, e.g. clearedLevels 12 gives 12
         // / 5 * 2 = 4, the pair (101, 213); from 30 cleared on no marker is drawn.
         if(GameState.clearedLevels < 30) {
            int icon1 = GameState.clearedLevels / 5 * 2;
            canvas.drawBitmap(Assets.cupLevels[this.blinkFrame], 0.0F + (float)this.lockIconCoords[icon1], 0.0F + (float)this.lockIconCoords[icon1 + 1], paint);
         }
      } else if(this.screenMode == 1) {
         canvas.drawRect(0.0F, 0.0F, 480.0F, 645.0F, this.overlayPaint);
         canvas.drawBitmap(Assets.hudBitmaps[0], 0.0F + 15.0F, 0.0F + 102.0F, paint);
         // First level of the selected stage, e.g. stage 3 covers levels 15 to 19.
         int base = this.selectedStage * 5;
         this.drawStarCell(canvas, paint, 0.0F, 0.0F, base, 0);
         this.drawStarCell(canvas, paint, 0.0F, 0.0F, base, 1);
         this.drawStarCell(canvas, paint, 0.0F, 0.0F, base, 2);
         this.drawStarCell(canvas, paint, 0.0F, 0.0F, base, 3);
         this.drawStarCell(canvas, paint, 0.0F, 0.0F, base, 4);
         canvas.drawBitmap(Assets.hudBitmaps[4], 0.0F + 115.0F, 0.0F + 720.0F, paint);
         // Marks the next level inside its own stage: clearedLevels 12 with stage 2 gives 12 % 5 *
         // 2 = 4, the pair (288, 332).
         if(GameState.clearedLevels < 30 && this.selectedStage == GameState.clearedLevels / 5) {
            int icon2 = GameState.clearedLevels % 5 * 2;
            canvas.drawBitmap(Assets.cupLevels[this.blinkFrame], 0.0F + (float)this.selectedCoords[icon2], 0.0F + (float)this.selectedCoords[icon2 + 1], paint);
         }
      } else if(this.screenMode == 2) {
         canvas.drawBitmap(Assets.hudBitmaps[4], 0.0F + 115.0F, 0.0F + 720.0F, paint);
         canvas.drawBitmap(Assets.hudBitmaps[17], 0.0F + 34.0F, 0.0F + 54.0F, paint);
         canvas.drawBitmap(Assets.hudBitmaps[7], 0.0F, 0.0F, paint);
         canvas.drawBitmap(Assets.hudBitmaps[11], 0.0F + 10.0F, 0.0F + 313.0F, paint);
         // Each panel shows hudBitmaps[8] or [9] while its level is locked, and its records and
         // play button once unlocked.
         if(GameState.unlockedA <= 0) {
            canvas.drawBitmap(Assets.hudBitmaps[8], 0.0F + 24.0F, 0.0F + 49.0F, paint);
         }

         if(GameState.unlockedC <= 0) {
            canvas.drawBitmap(Assets.hudBitmaps[9], 0.0F + 12.0F, 0.0F + 340.0F, paint);
         }

         if(GameState.unlockedA > 0) {
            canvas.drawBitmap(Assets.hudBitmaps[14], 0.0F + 169.0F, 0.0F + 149.0F, paint);
            canvas.drawBitmap(Assets.hudBitmaps[6], this.upgradeARect.left, this.upgradeARect.top, paint);
            canvas.drawBitmap(Assets.hudBitmaps[13], this.upgradeARect.left + 21.0F, this.upgradeARect.top + 30.0F, paint);
            // The play button image drops by upgradePressOffsetA pixels while it is held.
            canvas.drawBitmap(Assets.hudBitmaps[12], this.upgradeARect.left + 19.0F, this.upgradeARect.top + 30.0F - 1.0F + (float)this.upgradePressOffsetA, paint);
            canvas.drawBitmap(Assets.hudBitmaps[10], 0.0F + 152.0F, 0.0F + 203.0F, paint);
            NumberRenderer.drawWordNumber(GameState.levelScores[58], canvas, paint, 0.0F + 197.0F - 46.0F, 0.0F + 286.0F - 63.0F);
            // bestTimes is divided by 1000 to pass seconds; the x is 197 - 46 = 151, the same
            // column as the other records.
            this.drawTimeDisplay(canvas, paint, GameState.bestTimes[0] / 1000L, (int)(0.0F + 197.0F - 46.0F), 0.0F + 324.0F - 63.0F, Assets.awardNumA, Assets.awardNumB);
            NumberRenderer.drawWordNumber(GameState.bestKills, canvas, paint, 0.0F + 197.0F - 46.0F, 0.0F + 362.0F - 63.0F);
            NumberRenderer.drawWordNumber(GameState.bestCombos, canvas, paint, 0.0F + 197.0F - 46.0F, 0.0F + 399.0F - 63.0F);
         }

         if(GameState.unlockedC > 0) {
            canvas.drawBitmap(Assets.hudBitmaps[15], 0.0F + 132.0F, 0.0F + 411.0F, paint);
            canvas.drawBitmap(Assets.hudBitmaps[6], this.upgradeCRect.left, this.upgradeCRect.top, paint);
            canvas.drawBitmap(Assets.hudBitmaps[13], this.upgradeCRect.left + 21.0F, this.upgradeCRect.top + 30.0F, paint);
            canvas.drawBitmap(Assets.hudBitmaps[12], this.upgradeCRect.left + 19.0F, this.upgradeCRect.top + 30.0F - 1.0F + (float)this.upgradePressOffsetC, paint);
            canvas.drawBitmap(Assets.hudBitmaps[10], this.srcRect, this.dstRect, paint);
            // Panel C rows are the panel A rows moved down by 264 pixels.
            NumberRenderer.drawWordNumber(GameState.levelScores[59], canvas, paint, 0.0F + 197.0F - 46.0F, 0.0F + 286.0F + 264.0F - 63.0F);
            this.drawTimeDisplay(canvas, paint, GameState.bestTimes[1] / 1000L, (int)(0.0F + 197.0F - 46.0F), 0.0F + 324.0F + 264.0F - 63.0F, Assets.awardNumA, Assets.awardNumB);
            NumberRenderer.drawWordNumber(GameState.bestKillCount, canvas, paint, 0.0F + 197.0F - 46.0F, 0.0F + 362.0F + 264.0F - 63.0F);
         }

         canvas.drawBitmap(Assets.hudBitmaps[2], 0.0F + 27.0F, 0.0F + 523.0F + (float)this.menuPressOffset, paint);
      } else {
         if(this.screenMode == 3) {
            canvas.drawBitmap(Assets.hudBitmaps[4], 0.0F + 115.0F, 0.0F + 720.0F, paint);
            canvas.drawBitmap(Assets.hudBitmaps[17], 0.0F + 34.0F, 0.0F + 54.0F, paint);
            canvas.drawBitmap(Assets.hudBitmaps[5], 0.0F + 177.0F, 0.0F + 149.0F, paint);
            int cell1;
            for(cell1 = 0; cell1 < 9; ++cell1) {
               // Page 1 holds idx 0 to 8, shifted left by scrollPos as the page slides away.
               this.drawLevelCell(canvas, paint, 0.0F + (float)this.gridPositions[cell1 * 2] + (float)this.scrollPos, 0.0F + (float)this.gridPositions[cell1 * 2 + 1], cell1);
            }

            for(cell1 = 0; cell1 < 9; ++cell1) {
               // Page 2 (idx 9 to 17) is drawn 400 pixels further right, so at scrollPos -400 it
               // lands on the grid positions onTouch tests against.
               this.drawLevelCell(canvas, paint, 0.0F + (float)this.gridPositions[cell1 * 2] + 400.0F + (float)this.scrollPos, 0.0F + (float)this.gridPositions[cell1 * 2 + 1], cell1 + 9);
            }

            canvas.drawBitmap(Assets.hudBitmaps[19], 145.0F, 515.0F, paint);
            // An arrow is drawn only on a resting page: at x 300 on page 1, and on page 2 the same
            // image mirrored about x = 163; during a slide neither appears.
            if(this.slideState == 0) {
               canvas.drawBitmap(Assets.hudBitmaps[18], 300.0F, 515.0F, paint);
            } else if(this.slideState == 1) {
               GameState.matrix.setScale(-1.0F, 1.0F, 163.0F, 515.0F);
               canvas.setMatrix(GameState.matrix);
               canvas.drawBitmap(Assets.hudBitmaps[18], 145.0F, 515.0F, paint);
               // Clearing the matrix keeps the mirror from applying to the draws that follow.
               canvas.setMatrix(null);
            }

            // Page counter: the current page followed by the fixed total of 2.
            NumberRenderer.drawSmallNumber(this.pageNumber, canvas, paint, 204.0F, 527.0F);
            NumberRenderer.drawSmallNumber(2, canvas, paint, 264.0F, 527.0F);
            canvas.drawBitmap(Assets.hudBitmaps[7], 0.0F, 0.0F, paint);
            canvas.drawBitmap(Assets.hudBitmaps[2], 0.0F + 27.0F, 0.0F + 523.0F + (float)this.menuPressOffset, paint);
            return;
         }

         if(this.screenMode == 4) {
            canvas.drawBitmap(Assets.hudBitmaps[4], 0.0F + 115.0F, 0.0F + 720.0F, paint);
            canvas.drawBitmap(Assets.hudBitmaps[17], 0.0F + 34.0F, 0.0F + 54.0F, paint);
            canvas.drawBitmap(Assets.hudBitmaps[16], 0.0F + 177.0F, 0.0F + 149.0F, paint);

            for(int i = 0; i < 10; ++i) {
               this.drawBonusCell(canvas, paint, 0.0F + (float)this.gridPositions[i * 2], 0.0F + (float)this.gridPositions[i * 2 + 1], i);
            }

            canvas.drawBitmap(Assets.hudBitmaps[7], 0.0F, 0.0F, paint);
            canvas.drawBitmap(Assets.hudBitmaps[2], 0.0F + 27.0F, 0.0F + 523.0F + (float)this.menuPressOffset, paint);
            return;
         }
      }

   }

   /**
    * Draws the map at offset (ox, oy) with its two buttons, then pictures that depend on progress.
    * Pictures 3 to 7 stay while clearedLevels is at most 4, 9, 14, 19 and 24, the same limits past
    * which onTouch opens stages 1 to 5.
    */
   public void drawScrolling(Canvas canvas, Paint paint, float ox, float oy) {
      canvas.drawBitmap(Assets.levelMenu, ox, oy, paint);
      // Picture 8 moves with the ok button's press offset, picture 9 with the home button's.
      canvas.drawBitmap(Assets.decorBitmaps[8], ox + 346.0F, oy + 589.0F + (float)this.pressOffsetB, paint);
      canvas.drawBitmap(Assets.decorBitmaps[9], ox + 52.0F, oy + 591.0F + (float)this.pressOffsetA, paint);
      if(GameState.clearedLevels <= 4) {
         canvas.drawBitmap(Assets.decorBitmaps[3], ox + 84.0F, oy + 309.0F, paint);
      }

      if(GameState.clearedLevels <= 9) {
         canvas.drawBitmap(Assets.decorBitmaps[4], ox + 58.0F, oy + 203.0F, paint);
      }

      if(GameState.clearedLevels <= 14) {
         canvas.drawBitmap(Assets.decorBitmaps[5], ox + 167.0F, oy + 157.0F, paint);
      }

      if(GameState.clearedLevels <= 19) {
         canvas.drawBitmap(Assets.decorBitmaps[6], ox + 309.0F, oy + 81.0F, paint);
      }

      if(GameState.clearedLevels <= 24) {
         canvas.drawBitmap(Assets.decorBitmaps[7], ox + 195.0F, oy + 19.0F, paint);
      }

      // Pictures 1, 2 and 0 appear with the unlocks that open modes 2, 3 and 4 in onTouch.
      if(GameState.unlockedA > 0 || GameState.unlockedC > 0) {
         canvas.drawBitmap(Assets.decorBitmaps[1], ox + 267.0F, oy + 367.0F, paint);
      }

      if(GameState.unlockedB > 0) {
         canvas.drawBitmap(Assets.decorBitmaps[2], ox + 276.0F, oy + 122.0F, paint);
      }

      if(GameState.unlockedD > 0) {
         canvas.drawBitmap(Assets.decorBitmaps[0], ox + 186.0F, oy + 508.0F, paint);
      }

   }

   /**
    * Draws a count of seconds as hh:mm:ss from xPos, e.g. 3725 shows as 01:02:05. One digit is a
    * tenth of digitSheet's width; each field below 10 gets a leading 0, and hours of three or more
    * digits widen the first field. After minutes the cursor moves two digit widths, and after each
    * colon, drawn 3 pixels lower, one colon width.
    */
   public void drawTimeDisplay(Canvas canvas, Paint paint, long millis, int xPos, float yPos, Bitmap digitSheet, Bitmap colonSprite) {
      int hours = this.hoursPart(millis);
      int hourWidth = digitSheet.getWidth() / 10;
      int hourDigits = NumberRenderer.digitCount(hours);
      int cursorX;
      if(hourDigits > 1) {
         NumberRenderer.drawWordNumber(hours, canvas, paint, xPos, yPos);
         cursorX = hourDigits * hourWidth + xPos;
      } else {
         NumberRenderer.drawWordNumber(0, canvas, paint, xPos, yPos);
         NumberRenderer.drawWordNumber(hours, canvas, paint, xPos + hourWidth, yPos);
         cursorX = xPos + hourWidth * 2;
      }

      canvas.drawBitmap(colonSprite, (float)cursorX, 3.0F + yPos, paint);
      cursorX += colonSprite.getWidth();
      int minutes = this.minutesPart(millis);
      if(minutes > 9) {
         NumberRenderer.drawWordNumber(minutes, canvas, paint, cursorX, yPos);
      } else {
         NumberRenderer.drawWordNumber(0, canvas, paint, cursorX, yPos);
         NumberRenderer.drawWordNumber(minutes, canvas, paint, cursorX + hourWidth, yPos);
      }

      cursorX += hourWidth * 2;
      canvas.drawBitmap(colonSprite, (float)cursorX, 3.0F + yPos, paint);
      cursorX += colonSprite.getWidth();
      int seconds = this.secondsPart(millis);
      if(seconds > 9) {
         NumberRenderer.drawWordNumber(seconds, canvas, paint, cursorX, yPos);
      } else {
         NumberRenderer.drawWordNumber(0, canvas, paint, cursorX, yPos);
         NumberRenderer.drawWordNumber(seconds, canvas, paint, cursorX + hourWidth, yPos);
      }

   }

   /**
    * Key code 4 is KeyEvent.KEYCODE_BACK: on the map it starts the reload countdown, in any other
    * mode it returns to the map. It always returns false.
    */
   public boolean onKey(int keyCode, KeyEvent key) {
      if(key.getKeyCode() == 4) {
         if(this.screenMode == 0) {
            this.beginReload();
         } else {
            this.screenMode = 0;
         }
      }

      return false;
   }

   /**
    * ACTION_DOWN (0) only marks held buttons; ACTION_UP (1) acts on the release point. In modes 0
    * to 2 the region tests are separate ifs, so every region containing the point fires in order
    * and the last write to screenMode or GameState.level wins. It always returns false.
    */
   public boolean onTouch(MotionEvent touch) {
      int base;
      if(touch.getAction() == 0) {
         if(this.screenMode == 0) {
            if(HitRects.containsScaled(this.homeRect, touch.getX(), touch.getY())) {
               this.pressOffsetA = 2;
            }

            if(HitRects.containsScaled(this.okRect, touch.getX(), touch.getY())) {
               this.pressOffsetB = 2;
            }

            if(GameState.unlockedA > 0) {
               HitRects.containsScaled(HitRects.centerMid, touch.getX(), touch.getY());
            }

            if(GameState.unlockedB > 0) {
               HitRects.containsScaled(HitRects.smallTop, touch.getX(), touch.getY());
            }

            if(GameState.unlockedC > 0) {
               HitRects.containsScaled(HitRects.bottomMid, touch.getX(), touch.getY());
            }
         } else if(this.screenMode == 1) {
            base = this.selectedStage * 5;
            if(GameState.clearedLevels >= base) {
               HitRects.containsScaled(HitRects.leftMidSmall, touch.getX(), touch.getY());
            }

            if(GameState.clearedLevels >= base + 1 && !HitRects.containsScaled(HitRects.midLower, touch.getX(), touch.getY())) {
               HitRects.containsScaled(HitRects.midSmall, touch.getX(), touch.getY());
            }

            if(GameState.clearedLevels >= base + 2) {
               HitRects.containsScaled(HitRects.rightMid, touch.getX(), touch.getY());
            }

            if(GameState.clearedLevels >= base + 3) {
               HitRects.containsScaled(HitRects.rightUpper, touch.getX(), touch.getY());
            }

            if(GameState.clearedLevels >= base + 4 && !HitRects.containsScaled(HitRects.centerUpper, touch.getX(), touch.getY())) {
               HitRects.containsScaled(HitRects.centerSmall, touch.getX(), touch.getY());
            }
         } else if(this.screenMode == 2) {
            if(HitRects.containsScaled(this.backRect, touch.getX(), touch.getY())) {
               this.menuPressOffset = 1;
            }

            if(HitRects.containsScaled(this.upgradeARect, touch.getX(), touch.getY())) {
               this.upgradePressOffsetA = 1;
            }

            if(HitRects.containsScaled(this.upgradeCRect, touch.getX(), touch.getY())) {
               this.upgradePressOffsetC = 1;
            }
         } else if((this.screenMode == 3 || this.screenMode == 4) && HitRects.containsScaled(this.backRect, touch.getX(), touch.getY())) {
            this.menuPressOffset = 1;
         }
      }

      if(touch.getAction() == 1) {
         if(this.screenMode == 0) {
            // Press offsets clear on any release, inside the button or not.
            this.pressOffsetA = 0;
            this.pressOffsetB = 0;
            if(HitRects.containsScaled(HitRects.centerBox, touch.getX(), touch.getY())) {
               this.screenMode = 1;
               this.selectedStage = 0;
               SoundManager.playSound(17);
            }

            // Stage n (1 to 5) opens only once clearedLevels is above 5n - 1, e.g. stage 2 needs
            // more than 9.
            if(GameState.clearedLevels > 4 && HitRects.containsScaled(HitRects.leftBox, touch.getX(), touch.getY())) {
               this.screenMode = 1;
               this.selectedStage = 1;
               SoundManager.playSound(17);
            }

            if(GameState.clearedLevels > 9 && HitRects.containsScaled(HitRects.leftMidBox, touch.getX(), touch.getY())) {
               this.screenMode = 1;
               this.selectedStage = 2;
               SoundManager.playSound(17);
            }

            if(GameState.clearedLevels > 14 && HitRects.containsScaled(HitRects.midBox, touch.getX(), touch.getY())) {
               this.screenMode = 1;
               this.selectedStage = 3;
               SoundManager.playSound(17);
            }

            if(GameState.clearedLevels > 19 && HitRects.containsScaled(HitRects.topMidBox, touch.getX(), touch.getY())) {
               this.screenMode = 1;
               this.selectedStage = 4;
               SoundManager.playSound(17);
            }

            if(GameState.clearedLevels > 24 && HitRects.containsScaled(HitRects.topCenter, touch.getX(), touch.getY())) {
               this.screenMode = 1;
               this.selectedStage = 5;
               SoundManager.playSound(17);
            }

            if(HitRects.containsScaled(this.homeRect, touch.getX(), touch.getY())) {
               this.beginReload();
               SoundManager.playSound(17);
            }

            if(HitRects.containsScaled(this.okRect, touch.getX(), touch.getY())) {
               SoundManager.playSound(17);
               // The ok button plays the next uncleared level while fewer than 30 are cleared,
               // otherwise GameState.bestStage, which update records when a result countdown
               // fires.
               if(GameState.clearedLevels < 30) {
                  GameState.level = GameState.clearedLevels;
               } else {
                  GameState.level = GameState.bestStage;
               }

               this.beginResult();
            }

            if((GameState.unlockedA > 0 || GameState.unlockedC > 0) && HitRects.containsScaled(HitRects.centerMid, touch.getX(), touch.getY())) {
               this.screenMode = 2;
               SoundManager.playSound(17);
            }

            if(GameState.unlockedB > 0 && HitRects.containsScaled(HitRects.smallTop, touch.getX(), touch.getY())) {
               this.screenMode = 3;
               SoundManager.playSound(17);
            }

            if(GameState.unlockedD > 0 && HitRects.containsScaled(HitRects.bottomMid, touch.getX(), touch.getY())) {
               this.screenMode = 4;
               SoundManager.playSound(17);
            }
         } else if(this.screenMode == 1) {
            // The leftLower region returns to the map; the level tests below still run on the same
            // release.
            if(HitRects.containsScaled(HitRects.leftLower, touch.getX(), touch.getY())) {
               this.screenMode = 0;
               SoundManager.playSound(17);
            }

            base = this.selectedStage * 5;
            // Level base + k is playable once clearedLevels >= base + k; levels 1 and 4 of a stage
            // accept either of two regions.
            if(GameState.clearedLevels >= base && HitRects.containsScaled(HitRects.leftMidSmall, touch.getX(), touch.getY())) {
               GameState.level = base;
               this.beginResult();
            }

            if(GameState.clearedLevels >= base + 1 && (HitRects.containsScaled(HitRects.midLower, touch.getX(), touch.getY()) || HitRects.containsScaled(HitRects.midSmall, touch.getX(), touch.getY()))) {
               GameState.level = base + 1;
               this.beginResult();
            }

            if(GameState.clearedLevels >= base + 2 && HitRects.containsScaled(HitRects.rightMid, touch.getX(), touch.getY())) {
               GameState.level = base + 2;
               this.beginResult();
            }

            if(GameState.clearedLevels >= base + 3 && HitRects.containsScaled(HitRects.rightUpper, touch.getX(), touch.getY())) {
               GameState.level = base + 3;
               this.beginResult();
            }

            if(GameState.clearedLevels >= base + 4 && (HitRects.containsScaled(HitRects.centerUpper, touch.getX(), touch.getY()) || HitRects.containsScaled(HitRects.centerSmall, touch.getX(), touch.getY()))) {
               GameState.level = base + 4;
               this.beginResult();
            }
         } else if(this.screenMode == 2) {
            this.menuPressOffset = 0;
            this.upgradePressOffsetA = 0;
            this.upgradePressOffsetC = 0;
            if(HitRects.containsScaled(this.backRect, touch.getX(), touch.getY())) {
               this.screenMode = 0;
               SoundManager.playSound(17);
            }

            // Requiring resultTimer <= 0 keeps level and selectedItem unchanged while a result
            // countdown is already running.
            if(HitRects.containsScaled(this.upgradeARect, touch.getX(), touch.getY()) && GameState.unlockedA > 0 && this.resultTimer <= 0) {
               // An item is rolled before upgrade stage 58 starts. Stage 59 takes the retry path
               // instead, which loads the title scene with requestBackSwitch.
               GameState.selectedItem = GameState.randomInt(5);
               GameState.level = 58;
               this.beginResult();
            }

            if(HitRects.containsScaled(this.upgradeCRect, touch.getX(), touch.getY()) && GameState.unlockedC > 0 && this.resultTimer <= 0) {
               GameState.level = 59;
               this.beginRetry();
            }
         } else if(this.screenMode == 3) {
            this.menuPressOffset = 0;
            // Back wins over the arrows and the arrows over cells; cells are tested only while a
            // page is resting.
            if(HitRects.containsScaled(this.backRect, touch.getX(), touch.getY())) {
               this.screenMode = 0;
               SoundManager.playSound(17);
            } else if(HitRects.containsScaled(this.leftArrowRect, touch.getX(), touch.getY())) {
               this.startSlide(0);
               SoundManager.playSound(17);
            } else if(HitRects.containsScaled(this.rightArrowRect, touch.getX(), touch.getY())) {
               this.startSlide(1);
               SoundManager.playSound(17);
            } else if(this.slideState == 0 || this.slideState == 1) {
               for(base = 0; base < 10; ++base) {
                  // slideState is 0 or 1 here, so page 2 adds 9 to the grid index; the touch rects
                  // ignore scrollPos because a resting page always sits on the grid positions.
                  int level = this.slideState * 9 + base;
                  if(level <= GameState.maxLevel) {
                     this.cellRect.offsetTo((float)this.gridPositions[base * 2], (float)this.gridPositions[base * 2 + 1]);
                     if(HitRects.containsScaled(this.cellRect, touch.getX(), touch.getY())) {
                        // Grid level n becomes GameState.level n + 30, the same offset
                        // drawLevelCell reads stars from; returning stops at the first hit.
                        GameState.level = level + 30;
                        this.beginStart();
                        return false;
                     }
                  }
               }
            }
         } else if(this.screenMode == 4) {
            this.menuPressOffset = 0;
            if(HitRects.containsScaled(this.backRect, touch.getX(), touch.getY())) {
               this.screenMode = 0;
               SoundManager.playSound(17);
            }

            // Bonus cell n becomes GameState.level n + 48; cells beyond unlockedBonus are skipped,
            // and the first hit returns.
            for(base = 0; base < 10; ++base) {
               if(base <= GameState.unlockedBonus) {
                  this.cellRect.offsetTo((float)this.gridPositions[base * 2], (float)this.gridPositions[base * 2 + 1]);
                  if(HitRects.containsScaled(this.cellRect, touch.getX(), touch.getY())) {
                     GameState.level = base + 30 + 18;
                     this.beginResult();
                     return false;
                  }
               }
            }
         }
      }

      return false;
   }

   /**
    * Runs once a frame: advances the blink, moves an active slide and steps the countdowns. While
    * the start or retry countdown runs, the result and reload countdowns are not decremented.
    */
   public void update() {
      ++this.frameCount;
      // Ten-frame blink: counts 0 to 4 of every ten show frame 0, counts 5 to 9 frame 1.
      if(this.frameCount % 10 < 5) {
         this.blinkFrame = 0;
      } else {
         this.blinkFrame = 1;
      }

      if(this.scrollSpeed != 0) {
         this.scrollPos += this.scrollSpeed;
         // Ten steps of 40 reach an end; clamping sets the final position, slideState and
         // pageNumber, so arrows and cell taps work again.
         if(this.scrollPos >= 0) {
            this.scrollPos = 0;
            this.slideState = 0;
            this.scrollSpeed = 0;
            this.pageNumber = 1;
         } else if(this.scrollPos <= -400) {
            this.scrollPos = -400;
            this.slideState = 1;
            this.scrollSpeed = 0;
            this.pageNumber = 2;
         }
      }

      // loading countdowns: the screen switch happens when one reaches zero
      if(this.startTimer > 0) {
         --this.startTimer;
         // Starting from 2, the switch fires on the second update after the begin call has shown
         // the loading view.
         if(this.startTimer == 0) {
            this.screenMode = 0;
            // Tally and save come before the assets are released and the title scene is asked to
            // switch; the start and retry paths differ only in requestSwitch versus
            // requestBackSwitch.
            this.tallyResult();
            GameState.save();
            Assets.releaseLevel();
            SoundManager.pauseMusic();
            SoundManager.playSound(10);
            this.view.setScreenState(12);
            this.view.titleScene.requestSwitch(40);
         }
      } else if(this.retryTimer > 0) {
         --this.retryTimer;
         if(this.retryTimer == 0) {
            this.screenMode = 0;
            this.tallyResult();
            GameState.save();
            Assets.releaseLevel();
            SoundManager.pauseMusic();
            SoundManager.playSound(10);
            this.view.setScreenState(12);
            this.view.titleScene.requestBackSwitch(40);
         }
      } else {
         if(this.resultTimer > 0) {
            --this.resultTimer;
            if(this.resultTimer == 0) {
               this.screenMode = 0;
               this.tallyResult();
               Assets.releaseLevel();
               this.view.setScreenState(12);
               this.view.titleScene.startTransition(11, 40);
               SoundManager.playSound(10);
               // Once at least 29 levels are cleared, a pick among levels 0 to 29 is stored as
               // bestStage, the level the ok button replays from 30 cleared on; the save just
               // below keeps it.
               if(GameState.clearedLevels >= 29 && GameState.level < 30) {
                  GameState.bestStage = (byte)GameState.level;
               }

               GameState.save();
               this.view.reLoad();
               // Returning skips the reload countdown for this frame.
               return;
            }
         }

         // The reload countdown neither tallies nor saves and passes 20 instead of 40 to
         // startTransition.
         if(this.reloadTimer > 0) {
            --this.reloadTimer;
            if(this.reloadTimer == 0) {
               this.screenMode = 0;
               Assets.releaseLevel();
               this.view.setScreenState(12);
               this.view.titleScene.startTransition(11, 20);
               SoundManager.playSound(10);
               this.view.reLoad();
            }
         }
      }

   }

   /**
    * Frees what loadLevelMenu loaded (map, stage and level-name pictures), which the slide still
    * drew; releaseLevel freed the other map pictures before the slide.
    */
   public void stop() {
      Assets.recycleLevelMenu();
   }
}
