package com.brilevia.claptofindmyphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial shown between screens. A screen preloads one; a tap then shows it and opens its
 * target when it is closed, or opens the target at once when none is ready. Once one has been
 * shown, RequestFlag is true and the screens open their targets directly.
 */
public class ANAMInterstitialAd {
    public static boolean RequestFlag = false;
    private static InterstitialAd interstitialAd;

    /**
     * Requests an interstitial for a later tap. With open "True" the target opens when it is
     * closed; the callers pass "Fail", so the preload never navigates.
     */
    public static void loadANAMInterstitialAdLoaded(Activity activity, Context context, Class<?> target, String open) {
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId(Custom.google_Interstitial_id);
        interstitialAd.setAdListener(closeListener(activity, target, open));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the preloaded interstitial and opens target once it is closed, or opens target at
     * once when none has loaded.
     */
    public static void loadANAMInterstitialAd(Activity activity, Context context, Class<?> target, String open) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(closeListener(activity, target, open));
            RequestFlag = true;
            interstitialAd.show();
        } else {
            activity.startActivity(new Intent(context, target));
        }
    }

    private static AdListener closeListener(final Activity activity, final Class<?> target, final String open) {
        return new AdListener() {
            @Override
            public void onAdClosed() {
                if ("True".equals(open)) {
                    activity.startActivity(new Intent(activity, target));
                }
            }
        };
    }
}
