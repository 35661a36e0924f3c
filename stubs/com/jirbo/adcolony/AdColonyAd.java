package com.jirbo.adcolony;

/** Stand-in for the AdColony 2.x SDK's AdColonyAd: an ad of one zone. */
public abstract class AdColonyAd {
	final String mZoneId;

	AdColonyAd(String zoneId) {
		mZoneId = zoneId;
	}
}
