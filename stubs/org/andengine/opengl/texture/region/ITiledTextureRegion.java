package org.andengine.opengl.texture.region;

/** Stand-in for AndEngine's ITiledTextureRegion: a region cut into tiles of one size. */
public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();

	float getWidth(int pTileIndex);

	float getHeight(int pTileIndex);
}
