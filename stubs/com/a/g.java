/*
 * Stand-in for com.a.g of the Sina weibo Android SDK (obfuscated; the request token).
 */
package com.a;

public class g {
	private final String token;
	final String secret;

	g(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	/** The request token. */
	public String a() {
		return token;
	}
}
