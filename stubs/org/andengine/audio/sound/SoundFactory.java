package org.andengine.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

/** Stand-in for AndEngine's SoundFactory: loads an asset into the SoundManager's pool. */
public class SoundFactory {
	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext,
			String pAssetPath) throws IOException {
		try (AssetFileDescriptor fd = pContext.getAssets().openFd(pAssetPath)) {
			return new Sound(pSoundManager, pSoundManager.getSoundPool().load(fd, 1), pAssetPath);
		}
	}
}
