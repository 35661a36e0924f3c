/*
 * Runs the punching-bag scene. It maps the real screen onto a virtual space whose longer side is
 * WIDTH units, loads textures and sounds into atlases, and then lays out the background, bag and
 * stain, plus, when enabled, a boxer with hands, eyes and a glass. Touches are converted into
 * virtual coordinates and passed to the stain, bag and hands, and a quick double tap opens Prefs.
 * A per-frame handler compares the App boxer preferences with the copies taken by AtlasesLoad; on
 * any difference it reloads the atlases and rebuilds the sprites. A change of surface size
 * rebuilds the sprites too.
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
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.utils.MScene;
import org.andengine.utils.SpriteDither;
import org.andengine.utils.SpriteStain;
import org.andengine.utils.Utils;

public class RunActivity extends SimpleBaseGameActivity {
	private MScene mScene;
	private Camera mCamera;

	/**
	 * Holds the loaded texture atlases so AtlasesLoad can unload the previous set; at most eight
	 * slots are filled, four always plus four for the boxer.
	 */
	BitmapTextureAtlas[] atlases = new BitmapTextureAtlas[15];

	// Virtual size of the longer screen side
	float WIDTH = 1200;

	/**
	 * Real surface size in pixels, compared in onSurfaceChanged to detect a resize.
	 */
	int realScreenWidth = 0;
	int realScreenHeight = 0;
	/**
	 * Virtual scene size: the longer side equals WIDTH and the shorter keeps the screen's aspect
	 * ratio, e.g. 1080x1920 pixels gives 675x1200.
	 */
	float newScreenWidth = 0;
	float newScreenHeight = 0;

	SpriteBag spriteBag;
	SpriteStain spriteStain;
	SpriteLeftHand spriteLeftHand;
	SpriteRightHand spriteRightHand;
	SpriteEyes spriteEyes;

	SpriteDither spriteBack;
	SpriteDither spriteBoxer;
	Sprite spriteGlass;

	// Regions
	ITextureRegion regionStain;
	ITextureRegion regionBag;
	ITextureRegion regionBack;
	ITextureRegion regionGlass;
	ITextureRegion regionBoxer;
	ITextureRegion regionLeftHand;
	ITiledTextureRegion regionRightHand;
	ITextureRegion regionEyes;

	// Sound
	Sound soundBag;
	Sound soundGlass;

	@Override
	public LimitedFPSEngine onCreateEngine(final EngineOptions pEngineOptions) {
		// Caps the engine at 60 frames per second.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	/**
	 * Time in milliseconds of the last ACTION_DOWN that did not open Prefs.
	 */
	long lastTouch = 0;
	int homeScreensCount = 0;
	int currentScreen = 0;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event == null)
			return true;
		// Scales pixels into virtual units and flips y so it grows upward; on a 1080x1920 screen a
		// touch at (540, 480) becomes (337.5, 900).
		float mTouchX = event.getX() * newScreenWidth / realScreenWidth;
		float mTouchY = newScreenHeight - event.getY() * newScreenHeight
				/ realScreenHeight;

		// Hits are tested only on release; each sprite is null-checked because the sprites are
		// null until LoadResources creates them, and the hands are set back to null when the boxer
		// is hidden.
		if (event.getAction() == MotionEvent.ACTION_UP) {

			if (spriteStain != null && spriteStain.contains(mTouchX, mTouchY))
				spriteStain._up(getApplicationContext());

			if (spriteBag != null && spriteBag.contains(mTouchX, mTouchY))
				spriteBag._touch(mTouchX, mTouchY);

			if (spriteLeftHand != null && spriteLeftHand.contains(mTouchX, mTouchY))
				spriteLeftHand._touch(mTouchX, mTouchY);

			if (spriteRightHand != null && spriteRightHand.contains(mTouchX, mTouchY))
				spriteRightHand._touch(mTouchX, mTouchY);
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// A quick second tap opens the preferences
			long curTime = System.currentTimeMillis();
			// A second press more than 1 ms and less than 300 ms after the recorded one opens
			// Prefs as a new task when App.prfDoubleTap is set; otherwise the press becomes the
			// new reference time.
			if (curTime - lastTouch > 1 && curTime - lastTouch < 300 && App.prfDoubleTap) {

				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setClass(getApplicationContext(), Prefs.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(intent);
			} else {
				lastTouch = curTime;
			}
		}

		// The event is always reported as consumed and is never passed to the superclass.
		return true;
	}

	void getScreenWidthHeight() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		realScreenWidth = displayMetrics.widthPixels;
		realScreenHeight = displayMetrics.heightPixels;

	}

	/**
	 * Builds all sprites for the current virtual size and preferences and attaches them to mScene;
	 * with freeRes the scene's existing entities go through _freeEntities first.
	 */
	void LoadResources(boolean freeRes) {

		if (freeRes)
			mScene._freeEntities();

		float screenMinSide = newScreenWidth;
		if (newScreenWidth > newScreenHeight)
			screenMinSide = newScreenHeight;

		float tmpH = 0;
		float tmpW = 0;
		float tmpX = 0;
		float tmpY = 0;
		float koef = 1;

		// SpriteBack
		tmpW = newScreenWidth;
		tmpH = newScreenHeight;
		float centX = newScreenWidth * 0.5f;
		float centY = newScreenHeight * 0.5f;
		spriteBack = new SpriteDither(centX, centY, tmpW, tmpH, regionBack,
				getVertexBufferObjectManager());
		spriteBack.setZIndex(1);
		mScene.attachChild(spriteBack);

		// SpriteBag
		tmpH = newScreenHeight * 0.75f;
		tmpW = Utils.proportionalF(regionBag.getHeight(), tmpH, regionBag.getWidth());
		tmpY = newScreenHeight - tmpH * 0.5f;
		tmpX = newScreenWidth * 0.5f;
		// In portrait with the boxer shown, the bag moves to 79% of the width, which leaves room
		// for the boxer on its left.
		if (prfShowBoxer && newScreenHeight > newScreenWidth)
			tmpX = newScreenWidth * 0.79f;
		spriteBag = new SpriteBag(soundBag, tmpX, tmpY, tmpW, tmpH, regionBag,
				getVertexBufferObjectManager());
		spriteBag.setZIndex(10);
		mScene.attachChild(spriteBag);

		// SpriteStain
		spriteStain = new SpriteStain(getApplicationContext(), mCamera, newScreenWidth,
				newScreenHeight, regionStain, getVertexBufferObjectManager());
		spriteStain.setZIndex(200);
		mScene.attachChild(spriteStain);

		// Without the boxer only the background, bag and stain are built, and the hands are nulled
		// so touch handling skips them.
		if (!prfShowBoxer) {
			spriteLeftHand = null;
			spriteRightHand = null;
			mScene.sortChildren();
			return;
		}

		// SpriteBoxer
		tmpH = newScreenHeight * 0.55f;
		if (prfBoxer == 1)
			tmpH = newScreenHeight * 0.45f;
		tmpW = Utils.proportionalF(regionBoxer.getHeight(), tmpH, regionBoxer.getWidth());

		// The boxer's centre is placed 0.97 (boxer 0) or 1.12 (otherwise) of its width left of the
		// bag's centre.
		koef = 0.97f;
		if (prfBoxer != 0)
			koef = 1.12f;

		tmpX = spriteBag.getX() - tmpW * koef;
		tmpY = tmpH * 0.5f;
		spriteBoxer = new SpriteDither(tmpX, tmpY, tmpW, tmpH, regionBoxer,
				getVertexBufferObjectManager());
		spriteBoxer.setZIndex(5);
		mScene.attachChild(spriteBoxer);

		// From here koef is the boxer's drawn-to-texture scale, so the hands and eyes match the
		// body; e.g. a region 600 pixels tall drawn 660 units tall gives 1.1.
		koef = spriteBoxer.getHeight() / regionBoxer.getHeight();

		// SpriteGlass
		spriteGlass = new Sprite(-1000, -1000, regionGlass, getVertexBufferObjectManager());
		spriteGlass.setZIndex(100);
		mScene.attachChild(spriteGlass);

		// SpriteLeftHand
		tmpW = regionLeftHand.getWidth() * koef;
		tmpH = regionLeftHand.getHeight() * koef;
		tmpX = spriteBoxer.getX() + spriteBoxer.getWidth() * -0.26f;
		tmpY = spriteBoxer.getY() + spriteBoxer.getHeight() * -0.24f;
		if (prfBoxer == 1) {
			tmpX = spriteBoxer.getX() + spriteBoxer.getWidth() * -0.25f;
			tmpY = spriteBoxer.getY() + spriteBoxer.getHeight() * -0.02f;
		}
		spriteLeftHand = new SpriteLeftHand(prfBoxer, spriteGlass, soundGlass, tmpX, tmpY,
				tmpW, tmpH, regionLeftHand, getVertexBufferObjectManager());
		spriteLeftHand.setZIndex(6);
		mScene.attachChild(spriteLeftHand);

		// SpriteRightHand
		tmpW = regionRightHand.getWidth(0) * koef;
		tmpH = regionRightHand.getHeight(0) * koef;
		tmpX = spriteBoxer.getX() + spriteBoxer.getWidth() * 0.45f;
		tmpY = spriteBoxer.getY() + spriteBoxer.getHeight() * -0.05f;
		if (prfBoxer == 1) {
			tmpX = spriteBoxer.getX() + spriteBoxer.getWidth() * 0.76f;
			tmpY = spriteBoxer.getY() + spriteBoxer.getHeight() * 0.12f;
		}
		spriteRightHand = new SpriteRightHand(spriteBag, tmpX, tmpY, tmpW, tmpH,
				regionRightHand, getVertexBufferObjectManager());
		spriteRightHand.setZIndex(6);
		mScene.attachChild(spriteRightHand);

		// SpriteEyes
		tmpW = regionEyes.getWidth() * koef;
		tmpH = regionEyes.getHeight() * koef;
		tmpX = spriteBoxer.getX() + spriteBoxer.getWidth() * 0f;
		tmpY = spriteBoxer.getY() + spriteBoxer.getHeight() * 0.22f;
		if (prfBoxer == 1) {
			tmpX = spriteBoxer.getX() + spriteBoxer.getWidth() * 0.03f;
			tmpY = spriteBoxer.getY() + spriteBoxer.getHeight() * 0.25f;
		}
		spriteEyes = new SpriteEyes(tmpX, tmpY, tmpW, tmpH, regionEyes,
				getVertexBufferObjectManager());
		spriteEyes.setZIndex(6);
		mScene.attachChild(spriteEyes);

		// Applies the z-indices: background 1, boxer 5, hands and eyes 6, bag 10, glass 100, stain
		// 200.
		mScene.sortChildren();

	}

	/**
	 * Copies of App.prfBoxer and App.prfShowBoxer taken in AtlasesLoad; the update handler in
	 * onCreateScene compares them with App to detect a change.
	 */
	int prfBoxer = 0;
	boolean prfShowBoxer = true;

	/**
	 * Each previous atlas is unloaded, cleared and dropped, then new atlases are created in order
	 * through curAtlas, which advances after each load.
	 */
	void AtlasesLoad(boolean freeResources) {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// mScene is null on the first call from onCreateResources, so freeing is skipped then.
		if (mScene != null)
			mScene._freeEntities();

		for (int i = 0; i < atlases.length; i++)
			if (atlases[i] != null) {
				atlases[i].unload();
				atlases[i].clearTextureAtlasSources();
				atlases[i] = null;
			}

		int curAtlas = 0;

		atlases[curAtlas] = new BitmapTextureAtlas(getTextureManager(), 200, 156,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionStain = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas],
				this, "stain.png", 0, 0);
		atlases[curAtlas++].load();

		atlases[curAtlas] = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas],
				this, "back.jpg", 0, 0);
		atlases[curAtlas++].load();

		atlases[curAtlas] = new BitmapTextureAtlas(getTextureManager(), 196, 196,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionGlass = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas],
				this, "glass.png", 0, 0);
		atlases[curAtlas++].load();

		atlases[curAtlas] = new BitmapTextureAtlas(getTextureManager(), 207, 905,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionBag = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas],
				this, "bag.png", 0, 0);
		atlases[curAtlas++].load();

		// The copies are updated before the boxer atlases are sized from them, which also stops
		// the update handler from reloading again on the next frame.
		prfBoxer = App.prfBoxer;
		prfShowBoxer = App.prfShowBoxer;

		// Sounds are created once and reused across reloads; a failed load leaves the field null,
		// which SpriteBag checks before playing.
		if (soundBag == null)
			try {
				soundBag = SoundFactory.createSoundFromAsset(getSoundManager(), this, "sfx/bag.mp3");
			} catch (IOException e) {
				soundBag = null;
			}

		if (soundGlass == null)
			try {
				soundGlass = SoundFactory.createSoundFromAsset(getSoundManager(), this,
						"sfx/broken.mp3");
			} catch (IOException e) {
				soundGlass = null;
			}

		if (prfShowBoxer) {
			String boxerPath = "boxer" + Integer.toString(prfBoxer) + "/";

			// Atlas sizes per boxer
			int[][] boxer = { { 437, 721 }, { 415, 594 }, };
			int[][] eyes = { { 268, 92 }, { 251, 91 }, };
			int[][] left = { { 176, 332 }, { 237, 146 }, };
			int[][] right = { { 1350, 250 }, { 1120, 250 }, };

			atlases[curAtlas] = new BitmapTextureAtlas(getTextureManager(),
					boxer[prfBoxer][0], boxer[prfBoxer][1],
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionBoxer = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					atlases[curAtlas], this, boxerPath + "boxer.png", 0, 0);
			atlases[curAtlas++].load();

			atlases[curAtlas] = new BitmapTextureAtlas(getTextureManager(),
					eyes[prfBoxer][0], eyes[prfBoxer][1],
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionEyes = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas],
					this, boxerPath + "eyes.png", 0, 0);
			atlases[curAtlas++].load();

			atlases[curAtlas] = new BitmapTextureAtlas(getTextureManager(),
					left[prfBoxer][0], left[prfBoxer][1],
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionLeftHand = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					atlases[curAtlas], this, boxerPath + "left.png", 0, 0);
			atlases[curAtlas++].load();

			// Right hand is a 4x1 tiled animation
			atlases[curAtlas] = new BitmapTextureAtlas(getTextureManager(),
					right[prfBoxer][0], right[prfBoxer][1],
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// For boxer 0 the 1350x250 atlas is cut into four frames side by side.
			regionRightHand = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					atlases[curAtlas], this, boxerPath + "right.png", 0, 0, 4, 1);
			atlases[curAtlas++].load();
		}

	}

	@Override
	public EngineOptions onCreateEngineOptions() {

		getScreenWidthHeight();

		// Maps the longer real side to WIDTH; e.g. a 1920x1080 surface gives 1200x675 virtual
		// units.
		if (realScreenHeight > realScreenWidth) {
			newScreenWidth = realScreenWidth * WIDTH / realScreenHeight;
			newScreenHeight = WIDTH;
		} else {
			newScreenWidth = WIDTH;
			newScreenHeight = realScreenHeight * WIDTH / realScreenWidth;
		}

		// The camera shows exactly the virtual area and follows surface size changes.
		mCamera = new Camera(0, 0, newScreenWidth, newScreenHeight);
		mCamera.setCenter(newScreenWidth / 2, newScreenHeight / 2);
		mCamera.setResizeOnSurfaceSizeChanged(true);

		// The audio option is enabled so SoundFactory can create the sounds in AtlasesLoad.
		final EngineOptions options = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new FillResolutionPolicy(), mCamera);
		options.getAudioOptions().setNeedsSound(true);
		return options;
	}

	@Override
	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
		// Only a real size change recomputes the virtual size and rebuilds the sprites; the
		// initial sizes come from getScreenWidthHeight, so a surface that matches the display
		// metrics skips the rebuild.
		if (realScreenWidth != pWidth || realScreenHeight != pHeight) {
			realScreenWidth = pWidth;
			realScreenHeight = pHeight;

			if (realScreenHeight > realScreenWidth) {
				newScreenWidth = realScreenWidth * WIDTH / realScreenHeight;
				newScreenHeight = WIDTH;
			} else {
				newScreenWidth = WIDTH;
				newScreenHeight = realScreenHeight * WIDTH / realScreenWidth;
			}

			LoadResources(true);
		}

		// The camera's surface size and centre are refreshed on every call, before the superclass
		// handles the change.
		mCamera.setSurfaceSize(0, 0, realScreenWidth, realScreenHeight);
		mCamera.setCenter(newScreenWidth / 2, newScreenHeight / 2);

		super.onSurfaceChanged(pGLState, pWidth, pHeight);
	}

	@Override
	protected synchronized void onResume() {

		super.onResume();

	}

	@Override
	protected void onCreateResources() throws IOException {

		// Runs before AtlasesLoad, which copies App.prfBoxer and App.prfShowBoxer.
		App.getCommonOptions(getApplicationContext());

		getScreenWidthHeight();

		AtlasesLoad(false);
	}

	@Override
	protected Scene onCreateScene() {

		// Reloads textures and sprites when the boxer preferences change
		mEngine.registerUpdateHandler(new FPSLogger() {
			@Override
			public void onUpdate(float pSecondsElapsed) {

				// Polled on every engine update; atlases are reloaded before LoadResources because
				// the sprites take their sizes from the new regions.
				if (App.prfShowBoxer != prfShowBoxer || App.prfBoxer != prfBoxer) {
					AtlasesLoad(true);
					LoadResources(true);
				}
			}

			@Override
			public void reset() {
			}
		});

		mScene = new MScene();

		// The scene must exist before LoadResources attaches sprites to it.
		LoadResources(true);

		return mScene;
	}
}
