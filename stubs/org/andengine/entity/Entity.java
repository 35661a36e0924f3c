package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

/**
 * Stand-in for AndEngine's Entity (a plain stand-in, no renderer): a centre position, rotation,
 * scale, alpha, visibility, z-index and children, updated down the tree each frame.
 */
public class Entity {
	protected float mX, mY;
	protected float mRotation = 0;
	protected float mScaleY = 1;
	protected float mAlpha = 1;
	protected boolean mVisible = true;
	protected int mZIndex = 0;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getRotation() { return mRotation; }
	public void setRotation(float pRotation) { mRotation = pRotation; }
	/** The point the renderer turns the entity around; with no renderer, nothing keeps it. */
	public void setRotationCenterY(float pRotationCenterY) { }
	public float getScaleY() { return mScaleY; }
	public void setScaleY(float pScaleY) { mScaleY = pScaleY; }
	public float getAlpha() { return mAlpha; }
	public void setAlpha(float pAlpha) { mAlpha = pAlpha; }
	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean pVisible) { mVisible = pVisible; }
	public void setZIndex(int pZIndex) { mZIndex = pZIndex; }

	public int getChildCount() { return mChildren.size(); }
	public Entity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }

	public void attachChild(Entity pEntity) {
		mChildren.add(pEntity);
	}

	public void detachChildren() {
		mChildren.clear();
	}

	/** Orders the children by z-index, lowest first; equal ones keep their order. */
	public void sortChildren() {
		Collections.sort(mChildren, new Comparator<Entity>() {
			public int compare(Entity a, Entity b) {
				return Integer.compare(a.mZIndex, b.mZIndex);
			}
		});
	}

	/** Called by the engine once a frame. */
	public final void onUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
		for (int i = 0; i < mChildren.size(); i++)
			mChildren.get(i).onUpdate(pSecondsElapsed);
	}

	/** The renderer's hook before an entity draws; nothing calls it here, as nothing draws. */
	protected void preDraw(GLState pGLState, Camera pCamera) {
	}
}
