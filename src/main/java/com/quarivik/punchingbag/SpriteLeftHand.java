/*
 * Runs a short touch-driven hand animation in which the sprite tilts back, shows a separate glass
 * sprite, returns upright, keeps the glass visible for a while, then hides it again. _touch starts
 * the cycle and plays a sound. onManagedUpdate then moves curAction one stage on per frame as
 * conditions are met. A new touch is accepted only once the cycle has returned to S_NOTHING.
 */
package com.quarivik.punchingbag;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteLeftHand extends Sprite 
{
	Sound mSound;
	Sprite spriteGlass;
	
	final int S_INC=0;
	final int S_APPEAR_GLASS=1;
	final int S_DEC=2;
	final int S_SHOWINGGLASS=3;
	final int S_DISAPPEARGLASS=4;
	final int S_NOTHING=5;
	int curAction=S_NOTHING;
	
	float time=0.0f;	
	
	public SpriteLeftHand(int prfBoxer,Sprite spriteGlass,Sound mSound, float pX, float pY, float pWidth,float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
		
		this.mSound=mSound;
		this.spriteGlass=spriteGlass;
		
		
		// A prfBoxer of 0 places the glass above the hand by 0.41 of its height. Any other value
		// shifts it right by 0.35 of its width.
		if(prfBoxer==0)
			spriteGlass.setPosition(pX,pY-0.41f*pHeight);	
		else
			spriteGlass.setPosition(pX+0.35f*pWidth,pY-0.0f*pHeight);	
		
		// The glass stays hidden until the S_APPEAR_GLASS stage.
		spriteGlass.setVisible(false);	
		
		// задаем точку вращения
		this.setRotationCenterY(1);			

	}
	
	
	///////////////////////////////////////////////////////////////////////////
	@Override
	protected void onManagedUpdate(float pTime) 
	{
		super.onManagedUpdate(pTime);

		switch(curAction)
		{
			case S_NOTHING:
				break;
				
			case S_INC:
				{
					float rot=this.getRotation();
					// The tilt is 100 degrees per second. At 60 fps that is about 1.67 per frame,
					// so passing -10 takes about 6 frames.
					rot-=100.f*pTime;
					this.setRotation(rot);				
									
					if(rot<-10.0f)
					{
						curAction=S_APPEAR_GLASS;
					}
				}
				break;
				
			// This stage lasts exactly one frame.
			case S_APPEAR_GLASS:
				if(spriteGlass!=null)
					spriteGlass.setVisible(true);
				curAction=S_DEC;
				break;
				
			case S_DEC:
				{
					float rot=this.getRotation();
					rot+=100.f*pTime;
					
					// Clamping to 0 stops the overshoot from leaving the hand slightly tilted.
					// Resetting time starts the 5-second display count.
					if(rot>=0.0f)
					{
						curAction=S_SHOWINGGLASS;
						rot=0.0f;
						time=0.0f;
					}
				
					this.setRotation(rot);				
				}
				break;
				
			case S_SHOWINGGLASS:
				time+=pTime;
				if(time>5.0f)
				{
					if(spriteGlass!=null)
						spriteGlass.setVisible(false);
					curAction=S_NOTHING;
				}
				break;
				
		}		
	}
	
//////////////////////////////////////////////////////////////////////////////
	public void _touch(float mTouchX, float mTouchY)
	{
		// Touches during a running cycle are ignored, so repeated taps cannot restart it.
		if(curAction==S_NOTHING&&spriteGlass!=null)
		{
			curAction=S_INC;		
			time=0.0f;
		
			_playSound();
		}
	}
	
	/////////////////////////////////////////////////////////////////////////
	private void _playSound()
	{
		if(App.prfSoundOn)
		if(mSound!=null)
		{
			// Any exception from play is discarded, so the animation already started still runs.
			try
			{
				mSound.play();
			}
			catch(Exception ex)
			{
				
			}
		}
	}		
	
}
