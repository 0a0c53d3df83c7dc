/*
 * Stand-in for AdMob's interstitial ad (an ad service: not rebuilt). There is no ad server, so it
 * never loads and show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Takes no argument here, unlike AdMob's loadAd(AdRequest).
	 */
	public void loadAd() {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
