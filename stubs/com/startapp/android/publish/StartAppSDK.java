// Stand-in for the StartApp ad SDK, an ad service that can't be had here: init does nothing,
// so the screens that call it can run.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	public static void init(Context context, String developerId, String appId) {
	}
}
