/*
 * Launch screen that starts the Facebook, StartApp and Google Mobile Ads SDKs, then always leads
 * to SkipActivity. Offline it goes there at once. Online it loads a Google interstitial, shows it
 * as soon as it loads, and moves on when the ad is closed or fails to load. On the way out, the
 * AppPrefs first-launch flag is set to "false" if it still holds one of its unset values, and the
 * activity finishes so back does not return here.
 */
package com.brilevia.claptofindmyphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class SplashActivity extends Activity {

    private InterstitialAd interstitial;
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Static, so other code can reach it as SplashActivity.appPrefs; every onCreate replaces it
     * with a new AppPrefs.
     */
    public static AppPrefs appPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StartAppSDK.init(SplashActivity.this, Custom.startApp_id, true);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        MobileAds.initialize(this, getResources().getString(R.string.google_app_id));

         appPrefs = new AppPrefs(SplashActivity.this);

        try {
            if (Custom.isNetworkAvailable(SplashActivity.this)) {
                displayAdMobInAd();
            } else {
                startActivity(new Intent(getApplicationContext(), SkipActivity.class));
                finish();
                // finish() only schedules the close, so this write still runs after it.
                appPrefs.setIsFirstTimeLoading("false");
            }
        } catch (Exception e) {
            // If anything above throws, the trace is printed and onCreate starts no navigation at
            // all.
            e.printStackTrace();
        }
    }

    public void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(getApplicationContext());
            interstitial.setAdUnitId(Custom.google_Interstitial_id);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            interstitial.loadAd(new AdRequest.Builder().build());
            interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Empty, a single space, the key's own name or "true" all count as a first
                    // launch. Example: a stored "true" takes this branch and is rewritten as
                    // "false", so the next launch takes the else branch; both branches open
                    // SkipActivity and finish.
                    if (appPrefs.getIsFirstTimeLoading().equals("") || appPrefs.getIsFirstTimeLoading().equals(" ")
                            || appPrefs.getIsFirstTimeLoading().equals("isFirstTimeLoading") || appPrefs.getIsFirstTimeLoading().equals("true")){
                        startActivity(new Intent(getApplicationContext(), SkipActivity.class));
                        finish();
                        appPrefs.setIsFirstTimeLoading("false");
                    }else{
                        startActivity(new Intent(getApplicationContext(), SkipActivity.class));
                        finish();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Same first-launch test as onAdClosed, so a failed load routes exactly as a
                    // closed ad does, then logs the failure.
                    if (appPrefs.getIsFirstTimeLoading().equals("") || appPrefs.getIsFirstTimeLoading().equals(" ")
                            || appPrefs.getIsFirstTimeLoading().equals("isFirstTimeLoading") || appPrefs.getIsFirstTimeLoading().equals("true")) {
                        startActivity(new Intent(getApplicationContext(), SkipActivity.class));
                        finish();
                        appPrefs.setIsFirstTimeLoading("false");
                    }else{
                        startActivity(new Intent(getApplicationContext(), SkipActivity.class));
                        finish();
                    }
                    Log.e("AM", "Add Error");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    // Shown the moment it loads, so the splash stays on screen only while the
                    // request is in flight.
                    interstitial.show();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // Closes the splash without opening SkipActivity and without calling super.
        finish();
    }
}
