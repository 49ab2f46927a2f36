/*
 * Configures an fh11/fh12-based PlayerSprite after the base constructor with size, bounds,
 * positions and animation, then calls setLocked with four numbers and scales both axes by 0.944.
 */
package wifis.game.items;

import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class CoinItem extends PlayerSprite {

    public CoinItem(GameScreen2 parent, int type) {

        super(parent, type);
        setSize(40, 34);
        setBounds(0, 85, 79, 53, 70);

        setPositions(16, 15, 65, 55);

        setAnimation(Assets.fh11, 4, Assets.fh12, Assets.fh12Mirror, 4, 77, 24, 7, 24);
        setLocked(true, 7, 3, 11, 5);
        
        setScale(0.944f,0.944f);

    }

}
