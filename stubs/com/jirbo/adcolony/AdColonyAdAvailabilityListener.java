package com.jirbo.adcolony;

/** Stand-in for the AdColony 2.x SDK's AdColonyAdAvailabilityListener. */
public interface AdColonyAdAvailabilityListener {
	void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
