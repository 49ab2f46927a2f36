/*
 * Stand-in for com.a.d of the Sina weibo Android SDK (obfuscated; the request listener that
 * wifis.share.ShareManager implements). Only the members the game calls.
 */
package com.a;

public interface d {
	/** The answer text of a finished request. */
	void a(String response);

	/** A request that failed. */
	void a(l e);
}
