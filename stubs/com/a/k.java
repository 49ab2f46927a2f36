/*
 * Stand-in for com.a.k of the Sina weibo Android SDK (obfuscated; the Weibo singleton that holds the
 * app key and the tokens). Sign-in is not rebuilt: the OAuth 1.0 steps are plain HTTP requests to
 * the server stand-in (host share.example), with the tokens sent as plain parameters and no
 * signature. Only the members the game calls.
 */
package com.a;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import stubsupport.StandInHttp;

public class k {
	/** API base URL. */
	public static String a = "http://share.example/sina/";
	/** Authorize page URL. */
	public static String c = "http://share.example/sina/oauth/authorize";
	/** App key (also sent as "source"). */
	public static String f = "";
	/** App secret. */
	public static String g = "";

	private static k instance;

	private g requestToken;
	private String verifier;
	private a_2 accessToken;

	private k() {
	}

	/** The singleton. */
	public static synchronized k a() {
		if (instance == null) {
			instance = new k();
		}
		return instance;
	}

	/** Sets the app key and secret. */
	public void a(String appKey, String appSecret) {
		f = appKey;
		g = appSecret;
	}

	/** Sets the access token that requests are made with; null is refused. */
	public void a(a_2 token) throws l {
		if (token == null) {
			throw new l("no access token");
		}
		accessToken = token;
	}

	/** The access token set last, or null. */
	public a_2 b() {
		return accessToken;
	}

	/** Keeps the verifier that the authorize page gave, for the access token step. */
	public void a(String oauthVerifier) {
		verifier = oauthVerifier;
	}

	/**
	 * Asks for a request token (GET oauth/request_token) and keeps it for the access token step.
	 */
	public g a(Context ctx, String key, String secret, String callbackUrl) throws l {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("oauth_consumer_key", key);
		params.put("oauth_callback", callbackUrl);
		Map<String, String> reply = tokenRequest(a + "oauth/request_token", params);
		requestToken = new g(reply.get("oauth_token"), reply.get("oauth_token_secret"));
		return requestToken;
	}

	/**
	 * Trades the request token (the given one, or the kept one when null) and the kept verifier for
	 * an access token (GET oauth/access_token), which then becomes the current one.
	 */
	public a_2 a(Context ctx, g token) throws l {
		g t = token != null ? token : requestToken;
		if (t == null) {
			throw new l("no request token");
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("oauth_token", t.a());
		params.put("oauth_verifier", verifier == null ? "" : verifier);
		Map<String, String> reply = tokenRequest(a + "oauth/access_token", params);
		accessToken = new a_2(reply.get("oauth_token"), reply.get("oauth_token_secret"));
		return accessToken;
	}

	private static Map<String, String> tokenRequest(String url, Map<String, String> params) throws l {
		StandInHttp.Reply reply;
		try {
			reply = StandInHttp.get(StandInHttp.withQuery(url, params));
		} catch (Exception e) {
			throw new l(url + ": " + e, e);
		}
		if (reply.status != 200) {
			throw new l(url + ": HTTP " + reply.status + " " + reply.body);
		}
		Map<String, String> values = StandInHttp.formDecode(reply.body);
		if (values.get("oauth_token") == null) {
			throw new l(url + ": no oauth_token in " + reply.body);
		}
		return values;
	}
}
