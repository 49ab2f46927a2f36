/*
 * A full-screen black overlay. Bars slide in from the top and bottom over the first marks, two
 * title frames show, and then the overlay stays opaque until it fades over its last 75 marks.
 * updateRects either starts the overlay (creating skill 3, clearing comboCount below 4 and playing
 * a sound) or, while it is fully opaque, adds 70 marks to its hold. setSide briefly shows a cue
 * image on one side, and isOpaque reports full cover.
 */
package wifis.effects3;

import android.graphics.Canvas;
import android.graphics.Paint;

import wifis.effects.Particle;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.SoundManager;
import wifis.screen.GameScreen2;
import wifis.screen.GameScreen3;

public class ScreenFade extends Particle{

	private int alpha, duration, timer;
	private float progress;
	private final int holdTime = 120;
	private byte side;
	private Paint fadePaint;
	
	public ScreenFade (GameScreen2 stage) {
		super(stage, 0);
		fadePaint = new Paint();
	}	

	@Override
	public void updateRects () {
		// A new trigger while the overlay is opaque only lengthens it, so the bars do not restart.
		if (isActive() && alpha >= 255)
			extendHold();
		else {
			setMark(0);
			setActive(true);
			progress = 0;
			alpha = 255;
			fadePaint.setARGB(alpha, 0, 0, 0);
			duration = holdTime;
			timer = 0;
			
			((GameScreen3) game).createSkill(3);
			if (GameScreen3.comboCount < 4)
				GameScreen3.comboCount = 0;
			
			SoundManager.playSound(43);
		}
	}
	
	public void setSide (int side) {
		
		if (!isActive())
			return;
		
		// The cue stays visible for the next three updates.
		timer = 3;
		if (side == 0)
			this.side = 0;
		else
			this.side = 1;
	}
	
	@Override
	public void draw (Canvas g, Paint paint) {
		
		if (!isActive())
			return;
		
		// draw header/footer letterboxing that slides in at the end of the fade-out
		if (getMark() < 11) {
			// At progress 0.4 the top bar is 176 pixels tall and the bottom bar starts at y = 656.
			// At progress 1.0 both bars meet at y = 440.
			g.drawRect(0, 0, 480, 440 * progress, fadePaint);
			g.drawRect(0, 800 - 360 * progress, 480, 800, fadePaint);
			
			// once the bars close, draw the title frames
			if (getMark() >= 7) {
				if (getMark() < 9)
					g.drawBitmap(Assets.blackParts[0], 43, 438, fadePaint);
				else if (getMark() < 11)
					g.drawBitmap(Assets.blackParts[1], 201, 439, fadePaint);
			}
		} else 
			g.drawRect(0, 0, 480, 800, fadePaint);
		
		// optionally draw curtains, mirrored for the other side
		if (timer > 0 && alpha > 250 && getMark() >= 11) {		
			if (side == 0)
				g.drawBitmap(Assets.shootTu, 137, 600, fadePaint);
			else {
				// Mirroring about x = 240 flips the cue across the middle of the 480-pixel-wide
				// area.
				GameState.matrix.setScale(-1, 1, 240f, 0f);
			    g.setMatrix(GameState.matrix);
			    g.drawBitmap(Assets.shootTu, 137, 600, fadePaint);
			    g.setMatrix(null);
	        }
		}
		
		// optionally draw the highlight
		if (alpha > 200 && getMark() >= 11){
				if (((GameScreen3) game).highlightTimer > 0 && ((GameScreen3) game).highlightIndex == 3) {
					g.drawBitmap(Assets.shootCueParts[3], 55, 194, fadePaint);
		}
		}
	}
	
	@Override
	public void updateHitRect () {
		if (!isActive())
			return;
		
		incrementMark();
		// Progress steps up at marks 2, 4, 6 and 7, so the bars close by mark 7.
		if (getMark() == 2) progress = 0.4f;
		else if (getMark() == 4) progress = 0.7f;
		else if (getMark() == 6) progress = 0.9f;
		else if (getMark() == 7) progress = 1.0f;
		
		// fade out over the last frames
		if (getMark() >= duration - 75)
			alpha = (duration - getMark()) * 3;
		
		fadePaint.setAlpha(alpha);
		
		if (timer > 0)
			timer--;
		
		if (getMark() >= duration) {
			setActive(false);
			// comboCount is cleared again at the end when it is below 4, matching the check at the
			// start.
			if (GameScreen3.comboCount < 4)
				GameScreen3.comboCount = 0;	
		}
	}
	
	public boolean isOpaque () {
		return isActive() && alpha >= 255;
	}
	
	public void extendHold () {
		duration += 70;
	}
}
