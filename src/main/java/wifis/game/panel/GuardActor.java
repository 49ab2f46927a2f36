package wifis.game.panel;

import android.graphics.Canvas;
import android.graphics.Paint;

import wifis.game.items.PlayerSprite;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.screen.GameScreen2;

/**
 * Falls in with growing speed, settles at y 443, then drops a type-17 skill actor every 100 idle
 * updates.
 */
public class GuardActor extends PlayerSprite{

	private float targetX, targetY;
	private int phase, idleTimer;
	private int health, stunTimer;
	private GameScreen2 stage;
	
	public GuardActor(GameScreen2 scene) {
		super(scene, 20);
		stage = scene;
		
		setCenterOffset(27, 20);
		setBounds(5, 5, 35, 30);
	}
	
	public void updateRects() {
		setActive(true);
		phase = 0;
		idleTimer = 80;
		health = 450;
		stunTimer = 0;
	}
	
	@Override
	public void draw (Canvas g, Paint paint) {
		if (isActive()) {
			g.drawBitmap(Assets.ene3Part, getX(), getY(), paint);
			drawExtra(g, paint);
			drawOverlay(g, paint);
		}
	}
	
	/**
	 * tX and tY are the per-update step passed to translate. targetY grows by 1 each update while
	 * falling.
	 */
	public void setVelocityTowards (float x, float y, float tX, float tY) {
		
		targetX = tX;
		targetY = tY;
		// Called before setPosition, so health and timers are reset for the new drop.
		updateRects();
		setPosition(x, y);
	}
	
	@Override
	public boolean applyDamage (int hp) {
		boolean destroyed = false;
		
		health -= hp;
		if (health <= 0) {
			setActive(false);
			destroyed = true;
		}
		
		return destroyed;
	}
	
	@Override
	public void tap (float tX, float tY) {
		
		// start the stun countdown only once
		if (this.stunTimer <= 0) {
			stunTimer = 1;
		}
	}
	
	@Override
	public void update () {
		if (!isActive()) return;
		
		if (health <= 0) {
			setActive(false);
			return;
		}
		
		if (stunTimer > 0) {
			stunTimer--;
			if (stunTimer == 0) {
				applyDamage(GameState.variant == 10 ? 500 : 300);
			}
		}
		
		updateBlink();
		
		if (phase == 0) {
			targetY += 1;
			translate(targetX, targetY);
			if (getCenterY() > 440f) {
				phase = 1;
				setPosition(getCenterX(), 443f);
			}
			return;
		}
		
		else if (phase == 1) {

			if (stage.timerDone)
				return;
			
			idleTimer++;
			// idleTimer starts at 80, so the first drop comes after 20 updates. If no free type-17
			// actor exists, it tries again every update.
			if (idleTimer >= 100) {
				for (int i=0; i<stage.skillActors.size(); i++) {
					if (!((PlayerSprite) stage.skillActors.get(i)).isActive()) {
						if (((PlayerSprite) stage.skillActors.get(i)).getType() == 17) {
							
							// drop it from the current location
							((PlayerSprite) stage.skillActors.get(i)).jumpFrom(getCenterX(), getCenterY());
							((PlayerSprite) stage.skillActors.get(i)).setPosition(getCenterX(), getCenterY()+5);
							idleTimer = 0;
							break;
						}
					}
				}
			}
			return;
		}
	}
}
