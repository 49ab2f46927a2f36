package wifis.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a screenshot for the Sina share, whose SDK uploads the picture from a file path.
 */
public class ImageExporter {

	/**
	 * Writes the image as PNG to a private file s_<millis>.png and returns its absolute path.
	 */
	public static String export(Activity activity, Bitmap image) throws IOException {
		String imageName = "s_" + System.currentTimeMillis() + ".png";
		FileOutputStream fos = activity.openFileOutput(imageName, Context.MODE_PRIVATE);
		BufferedOutputStream bos = new BufferedOutputStream(fos);
		try {
			image.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
		} finally {
			bos.close();
		}
		return activity.getFilesDir().getAbsolutePath() + "/" + imageName;
	}
}
