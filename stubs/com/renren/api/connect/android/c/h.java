/*
 * Stand-in for com.renren.api.connect.android.c.h of the Renren Connect Android SDK (obfuscated;
 * the login listener that wifis.share.RenrenLoginCallback implements).
 */
package com.renren.api.connect.android.c;

import android.os.Bundle;

public interface h {
	/** The user cancelled the login. */
	void a();

	/** Logged in; the values hold the session. */
	void a(Bundle values);

	/** The login failed. */
	void a(com.renren.api.connect.android.a.a_2 error);

	/** The user cancelled the authorization. */
	void b(Bundle values);
}
