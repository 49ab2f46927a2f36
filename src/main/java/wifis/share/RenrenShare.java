/*
 * Wraps one Renren client in a process-wide singleton for posting a bitmap to Renren. setImage and
 * setCallback must be called before shareImage or shareOrAuthorize. When renren.a() returns true,
 * shareOrAuthorize reports success through the callback with toast index 3. Otherwise it starts
 * the client's login with a RenrenLoginCallback listener. shareImage compresses the stored bitmap
 * to PNG and uploads it with the share text as caption.
 */
package wifis.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.renren.api.connect.android.Renren;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

import wifis.version.UpdateInfo;

public class RenrenShare {

	private static String apiKey = "YOUR_RENREN_API_KEY";

	private static String secretKey = "YOUR_RENREN_SECRET_KEY";

	private static String appId = "YOUR_RENREN_APP_ID";

	private static RenrenShare theRenRenShare;

	private Renren renren;

	com.renren.api.connect.android.c.h listener = new RenrenLoginCallback(
			this);

	private Activity activity;

	private Bitmap image;

	private ShareCallback callback;

	private RenrenShare() {

	}

	private RenrenShare(Context context) {
		this.renren = new Renren(apiKey, secretKey, appId, context);
	}

	public static synchronized RenrenShare getInstance(Context context) {
		if (theRenRenShare == null) {
			theRenRenShare = new RenrenShare(context);
		}
		// The cast requires context to be an Activity, or a ClassCastException is thrown. A later
		// caller's activity replaces the stored one, but the Renren client built from the first
		// context stays.
		theRenRenShare.activity = (Activity) context;
		return theRenRenShare;
	}

	/**
	 * 上传图片到用户相册
	 * 
	 * @param caption
	 *            图片标注
	 * @param imgPath
	 *            本地图片路径
	 * @return 是否成功
	 */
	private boolean uploadPhoto(String caption, String imgPath) {

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality of 100 has no effect. If no image was set, the
			// NullPointerException lands in the catch and the method returns false.
			image.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] imageBytes = baos.toByteArray();
			baos.close();

			String response = renren.a(-1L, imageBytes, "00.png", caption,
					"JSON");
			JSONObject json = new JSONObject(response);
			String src = json.getString("src");
			// Success means a non-empty src in the response. A response without src makes
			// getString throw, which the catch turns into false.
			if (null != src && !src.equals("")) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public void shareOrAuthorize() {
		if (this.renren.a()) {
			callback.onShareFinished(true, (byte) 3);
		} else {
			this.renren.a(this.activity, this.listener);
		}
	}
	
	public void setImage(Bitmap image) {
		this.image = image;
	}
	
	public void setCallback(ShareCallback callback) {
		this.callback = callback;
	}
	
	public boolean shareImage() {
		return this.uploadPhoto(UpdateInfo.getShareText(), "weibo/renren.png");
	}
}
