/*
 * Runs the change from one screen to another on a TotoSurfaceView, with screens identified by the
 * ids 40, 11, 20 and 13, either as an animated horizontal slide or as an immediate swap.
 * startTransition records the pair, picks a slide direction, builds any scene the slide needs and
 * zeroes the offset. Each update then moves the offset 24 toward plus or minus 480, and draw
 * paints the outgoing scene at the offset and the incoming one 480 further along. When the offset
 * reaches its end, update sets the surface's screen state and drops the outgoing scene.
 * requestSwitch and requestBackSwitch instead flag a swap that the next update performs without
 * animation, and draw paints nothing while a flag is set.
 */
package wifis.screen;

import android.graphics.Canvas;
import android.graphics.Paint;

import wifis.graphics.GameState;
import wifis.graphics.SoundManager;
import wifis.totofull.TotoSurfaceView;

public class ScreenSwitcher
{
  private TotoSurfaceView surface;
  /**
   * -1 slides the offset from 0 up to 480, and 1 slides it from 0 down to -480.
   */
  private int direction;
  private int fromScreen;
  private int toScreen;
  /**
   * Horizontal shift of the outgoing scene. It changes by 24 per update, so a full slide takes 20
   * steps.
   */
  private float slideOffset;
  /**
   * Set by requestSwitch and requestBackSwitch and consumed by the next update. reset clears both
   * flags, so a startTransition after a request cancels that request.
   */
  private boolean forwardPending;
  private boolean backPending;

  public ScreenSwitcher(TotoSurfaceView surface)
  {
    this.surface = surface;
  }

  public void reset()
  {
    this.slideOffset = 0.0F;
    this.forwardPending = false;
    this.backPending = false;
  }

  /**
   * Sets only toScreen. fromScreen keeps its last value.
   */
  public void requestSwitch(int screen)
  {
    this.forwardPending = true;
    this.toScreen = screen;
  }

  public void startTransition(int from, int to)
  {
    this.fromScreen = from;
    this.toScreen = to;
    // Only the pairs 40/11, 20/11 and 13/20, in either order, are handled. Any other pair keeps
    // the previous direction and builds nothing, but the offset is still reset.
    if ((from == 40) && (to == 11))
    {
      this.direction = -1;
      // The incoming scene is built only if it does not already exist, because draw calls it on
      // every frame of the slide.
      if (this.surface.introScene == null)
        this.surface.introScene = new PlayScreen(this.surface);
      SoundManager.pauseMusic();
    }
    else if ((from == 11) && (to == 40))
    {
      this.direction = 1;
      if (this.surface.gameScene == null)
      {
        this.surface.gameScene = new GameScreen2(this.surface);
        this.surface.gameScene.start();
      }
      SoundManager.pauseMusic();
    }
    else if ((from == 20) && (to == 11))
    {
      this.direction = 1;
      if (this.surface.introScene == null)
        this.surface.introScene = new PlayScreen(this.surface);
    }
    else if ((from == 11) && (to == 20))
    {
      this.direction = -1;
      if (this.surface.menuScene == null)
      {
        this.surface.menuScene = new GameScreen(this.surface);
        this.surface.changeWeiBoScreen(1);
      }
    }
    else if ((from == 13) && (to == 20))
    {
      this.direction = 1;
      if (this.surface.menuScene == null)
      {
        this.surface.menuScene = new GameScreen(this.surface);
        this.surface.changeWeiBoScreen(1);
      }
    }
    else if ((from == 20) && (to == 13))
    {
      this.direction = -1;
      if (this.surface.resultScene == null)
        this.surface.resultScene = new GameScene(this.surface);
    }
    reset();
  }

  /**
   * With direction -1 and offset 120, the outgoing scene is drawn at 120 and the incoming one at
   * 120 - 480 = -360, so the incoming scene arrives at 0 when the offset reaches 480.
   */
  public void draw(Canvas canvas, Paint paint)
  {
    if ((this.forwardPending) || (this.backPending))
      return;
    if (this.fromScreen == 40)
      this.surface.gameScene.drawScrolled(canvas, paint, this.slideOffset);
    else if (this.fromScreen == 11)
      this.surface.introScene.drawScrolling(canvas, paint, this.slideOffset, 0.0F);
    else if (this.fromScreen == 20)
      this.surface.menuScene.drawAt(canvas, paint, this.slideOffset, 0.0F);
    else if (this.fromScreen == 13)
      this.surface.resultScene.drawAt(canvas, paint, this.slideOffset);
    // the target screen is drawn one screen width further along the slide
    if (this.toScreen == 40)
      this.surface.gameScene.drawScrolled(canvas, paint, this.slideOffset + 480 * this.direction);
    else if (this.toScreen == 11)
      this.surface.introScene.drawScrolling(canvas, paint, this.slideOffset + 480 * this.direction, 0.0F);
    else if (this.toScreen == 20)
      this.surface.menuScene.drawAt(canvas, paint, this.slideOffset + 480 * this.direction, 0.0F);
    else if (this.toScreen == 13)
      this.surface.resultScene.drawAt(canvas, paint, this.slideOffset + 480 * this.direction);
  }

  public void update()
  {
    // Immediate swap: only targets 40 and 11 are acted on here. For any other target the flag is
    // simply cleared and the slide logic below runs.
    if (this.forwardPending)
    {
      this.forwardPending = false;
      if (this.toScreen == 40)
      {
        this.surface.introScene.stop();
        this.surface.introScene = null;
        // A forward swap into 40 builds a LevelScene, and a back swap builds a GameScreen3. The
        // swaps into 11 are the same either way.
        this.surface.gameScene = new LevelScene(this.surface);
        this.surface.setScreenState(40);
        SoundManager.playRunMusic();
        this.surface.reLoad();
        return;
      }
      if (this.toScreen == 11)
      {
        this.surface.gameScene.releaseLevelAssets();
        this.surface.gameScene = null;
        this.surface.introScene = new PlayScreen(this.surface);
        this.surface.setScreenState(11);
        SoundManager.playMenuMusic();
        SoundManager.resumeBackground();
        this.surface.reLoad();
        return;
      }
    }
    if (this.backPending)
    {
      this.backPending = false;
      if (this.toScreen == 40)
      {
        this.surface.introScene.stop();
        this.surface.introScene = null;
        this.surface.gameScene = new GameScreen3(this.surface);
        this.surface.setScreenState(40);
        SoundManager.playRunMusic();
        this.surface.reLoad();
        return;
      }
      if (this.toScreen == 11)
      {
        this.surface.gameScene.releaseLevelAssets();
        this.surface.gameScene = null;
        this.surface.introScene = new PlayScreen(this.surface);
        this.surface.setScreenState(11);
        SoundManager.playMenuMusic();
        SoundManager.resumeBackground();
        this.surface.reLoad();
        return;
      }
    }
    // While sliding out from 20 to 11 or 13, the menu scene keeps updating so its frames keep
    // moving during the slide.
    if ((this.fromScreen == 20) && ((this.toScreen == 11) || (this.toScreen == 13)) && (this.surface.menuScene != null))
      this.surface.menuScene.update();
    if (this.direction == -1)
    {
      // The limit check comes before the step, so finishing runs on the update after the offset
      // reaches 480. Finishing pins the offset, switches the state and releases the outgoing
      // scene.
      if (this.slideOffset >= 480.0F)
      {
        this.slideOffset = 480.0F;
        if (this.toScreen == 11)
        {
          this.surface.setScreenState(11);
          this.surface.gameScene.releaseLevelAssets();
          this.surface.gameScene = null;
          System.gc();
          SoundManager.playMenuMusic();
          SoundManager.resumeBackground();
        }
        else if (this.toScreen == 20)
        {
          this.surface.setScreenState(20);
          this.surface.introScene.stop();
          this.surface.introScene = null;
          System.gc();
          this.surface.changeWeiBoScreen(1);
        }
        else if (this.toScreen == 13)
        {
          this.surface.changeWeiBoScreen(0);
          this.surface.setScreenState(13);
          this.surface.resultScene.openInventory();
          this.surface.menuScene.onDestroy();
          this.surface.menuScene = null;
          System.gc();
        }
      }
      else
      {
        this.slideOffset += 24.0F;
      }
    }
    else if (this.direction == 1)
    {
      if (this.slideOffset <= -480.0F)
      {
        this.slideOffset = -480.0F;
        if (this.toScreen == 40)
        {
          this.surface.setScreenState(40);
          this.surface.introScene.stop();
          this.surface.introScene = null;
          // A loading view is shown only when GameState.sceneIndex() is 0.
          if (GameState.sceneIndex() == 0)
            this.surface.showLoading();
        }
        else if (this.toScreen == 11)
        {
          this.surface.changeWeiBoScreen(0);
          this.surface.setScreenState(11);
          this.surface.menuScene.onDestroy();
          this.surface.menuScene = null;
          System.gc();
        }
        else if (this.toScreen == 20)
        {
          this.surface.setScreenState(20);
          this.surface.resultScene.releaseAssets();
          this.surface.resultScene = null;
          System.gc();
        }
      }
      else
      {
        this.slideOffset -= 24.0F;
      }
    }
  }

  /**
   * The same as requestSwitch, but update handles it in the back branch, which builds a
   * GameScreen3 rather than a LevelScene for screen 40.
   */
  public void requestBackSwitch(int screen)
  {
    this.backPending = true;
    this.toScreen = screen;
  }
}
