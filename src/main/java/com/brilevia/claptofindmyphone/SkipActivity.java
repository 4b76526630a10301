/*
 * Shows a full-screen page with three actions and four horizontal rows of promoted apps. onCreate
 * fills four lists with fixed entries, each holding a title, a package name and a drawable. Only
 * after that does it hand each list to its own adapter in a RecyclerView, so every row is complete
 * when first bound. Moving on to StartActivity or RateActivity goes through ANAMInterstitialAd
 * while its RequestFlag is false, and starts the activity directly once the flag is true. Back
 * opens ExitActivity instead of closing this page.
 */
package com.brilevia.claptofindmyphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.brilevia.claptofindmyphone.datamodel.CommonAllApp;
import com.brilevia.claptofindmyphone.datamodel.FreeAllApp;
import com.brilevia.claptofindmyphone.datamodel.FreeAppBannerAdapter;
import com.brilevia.claptofindmyphone.datamodel.MoreAppBannerAdapter;
import com.brilevia.claptofindmyphone.datamodel.NewAllApp;
import com.brilevia.claptofindmyphone.datamodel.NewAppBannerAdapter;
import com.brilevia.claptofindmyphone.datamodel.TopAllApp;
import com.brilevia.claptofindmyphone.datamodel.TopAppBannerAdapter;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;

public class SkipActivity extends Activity {

	/**
	 * Each public list is filled by one list_data_ method and passed to one adapter in
	 * recycler_data.
	 */
	public ArrayList<CommonAllApp> allApps = new ArrayList<>();
	public ArrayList<NewAllApp> newApps = new ArrayList<>();
	public ArrayList<TopAllApp> topApps = new ArrayList<>();
	public ArrayList<FreeAllApp> freeApps = new ArrayList<>();
	private LinearLayout adView, nativeAdContainer;
	private NativeAd nativeAd ;

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView; Android throws if content
		// has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_skip);

		Custom.google_banner_large(getApplicationContext(),(LinearLayout)findViewById(R.id.native_ad_container));
		Custom.google_banner(getApplicationContext(),(LinearLayout)findViewById(R.id.banner_container));
		// The interstitial is loaded up front only when Custom reports a network, with this class
		// as the target and "Fail" as the last argument.
		if ( Custom.isNetworkAvailable(getApplicationContext()))
		{
			ANAMInterstitialAd.loadANAMInterstitialAdLoaded(SkipActivity.this,SkipActivity.this, SkipActivity.class,"Fail");

		}

		findViewById(R.id.txt_get_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// While RequestFlag is false, ANAMInterstitialAd is called with the destination
				// class and "True". What happens next is decided inside that call. Once the flag
				// is true, the destination starts directly.
				if (!ANAMInterstitialAd.RequestFlag) {
					ANAMInterstitialAd.loadANAMInterstitialAd(SkipActivity.this,SkipActivity.this, StartActivity.class,"True");
				} else {
					Intent intent = new Intent(SkipActivity.this, StartActivity.class);
					startActivity(intent);
				}

			}
		});

		findViewById(R.id.txt_rate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!ANAMInterstitialAd.RequestFlag) {
					ANAMInterstitialAd.loadANAMInterstitialAd(SkipActivity.this,SkipActivity.this, RateActivity.class,"True");
				} else {
					Intent intent = new Intent(SkipActivity.this, RateActivity.class);
					startActivity(intent);
				}
			}
		});

		findViewById(R.id.txt_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// If no installed app handles the more_apps URI, the tap does nothing.
				Custom.openLink(SkipActivity.this, Custom.more_apps);
			}
		});

		// The lists are filled before recycler_data, because each adapter receives its list when
		// it is built.
		list_data_more();
		list_data_free();
		list_data_top();
		list_data_new();
		recycler_data();
	}

	/**
	 * Each RecyclerView gets its own horizontal LinearLayoutManager, because a layout manager
	 * already attached to one RecyclerView cannot be set on another.
	 */
	public void recycler_data() {

		RecyclerView moreAppRecycler = (RecyclerView) findViewById(R.id.TrendingAllApps_recycler_view);
		RecyclerView.LayoutManager layoutManagerM = new LinearLayoutManager(SkipActivity.this, LinearLayoutManager.HORIZONTAL, false);
		moreAppRecycler.setLayoutManager(layoutManagerM);
		RecyclerView.Adapter adapter = new MoreAppBannerAdapter(allApps, SkipActivity.this);
		moreAppRecycler.setAdapter(adapter);


		RecyclerView newAppRecycler = (RecyclerView) findViewById(R.id.newApps_recycler_view);
		RecyclerView.LayoutManager layoutManagerN = new LinearLayoutManager(SkipActivity.this, LinearLayoutManager.HORIZONTAL, false);
		newAppRecycler.setLayoutManager(layoutManagerN);
		RecyclerView.Adapter adapter1 = new NewAppBannerAdapter(newApps, SkipActivity.this);
		newAppRecycler.setAdapter(adapter1);

		RecyclerView topAppRecycler = (RecyclerView) findViewById(R.id.topApps_recycler_view);
		RecyclerView.LayoutManager layoutManagerT = new LinearLayoutManager(SkipActivity.this, LinearLayoutManager.HORIZONTAL, false);
		topAppRecycler.setLayoutManager(layoutManagerT);
		RecyclerView.Adapter adapter2 = new TopAppBannerAdapter(topApps, SkipActivity.this);
		topAppRecycler.setAdapter(adapter2);

		RecyclerView freeAppRecycler = (RecyclerView) findViewById(R.id.freeApps_recycler_view);
		RecyclerView.LayoutManager layoutManagerF = new LinearLayoutManager(SkipActivity.this, LinearLayoutManager.HORIZONTAL, false);
		freeAppRecycler.setLayoutManager(layoutManagerF);
		RecyclerView.Adapter adapter3 = new FreeAppBannerAdapter(freeApps, SkipActivity.this);
		freeAppRecycler.setAdapter(adapter3);
	}


	/**
	 * Adds 15 entries, shown left to right in this order; the list is never cleared, so a second
	 * call would repeat them.
	 */
	public void list_data_more() {
		allApps.add(new CommonAllApp("Set Caller Tune – New Ringtone 2019", "com.brilevia.setcallertune",R.drawable.ad_set_caller));
		allApps.add(new CommonAllApp("Duel Space - Multiple Accounts & Parallel APP", "com.brilevia.dualspacemultipleaccounts",R.drawable.ad_multipleac));
		allApps.add(new CommonAllApp("OTG USB Driver For All Android", "com.brilevia.otgusbdriver",R.drawable.ad_otg));
		allApps.add(new CommonAllApp("True Mobile Number Finder - Track Caller Name", "com.brilevia.truemobilenumberlocation",R.drawable.ad_true_mobile));
		allApps.add(new CommonAllApp("Love Calculator", "com.brilevia.lovecalculator",R.drawable.ad_lovecalc));
		allApps.add(new CommonAllApp("Lucky Number - Perfect Lucky Number", "com.brilevia.perfactluckynumber",R.drawable.ad_lucky_number));
		allApps.add(new CommonAllApp("Online Digital Service", "com.brilevia.claptofindmyphone",R.drawable.ad_digital));
		allApps.add(new CommonAllApp("Radha Krishna Videos", "com.brilevia.radhakrishnavideo",R.drawable.ad_radha));
		allApps.add(new CommonAllApp("Photo Caller Screen: Caller Screen Dialer", "com.brilevia.claptofindmyphone",R.drawable.ad_photo_caller));
		allApps.add(new CommonAllApp("Voice Typing in All Language: Speech to Text", "com.brilevia.voicetypinginalllanguage",R.drawable.ad_voice));
		allApps.add(new CommonAllApp("Mudra Loan - Mudra Bank Loan Yojna", "com.brilevia.claptofindmyphone",R.drawable.ad_mudra));
		allApps.add(new CommonAllApp("Clap To Find My Phone", "com.brilevia.claptofindmyphone",R.drawable.ad_clap_find));
		allApps.add(new CommonAllApp("All WiFi Router Settings", "com.brilevia.allwifirouter",R.drawable.ad_wifi));
		allApps.add(new CommonAllApp("Pradhan Mantri Awas Yojana 2019", "com.brilevia.claptofindmyphone",R.drawable.ad_prdhan));
		allApps.add(new CommonAllApp("My Photo Keyboard :Girlfriend Photo Keyboard Theme", "com.brilevia.myphotokeyboard",R.drawable.ad_gfkeyboard));
	}

	/**
	 * Adds the 6 entries of the new-apps row, in display order.
	 */
	public void list_data_new() {
		newApps.add(new NewAllApp("Sine Digital Service", "com.brilevia.claptofindmyphone",R.drawable.ad_digital));
    	newApps.add(new NewAllApp("Radha Krishna Videos", "com.brilevia.radhakrishnavideo",R.drawable.ad_radha));
		newApps.add(new NewAllApp("Photo Caller Screen: Caller Screen Dialer", "com.brilevia.claptofindmyphone", R.drawable.ad_photo_caller));
		newApps.add(new NewAllApp("Voice Typing in All Language: Speech to Text", "com.brilevia.voicetypinginalllanguage", R.drawable.ad_voice));
		newApps.add(new NewAllApp("Mudra Loan - Mudra Bank Loan Yojna", "com.brilevia.claptofindmyphone", R.drawable.ad_mudra));
		newApps.add(new NewAllApp("Clap To Find My Phone", "com.brilevia.claptofindmyphone", R.drawable.ad_clap_find));
	}

	/**
	 * The top-apps row holds these 2 entries.
	 */
	public void list_data_top() {
		topApps.add(new TopAllApp("True Mobile Number Finder - Track Caller Name", "com.brilevia.truemobilenumberlocation",R.drawable.ad_true_mobile));
		topApps.add(new TopAllApp("Photo Caller Screen: Caller Screen Dialer", "com.brilevia.claptofindmyphone", R.drawable.ad_photo_caller));
	}

	/**
	 * Adds the 4 entries of the free-apps row, in display order.
	 */
	public void list_data_free() {
		freeApps.add(new FreeAllApp("My Photo Keyboard :Girlfriend Photo Keyboard Theme", "com.brilevia.myphotokeyboard", R.drawable.ad_gfkeyboard));
		freeApps.add(new FreeAllApp("Set Caller Tune – New Ringtone 2019", "com.brilevia.setcallertune",R.drawable.ad_set_caller));
		freeApps.add(new FreeAllApp("Love Calculator", "com.brilevia.lovecalculator",R.drawable.ad_lovecalc));
		freeApps.add(new FreeAllApp("Lucky Number - Perfect Lucky Number", "com.brilevia.perfactluckynumber",R.drawable.ad_lucky_number));
	}

	@Override
	public void onBackPressed()
	{
		// super is not called, so Back does not finish this page; ExitActivity opens on top of it
		// and this page stays in the back stack.
		startActivity(new Intent(getApplicationContext(), ExitActivity.class));
	}

}
