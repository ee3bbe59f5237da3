// Stand-in for the Google Mobile Ads SDK, which no registry here serves. It reaches no ad network
// and shows no banner: it only holds the banner's place in a layout.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing here, unlike the SDK, which requests and displays a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
