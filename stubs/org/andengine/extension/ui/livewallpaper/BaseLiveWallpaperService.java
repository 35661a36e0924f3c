package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * Stand-in for the BaseLiveWallpaperService of AndEngine's LiveWallpaper extension (a plain
 * stand-in, no renderer): a WallpaperService whose wallpaper engines build the game on the first
 * surface, pass each surface size and touch on, and run the game's engine while visible.
 */
public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface,
		IGameInterface.OnCreateResourcesCallback, IGameInterface.OnCreateSceneCallback,
		IGameInterface.OnPopulateSceneCallback {
	protected org.andengine.engine.Engine mEngine;
	private final GLState mGLState = new GLState();

	@Override
	public void onCreate() {
		super.onCreate();
		mEngine = onCreateEngine(onCreateEngineOptions());
	}

	public org.andengine.engine.Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new org.andengine.engine.Engine(pEngineOptions);
	}

	@Override
	public Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	public void onCreateResourcesFinished() {
	}

	public void onCreateSceneFinished(Scene pScene) {
		mEngine.setScene(pScene);
	}

	public void onPopulateSceneFinished() {
	}

	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
	}

	protected void onResume() {
		mEngine.start();
	}

	protected void onPause() {
		mEngine.stop();
	}

	public void _onTouch(MotionEvent pEvent) {
	}

	public org.andengine.engine.Engine getEngine() { return mEngine; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }
	public TextureManager getTextureManager() { return mEngine.getTextureManager(); }
	public SoundManager getSoundManager() { return mEngine.getSoundManager(); }

	class LiveWallpaperEngine extends Engine {
		@Override
		public void onCreate(SurfaceHolder pSurfaceHolder) {
			super.onCreate(pSurfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder pHolder, int pFormat, int pWidth, int pHeight) {
			super.onSurfaceChanged(pHolder, pFormat, pWidth, pHeight);
			// Runs all three steps in a row on the first surface without waiting for their
			// callbacks; in AndEngine each step is started from the previous step's callback.
			if (mEngine.getScene() == null)
				try {
					onCreateResources(BaseLiveWallpaperService.this);
					onCreateScene(BaseLiveWallpaperService.this);
					onPopulateScene(mEngine.getScene(), BaseLiveWallpaperService.this);
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			BaseLiveWallpaperService.this.onSurfaceChanged(mGLState, pWidth, pHeight);
		}

		@Override
		public void onVisibilityChanged(boolean pVisible) {
			if (pVisible)
				onResume();
			else
				onPause();
		}

		@Override
		public void onTouchEvent(MotionEvent pEvent) {
			_onTouch(pEvent);
		}
	}
}
