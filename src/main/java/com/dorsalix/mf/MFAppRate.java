/*
 * Decides when to ask the user to rate the app and stores the answer in shared preferences.
 * appLaunched builds a private preferences file name from the package_name string plus
 * "_rate_app". It counts launches there and records the first launch time. Once both thresholds
 * pass, it shows a dialog whose "Rate Now" button sets dontshowagain and opens the store page.
 * After that flag is set, each appLaunched goes straight to setRated, which copies the state into
 * the default preferences as isRated.
 */
package com.dorsalix.mf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.dorsalix.rifles.R;

public class MFAppRate {

	protected boolean isRated=false;	

	private static final int DAYS_UNTIL_PROMPT = 2;
	private static final int LAUNCH_UNTIL_PROMPT = 10;
	/**
	 * Set by appLaunched. setRated reads APP_PACKAGE_NAME_PREFS, so appLaunched must have run in
	 * this process before anyone calls setRated directly.
	 */
	private static String APP_PACKAGE_NAME;
	private static String APP_PACKAGE_NAME_PREFS;
	private static String APP_TITLE;

	public void setRated (Context mContext, boolean rated)
	{
		// write to preferences
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(mContext).edit();
		editor.putBoolean("isRated", rated);
		editor.commit();

		// write to our custom preferences
		SharedPreferences prefs = mContext.getSharedPreferences(APP_PACKAGE_NAME_PREFS,
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putBoolean("dontshowagain", true);
		editor.commit();

		isRated=true;
	}

	public void appLaunched(Context mContext) {
		
		APP_TITLE = mContext.getString(R.string.app_name);
		APP_PACKAGE_NAME = mContext.getString(R.string.package_name);
		APP_PACKAGE_NAME_PREFS = APP_PACKAGE_NAME+"_rate_app";
		
		SharedPreferences prefs = mContext.getSharedPreferences(APP_PACKAGE_NAME_PREFS,
				Context.MODE_PRIVATE);
		// Already rated: no launch is counted and the dialog is not shown again.
		if (prefs.getBoolean("dontshowagain", false)) { 
			
			setRated(mContext, true);
			return ; 
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_first_launch", 0);

		// Zero marks a first launch, so the current time is stored once and kept on later
		// launches.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_first_launch", date_firstLaunch);
		}

		// Wait at least n days and m launches before opening
		if (launch_count >= LAUNCH_UNTIL_PROMPT) {
			// The delay is computed in int milliseconds: 2 * 60 * 60 * 24 * 1000 = 172,800,000,
			// which is within int range.
			if (System.currentTimeMillis() >= date_firstLaunch +
					(DAYS_UNTIL_PROMPT * 60 * 60 * 24 * 1000)) {
				showRateDialog(mContext,editor);
				if (prefs.getBoolean("dontshowagain", false)) { 
					setRated(mContext, true);
				}
			}
		}

		// The dialog's Rate Now handler receives this same editor and later commits through it as
		// well.
		editor.commit();
	}

	private static void showRateDialog(final Context mContext,	final SharedPreferences.Editor editor) {

		// GoogleTracker: register event
		EasyTracker.getTracker().trackView("rateDlg");

		final Dialog dialog = new Dialog(mContext);

		String msg = "If you like using "+APP_TITLE+", please take a minute to rate the app and unlock two more background images. Thank you!";

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext); 
		builder.setMessage(msg)
		.setTitle("Rate "+APP_TITLE)
		.setIcon(mContext.getApplicationInfo().icon)
		.setCancelable(false)
		.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// GoogleTracker: register event
				EasyTracker.getTracker().trackView("rateDlgYes");

				editor.putBoolean("dontshowagain", true);
				editor.commit();
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+APP_PACKAGE_NAME)));                       
				dialog.dismiss();
			}
		})
		.setNeutralButton("Later", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// GoogleTracker: register event
				EasyTracker.getTracker().trackView("rateDlgLater");
				dialog.dismiss();
			}
		});	
		AlertDialog al=builder.create();
		al.show();
	}	
}
