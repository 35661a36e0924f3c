package com.jirbo.adcolony;

import android.util.Log;

/** Stand-in for the AdColony 2.x SDK's AdColonyVideoAd: shows no video, logs that it was shown. */
public class AdColonyVideoAd extends AdColonyAd {
	AdColonyAdListener mListener;

	public AdColonyVideoAd(String zoneId) {
		super(zoneId);
	}

	public AdColonyVideoAd withListener(AdColonyAdListener listener) {
		mListener = listener;
		return this;
	}

	public boolean isReady() {
		return AdColony.sReadyZones.contains(mZoneId);
	}

	public void show() {
		Log.i("AdColony", "Video ad shown for zone " + mZoneId);
		if (mListener != null) {
			mListener.onAdColonyAdStarted(this);
			mListener.onAdColonyAdAttemptFinished(this);
		}
	}
}
