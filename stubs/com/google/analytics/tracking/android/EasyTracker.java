// Stand-in for Google Analytics v2 (see README): keeps which activities are tracked; sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * One shared instance records started activities and sends nothing.
 */
public class EasyTracker {
    private static final EasyTracker instance = new EasyTracker();
    private static final Tracker tracker = new Tracker();
    public final Set<Activity> activities = new HashSet<Activity>();

    public static EasyTracker getInstance() {
        return instance;
    }

    public static Tracker getTracker() {
        return tracker;
    }

    public void activityStart(Activity activity) {
        activities.add(activity);
    }

    public void activityStop(Activity activity) {
        activities.remove(activity);
    }
}
