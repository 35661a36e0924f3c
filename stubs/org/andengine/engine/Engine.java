/*
 * AndEngine's Engine ticks on its own update thread and renders through OpenGL. This stub instead
 * posts its frames on the main Looper, renders nothing, and ignores the EngineOptions passed to
 * it.
 */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Engine (a plain stand-in, no renderer): a frame loop on the main
 * thread's Looper that runs the update handlers, then the scene, with the seconds since the last
 * frame.
 */
public class Engine implements Runnable {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final SoundManager mSoundManager = new SoundManager();
	protected long mFrameMillis = 1000 / 60;
	private long mLastTick;
	private boolean mRunning = false;
	private Scene mScene;

	public Engine(EngineOptions pEngineOptions) {
	}

	public TextureManager getTextureManager() { return mTextureManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
	public SoundManager getSoundManager() { return mSoundManager; }
	public Scene getScene() { return mScene; }
	public void setScene(Scene pScene) { mScene = pScene; }

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void start() {
		if (mRunning)
			return;
		mRunning = true;
		mLastTick = SystemClock.uptimeMillis();
		mHandler.postDelayed(this, mFrameMillis);
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(this);
	}

	/** One frame. */
	public void run() {
		long now = SystemClock.uptimeMillis();
		float secondsElapsed = (now - mLastTick) / 1000f;
		mLastTick = now;
		for (int i = 0; i < mUpdateHandlers.size(); i++)
			mUpdateHandlers.get(i).onUpdate(secondsElapsed);
		if (mScene != null)
			mScene.onUpdate(secondsElapsed);
		mHandler.postDelayed(this, mFrameMillis);
	}
}
