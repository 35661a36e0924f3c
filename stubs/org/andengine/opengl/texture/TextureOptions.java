package org.andengine.opengl.texture;

/** Stand-in for AndEngine's TextureOptions: how a texture is filtered; nothing filters here. */
public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
