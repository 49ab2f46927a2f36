/*
 * Base for these effects: a SpriteBase that keeps its GameScreen2 and a drift value. updateRects
 * restarts an effect by zeroing the frame mark and showing it, and each updateHitRect call
 * advances the mark by one. Subclasses override draw and extend both methods, calling these
 * versions first.
 */
package wifis.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.screen.GameScreen2;
import wifis.game.SpriteBase;

public class Particle extends SpriteBase {
    
    public GameScreen2 game;
    private float drift;
    
    public Particle(GameScreen2 scene, int depth) {
        this.game = scene;
        setType(depth);
    }
    
    public void updateRects() {
        setMark(0);
        setVisible(true);
    }
    
    /**
     * Draws nothing; subclasses supply the rendering.
     */
    public void draw(Canvas canvas, Paint paint) {
        
    }
    
    public void updateHitRect() {
        incrementMark();
    }
    
    public float getDrift() {
        return drift;
    }
    
    public void setDrift(float drift) {
        this.drift = drift;
    }
}
