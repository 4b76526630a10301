/*
 * Robolectric tests that follow the launcher path. FirstPage shows the intro on a first launch and
 * stores a flag, so later launches jump to SplashActivity. SecondPage leads to the splash, and the
 * splash moves to SkipActivity, at once when offline or after waiting when online. assertOpened
 * pops the next started activity from a screen's shadow and checks its class; the other test
 * classes reuse it.
 */
package com.brilevia.claptofindmyphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Jobs 1 to 3: the intro pages and the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class IntroAndSplashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity launch() {
        // The launch intent is resolved from the manifest, so the next line also proves FirstPage
        // is the launcher screen before it is built with that intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FirstPage.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(FirstPage.class, launch).setup().get();
    }

    static void assertOpened(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstLaunchShowsIntroAndNextStoresTheFlag() {
        Activity first = launch();
        assertNull(shadowOf(first).getNextStartedActivity());
        first.findViewById(R.id.btn_next).performClick();
        // The intro flag is stored as "first" in "my_pref"; reading with a default of 1 means only
        // a stored 0 passes.
        assertEquals(0, app.getSharedPreferences("my_pref", 0).getInt("first", 1));
        assertOpened(first, SecondPage.class);
        assertTrue(first.isFinishing());

        // A second launch in the same test sees the stored flag and goes straight to the splash.
        Activity later = launch();
        assertOpened(later, SplashActivity.class);
        assertTrue(later.isFinishing());
    }

    @Test
    public void secondPageStartOpensSplashAndCloses() {
        Activity second = Robolectric.buildActivity(SecondPage.class).setup().get();
        second.findViewById(R.id.btn_start).performClick();
        assertOpened(second, SplashActivity.class);
        assertTrue(second.isFinishing());
    }

    @Test
    public void splashOfflineOpensSkipAndEndsTheFirstLaunch() {
        // A null active network makes Custom.isNetworkAvailable return false, which selects the
        // splash's offline branch.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(FacebookSdk.isInitialized());
        assertOpened(splash, SkipActivity.class);
        assertTrue(splash.isFinishing());
        // Leaving the splash stores "false", so later launches no longer read "" and no longer
        // count as first.
        assertEquals("false", new AppPrefs(app).getIsFirstTimeLoading());
    }

    @Test
    public void splashOnlineOpensSkipWhenTheAdFails() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // While the online splash is waiting, the first-time value is still the empty default.
        assertEquals("", new AppPrefs(app).getIsFirstTimeLoading());
        // With the ad failing, advancing the main looper clock by 61 seconds lets the splash's
        // delayed step run and open SkipActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertOpened(splash, SkipActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals("false", new AppPrefs(app).getIsFirstTimeLoading());
    }

    @Test
    public void backClosesTheSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }
}
