/*
 * A two-frame rotor that crawls back and forth along the ground, tilted to match the slope under
 * it. Every third updateHitRect call it moves 5 pixels, swaps frames and recomputes its angle. On
 * every call it then checks attackActors and skillActors. The first visible, on-floor actor not at
 * level 14 that it touches takes damage. The first inactive type-1 enemyList entry is then started
 * at the rotor's center, and the rotor deactivates.
 */
package wifis.effects3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import wifis.game.SpriteBase;
import wifis.game.items.PlayerSprite;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.MathUtil;
import wifis.screen.GameScreen2;

public class Rotor extends SpriteBase{

	private int frameIndex, damage = 10000;
	private float angle, positionX;
	private Rect hitBoxes [];
	private byte direction;
	public GameScreen2 stage;

	public Rotor (GameScreen2 scene) {
		stage = scene;
		
		hitBoxes = new Rect[2];
		for (int i=0; i<hitBoxes.length; i++) {        
			hitBoxes[i] = new Rect (0, i*31, 50, (i+1)*31);
		}
		
		// set the approximate center of the rotor
		setCenterOffset(25, 30);
	}
	
	public void updateRects() {
		
		setMark(0);
		setActive(true);
		frameIndex = 0;
		angle = 0f;
		
		// start on the bottom edge
		positionX = 240;
		direction = 1;
		// The rotor sits 2 pixels below the ground height at its x position.
		setPosition(positionX, PlayerSprite.groundY(positionX) + 2f);
		setBounds(0, 0, 50, 31);
	}
	
	public void draw (Canvas g, Paint paint) {
		if (!isActive()) return;
		
		if (direction == 1) {
			// When moving right, the bitmap is mirrored about its center before it is rotated.
			GameState.matrix.setScale(-1, 1, getCenterX(), getCenterY());
		    GameState.matrix.postRotate(angle, getCenterX(), getCenterY());
		} else
			GameState.matrix.setRotate(angle, getCenterX(), getCenterY());
		
		g.setMatrix(GameState.matrix);
		g.drawBitmap(Assets.mmcParts[frameIndex], getX(), getY(), paint);
		g.setMatrix(null);
		
		drawOverlay(g, paint);
	}
	
	public void updateHitRect() {
	
		if (!isActive()) return;
		
		incrementMark();
		
		if (getMark()%3 == 0) {
		
			frameIndex++;
			if (frameIndex > 1) frameIndex = 0;
			
			positionX += 5 * direction;
			
			if (direction == 1) {
				// For example, at 410 moving right, the next step gives 415, which is over 414.
				// The position then snaps to 434 and the rotor turns back.
				if (positionX > 414) {
					positionX = 434;
					direction = -1;
				}
			} else if (direction == -1) {
				// Moving left, a step from 66 gives 61, which is under 66. The position then snaps
				// to 46 and the rotor turns right.
				if (positionX < 66) {
					positionX = 46;
					direction = 1;
				}
			}
			setPosition(positionX, PlayerSprite.groundY(positionX) + 2f);		
			
			float x1 = positionX + 20;
			float x2 = positionX - 20;
			
			// angle formed by immediate surroundings on the bottom edge
			double media = MathUtil.angleBetween(x1, PlayerSprite.groundY(x1), x2, PlayerSprite.groundY(x2));
			angle = -(float) Math.toDegrees(media);
			angle += 180;
		}
		
		int len = stage.attackActors.length;
		for (int i=0; i<len; i++) {
			if (!stage.attackActors[i].isVisible()) continue;
			if (!stage.attackActors[i].isOnFloor()) continue;
			// Actors at level 14 are never hit.
			if (stage.attackActors[i].getLevel() == 14) continue;
			
			if (collidesWith(stage.attackActors[i])) {
				
				stage.attackActors[i].applyDamage(damage);
				for (int j=0; j<stage.enemyList.size(); j++) {
					if (!stage.enemyList.get(j).isActive()) {
						if (stage.enemyList.get(j).getType() == 1) {
							stage.enemyList.get(j).setPosition(getCenterX(), getCenterY()-5);
							stage.enemyList.get(j).updateRects();
							break;
						}
					}
				}
				setActive(false);
				// Returning here means the rotor hits at most one actor per call and skips the
				// skillActors check.
				return;	
			}
		}
		
		int len2 = 0; 
	    // When skillActors is null, only attackActors are checked.
	    if (stage.skillActors != null) len2 = stage.skillActors.size();
	    if (len2 > 0) {
	 
	    	for (int i=0; i<len2; i++) {
				if (!stage.skillActors.get(i).isVisible()) continue;
				if (!stage.skillActors.get(i).isOnFloor()) continue;
				if (stage.skillActors.get(i).getLevel() == 14) continue;
				
	    		if (collidesWith(stage.skillActors.get(i))) {
	    			stage.skillActors.get(i).applyDamage(damage);
					for (int j=0; j<stage.enemyList.size(); j++) {
						if (!stage.enemyList.get(j).isActive()) {
							if (stage.enemyList.get(j).getType() == 1) {
								stage.enemyList.get(j).setPosition(getCenterX(), getCenterY()-5);
								stage.enemyList.get(j).updateRects();
								break;
							}
						}
					}
	    			setActive(false);
	    			setActive(false);
	    			break;
	    		}
	    	}
	    }
	}
}
