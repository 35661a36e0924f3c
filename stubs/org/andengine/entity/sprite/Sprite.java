package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Stand-in for AndEngine's Sprite: an entity with a size and a texture region, drawn by nothing. */
public class Sprite extends Entity {
	protected final ITextureRegion mTextureRegion;
	protected float mWidth, mHeight;

	public Sprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion,
				pVertexBufferObjectManager);
	}

	public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		mTextureRegion = pTextureRegion;
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }

	/** How the renderer blends the sprite; with no renderer, nothing keeps it. */
	public void setBlendFunction(int pSource, int pDestination) {
	}

	/** True inside the sprite's rectangle, in scene units, around its centre. */
	public boolean contains(float pX, float pY) {
		return Math.abs(pX - mX) <= mWidth * 0.5f && Math.abs(pY - mY) <= mHeight * 0.5f;
	}
}
