package org.andengine.audio.sound;

import android.util.Log;

/** Stand-in for AndEngine's Sound: one loaded sound of the SoundManager's pool. */
public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;
	private final String mAssetPath;

	Sound(SoundManager pSoundManager, int pSoundID, String pAssetPath) {
		mSoundManager = pSoundManager;
		mSoundID = pSoundID;
		mAssetPath = pAssetPath;
	}

	public void play() {
		mSoundManager.getSoundPool().play(mSoundID, 1, 1, 1, 0, 1);
		Log.i("AndEngine", "Sound played: " + mAssetPath);
	}
}
