/*
 * Holds the app's preferences in static fields that other classes, such as the wallpaper service,
 * read directly. getCommonOptions refreshes them from the default SharedPreferences at most once
 * per MIN_BEFORE_LOAD_INTERVAL. Until the first load the fields keep their initializer values;
 * after it, a missing key takes the default passed to getBoolean or getListPrefToInt.
 * SaveNoAutoChange writes through the same SharedPreferences instance, so it has an effect only
 * after getCommonOptions has run once.
 */
package com.quarivik.punchingbag;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class App extends Application {
	
	public static final String APPNEXTID = "YOUR_APPNEXT_ID";
	
	public static SharedPreferences sharedPref = null;
	
	public static long lastPrefsLoad = 0;
	public static int prfBoxer = 0;	
	public static boolean prfDoubleTap = true;
	public static boolean prfShowBoxer = true;
	public static boolean prfSoundOn = true;	

	final static long MIN_BEFORE_LOAD_INTERVAL = 5000;
	
	public static void getCommonOptions(Context c) {		
		// lastPrefsLoad starts at 0, so the first call always loads; any later call within 5000 ms
		// of the last load returns at once and the cached values stay as they are.
		if (System.currentTimeMillis() - lastPrefsLoad >= MIN_BEFORE_LOAD_INTERVAL) {
			// The SharedPreferences object is fetched lazily from the first context passed in and
			// reused afterwards.
			if (sharedPref == null) sharedPref = PreferenceManager.getDefaultSharedPreferences(c);  
			lastPrefsLoad = System.currentTimeMillis();

			prfDoubleTap = sharedPref.getBoolean("prfDoubleTap", false);				
			prfShowBoxer = sharedPref.getBoolean("prfShowBoxer", false);
			prfSoundOn = sharedPref.getBoolean("prfSoundOn", true);						
			prfBoxer = getListPrefToInt("prfBoxer", 0);
		}	
	}	
	/**
	 * List preferences are stored as strings, so the value is parsed; for example "1" gives 1,
	 * while a non-numeric string gives def. Callers must ensure sharedPref is set, which
	 * getCommonOptions does before calling it.
	 */
	private  static int getListPrefToInt(String key, int def) {
		String s = sharedPref.getString(key, Integer.toString(def));
		int result = def;
		try { result = Integer.parseInt(s); } catch (NumberFormatException ex) { result = def; }
		return result;
	}
		
	/**
	 * Stores prfShowBoxer = true; the static prfShowBoxer field only picks this up on the next
	 * getCommonOptions load that is not throttled.
	 */
	public static void SaveNoAutoChange() {
		if (sharedPref != null) {		
			SharedPreferences.Editor ed = sharedPref.edit();
			ed.putBoolean("prfShowBoxer", true);
			ed.commit();			
		}
	}
}
