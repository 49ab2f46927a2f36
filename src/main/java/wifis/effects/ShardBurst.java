/*
 * Breaks the Assets.phoneParts[1] image into seven ShardParticles, one per static rect.
 * updateRects sends them outward from around (30, 31), and each updateHitRect steps them all. On
 * the tenth update after a restart it calls updateRects on the screen's specialItem. It hides
 * itself once the mark passes 50.
 */
package wifis.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import wifis.screen.GameScreen2;
import wifis.screen.GameScreen3;

public class ShardBurst extends Particle {
    
    Paint paint;
    
    private int shardCount = 7;
    private ShardParticle[] shards;
    
    /**
     * Seven slice rects, indexed alongside shards, so shardCount must match their number.
     */
    private static Rect[] shardRects = new Rect[7];
    
    static {
        shardRects[0] = new Rect(15, 3, 27, 15);
        shardRects[1] = new Rect(33, 0, 47, 13);
        shardRects[2] = new Rect(45, 15, 55, 30);
        shardRects[3] = new Rect(44, 33, 60, 54);
        shardRects[4] = new Rect(19, 48, 36, 63);
        shardRects[5] = new Rect(1, 38, 13, 55);
        shardRects[6] = new Rect(0, 16, 11, 33);
    }
    
    public ShardBurst(GameScreen2 scene, int depth) {
        super(scene, depth);
        setOrigin(30, 31);
        
        paint = new Paint();
        
        shards = new ShardParticle[shardCount];
        int len = shards.length;
        for (int i = 0; i < len; i++)
            shards[i] = new ShardParticle(this, shardRects[i]);
    }
    
    @Override
    public void updateRects() {
        super.updateRects();
        int len = shards.length;
        for (int i = 0; i < len; i++)
            shards[i].reset();
    }
    
    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (!isActive())
            return;
        
        int len = shards.length;
        for (int i = 0; i < len; i++)
            shards[i].draw(canvas, this.paint);
    }
    
    @Override
    public void updateHitRect() {
        if (!isActive())
            return;
        
        super.updateHitRect();
        int len = shards.length;
        for (int i = 0; i < len; i++)
            shards[i].update();
        
        // The cast requires game to be a GameScreen3; with any other GameScreen2 this throws
        // ClassCastException on the tenth update.
        if (getMark() == 10)
            ((GameScreen3) game).specialItem.updateRects();
        if (getMark() > 50)
            setVisible(false);
    }
}
