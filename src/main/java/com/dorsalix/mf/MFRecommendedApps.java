/*
 * Builds a fixed catalog of ten app entries, draws a requested number of distinct ones at random,
 * and shows them in a ListView of the given activity. Each entry is a map under the four key
 * constants. The adapter binds the name, description and image, while the link is read only when a
 * row is clicked. A click logs the link with the analytics tracker and opens it with ACTION_VIEW.
 * The catalog must be built before any draw, which the constructor does first.
 */
package com.dorsalix.mf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.analytics.tracking.android.EasyTracker;
import com.dorsalix.rifles.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class MFRecommendedApps {

    /**
     * Map keys shared by the catalog entries and the adapter's from-array.
     */
    private static final String APPNAMEKEY = "app_name";
    private static final String APPDESCKEY = "app_desc";
    private static final String APPIMGKEY = "app_img";
    private static final String APPURLKEY = "app_url";
    /**
     * Entries not yet drawn; getApp() removes from this list.
     */
    private ArrayList<HashMap<String, Object>> myAppsList;
	/**
	 * Entries on screen, in row order, so a clicked row position indexes this list.
	 */
	private ArrayList<HashMap<String, Object>> myApps;

    public SimpleAdapter adapter;

	/**
	 * A position outside the shown entries falls back to a fixed store link.
	 */
	public String getUrl(int id) {
		return id < myApps.size() ? myApps.get(id).get(APPURLKEY).toString() : "https://play.google.com/store/apps/developer?id=Example+Developer"; 
	}
	
	/**
	 * Each entry holds a display name, a description, a drawable id and a market link; calling
	 * this again rebuilds all ten from scratch.
	 */
	public void initAppList() {
		myAppsList = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> hm = new HashMap<String, Object>();
	    hm.put(APPNAMEKEY, "Soldiers In Action HD LiveWallpaper");
	    hm.put(APPDESCKEY, "Medal of Honor Warfighter high definition image with animation");
        hm.put(APPIMGKEY, R.drawable.mohw);
        hm.put(APPURLKEY, "market://details?id=com.example.mohwhdlivewallpaper");
	    myAppsList.add(hm);

		hm = new HashMap<String, Object>();
	    hm.put(APPNAMEKEY, "Cloudy Sky Live Wallpaper");
	    hm.put(APPDESCKEY, "Soar through the clouds on your home screen! ");
        hm.put(APPIMGKEY, R.drawable.cloudy);
        hm.put(APPURLKEY, "market://details?id=com.example.cloudysky");
        myAppsList.add(hm);

		hm = new HashMap<String, Object>();
	    hm.put(APPNAMEKEY, "Spiral Galaxy HD LiveWallpaper");
	    hm.put(APPDESCKEY, "beautiful rotating spiral galaxy on your screen");
        hm.put(APPIMGKEY, R.drawable.galaxy);
        hm.put(APPURLKEY, "market://details?id=com.example.spiralgalaxyhdlwp");
        myAppsList.add(hm);
	
		hm = new HashMap<String, Object>();
	    hm.put(APPNAMEKEY, "Snow Live Wallpaper");
	    hm.put(APPDESCKEY, "Christmass live wallpaper featuring of high definition snowflakes");
        hm.put(APPIMGKEY, R.drawable.snow);
        hm.put(APPURLKEY, "market://details?id=com.example.snow");
        myAppsList.add(hm);

		hm = new HashMap<String, Object>();
	    hm.put(APPNAMEKEY, "Battlefield 3 HD LiveWallpaper");
	    hm.put(APPDESCKEY, "Battlefield 3 high definition image with animation");
        hm.put(APPIMGKEY, R.drawable.battlefield);
        hm.put(APPURLKEY, "market://details?id=com.example.bfhdlivewallpaper");
        myAppsList.add(hm);
 
		hm = new HashMap<String, Object>();
	    hm.put(APPNAMEKEY, "Falling Leaves Live Wallpaper");
	    hm.put(APPDESCKEY, "Autumn leaves falling accross the screen");
        hm.put(APPIMGKEY, R.drawable.leaves);
        hm.put(APPURLKEY, "market://details?id=com.example.leaveshdlwp");
        myAppsList.add(hm);
 
		hm = new HashMap<String, Object>();
	    hm.put(APPNAMEKEY, "No Wallpaper");
	    hm.put(APPDESCKEY, "Save battery on OLED displays by setting your wallpaper absolutly black");
        hm.put(APPIMGKEY, R.drawable.nowallpaper);
        hm.put(APPURLKEY, "market://details?id=com.example.nowallpaper");
        myAppsList.add(hm);
 
		hm = new HashMap<String, Object>();
	    hm.put(APPNAMEKEY, "Outer Space HD Live Wallpaper");
	    hm.put(APPDESCKEY, "Outer Space HD pictures on your desktop");
        hm.put(APPIMGKEY, R.drawable.deepspace);
        hm.put(APPURLKEY, "market://details?id=com.example.deepspace");
        myAppsList.add(hm);
 
		hm = new HashMap<String, Object>();
	    hm.put(APPNAMEKEY, "Hearts Live Wallpaper");
	    hm.put(APPDESCKEY, "Amazing live wallpaper of various colors and drifting hearts");
        hm.put(APPIMGKEY, R.drawable.hearts);
        hm.put(APPURLKEY, "market://details?id=com.example.hearts");
        myAppsList.add(hm);
        
		hm = new HashMap<String, Object>();
	    hm.put(APPNAMEKEY, "Water Drops Live Wallpaper");
	    hm.put(APPDESCKEY, "Simulates realistic water ripple effect");
        hm.put(APPIMGKEY, R.drawable.waterdrops);
        hm.put(APPURLKEY, "market://details?id=com.example.waterdrops");
        myAppsList.add(hm);
         
	}
	
	public HashMap<String, Object> getApp() {
		HashMap<String, Object> hm;
		// The drawn entry is removed so later calls cannot return it again; ten entries with num 5
		// leave five behind. With the catalog empty, nextInt(0) throws, so num may be at most ten.
		int idx = new Random().nextInt(myAppsList.size());
		hm = myAppsList.get(idx);
		myAppsList.remove(idx);
		myAppsList.trimToSize();
		return hm;
	}

	public MFRecommendedApps(final Activity activity, int num, int resourceId) {
		initAppList();
		myApps = new ArrayList<HashMap<String, Object>>();
		for (int i=0; i<num; i++) {
			myApps.add(getApp());
		}

		// The adapter wraps myApps itself and binds three keys to the two text views and the image
		// view of recommended_apps; the link key is left out.
		adapter = new SimpleAdapter(activity, myApps, R.layout.recommended_apps, new String[]{APPNAMEKEY, APPDESCKEY, APPIMGKEY},
				new int[]{R.id.rec_text1, R.id.rec_text2, R.id.rec_img});

        // resourceId must name a ListView in the activity's current content view.
        final ListView listView = (ListView) activity.findViewById(resourceId);
		
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> parent, View itemClicked, int position, long id) {
		        String url = getUrl(position);
				// Logged as a screen view named after the link, before the link is opened.
				EasyTracker.getTracker().trackView("appUrl:" + Uri.parse(url));
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				activity.startActivity(i);
		    } 
		});		
	}
}
