package wifis.graphics;

public class ArrayUtil {
	
	/**
	 * Does nothing with its argument.
	 */
	public static void recycleObject(Object obj) {
	}
	
	/**
	 * Null out every element in an array to release references
	 */
	public static void clearArray(Object[] array) {
		// References are removed but bitmaps are not recycled; call AssetBitmaps.recycleAll first
		// for those.
		if (array != null) {
			int len = array.length;
			for (int i = 0; i < len; i++) {
				array[i] = null;
			}
		}
	}
}
