/*
 * Computes where a 1440x1080 background image sits on screen, as fractions of the screen (x1..x2,
 * y1..y2), for a given fill mode, and can centre those bounds. adapter reads the current screen
 * size on every call. wReserve and hReserve trim the width and height fractions, and setAlign uses
 * them again when it centres.
 */
package com.dorsalix.mf;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class MFImage {

	public Texture texture;
	public static final int VALLIGN_CENTER_FLAG		= 1;
	public static final int HALLIGN_CENTER_FLAG		= 2;
	public static final int FILL_WIDTH				= 1;
	public static final int FILL_HEIGHT				= 2;
	public static final int FILL_SCREEN				= 3;
	public float wReserve=0.1f;
	public float hReserve=0;

	private static final float imageWidth = 1440;
	private static final float imageHeight = 1080;
	private int screenWidthCurrent;
	private int screenHeightCurrent;
	public float x1 = 0, x2;
	public float y1 = 0, y2;
	private float k = 0;

	public MFImage() {}

	public MFImage(Texture t) {
		texture = t;
		texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
	}
	
	public void loadImage(Texture t) {
		texture = t;
		texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
	}

	public void adapter(int fillMode) {
		screenWidthCurrent = Gdx.graphics.getWidth();
		screenHeightCurrent = Gdx.graphics.getHeight();
		float widthDiv = imageWidth / screenWidthCurrent;
		float heightDiv = imageHeight / screenHeightCurrent;

		if (fillMode == FILL_WIDTH) {
			x1 = 0;
			// The width reserve is taken off only on landscape screens.
			x2 = 1-((screenWidthCurrent > screenHeightCurrent) ? wReserve : 0);
			y1 = 0;
			y2 = (screenHeightCurrent * widthDiv * 100f / imageHeight) / 100f-hReserve;

		} else if (fillMode == FILL_HEIGHT) {
			// bounds are left unchanged

		} else {
			// Example, a 1080x1920 portrait screen: widthDiv 1.333 is greater than heightDiv
			// 0.5625, so x2 = 1080*0.5625/1440 = 0.421875 and y2 = 1. The *100f and /100f cancel
			// out.
			if (widthDiv > heightDiv) {
				x1 = 0;
				x2 = (screenWidthCurrent * heightDiv * 100f / imageWidth) / 100f;
				y1 = 0;
				y2 = 1 - hReserve;
			} else {
				// Example, a 1920x1080 landscape screen: widthDiv is 0.75 and heightDiv is 1, so
				// x2 = 0.9 and y2 = 1080*0.75/1080 = 0.75. setAlign then shifts both y bounds by k
				// = 0.125, giving 0.125..0.875.
				x1 = 0;
				x2 = 1-wReserve;
				y1 = 0;
				y2 = (screenHeightCurrent * widthDiv * 100f / imageHeight) / 100f-hReserve;
			}
			setAlign(VALLIGN_CENTER_FLAG);
		}

	}

	public void setAlign(int align) {
		if (align == VALLIGN_CENTER_FLAG) {
			// The bounds shift only when space is left over; with no spare room they stay as they
			// are.
			if (1 - (y2 + y1+hReserve) > 0) {
				k = (1 - (y2 + y1+hReserve)) / 2;
				y1 += k;
				y2 += k;
			}

		} else if (align == HALLIGN_CENTER_FLAG) {
			if (1 - (x2 + x1+wReserve) > 0) {
				k = (1 - (x2 + x1+wReserve)) / 2;
				x1 += k;
				x2 += k;
			}
		}
	}

}
