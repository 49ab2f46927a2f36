/*
 * Configures an ene5-based PlayerSprite after the base constructor with size, bounds, positions
 * and animation, sets the lane to 1, and scales both axes by 0.639.
 */
package wifis.game.items;

import wifis.graphics.Assets;
import wifis.screen.GameScreen2;

public class BookItem extends PlayerSprite {

    public BookItem(GameScreen2 parent, int type) {

        super(parent, type);

        setSize(28, 26);
        setBounds(0, 75, 69, 42, 54);

        setPositions(6, 15, 48, 48);

        setAnimation(Assets.ene5, 4, Assets.ene5Alt, Assets.ene5Mirror, 4, 62, 40, 14, 40);
        setLane(1);
        setScale(0.639f, 0.639f);

    }

}
