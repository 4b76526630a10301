/*
 * Robolectric tests for SkipActivity, ExitActivity, StartActivity, ShareActivity and RateActivity.
 * Each test builds a screen, clicks views by id and reads the next started activity from its
 * shadow. assertViews checks the action and data of a view link, assertOpened (from
 * IntroAndSplashTest) checks the target class, and assertBanner checks that a container's first
 * child is an AdView. RecyclerView rows have no children until they are measured and laid out,
 * which firstItem does by hand before returning the first bound item.
 */
package com.brilevia.claptofindmyphone;

import static com.brilevia.claptofindmyphone.IntroAndSplashTest.assertOpened;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilevia.claptofindmyphone.datamodel.CommonAllApp;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Jobs 4 to 8: the promo screen, exit, the start menu, share and rate. */
@RunWith(RobolectricTestRunner.class)
public class PromoAndMenuTest {

    /**
     * Reading the next started activity takes it off Robolectric's queue, so each click is
     * followed by one check, and a later check sees only later starts.
     */
    static void assertViews(Activity from, String action, String uri) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(action, next.getAction());
        assertEquals(uri, next.getDataString());
    }

    static void assertBanner(Activity activity, int container) {
        // The banner helpers add the AdView to the container, and it must be the first child, so
        // the container may hold no other view ahead of it.
        assertTrue(((LinearLayout) activity.findViewById(container)).getChildAt(0) instanceof AdView);
    }

    /** Lays the row out and returns its first item. */
    private static View firstItem(Activity activity, int row) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(row);
        // A fixed 1000 by 300 pixel box gives the row room to bind at least its first item;
        // without measure and layout, getChildAt(0) would return null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 300);
        return recycler.getChildAt(0);
    }

    private static int size(Activity activity, int row) {
        // The count comes from the adapter, so it includes items that were never laid out.
        return ((RecyclerView) activity.findViewById(row)).getAdapter().getItemCount();
    }

    @Test
    public void promoScreenShowsRowsAndOpensStorePagesAndScreens() {
        Activity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        assertBanner(skip, R.id.native_ad_container);
        assertBanner(skip, R.id.banner_container);
        // Expected sizes of the trending, new, top and free rows, in that order.
        assertArrayEquals(new int[]{15, 6, 2, 4}, new int[]{size(skip, R.id.TrendingAllApps_recycler_view),
                size(skip, R.id.newApps_recycler_view), size(skip, R.id.topApps_recycler_view), size(skip, R.id.freeApps_recycler_view)});

        int[] rows = {R.id.TrendingAllApps_recycler_view, R.id.newApps_recycler_view, R.id.topApps_recycler_view, R.id.freeApps_recycler_view};
        String[] names = {"Set Caller Tune – New Ringtone 2019", "Sine Digital Service", "True Mobile Number Finder - Track Caller Name", "My Photo Keyboard :Girlfriend Photo Keyboard Theme"};
        int[] logos = {R.drawable.ad_set_caller, R.drawable.ad_digital, R.drawable.ad_true_mobile, R.drawable.ad_gfkeyboard};
        String[] packages = {"com.brilevia.setcallertune", "com.brilevia.claptofindmyphone", "com.brilevia.truemobilenumberlocation", "com.brilevia.myphotokeyboard"};
        // For each row, the first item's name, logo resource and store link are checked together,
        // and the click must open a market link built from that entry's package.
        for (int i = 0; i < rows.length; i++) {
            View item = firstItem(skip, rows[i]);
            assertEquals(names[i], ((TextView) item.findViewById(R.id.text_vertival_image)).getText().toString());
            // getCreatedFromResId tells which drawable resource the image was loaded from.
            assertEquals(logos[i], shadowOf(((ImageView) item.findViewById(R.id.imageview)).getDrawable()).getCreatedFromResId());
            item.findViewById(R.id.imageview).performClick();
            assertViews(skip, Intent.ACTION_VIEW, "market://details?id=" + packages[i]);
        }

        skip.findViewById(R.id.txt_get_start).performClick();
        assertOpened(skip, StartActivity.class);
        skip.findViewById(R.id.txt_rate).performClick();
        assertOpened(skip, RateActivity.class);
        skip.findViewById(R.id.txt_more).performClick();
        assertViews(skip, Intent.ACTION_VIEW, Custom.more_apps);
        // Back on the promo screen opens ExitActivity instead of closing.
        skip.onBackPressed();
        assertOpened(skip, ExitActivity.class);
    }

    @Test
    public void storeLinksDoNothingWithoutAStoreApp() {
        // With checkActivities(true), the store intents resolve to no activity, so startActivity
        // throws ActivityNotFoundException, which Custom.openLink catches; nothing is recorded as
        // started.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        firstItem(skip, R.id.newApps_recycler_view).findViewById(R.id.imageview).performClick();
        skip.findViewById(R.id.txt_more).performClick();
        assertNull(shadowOf(skip).getNextStartedActivity());
    }

    @Test
    public void exitYesClosesTheAppAndNoReturns() {
        Activity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Yes calls finishAffinity, which must leave this screen finishing.
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(exit.isFinishing());

        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btn_no).performClick();
        assertTrue(exit.isFinishing());
        // No only finishes and starts nothing, so the screen underneath shows again.
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void startMenuAsksPermissionsAndOpensScreens() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertBanner(start, R.id.native_ad_container);
        assertBanner(start, R.id.native_banner_ad_container);
        // The four permissions are expected in one request and in this order; the array comparison
        // fails on any change of order or count.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, shadowOf(start).getLastRequestedPermission().requestedPermissions);

        start.findViewById(R.id.btn_play).performClick();
        assertOpened(start, HomeActivity.class);
        start.findViewById(R.id.btn_share).performClick();
        assertOpened(start, ShareActivity.class);
        start.findViewById(R.id.txt_rate).performClick();
        assertOpened(start, RateActivity.class);
        start.findViewById(R.id.txt_more).performClick();
        assertViews(start, Intent.ACTION_VIEW, Custom.more_apps);
        start.onBackPressed();
        // Back on the start menu goes to SkipActivity rather than leaving the app.
        assertOpened(start, SkipActivity.class);
    }

    @Test
    public void startMenuAsksNothingOnceGranted() {
        // With all four permissions already granted, the screen must make no request at all.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(shadowOf(start).getLastRequestedPermission());
    }

    @Test
    public void stripTapOpensStorePageAndReshuffles() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A copy is taken because allApps is the live list the strip shows; comparing it with the
        // list after the click shows that the order changed.
        ArrayList<CommonAllApp> before = new ArrayList<>(start.allApps);
        View item = firstItem(start, R.id.AllApps_recycler_view);
        item.findViewById(R.id.imageview).performClick();
        assertViews(start, Intent.ACTION_VIEW, "market://details?id=com.brilevia.setcallertune");
        assertNotEquals(before, start.allApps);
        // The same items, still 15 of them, so the click only reordered the list.
        assertTrue(start.allApps.containsAll(before) && start.allApps.size() == 15);
    }

    @Test
    public void shareOffersTheStoreLinkToAChooser() {
        Activity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // ShareActivity starts the chooser in onCreate, so it is already queued when setup
        // returns.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the end of the link is checked, so its host part may change without failing.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.brilevia.claptofindmyphone"));
        assertTrue(share.isFinishing());
    }

    @Test
    public void rateOpensStorePageAndFeedback() {
        Activity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
        rate.findViewById(R.id.btn_rate).performClick();
        // The rate link is built from this app's own package id.
        assertViews(rate, Intent.ACTION_VIEW, "market://details?id=com.brilevia.claptofindmyphone");
        rate.findViewById(R.id.btn_feedback).performClick();
        assertOpened(rate, FeedBackActivity.class);
    }
}
