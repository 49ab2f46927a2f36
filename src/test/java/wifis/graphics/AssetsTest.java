package wifis.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Every record that Assets' loaders open decodes through AssetBitmaps (placeholder art of tools/gen_assets.py). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssetsTest {

	private static final Bitmap UNSET = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	// arrays that the code makes larger than it fills: runBacks up to sceneIndex, ene10PartsA one of three
	private static final List<String> PARTLY_FILLED = Arrays.asList("runBacks", "ene10PartsA");
	private final List<String> failed = new ArrayList<String>();

	interface Loader {
		void run() throws Exception;
	}

	@Before
	public void setUp() {
		AssetBitmaps.init(RuntimeEnvironment.getApplication());
		AssetBitmaps.closeStream();
		GameState.variant = 0;
		GameState.level = 0;
		Assets.loadRunBacks(); // loadCurrentRunBack needs the array
	}

	/** Runs the loader; names every Bitmap field it set to null and every empty slot of an array it made. */
	private void check(String what, Loader loader) throws Exception {
		List<Field> fields = new ArrayList<Field>();
		for (Field f : Assets.class.getDeclaredFields())
			if (Modifier.isStatic(f.getModifiers()) && (f.getType() == Bitmap.class || f.getType() == Bitmap[].class))
				fields.add(f);
		Object[] before = new Object[fields.size()];
		for (int i = 0; i < before.length; i++) {
			if (fields.get(i).getType() == Bitmap.class)
				fields.get(i).set(null, UNSET);
			before[i] = fields.get(i).get(null);
		}
		loader.run();
		for (int i = 0; i < before.length; i++) {
			Object now = fields.get(i).get(null);
			String name = fields.get(i).getName();
			if (now == null && before[i] != null)
				failed.add(what + ": " + name);
			if (now instanceof Bitmap[] && now != before[i] && !PARTLY_FILLED.contains(name))
				for (int k = 0; k < ((Bitmap[]) now).length; k++)
					if (((Bitmap[]) now)[k] == null)
						failed.add(what + ": " + name + "[" + k + "]");
		}
	}

	@Test
	public void everyLoaderDecodesItsRecords() throws Exception {
		for (final Method m : Assets.class.getDeclaredMethods())
			if (m.getName().startsWith("load") && m.getParameterTypes().length == 0)
				check(m.getName(), () -> m.invoke(null));
		check("loadBuBitmaps 1..24", () -> {
			for (byte id = 1; id <= 24; id++)
				Assets.loadBuBitmaps(id);
		});
		for (int v = 1; v <= 12; v++) { // the costume picks other records
			GameState.variant = (byte) v;
			check("variant " + v, () -> {
				Assets.loadBattleImages();
				Assets.loadBuBitmaps((byte) 0);
				Assets.loadBlasts();
				Assets.loadEffects();
			});
		}
		for (int level : new int[] { 5, 10, 15, 20, 25, 30, 48, 58, 59 }) { // scene tiers and level-name kinds
			GameState.level = level;
			check("level " + level, () -> {
				Assets.loadLevelName();
				Assets.loadBackdrop();
			});
		}
		GameState.level = 25; // the last tier: all six backgrounds
		check("loadRunBacks", () -> Assets.loadRunBacks());
		assertTrue(failed.toString(), failed.isEmpty());
	}

	private static void assertSize(int width, int height, Bitmap bitmap) {
		assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
	}

	@Test
	public void recordsHaveTheGeneratorsSizes() {
		Assets.loadLogo(); // two records of one bin (the second offset is read after a rewind), one plain file
		assertSize(300, 160, Assets.logo);
		assertSize(156, 80, Assets.loadScreen);
		assertSize(300, 200, Assets.netIcon);
		Assets.loadAllBirdBodies();
		assertSize(280, 60, Assets.ene0);
		assertSize(160, 40, Assets.ene0Mirror);
		GameState.variant = 1; // costume 1: five blast frames of its own
		Assets.loadBlasts();
		assertEquals(5, Assets.blasts.length);
		assertSize(70, 70, Assets.blasts[4]);
	}
}
