// Stand-in for Google Analytics v2 (see README): keeps the views tracked; sends nothing.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    public final List<String> views = new ArrayList<String>();

    public void trackView(String name) {
        views.add(name);
    }
}
