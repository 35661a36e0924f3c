package org.andengine.opengl.util;

/** Stand-in for AndEngine's GLState: the renderer's GL switches; there is no GL here. */
public class GLState {
	public boolean enableDither() {
		return false;
	}
}
