package wifis.effects2;

import android.graphics.Canvas;
import android.graphics.Paint;

import wifis.graphics.AssetBitmaps;
import wifis.graphics.Assets;

/**
 * Draws one of the 15 bird name pictures on the rank panel, by board slot 0..14. The pictures are
 * loaded with the first getInstance and freed by release.
 */
public class EffectManager {

	private static EffectManager instance;

	private EffectManager() {
		Assets.loadBirdNames();
		AssetBitmaps.closeStream();
	}

	public static synchronized EffectManager getInstance() {
		if (instance == null) {
			instance = new EffectManager();
		}
		return instance;
	}

	/**
	 * An index outside 0..14 draws nothing, as the panel's slot is 0 until a rank is set.
	 */
	public void drawEffect(Canvas canvas, Paint paint, int x, int y, int index) {
		if (Assets.birdNameParts == null || index < 0 || index >= Assets.birdNameParts.length)
			return;
		canvas.drawBitmap(Assets.birdNameParts[index], x, y, paint);
	}

	public static void release() {
		if (instance != null) {
			Assets.recycleBirdNames();
			instance = null;
		}
	}
}
