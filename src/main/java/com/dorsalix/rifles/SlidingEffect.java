/*
 * Slowly pans the background. On the first step of a cycle, the image is refitted with extra
 * width. Each frame then sets a slide offset that grows with the step count, combined with the
 * launcher scroll while x1 plus x2 stays below 1. The preference isSlide switches the effect on.
 */
package com.dorsalix.rifles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.dorsalix.mf.MFEffect;
import com.dorsalix.mf.MFImage;
import com.dorsalix.mf.MFLiveWallpaper;

public class SlidingEffect extends MFEffect{
	private float slidingRange = 0.1f;
	private float wReserveOld = 0;
	
	@Override
	public void preDrawProcess(MFLiveWallpaper wallpaperParent, SpriteBatch batch, DecalBatch batchDecal, boolean isDrawnGlobalEffects) {
		if (isActive) {
            wallpaperParent.getXSlideOffset();
			// The old reserve is saved so that init can put it back.
			if (wallpaperParent.currentStep < 1) {
				wReserveOld = wallpaperParent.backgroundImage.wReserve;
				wallpaperParent.backgroundImage.wReserve += slidingRange;
				wallpaperParent.backgroundImage.adapter(MFImage.FILL_SCREEN);
                wallpaperParent.getXSlideOffset();
			}
			//попробуем сдвинуть изображение в процессе времени
			float x = (float)wallpaperParent.currentStep/wallpaperParent.maxStep*slidingRange;
			if (wallpaperParent.backgroundImage.x2+wallpaperParent.backgroundImage.x1 < 1) {
				// With x1 at 0.1 and x2 at 0.7, a scroll offset of 0.5 gives 0.5·(1−0.6−0.1)+x =
				// 0.15+x.
				wallpaperParent.setXSlideOffset(wallpaperParent.getXOffset()*(1.0f-(wallpaperParent.backgroundImage.x2-wallpaperParent.backgroundImage.x1) - slidingRange)+x);
			}
			else {
                wallpaperParent.setXSlideOffset(x);
			}
			
		}
	}
	
	@Override
	public void init(MFLiveWallpaper wallpaperParent) {
		isActive = wallpaperParent.preferences.getBoolean("isSlide", true);
		if (wReserveOld>0) wallpaperParent.backgroundImage.wReserve = wReserveOld;
	}
	
}
