/*
 * Stand-in for com.b.a.a.b of the Tencent weibo Android SDK (obfuscated; the weibo API). Posts to
 * the server stand-in (host share.example) with the access token as the plain parameter
 * oauth_token (no OAuth signature).
 */
package com.b.a.a;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import stubsupport.StandInHttp;

public class b {
	static final String base = "http://share.example/qq/api/t/";

	public b() {
	}

	/**
	 * Posts a weibo with the picture at picPath (t/add_pic), or without one when picPath is empty
	 * (t/add). Returns the answer text (JSON; "ret" 0 means posted).
	 */
	public String a(com.b.a.b.b oauth, String format, String content, String clientIp, String picPath)
			throws Exception {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("oauth_token", oauth.e());
		fields.put("format", format);
		fields.put("content", content);
		fields.put("clientip", clientIp);
		StandInHttp.Reply reply;
		if (picPath != null && picPath.length() > 0) {
			Map<String, StandInHttp.FilePart> files = new LinkedHashMap<String, StandInHttp.FilePart>();
			files.put("pic", new StandInHttp.FilePart(new File(picPath).getName(), StandInHttp.readFile(picPath)));
			reply = StandInHttp.postMultipart(base + "add_pic", fields, files);
		} else {
			reply = StandInHttp.postForm(base + "add", fields);
		}
		return reply.body;
	}
}
