/*
 * On/off screen for SensorService. A boolean stored under Utill.screen in the package-named
 * preferences decides which of two images is visible: the "on" image shows while the flag is
 * false, and the "off" image while it is true. Tapping either image swaps the two, commits the new
 * value and starts or stops the service, so the stored flag and the visible image stay in step.
 */
package com.brilevia.claptofindmyphone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class MainActivity extends Activity {

    ImageView imageBack;
    ImageView imageOff;
    ImageView imageOn;
    boolean serviceRunning = false;
    /**
     * Static, so it outlives the activity; it is assigned again in every onCreate before any
     * listener reads it.
     */
    private static SharedPreferences sharedPreferences;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Custom.google_banner_large(getApplicationContext(), (LinearLayout) findViewById(R.id.native_banner_ad_container));
        Custom.google_banner(getApplicationContext(), (LinearLayout) findViewById(R.id.banner_ad_container));
        imageBack = (ImageView) findViewById(R.id.ImageViewBack);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runtime requests exist only from API 23; their result is not handled in this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO}, 101);
        }

        imageOff = (ImageView) findViewById(R.id.ImageViewOff);
        imageOn = (ImageView) findViewById(R.id.ImageViewOn);
        sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Utill.screenflag is the value used when nothing has been stored yet.
        serviceRunning = sharedPreferences.getBoolean(Utill.screen, Utill.screenflag);
        if (serviceRunning) {
            // The toast reports the stored flag, not a check of whether SensorService is actually
            // running.
            Toast.makeText(getApplicationContext(), "Service is on !!", Toast.LENGTH_LONG).show();
            imageOn.setVisibility(View.INVISIBLE);
            imageOff.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getApplicationContext(), "Service is off !!", Toast.LENGTH_LONG).show();
            imageOn.setVisibility(View.VISIBLE);
            imageOff.setVisibility(View.INVISIBLE);
        }

        this.imageOn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.imageOn.setVisibility(View.INVISIBLE);
                MainActivity.this.imageOff.setVisibility(View.VISIBLE);
                // commit writes before startService is called, so the stored flag is already true
                // when the service starts.
                sharedPreferences.edit().putBoolean(Utill.screen, true).commit();
                startService(new Intent(MainActivity.this, SensorService.class));
            }
        });

        this.imageOff.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.imageOn.setVisibility(View.VISIBLE);
                MainActivity.this.imageOff.setVisibility(View.INVISIBLE);
                sharedPreferences.edit().putBoolean(Utill.screen, false).commit();
                stopService(new Intent(MainActivity.this, SensorService.class));
            }
        });
    }
}
