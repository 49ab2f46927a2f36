/*
 * Stand-in for com.b.a.b.b of the Tencent weibo Android SDK (obfuscated; the OAuth state: app key,
 * callback, tokens, verifier and the status of the last step). Only the members the game calls,
 * plus the readers and the status setter that the client stand-in com.b.a.c.c needs.
 */
package com.b.a.b;

public class b {
	private final String consumerKey;
	private final String consumerSecret;
	private final String callbackUrl;
	private String token;
	private String tokenSecret;
	private String verifier;
	private int status;

	public b(String consumerKey, String consumerSecret, String callbackUrl) {
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		this.callbackUrl = callbackUrl;
	}

	/** Sets the token. */
	public void a(String oauthToken) {
		token = oauthToken;
	}

	/** Sets the token secret. */
	public void b(String oauthTokenSecret) {
		tokenSecret = oauthTokenSecret;
	}

	/** Sets the verifier. */
	public void c(String oauthVerifier) {
		verifier = oauthVerifier;
	}

	/** The token. */
	public String e() {
		return token;
	}

	/** The token secret. */
	public String f() {
		return tokenSecret;
	}

	/** Status of the last step: 0 ok, 1 request token failed, 2 access token failed. */
	public int g() {
		return status;
	}

	public String consumerKey() {
		return consumerKey;
	}

	public String consumerSecret() {
		return consumerSecret;
	}

	public String callbackUrl() {
		return callbackUrl;
	}

	public String verifier() {
		return verifier;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
