/*
 * Stand-in for com.a.m of the Sina weibo Android SDK (obfuscated; the request parameters).
 */
package com.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class m {
	final Map<String, String> values = new LinkedHashMap<String, String>();

	public m() {
	}

	/** Adds (or replaces) one parameter. */
	public void a(String key, String value) {
		values.put(key, value);
	}
}
