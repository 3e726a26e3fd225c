/*
 * Shows the settings screen: the preference entries from a resource, one recommended app, and a
 * rate button shown only until the app is marked rated. Like the main screen, it records each
 * launch with MFAppRate and on destroy stops tracking and tears down its ad.
 */
package com.dorsalix.mf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.dorsalix.rifles.R;

public class MFPreferenceActivity extends PreferenceActivity {

	private MFRecommendedApps recommendedApps;
	private MFAppRate appRate = new MFAppRate();  

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EasyTracker.getInstance().activityStart(this);
		appRate.appLaunched(this);		
		
		addPreferencesFromResource(R.layout.preferences_activity);
		setContentView(R.layout.settings_view);
		// The list view lives in settings_view, so this line must follow setContentView.
		recommendedApps = new MFRecommendedApps(this, 1, R.id.settings_recommended_list);

		Button buttonRateIt = (Button) findViewById(R.id.rate_it_btn);
		if (appRate.isRated) {
			buttonRateIt.setVisibility(View.INVISIBLE);
		} else {
			buttonRateIt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					EasyTracker.getTracker().trackView("rateItBtn");
					// The rated state is set as soon as the button is pressed, before the store
					// page opens, not after a rating is left.
					setRated(true);
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.package_name)));
					startActivity(i);
				}
			});
		}
		
	}

	public void setRated(boolean value) {
		appRate.setRated(this, value);
	}
	
	@Override 
	protected void onDestroy() {
		EasyTracker.getInstance().activityStop(this);
	 	AdView av = (AdView)this.findViewById(R.id.admob); 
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
