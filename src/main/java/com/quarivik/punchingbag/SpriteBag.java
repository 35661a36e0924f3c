/*
 * Swings the bag about its top edge after a hit, and the swing loses half its amplitude and speed
 * at each reversal until it settles. _touch starts a swing from a touch, _push starts one from
 * code, and both play the bag sound when App.prfSoundOn allows it.
 */
package com.quarivik.punchingbag;

import org.andengine.audio.sound.Sound;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.utils.SpriteDither;

public class SpriteBag extends SpriteDither {

	final float MAXANGLE = 20;
	final float MAXANGLESPEED = 60;

	public boolean isRotating = false;
	boolean angleInc = false;

	Sound mSound;

	float CURRENT_MAX_ANGLE = MAXANGLE;
	float CURRENT_SPEED = MAXANGLESPEED;

	public SpriteBag(Sound mSound, float pX, float pY, float width, float height,
			ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, width, height, pTextureRegion, pVertexBufferObjectManager);

		// A relative rotation centre of 1 puts the pivot at the top edge.
		setRotationCenterY(1);
		this.mSound = mSound;

	}

	@Override
	protected void onManagedUpdate(float pTime) {
		super.onManagedUpdate(pTime);

		if (!isRotating)
			return;

		float angle = getRotation();

		float speedKoef = 1;

		// Slow down near the swing extremes
		if (angleInc && angle > CURRENT_MAX_ANGLE * 0.9f)
			speedKoef = 0.35f;

		if (!angleInc && angle < -CURRENT_MAX_ANGLE * 0.9f)
			speedKoef = 0.35f;

		// Each reversal halves the amplitude and speed
		if (angleInc) {
			angle += CURRENT_SPEED * pTime * speedKoef;
			if (angle > CURRENT_MAX_ANGLE) {
				angleInc = false;
				CURRENT_MAX_ANGLE *= 0.5;
				CURRENT_SPEED *= 0.5;
			}
		} else {
			angle -= CURRENT_SPEED * pTime * speedKoef;
			if (angle < -CURRENT_MAX_ANGLE) {
				angleInc = true;
				CURRENT_MAX_ANGLE *= 0.5;
				CURRENT_SPEED *= 0.5;
			}
		}

		if (CURRENT_MAX_ANGLE < 5 && angle < 0.5f && angle > -0.5f)
			isRotating = false;

		setRotation(angle);

	}

	public void _touch(float mTouchX, float mTouchY) {

		if (contains(mTouchX, mTouchY)) {
			_playSound();

			// A touch above the centre only plays the sound; a touch right of the centre starts
			// the swing with a rising angle.
			if (mTouchY > this.getY())
				return;

			if (mTouchX > this.getX())
				angleInc = true;
			else
				angleInc = false;

			isRotating = true;
			CURRENT_MAX_ANGLE = MAXANGLE;
			CURRENT_SPEED = MAXANGLESPEED;
		}
	}

	private void _playSound() {

		if (App.prfSoundOn && mSound != null) {

			try {
				mSound.play();
			} catch (Exception e) {
			}
		}
	}

	public void _push(boolean pushToRight) {

		_playSound();
		angleInc = pushToRight;
		isRotating = true;
		CURRENT_MAX_ANGLE = MAXANGLE;
		CURRENT_SPEED = MAXANGLESPEED;
	}

}
