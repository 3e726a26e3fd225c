// Stand-in for libGDX 0.9.x's Android live-wallpaper backend (see README). Each engine asks the
// service for an app (onCreateApplication, which calls initialize) and drives it as a GL thread
// would: create once on the first surface, resize on each, render frame after frame on its own
// thread while visible, pause when hidden, resume when shown, dispose on destroy.
package com.badlogic.gdx.backends.android;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL10;

/**
 * Hands the listener set by onCreateApplication to a new engine, which creates it once on the
 * first surface, resizes it on each surface change, renders it in a loop on its own thread while
 * visible, and pauses or resumes it as visibility changes.
 */
public abstract class AndroidLiveWallpaperService extends WallpaperService {
    private ApplicationListener listener;

    public abstract void onCreateApplication();

    /**
     * The config is ignored and only the listener is kept, unlike libGDX, which sets up the app
     * from it.
     */
    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
    }

    @Override
    public Engine onCreateEngine() {
        onCreateApplication();
        return new AndroidWallpaperEngine(listener);
    }

    public class AndroidWallpaperEngine extends Engine {
        private final ApplicationListener app;
        private boolean created, visible;
        private volatile boolean rendering;
        private Thread glThread;

        public AndroidWallpaperEngine(ApplicationListener app) {
            this.app = app;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            stopRendering();
            Gdx.graphics = new Graphics(width, height);
            if (!created) {
                Gdx.files = new Files(getAssets());
                Gdx.input = new Input();
                Gdx.gl10 = new GL10();
                app.create();
                created = true;
            }
            app.resize(width, height);
            startRendering();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible == this.visible) return;
            this.visible = visible;
            if (!created) return;
            if (visible) {
                app.resume();
                startRendering();
            } else {
                stopRendering();
                app.pause();
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            if (app instanceof AndroidWallpaperListener)
                ((AndroidWallpaperListener) app).offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void onDestroy() {
            stopRendering();
            if (created) app.dispose();
            super.onDestroy();
        }

        private void startRendering() {
            if (!visible || glThread != null) return;
            rendering = true;
            glThread = new Thread(new Runnable() {
                public void run() {
                    while (rendering) app.render();
                }
            }, "GLThread");
            glThread.start();
        }

        private void stopRendering() {
            rendering = false;
            if (glThread == null) return;
            try {
                glThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            glThread = null;
        }
    }
}
