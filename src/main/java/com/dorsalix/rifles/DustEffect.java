/*
 * Drives drifting dust specks. Preferences decide how many specks exist and their size, the speed
 * range is randomised on each init, and lifetime is fixed at 20 to 80. Each new speck is turned to
 * face its direction of travel. The field bounds are recomputed from the screen size on every data
 * update, and each speck fades in over the first half of its life and out over the second. A count
 * of zero leaves the effect inactive.
 */
package com.dorsalix.rifles;

import android.util.FloatMath;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.dorsalix.mf.MFLinearMoveEffect;
import com.dorsalix.mf.MFLiveWallpaper;

public class DustEffect extends MFLinearMoveEffect{
	private int particlesCount, particleMinSize, particleMaxSize;
	private int maxZ = 200;
	private float sinD;
	
	public DustEffect() {
		addElementName("data/lights.png");
		loadTextures();
		addElementRegion(0, 0, 0, 64, 32);
	}
	
	@Override
	public void updateData() {
		// The field runs from one screen width left of the origin to half a width plus 100 right,
		// so a resized screen gets new bounds before the base update uses them.
		fieldMinMaxX.x = Gdx.graphics.getWidth()*-1;
		fieldMinMaxX.y = Gdx.graphics.getWidth()/2f+100;
		
		fieldMinMaxY.x = Gdx.graphics.getHeight()*-1;
		fieldMinMaxY.y = Gdx.graphics.getHeight()+100;
		super.updateData();
	}
	
	@Override
	public void createElement() {
		super.createElement();
		// The base call has just appended the new particle, so the last index is the one to
		// orient.
		int iLast = particles.size()-1;
		
		// The heading comes from cos = vx/|v| and acos, which only covers 0 to 180, so a downward
		// y mirrors it to 360 minus the angle; velocity (5, 5) gives cos 0.707 and 45 degrees.
		float cosA = particles.get(iLast).velocity.x/ FloatMath.sqrt((particles.get(iLast).velocity.x*particles.get(iLast).velocity.x)+(particles.get(iLast).velocity.y*particles.get(iLast).velocity.y));
		double angle = Math.toDegrees(Math.acos(cosA));
		if (particles.get(iLast).velocity.y < 0) angle = 360-angle;
		
		// Specks heading leftward would draw upside down after rotation, so they are flipped
		// vertically first.
		if ((angle>90)&&(angle<270)) {
			particles.get(iLast).sprite.flip(false, true);
		}
		// Rotating about the centre keeps the speck in place instead of swinging it around a
		// corner.
		particles.get(iLast).sprite.setOrigin(particles.get(iLast).sprite.getWidth()/2f, particles.get(iLast).sprite.getHeight()/2f);
		particles.get(iLast).sprite.rotate((float)angle);
		particles.get(iLast).spriteRotation = (float)angle;
	}
	
	@Override
	public void updateElement(int i) {
		MFLinearMoveEffect.Particle p = particles.get(i);
		// Alpha rises as current/(0.8·max) in the first half and falls as remaining/(0.8·max)
		// after it, peaking near 0.625 at mid-life; with max 80, life 20 gives 20/64 ≈ 0.31.
		if (p.currentTimelife<p.maxTimelife*0.5f) {
			p.sprite.setColor(1, 1, 1, p.currentTimelife/(p.maxTimelife*0.8f));
		}
		else p.sprite.setColor(1, 1, 1, (p.maxTimelife-p.currentTimelife)/(p.maxTimelife*0.8f));
		super.updateElement(i);
	}
	
	@Override
	public void init(MFLiveWallpaper wallpaperParent) {
		super.init(wallpaperParent);
        // Counts and sizes are stored as strings, so a non-numeric value makes Integer.valueOf
        // throw NumberFormatException.
        particlesCount = Integer.valueOf(wallpaperParent.preferences.getString("dustCount", "10"));
        if (particlesCount > 0) {
            isActive = true;
            setMaxElements(particlesCount);
            setElementStartRange(new Vector3(Gdx.graphics.getWidth()*-1f, Gdx.graphics.getHeight()*-1f, 0),new Vector3(Gdx.graphics.getWidth()*1f/2f, Gdx.graphics.getHeight()*1f/2f, 0));
            // One random v and k per init scale the whole velocity range, from (5v, 5k) to (15v,
            // 15k), with v and k each between 0.5 and 1.5.
            float v = rand.nextFloat()+0.5f;
            float k = rand.nextFloat()+0.5f;
            setElementVelocityRange(new Vector3(5*v, 5*k, 0),new Vector3(15*v, 15*k, 0));
            setElementRotationRange(new Vector3(0, 0, 0),new Vector3(0, 0, 0));
            particleMinSize = Integer.valueOf(wallpaperParent.preferences.getString("dustMinSize", "5"));
            particleMaxSize = Integer.valueOf(wallpaperParent.preferences.getString("dustMaxSize", "5"));
            // With both defaults of 5, the scale range is 0.5 to 1.0.
            setElementScaleRange(particleMinSize / 10f, particleMaxSize / 10f + 0.5f);
            setElementLifetimeRange(20, 80);

            fieldMinMaxX = new Vector2(Gdx.graphics.getWidth() * -1f, Gdx.graphics.getWidth() * 1f / 2f + 100);
            fieldMinMaxY = new Vector2(Gdx.graphics.getHeight() * -1f, Gdx.graphics.getHeight() * 1f);
            fieldMinMaxZ = new Vector2(-20, 20);
            setUseDecals(false);
        } else {
            isActive = false;
        }
	}
	
}
