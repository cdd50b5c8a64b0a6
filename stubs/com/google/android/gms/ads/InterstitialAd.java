/*
 * Stand-in for the ad SDK's InterstitialAd, which no registry here serves: only the members the
 * app calls. There is no ad network: loadAd makes it loaded at once, and show() shows nothing and
 * leaves it unloaded until the next loadAd.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
	}
}
