/*
 * Robolectric tests for HomeActivity, InfoActivity and MainActivity's on/off switch. The home
 * tests check both banners, the RECORD_AUDIO request and the three buttons. They also check that
 * an errored write-settings mode brings up a dialog leading to the system settings page. The
 * switch test clicks on, then builds a second MainActivity to see the state kept, then clicks off.
 * The preferences named after the package carry that state between the two instances.
 */
package com.brilevia.claptofindmyphone;

import static com.brilevia.claptofindmyphone.IntroAndSplashTest.assertOpened;
import static com.brilevia.claptofindmyphone.PromoAndMenuTest.assertBanner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Jobs 10 to 12: the home menu, how to use, and the service switch. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndSwitchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homeMenuAsksPermissionsAndOpensTheThreeScreens() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertBanner(home, R.id.native_banner_ad_container);
        assertBanner(home, R.id.banner_ad_container);
        // Only membership is checked, so the order and the other requested permissions may change
        // without failing.
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        // Without the errored write-settings mode set in the next test, no dialog is expected.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        home.findViewById(R.id.btn1).performClick();
        assertOpened(home, InfoActivity.class);
        home.findViewById(R.id.btn2).performClick();
        assertOpened(home, MainActivity.class);
        home.findViewById(R.id.btn3).performClick();
        assertOpened(home, SettingActivity.class);
        home.findViewById(R.id.ic_back).performClick();
        // The back icon finishes the home screen instead of opening another one.
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeMenuSendsToWriteSettingsWhenNotAllowed() {
        // MODE_ERRORED for this uid and package makes the write-settings check fail, which is the
        // case that makes HomeActivity show its dialog.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work posted by the dialog button's click run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void howToUseTellsTheStepsAndGoesBack() {
        Activity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // The how-to text is read as the second child of the back icon's parent, so this depends
        // on the layout keeping that order.
        String shown = ((TextView) ((android.view.ViewGroup) info.findViewById(R.id.ic_back).getParent()).getChildAt(1)).getText().toString();
        assertTrue(shown.contains("clap") && shown.contains("Tap to stop"));
        info.findViewById(R.id.ic_back).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void switchStoresTheStateAndStartsOrStopsTheService() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On a fresh install the service is off, and the screen reports this with a toast when it
        // is created.
        assertEquals("Service is off !!", ShadowToast.getTextOfLatestToast());
        View on = main.findViewById(R.id.ImageViewOn);
        View off = main.findViewById(R.id.ImageViewOff);
        assertEquals(View.VISIBLE, on.getVisibility());

        on.performClick();
        // Utill.screen is the key in the preferences named after the package; clicking on must
        // store true.
        assertTrue(app.getSharedPreferences(app.getPackageName(), 0).getBoolean(Utill.screen, false));
        // Robolectric records the started service without running it, so SensorService does not
        // listen to the microphone here.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SensorService.class.getName(), started.getComponent().getClassName());
        assertEquals(View.VISIBLE, off.getVisibility());

        // A second instance reads the stored flag, so its toast must report the service as on.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Service is on !!", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.ImageViewOff).performClick();
        // Reading with a default of true makes this check fail if the key were missing rather than
        // set to false.
        assertFalse(app.getSharedPreferences(app.getPackageName(), 0).getBoolean(Utill.screen, true));
        assertEquals(SensorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ImageViewOn).getVisibility());
    }
}
