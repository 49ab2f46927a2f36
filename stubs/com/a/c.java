/*
 * Stand-in for com.a.c of the Sina weibo Android SDK (obfuscated; the request runner). It runs the
 * request at once on the calling thread against the server stand-in, sending the client's access
 * token as the plain parameter oauth_token (no OAuth signature). A parameter "pic" that names an
 * existing file is sent as a file part, as the SDK uploads pictures from a path.
 */
package com.a;

import android.content.Context;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import stubsupport.StandInHttp;

public class c {
	private final k client;

	public c(k client) {
		this.client = client;
	}

	/**
	 * Sends the request; true when the server answered 200. The listener hears the answer text or
	 * the failure.
	 */
	public boolean a(Context ctx, String url, m params, String httpMethod, d listener) {
		Map<String, String> fields = new LinkedHashMap<String, String>(params.values);
		if (client.b() != null) {
			fields.put("oauth_token", client.b().a());
		}
		try {
			StandInHttp.Reply reply;
			String pic = fields.get("pic");
			if ("GET".equals(httpMethod)) {
				reply = StandInHttp.get(StandInHttp.withQuery(url, fields));
			} else if (pic != null && new File(pic).isFile()) {
				fields.remove("pic");
				Map<String, StandInHttp.FilePart> files = new LinkedHashMap<String, StandInHttp.FilePart>();
				files.put("pic", new StandInHttp.FilePart(new File(pic).getName(), StandInHttp.readFile(pic)));
				reply = StandInHttp.postMultipart(url, fields, files);
			} else {
				reply = StandInHttp.postMultipart(url, fields, new LinkedHashMap<String, StandInHttp.FilePart>());
			}
			if (reply.status == 200) {
				listener.a(reply.body);
				return true;
			}
			listener.a(new l(url + ": HTTP " + reply.status + " " + reply.body));
		} catch (Exception e) {
			listener.a(new l(url + ": " + e, e));
		}
		return false;
	}
}
