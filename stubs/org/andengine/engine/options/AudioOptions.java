package org.andengine.engine.options;

/** Stand-in for AndEngine's AudioOptions; the stand-in engine always has its SoundManager. */
public class AudioOptions {
	public AudioOptions setNeedsSound(boolean pNeedsSound) {
		return this;
	}
}
