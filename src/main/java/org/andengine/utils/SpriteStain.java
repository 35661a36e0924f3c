/*
 * Shows a sprite that fades in and out on a repeating timer and opens a web page when tapped while
 * shown. The cycle is hidden for 120 seconds, then fades in only if a network is available. It
 * stays fully visible for 15 seconds and then fades out. Every frame, onManagedUpdate repositions
 * the sprite relative to the camera and advances the cycle through curStatus using the shared time
 * counter. _up launches the browser intent.
 */
package org.andengine.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLES20;

import com.quarivik.punchingbag.App;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteStain extends Sprite
{
	/**
	 * Both durations are in seconds, measured by time.
	 */
	final float INVISIBLETIME=120.0f;	
	final float VISIBLETIME=15.0f;	
	
	final int S_INVISIBLE=0;
	final int S_APPEARING=1;
	final int S_VISIBLE=2;
	final int S_DISAPPEARING=3;
	int curStatus=S_INVISIBLE;
	float time=0.0f;
	boolean wasTouch=false;
	
	Context context;
	Camera camera;
	
	float scrWidth,scrHeight;	
	
	public SpriteStain(Context context,Camera camera,float scrWidth,float scrHeight,ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(0, 0, pTextureRegion, pVertexBufferObjectManager);
		
		this.context=context;
		
		// Alpha blending lets the setAlpha changes produce a visible fade.
		this.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		setAlpha(0.0f);		
		
		this.camera=camera;
		this.scrWidth=scrWidth;
		this.scrHeight=scrHeight;
	}

	
	public boolean isOnline() 
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A null network info counts as offline.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) 
		{
			return true;
		}
		return false;
	}
	
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) 
	{
		super.onManagedUpdate(pSecondsElapsed);
		
		// Without a camera the sprite is neither positioned nor advanced through its states.
		if(camera==null)
			return;
		
		// keep the sprite pinned near the bottom-left of the visible area
		float newX=camera.getCenterX()-scrWidth*0.5f+getWidth()*0.5f;
		setPosition(newX, scrHeight *0.9f);
		
		// time grows in every state and is reset at each transition, so it always measures time
		// spent in the current state.
		time+=pSecondsElapsed;		
		
		switch(curStatus)
		{
			case S_INVISIBLE:
				if(time>INVISIBLETIME)
				{
					time=0.0f;
					
					// When offline, time is still reset, so the next check waits another 120
					// seconds.
					if(isOnline())
					{
						curStatus=S_APPEARING;
					}
				}					
				break;
				
			case S_APPEARING:					
				// At 0.5 per second, a full fade from 0 to 1 takes 2 seconds.
				float alpha=getAlpha()+pSecondsElapsed*0.5f;
				if(alpha>=1.0f)
				{
					alpha=1.0f;
					curStatus=S_VISIBLE;
					time=0.0f;
				}
				setAlpha(alpha);
				break;

			case S_VISIBLE:
				if(time>VISIBLETIME)
				{
					time=0.0f;
					curStatus=S_DISAPPEARING;					
				}
				break;

			case S_DISAPPEARING:
				// This reuses the alpha variable declared in the S_APPEARING case, since all cases
				// share one switch scope.
				alpha=getAlpha()-pSecondsElapsed*0.5f;
				if(alpha<=0.0f)
				{
					alpha=0.0f;
					curStatus=S_INVISIBLE;
					time=0.0f;
				}				
				setAlpha(alpha);				
				break;
				
			default:
				curStatus=S_INVISIBLE;
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////
	public void _up(Context context)
	{
		// Taps during fading or full visibility open the page, but taps while the sprite is
		// invisible do nothing.
		if(curStatus==S_INVISIBLE)
			return;
		
		wasTouch=true;
		
		String url="https://admin.appnext.com/ClickUrl.html?id="+App.APPNEXTID;
		Intent i = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the passed context is not an
		// Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setData(Uri.parse(url));
		context.startActivity(i);				
	}	
	

}
