/*
 * Shows the launcher screen. It starts analytics tracking, records the launch with MFAppRate,
 * fills a list with five recommended apps, and wires three buttons to the settings screen, the
 * system live wallpaper chooser and a store page. onDestroy stops tracking and tears down the
 * banner ad view when the layout has one.
 */
package com.dorsalix.mf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.dorsalix.rifles.MyPreferencesActivity;
import com.dorsalix.rifles.R;

public class MFMainActivity extends Activity {

	private MFRecommendedApps recommendedApps;
	private MFAppRate appRate = new MFAppRate();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		EasyTracker.getInstance().activityStart(this);
		
		// Five entries drawn at random from the fixed catalog fill the recommended_list view, so
		// setContentView has to come before this line.
		recommendedApps = new MFRecommendedApps(this, 5, R.id.recommended_list);
		appRate.appLaunched(this);
		
		AppBrain.initApp(this);
		
		Button buttonSettings = (Button) findViewById(R.id.settings_btn);	
		buttonSettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(getBaseContext(), MyPreferencesActivity.class);
				startActivity(i);
			}
		});
		
		Button buttonSetWallpaper = (Button) findViewById(R.id.set_wallpaper_btn);	
		buttonSetWallpaper.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The chooser lists every installed live wallpaper, so the toast tells the user
				// which entry to pick.
				Toast toast = Toast.makeText(getBaseContext(), "Choose " + getString(R.string.app_name) + " from the list to start the Live Wallpaper.", Toast.LENGTH_LONG);
				toast.show();
				Intent i = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				startActivity(i);
			}
		});
		
		Button buttonMoreApps = (Button) findViewById(R.id.more_apps_btn);	
		buttonMoreApps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				EasyTracker.getTracker().trackView("moreAppsBtn");
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
				startActivity(i);
			}
		});

	}
	
	@Override 
	protected void onDestroy() {
		EasyTracker.getInstance().activityStop(this);
	 	AdView av = (AdView)this.findViewById(R.id.admob_main); 
	 	if (av != null) { 
	 		av.stopLoading(); 
	 		((ViewGroup)av.getParent()).removeView(av); 
	 		av.destroy(); 
	 	} 
	 	 	
	 	appRate = null;
	 	recommendedApps = null;
	 	 	
	 	super.onDestroy(); 
	 }
	
}
