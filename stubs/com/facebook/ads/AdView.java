/*
 * Stand-in for Facebook Audience Network's banner view (an ad service: not rebuilt). It takes the
 * banner's size and stays empty: loadAd() loads nothing, as there is no ad server.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private final AdSize adSize;

	/**
	 * The placement id is ignored here, whereas Facebook's AdView uses it to request ads.
	 */
	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		this.adSize = adSize;
	}

	public void loadAd() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (adSize.getWidth() * density), widthMeasureSpec),
				resolveSize((int) (adSize.getHeight() * density), heightMeasureSpec));
	}
}
