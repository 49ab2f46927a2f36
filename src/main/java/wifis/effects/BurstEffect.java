/*
 * Eight sparks fly out from the effect's centre, two per quadrant, and each one fades on its own.
 * The effect turns itself off once no spark is left alive.
 */
package wifis.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.screen.GameScreen2;
import wifis.graphics.Assets;
import wifis.graphics.GameState;

public class BurstEffect extends Particle {

	private Spark[] sparks;

	public BurstEffect(GameScreen2 screen, int faction){
		super(screen, faction);
		sparks = new Spark[8];
		int c = sparks.length;
		for (int i = 0; i < c; i++) {
			sparks[i] = new Spark(this);
		}
	}

	@Override
	public void updateRects() {
		super.updateRects();

		float dx = 0, dy = 0, vx = 0, vy = 0;
		int c = sparks.length;
		for (int i = 0; i < c; i++) {
			sparks[i].reset();
			sparks[i].image = Assets.sootParts[GameState.randomInt(2)];
			dx = GameState.randomRange(3, 25);
			dy = GameState.randomRange(3, 25);
			vx = GameState.randomRange(0, 7);
			vy = 7 - dx + GameState.randomRange(0, 3);
			// With c = 8, indices 4 to 7 are mirrored to the left and indices 0, 1, 6 and 7
			// upward. That gives the quadrant pairs (0,1) up-right, (2,3) down-right, (4,5)
			// down-left and (6,7) up-left.
			if (i >= c >> 1) {
				dx = -dx;
				vx = -vx;
			}
			if (i < c / 4 || i >= 3 * c / 4) {
				dy = -dy;
				vy = -vy;
			}
			sparks[i].setMotion(getCenterX() + dx, getCenterY() + dy, vx, vy);
		}
	}

	@Override
	public void draw(Canvas g, Paint color) {
		super.draw(g, color);
		if (! isActive())
			return;

		int c = sparks.length;
		for (int i = 0; i < c; i++) {
			sparks[i].draw(g, color);
		}
	}

	@Override
	public void updateHitRect() {
		if (isActive()) {
			int c = sparks.length;
			int active = 0;
			for (int i = 0; i < c; i++) {
				if (sparks[i].alive) {
					sparks[i].update();
					active++;
				}
			}
			// A spark counted above may have died during this same update, so the effect only
			// deactivates on the call after the last spark fades.
			if (active == 0)
				setActive(false);
		}
	}
}
