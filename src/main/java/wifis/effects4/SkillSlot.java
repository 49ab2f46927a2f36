package wifis.effects4;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import wifis.game.SpriteBase;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.HitRects;
import wifis.graphics.SoundManager;
import wifis.screen.GameScreen2;

public class SkillSlot extends SpriteBase {
	private RectF bounds;
	private boolean locked;
	private Paint paint;
	private GameScreen2 game;
	private int index;
	
	public SkillSlot(GameScreen2 game2, int  index, int type) {
		this.game = game2;
		this.index = index;
		
		// Tiles sit on a grid five columns wide with a 64 px column pitch and an 84 px row pitch,
		// starting at (10, 125). For example, index 7 is column 2, row 1, so its bounds run from
		// (138, 209) to (198, 288).
		bounds = new RectF(index%5*64 + 10,
						   index/5*84 + 125,
						   index%5*64 + 10 + 60,
						   index/5*84 + 125 + 79);
		setType(type);
					
		translate(Assets.skillCards[getType()].getWidth() / 2, Assets.skillCards[getType()].getHeight() / 2);
		
		setPosition(index%5*63 + 10 + 30, index/5*84 + 125 + 35);
		
		paint = new Paint();
		paint.setAlpha(255);
		
		updateRects();
	}
	
	public static int scoreValue(int type2) {
		// The score is the type plus 25, so type 3 is worth 28.
		return 25 + type2;
	}
	
	public void updateRects() {
		locked = false;
	}
	
	public void draw(Canvas canvas, Paint paint) {
		GameState.matrix.setScale(0.85f, 0.85f, getCenterX(), getCenterY());
		canvas.setMatrix(GameState.matrix);
		
		canvas.drawBitmap(Assets.skillCards[getType()], getX(), getY(), this.paint);
		
		// Reset the matrix so the 0.85 scale does not carry into later draws on the same canvas.
		canvas.setMatrix(null);
	}

	public boolean onTouch(MotionEvent event) {
		// A locked tile ignores every touch until updateRects or updateHitRect clears the lock.
		if (locked) return false;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (HitRects.containsScaled(bounds, event.getX(), event.getY()))
			{
				game.setTouchPoint(index, value());
			}
		}
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (HitRects.containsScaled(bounds, event.getX(), event.getY()))
			{
				// put the tile into the first free slot
				for (int i = 0; i < game.itemSlots.length; i++) {
					// A negative slot value marks an empty slot. The tile is locked and dimmed to
					// alpha 80 so the same tile cannot fill a second slot.
					if (game.itemSlots[i] < 0) {
						locked = true;
						paint.setAlpha(80);
						
						game.itemSlots[i] = getType();
						SoundManager.playSound(17);
						
						return false;
					}
				}
				
				// Every slot is taken, so the alert is shown and the tile stays unlocked.
				game.setAlertTimer(1);
			}
		}
				
		return false;
	}
	
	public void updateHitRect() {
		paint.setAlpha(255);
		locked = false;
	}

	public int value() {
		return scoreValue(getType());
	}
	

	
	
	
}
