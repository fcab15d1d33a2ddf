// Stand-in for the StartApp ad SDK's interstitial ad, an ad service that can't be had here: it
// loads and shows no ad, so the screens that call it can run.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public void showAd() {
	}

	public void loadAd() {
	}

	public void onResume() {
	}
}
