/*
 * An MFEffect plus an end flag, polled by the wallpaper, and a step limit.
 */
package com.dorsalix.mf;

public class MFTransition extends MFEffect {

	public boolean isEnd;
	public int maxSteps;

	public MFTransition(MFLiveWallpaper wallpaperParent) {
		this.isEnd = false;
		this.maxSteps = 0;
	}


}
