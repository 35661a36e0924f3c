package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/** Stand-in for AndEngine's BitmapTextureAtlas: a texture of a fixed size that its asset images must fit. */
public class BitmapTextureAtlas {
	private final TextureManager mTextureManager;
	private final int mWidth, mHeight;

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight,
			TextureOptions pTextureOptions) {
		mTextureManager = pTextureManager;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	void addTextureAtlasSource(String pAssetPath, int pX, int pY, int pWidth, int pHeight) {
		if (pX < 0 || pY < 0 || pX + pWidth > mWidth || pY + pHeight > mHeight)
			throw new IllegalArgumentException(pAssetPath + " exceeds the atlas");
	}

	/** Frees the images' pixels; with no renderer, none are kept. */
	public void clearTextureAtlasSources() { }
	public void load() { mTextureManager.loadTexture(this); }
	public void unload() { mTextureManager.unloadTexture(this); }
}
