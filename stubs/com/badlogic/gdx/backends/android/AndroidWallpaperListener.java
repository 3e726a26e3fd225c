// Stand-in for libGDX 0.9.x's Android backend (see README): an app that wants the home-screen offsets.
package com.badlogic.gdx.backends.android;

public interface AndroidWallpaperListener {
    void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);
}
