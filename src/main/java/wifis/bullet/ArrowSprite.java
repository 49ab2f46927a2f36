/*
 * Tracking projectile. The constructor sets the hitbox, init offset, shadow and size, then turns
 * on tracking at the speed GameState.getSpeed returns for this sprite's type, with mode 0. The
 * top, side and glow layers draw Assets.bu8 and the body layer draws nothing.
 */
package wifis.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import wifis.graphics.Assets;
import wifis.graphics.GameState;
import wifis.screen.GameScreen2;

public class ArrowSprite extends Monster {

    
    public ArrowSprite(GameScreen2 gs,int type) {
        super(gs,type);
        
        setBox(10,20,45,60);
        setInit(26, 37);
        setShadow(93,88);
        setPickup(1);
        setTracking(true, GameState.getSpeed(getType()), 0);
        setSize(13,13);
        
    }
    
    
    @Override
    protected void drawBody(Canvas canvas,Paint paint) {
    }

    @Override
    protected void drawTop(Canvas canvas,Paint paint) {
        // This drawBitmap overload puts the bitmap's top-left corner at (getX(), getY()) and does
        // not scale it to any rect.
        canvas.drawBitmap(Assets.bu8,getX(),getY(),paint);
    }

    @Override
    protected void drawSide(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu8,getX(),getY(),paint);
    }

    @Override
    protected void drawGlow(Canvas canvas,Paint paint) {
        canvas.drawBitmap(Assets.bu8,getX(),getY(),paint);
    }
}
