package com.brilevia.claptofindmyphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * How the app is used. The text is in the layout; the back icon closes the screen.
 */
public class InfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
