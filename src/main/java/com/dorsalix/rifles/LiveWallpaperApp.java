/*
 * Assembles the wallpaper by registering the sliding, zoom and dust effects and eight background
 * images, then setting a default rate of 14. The base initData runs last so it sees everything
 * registered. Launcher scroll offsets are stored on the wallpaper, where the effects read them.
 */
package com.dorsalix.rifles;

import android.content.SharedPreferences;

import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.dorsalix.mf.MFLiveWallpaper;

    public class LiveWallpaperApp extends MFLiveWallpaper implements AndroidWallpaperListener {

        public LiveWallpaperApp(SharedPreferences prefs) {
            super(prefs);
        }

        @Override
        public void initData() {
            addEffect(new SlidingEffect());//подключить эффект плавного слайдинга
            addEffect(new ZoomEffect());//подключить эффект медленного зума на картинке
            //создать и подключить эффект пыли, летающей по экрану
            DustEffect dustEffect = new DustEffect();
            addEffect(dustEffect);
            //подключить все картинки
            addBackground("data/bg1.jpg");
            addBackground("data/bg2.jpg");
            addBackground("data/bg3.jpg");
            addBackground("data/bg4.jpg");
            addBackground("data/bg5.jpg");
            addBackground("data/bg6.jpg");
            addBackground("data/bg7.jpg");
            addBackground("data/bg8.jpg");
            setDefaultFpsRate(14);
            super.initData();
        }

        /**
         * Only the fractional offsets are kept; the step sizes and pixel offsets are ignored.
         */
        public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            setXOffset(xOffset);
            setYOffset(yOffset);
        }


    }
