/*
 * Collects feedback text and sends it through an email app the user picks, after checking the
 * typed sender address. On creation the email field is prefilled from the device's Google
 * accounts. From API 23 this waits for GET_ACCOUNTS, which is either already held or granted later
 * in onRequestPermissionsResult, and that handler runs the same fill. Submitting checks the
 * address, then the text, and passes the text to sendEmail.
 */
package com.brilevia.claptofindmyphone;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class FeedBackActivity extends Activity {
    EditText etEmail, etText;
    ImageView iv_backpress;
    TextView tvSubmit;
    Toolbar toolbar;
    /**
     * Ties the request made in Grant_Permission to the branch in onRequestPermissionsResult that
     * fills the email field.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 124;

    /**
     * True only if the whole string fits the platform email pattern, so an address with extra text
     * around it fails.
     */
    public static boolean isValidEmailAddress(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        Custom.google_banner_large(getApplicationContext(), (LinearLayout) findViewById(R.id.native_banner_ad_container));
        init();
    }

    public void init() {
        etEmail = (EditText) findViewById(R.id.etEmail);
        etText = (EditText) findViewById(R.id.etText);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        iv_backpress = (ImageView) findViewById(R.id.iv_backpress);
        iv_backpress.setOnClickListener(new BackPressListener());
        tvSubmit.setOnClickListener(new FeedbackSubmitListener());
        // Below API 23, GET_ACCOUNTS is granted at install, so the accounts are read at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            SetEmailAddress();
        }
        else if (Grant_Permission()){
            SetEmailAddress();
        }
    }

    class FeedbackSubmitListener implements View.OnClickListener {
        public void onClick(View v) {
            // With the email field empty, the click does nothing and shows no message.
            if (etEmail.getText().length() != 0) {
                if (!isValidEmailAddress(etEmail.getText().toString())) {
                    Toast.makeText(FeedBackActivity.this, "Please enter valid Email address.", Toast.LENGTH_SHORT).show();
                } else if (etText.getText().length() != 0) {
                    sendEmail(etText.getText().toString());
                } else {
                    Toast.makeText(FeedBackActivity.this, "Please enter text!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void sendEmail(String sbody) {
        Intent mEmailSender = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode("feedback@support.example")));
        mEmailSender.putExtra(Intent.EXTRA_SUBJECT, "Feedbacks");
        mEmailSender.putExtra(Intent.EXTRA_TEXT, sbody);
        try {
            // If starting the chooser throws ActivityNotFoundException, a toast is shown instead
            // of a crash.
            startActivity(Intent.createChooser(mEmailSender, "Send email via..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
        // Runs after either branch, so the text is cleared even when no email app was found.
        this.etText.setText("");
    }

    public void SetEmailAddress() {
        AccountManager accountManager = AccountManager.get(this);
        // Each Google account overwrites the field, so with two accounts the second one listed
        // stays, and with none the field keeps its text. The cursor is moved to the end of the
        // name.
        for (Account account : accountManager.getAccountsByType("com.google")) {
            this.etEmail.setText(account.name);
            this.etEmail.setSelection(this.etEmail.getText().length());
        }
    }

    class BackPressListener implements View.OnClickListener {
        public void onClick(View v) {
            // onBackPressed here opens StartActivity, and finish() then closes this screen.
            setResult(RESULT_OK);
            onBackPressed();
            finish();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 1 closes this screen, passing the same result on.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Results can be empty if the request is interrupted; that case, like a denial,
                // leaves the field unfilled.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SetEmailAddress();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns true when GET_ACCOUNTS is already held. Otherwise it asks (API 23 and up) and
     * returns false, so the fill waits for onRequestPermissionsResult.
     */
    public boolean Grant_Permission() {
        int accountsPermission = ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.GET_ACCOUNTS);
        if (accountsPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{android.Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_ASK_PERMISSIONS);
            }
        }
        return false;
    }

    /**
     * super is not called, so the back key alone only starts StartActivity on top, and this screen
     * stays in the stack.
     */
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), StartActivity.class));
    }
}
