package wifis.graphics;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static bitmap helpers over one shared AssetManager; init must run before any load, or every load
 * returns null after printing the exception.
 */
public class AssetBitmaps {
	private static AssetManager assetManager;
	private static InputStream assetStream = null;
	public static String assetPath = null;
	public static boolean needsReopen = false;
	public static int sentinel = -2;
	
	/**
	 * Creates a horizontally mirrored copy of a bitmap
	 */
	public static Bitmap mirrorBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The matrix is shared and its scale is overwritten here, so any other user must set it
		// again before use.
		Matrix matrix = GameState.matrix;
		// Scale -1 around the horizontal center flips left-right in place, so the copy keeps the
		// source's width and height.
		matrix.setScale(-1, 1, width >> 1, height >> 1);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
	}

	/**
	 * Load a bitmap from the asset directory
	 * @param assetName name of the asset file
	 * @return decoded bitmap, or null on failure
	 */
	public static Bitmap loadAssetBitmap(String assetName) {
		Bitmap bitmap = null;
		try {
			// Each call opens its own stream; nothing is cached, unlike loadBitmapAtOffset.
			InputStream stream = assetManager.open(assetName);
			bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Load a bitmap packed inside an asset file. Keeps the asset open between
	 * calls, skips to fileOffset, reads a 4-byte big-endian data length, then
	 * reads that many bytes and decodes them as the bitmap.
	 */
	public static Bitmap loadBitmapAtOffset(String relPath, int fileOffset) {
		try {
			// The first call only records the path; the stream stays open for later calls on the
			// same file.
			if (assetPath == null) {
				assetPath = relPath;
			}
			// A different file closes the cached stream so the next open reads the new asset.
			if (!assetPath.equals(relPath)) {
				closeStream();
				assetPath = relPath;
			}
			if (assetStream == null) {
				assetStream = assetManager.open(assetPath);
			}
			if (assetStream.markSupported()) {
				// The mark sits at the stream start with a read limit of the remaining bytes, so
				// reset below rewinds to the start and the next offset is absolute.
				assetStream.mark(assetStream.available());
			}
			assetStream.skip(fileOffset);
			
			byte b1 = (byte) assetStream.read();
			byte b2 = (byte) assetStream.read();
			byte b3 = (byte) assetStream.read();
			byte b4 = (byte) assetStream.read();
			// Big-endian length prefix, e.g. bytes 00 00 01 2C give 300 data bytes.
			int dataSize = (b1 & 0xFF) << 24 | (b2 & 0xFF) << 16 | (b3 & 0xFF) << 8 | (b4 & 0xFF);
			byte[] data = new byte[dataSize];
			assetStream.read(data, 0, data.length);
			
			if (assetStream.markSupported()) {
				assetStream.reset();
			} else {
				// Without mark support the stream cannot rewind, so it is closed and reopened on
				// the next call; this flag is never cleared once set.
				needsReopen = true;
			}
			if (needsReopen) {
				closeStream();
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			return bitmap;
		} catch (Exception e) {
			// Any failure drops the cached stream so the next call reopens it from the start.
			closeStream();
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Load a bitmap packed inside an asset file; the first argument is not used.
	 * @param fileOffset byte offset where this resource starts
	 * @param basePath   asset file to read from
	 */
	public static Bitmap loadBitmapFromFile(String baseName, String basePath, int fileOffset) {
		return loadBitmapAtOffset(basePath, fileOffset);
	}

	
	/**
	 * Close cached asset stream
	 */
	public static void closeStream() {
		try {
			if (assetStream != null) {
				assetStream.close();
				System.gc();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Cleared even when close throws, so the next load always opens a fresh stream.
		assetStream = null;
	}
	
	/**
	 * Initialize asset manager from Context. Call once at startup.
	 */
	public static void init(Context context) {
		assetManager = context.getAssets();
	}
	
	/**
	 * Recycle an array of bitmaps
	 */
	public static void recycleAll(Bitmap[] bitmaps) {
		if (bitmaps == null) {
			return;
		}
		// Null entries and already recycled bitmaps are skipped by recycle.
		for (int i = 0; i < bitmaps.length; i++) {
			recycle(bitmaps[i]);
		}
	}
	
	/**
	 * Recycle a single bitmap if non-null and not-already-recycled
	 */
	public static void recycle(Bitmap bitmap) {
		if ((bitmap != null) && (!bitmap.isRecycled())) {
			bitmap.recycle();
		}
	}
}
