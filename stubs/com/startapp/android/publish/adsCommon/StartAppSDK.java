/*
 * Stand-in for the StartApp ad SDK's StartAppSDK, which no registry serves in this package. It is
 * not the SDK: init only lets SplashActivity start; no ads are set up or shown.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
