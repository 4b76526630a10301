/*
 * Main menu screen. It fills two ad containers through Custom, asks ANAMInterstitialAd to preload
 * when online, and requests storage, camera and microphone permissions. The play, share and rate
 * taps go through ANAMInterstitialAd while its static RequestFlag is false, and open their target
 * activity directly once the flag is true. A sideways row of other apps is built from allApps,
 * which list_data fills just before the adapter is attached. Back opens SkipActivity on top of
 * this screen instead of closing it.
 */
package com.brilevia.claptofindmyphone;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.brilevia.claptofindmyphone.datamodel.CommonAllApp;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.util.ArrayList;

public class StartActivity extends Activity {

    private LinearLayout adView;
    public static final int REQUEST_CODE_GALLERY = 0x1;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    private File mFileTemp;
    private LinearLayout nativeAdContainer;

    private NativeAd nativeAd;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // The rectangular banner goes into native_ad_container and the plain banner below into
        // native_banner_ad_container.
        Custom.google_banner_rect(getApplicationContext(), nativeAdContainer);

        // A local variable, separate from the adView field.
        LinearLayout adView =(LinearLayout)findViewById(R.id.native_banner_ad_container);
        Custom.google_banner(getApplicationContext(),adView);

        if (Custom.isNetworkAvailable(getApplicationContext())) {
            // Skipped offline, so nothing is asked of ANAMInterstitialAd here without a network.
            ANAMInterstitialAd.loadANAMInterstitialAdLoaded(StartActivity.this, StartActivity.this, SkipActivity.class, "Fail");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any one of the four permissions missing triggers the request; if all are already
            // granted, no dialog appears.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // All four are requested together; the system only prompts for those not yet
                // granted, and the answer comes back through onRequestPermissionsResult with
                // request code 10.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 10);
            }
        }

        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While RequestFlag is false, the tap is handed to loadANAMInterstitialAd with
                // HomeActivity as the target and "True"; once it is true, HomeActivity opens at
                // once with no ad step.
                if (!ANAMInterstitialAd.RequestFlag) {
                    ANAMInterstitialAd.loadANAMInterstitialAd(StartActivity.this, StartActivity.this, HomeActivity.class, "True");
                } else {
                    Intent i = new Intent(StartActivity.this, HomeActivity.class);
                    startActivity(i);
                }

            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same RequestFlag gate as the play button, with ShareActivity as the target.
                if (!ANAMInterstitialAd.RequestFlag) {
                    ANAMInterstitialAd.loadANAMInterstitialAd(StartActivity.this, StartActivity.this, ShareActivity.class, "True");
                } else {
                    Intent i = new Intent(StartActivity.this, ShareActivity.class);
                    startActivity(i);
                }
            }
        });

        findViewById(R.id.txt_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same RequestFlag gate again, with RateActivity as the target.
                if (!ANAMInterstitialAd.RequestFlag) {
                    ANAMInterstitialAd.loadANAMInterstitialAd(StartActivity.this, StartActivity.this, RateActivity.class, "True");
                } else {
                    Intent i = new Intent(StartActivity.this, RateActivity.class);
                    startActivity(i);
                }
            }
        });
        findViewById(R.id.txt_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom.more_apps is parsed as a URI and opened by whichever app handles
                // ACTION_VIEW for it. With none, the tap does nothing.
                Custom.openLink(StartActivity.this, Custom.more_apps);
            }
        });


        // Fills allApps before the adapter below is built, so the list is complete when it is
        // handed over by reference.
        list_data();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.AllApps_recycler_view);
        // Horizontal and not reversed, so the row scrolls sideways in the order list_data added
        // the entries.
        recyclerView.setLayoutManager(new LinearLayoutManager(StartActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new MoreAppBannerAdapter1(allApps, StartActivity.this));


    }


    /********************* LIST DATA *****************/

    public ArrayList<CommonAllApp> allApps = new ArrayList<>();

    /**
     * On API 23 and up, and only when this app cannot yet write system settings, opens the system
     * screen that grants that to this package; the result returns to onActivityResult with request
     * code 200. Below API 23 it does nothing.
     */
    public void settingPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!android.provider.Settings.System.canWrite(getApplicationContext())) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 200);
            }
        }
    }

    /**
     * Appends 15 fixed entries on every call, with name, package and drawable id in that order, so
     * a second call would duplicate each one. The order of these lines is the order of the row.
     */
    public void list_data() {
        allApps.add(new CommonAllApp("Set Caller Tune – New Ringtone 2019", "com.brilevia.setcallertune", R.drawable.ad_set_caller));
        allApps.add(new CommonAllApp("Duel Space - Multiple Accounts & Parallel APP", "com.brilevia.dualspacemultipleaccounts", R.drawable.ad_multipleac));
        allApps.add(new CommonAllApp("OTG USB Driver For All Android", "com.brilevia.otgusbdriver", R.drawable.ad_otg));
        allApps.add(new CommonAllApp("True Mobile Number Finder - Track Caller Name", "com.brilevia.truemobilenumberlocation", R.drawable.ad_true_mobile));
        allApps.add(new CommonAllApp("Love Calculator", "com.brilevia.lovecalculator", R.drawable.ad_lovecalc));
        allApps.add(new CommonAllApp("Lucky Number - Perfect Lucky Number", "com.brilevia.perfactluckynumber", R.drawable.ad_lucky_number));
        allApps.add(new CommonAllApp("Online Digital Service", "com.brilevia.claptofindmyphone", R.drawable.ad_digital));
        allApps.add(new CommonAllApp("Radha Krishna Videos", "com.brilevia.radhakrishnavideo", R.drawable.ad_radha));
        allApps.add(new CommonAllApp("Photo Caller Screen: Caller Screen Dialer", "com.brilevia.claptofindmyphone", R.drawable.ad_photo_caller));
        allApps.add(new CommonAllApp("Voice Typing in All Language: Speech to Text", "com.brilevia.voicetypinginalllanguage", R.drawable.ad_voice));
        allApps.add(new CommonAllApp("Mudra Loan - Mudra Bank Loan Yojna", "com.brilevia.claptofindmyphone", R.drawable.ad_mudra));
        allApps.add(new CommonAllApp("Clap To Find My Phone", "com.brilevia.claptofindmyphone", R.drawable.ad_clap_find));
        allApps.add(new CommonAllApp("All WiFi Router Settings", "com.brilevia.allwifirouter", R.drawable.ad_wifi));
        allApps.add(new CommonAllApp("Pradhan Mantri Awas Yojana 2019", "com.brilevia.claptofindmyphone", R.drawable.ad_prdhan));
        allApps.add(new CommonAllApp("My Photo Keyboard :Girlfriend Photo Keyboard Theme", "com.brilevia.myphotokeyboard", R.drawable.ad_gfkeyboard));
    }

    @Override
    public void onBackPressed() {

        // Starts SkipActivity without finish() or super, so StartActivity stays beneath it in the
        // back stack and back never closes it directly.
        Intent skip = new Intent(getApplicationContext(), SkipActivity.class);
        startActivity(skip);

    }
}
