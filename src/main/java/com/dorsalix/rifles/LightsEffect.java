/*
 * Animates glowing light spots in a square field sized by the larger screen side. The spots do not
 * travel, but they spin slowly, pulse in alpha and scale over their lifetime, and shift sideways
 * with the home-screen scroll offset. Four texture regions supply the spot shapes. A preference
 * count of zero disables the effect.
 */
package com.dorsalix.rifles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.dorsalix.mf.MFLinearMoveEffect;
import com.dorsalix.mf.MFLiveWallpaper;

public class LightsEffect extends MFLinearMoveEffect{
	
	public LightsEffect() {
		addElementName("data/lights.png");
		loadTextures();
		addElementRegion(0, 0, 0, 64, 64);
		addElementRegion(0, 0, 64, 64, 64);
		addElementRegion(0, 64, 0, 64, 64);
		addElementRegion(0, 64, 64, 64, 64);
	}
	
	@Override
	public void updateData() {
		// Each data update narrows the field to the screen's own half-width and half-height around
		// the origin, replacing the larger square set in init.
		fieldMinMaxX.x = Gdx.graphics.getWidth()*-1f/2f;
		fieldMinMaxX.y = Gdx.graphics.getWidth()/2f;
		
		fieldMinMaxY.x = Gdx.graphics.getHeight()*-1f/2f;
		fieldMinMaxY.y = Gdx.graphics.getHeight()/2f;
		super.updateData();
	}
	
	@Override
	public void updateElement(int i) {
		MFLinearMoveEffect.Particle p = particles.get(i);
		// Alpha starts at 240. In the first half it falls linearly from 250 toward 0 while the
		// scale grows by up to 0.1 above the base, and in the second half it climbs back toward
		// 250. At exactly mid-life neither branch runs, so alpha keeps its last value.
		if (p.currentTimelife<2) {
			p.alpha = 240;
		}
		else if (p.currentTimelife<p.maxTimelife*0.5f) {
			p.alpha = (int)(250 - 250*(p.currentTimelife)/(p.maxTimelife*0.5f));
			p.sprite.setScale(p.scale + (p.currentTimelife/(p.maxTimelife*0.5f))/10f);
		}
		else if (p.currentTimelife>p.maxTimelife*0.5f) {
			p.alpha = (int)(250 - 250*(p.maxTimelife-p.currentTimelife)/(p.maxTimelife*0.5f));
		}
		// This gives parallax: a scroll offset of 0 shifts the spots by +50, and an offset of 1
		// shifts them by −50.
		p.offset.x = (0.5f - wallpaperParent.getXOffset())*100f;
		super.updateElement(i);
	}
	
	@Override
	public void init(MFLiveWallpaper wallpaperParent) {
		super.init(wallpaperParent);
        int particlesCount = Integer.valueOf(wallpaperParent.preferences.getString("lightsParticlesCount", "10"));
        if (particlesCount > 0) {
            isActive = true;
            setMaxElements(particlesCount);
            // The larger side makes the start area and the field a square that covers the screen
            // in either orientation.
            float maxDim = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            setElementStartRange(new Vector3(-1f * maxDim / 2f, -1f * maxDim / 2f, 0), new Vector3(1f * maxDim / 2f, 1f * maxDim / 2f, 0));
            setElementVelocityRange(new Vector3(0, 0, 0), new Vector3(0, 0, 0));
            setElementRotationRange(new Vector3(0, 0, -2), new Vector3(0, 0, 2));
            setElementScaleRange(0.5f, 1f);
            setElementLifetimeRange(50, 100);

            fieldMinMaxX = new Vector2(-1f * maxDim / 2f, 1f * maxDim / 2f);
            fieldMinMaxY = new Vector2(-1f * maxDim / 2f, 1f * maxDim / 2f);
            fieldMinMaxZ = new Vector2(-20, 20);
            setUseDecals(false);
        } else {
            isActive = false;
        }
	}
}
