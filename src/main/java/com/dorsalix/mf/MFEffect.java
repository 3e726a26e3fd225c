/*
 * Base class for wallpaper effects. Its draw, offset, tap and resize hooks do nothing here and are
 * overridden by subclasses such as MFLinearMoveEffect. It also holds the texture pipeline:
 * addElementName collects image paths, loadTextures turns them into linear-filtered textures, and
 * addElementRegion cuts those textures into regions that subclasses pick from when they spawn
 * elements.
 */
package com.dorsalix.mf;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;

import java.util.ArrayList;
import java.util.Random;

public class MFEffect {

	public boolean isActive=true;
	public Random rand = new Random();
	public ArrayList<String> elementImageNames = new ArrayList<String>();
	public ArrayList<Texture> elementTextures = new ArrayList<Texture>();
	public ArrayList<TextureRegion> elementTextureRegions = new ArrayList<TextureRegion>();
	public MFLiveWallpaper wallpaperParent;

	public void preDrawProcess(MFLiveWallpaper wallpaperParent, SpriteBatch batch, DecalBatch batchDecal,	boolean isDrawnGlobalEffects) { }

	public void postDrawProcess(MFLiveWallpaper wallpaperParent, SpriteBatch batch, DecalBatch batchDecal, boolean isDrawnGlobalEffects) { 
	}

	public void setXOffset(MFLiveWallpaper wallpaperParent, float xOffset) { 
	}

	public void init(MFLiveWallpaper wallpaperParent) { 
		this.wallpaperParent = wallpaperParent;
	}

	public void touchTap(MFLiveWallpaper wallpaperParent, int x, int y) {
	}

	/**
	 * Each call appends one new texture per stored name, so calling it twice adds a second set of
	 * textures.
	 */
	public void loadTextures() {
		for (int i=0; i<elementImageNames.size(); ++i){
			Texture t = new Texture(	Gdx.files.internal(elementImageNames.get(i)));
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			elementTextures.add(t);
		}
	}

	public void addElementName(String s){
		elementImageNames.add(s);
	}

	public void addElementRegion(int i, int x, int y, int w, int h){
		// Indexes elementTextures, so loadTextures must run first; i is the texture's position,
		// which matches its path's position in elementImageNames.
		elementTextureRegions.add(new TextureRegion(elementTextures.get(i),x,y,w,h));	
	}
	
	public void resize (MFLiveWallpaper wallpaperParent, int width, int height){
		
	}

} // class MFEffect
