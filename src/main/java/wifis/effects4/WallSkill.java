package wifis.effects4;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import wifis.game.items.PlayerSprite;
import wifis.effects.Particle;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.graphics.MathUtil;
import wifis.graphics.SoundManager;
import wifis.screen.GameScreen2;

public class WallSkill extends Particle {
	
	public WallSkill(GameScreen2 game, int layer) {
		super(game, layer);
		
		setSize(46, 21);

		// Three 93x41 frames stacked vertically in the sheet.
		frameRects = new Rect[3];
		for(int i=0; i<3; i++) {
			frameRects[i] = new Rect(0, 41 * i, 93, (i+1) * 41);
		}		
		
		setHitBox(new RectF(0, 0, 93, 41));
		
	}
	
	private Rect[] frameRects;
	private int duration = 100;
	private long lastSoundTime;
	
	@Override
	public void updateRects() {
		super.updateRects();
		
		frame = 0;
		setDrift(7);
		x3 = 46;
		direction = 1;
		setPosition(x3, 442.0f);
		setHitRect(26, 0, 70, 31);
		
		// The start sound plays at once, and the update repeats it by wall-clock time.
		lastSoundTime = System.currentTimeMillis();
		SoundManager.playSound(27);
		game.player.startFlap(60);
		
		hitCount = 0;
	}
	
	private int power = 600;
	private int hitCount;
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		if(isActive()) {

			canvas.drawBitmap(Assets.caoSkill, 4, 427f, paint);

			GameState.matrix.setRotate(getDrift(), getCenterX(), getCenterY());
			canvas.setMatrix(GameState.matrix);
			canvas.drawBitmap(Assets.caoSkill, frameRects[frame], getRectMain(), paint);
			
			canvas.setMatrix(null);
			
			drawOverlay(canvas, paint);
		}
	}
	
	private byte direction;
	private float x3;
	private int frame;
	
	@Override
	public void updateHitRect() {
		if(isActive()) {
			// Repeats every 2.6 s of real time, except in the last 30 marks.
			if(System.currentTimeMillis() - lastSoundTime > 2600) {
				if(getMark() <= duration - 30) {
					lastSoundTime = System.currentTimeMillis();
					SoundManager.playSound(27);
				}				
			}
			incrementMark();
			
			if(getMark() >= duration) {
				setVisible(false);
				
				
			}
			
			frame++;
			if(frame > 2) frame = 0;
			
			// 20 px per tick between 46 and 434. From 46 it reaches 426 in 19 ticks, then clamps
			// to 434 and turns back.
			x3 += direction * 20;
			if(direction == 1) {
				if(x3 > 434) {
					x3 = 434;
					direction = -1;
				}
			} else
			if(direction == -1) {
				if(x3 < 46) {
					x3 = 46;
					direction = 1;
				}
			}
			
			setPosition(x3, PlayerSprite.groundY(x3));
			float ang1, ang2;
			
			// tilt along the floor slope between two nearby points
			ang1 = x3 + 20;
			ang2 = x3 - 20;
			float d = (float) Math.toDegrees(MathUtil.angleBetween(ang1, PlayerSprite.groundY(ang1), 
					ang2, PlayerSprite.groundY(ang2)));
			setDrift(-d);
			
			int len = game.attackActors.length;
			for(int j=0; j<len; j++) {
				// Actors off the floor or at level 14 are skipped. Each hit that applyDamage
				// reports adds to hitCount.
				if(game.attackActors[j].isVisible() && game.attackActors[j].isOnFloor()) {
					if(game.attackActors[j].getLevel() != 14) {
						if(overlaps(game.attackActors[j])) {
							
							if(game.attackActors[j].applyDamage(power)) {
								hitCount++;
							}							
						}
					}
				}
			}
			
			int len2 = game.skillActors != null? game.skillActors.size() : 0;
			if(len2 > 0) {
				for(int j=0; j<len2; j++) {
					if(game.skillActors.get(j).isVisible() && game.skillActors.get(j).isOnFloor()) {
						if(game.skillActors.get(j).getLevel() != 14) {
							if(overlaps(game.skillActors.get(j))) {
								
								if(game.skillActors.get(j).applyDamage(power)) {
									hitCount++;
								}
							}
						}
					}
				}
			}
			
			// Seven hits in one run grant achievement 16, which is saved only once.
			if(hitCount >= 7) {
				if(GameState.achievements[16] <= 0) {
					game.reachAchievement(16);
					GameState.save();
				}
			}
		}
	}

}
