/*
 * Sends the user on from the rating screen: one button hands this app's store link to
 * Custom.openLink, the other starts FeedBackActivity. Neither click finishes this screen, so back
 * returns here.
 */
package com.brilevia.claptofindmyphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Rate opens this app's store page; feedback opens FeedBackActivity.
 */
public class RateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is built from getPackageName(), so it follows this app's own id; with
                // no store app installed, openLink catches the failure and nothing opens.
                Custom.openLink(RateActivity.this, "market://details?id=" + getPackageName());
            }
        });
        findViewById(R.id.btn_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RateActivity.this, FeedBackActivity.class));
            }
        });
    }
}
