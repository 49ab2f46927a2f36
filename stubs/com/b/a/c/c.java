/*
 * Stand-in for com.b.a.c.c of the Tencent weibo Android SDK (obfuscated; the OAuth client). Sign-in
 * is not rebuilt: the OAuth 1.0 steps are plain HTTP requests to the server stand-in (host
 * share.example), with the tokens sent as plain parameters and no signature.
 */
package com.b.a.c;

import java.util.LinkedHashMap;
import java.util.Map;

import stubsupport.StandInHttp;

public class c {
	static final String base = "http://share.example/qq/cgi-bin/";

	public c() {
	}

	/** Request token step: fills token and secret, status 0; status 1 when it fails. */
	public com.b.a.b.b a(com.b.a.b.b oauth) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("oauth_consumer_key", oauth.consumerKey());
		params.put("oauth_callback", oauth.callbackUrl());
		Map<String, String> reply = tokenRequest(base + "request_token", params);
		if (reply == null) {
			oauth.setStatus(1);
		} else {
			oauth.a(reply.get("oauth_token"));
			oauth.b(reply.get("oauth_token_secret"));
			oauth.setStatus(0);
		}
		return oauth;
	}

	/** Access token step with the request token and verifier: status 2 when it fails. */
	public com.b.a.b.b b(com.b.a.b.b oauth) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("oauth_token", oauth.e());
		params.put("oauth_verifier", oauth.verifier());
		Map<String, String> reply = tokenRequest(base + "access_token", params);
		if (reply == null) {
			oauth.setStatus(2);
		} else {
			oauth.a(reply.get("oauth_token"));
			oauth.b(reply.get("oauth_token_secret"));
			oauth.setStatus(0);
		}
		return oauth;
	}

	/** The form-encoded answer, or null when the request fails or carries no token. */
	private static Map<String, String> tokenRequest(String url, Map<String, String> params) {
		try {
			StandInHttp.Reply reply = StandInHttp.get(StandInHttp.withQuery(url, params));
			if (reply.status == 200) {
				Map<String, String> values = StandInHttp.formDecode(reply.body);
				if (values.get("oauth_token") != null) {
					return values;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
