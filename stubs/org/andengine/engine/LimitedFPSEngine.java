package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

/** Stand-in for AndEngine's LimitedFPSEngine: the engine's frame loop at the given frames a second. */
public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(EngineOptions pEngineOptions, int pFramesPerSecond) {
		super(pEngineOptions);
		mFrameMillis = 1000 / pFramesPerSecond;
	}
}
