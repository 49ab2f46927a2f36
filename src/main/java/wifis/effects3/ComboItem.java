package wifis.effects3;

import android.graphics.Canvas;
import android.graphics.Paint;

import wifis.game.SpriteBase;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class ComboItem extends SpriteBase {
	
	public ComboItem(GameScreen2 game) {
		this.game = game;
		
		setSize(37, 31);
		setHitRect(5, 5, 70, 50);
	}
	
	public GameScreen2 game;
	
	public void updateRects() {
		setVisible(true);
		// Lane 0 places the missile at x 92, lane 1 at x 318.
		setPosition(lane * 226 + 92, 514.0f);
	}
	
	private int lane;
	
	public void setLane(int lane) {
		// Setting the lane also re-places and shows the missile.
		this.lane = lane;
		updateRects();
	}

	public void draw(Canvas canvas, Paint paint) {
		if(isActive()) {
			canvas.drawBitmap(Assets.san, getX(), getY(), paint);
		}
	}
	
	public void updateHitRect() {
		if(isActive()) {
			int len = game.hitBoxes.length;
			for(int i=0; i<len; i++) {
				if(game.hitBoxes[i].isActive()) {
					if(overlaps(game.hitBoxes[i])) {
						// Only the first overlapping box is consumed, and the return ends the
						// check for this tick. If no inactive type-1 particle exists, no impact
						// effect appears.
						game.hitBoxes[i].setVisible(false);
						
						setVisible(false);
						// start the first inactive type-1 particle at the impact point
						int len2 = game.enemyList.size();
						for(int j=0; j<len2; j++) {
							if(!game.enemyList.get(j).isActive() &&
									game.enemyList.get(j).getType() == 1) {
								game.enemyList.get(j).setPosition(getCenterX(), getCenterY() - 5);
								game.enemyList.get(j).updateRects();
								break;
							}
						}

						return;
					}
				}
			}
		}
	}
	
}
