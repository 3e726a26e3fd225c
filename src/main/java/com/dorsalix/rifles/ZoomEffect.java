/*
 * Gives a slow zoom: each frame, the background's x1..x2 and y1..y2 bounds are pulled inward
 * symmetrically by a fraction that grows from 0 to 1% as the step count advances. The preference
 * isZoom switches it on.
 */
package com.dorsalix.rifles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.dorsalix.mf.MFEffect;
import com.dorsalix.mf.MFLiveWallpaper;

public class ZoomEffect extends MFEffect {
    private float zoomRange = 0.01f;
    private float xOffset, yOffset = 0;
    private float offset;

    @Override
    public void preDrawProcess(MFLiveWallpaper wallpaperParent, SpriteBatch batch, DecalBatch batchDecal, boolean isDrawnGlobalEffects) {
        if (isActive) {
            // Halfway through, the offset is 0.005; with bounds 0..1, each side moves 0.0025,
            // giving 0.0025..0.9975.
            offset = zoomRange * wallpaperParent.currentStep / wallpaperParent.maxStep;
            xOffset = offset * (wallpaperParent.backgroundImage.x2 - wallpaperParent.backgroundImage.x1) / 2;
            yOffset = offset * (wallpaperParent.backgroundImage.y2 - wallpaperParent.backgroundImage.y1) / 2;
            wallpaperParent.backgroundImage.x1 += xOffset;
            wallpaperParent.backgroundImage.y1 += yOffset;
            wallpaperParent.backgroundImage.x2 -= xOffset;
            wallpaperParent.backgroundImage.y2 -= yOffset;
        }
    }

    @Override
    public void init(MFLiveWallpaper wallpaperParent) {
        isActive = wallpaperParent.preferences.getBoolean("isZoom", true);
    }

}
