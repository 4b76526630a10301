/*
 * Second intro page. Its start button opens SplashActivity and closes this page, so going back
 * from the splash does not return here.
 */
package com.brilevia.claptofindmyphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import util.android.textviews.FontTextView;

public class SecondPage extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_page);

        FontTextView textView = (FontTextView) findViewById(R.id.btn_start);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), SplashActivity.class);
                startActivity(i);
                finish();
            }
        });

    }
    /**
     * Default back handling closes this page and returns to whatever is below it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
