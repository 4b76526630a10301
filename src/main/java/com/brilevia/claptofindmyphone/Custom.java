package com.brilevia.claptofindmyphone;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Ad ids, the maker's store page and the banner and network helpers the screens share. The ids
 * are placeholders, not the app's real ones.
 */
public class Custom {
    public static String startApp_id = "000000000";
    public static String google_Interstitial_id = "ca-app-pub-0000000000000000/0000000000";
    public static String google_banner_id = "ca-app-pub-0000000000000000/0000000001";
    public static String more_apps = "market://search?q=pub:Brilevia";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens a store or web link. With no app on the device to take it, nothing happens.
     */
    public static void openLink(Context context, String link) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void google_banner(Context context, LinearLayout container) {
        banner(context, container, AdSize.BANNER);
    }

    public static void google_banner_large(Context context, LinearLayout container) {
        banner(context, container, AdSize.LARGE_BANNER);
    }

    public static void google_banner_rect(Context context, LinearLayout container) {
        banner(context, container, AdSize.MEDIUM_RECTANGLE);
    }

    /**
     * Puts a banner of the given size into the container and requests an ad for it.
     */
    private static void banner(Context context, LinearLayout container, AdSize size) {
        AdView adView = new AdView(context);
        adView.setAdSize(size);
        adView.setAdUnitId(google_banner_id);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
