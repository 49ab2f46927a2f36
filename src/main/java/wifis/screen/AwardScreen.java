package wifis.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;

import wifis.graphics.AssetBitmaps;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.HitRects;
import wifis.graphics.SoundManager;

/**
 * Award panel of the main menu (menu mode 5). It lists the 26 achievements, lit when reached,
 * shows how many are reached and when the picked one was reached, and opens the online ranking
 * board over itself. The menu draws it at (offsetX, offsetY + 800), so it slides in from below.
 */
public class AwardScreen
{
  private static AwardScreen instance;
  /** True while the panel is open; the share buttons stay hidden meanwhile. */
  public static boolean overlayActive;
  /** The player's totals that RankLoader uploads with a ranking request; taken in start(). */
  public static int totalScore;
  /** Total play time in seconds, the unit of the board's time tab. */
  public static long playTime;
  public static int killCount;
  /** No eat total is kept in GameState, so this stays 0. */
  public static int eatCount;
  public static int hitCount;
  /** True while the ranking board is open over the panel; RankingBoard clears it on close. */
  public boolean inMenu;
  private GameScreen host;
  private RankingBoard board;
  private boolean[] reached;
  private int reachedCount;
  private int selected;
  // -1 when nothing is held, 0 for the close button and 1 for the rank button
  private int pressed;
  private RectF closeButton;
  private RectF rankButton;
  private RectF cellRect;
  private Rect digitRect;
  private RectF digitDst;
  private Paint framePaint;

  private AwardScreen(GameScreen host)
  {
    this.host = host;
    Assets.loadAwardMenu();
    AssetBitmaps.closeStream();
    this.closeButton = new RectF(20.0F, 720.0F, 170.0F, 780.0F);
    this.rankButton = new RectF(310.0F, 720.0F, 460.0F, 780.0F);
    this.cellRect = new RectF();
    this.digitRect = new Rect();
    this.digitDst = new RectF();
    // the picked icon gets a white frame
    this.framePaint = new Paint();
    this.framePaint.setStyle(Paint.Style.STROKE);
    this.framePaint.setStrokeWidth(3.0F);
    this.framePaint.setColor(0xFFFFFFFF);
    this.reached = new boolean[26];
    this.selected = -1;
    overlayActive = true;
    start();
  }

  /**
   * The panel is built on the first call after a release, which also loads its images. Later
   * calls return the same panel.
   */
  public static synchronized AwardScreen getInstance(GameScreen host)
  {
    if (instance == null)
      instance = new AwardScreen(host);
    return instance;
  }

  /**
   * Reads the reached achievements and the totals from GameState. It runs when the panel opens
   * and again when the ranking board closes, since the board can reach achievements 20 to 22.
   */
  public void start()
  {
    this.pressed = -1;
    for (int i = 0; i < this.reached.length; i++)
      this.reached[i] = GameState.achievements[i] > 0;
    this.reachedCount = GameState.countItems();
    totalScore = GameState.getTotalScore();
    playTime = GameState.playTime / 1000L;
    killCount = GameState.totalKills;
    hitCount = GameState.totalCombos;
  }

  /**
   * Icons sit in a grid of 5 columns with 90 px cells from (15, 120); cell i is column i % 5 and
   * row i / 5.
   */
  private void setCell(int index, float x, float y)
  {
    float left = x + 15 + (index % 5) * 90 + 5;
    float top = y + 120 + (index / 5) * 90 + 5;
    this.cellRect.set(left, top, left + 80, top + 80);
  }

  /**
   * Draws digits from the award digit sheet (ten cells side by side), padded with zeros to at
   * least minDigits. Returns the x after the last digit.
   */
  private float drawDigits(Canvas canvas, Paint paint, long value, int minDigits, float x, float y)
  {
    Bitmap sheet = Assets.awardPanels[2];
    int w = sheet.getWidth() / 10;
    int h = sheet.getHeight();
    String text = String.valueOf(value);
    while (text.length() < minDigits)
      text = "0" + text;
    for (int i = 0; i < text.length(); i++)
    {
      int d = text.charAt(i) - '0';
      this.digitRect.set(d * w, 0, (d + 1) * w, h);
      this.digitDst.set(x, y, x + w, y + h);
      canvas.drawBitmap(sheet, this.digitRect, this.digitDst, paint);
      x += w;
    }
    return x;
  }

  public void draw(Canvas canvas, Paint paint, int x, int y)
  {
    canvas.drawBitmap(Assets.awardPanels[0], x, y, paint);
    for (int i = 0; i < this.reached.length; i++)
    {
      setCell(i, x, y);
      canvas.drawBitmap(this.reached[i] ? Assets.awardIcons[i] : Assets.awardIconsAlt[i], null, this.cellRect, paint);
      if (i == this.selected)
        canvas.drawRect(this.cellRect, this.framePaint);
    }
    // reached count, and for a picked reached achievement its play time as h:mm:ss
    float cx = drawDigits(canvas, paint, this.reachedCount, 1, x + 30, y + 680);
    if (this.selected >= 0 && this.reached[this.selected])
    {
      long seconds = GameState.itemTimes[this.selected];
      cx = drawDigits(canvas, paint, seconds / 3600L, 1, cx + 60, y + 680);
      canvas.drawBitmap(Assets.awardPanels[3], cx, y + 683, paint);
      cx = drawDigits(canvas, paint, seconds % 3600L / 60L, 2, cx + Assets.awardPanels[3].getWidth(), y + 680);
      canvas.drawBitmap(Assets.awardPanels[3], cx, y + 683, paint);
      drawDigits(canvas, paint, seconds % 60L, 2, cx + Assets.awardPanels[3].getWidth(), y + 680);
    }
    // a held button is drawn 2 px lower
    this.cellRect.set(this.closeButton);
    this.cellRect.offset(x, y + (this.pressed == 0 ? 2 : 0));
    canvas.drawBitmap(Assets.awardMenuButtons[5], null, this.cellRect, paint);
    this.cellRect.set(this.rankButton);
    this.cellRect.offset(x, y + (this.pressed == 1 ? 2 : 0));
    canvas.drawBitmap(Assets.awardMenuButtons[4], null, this.cellRect, paint);
    if (this.inMenu && this.board != null)
      this.board.draw(canvas, paint, x, y);
  }

  public void update()
  {
    if (this.inMenu && this.board != null)
      this.board.update();
  }

  /**
   * While the board is open it gets every touch. Otherwise a button acts on release inside the
   * button it was pressed in, and a tap on an icon picks it.
   */
  public boolean onTouch(MotionEvent event)
  {
    if (this.inMenu)
    {
      if (this.board != null)
        this.board.onTouch(event);
      return true;
    }
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      if (HitRects.containsScaled(this.closeButton, event.getX(), event.getY()))
        this.pressed = 0;
      else if (HitRects.containsScaled(this.rankButton, event.getX(), event.getY()))
        this.pressed = 1;
      else
      {
        for (int i = 0; i < this.reached.length; i++)
        {
          setCell(i, 0, 0);
          if (HitRects.containsScaled(this.cellRect, event.getX(), event.getY()))
          {
            this.selected = i;
            SoundManager.playSound(17);
          }
        }
      }
    }
    else if (event.getAction() == MotionEvent.ACTION_UP)
    {
      if (this.pressed == 0 && HitRects.containsScaled(this.closeButton, event.getX(), event.getY()))
        this.host.goBack();
      else if (this.pressed == 1 && HitRects.containsScaled(this.rankButton, event.getX(), event.getY()))
        openBoard();
      this.pressed = -1;
    }
    return true;
  }

  /**
   * Back closes the board when it is open, and the panel otherwise.
   */
  public boolean onKey(int keyCode, KeyEvent event)
  {
    if (this.inMenu && this.board != null)
      this.board.onKeyDown(keyCode, event);
    else
      this.host.goBack();
    return true;
  }

  /**
   * The board slides in and, once fully open, asks for the first tab (RankHandler message 2),
   * which uploads the totals taken here.
   */
  private void openBoard()
  {
    SoundManager.playSound(17);
    start();
    this.board = RankingBoard.getInstance(this);
    RankingBoard.visible = true;
    this.board.pendingSend = true;
    this.inMenu = true;
  }

  /**
   * Drops the board and the panel; the menu recycles the panel's images right after.
   */
  public void release()
  {
    RankingBoard.release();
    this.board = null;
    this.inMenu = false;
    overlayActive = false;
    instance = null;
  }
}
