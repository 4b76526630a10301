/*
 * Main menu screen. On creation it places two banner ads and preloads an interstitial through
 * ANAMInterstitialAd when the network is up. It asks for audio, camera, vibration, storage and
 * settings permissions, and from API 23 shows a dialog leading to the system write-settings screen
 * if that access is missing. Three buttons open InfoActivity, MainActivity and SettingActivity.
 * Each goes through ANAMInterstitialAd.loadANAMInterstitialAd while ANAMInterstitialAd.RequestFlag
 * is false, and starts its target directly once the flag is true.
 */
package com.brilevia.claptofindmyphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends Activity {

    private Button firstButton, secondButton, thirdButton;
    private ImageView backImage;

    /**
     * Builds a list of only the permissions not yet granted, in a fixed order, and asks for all of
     * them in one request with code 100. Returns false when a request was made and true when
     * nothing was missing; for example, with only CAMERA missing, the request holds just CAMERA.
     */
    private boolean checkAndRequestPermissions() {
        int PermissionCode_audio_record = ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO);
        int PermissionCode_camera = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        int PermissionCode_modify_audio = ContextCompat.checkSelfPermission(this, android.Manifest.permission.MODIFY_AUDIO_SETTINGS);
        int PermissionCode_Vibrator = ContextCompat.checkSelfPermission(this, android.Manifest.permission.VIBRATE);
        int PermissionCode_Write_Settings = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_SETTINGS);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (PermissionCode_modify_audio != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.MODIFY_AUDIO_SETTINGS);
        }

        if (PermissionCode_Vibrator != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.VIBRATE);
        }

        if (PermissionCode_camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }

        if (PermissionCode_audio_record != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.RECORD_AUDIO);
        }

        // Storage is asked here too: a second request while this one is pending would be refused.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (PermissionCode_Write_Settings != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_SETTINGS);
        }

        // Activity permission requests reject an empty array, so a request is made only when at
        // least one permission is missing.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            return false;
        }
        return true;
    }

    /**
     * Settings.System.canWrite and requestPermissions exist only from API 23, so both are called
     * only there.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Custom.google_banner_large(getApplicationContext(), (LinearLayout) findViewById(R.id.native_banner_ad_container));
        Custom.google_banner(getApplicationContext(), (LinearLayout) findViewById(R.id.banner_ad_container));
        if (Custom.isNetworkAvailable(getApplicationContext())) {
            ANAMInterstitialAd.loadANAMInterstitialAdLoaded(this, this, SkipActivity.class, "Fail");
        }
        // The return value is not used: the screen goes on being built while the permission dialog
        // is shown.
        checkAndRequestPermissions();

        // WRITE_SETTINGS cannot be granted through the runtime dialog, so canWrite is checked and
        // the user is sent to the system screen for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(HomeActivity.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the dialog can only be left through Allow, which dismisses it and
            // opens the settings screen.
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("Allow " + getString(R.string.app_name) + " to modify system settings.");
            builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    startActivity(permissionIntent);
                }
            });

            AlertDialog writeSettingsDialog = builder.create();
            writeSettingsDialog.show();
        }

        // A separate request with code 101. The platform refuses it while request 100 is pending,
        // so request 100 asks for storage as well. No result handler in this class reacts to either.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO}, 101);

        firstButton = (Button) findViewById(R.id.btn1);
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While RequestFlag is false, navigation is passed to ANAMInterstitialAd with the
                // target class and "True"; once the flag is true, the target starts directly. The
                // other two buttons repeat this pattern.
                if (!ANAMInterstitialAd.RequestFlag) {
                    ANAMInterstitialAd.loadANAMInterstitialAd(HomeActivity.this, HomeActivity.this, InfoActivity.class, "True");
                } else {
                    Intent infoActivity = new Intent(HomeActivity.this, InfoActivity.class);
                    startActivity(infoActivity);

                }

            }
        });

        secondButton = (Button) findViewById(R.id.btn2);
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ANAMInterstitialAd.RequestFlag) {
                    ANAMInterstitialAd.loadANAMInterstitialAd(HomeActivity.this, HomeActivity.this, MainActivity.class, "True");
                } else {
                    Intent start = new Intent(HomeActivity.this, MainActivity.class);
                    startActivity(start);

                }

            }
        });

        thirdButton = (Button) findViewById(R.id.btn3);
        thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ANAMInterstitialAd.RequestFlag) {
                    ANAMInterstitialAd.loadANAMInterstitialAd(HomeActivity.this, HomeActivity.this, SettingActivity.class, "True");
                } else {
                    Intent setting = new Intent(HomeActivity.this, SettingActivity.class);
                    startActivity(setting);

                }

            }
        });

        // The back icon and the back key share one path through onBackPressed.
        backImage = (ImageView) findViewById(R.id.ic_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Only delegates to the default handling, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Nothing is refreshed on return; the dialog and the permission checks run only in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
