/*
 * Blinks the eyes by squashing their vertical scale below one half and back to 1 at 10 units per
 * second, after a pause drawn with Utils.RandomFromToF(3, 7) at first and (2, 10) later.
 */
package com.quarivik.punchingbag;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.utils.Utils;

public class SpriteEyes extends Sprite {

	float time = 0;
	float noActionTime = 0;

	boolean isAction = false;
	boolean isInc = true;

	final float MINSCALEY = 0.5f;

	public SpriteEyes(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
		noActionTime = Utils.RandomFromToF(3, 7);
	}

	@Override
	protected void onManagedUpdate(float pTime) {
		super.onManagedUpdate(pTime);

		// time is reset only when a blink starts, so each pause is counted from the start of the
		// previous blink.
		time += pTime;

		if (!isAction) {

			// Start a blink after a random pause
			if (time > noActionTime) {
				isAction = true;
				isInc = false;
				time = 0;
				noActionTime = Utils.RandomFromToF(2, 10);
			}
		} else {

			float scale = this.getScaleY();

			// At 60 frames per second the scale changes by about 0.17 per frame, so a blink lasts
			// roughly eight frames.
			if (!isInc) {
				scale -= pTime * 10;
				if (scale < MINSCALEY)
					isInc = true;
			} else {
				scale += pTime * 10;
				if (scale >= 0.99f) {
					scale = 1;
					isAction = false;
				}
			}

			setScaleY(scale);
		}

	}

}
