// Stand-in for AdMob's ad view (see README): an empty view that loads and shows no ads.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public boolean isLoading = true, isDestroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopLoading() {
        isLoading = false;
    }

    public void destroy() {
        isDestroyed = true;
    }
}
