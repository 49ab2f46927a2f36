/*
 * Stand-in for com.google.ads.util.b of the old AdMob SDK (obfuscated AdView). Ads are not rebuilt:
 * this is a plain View of the banner size that shows a solid colour once an ad is "loaded".
 */
package com.google.ads.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class b extends View {
	private final com.google.ads.f size;

	public b(Activity activity, com.google.ads.f size, String publisherId) {
		super(activity);
		this.size = size;
	}

	/** Loads an ad: the banner turns a solid colour. */
	public void a(com.google.ads.c request) {
		setBackgroundColor(Color.rgb(255, 200, 0));
	}

	/** Destroys the banner. */
	public void a() {
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (size.getWidth() * density), widthMeasureSpec),
				resolveSize((int) (size.getHeight() * density), heightMeasureSpec));
	}
}
