/*
 * Draws an in-game pause overlay and turns touches on it into actions on the hosting GameScreen2,
 * on the saved GameState flags and on SoundManager playback. menuState picks what draw paints and
 * which rectangles handleTouch tests. State 0 is the main panel with sound and music toggles and
 * three buttons, and states 1 and 2 are sub-panels that share the prev and next rectangles. A
 * press only hides the pressed button's image and plays sound 17, and the action runs on release.
 * reset copies the saved flags into the toggle icons and returns to the main panel; until it runs,
 * both icons show the first frame and the three main buttons have no image.
 */
package wifis.screen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.HitRects;
import wifis.graphics.NumberRenderer;
import wifis.graphics.SoundManager;

public class MenuPanel
{
  // 0 shows the main menu, 1 and 2 show the two sub-panels
  private int menuState;
  /**
   * Picks the toggleSourceRects frame for the sound icon: 0 while sound is on, 1 while it is off.
   * musicIconState works the same way for music.
   */
  private int soundIconState;
  private int musicIconState;
  /**
   * Source cells in buttonFrames[4]: the left 34x27 half is the "on" icon and the right half is
   * the "off" icon.
   */
  private Rect[] toggleSourceRects;
  /**
   * Screen position of the panel's origin. Every hit rectangle and drawn image is placed relative
   * to it.
   */
  private float offsetX;
  private float offsetY;
  /**
   * The three cell flags are true while a main-panel button shows its image. A press clears one,
   * and the next release in the main panel sets all of them again.
   */
  private boolean cellOneOn;
  private boolean cellTwoOn;
  private boolean cellThreeOn;
  private boolean leftPicOn;
  private boolean rightPicOn;
  /**
   * Destination rectangles for the sound and music icons, given in panel coordinates and shifted
   * to screen coordinates in the constructor.
   */
  private RectF[] toggleBounds = { new RectF(94.0F, 35.0F, 128.0F, 62.0F), new RectF(212.0F, 35.0F, 246.0F, 62.0F) };
  private GameScreen2 host;
  /**
   * The button rectangles are public and given in panel coordinates. After the constructor's
   * offset, soundButton becomes (123, 301, 239, 356).
   */
  public RectF soundButton = new RectF(22.0F, 20.0F, 138.0F, 75.0F);
  public RectF musicButton = new RectF(139.0F, 20.0F, 257.0F, 75.0F);
  public RectF levelButton = new RectF(22.0F, 79.0F, 258.0F, 127.0F);
  public RectF rankButton = new RectF(22.0F, 128.0F, 258.0F, 174.0F);
  public RectF exitButton = new RectF(22.0F, 175.0F, 258.0F, 224.0F);
  /**
   * prev and next are tested in both sub-panels. What they trigger depends on menuState.
   */
  public RectF prevButton = new RectF(13.0F, 109.0F, 131.0F, 170.0F);
  public RectF nextButton = new RectF(132.0F, 109.0F, 265.0F, 170.0F);
  /**
   * The counter drawn beside the level name for levels 30 to 57. It is 0 for any other level.
   */
  private int levelDigitCount;
  /**
   * Ten 18x24 source cells in Assets.levelNum. Digit i sits at x = 18 * i.
   */
  private Rect[] digitRects;
  /**
   * One destination rectangle reused for every digit that drawNumber paints.
   */
  private RectF digitRect;

  public MenuPanel(GameScreen2 host)
  {
    this.toggleSourceRects = new Rect[] { new Rect(0, 0, 34, 27), new Rect(34, 0, 68, 27) };
    this.host = host;
    // Loads the pause-menu bitmaps that draw reads from Assets.buttonFrames.
    Assets.loadPauseMenu();
    this.offsetX = 101.0F;
    this.offsetY = 281.0F;
    // Every rectangle is offset exactly once here. A second offset would move the hit areas away
    // from the drawn images.
    this.toggleBounds[0].offset(this.offsetX, this.offsetY);
    this.toggleBounds[1].offset(this.offsetX, this.offsetY);
    this.soundButton.offset(this.offsetX, this.offsetY);
    this.musicButton.offset(this.offsetX, this.offsetY);
    this.levelButton.offset(this.offsetX, this.offsetY);
    this.exitButton.offset(this.offsetX, this.offsetY);
    this.rankButton.offset(this.offsetX, this.offsetY);
    this.prevButton.offset(this.offsetX, this.offsetY);
    this.nextButton.offset(this.offsetX, this.offsetY);
    // Worked only once, at construction, so a later level change does not update it. Level 35
    // gives 1 + (35 - 30) = 6, and level 50 gives 1 + (50 - 48) = 3.
    if (GameState.level >= 30)
    {
      if (GameState.level < 48)
        this.levelDigitCount = (1 + (-30 + GameState.level));
      else if (GameState.level < 58)
        this.levelDigitCount = (1 + (-48 + GameState.level));
    }
    this.digitRects = new Rect[10];
    for (int i = 0; i < 10; i++)
      this.digitRects[i] = new Rect(i * 18, 0, 18 * (i + 1), 24);
    this.digitRect = new RectF(0.0F, 0.0F, 18.0F, 24.0F);
  }

  public void release()
  {
  }

  public void reset()
  {
    // Mirrors the saved flags into the icon frames so the toggles open showing the current
    // settings.
    if (GameState.soundEnabled)
      this.soundIconState = 0;
    else
      this.soundIconState = 1;
    if (GameState.musicEnabled)
      this.musicIconState = 0;
    else
      this.musicIconState = 1;
    // Shows every button image and returns to the main panel, clearing any press left from an
    // earlier showing.
    this.cellOneOn = true;
    this.cellTwoOn = true;
    this.cellThreeOn = true;
    this.leftPicOn = true;
    this.rightPicOn = true;
    this.menuState = 0;
  }

  /**
   * Paints a non-negative number right to left, with x as the left edge of the leftmost digit.
   * Each digit indexes digitRects with number % 10.
   */
  public void drawNumber(int number, Canvas canvas, Paint paint, float x, float y)
  {
    // Starts at the rightmost digit's slot. For 12, with a count of 2, that slot is x + 18: the 2
    // is drawn there, then the rectangle steps back 18 and the 1 is drawn at x.
    float startX = x + 18 * (NumberRenderer.digitCount(number) - 1);
    this.digitRect.offsetTo(startX, y);
    // A do-while, so 0 still paints one "0" digit.
    do
    {
      int i = number % 10;
      number /= 10;
      canvas.drawBitmap(Assets.levelNum, this.digitRects[i], this.digitRect, paint);
      this.digitRect.offset(-18.0F, 0.0F);
    }
    while (number > 0);
  }

  public void draw(Canvas canvas, Paint paint)
  {
    // The two sub-panels differ only in their frame bitmap, 8 versus 5. The prev and next images
    // hide while pressed.
    if (this.menuState == 1)
    {
      canvas.drawBitmap(Assets.buttonFrames[8], this.offsetX, 28.0F + this.offsetY, paint);
      if (this.leftPicOn)
        canvas.drawBitmap(Assets.buttonFrames[7], 44.0F + this.offsetX, 132.0F + this.offsetY, paint);
      if (this.rightPicOn)
        canvas.drawBitmap(Assets.buttonFrames[6], 196.0F + this.offsetX, 132.0F + this.offsetY, paint);
      return;
    }
    if (this.menuState == 2)
    {
      canvas.drawBitmap(Assets.buttonFrames[5], this.offsetX, 28.0F + this.offsetY, paint);
      if (this.leftPicOn)
        canvas.drawBitmap(Assets.buttonFrames[7], 44.0F + this.offsetX, 132.0F + this.offsetY, paint);
      if (this.rightPicOn)
        canvas.drawBitmap(Assets.buttonFrames[6], 196.0F + this.offsetX, 132.0F + this.offsetY, paint);
      return;
    }
    // Main panel: the frame is drawn first so the icons, button images and level label land on top
    // of it.
    canvas.drawBitmap(Assets.buttonFrames[0], this.offsetX, -22.0F + this.offsetY, paint);
    // The sound and music icons both come from buttonFrames[4], cut by the state-selected half.
    canvas.drawBitmap(Assets.buttonFrames[4], this.toggleSourceRects[this.soundIconState], this.toggleBounds[0], paint);
    canvas.drawBitmap(Assets.buttonFrames[4], this.toggleSourceRects[this.musicIconState], this.toggleBounds[1], paint);
    if (this.cellOneOn)
      canvas.drawBitmap(Assets.buttonFrames[1], 88.0F + this.offsetX, 89.0F + this.offsetY, paint);
    if (this.cellTwoOn)
      canvas.drawBitmap(Assets.buttonFrames[2], 87.0F + this.offsetX, 138.0F + this.offsetY, paint);
    if (this.cellThreeOn)
      canvas.drawBitmap(Assets.buttonFrames[3], 87.0F + this.offsetX, 186.0F + this.offsetY, paint);
    // Levels under 30 draw the name only when a bitmap is loaded. Levels 30 to 57 draw it at x 80
    // with levelDigitCount at x 180. Levels 58 and 59 use their own x, and any higher level draws
    // no name.
    if (GameState.level < 30)
    {
      if (Assets.levelName == null)
        return;
      canvas.drawBitmap(Assets.levelName, 109.0F + this.offsetX, -14.0F + this.offsetY, paint);
      return;
    }
    if (GameState.level < 48)
    {
      canvas.drawBitmap(Assets.levelName, 80.0F + this.offsetX, -14.0F + this.offsetY, paint);
      drawNumber(this.levelDigitCount, canvas, paint, 180.0F + this.offsetX, -12.0F + this.offsetY);
      return;
    }
    if (GameState.level < 58)
    {
      canvas.drawBitmap(Assets.levelName, 80.0F + this.offsetX, -14.0F + this.offsetY, paint);
      drawNumber(this.levelDigitCount, canvas, paint, 180.0F + this.offsetX, -12.0F + this.offsetY);
      return;
    }
    if (GameState.level == 58)
    {
      canvas.drawBitmap(Assets.levelName, 89.0F + this.offsetX, -14.0F + this.offsetY, paint);
      return;
    }
    if (GameState.level == 59)
    {
      canvas.drawBitmap(Assets.levelName, 64.0F + this.offsetX, -14.0F + this.offsetY, paint);
    }
  }

  public boolean handleTouch(MotionEvent event)
  {
    // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP. A press only gives feedback, and the
    // matching release performs the action.
    if (event.getAction() == 0)
    {
      if (this.menuState == 0)
      {
        HitRects.containsScaled(this.soundButton, event.getX(), event.getY());
        HitRects.containsScaled(this.musicButton, event.getX(), event.getY());
        // Clears the pressed button's image and plays the click sound. The same pattern repeats
        // for every button below.
        if (HitRects.containsScaled(this.levelButton, event.getX(), event.getY()))
        {
          this.cellOneOn = false;
          SoundManager.playSound(17);
        }
        if (HitRects.containsScaled(this.rankButton, event.getX(), event.getY()))
        {
          SoundManager.playSound(17);
          this.cellTwoOn = false;
        }
        if (HitRects.containsScaled(this.exitButton, event.getX(), event.getY()))
        {
          this.cellThreeOn = false;
          SoundManager.playSound(17);
        }
      }
      else if (this.menuState == 1)
      {
        if (HitRects.containsScaled(this.prevButton, event.getX(), event.getY()))
        {
          this.leftPicOn = false;
          SoundManager.playSound(17);
        }
        if (HitRects.containsScaled(this.nextButton, event.getX(), event.getY()))
        {
          this.rightPicOn = false;
          SoundManager.playSound(17);
        }
      }
      else if (this.menuState == 2)
      {
        if (HitRects.containsScaled(this.prevButton, event.getX(), event.getY()))
        {
          this.leftPicOn = false;
          SoundManager.playSound(17);
        }
        if (HitRects.containsScaled(this.nextButton, event.getX(), event.getY()))
        {
          this.rightPicOn = false;
          SoundManager.playSound(17);
        }
      }
    }
    else if (event.getAction() == 1)
    {
      if (this.menuState == 0)
      {
        // Showing all images again before any action means a sub-panel entered by this same
        // release starts with both of its images visible.
        this.cellOneOn = true;
        this.cellTwoOn = true;
        this.cellThreeOn = true;
        this.leftPicOn = true;
        this.rightPicOn = true;
        if ((HitRects.containsScaled(this.soundButton, event.getX(), event.getY())) && ((this.host.getState() != 1) || (this.menuState != 2)))
        {
          // The flag, the icon and pickA change together and are then saved, so a restart
          // shows the same state.
          GameState.soundEnabled = !GameState.soundEnabled;
          if (GameState.soundEnabled)
          {
            SoundManager.resumeBackground();
            this.soundIconState = 0;
            GameState.pickA = 1;
          }
          else
          {
            SoundManager.pauseMusic();
            this.soundIconState = 1;
            GameState.pickA = 0;
          }
          GameState.save();
        }
        if (HitRects.containsScaled(this.musicButton, event.getX(), event.getY()))
        {
          // The music toggle changes only the flag, the icon and pickB, and then saves. It starts
          // or stops no playback here.
          GameState.musicEnabled = !GameState.musicEnabled;
          if (GameState.musicEnabled)
          {
            this.musicIconState = 0;
            GameState.pickB = 1;
          }
          else
          {
            this.musicIconState = 1;
            GameState.pickB = 0;
          }
          GameState.save();
        }
        // Closes the overlay through the host.
        if (HitRects.containsScaled(this.levelButton, event.getX(), event.getY()))
          this.host.resumeGame();
        if (HitRects.containsScaled(this.rankButton, event.getX(), event.getY()))
        {
          // The two lower buttons pause music before opening sub-panel 1 or 2, and the sub-panel's
          // next button resumes it.
          SoundManager.pauseMusic();
          this.menuState = 1;
        }
        if (HitRects.containsScaled(this.exitButton, event.getX(), event.getY()))
        {
          SoundManager.pauseMusic();
          this.menuState = 2;
        }
      }
      else if (this.menuState == 1)
      {
        // Sub-panel 1's prev button starts the host's defeat sequence and then saves progress.
        // Sub-panel 2's prev button does the same with startVictory.
        if (HitRects.containsScaled(this.prevButton, event.getX(), event.getY()))
        {
          this.host.startDefeat();
          this.host.saveProgress();
        }
        else if (HitRects.containsScaled(this.nextButton, event.getX(), event.getY()))
        {
          if ((this.host.getState() != 1) || (this.menuState != 2))
            SoundManager.resumeBackground();
          // Returning to the main panel leaves the sub-panel images as they are. The next
          // main-panel release restores them.
          this.menuState = 0;
        }
      }
      else if (this.menuState == 2)
      {
        if (HitRects.containsScaled(this.prevButton, event.getX(), event.getY()))
        {
          this.host.startVictory();
          this.host.saveProgress();
        }
        else if (HitRects.containsScaled(this.nextButton, event.getX(), event.getY()))
        {
          if ((this.host.getState() != 1) || (this.menuState != 2))
            SoundManager.resumeBackground();
          this.menuState = 0;
        }
      }
    }
    // Always returns false, whichever branch ran.
    return false;
  }
}
