package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

/** Stand-in for AndEngine's EngineOptions: what a game asks of the engine; the stand-in needs none of it. */
public class EngineOptions {
	private final AudioOptions mAudioOptions = new AudioOptions();

	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
			FillResolutionPolicy pResolutionPolicy, Camera pCamera) {
	}

	public AudioOptions getAudioOptions() { return mAudioOptions; }
}
