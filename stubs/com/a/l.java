/*
 * Stand-in for com.a.l of the Sina weibo Android SDK (obfuscated; the SDK's checked exception).
 */
package com.a;

public class l extends Exception {
	private static final long serialVersionUID = 1L;

	public l(String message) {
		super(message);
	}

	public l(String message, Throwable cause) {
		super(message, cause);
	}
}
