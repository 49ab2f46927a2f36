/*
 * Stand-in for com.google.ads.f of the old AdMob SDK (obfuscated AdSize): f.a is the banner size.
 */
package com.google.ads;

public class f {
	/** Banner, 320 x 50 dp. */
	public static final f a = new f(320, 50);

	private final int width;
	private final int height;

	private f(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
