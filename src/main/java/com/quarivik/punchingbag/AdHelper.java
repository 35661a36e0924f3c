/*
 * Wraps AdColony video ads for one activity. init records the activity and the showOnStart flag,
 * then on the UI thread configures AdColony, builds a single video ad for the zone and registers
 * this object as the availability listener. From then on the ad is shown either when availability
 * changes (only if showOnStart was set) or on demand through showAd. onResume and onPause forward
 * lifecycle events to AdColony on the UI thread. showAd does nothing until init's runnable has
 * run.
 */
package com.quarivik.punchingbag;

import android.app.Activity;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;

public class AdHelper implements AdColonyAdListener, AdColonyAdAvailabilityListener {
	
	final String APP_ID = "YOUR_ADCOLONY_APP_ID";
	final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";	
	AdColonyVideoAd ad = null;
	Activity activity = null;
	boolean showOnStart = false;	
	
	public void onResume(Activity activity) {		
		final Activity a = activity;
		a.runOnUiThread(new Runnable() {public void run() { AdColony.resume(a); }});
	}

	public void onPause(Activity activity) {
		final Activity a = activity;
		a.runOnUiThread(new Runnable() {public void run() { AdColony.pause(); }});
	}
	
	public void init(Activity activity, boolean showOnStart) {		
		this.activity = activity;
		this.showOnStart = showOnStart;
		final Activity a = activity;
		a.runOnUiThread(new Runnable() {
			public void run() {				
				try {
					AdColony.configure(a,"version:1.0,store:google", APP_ID , ZONE_ID );
					
					// ad is assigned only inside this runnable, after configure succeeds; if
					// anything throws, the catch leaves ad null and showAd stays a no-op.
					ad = new AdColonyVideoAd(ZONE_ID).withListener(AdHelper.this);
					AdColony.addAdAvailabilityListener(AdHelper.this);
				}
				catch (Exception ex) {}
			}
		});	
	}

	/**
	 * Runs on every availability change, whatever the zone or the available flag; it shows the ad
	 * only when init asked for showOnStart and the ad reports ready.
	 */
	public void onAdColonyAdAvailabilityChange(boolean available, String zone_id) {
		if (showOnStart && ad.isReady()) ad.show();
	}
	
	public void onAdColonyAdAttemptFinished(AdColonyAd adColonyAd) {
		
	}
	
	public void onAdColonyAdStarted(AdColonyAd adColonyAd) {
		
	}
	
	public void showAd(Activity activity) {
		final Activity a = activity;
		a.runOnUiThread(new Runnable() {
			// The null check covers a call that arrives before init's runnable has created the ad.
			public void run() { if (ad != null && ad.isReady()) ad.show(); }
		});		
	}
	
	/**
	 * Only finishes the activity; no ad is involved.
	 */
	public void showOnExit(Activity activity) {
		activity.finish();
	}
}
