/*
 * Robolectric tests that drive FeedBackActivity through its layout. The address field is filled
 * from a device account once GET_ACCOUNTS is allowed, and submit checks the address before the
 * text. A valid pair goes out wrapped in an email chooser. The helpers open a fully set-up
 * activity and type into both fields before clicking submit. Each test adds its account or
 * permission grant before opening the screen, because the asserts right after setup already expect
 * the address to be filled or empty.
 */
package com.brilevia.claptofindmyphone;

import static com.brilevia.claptofindmyphone.IntroAndSplashTest.assertOpened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 9: feedback by email. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private FeedBackActivity open() {
        // setup() runs create, start and resume, so anything the screen does on launch, such as
        // the permission request, has happened when this returns.
        return Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    private static void submit(FeedBackActivity feedback, String email, String text) {
        ((EditText) feedback.findViewById(R.id.etEmail)).setText(email);
        ((EditText) feedback.findViewById(R.id.etText)).setText(text);
        feedback.findViewById(R.id.tvSubmit).performClick();
    }

    @Test
    public void sendsTheTextToAnEmailChooserFromTheAccountsAddress() {
        // Both the account and the grant are in place before open(), since the next assertion
        // expects the address to be filled during setup.
        shadowOf(AccountManager.get(app)).addAccount(new Account("me@example.com", "com.google"));
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        FeedBackActivity feedback = open();
        assertEquals("me@example.com", feedback.etEmail.getText().toString());

        feedback.etText.setText("Works well");
        feedback.findViewById(R.id.tvSubmit).performClick();
        // The next started activity is the chooser; the email intent itself travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("Feedbacks", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Works well", email.getStringExtra(Intent.EXTRA_TEXT));
        // The text field is expected to be cleared once the email is handed off.
        assertEquals("", feedback.etText.getText().toString());

        // Back from feedback is expected to start StartActivity, not merely close the screen.
        feedback.onBackPressed();
        assertOpened(feedback, StartActivity.class);
    }

    @Test
    public void asksForTheAccountsAndFillsTheAddressOnceGranted() {
        shadowOf(AccountManager.get(app)).addAccount(new Account("me@example.com", "com.google"));
        FeedBackActivity feedback = open();
        assertEquals("", feedback.etEmail.getText().toString());
        // Without a grant, the screen asks for GET_ACCOUNTS during setup; only the first requested
        // name is checked.
        assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(feedback).getLastRequestedPermission().requestedPermissions[0]);

        // The same request code goes back for both results: a denial must leave the address empty,
        // and a later grant must fill it from the account.
        feedback.onRequestPermissionsResult(124, new String[]{Manifest.permission.GET_ACCOUNTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("", feedback.etEmail.getText().toString());
        feedback.onRequestPermissionsResult(124, new String[]{Manifest.permission.GET_ACCOUNTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("me@example.com", feedback.etEmail.getText().toString());
    }

    @Test
    public void checksTheAddressThenTheText() {
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        FeedBackActivity feedback = open();
        // An empty address fails silently, with no toast and no started activity.
        submit(feedback, "", "Hello");
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        // A partial address gets the address toast; a valid address with empty text gets the text
        // toast, which shows the address is checked first.
        submit(feedback, "me@example", "Hello");
        assertEquals("Please enter valid Email address.", ShadowToast.getTextOfLatestToast());
        submit(feedback, "me@example.com", "");
        assertEquals("Please enter text!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());
    }

    @Test
    public void saysSoWhenNoEmailAppIsInstalled() {
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // checkActivities(true) makes startActivity fail for any intent no installed activity
        // resolves, so the chooser cannot start, as on a device with no mail app.
        shadowOf(app).checkActivities(true);
        FeedBackActivity feedback = open();
        submit(feedback, "me@example.com", "Hello");
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
        // The text is cleared even when sending fails.
        assertEquals("", feedback.etText.getText().toString());
    }
}
