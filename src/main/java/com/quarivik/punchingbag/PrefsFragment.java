/*
 * Loads the preference list from R.xml.prefs and makes the prfSendMail entry call the AdHelper
 * that Prefs supplied.
 */
package com.quarivik.punchingbag;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

public class PrefsFragment extends PreferenceFragment {
	public AdHelper adHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);

		// The key must exist in R.xml.prefs; a missing key gives null and the next call throws.
		Preference prfSendMail = findPreference("prfSendMail");
		prfSendMail
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						adHelper.showAd(getActivity());
						// True marks the click as handled.
						return true;
					}
				});
	}
}
