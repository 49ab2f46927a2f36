/*
 * Shows a three-frame animated banner for 150 marks. While the banner is showing, it sets the
 * game's `fastSpawn` flag, which makes a rising boss climb 15 times faster, and it clears the flag
 * when it hides itself.
 */
package wifis.effects4;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import wifis.effects.Particle;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class Banner extends Particle {
	
	public Banner(GameScreen2 game, int layer) {
		super(game, layer);
		
		for(int i=0; i<frameRects.length; i++) {
			// Cuts the `bu5` strip into three 126x185 frames laid side by side.
			frameRects[i] = new Rect(126 * i, 0, (i+1) * 126, 185);
		}
		
		setHitBox(new RectF(60, 480, 60 + 126, 480 + 185));
		// The touch rect is the hit box shifted 230 px right, giving two same-sized banner
		// positions.
		setTouchRect(new RectF(60 + 230, 480, 60 + 126 + 230, 480 + 185));
	}
	
	private Rect[] frameRects = new Rect[3];
	
	private int duration = 150;
	
	
	@Override
	public void updateRects() {
		super.updateRects();

		frame = 0;

		game.fastSpawn = true;
	}
	
	private int frame;
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		if(isActive()) {
			canvas.drawBitmap(Assets.bu5, frameRects[frame], getRectMain(), paint);
			// The second position shows the next frame, so the two copies animate out of step.
			canvas.drawBitmap(Assets.bu5, frameRects[(frame + 1) % 3], getRectTop(), paint);
		}
	}

	@Override
	public void updateHitRect() {
		if(isActive()) {
			incrementMark();
			
			// The frame advances every third mark, at marks 2, 5, 8 and so on.
			if(getMark() % 3 == 2) {
				frame++;
				if(frame >= 3) {
					frame = 0;
				}
			}
			
			if(getMark() >= duration) {
				setVisible(false);
				game.fastSpawn = false;
			}
		}		
	}

}
