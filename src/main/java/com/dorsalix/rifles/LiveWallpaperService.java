package com.dorsalix.rifles;

import android.preference.PreferenceManager;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The wallpaper service that the chooser starts: the wallpaper reads the preferences that the
 * settings screen writes.
 */
public class LiveWallpaperService extends AndroidLiveWallpaperService {

    @Override
    public void onCreateApplication() {
        LiveWallpaperApp app = new LiveWallpaperApp(PreferenceManager.getDefaultSharedPreferences(this));
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useGL20 = app.needsGL20();
        initialize(app, config);
    }
}
