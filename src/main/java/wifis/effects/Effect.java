/*
 * A single fading flash drawn from Assets.fui5 or its alternate and scaled about its center.
 * updateRects restarts it at full alpha. Each updateHitRect call advances the frame mark and
 * lowers alpha by 25 on every even mark. At mark 20 it hides, after ten decrements have brought
 * alpha to 5.
 */
package wifis.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.screen.GameScreen2;
import wifis.graphics.Assets;
import wifis.graphics.GameState;

public class Effect extends Particle {
    
    private int alpha;
    private float scale = 1.0f;
    private Paint paint = new Paint();
    /**
     * When true, draw uses Assets.fui5Alt in place of Assets.fui5; set by setAlternate.
     */
    private boolean alternate;
    
    public Effect(GameScreen2 scene, int depth) {
        super(scene, depth);
        setOrigin(7, 7);
        alternate = false;
    }
    
    @Override
    public void updateRects() {
        setMark(0);
        setVisible(true);
        alpha = 255;
        paint.setAlpha(alpha);
        scale = 1.0f;
    }
    
    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (!isActive())
            return;
        
        // The scale pivots on the sprite center so the flash grows or shrinks in place;
        // updateRects puts scale back to 1, so setScale has to be called after it.
        GameState.matrix.setScale(scale, scale, getCenterX(), getCenterY());
        canvas.setMatrix(GameState.matrix);
        
        if (!alternate)
            canvas.drawBitmap(Assets.fui5, getX(), getY(), this.paint);
        else
            canvas.drawBitmap(Assets.fui5Alt, getX(), getY(), this.paint);
        canvas.setMatrix(null);
    }
    
    @Override
    public void updateHitRect() {
        if (!isActive())
            return;
        
        incrementMark();
        if (getMark() % 2 == 0) {
            alpha -= 25;
            paint.setAlpha(alpha);
        }
        if (getMark() >= 20)
            setVisible(false);
    }
    
    public void setScale(float scale) {
        this.scale = scale;
    }
    
    public void setAlternate(boolean alt) {
        alternate = alt;
    }
}
