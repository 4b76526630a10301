/*
 * Shows a one-time intro screen: a stored "first" value of 0 skips straight to SplashActivity, and
 * pressing next stores 0 and moves on to SecondPage.
 */
package com.brilevia.claptofindmyphone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import util.android.textviews.FontTextView;

public class FirstPage  extends Activity {

        private SharedPreferences.Editor edit;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_first_page);
            SharedPreferences pref = getSharedPreferences("my_pref", MODE_PRIVATE);
            // The default of 1 means a fresh install shows this page; only an earlier click on
            // next writes 0. finish() does not end onCreate, so the button below is still wired
            // up.
            if (pref.getInt("first", 1)==0){
                startActivity(new Intent(getApplicationContext(), SplashActivity.class));
                finish();
            }
            FontTextView textView = (FontTextView) findViewById(R.id.btn_next);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit=getSharedPreferences("my_pref", MODE_PRIVATE).edit();
                    edit.putInt("first",0);
                    // commit writes synchronously, so the flag is saved before the next screen
                    // starts.
                    edit.commit();
                    Intent i = new Intent(getApplicationContext(), SecondPage.class);
                    startActivity(i);
                    finish();
                }
            });
        }
}
