/*
 * Runs the live wallpaper engine under Robolectric and checks the image window, the slide and zoom
 * movement, the dust and light particles, the timing of the step cycle and the engine lifecycle.
 * Preferences are written with set() before or while an engine runs. start() creates a fresh
 * engine on a 1080 by 1920 surface. frames() lets the render loop advance some steps and then
 * hides the wallpaper, so the app's fields can be read while they hold still. Private fields and
 * methods are reached by reflection, and a few tests call the image, zoom and slide classes
 * directly without an engine.
 */
package com.dorsalix.rifles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.dorsalix.mf.MFEffect;
import com.dorsalix.mf.MFImage;
import com.dorsalix.mf.MFLinearMoveEffect;
import com.dorsalix.mf.MFLinearMoveEffect.Particle;
import com.dorsalix.mf.MFLiveWallpaper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final float EPS = 1e-4f;
    /**
     * The right edge of the fitted image window on a 1080 by 1920 surface: 1080 × 1080 / 1920 /
     * 1440 ≈ 0.4219, the value imageAdapterFitsPortraitAndLandscapeAndCentres checks.
     */
    private static final float PORTRAIT_X2 = 1080f * 1080f / 1920f / 1440f;
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * The engine under test; start() replaces it together with app, and destroy() releases it
     * after each test.
     */
    private WallpaperService.Engine engine;
    private LiveWallpaperApp app;

    /** A wallpaper that adds LightsEffect ahead of the app's own effects. */
    public static class LightsService extends LiveWallpaperService {
        @Override
        public void onCreateApplication() {
            initialize(new LiveWallpaperApp(PreferenceManager.getDefaultSharedPreferences(this)) {
                @Override
                public void initData() {
                    // Added before super.initData(), so the lights are effect 0.
                    addEffect(new LightsEffect());
                    super.initData();
                }
            }, new AndroidApplicationConfiguration());
        }
    }

    /**
     * Takes key, value pairs. The strings true and false are stored as booleans and every other
     * value as a string; commit writes them before returning. An odd number of arguments runs past
     * the end of the array.
     */
    private void set(String... keyValues) {
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1].equals("true") || keyValues[i + 1].equals("false")) editor.putBoolean(keyValues[i], Boolean.parseBoolean(keyValues[i + 1]));
            else editor.putString(keyValues[i], keyValues[i + 1]);
        }
        editor.commit();
    }

    private void start(Class<? extends LiveWallpaperService> service) {
        // Only one engine runs at a time, so the previous one is destroyed first.
        if (engine != null) engine.onDestroy();
        engine = Robolectric.setupService(service).onCreateEngine();
        // Sizes the surface to portrait 1080 by 1920 and makes it visible so that frames start.
        engine.onSurfaceChanged(null, 0, 1080, 1920);
        engine.onVisibilityChanged(true);
        app = ReflectionHelpers.getField(engine, "app");
    }

    /**
     * Polls every 5 ms and fails the test once 20 seconds pass without the condition holding.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    /** Lets n more frames run, then hides the wallpaper so that its state holds still. */
    private void frames(int n) throws InterruptedException {
        engine.onVisibilityChanged(true);
        // At least n steps pass; a few more may run before the hide takes effect.
        int target = app.currentStep + n;
        waitFor(() -> app.currentStep >= target);
        engine.onVisibilityChanged(false);
    }

    private String background() {
        return app.backgroundImage.texture.file.path();
    }

    private MFLinearMoveEffect effect(int i) {
        // Effects in the order the app added them: index 2 is the dust effect in the default app
        // and index 0 the lights in LightsService.
        List<MFEffect> effects = ReflectionHelpers.getField(app, "effects");
        return (MFLinearMoveEffect) effects.get(i);
    }

    private static float xSlide(MFLiveWallpaper wallpaper) {
        return ReflectionHelpers.<Float>getField(wallpaper, "xSlideOffset");
    }

    @After
    public void destroy() {
        // Stops the render loop so that it cannot run on into the next test.
        if (engine != null) engine.onDestroy();
    }

    @Test
    public void drawsTheChosenBackgroundFittedAndMovesToAnotherEachCycle() throws Exception {
        set("backgroundImage", "3", "isSlide", "false", "isZoom", "false");
        start(LiveWallpaperService.class);
        frames(2);
        assertEquals("data/bg3.jpg", background());
        // With slide and zoom off, the window is the plain fit: x runs from 0 to PORTRAIT_X2 and
        // the height is one full unit.
        assertEquals(0, app.backgroundImage.x1, EPS);
        assertEquals(PORTRAIT_X2, app.backgroundImage.x2, EPS);
        assertEquals(1, app.backgroundImage.y2 - app.backgroundImage.y1, EPS);

        set("backgroundImage", "0", "changeImageInterval", "200", "fps", "20");
        engine.onVisibilityChanged(true);
        // maxStep follows the new settings: 200 ms / (1000 / 20) = 4 steps per image. Reaching 4
        // shows that the new preferences were read.
        waitFor(() -> app.maxStep == 4);
        engine.onVisibilityChanged(false);
        // With value 0 the app moves to another image each cycle, so the wait ends once the id
        // differs.
        int first = app.currentImageId;
        engine.onVisibilityChanged(true);
        waitFor(() -> app.currentImageId != first);
    }

    @Test
    public void slideAndZoomMoveTheWindowAcrossTheCycleUnlessTurnedOff() throws Exception {
        set("changeImageInterval", "3000", "fps", "10");
        start(LiveWallpaperService.class);
        frames(4);
        // A 3000 ms cycle at 10 fps is 3000 / 100 = 30 steps, and done is the fraction of it
        // reached, counted from currentStep − 1. For example, if currentStep is 5, done = 4/30 ≈
        // 0.133.
        float done = (app.currentStep - 1) / 30f;
        // Zoom trims 1% of the window width times done, half at each side, and slide moves the
        // window by a tenth of done.
        float crop = 0.01f * done * PORTRAIT_X2 / 2;
        assertEquals(crop, app.backgroundImage.x1, EPS);
        assertEquals(PORTRAIT_X2 - crop, app.backgroundImage.x2, EPS);
        assertEquals(0.1f * done, xSlide(app), EPS);

        set("isSlide", "false", "isZoom", "false");
        // The switches take effect on the following frames without a restart.
        frames(2);
        assertEquals(0, app.backgroundImage.x1, EPS);
        assertEquals(PORTRAIT_X2, app.backgroundImage.x2, EPS);
        assertEquals(0, xSlide(app), EPS);
    }

    @Test
    public void dustMotesDriftOneWayTurnedToTheirHeading() throws Exception {
        start(LiveWallpaperService.class);
        // Twelve frames give the dust effect time to emit; the default dustCount of 10 caps the
        // number of motes.
        frames(12);
        List<Particle> motes = effect(2).particles;
        assertTrue(motes.size() > 0 && motes.size() <= 10);
        for (Particle p : motes) {
            // Both velocity components are positive, each sprite is turned to its heading angle in
            // degrees, and each scale lies in [0.5, 1).
            assertTrue(p.velocity.x > 0 && p.velocity.y > 0);
            assertEquals(Math.toDegrees(Math.atan2(p.velocity.y, p.velocity.x)), p.spriteRotation, 0.01);
            assertTrue(p.scale >= 0.5f && p.scale < 1f);
        }

        set("dustCount", "0");
        // The engine is rebuilt so that the effects start with a count of zero; the dust effect
        // then stays inactive and has no motes.
        start(LiveWallpaperService.class);
        frames(3);
        assertFalse(effect(2).isActive);
        assertTrue(effect(2).particles.isEmpty());
    }

    @Test
    public void homeScreenOffsetsPanCameraSlideAndMotes() throws Exception {
        start(LiveWallpaperService.class);
        frames(3);
        // The arguments are x offset 1 (the last home page), y offset 0.5, x step 0.25, y step 0,
        // x pixels −1080 and y pixels 0.
        engine.onOffsetsChanged(1f, 0.5f, 0.25f, 0f, -1080, 0);
        frames(2);
        assertEquals(1f, app.getXOffset(), 0);
        assertEquals(0.5f, ReflectionHelpers.<Float>getField(app, "yOffset"), 0);
        assertEquals(50f, ReflectionHelpers.<Vector3>getField(app, "camPosition").x, EPS);
        float done = (app.currentStep - 1) / (float) app.maxStep;
        // At x offset 1 the window starts at 1 − PORTRAIT_X2 − 0.1 ≈ 0.4781 and slides on from
        // there by 0.1 × done.
        assertEquals(1 - PORTRAIT_X2 - 0.1f + 0.1f * done, xSlide(app), EPS);
        // Each mote is shifted by −108, a tenth of the −1080 pixel offset.
        for (Particle p : effect(2).particles) assertEquals(-108f, p.screenOffset.x, EPS);
    }

    @Test
    public void aSettingsChangeShowsAtTheNextFrame() throws Exception {
        start(LiveWallpaperService.class);
        frames(2);
        // The wallpaper stays visible while the preference changes, so the change must reach a
        // frame loop that is already running.
        engine.onVisibilityChanged(true);
        set("backgroundImage", "5");
        // backgroundImage is checked for null before its path is read.
        waitFor(() -> app.backgroundImage != null && "data/bg5.jpg".equals(background()));
    }

    @Test
    public void engineCreatesOnceResizesAndRendersOnlyWhileVisible() throws Exception {
        start(LiveWallpaperService.class);
        frames(2);
        Object effects = ReflectionHelpers.getField(app, "effects");
        // Turning the surface to landscape resizes the graphics and the camera but keeps the same
        // effects list, so the effects are not rebuilt.
        engine.onSurfaceChanged(null, 0, 1920, 1080);
        assertSame(effects, ReflectionHelpers.getField(app, "effects"));
        assertEquals(1920, Gdx.graphics.getWidth());
        assertEquals(1920f, ReflectionHelpers.<PerspectiveCamera>getField(app, "cam").viewportWidth, 0);
        frames(2);
        // The landscape fit is much wider than the portrait 0.4219.
        assertTrue(app.backgroundImage.x2 - app.backgroundImage.x1 > 0.7f);

        // frames() left the wallpaper hidden, so no step may pass within 300 ms.
        int hidden = app.currentStep;
        Thread.sleep(300);
        assertEquals(hidden, app.currentStep);
        engine.onVisibilityChanged(true);
        waitFor(() -> app.currentStep > hidden);
        // After destroy the loop stays stopped, and the background texture, the sprite batch and
        // the dust texture are disposed.
        engine.onDestroy();
        int destroyed = app.currentStep;
        Thread.sleep(300);
        assertEquals(destroyed, app.currentStep);
        assertTrue(app.backgroundImage.texture.disposed);
        assertTrue(ReflectionHelpers.<SpriteBatch>getField(app, "batch").disposed);
        assertTrue(effect(2).elementTextures.get(0).disposed);
        // The engine is already destroyed, so the @After method must not destroy it again.
        engine = null;
    }

    @Test
    public void lightsSpinFadeAndShiftWithTheHomeScreen() throws Exception {
        start(LightsService.class);
        // An x offset of 0 with a 0.25 step; each light's offset x must then be 50.
        engine.onOffsetsChanged(0f, 0f, 0.25f, 0f, 0, 0);
        frames(12);
        List<Particle> lights = effect(0).particles;
        assertTrue(lights.size() > 0 && lights.size() <= 10);
        for (Particle p : lights) {
            // Rotation builds up by rotation.z per life tick. Alpha holds at 240 for the first two
            // ticks, then falls linearly and reaches zero at half the life. For example, with
            // maxTimelife 40 and t 10: 250 − 2500 / 20 = 125.
            int t = p.currentTimelife - 1;
            assertEquals(p.rotation.z * p.currentTimelife, p.spriteRotation, 0.01);
            assertEquals(t < 2 ? 240 : (int) (250 - 250 * t / (p.maxTimelife * 0.5f)), p.alpha, 0);
            assertEquals(50f, p.offset.x, EPS);
        }
    }

    @Test
    public void imageAdapterFitsPortraitAndLandscapeAndCentres() {
        MFImage image = new MFImage();
        // Runs without an engine, so Gdx.graphics is set by hand to each surface size.
        Gdx.graphics = new Graphics(1080, 1920);
        image.adapter(MFImage.FILL_SCREEN);
        assertEquals(PORTRAIT_X2, image.x2, EPS);
        assertEquals(0, image.y1, EPS);
        assertEquals(1, image.y2, EPS);
        Gdx.graphics = new Graphics(1920, 1080);
        // On a landscape 1920 by 1080 surface, FILL_SCREEN centres a band 0.75 high between 0.125
        // and 0.875, and FILL_WIDTH moves that band to the top, from 0 to 0.75.
        image.adapter(MFImage.FILL_SCREEN);
        assertEquals(0.9f, image.x2, EPS);
        assertEquals(0.125f, image.y1, EPS);
        assertEquals(0.875f, image.y2, EPS);
        image.adapter(MFImage.FILL_WIDTH);
        assertEquals(0f, image.y1, EPS);
        assertEquals(0.75f, image.y2, EPS);
        // Centring keeps the 0.5 width and places the window from 0.2 to 0.7.
        image.x2 = 0.5f;
        image.setAlign(MFImage.HALLIGN_CENTER_FLAG);
        assertEquals(0.2f, image.x1, EPS);
        assertEquals(0.7f, image.x2, EPS);
    }

    @Test
    public void imageChoiceRandomNeverRepeatsAChosenOneAndOutOfRangeFallsBack() throws Exception {
        start(LiveWallpaperService.class);
        frames(1);
        // Thirty calls to the private loadNextImage with the default choice; each call must pick
        // an image other than the one shown just before.
        for (int i = 0; i < 30; i++) {
            int before = app.currentImageId;
            ReflectionHelpers.callInstanceMethod(app, "loadNextImage");
            assertNotEquals(before, app.currentImageId);
        }
        set("backgroundImage", "3");
        ReflectionHelpers.callInstanceMethod(app, "loadNextImage");
        assertEquals("data/bg3.jpg", background());
        set("backgroundImage", "9");
        // With value 9 the app loads data/bg1.jpg.
        ReflectionHelpers.callInstanceMethod(app, "loadNextImage");
        assertEquals("data/bg1.jpg", background());
    }

    @Test
    public void maxStepComesFromIntervalAndFpsWhichCapsTheFrameRate() throws Exception {
        start(LiveWallpaperService.class);
        frames(1);
        // maxStep is the interval divided by the whole-millisecond frame time. Here 1000 / 14 =
        // 71, so the default 60000 ms gives 60000 / 71 = 845.
        assertEquals(60000 / (1000 / 14), app.maxStep);
        set("changeImageInterval", "10000", "fps", "10");
        frames(1);
        // 10000 / (1000 / 10) = 100 steps.
        assertEquals(100, app.maxStep);
        engine.onVisibilityChanged(true);
        // Timing starts two steps in, past any frame already under way. Five steps at 10 fps
        // should take 500 ms; at least 450 ms must pass, so the loop runs no faster than the set
        // rate.
        int from = app.currentStep + 2;
        waitFor(() -> app.currentStep >= from);
        long t0 = System.currentTimeMillis();
        waitFor(() -> app.currentStep >= from + 5);
        assertTrue(System.currentTimeMillis() - t0 >= 450);
    }

    @Test
    public void zoomCropsOnePercentAndSlideWidensTheReserveForOneCycle() {
        // Built without an engine; zoom and slide are called on it directly.
        MFLiveWallpaper wallpaper = new MFLiveWallpaper(prefs);
        wallpaper.backgroundImage = new MFImage();
        wallpaper.maxStep = 100;
        wallpaper.currentStep = 100;
        wallpaper.backgroundImage.x2 = 1;
        wallpaper.backgroundImage.y2 = 0.5f;
        // At the last of 100 steps the window loses about 1% of its size: 0.005 off each side of
        // the unit width and 0.0025 off the half-unit height.
        new ZoomEffect().preDrawProcess(wallpaper, null, null, true);
        assertEquals(0.005f, wallpaper.backgroundImage.x1, EPS);
        assertEquals(0.995f, wallpaper.backgroundImage.x2, EPS);
        assertEquals(0.4975f, wallpaper.backgroundImage.y2, EPS);

        Gdx.graphics = new Graphics(1920, 1080);
        SlidingEffect slide = new SlidingEffect();
        slide.init(wallpaper);
        wallpaper.currentStep = 0;
        // On a landscape surface at step 0, the slide widens the reserve to 0.2 and pulls x2 in to
        // 0.8; calling init again sets the reserve back to 0.1.
        slide.preDrawProcess(wallpaper, null, null, true);
        assertEquals(0.2f, wallpaper.backgroundImage.wReserve, EPS);
        assertEquals(0.8f, wallpaper.backgroundImage.x2, EPS);
        slide.init(wallpaper);
        assertEquals(0.1f, wallpaper.backgroundImage.wReserve, EPS);
        wallpaper.currentStep = 50;
        // Halfway through the cycle the offset is 0.1 × 50 / 100 = 0.05.
        slide.preDrawProcess(wallpaper, null, null, true);
        assertEquals(0.05f, xSlide(wallpaper), EPS);
    }

    @Test
    public void motesLeaveWhenOutsideTheFieldOrPastTheirLifeAndFadeInAndOut() throws Exception {
        start(LiveWallpaperService.class);
        frames(1);
        MFLinearMoveEffect dust = effect(2);
        // The motes are replaced by three made by hand: one far outside the field, one at the
        // origin, and one at the origin but past its 80-tick life.
        dust.particles.clear();
        Particle outside = mote(dust, 1e5f, 0), inside = mote(dust, 0, 0), old = mote(dust, 0, 0);
        old.currentTimelife = 81;
        // updateData keeps only the mote that is inside the field and still alive.
        dust.updateData();
        assertEquals(1, dust.particles.size());
        assertSame(inside, dust.particles.get(0));

        // Each pair is {life, expected alpha} for an 80-tick life. Alpha rises to 0.625 at the
        // midpoint and falls back, giving 0.3125 at a quarter and at three quarters.
        float[][] fades = {{20, 0.3125f}, {40, 0.625f}, {60, 0.3125f}};
        for (float[] f : fades) {
            inside.currentTimelife = (int) f[0];
            dust.updateElement(0);
            assertEquals(f[1], inside.sprite.getColor().a, EPS);
        }
    }

    /**
     * Builds a mote on the effect's first texture region, moving at (1, 1) with an 80-tick life,
     * and appends it to the effect's list.
     */
    private static Particle mote(MFLinearMoveEffect effect, float x, float y) {
        Particle p = new Particle(effect.elementTextureRegions.get(0));
        p.coords = new Vector3(x, y, 0);
        p.velocity = new Vector3(1, 1, 0);
        p.maxTimelife = 80;
        effect.particles.add(p);
        return p;
    }
}
