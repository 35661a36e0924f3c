package org.andengine.opengl.texture.region;

/** Stand-in for AndEngine's TiledTextureRegion: tiles of one size; a plain region is one tile. */
public class TiledTextureRegion implements ITiledTextureRegion {
	private final float mTileWidth, mTileHeight;
	private final int mTileCount;

	public TiledTextureRegion(float pTileWidth, float pTileHeight, int pTileCount) {
		mTileWidth = pTileWidth;
		mTileHeight = pTileHeight;
		mTileCount = pTileCount;
	}

	public int getTileCount() { return mTileCount; }
	public float getWidth() { return mTileWidth; }
	public float getHeight() { return mTileHeight; }
	public float getWidth(int pTileIndex) { return mTileWidth; }
	public float getHeight(int pTileIndex) { return mTileHeight; }
}
