/*
 * Stand-in for com.b.a.c.b of the Tencent weibo Android SDK (obfuscated): its static field a is the
 * client ip that API calls send as "clientip".
 */
package com.b.a.c;

public class b {
	public static String a = "127.0.0.1";
}
