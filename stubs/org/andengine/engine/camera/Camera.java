package org.andengine.engine.camera;

/**
 * Stand-in for AndEngine's Camera: the centre of the visible part of the scene. The surface it
 * fills is the renderer's, and there is none here.
 */
public class Camera {
	private float mCenterX;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		setCenter(pX + pWidth * 0.5f, pY + pHeight * 0.5f);
	}

	public float getCenterX() { return mCenterX; }

	public void setCenter(float pCenterX, float pCenterY) {
		mCenterX = pCenterX;
	}

	public void setResizeOnSurfaceSizeChanged(boolean pResize) {
	}

	public void setSurfaceSize(int pSurfaceX, int pSurfaceY, int pSurfaceWidth, int pSurfaceHeight) {
	}
}
