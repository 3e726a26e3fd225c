/*
 * Runs a libGDX live wallpaper that draws one background texture full screen, slides its visible
 * region with the home-screen offset, and draws effects and a transition over it. create() builds
 * the batches, camera and lists, calls the initData hook, then calls nextCycle(). nextCycle()
 * reads the preferences, loads the image and initialises every effect and transition. Each visible
 * render() draws a frame, counts it, starts a new cycle after maxStep frames and sleeps to hold
 * the frame rate. A preference change only sets a flag, so the reload runs inside render().
 */
package com.dorsalix.mf;

import android.content.SharedPreferences;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Random;

public class MFLiveWallpaper extends InputAdapter implements ApplicationListener, InputProcessor {
	
	public MFImage backgroundImage = null;
	public int currentStep = 0;
	public int maxStep = 100;
	private float xOffset = 0.0f;
	private float yOffset = 0.0f;
	private float xSlideOffset = 0.0f;
	private float ySlideOffset = 0.0f;
	private int currentTransitionID;
	
	private boolean isPreferencesChanged = true;
	public SharedPreferences preferences;
	private boolean isVisible = true;
	private Random rand = new Random();
	
	private SpriteBatch batch;
	private PerspectiveCamera cam; 
	private Vector3 camPosition;
	private int camDistance = 4;

	private int i; 

	public int currentImageId = 0;
	private ArrayList<String> backgroundImageNames;
	private ArrayList<MFEffect> effects;
	private ArrayList<MFTransition> transitions;
	private DecalBatch batchDecal;

	@SuppressWarnings("unused")
	private int isDebug = 1;
	private int defaultFPS = 20;
	private long myTimerInterval = 50;
	
	/**
	 * Only flags the change, so the reload and the texture creation happen later in render() on
	 * the GL thread.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			isPreferencesChanged = true;			
		}
	};

	public MFLiveWallpaper(SharedPreferences sharedPreferences) {
		this.preferences = sharedPreferences;
	}
	
	public boolean needsGL20() {
		return false;
	}

	public void create() {
		preferences.registerOnSharedPreferenceChangeListener(prefsListener);
		backgroundImageNames = new ArrayList<String>();
		effects = new ArrayList<MFEffect>();
		transitions = new ArrayList<MFTransition>();
		
		this.batch = new SpriteBatch();

		// Depth testing is on, but GL_ALWAYS lets every fragment pass, so draw order alone decides
		// what covers what.
		Gdx.gl10.glEnable(GL10.GL_DEPTH_TEST);
		Gdx.gl10.glDepthFunc(GL10.GL_ALWAYS);
		
		camPosition = new Vector3(0f, 0f, camDistance*100f);
		cam = new PerspectiveCamera(90, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());	
		cam.near = 0.1f;
		cam.far = 1000f;
		cam.position.set(camPosition);
		cam.direction.set(0, 0, -1);	
		batchDecal = new DecalBatch(new CameraGroupStrategy(cam));
		Gdx.input.setInputProcessor(this);

		// initData() runs once the lists exist and before the first image load, so backgrounds and
		// effects added there are in place; addBackground and addEffect need create() to have run
		// first.
		initData();
		nextCycle();
	}
	
	public void initData() {
		
	}

	public void resume() {
		
	}

	private long now;
	private long diff;

	public void render() {
		// The flag starts true, so the first frame runs nextCycle() again after create(),
		// resetting the step count and re-initialising every effect and transition.
		if (isPreferencesChanged) {
			nextCycle();
			isPreferencesChanged = false;
		}

		if (isVisible) {
			backgroundImage.adapter(MFImage.FILL_SCREEN);
			getXSlideOffset(); 
			getYSlideOffset(); 
		
			Gdx.gl10.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()); 
			Gdx.gl10.glClear(GL10.GL_COLOR_BUFFER_BIT);
			Gdx.gl10.glClear(GL10.GL_DEPTH_BUFFER_BIT);
			// Landscape puts the camera at z 400 and portrait at 600; x maps xOffset 0..1 to
			// -50..50.
			camPosition.z = Gdx.graphics.getWidth() > Gdx.graphics.getHeight() ? camDistance*100f : (camDistance+2)*100f;
			camPosition.x = (xOffset*100f) - 50f;
		
			cam.position.set(camPosition);
			cam.update();
			cam.apply(Gdx.gl10);

			batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			batch.begin();
			for (i=0; i<effects.size(); i++) if (effects.get(i).isActive) effects.get(i).preDrawProcess(this, batch, batchDecal, true);
			
			// v and v2 take y2 and y1, so the bottom screen edge samples y2 and the top edge
			// samples y1.
			batch.draw(backgroundImage.texture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
				backgroundImage.x1 + xSlideOffset, backgroundImage.y2 + ySlideOffset, backgroundImage.x2 + xSlideOffset, backgroundImage.y1 + ySlideOffset);
	
			for (i=0; i<effects.size(); i++) if (effects.get(i).isActive) effects.get(i).postDrawProcess(this, batch, batchDecal, true);
			if (transitions.size() > 0) {
				// Only the current transition draws; when it reports isEnd another one is picked
				// at random, possibly the same one.
				transitions.get(currentTransitionID).postDrawProcess(this, batch, batchDecal, true);
				if (transitions.get(currentTransitionID).isEnd) initTransition();
			}
			batch.end();

			batchDecal.flush();
			
			Gdx.gl10.glPopMatrix();
			currentStep += 1;
			// At 20 fps and the default 60000 ms interval, maxStep is 1200, so the image changes
			// after about a minute of visible frames; hidden frames are not counted.
			if (currentStep > maxStep) nextCycle();
			this.sleep(myTimerInterval);
		} else {
			this.sleep(500);
		}
	}

	public void resize(int width, int height) {
		cam.fieldOfView = 90;
		cam.viewportWidth = width;
		cam.viewportHeight = height;
		cam.position.set(camPosition);	
		batchDecal.setGroupStrategy(new CameraGroupStrategy(cam));			
		for (i=0; i<effects.size(); i++) if (effects.get(i).isActive) effects.get(i).resize(this, width, height);
	}

	public void pause() {
		System.gc();
	}

	public void dispose() {
		batchDecal.dispose();
		batch.dispose();
		backgroundImage.texture.dispose();
		for (i=0; i<effects.size(); i++) for (Texture t : effects.get(i).elementTextures) t.dispose();
	}

	public void addEffect(MFEffect e) {
		effects.add(e);
	}

	public void addBackground(String imageName) {
		backgroundImageNames.add(imageName);
	}

	@Override public boolean touchUp(int x, int y, int pointer, int button) {
		// Moves the origin to the screen centre with y pointing up: a tap at (0, 0) on a 480x800
		// screen gives (-240, 400). Returning false leaves the event unconsumed.
		for (i=0; i<effects.size(); i++) if (effects.get(i).isActive) effects.get(i).touchTap(this, x-(Gdx.graphics.getWidth()/2), Gdx.graphics.getHeight()/2 - y);
		return false;
	}

	public void setXOffset(float value) {
		xOffset = value;
        for (i=0; i<effects.size(); i++) if (effects.get(i).isActive) effects.get(i).setXOffset(this, xOffset);
	}
	public float getXOffset() {
		return xOffset;
	}

	public void setYOffset(float value) {
		yOffset = value;
	}

	public void setVisible(boolean value) {
		this.isVisible = value;
	}

	private long start = System.currentTimeMillis();
	/**
	 * Sleeps only what is left of the interval since the last call returned. With 50 ms and a 30
	 * ms frame it sleeps 20 ms; a frame of 50 ms or longer gets no sleep. An interrupt just ends
	 * the wait early.
	 */
	private void sleep(long interval) {
		now = System.currentTimeMillis();
		diff = now - start;
		if (diff < interval) try { Thread.sleep(interval-diff); } catch (InterruptedException e) {}
		start = System.currentTimeMillis();
	}	

	public float getYSlideOffset() {
		// Slides only when y1 + y2 is below 1, by yOffset times the unused height, 1 - (y2 - y1).
		if (1.0f - (backgroundImage.y1 + backgroundImage.y2) > 0.0f) {
			ySlideOffset = yOffset * (1.0f - (backgroundImage.y2 - backgroundImage.y1));
		} else	ySlideOffset = 0.0f;
		return ySlideOffset;
	}

	public float getXSlideOffset() {
		// Example: x1 0 and x2 0.6 leave 0.4 spare, so xOffset 0.5 shows 0.2..0.8; once x1 + x2
		// reaches 1 nothing slides.
		if (backgroundImage.x2 + backgroundImage.x1 < 1.0f) {
			xSlideOffset = xOffset * (1.0f - (backgroundImage.x2 - backgroundImage.x1));
		} else xSlideOffset = 0.0f;
		return xSlideOffset;
	}
	
	public void setXSlideOffset(float value) {
		xSlideOffset = value;
	}

	private void initTransition() {
		if (transitions.size() > 0) currentTransitionID = rand.nextInt(transitions.size());		
	}

	private void nextCycle() {
		// The image loads before the init calls, so effects and transitions see the new
		// backgroundImage and maxStep.
		loadNextImage();
		currentStep = 0;
		for (i=0; i<effects.size(); i++) effects.get(i).init(this);
		for (i=0; i<transitions.size(); i++) transitions.get(i).init(this);
	}
	
	private void loadNextImage() {
		boolean isImageChoose = false;
		int nextImageId = 0;
		boolean isRated = preferences.getBoolean("isRated", false);
		int maxFps = Integer.valueOf(preferences.getString("fps", "" + defaultFPS));
		// Must come before the maxStep line, which divides by the new interval.
		setFpsRate(maxFps);
		maxStep = (int)(Integer.valueOf(preferences.getString("changeImageInterval", "60000")) / myTimerInterval);
		
		int bgSelect = Integer.valueOf(preferences.getString("backgroundImage", "0"));
		// 0 means random: any index but the current one, retrying on a repeat; with fewer than two
		// names nextImageId stays 0.
		if (bgSelect == 0) {
			while(!isImageChoose && backgroundImageNames.size() > 1) {
				isImageChoose = true;
				nextImageId = rand.nextInt(backgroundImageNames.size());
				if (nextImageId == currentImageId) isImageChoose = false;
			}
		} else {
			// Other values are 1-based; an index out of range falls back to 0, so 5 with three
			// names gives 0.
			nextImageId = bgSelect - 1;
			if (nextImageId > backgroundImageNames.size() - 1) nextImageId = 0;
		}

		if (currentImageId != nextImageId) {
			currentImageId = nextImageId;
	        if (backgroundImage != null) {
	        	if (backgroundImage.texture != null) backgroundImage.texture.dispose();
	        	backgroundImage = null;
	        }
        	backgroundImage = null;
		}  
		// images beyond the first ones are only shown once the app is rated
		if (!isRated && currentImageId > 10) currentImageId = 0; 
        // Example: unrated with index 11 chosen, the id becomes 0 and the first image loads. A
        // texture is created only when none is held, as on the first call.
        if (backgroundImage == null) backgroundImage = new MFImage(new Texture(Gdx.files.internal(backgroundImageNames.get(currentImageId))));
    }
	
	public void setFpsRate(int value) {
		// Integer division: 20 fps gives 50 ms and 30 fps gives 33 ms.
		myTimerInterval = 1000 / value;
	}
	
	public void setDefaultFpsRate(int value) {
		this.defaultFPS = value;
	}


}
