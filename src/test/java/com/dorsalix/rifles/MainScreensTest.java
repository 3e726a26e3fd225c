/*
 * Drives the app's two screens, the main activity and the settings activity, under Robolectric. It
 * checks what they show, which activity each tap starts and what they write to shared preferences.
 * Each test builds fresh activities through the helpers. Launch counts are seeded in the rate-app
 * preferences file before the main screen is built, because the rate prompt is decided while that
 * screen starts. Taps are checked through the next intent the activity's shadow recorded and
 * through the view names the EasyTracker tracker collected, newest last.
 */
package com.dorsalix.rifles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalix.mf.MFRecommendedApps;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * The store page the app opens for itself, from both the rate prompt's positive button and the
     * settings screen's rate button.
     */
    private static final String MARKET = "market://details?id=com.dorsalix.rifles";
    /**
     * One day in milliseconds, 86,400,000; the final long factor makes the last multiplication
     * long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The private preferences file that holds the rate prompt's state: launch_count,
     * date_first_launch and dontshowagain.
     */
    private SharedPreferences rateApp() {
        return context.getSharedPreferences("com.dorsalix.rifles_rate_app", Context.MODE_PRIVATE);
    }

    private SharedPreferences defaults() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Seeds the rate prompt's state as if the app had started count times, the first of them
     * firstLaunchAgo milliseconds ago. commit writes synchronously, so the next activity build
     * sees the values.
     */
    private void launches(long count, long firstLaunchAgo) {
        rateApp().edit().putLong("launch_count", count)
                .putLong("date_first_launch", System.currentTimeMillis() - firstLaunchAgo).commit();
    }

    /**
     * setup() takes the activity through create, start and resume, so the rate prompt and the
     * recommended list already exist when this returns.
     */
    private static MyMainActivity main() {
        return Robolectric.buildActivity(MyMainActivity.class).setup().get();
    }

    /**
     * Idling the main looper runs the work the settings activity posted while starting, before a
     * test reads its views or preferences.
     */
    private static MyPreferencesActivity settings() {
        MyPreferencesActivity activity = Robolectric.buildActivity(MyPreferencesActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Takes the oldest started intent not yet read, or null when the activity started none.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<String> tracked() {
        return EasyTracker.getTracker().views;
    }

    /**
     * Throws when nothing has been tracked yet.
     */
    private static String lastTracked() {
        return tracked().get(tracked().size() - 1);
    }

    /**
     * populateItems lays out the adapter rows so that getChildAt(0) is the first row, which the
     * item click needs. Returns the intent that the click started.
     */
    private static Intent clickApp(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        return started(activity);
    }

    /**
     * Rows are built straight from the adapter. Five rows with five distinct titles show that the
     * list picked no app twice.
     */
    @Test
    public void mainScreenShowsButtonsAndFiveDifferentRecommendedApps() {
        MyMainActivity activity = main();
        assertEquals("Settings", ((TextView) activity.findViewById(R.id.settings_btn)).getText().toString());
        assertEquals("Set wallpaper", ((TextView) activity.findViewById(R.id.set_wallpaper_btn)).getText().toString());
        assertEquals("More apps", ((TextView) activity.findViewById(R.id.more_apps_btn)).getText().toString());
        ListView list = activity.findViewById(R.id.recommended_list);
        Set<String> names = new HashSet<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.rec_text1)).getText().toString());
            assertFalse(((TextView) row.findViewById(R.id.rec_text2)).getText().toString().isEmpty());
            assertNotNull(((ImageView) row.findViewById(R.id.rec_img)).getDrawable());
        }
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(5, names.size());
    }

    @Test
    public void settingsButtonOpensSettings() {
        MyMainActivity activity = main();
        click(activity, R.id.settings_btn);
        assertEquals(MyPreferencesActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void setWallpaperShowsToastAndChooser() {
        MyMainActivity activity = main();
        click(activity, R.id.set_wallpaper_btn);
        assertEquals("Choose Rifles Live Wallpaper from the list to start the Live Wallpaper.", ShadowToast.getTextOfLatestToast());
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, started(activity).getAction());
    }

    /**
     * The tracked name is checked before the intent; one click produces both.
     */
    @Test
    public void moreAppsIsTrackedAndOpensDeveloperPage() {
        MyMainActivity activity = main();
        click(activity, R.id.more_apps_btn);
        assertEquals("moreAppsBtn", lastTracked());
        Intent intent = started(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", intent.getDataString());
    }

    @Test
    public void tappingRecommendedAppOpensItsMarketLinkOnBothScreens() {
        // Runs the same check on a fresh main screen and a fresh settings screen, each of which
        // keeps its recommended list under a different id.
        for (Activity activity : new Activity[] {main(), settings()}) {
            int listId = activity instanceof MyMainActivity ? R.id.recommended_list : R.id.settings_recommended_list;
            ListView list = activity.findViewById(listId);
            // The first row's title serves only as the message of a failing assertion.
            String name = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.rec_text1)).getText().toString();
            Intent intent = clickApp(activity, listId);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(name, intent.getDataString().startsWith("market://details?id=com.example."));
            assertEquals("appUrl:" + intent.getDataString(), lastTracked());
        }
    }

    @Test
    public void ratePromptRateNowStoresDontShowAgainAndOpensMarket() {
        // Nine earlier launches, the first three days back, make this start the tenth, past both
        // thresholds, so the prompt is up once main() returns.
        launches(9, 3 * DAY);
        MyMainActivity activity = main();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rate Rifles Live Wallpaper", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the click's dismissal and its intent run before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(rateApp().getBoolean("dontshowagain", false));
        assertEquals(MARKET, started(activity).getDataString());

        // A second start: by now isRated is set in the default preferences, and this start leaves
        // the launch count at 10 because dontshowagain is stored.
        main();
        assertTrue(defaults().getBoolean("isRated", false));
        assertEquals(10, rateApp().getLong("launch_count", 0));
    }

    @Test
    public void ratePromptShowsFromTenthLaunchTwoDaysAfterTheFirst() {
        // Each row is {stored count, age of first launch in ms, 1 if a prompt is expected}. {8, 3
        // days} makes this only the ninth start; {9, 1 day} is the tenth start but too soon; {9,
        // two days and a minute} shows the prompt.
        long[][] cases = {{8, 3 * DAY, 0}, {9, DAY, 0}, {9, 2 * DAY + 60000, 1}};
        for (long[] c : cases) {
            // Clears any dialog an earlier row left, so getLatestAlertDialog reports only this
            // row's start.
            ShadowAlertDialog.reset();
            launches(c[0], c[1]);
            main();
            assertEquals(Arrays.toString(c), c[2] == 1, ShadowAlertDialog.getLatestAlertDialog() != null);
            // Every start adds one to the count, whether or not the prompt shows.
            assertEquals(c[0] + 1, rateApp().getLong("launch_count", 0));
        }
    }

    @Test
    public void ratePromptLaterClosesWithoutStoringOrOpening() {
        launches(20, 5 * DAY);
        MyMainActivity activity = main();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button is the later choice. It must leave dontshowagain false, start nothing
        // and track rateDlgLater.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(rateApp().getBoolean("dontshowagain", false));
        assertNull(started(activity));
        assertEquals("rateDlgLater", lastTracked());
    }

    @Test
    public void settingsListWallpaperPreferencesWithDefaultsAndSaveChanges() {
        MyPreferencesActivity activity = settings();
        // Each pair is a list preference key and the default it must show. The same string must
        // already be in the default preferences, so the defaults are stored by the time the screen
        // is up and not only on change.
        String[][] lists = {{"backgroundImage", "0"}, {"changeImageInterval", "60000"}, {"fps", "14"},
                {"dustCount", "10"}, {"dustMinSize", "5"}, {"dustMaxSize", "5"}};
        for (String[] l : lists) {
            ListPreference p = (ListPreference) activity.findPreference(l[0]);
            assertEquals(l[1], p.getValue());
            assertEquals(l[1], defaults().getString(l[0], null));
        }
        for (String key : new String[] {"isSlide", "isZoom"}) {
            assertTrue(((CheckBoxPreference) activity.findPreference(key)).isChecked());
        }
        ListPreference background = (ListPreference) activity.findPreference("backgroundImage");
        // The entries come from the backgroundImage string array, which has nine entry values.
        assertEquals(Arrays.asList(context.getResources().getStringArray(R.array.backgroundImage)), Arrays.asList(background.getEntries()));
        assertEquals(9, background.getEntryValues().length);
        // setValue and setChecked persist at once, so the default preferences hold the new values
        // with no save step.
        background.setValue("5");
        ((CheckBoxPreference) activity.findPreference("isZoom")).setChecked(false);
        assertEquals("5", defaults().getString("backgroundImage", null));
        assertFalse(defaults().getBoolean("isZoom", true));
    }

    @Test
    public void rateItMarksRatedOpensMarketAndIsHiddenNextTime() {
        MyPreferencesActivity activity = settings();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rate_it_btn).getVisibility());
        click(activity, R.id.rate_it_btn);
        assertTrue(defaults().getBoolean("isRated", false));
        assertEquals(MARKET, started(activity).getDataString());
        // A fresh settings screen reads isRated and hides the button; INVISIBLE keeps the button's
        // space in the layout.
        assertEquals(View.INVISIBLE, settings().findViewById(R.id.rate_it_btn).getVisibility());
    }

    @Test
    public void closingEitherScreenStopsTrackingAndDestroysTheAd() {
        // Controllers are kept so that each screen can be destroyed afterwards.
        ActivityController<?>[] screens = {Robolectric.buildActivity(MyMainActivity.class).setup(),
                Robolectric.buildActivity(MyPreferencesActivity.class).setup()};
        // Ad view ids, matched by index to screens, because the main screen and the settings
        // screen use different ids.
        int[] adIds = {R.id.admob_main, R.id.admob};
        for (int i = 0; i < screens.length; i++) {
            Activity activity = (Activity) screens[i].get();
            AdView ad = activity.findViewById(adIds[i]);
            // While a screen is up it is registered with the tracker. Destroy must unregister it,
            // stop the ad loading, detach the ad view and destroy it.
            assertTrue(EasyTracker.getInstance().activities.contains(activity));
            screens[i].destroy();
            assertFalse(EasyTracker.getInstance().activities.contains(activity));
            assertFalse(ad.isLoading);
            assertNull(ad.getParent());
            assertTrue(ad.isDestroyed);
        }
    }

    @Test
    public void recommendedAppsNeverRepeatAndFallBackToDeveloperPage() {
        // Five slots bound to the main screen's list: slot 4 holds an app's store link, while slot
        // 5 gives the developer page.
        MFRecommendedApps apps = new MFRecommendedApps(main(), 5, R.id.recommended_list);
        assertTrue(apps.getUrl(4).startsWith("market://details?id=com.example."));
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", apps.getUrl(5));
        apps.initAppList();
        Set<Object> urls = new HashSet<Object>();
        // After initAppList, ten draws of getApp must return ten distinct app_url values, so no
        // draw repeats an app and the list holds at least ten.
        for (int i = 0; i < 10; i++) urls.add(apps.getApp().get("app_url"));
        assertEquals(10, urls.size());
    }
}
