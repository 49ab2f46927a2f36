/*
 * Stand-in for com.google.ads.c of the old AdMob SDK (obfuscated AdRequest).
 */
package com.google.ads;

public class c {
	public c() {
	}
}
