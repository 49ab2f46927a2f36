/*
 * Stand-in for the login error class of the Renren Connect Android SDK (obfuscated
 * com.renren.api.connect.android.a.a, named a_2 in the game's code).
 */
package com.renren.api.connect.android.a;

public class a_2 extends Exception {
	private static final long serialVersionUID = 1L;

	public a_2(String message) {
		super(message);
	}
}
