package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/** Stand-in for AndEngine's BitmapTextureAtlas: a texture of a fixed size that holds asset images. */
public class BitmapTextureAtlas {
	private final TextureManager mTextureManager;
	private final int mWidth, mHeight;
	private final ArrayList<String> mTextureAtlasSources = new ArrayList<String>();

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight,
			TextureOptions pTextureOptions) {
		mTextureManager = pTextureManager;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	void addTextureAtlasSource(String pAssetPath, int pX, int pY, int pWidth, int pHeight) {
		if (pX < 0 || pY < 0 || pX + pWidth > mWidth || pY + pHeight > mHeight)
			throw new IllegalArgumentException(pAssetPath + " exceeds the atlas");
		mTextureAtlasSources.add(pAssetPath);
	}

	public void clearTextureAtlasSources() { mTextureAtlasSources.clear(); }
	public void load() { mTextureManager.loadTexture(this); }
	public void unload() { mTextureManager.unloadTexture(this); }
}
