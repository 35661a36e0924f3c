/*
 * Sprite that turns GL dithering on each time just before it is drawn, so that large gradients
 * show less banding.
 */
package org.andengine.utils;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Sprite drawn with GL dithering on, so large gradients show no bands.
 */
public class SpriteDither extends Sprite
{
	public SpriteDither(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) 
	{
		super.preDraw(pGLState, pCamera);
		// This runs after the superclass's pre-draw steps, so dithering is already on when this
		// sprite's own draw call is made.
		pGLState.enableDither();
	}
}
