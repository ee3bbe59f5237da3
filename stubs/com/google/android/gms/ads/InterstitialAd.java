// Stand-in for the Google Mobile Ads SDK, which no registry here serves. It reaches no ad network:
// loadAd makes the interstitial ready once an ad unit id is set, and show uses it up.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Ready at once here, unlike the SDK, which loads over the network asynchronously.
	 */
	public void loadAd(AdRequest request) {
		loaded = adUnitId != null;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
	}
}
