package org.andengine.opengl.texture;

import java.util.HashSet;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** Stand-in for AndEngine's TextureManager: keeps the textures that are loaded. */
public class TextureManager {
	private final HashSet<BitmapTextureAtlas> mTexturesLoaded = new HashSet<BitmapTextureAtlas>();

	/**
	 * Only records the texture; AndEngine's TextureManager also queues it to be loaded onto the
	 * GPU.
	 */
	public void loadTexture(BitmapTextureAtlas pTexture) { mTexturesLoaded.add(pTexture); }
	public void unloadTexture(BitmapTextureAtlas pTexture) { mTexturesLoaded.remove(pTexture); }
	public int getLoadedCount() { return mTexturesLoaded.size(); }
}
