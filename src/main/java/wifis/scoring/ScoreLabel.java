/*
 * Shows a bonus label for its type: the bitmap pops in and fades in, then it is replaced by the
 * bonus cost in tiny digits that rise and fade, and the cost is added to GameState.score once they
 * have faded out. show starts the sequence, update advances level 0 and then level 1 by one step
 * per call, and draw renders the current level.
 */
package wifis.scoring;

import android.graphics.Canvas;
import android.graphics.Paint;

import wifis.game.SpriteBase;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.NumberRenderer;

public class ScoreLabel extends SpriteBase {
	private Paint paint;
	private int width;
	private int level3;
	private float offsetX4;
	private int alpha;
	private float scale;
	/**
	 * baseY is captured only on the first show, so later restarts begin at the same height
	 * and not where the last rise ended.
	 */
	private float baseY = -1;
	
	public ScoreLabel() {
		paint = new Paint();
	}

	public void show() {
		width = Assets.caozuoParts[getType()].getWidth();
		
		this.translate(width, 5);
		
		level3 = GameState.bonusCosts[getType()];
		int len = NumberRenderer.digitCount(level3);
		
		// centre the digits under the label
		offsetX4 = (width - (len * (9))) / 2;
		
		setLevel(0);
		
		scale = 0.01f;
		
		alpha = 0;
		paint.setAlpha(alpha);
		if (baseY < 0) baseY = this.getCenterY();
		setPosition(480-3, baseY);
		setMark(0);
		
		this.setVisible(true);
	}
	
	public void draw(Canvas canvas, Paint paint) {
		if (this.isActive())
		{
			if (getLevel() == 0)
			{
				GameState.matrix.setScale(scale, scale, getCenterX(), getCenterY());
				canvas.setMatrix(GameState.matrix);
	
				canvas.drawBitmap(Assets.caozuoParts[getType()], getX(), getY(), this.paint);
				
				canvas.setMatrix(null);
			}
			else if (getLevel() == 1)
			{
				NumberRenderer.drawTinyNumber(level3, canvas, this.paint, getX() + offsetX4, getY());
			}
		}
	}
		
	public void update() {
		if (!this.isActive()) return;
		
		if (getLevel() == 0) // label pops in and fades in
		{
			this.incrementMark();
			
			// Alpha rises by 50 per update and reaches 255 by the sixth, but the switch to the
			// number still waits for 30 marks.
			if (alpha >= 255 && this.getMark() >= 30)
			{
				this.setLevel(1);
				this.setMark(0);
			}
			else
			{
				if (this.getMark() < 7)
				{
					scale += 0.4f;
					if (scale > 2.0f) scale = 2.0f;
				}
				else if (this.getMark() < 11)
				{
					scale -= 0.3f;
					if (scale < 1.0f) scale = 1.0f;
				}
				
				alpha += 50;
				if (alpha > 255) alpha = 255;
				paint.setAlpha(alpha);
			}
		}
		else if (getLevel() == 1) // number rises and fades out
		{
			this.incrementMark();
			
			this.setY(this.getY()-5);
			
			if (this.getMark() > 5)
			{
				// From 255 the alpha goes to 155, then 55, then below zero on the third drop,
				// which is the only point where the score is added and the label hides.
				alpha -= 100;
				if (alpha < 0)
				{
					alpha = 0;
					
					GameState.score += level3;
					
					this.setVisible(false);
				}
				else paint.setAlpha(alpha);
			}
		}
	}
}
