/*
 * Builds a grid of 15-pixel tiles once, at construction, with a random tile index in each cell.
 * Each cell that is not -1 is drawn from Assets.zParts.
 */
package wifis.effects3;

import android.graphics.Canvas;
import android.graphics.Paint;

import wifis.game.SpriteBase;
import wifis.graphics.Assets;
import wifis.graphics.GameState;

public class Pin extends SpriteBase {

	private int rows, columns, lastValue;
	private float originX, originY;
	private int[][] grid;

	public Pin (float x, float y, int width, int height) {
		
		// The bounds use 15 pixels per cell, so width 4 and height 2 give a 60 by 30 area.
		super.setBounds(x, y, x + (15 * width), y + (15 * height));
		
		// store the left edge, top edge & grid dimensions
		originX = x;
		originY = y;
		columns = width;
		rows = height;
		
		// build two-dimensional grid array
	    grid = new int[rows][columns];
	    lastValue = GameState.randomInt(9);
	    
		for (int y1=0; y1<rows; y1++) {
			for (int x1=0; x1<columns; x1++) {
			    
				// values of -1 are placeholders only
				if (grid[y1][x1] == -1)
					continue;
				if (x1 == 0) {
					// The term (lastValue / 5) * 5 is 0 when the previous first-column value was 0
					// to 4, and 5 when it was 5 to 9. For example, a previous value of 7 gives 5 +
					// r - 5 = r, so the first column switches between the low and high groups.
					lastValue = 5 + GameState.randomInt(4) - ((lastValue / 5) * 5);
					grid[y1][x1] = lastValue;
					// A low first value marks the next cell as -1, so the next cell is skipped
					// when filling and is not drawn.
					if (grid[y1][x1] < 5) grid[y1][x1+1] = -1;
				} else if (x1 < columns - 1) {
					// Each middle cell gets a low value and blanks the cell after it, so filled
					// and blank cells alternate.
					grid[y1][x1] = GameState.randomInt(4);
					grid[y1][x1+1] = -1;
				} else 
					grid[y1][x1] = GameState.randomRange(5, 9);
			}	
		}
		
		updateRects();
	}
	
	public void updateRects () {
		
		setActive(true);
	}
	
	public void draw (Canvas g, Paint paint) {
		
		int x1, y1;
		for (y1=0; y1<rows; y1++) {
		    for (x1=0; x1<columns; x1++) {
		    	if (grid[y1][x1] != -1)
		    		g.drawBitmap(Assets.zParts[grid[y1][x1]], originX + (x1*15), originY + (y1*15), paint);
			}
		}
	}
	
}
