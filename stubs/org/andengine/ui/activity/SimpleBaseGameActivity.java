package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's SimpleBaseGameActivity (a plain stand-in, no renderer): builds the game
 * on create, runs its engine while resumed, and reports the size of its surface view, as the GL
 * surface would, to onSurfaceChanged.
 */
public abstract class SimpleBaseGameActivity extends Activity {
	protected Engine mEngine;
	private final GLState mGLState = new GLState();

	public abstract EngineOptions onCreateEngineOptions();

	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	protected abstract void onCreateResources() throws IOException;

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// Builds the engine, resources and scene at once in onCreate; AndEngine runs these steps
		// later, once its GL surface has been created.
		mEngine = onCreateEngine(onCreateEngineOptions());
		try {
			onCreateResources();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		mEngine.setScene(onCreateScene());
		setContentView(new View(this) {
			@Override
			protected void onSizeChanged(int pWidth, int pHeight, int pOldWidth, int pOldHeight) {
				onSurfaceChanged(mGLState, pWidth, pHeight);
			}
		});
	}

	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}

	public Engine getEngine() { return mEngine; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }
	public TextureManager getTextureManager() { return mEngine.getTextureManager(); }
	public SoundManager getSoundManager() { return mEngine.getSoundManager(); }
}
