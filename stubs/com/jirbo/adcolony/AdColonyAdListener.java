package com.jirbo.adcolony;

/** Stand-in for the AdColony 2.x SDK's AdColonyAdListener. */
public interface AdColonyAdListener {
	void onAdColonyAdStarted(AdColonyAd ad);

	void onAdColonyAdAttemptFinished(AdColonyAd ad);
}
