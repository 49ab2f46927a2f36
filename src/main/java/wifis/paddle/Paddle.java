/*
 * A sprite that falls onto gun actors and then launches or carries them. activate resets it, and
 * update runs one of three states held in the level. In level 0 it falls under gravity and
 * launches any on-screen gun actor it overlaps; a type 1 sprite instead grabs the actor and moves
 * to level 2. When it reaches y 640 it settles into level 1, which animates a top overlay and
 * waits for an overlap. Level 2 drags the grabbed actor down and launches it past y 634.
 */
package wifis.paddle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import wifis.game.SpriteBase;
import wifis.boss.Boss;
import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class Paddle extends SpriteBase {
	
	public GameScreen2 owner;

	/**
	 * Limits for the paddle centre's x. The clamp at the end of update enforces them.
	 */
	private float minX = 122, maxX = 356;
	
	private float speedX, speedY;
	/**
	 * These source rectangles for the three-frame strips are shared by all instances and built
	 * once in the static block.
	 */
	private static Rect[] smallFrames;
	private static Rect[] mediumFrames;
	private static Rect[] tinyFrames;

	private RectF normalBounds;
	private RectF wideBounds;
	private int bodyFrame;
	private int frame;
	
	/**
	 * Holds the gun actor grabbed by a type 1 sprite in level 0. It is set before level 2 is
	 * entered, and only level 2 reads it.
	 */
	private Boss ball;

	public Paddle(GameScreen2 owner) {

		this.owner = owner;
		
		normalBounds = new RectF(0,0,33,50);
		wideBounds = new RectF(0,0,42,49);

		setHitBox(5,1,31-5,40-20);
	}

	public void activate() {

		setActive(true);
		setMark(0);
		speedY = 0;
		bodyFrame = 0;
		// Level 0 is the falling state, so activate always restarts the fall; speedX keeps
		// whatever value setVelocity last gave it.
		setLevel(0);

	}

	public void draw(Canvas c, Paint paint) {

		if (isActive()) {

			// Type 0 draws from the 33-pixel strip and every other type from the 42-pixel strip.
			// bodyFrame is 0 while falling and 1 once the sprite has landed or grabbed an actor.
			if (getType() == 0)
                c.drawBitmap(Assets.dropping0, smallFrames[bodyFrame], getRectMain(), paint);
			else
                c.drawBitmap(Assets.dropping1, mediumFrames[bodyFrame], getRectMain(), paint);

			if (getLevel() == 1)
                c.drawBitmap(Assets.dropping2, tinyFrames[frame], getRectTop(), paint);

		}

	}

	public void update() {

		if (isActive()) {

			incrementMark();


			
			if (getLevel() == 0) {
				
				int len = owner.gunActors.length;
				
				for (int i = 0; i < len; i++) {

					if (owner.gunActors[i].isOnScreen2()) {
						if (overlaps(owner.gunActors[i])) {
							
							// A type 1 sprite pauses the actor and calls slideBack with 0 when its
							// centre x is below 240, or 1 otherwise. It then keeps falling with
							// the actor instead of launching it.
							if (getType() == 1) {
								owner.gunActors[i].pause();
								if (getCenterX() < 240)
									owner.slideBack(0);
								else
									owner.slideBack(1);
								ball = owner.gunActors[i];
								bodyFrame = 1;
								setLevel(2);
								return;
							}
								
								
							owner.gunActors[i].launch(getType());
							setActive(false);
							
							return;
						}
					}
				}

				translate(speedX, speedY);

				// Gravity is applied after the move: starting from speedY 0, five ticks move the
				// sprite 0 + 0.5 + 1 + 1.5 + 2 = 5 pixels.
				speedY += 1*0.5f;
				
				// On landing, the centre is clamped to 640 and the sprite switches to the resting
				// level 1 with the landed body frame.
				if (getCenterY() > 640) {
					setCenter(getCenterX(), 640);
					setLevel(1);
					bodyFrame = 1;
					return;
				}
				
			} else if (getLevel() == 1) {

				// The overlay frame advances every fifth tick, cycling through 0, 1 and 2.
				if (getMark()%5 == 0) {
					frame++;
					if (frame > 2)
						frame = 0;
				}
				
				int len = owner.gunActors.length;
				
				for (int i = 0; i < len; i++) {
				
					if	(owner.gunActors[i].isOnScreen2()) {
						if (overlaps(owner.gunActors[i])) {
							
							// Here the actor is launched first and a type 1 sprite then also
							// pauses it and calls slideBack, whereas in level 0 a type 1 sprite
							// never launches the actor.
							owner.gunActors[i].launch(getType());
							setActive(false);
							
							if (getType() == 1) {
							owner.gunActors[i].pause();
							if (getCenterX() < 240)
								owner.slideBack(0);
							else
								owner.slideBack(1);
							}
							
							return;
						}
					}
				}
				
				
			} else if (getLevel() == 2) {
				
				ball.translate(speedX, speedY);
				
				translate(speedX, speedY);

				speedY += 1*0.5f;
				
				// Level 2 launches the carried actor once the centre passes 634, rather than
				// clamping it at 640.
				if (getCenterY() > 634) {
					
					ball.launch(getType());
					setActive(false);
					return;
				}
			}

		}
		
		// This clamp runs even while the sprite is inactive, and it is skipped after any early
		// return above. It only stops motion toward the limit that was crossed.
		if (speedX < 0 && getCenterX() < minX) {
			setCenter(minX, getCenterY());
			speedX = 0;
		} else if (speedX > 0 && getCenterX() > maxX) {
			setCenter(maxX, getCenterY());
			speedX = 0;
		}

	}

	public void setVelocity(float x, float y) {
		speedX = x;
		speedY = y;
	}

	

	@Override
	public void setTypeId(int i) {
		super.setTypeId(i);
		
		// Type 0 uses the 33x50 bounds; any other type uses the 42x49 bounds along with its own
		// hit box and top rectangle.
		if (i == 0) {
			setBounds(normalBounds);
			setSize(17,25);
			setHitBox(5,1,31-5,40-20);
			setRectTop(new RectF(2,-76+30,36-4,35-30));
		} else {
			setBounds(wideBounds);
			setSize(22,25);
			setHitBox(8,2,43-8,50-25);
			setRectTop(new RectF(7,-76+30,44-7,35-30));
		}
		
	}

	static {

		smallFrames = new Rect[3];
		mediumFrames = new Rect[3];
		tinyFrames = new Rect[3];

		for (int i = 0; i < 3; i++) {
			smallFrames[i] = new Rect(i*(33), 0, (i+1)*33, 50);
		}

		for (int i = 0; i < 3; i++) {
			mediumFrames[i] = new Rect(i*(42), 0, (i+1)*42, 49);
		}

		for (int i = 0; i < 3; i++) {
			// The top-overlay frames are 30 pixels wide and 51 pixels tall.
			tinyFrames[i] = new Rect(i*(30), 0, (i+1)*30, 51);
		}
	}
	
}
