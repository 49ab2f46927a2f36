/*
 * Stand-in for the access token class of the Sina weibo Android SDK (obfuscated com.a.a, named
 * a_2 in the game's code). Only the members the game calls.
 */
package com.a;

public class a_2 {
	private final String token;
	private final String secret;

	public a_2(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	/** The token. */
	public String a() {
		return token;
	}

	/** The token secret. */
	public String c() {
		return secret;
	}
}
