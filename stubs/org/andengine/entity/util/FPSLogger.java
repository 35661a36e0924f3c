package org.andengine.entity.util;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;

/** Stand-in for AndEngine's FPSLogger: an update handler that logs the frame rate. */
public class FPSLogger implements IUpdateHandler {
	public void onUpdate(float pSecondsElapsed) {
		Log.d("AndEngine", "FPS: " + (1 / pSecondsElapsed));
	}

	public void reset() {
	}
}
