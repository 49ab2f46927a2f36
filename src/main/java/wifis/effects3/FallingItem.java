/*
 * A part that stays still until updateHitRect releases it. It then falls faster each call until
 * its center reaches y = 740. At that point it deactivates and starts the first inactive enemyList
 * entry of type 48 at its center. updateFalling must be called every frame and does nothing until
 * the level is 1.
 */
package wifis.effects3;

import android.graphics.Canvas;
import android.graphics.Paint;

import wifis.game.SpriteBase;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class FallingItem extends SpriteBase{

	private GameScreen2 stage;
	private int offsetY3;
	
	public FallingItem (GameScreen2 scene) {
		stage = scene;
		
		setCenterOffset(11, 18);
	}
	
	public void updateRects () {
		setActive(true);
		setLevel(0);	
	}
	
	public void draw (Canvas g, Paint paint) {
		
		if (!isActive())
			return;
		
		g.drawBitmap(Assets.phoneParts[0], getX(), getY(), paint);
	}
	
	public void updateHitRect () {
		
		setLevel(1);
		// Resetting the speed makes each drop start from rest.
		offsetY3 = 0;
	}
	
	public void updateFalling () {
		if (!isActive() || getLevel() != 1)
			return;
		
		if (getCenterY() >= 740f) {
			setActive(false);
			
			// start the first free effect of type 48 at this spot
			for (int j=0; j<stage.enemyList.size(); j++) {
				if (!stage.enemyList.get(j).isActive()) {
					if (stage.enemyList.get(j).getType() == 48) {
						stage.enemyList.get(j).setPosition(getCenterX(), getCenterY());
						stage.enemyList.get(j).updateRects();
						break;
					}
				}
			}
		}
		else {
			// The speed grows by 2 per call, so the steps are 2, 4, 6 and so on. The clamp below
			// keeps the center from passing 740.
			offsetY3 += 2;
			translate(0, offsetY3);
			if (getCenterY() >= 740f)
				setPosition(getCenterX(), 740f);
		}
	} 
}
