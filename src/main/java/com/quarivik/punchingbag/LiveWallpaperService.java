/*
 * Runs an AndEngine live wallpaper in which a punching bag hangs over a background, a stain sprite
 * sits on top and, optionally, a boxer with eyes, two hands and a glass appears. All layout uses a
 * virtual coordinate space whose longer side is WIDTH. onCreateEngineOptions sizes that space and
 * the camera. onCreateResources loads preferences and textures through AtlasesLoad. onCreateScene
 * creates the scene and a per-frame handler that reloads everything when the boxer preferences
 * change. onPopulateScene and onSurfaceChanged build the sprites through LoadResources, which
 * needs the regions that AtlasesLoad has already filled. Touches are mapped into virtual
 * coordinates and passed to whichever sprites contain them.
 */
package com.quarivik.punchingbag;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;
import org.andengine.utils.MScene;
import org.andengine.utils.SpriteDither;
import org.andengine.utils.SpriteStain;
import org.andengine.utils.Utils;

public class LiveWallpaperService extends BaseLiveWallpaperService {

	/**
	 * Fifteen slots; AtlasesLoad fills four for the base textures and four more when the boxer is
	 * shown, so at most eight are used.
	 */
	BitmapTextureAtlas[] atlases = new BitmapTextureAtlas[15];

	SpriteBag spriteBag;
	SpriteLeftHand spriteLeftHand;
	SpriteRightHand spriteRightHand;
	SpriteEyes spriteEyes;
	SpriteStain spriteStain;
	SpriteDither spriteBack, spriteBoxer;
	Sprite spriteGlass;

	Sound soundBag, soundGlass;

	/**
	 * Length, in virtual units, of the screen's longer side; the shorter side is scaled to keep
	 * the aspect ratio.
	 */
	float WIDTH = 1200;

	/**
	 * The real values are device pixels; the new values are the matching size in virtual units,
	 * for example 720x1280 pixels gives 675x1200.
	 */
	int realScreenWidth = 0, realScreenHeight = 0;
	float newScreenWidth = 0, newScreenHeight = 0;

	/**
	 * Time of the last ACTION_DOWN that did not open preferences, used for double-tap detection.
	 */
	long lastTouch = 0;

	ITextureRegion regionBag, regionBoxer, regionBack, regionGlass;
	ITiledTextureRegion regionRightHand;
	ITextureRegion regionEyes, regionLeftHand, regionStain;

	private Camera mCamera;
	private MScene mScene;

	int homeScreensCount = 0;
	int currentScreen = 0;

	/**
	 * Snapshot of App.prfBoxer and App.prfShowBoxer taken in AtlasesLoad; the per-frame handler
	 * compares the two to detect changed settings.
	 */
	int prfBoxer = 0;
	boolean prfShowBoxer = true;

	@Override
	public LimitedFPSEngine onCreateEngine(EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	@Override
	public void _onTouch(MotionEvent event) {
		if (event != null) {
			// X is scaled and Y is flipped so that the origin is at the bottom. For example, on a
			// 720x1280 screen (675x1200 virtual), a touch at (360, 320) maps to (337.5, 1200 - 300
			// = 900).
			final float mTouchX = (event.getX() * newScreenWidth / realScreenWidth);
			final float mTouchY = newScreenHeight - (event.getY() * newScreenHeight / realScreenHeight);
			// On release, every sprite that contains the point gets the event, not only the
			// topmost one.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (spriteStain != null && spriteStain.contains(mTouchX, mTouchY)) spriteStain._up(this.getApplicationContext());
				if (spriteBag != null && spriteBag.contains(mTouchX, mTouchY)) spriteBag._touch(mTouchX, mTouchY);
				if (spriteLeftHand != null && spriteLeftHand.contains(mTouchX, mTouchY)) spriteLeftHand._touch(mTouchX, mTouchY);
				if (spriteRightHand != null && spriteRightHand.contains(mTouchX, mTouchY)) spriteRightHand._touch(mTouchX, mTouchY);
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				long curTime = System.currentTimeMillis();
				// a double tap opens the preferences
				if (curTime - lastTouch > 1 && curTime - lastTouch < 300 && App.prfDoubleTap) {
					final Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.setClass(this.getApplicationContext(), Prefs.class);
					// NEW_TASK is required because the activity is started from a service context
					// rather than an activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.getApplicationContext().startActivity(intent);
				} else lastTouch = curTime;
			}
			// Every non-null event, whether up, down or any other action, still reaches the base
			// service.
			super._onTouch(event);
		}
	}

	/**
	 * Reads the default display's pixel size; onSurfaceChanged later overwrites these fields with
	 * the real surface size.
	 */
	void getScreenWidthHeight() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		realScreenWidth = displayMetrics.widthPixels;
		realScreenHeight = displayMetrics.heightPixels;
	}
	/**
	 * Builds every sprite from the regions loaded by AtlasesLoad, so it must run after it. With
	 * freeRes set, the scene's existing entities are freed first, so a rebuild does not stack
	 * duplicates.
	 */
	void LoadResources(boolean freeRes) {		
					
		if (freeRes) mScene._freeEntities();		
		
		// The background is placed at the centre of the virtual screen and stretched to cover all
		// of it.
		spriteBack = new SpriteDither(newScreenWidth * 0.5f, newScreenHeight * 0.5f, newScreenWidth, newScreenHeight, regionBack, getVertexBufferObjectManager());		
		spriteBack.setZIndex(1);
		mScene.attachChild(spriteBack);
								
		// The bag takes three quarters of the height and its top edge touches the top of the
		// screen. For example, with a height of 1200, bagH = 900 and bagY = 750, so it spans 300
		// to 1200.
		float bagH = newScreenHeight * 0.75f;
		float bagW = Utils.proportionalF(regionBag.getHeight(), bagH, regionBag.getWidth());
		float bagY = newScreenHeight - 0.5f * bagH;
		float bagX = newScreenWidth * 0.5f;
		// In portrait with the boxer shown, the bag moves right to 79% of the width, which leaves
		// the left side for the boxer.
		if (prfShowBoxer && newScreenHeight > newScreenWidth)
		{			
			bagX =   newScreenWidth * 0.79f;
		}	
		spriteBag = new SpriteBag(soundBag, bagX, bagY, bagW, bagH, regionBag, getVertexBufferObjectManager());		
		spriteBag.setZIndex(10);
		mScene.attachChild(spriteBag);

		spriteStain = new SpriteStain(getApplicationContext(), mCamera, newScreenWidth, newScreenHeight, regionStain, getVertexBufferObjectManager());
		spriteStain.setZIndex(200);
		mScene.attachChild(spriteStain);
		
		// Without the boxer, the hands are nulled so that _onTouch skips them.
		if (!prfShowBoxer) {
			spriteLeftHand = null;
			spriteRightHand = null;
			mScene.sortChildren();
		}
		else
		{			
			// Boxer 0 is drawn at 55% of the screen height and any other boxer at 45%. boxX is
			// measured leftward from the bag's position, and boxY = half the height puts the
			// boxer's bottom at y = 0.
			float boxerH = newScreenHeight * ((prfBoxer==0) ? 0.55f : 0.45f);
			float boxerW = Utils.proportionalF(regionBoxer.getHeight(), boxerH, regionBoxer.getWidth());
			
			float boxX, boxY;
			
			if (prfBoxer==0) boxX = spriteBag.getX() - boxerW * 0.97f;
			else boxX = spriteBag.getX() - boxerW * 1.12f;
			boxY = boxerH * 0.5f;
			
			spriteBoxer = new SpriteDither(boxX, boxY, boxerW, boxerH, regionBoxer, getVertexBufferObjectManager());
			spriteBoxer.setZIndex(5);
			mScene.attachChild(spriteBoxer);

			// Converts texture pixels to scene units, so the hands and eyes scale with the boxer's
			// body. For example, a 1200 height gives boxerH = 660, and 660 / 721 is about 0.915.
			final float koefX = spriteBoxer.getHeight() / regionBoxer.getHeight();
			// The glass starts at (-1000, -1000), outside the visible area, and is handed to the
			// left hand together with the glass sound.
			spriteGlass = new Sprite(-1000, -1000, regionGlass, getVertexBufferObjectManager());
			spriteGlass.setZIndex(100);
			mScene.attachChild(spriteGlass);
			
			float leftW = regionLeftHand.getWidth() * koefX;
			float leftH = regionLeftHand.getHeight() * koefX;			
			
			// Hand and eye offsets are fractions of the boxer's size relative to its position;
			// only prfBoxer 1 overrides the boxer 0 offsets.
			boxX = spriteBoxer.getX() + spriteBoxer.getWidth() * -0.26f;
			boxY = spriteBoxer.getY() + spriteBoxer.getHeight() * -0.24f;
			if (prfBoxer == 1) {					
				boxX = spriteBoxer.getX() + spriteBoxer.getWidth() * -0.25f;
				boxY = spriteBoxer.getY() + spriteBoxer.getHeight() * -0.02f;				
			}
								
			spriteLeftHand = new SpriteLeftHand(prfBoxer, spriteGlass, soundGlass, boxX, boxY, 
					leftW, leftH, regionLeftHand, getVertexBufferObjectManager());			
			spriteLeftHand.setZIndex(6);
			mScene.attachChild(spriteLeftHand);
			
			// The right-hand region is tiled, so frame 0 supplies its size.
			float rightW = regionRightHand.getWidth(0) * koefX;
			float rightH = regionRightHand.getHeight(0) * koefX;			
						
			boxX = spriteBoxer.getX() + spriteBoxer.getWidth() * 0.45f;
			boxY = spriteBoxer.getY() + spriteBoxer.getHeight() * -0.05f;			
			if (prfBoxer == 1) {				
				boxX = spriteBoxer.getX() + spriteBoxer.getWidth() * 0.76f;
				boxY = spriteBoxer.getY() + spriteBoxer.getHeight() * 0.12f;
			}			
			spriteRightHand = new SpriteRightHand(spriteBag, boxX, 
					boxY, 
					rightW, rightH, regionRightHand, getVertexBufferObjectManager());
			// Z order runs back 1, boxer 5, hands and eyes 6, bag 10, glass 100, stain 200;
			// sortChildren applies it after all sprites are attached.
			spriteRightHand.setZIndex(6);
			mScene.attachChild(spriteRightHand);
					
			float eyeW = regionEyes.getWidth() * koefX;
			float eyeH = regionEyes.getHeight() * koefX;
						
			boxX = spriteBoxer.getX() + spriteBoxer.getWidth() * 0.0f;
			boxY = spriteBoxer.getY() + spriteBoxer.getHeight() * 0.22f;
			if (prfBoxer == 1)
			{				
				boxX = spriteBoxer.getX() + spriteBoxer.getWidth() * 0.03f;
				boxY = spriteBoxer.getY() + spriteBoxer.getHeight() * 0.25f;
			}			
			spriteEyes = new SpriteEyes(boxX, boxY, eyeW, eyeH, regionEyes, getVertexBufferObjectManager());
			
			spriteEyes.setZIndex(6);
			mScene.attachChild(spriteEyes);
							
			mScene.sortChildren();

		}

	}	

	/**
	 * Frees the scene's entities, then unloads and clears every atlas before loading new ones, so
	 * a reload does not keep old textures in memory. It always loads the stain, background, glass
	 * and bag textures, and loads the boxer textures only when the boxer is shown.
	 */
	void AtlasesLoad(boolean freeResources){
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");		
		
		if (mScene != null) mScene._freeEntities();		
		
		for (int i = 0; i < atlases.length; ++i)
			if (atlases[i] != null) {
				atlases[i].unload();
				atlases[i].clearTextureAtlasSources();
				atlases[i] = null;
			}
		
		int curAtlas = 0;
		
		//stain		
		atlases[curAtlas] = new BitmapTextureAtlas(getTextureManager(), 200, 156, TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
		this.regionStain = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "stain.png", 0, 0);
		atlases[curAtlas].load();
		curAtlas++;
		
		//back
		atlases[curAtlas] = new BitmapTextureAtlas(getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
		this.regionBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "back.jpg", 0, 0);
		atlases[curAtlas].load();
		curAtlas++;
		//glass
		atlases[curAtlas] = new BitmapTextureAtlas(getTextureManager(), 196, 196, TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
		this.regionGlass = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "glass.png", 0, 0);
		atlases[curAtlas].load();
		curAtlas++;
		//bag
		atlases[curAtlas] = new BitmapTextureAtlas(getTextureManager(), 207, 905, TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
		this.regionBag = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "bag.png", 0, 0);
		atlases[curAtlas].load();
		curAtlas++;				
		
		// Taking the snapshot here is what stops the per-frame handler from firing again once a
		// reload has happened.
		prfBoxer = App.prfBoxer;
		prfShowBoxer = App.prfShowBoxer;
		
		// Sounds are created only once; on IOException the sound stays null and the next call
		// tries to load it again.
		if (soundBag == null) try {soundBag = SoundFactory.createSoundFromAsset(getSoundManager(), this, "sfx/bag.mp3");} catch (IOException e) {soundBag = null;}
		if (soundGlass == null) try {soundGlass = SoundFactory.createSoundFromAsset(getSoundManager(), this, "sfx/broken.mp3");} catch (IOException e) {soundGlass = null;}
				
		if (prfShowBoxer)
		{
			// The boxer's assets come from a folder named after its index, for example prfBoxer 1
			// reads from "boxer1/".
			String prfFolder = "boxer" + Integer.toString(prfBoxer) + "/";
						
			// atlas sizes {width, height} per boxer
			//boxer
			int boxer[][] = {
					{437, 721},
					{415, 594}
			};
			//eyes
			int eyes[][] = {
					{268, 92},
					{251, 91}					
			};
			//left
			int left[][] = {
					{176, 332},
					{237, 146}					
			};
			//right
			int right[][] = {
					{1350, 250},
					{1120, 250}					
			};
												
			//boxer
			atlases[curAtlas] = new BitmapTextureAtlas(getTextureManager(), boxer[prfBoxer][0], boxer[prfBoxer][1], TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionBoxer = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, prfFolder + "boxer.png", 0, 0);
			atlases[curAtlas].load();
			curAtlas++;
			//eyes
			atlases[curAtlas] = new BitmapTextureAtlas(getTextureManager(), eyes[prfBoxer][0], eyes[prfBoxer][1], TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
			regionEyes = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, prfFolder + "eyes.png", 0, 0);			
			atlases[curAtlas].load();
			curAtlas++;
			//left hand			
			atlases[curAtlas] = new BitmapTextureAtlas(getTextureManager(), left[prfBoxer][0], left[prfBoxer][1], TextureOptions.BILINEAR_PREMULTIPLYALPHA);			
			regionLeftHand = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, prfFolder + "left.png", 0, 0);			
			atlases[curAtlas].load();
			curAtlas++;
			//right hand ev. animated
			atlases[curAtlas] = new BitmapTextureAtlas(getTextureManager(), right[prfBoxer][0], right[prfBoxer][1], TextureOptions.BILINEAR_PREMULTIPLYALPHA);			
			// right.png is cut into four frames laid out in one row.
			regionRightHand = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlases[curAtlas], this, prfFolder + "right.png", 0, 0, 4, 1);		
			atlases[curAtlas].load();			
			curAtlas++;						
		}
		
	}
		
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {	
						
		// Preferences are loaded before AtlasesLoad, so the first snapshot matches the stored
		// settings.
		App.getCommonOptions(getApplicationContext());						
		getScreenWidthHeight();						
		
		AtlasesLoad(false);
		
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {

		// The handler checks on every frame whether the App preference fields differ from the
		// snapshot.
		this.mEngine.registerUpdateHandler(new FPSLogger() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// reload everything when the boxer preferences have changed
				if (App.prfShowBoxer != prfShowBoxer || App.prfBoxer != prfBoxer) {
					// Textures must be reloaded before the sprites are rebuilt, because
					// LoadResources reads the new regions.
					AtlasesLoad(true);
					LoadResources(true);										
				}
			}

			@Override
			public void reset() {
			}
		});

		this.mScene = new MScene();

		pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
	}

	public EngineOptions onCreateEngineOptions() {
		getScreenWidthHeight();				
		// Fixes the virtual size from the display's aspect ratio. For example, 720x1280 gives
		// 675x1200, and 1280x720 gives 1200x675.
		if (realScreenHeight > realScreenWidth) {
			newScreenWidth = realScreenWidth * WIDTH / realScreenHeight;
			newScreenHeight = WIDTH;
		}
		else {
			newScreenWidth = WIDTH;
			newScreenHeight = realScreenHeight * WIDTH / realScreenWidth;
		}
		this.mCamera = new Camera(0, 0, newScreenWidth, newScreenHeight);
		mCamera.setCenter(newScreenWidth / 2, newScreenHeight / 2);
		mCamera.setResizeOnSurfaceSizeChanged(true);
		        
		// The camera spans the whole virtual space, and FillResolutionPolicy stretches that space
		// to fill the surface.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), this.mCamera);

		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	@Override
	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {

		// Everything is rebuilt only when the surface size really changes, for example after
		// rotation; the camera surface and centre are updated on every call.
		if (realScreenWidth != pWidth || realScreenHeight != pHeight)
		{
			realScreenWidth = pWidth;
			realScreenHeight = pHeight;
			if (realScreenHeight > realScreenWidth) {
				newScreenWidth = realScreenWidth * WIDTH / realScreenHeight;
				newScreenHeight = WIDTH;				
			}
			else {
				newScreenWidth = WIDTH;
				newScreenHeight = realScreenHeight * WIDTH / realScreenWidth;
			}
			LoadResources(true);			
		}
		
		mCamera.setSurfaceSize(0, 0, realScreenWidth, realScreenHeight);
		mCamera.setCenter(newScreenWidth / 2, newScreenHeight / 2);
		super.onSurfaceChanged(pGLState, pWidth, pHeight);								
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {

		// Passing true frees any entities already in the scene before the first build.
		LoadResources(true);		

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
	}

}
