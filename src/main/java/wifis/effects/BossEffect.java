package wifis.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.screen.GameScreen2;
import wifis.graphics.Assets;

public class BossEffect extends Particle {
    
    private int riseSpeed;
    
    public BossEffect(GameScreen2 scene, int depth) {
        super(scene, depth);
        setOrigin(57, 64);
    }
    
    @Override
    public void updateRects() {
        setMark(0);
        setVisible(true);
        
        riseSpeed = 4;
    }
    
    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (!isActive())
            return;
        
        canvas.drawBitmap(Assets.bossDie, getX(), getY(), paint);
    }
    
    @Override
    public void updateHitRect() {
        if (!isActive())
            return;
        
        // Speed starts at 4 and gains 1 on every even tick. Over the first ten ticks the sprite
        // rises 65 px in total.
        incrementMark();
        if (getMark() % 2 == 0)
            riseSpeed += 1;
        translate(0.0f, -riseSpeed);
        
        // Hides once its center is 60 px above the top edge.
        if (getCenterY() < -60)
            setVisible(false);
    }
    
}
