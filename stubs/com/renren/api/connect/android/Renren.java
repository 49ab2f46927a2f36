/*
 * Stand-in for com.renren.api.connect.android.Renren of the Renren Connect Android SDK. Sign-in is
 * not rebuilt: login asks the server stand-in (host share.example) for a session with the api key,
 * over plain HTTP, and keeps the session key in the app's SharedPreferences as the SDK keeps its
 * session. Only the members the game calls.
 */
package com.renren.api.connect.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import stubsupport.StandInHttp;

public class Renren {
	static final String base = "http://share.example/renren/";
	static final String prefsName = "renren_sdk_session";

	private final String apiKey;
	private final Context context;
	private volatile String sessionKey;

	public Renren(String apiKey, String secretKey, String appId, Context ctx) {
		this.apiKey = apiKey;
		this.context = ctx;
		this.sessionKey = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("session_key", null);
	}

	/** True while a session is held. */
	public boolean a() {
		return sessionKey != null;
	}

	/**
	 * Logs in on a worker thread; the listener hears the result on the activity's UI thread.
	 */
	public void a(final Activity activity, final com.renren.api.connect.android.c.h listener) {
		new Thread(new Runnable() {
			public void run() {
				String error = null;
				final Bundle values = new Bundle();
				try {
					Map<String, String> params = new LinkedHashMap<String, String>();
					params.put("api_key", apiKey);
					StandInHttp.Reply reply = StandInHttp.get(StandInHttp.withQuery(base + "session", params));
					JSONObject json = new JSONObject(reply.body);
					String key = json.optString("session_key", "");
					if (reply.status == 200 && key.length() > 0) {
						sessionKey = key;
						SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
						editor.putString("session_key", key);
						editor.commit();
						values.putString("session_key", key);
					} else {
						error = reply.status + " " + reply.body;
					}
				} catch (Exception e) {
					error = e.toString();
				}
				final String failure = error;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (failure == null) {
							listener.a(values);
						} else {
							listener.a(new com.renren.api.connect.android.a.a_2(failure));
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Uploads a photo (photos/upload) with the session key; albumId -1 means the default album.
	 * Returns the answer text (JSON; a non-empty "src" means uploaded).
	 */
	public String a(long albumId, byte[] photo, String fileName, String caption, String format) throws Exception {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("session_key", sessionKey == null ? "" : sessionKey);
		if (albumId != -1L) {
			fields.put("aid", String.valueOf(albumId));
		}
		fields.put("caption", caption);
		fields.put("format", format);
		Map<String, StandInHttp.FilePart> files = new LinkedHashMap<String, StandInHttp.FilePart>();
		files.put("upload", new StandInHttp.FilePart(fileName, photo));
		return StandInHttp.postMultipart(base + "photos/upload", fields, files).body;
	}
}
