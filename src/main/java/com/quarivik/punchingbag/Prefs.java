/*
 * Settings screen: it shows PrefsFragment in the content area, hands the fragment its own AdHelper
 * and forwards resume and pause to that helper.
 */
package com.quarivik.punchingbag;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

@SuppressWarnings("deprecation")
public class Prefs extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {

	PrefsFragment prefsFragment;
	AdHelper adHelper = new AdHelper();

	@Override
	protected void onResume() {
		adHelper.onResume(this);
		super.onResume();
	}

	protected void onPause() {
		adHelper.onPause(this);
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adHelper.init(this, true);
		prefsFragment = new PrefsFragment();
		// Set before the commit, because the fragment's mail preference click calls adHelper.
		prefsFragment.adHelper = adHelper;
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, prefsFragment).commit();
	}

	public void finish() {
		// Runs on every finish() call, before the activity closes.
		App.getCommonOptions(getApplicationContext());
		super.finish();
	}

	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
	}
}
