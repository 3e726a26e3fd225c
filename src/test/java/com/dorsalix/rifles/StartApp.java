/*
 * Builds the main screen and prints its button labels and recommended rows. It then builds the
 * settings screen and prints each preference's title, key and shown value, followed by its rate
 * button and its list. Last, it drives the wallpaper engine through its lifecycle on a 1080 by
 * 1920 surface. After the engine runs for three seconds, its app object is read by reflection for
 * the background file, the image window, the cycle step and the number of dust motes.
 */
package com.dorsalix.rifles;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.service.wallpaper.WallpaperService;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalix.mf.MFLinearMoveEffect;
import com.dorsalix.mf.MFLiveWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Starts the app in its host, Robolectric, and prints what each start shows. It asserts nothing and
 * is left out of the test run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MyMainActivity main = Robolectric.setupActivity(MyMainActivity.class);
        System.out.println("== MyMainActivity");
        for (int id : new int[] {R.id.settings_btn, R.id.set_wallpaper_btn, R.id.more_apps_btn})
            System.out.println("button: " + ((Button) main.findViewById(id)).getText());
        printList(main.findViewById(R.id.recommended_list));

        MyPreferencesActivity settings = Robolectric.setupActivity(MyPreferencesActivity.class);
        // Runs the work the settings screen posted while starting, before its preferences are
        // read.
        ShadowLooper.idleMainLooper();
        System.out.println("== MyPreferencesActivity");
        PreferenceScreen screen = settings.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference p = screen.getPreference(i);
            // Assumes every preference on the screen is either a list or a two-state preference. A
            // list shows its chosen entry's label and the others show their checked state; any
            // other type would fail the cast.
            Object value = p instanceof ListPreference ? ((ListPreference) p).getEntry() : ((TwoStatePreference) p).isChecked();
            System.out.println(p.getTitle() + " (" + p.getKey() + "): " + value);
        }
        System.out.println("button: " + ((Button) settings.findViewById(R.id.rate_it_btn)).getText());
        printList(settings.findViewById(R.id.settings_recommended_list));

        System.out.println("== LiveWallpaperService");
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        // The engine callbacks run in system order: create, surface created, surface sized to
        // portrait 1080 by 1920, then visible.
        engine.onCreate(null);
        engine.onSurfaceCreated(null);
        engine.onSurfaceChanged(null, 0, 1080, 1920);
        engine.onVisibilityChanged(true);
        // Frames are drawn while this thread sleeps. Hiding the wallpaper afterwards stops them,
        // so the fields read below hold still.
        Thread.sleep(3000);
        engine.onVisibilityChanged(false);
        MFLiveWallpaper app = ReflectionHelpers.getField(engine, "app");
        System.out.println("background: " + app.backgroundImage.texture.file.path());
        System.out.printf("window: x %.4f..%.4f, y %.4f..%.4f%n", app.backgroundImage.x1, app.backgroundImage.x2, app.backgroundImage.y1, app.backgroundImage.y2);
        System.out.println("step: " + app.currentStep + "/" + app.maxStep);
        List<?> effects = ReflectionHelpers.getField(app, "effects");
        // The third effect is the dust effect.
        System.out.println("dust motes: " + ((MFLinearMoveEffect) effects.get(2)).particles.size());
        engine.onDestroy();
    }

    /**
     * Takes Object so that the result of findViewById can be passed without a cast at the call.
     * Each row is built from the adapter with no recycled view.
     */
    private static void printList(Object view) {
        ListView list = (ListView) view;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            System.out.println("recommended: " + ((TextView) row.findViewById(R.id.rec_text1)).getText()
                    + " - " + ((TextView) row.findViewById(R.id.rec_text2)).getText());
        }
    }
}
