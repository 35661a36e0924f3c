package com.jirbo.adcolony;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Stand-in for the AdColony 2.x SDK (an ad service; a plain stand-in that serves no real ad). Once
 * configured, it tells its availability listeners on the main thread that each zone has an ad.
 * Like the SDK, it keeps its state for the application's process.
 */
public class AdColony {
	static Application sApplication;
	static final ArrayList<AdColonyAdAvailabilityListener> sListeners = new ArrayList<AdColonyAdAvailabilityListener>();
	static final HashSet<String> sReadyZones = new HashSet<String>();

	public static void configure(Activity activity, String clientOptions, String appId, final String... zoneIds) {
		if (sApplication != activity.getApplication()) {
			sApplication = activity.getApplication();
			sListeners.clear();
			sReadyZones.clear();
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				sReadyZones.addAll(Arrays.asList(zoneIds));
				for (String zoneId : zoneIds)
					for (AdColonyAdAvailabilityListener listener : sListeners)
						listener.onAdColonyAdAvailabilityChange(true, zoneId);
			}
		});
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		sListeners.add(listener);
	}

	public static void resume(Activity activity) {
	}

	public static void pause() {
	}
}
