/*
 * Only stores the index here; AndEngine's TiledSprite also updates the texture coordinates it
 * draws.
 */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Stand-in for AndEngine's TiledSprite: a sprite showing one tile of its region at a time. */
public class TiledSprite extends Sprite {
	private int mCurrentTileIndex = 0;

	public TiledSprite(float pX, float pY, float pWidth, float pHeight,
			ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public int getTileCount() { return ((ITiledTextureRegion) mTextureRegion).getTileCount(); }
	public int getCurrentTileIndex() { return mCurrentTileIndex; }
	public void setCurrentTileIndex(int pTileIndex) { mCurrentTileIndex = pTileIndex; }
}
