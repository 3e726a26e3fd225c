/*
 * Particle effect that moves textured elements in straight lines through a 3D box. Each
 * postDrawProcess frame adds at most one particle while the count is below maxElements. updateData
 * then removes particles that are outside fieldMinMaxX/Y/Z or past their lifetime and moves the
 * rest by their velocity, and each remaining particle is drawn as a Decal or a Sprite. Spawn
 * position, velocity, rotation, scale and lifetime are each drawn at random from min/max ranges
 * set through the setters.
 */
package com.dorsalix.mf;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class MFLinearMoveEffect extends MFEffect {

	/**
	 * Loop counter shared by postDrawProcess, setXOffset and updateData. None of these loops calls
	 * another, so they never overwrite each other's count.
	 */
	private int i;
	private int maxElements=10;
	private int elementLifetimeMin=0;
	private int elementLifetimeMax=0;
	private boolean isUseDecal=true;
	public ArrayList<Particle> particles = new ArrayList<Particle>();
	private Vector3 elementStartMax=new Vector3(0,0,0);
	private Vector3 elementStartMin=new Vector3(0,0,0);   
	private Vector3 elementVelocityMin=new Vector3(-1,-1,-1);
	private Vector3 elementVelocityMax=new Vector3(1,1,1);
	private Vector3 elementRotationMin=new Vector3(-1,-1,-1);
	private Vector3 elementRotationMax=new Vector3(1,1,1);
	/**
	 * Allowed range stored as (min, max) in the vector's x and y. The default (0,0) removes any
	 * particle that moves off zero on that axis.
	 */
	public Vector2 fieldMinMaxX = new Vector2(0,0);
	public Vector2 fieldMinMaxY = new Vector2(0,0); 
	public Vector2 fieldMinMaxZ = new Vector2(0,0); 
	private float elementScaleMin=1;
	private float elementScaleMax=1;
	private float elementAlphaMin=1;
	private float elementAlphaMax=1;
	private float xOffsetMultiply;
	private float xLast;
	private float yLast;
	private float zLast; 

	public MFLinearMoveEffect () {
		// Parallax factor in pixels per unit of wallpaper offset; for example, a 1080-pixel-wide
		// screen gives -108.
		xOffsetMultiply	= Gdx.graphics.getWidth()*-0.1f;
		loadTextures();
	}
	
	public void postDrawProcess(MFLiveWallpaper wallpaperParent, SpriteBatch batch, DecalBatch batchDecal, boolean isDrawnGlobalEffects) {

		if (isActive){
			// createElement needs at least one texture region, because nextInt(0) throws.
			if (particles.size() < maxElements)	{
				particles.trimToSize();
				createElement();
			}

			// Update runs before drawing, so a particle spawned this frame has already moved once
			// when it is first drawn.
			updateData();
			for (i = 0; i < particles.size(); i++) {
				drawElement(batch, batchDecal, i);
			}
		}
	}

	public void drawElement (SpriteBatch batch, DecalBatch batchDecal, int i) {
		if (isUseDecal) {
			particles.get(i).draw(batchDecal);
		} else {
			particles.get(i).draw(batch);	
		}
	}
	
	public void setXOffset(MFLiveWallpaper wallpaperParent, float xOffset){
		for (i = 0; i < particles.size(); i++) {
			// Only sprite drawing uses screenOffset; decal particles ignore it.
			particles.get(i).screenOffset.x = xOffsetMultiply*xOffset;
		}
	}

	public void updateData () {
		for (i = 0; i < particles.size(); i++) {

			xLast = particles.get(i).coords.x;
			yLast = particles.get(i).coords.y;
			zLast = particles.get(i).coords.z;

			// A maxTimelife of 0 means no lifetime limit. currentTimelife counts draw calls, so
			// the limit is measured in frames.
			if (
					xLast > fieldMinMaxX.y || xLast < fieldMinMaxX.x
					|| yLast > fieldMinMaxY.y || yLast < fieldMinMaxY.x
					|| zLast > fieldMinMaxZ.y || zLast < fieldMinMaxZ.x
					|| particles.get(i).currentTimelife > particles.get(i).maxTimelife && particles.get(i).maxTimelife > 0
					)	{
				deleteElement(i);
				// The next particle moved into slot i, so it is checked next.
				i--;
			} else {
				updateElement(i);
			}
		}
	}

	public void updateElement(int i) {
		// Velocity is added once per frame and is not scaled by elapsed time, so speed follows the
		// frame rate.
		particles.get(i).coords.add(particles.get(i).velocity);
	}

	public void createElement() {
		Particle p;
		if (isUseDecal) {
			p = new Particle(elementTextureRegions.get(rand.nextInt(elementTextureRegions.size())),true);
		} else {
			p = new Particle(elementTextureRegions.get(rand.nextInt(elementTextureRegions.size())));
		}

		// Each component is picked independently between its own min and max.
		p.coords = new Vector3(getRangeValue(elementStartMax.x, elementStartMin.x),getRangeValue(elementStartMax.y, elementStartMin.y),getRangeValue(elementStartMax.z, elementStartMin.z));
		p.velocity = new Vector3(getRangeValue(elementVelocityMax.x, elementVelocityMin.x),getRangeValue(elementVelocityMax.y, elementVelocityMin.y),getRangeValue(elementVelocityMax.z, elementVelocityMin.z));
		p.velocity = new Vector3(getRangeValue(elementVelocityMax.x, elementVelocityMin.x),getRangeValue(elementVelocityMax.y, elementVelocityMin.y),getRangeValue(elementVelocityMax.z, elementVelocityMin.z));
		p.rotation = new Vector3(getRangeValue(elementRotationMax.x, elementRotationMin.x),getRangeValue(elementRotationMax.y, elementRotationMin.y),getRangeValue(elementRotationMax.z, elementRotationMin.z));

		p.setScale(getRangeValue(elementScaleMax, elementScaleMin));
		
		// The cast truncates: a range of 10..20 gives 10 to 19, and the default 0..0 gives an
		// unlimited lifetime.
		p.maxTimelife=(int) getRangeValue(elementLifetimeMax, elementLifetimeMin);

		// A new particle starts at the wallpaper's current offset, so it lines up with existing
		// sprites before the next setXOffset.
		p.screenOffset.x = wallpaperParent.getXOffset()*xOffsetMultiply;
		
		particles.add(p);
	}

	public float getRangeValue(float max, float min){
		// Uniform in [min, max): for min -1, max 1 and nextFloat 0.25, the result is -0.5.
		return ((max-min)*rand.nextFloat())+min;		
	}

	public void deleteElement(int i) {
		// dispose only drops references; the texture regions stay with the effect.
		particles.get(i).dispose();
		particles.remove(i);
		particles.trimToSize();
	}

	public void init (MFLiveWallpaper wallpaperParent) {
		super.init(wallpaperParent);
		
	}

	public void setMaxElements (int value) {
		maxElements = value;
	}

	public void setUseDecals (boolean value) {
		isUseDecal = value;
	}

	public void setElementStartRange (Vector3 min, Vector3 max) {
		elementStartMin = min;
		elementStartMax = max;
	}

	public void setElementVelocityRange (Vector3 min, Vector3 max) {
		elementVelocityMin = min;
		elementVelocityMax = max;
	}

	public void setElementRotationRange (Vector3 min, Vector3 max) {
		elementRotationMin = min;
		elementRotationMax = max;
	}

	public void setElementScaleRange (float min, float max) {
		elementScaleMin = min;
		elementScaleMax  = max;
	}

	public void setElementAlphaRange (float min, float max) {
		elementAlphaMin = min;
		elementAlphaMax  = max;
	}

	public void setElementLifetimeRange (int min, int max) {
		elementLifetimeMin = min;
		elementLifetimeMax  = max;
	}

	public void setOffsetMultiply (float value) {
		xOffsetMultiply = value;
	}

	public static class Particle {
		public Decal decal = null;
		public Sprite sprite = null;
		public Vector3 coords;
		public Vector3 velocity;
		public float scale;
		public float alpha;
		public int currentTimelife;
		public Vector3 rotation;
		public float spriteRotation;
		public int maxTimelife;
		public Vector2 spriteOrigin;
		public Vector3 offset = new Vector3(0,0,0);
		public Vector2 screenOffset = new Vector2(0,0);

		public Particle(TextureRegion t) {
			sprite = new Sprite(t);
			// Offset is minus half the region size, so coords mark the sprite's centre rather than
			// its lower-left corner.
			offset = new Vector3(t.getRegionWidth()*-1f/2f,t.getRegionHeight()*-1f/2f,0);
			spriteRotation = 0;
			currentTimelife=0;
		}

		public Particle(TextureRegion t, boolean isBlend) {
			decal 	= Decal.newDecal(t, isBlend);
			// Offset stays zero for decals, which are positioned by their centre.
			currentTimelife=0;
		}

		public void draw(DecalBatch batchDecal) {
			decal.setPosition(coords.x+offset.x, coords.y+offset.y, coords.z+offset.z);
			// Rotations are applied on every draw and add up, so rotation is in degrees per frame.
			if (rotation.x != 0) decal.rotateX(rotation.x);
			if (rotation.y != 0) decal.rotateY(rotation.y);
			if (rotation.z != 0) decal.rotateZ(rotation.z);
			batchDecal.add(decal);
			currentTimelife++;
		}

		public void draw(SpriteBatch batchSprite) {
			// Half the screen size is added, so coords are relative to the screen centre; z plays
			// no part for sprites.
			sprite.setPosition(coords.x+Gdx.graphics.getWidth()/2f+offset.x+screenOffset.x,coords.y+Gdx.graphics.getHeight()/2f+offset.y+screenOffset.y);
			// Only z rotation applies to sprites, and the angle set is the one from before this
			// frame's increment.
			if (rotation.z != 0) {sprite.setRotation(spriteRotation);spriteRotation +=rotation.z;}
			sprite.draw(batchSprite);
			currentTimelife++;
		}

		public void setScale (float s) {
			scale = s;
			if (decal != null) decal.setScale(scale);
			if (sprite != null) sprite.setScale(scale);
		}

		public void dispose () {
			decal = null;
			sprite = null;
			coords = null;
			velocity = null;
			rotation = null;
			offset = null;
		}
	}
}
