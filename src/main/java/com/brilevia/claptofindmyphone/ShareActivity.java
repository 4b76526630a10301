/*
 * Has no layout. onCreate builds a plain-text send intent holding this app's store web link, wraps
 * it in a chooser so the user picks the app, and finishes at once.
 */
package com.brilevia.claptofindmyphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Offers this app's store link to a share chooser, then closes.
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(share, "Share via"));
        // Finishing right after starting the chooser means that, once the chooser closes, the user
        // is back on the screen that opened this one.
        finish();
    }
}
