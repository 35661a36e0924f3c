/*
 * Plays a punch animation by stepping a tiled sprite's frames forward to the last tile and back to
 * tile 0. _touch starts it only when the hand is idle and the bag is not rotating. It also calls
 * spriteBag._push(false) at the same moment. onManagedUpdate then advances one tile per INCTIME
 * interval, first in S_INC and then in S_DEC.
 */
package com.quarivik.punchingbag;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteRightHand  extends TiledSprite 
{
	SpriteBag spriteBag;
	/**
	 * INCTIME is the seconds between tile changes.
	 */
	final float INCTIME=0.05f;
	float time;
	
	final int S_NOTHING=0;
	final int S_INC=1;
	final int S_DEC=2;
	int curAction=S_NOTHING;
	
	public SpriteRightHand(SpriteBag spriteBag,float pX, float pY, float pWidth,float pHeight, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);

		curAction=S_NOTHING;
		time=0.0f;
		this.spriteBag=spriteBag;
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
				time+=pTime;
				// Time resets to 0 instead of subtracting INCTIME, so leftover time is dropped.
				// With 4 tiles a punch takes 6 steps, a little over 0.3 s.
				if(time>INCTIME)
				{
					time=0.0f;					
					int i=getCurrentTileIndex();
					
					i++;
					// Reaching the last tile flips the direction. The clamp keeps the index valid
					// even if the sprite has only one tile.
					if(i>=getTileCount()-1)
					{
						curAction=S_DEC;
						i=getTileCount()-1;
					}
					
					setCurrentTileIndex(i);
				}				
				break;
				
			case S_DEC:
				time+=pTime;
				if(time>INCTIME)
				{
					time=0.0f;	
					
					int i=getCurrentTileIndex();
					i--;
					// Returning to tile 0 ends the punch and allows the next touch.
					if(i<=0)
					{
						curAction=S_NOTHING;
						i=0;
					}						
					
					setCurrentTileIndex(i);
				}
				break;
				
		}		
	}
	
//////////////////////////////////////////////////////////////////////////////
	public void _touch(float mTouchX, float mTouchY)
	{
		// Taps are dropped while a punch is running or while spriteBag.isRotating is true.
		if(spriteBag!=null)
			if(curAction==S_NOTHING)
				if(spriteBag.isRotating==false)
				{
				
					curAction=S_INC;		
					
					spriteBag._push(false);
				}
	}	
	

}
