/*
 * Robolectric tests of the settings screen and of App's cached options. Before each test, the
 * cache and its load time are reset so that the first read goes to the shared preferences. The
 * tests cover the defaults the screen writes, the ads it shows, the reload when it finishes, the
 * five-second reload throttle, and when SaveNoAutoChange writes. Ads are counted from log lines
 * that the AdColony stub writes when showing them.
 */
package com.quarivik.punchingbag;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Before
	public void freshOptions() {
		App.sharedPref = null;
		App.lastPrefsLoad = 0;
	}

	@Test
	public void settingsShowTheAdOnStartAndOnSendMail() {
		Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
		ListPreference boxer = (ListPreference) prefs.prefsFragment.findPreference("prfBoxer");
		assertArrayEquals(new CharSequence[] { "0", "1" }, boxer.getEntryValues());
		// Opening the settings screen stores these switches as true.
		for (String key : new String[] { "prfDoubleTap", "prfShowBoxer", "prfSoundOn" })
			assertTrue(preferences.getBoolean(key, false));

		// Idling lets the stub report the zone ready. The screen then shows one ad on start, and
		// one more when Send Mail is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowLog.getLogsForTag("AdColony").size());
		Preference sendMail = prefs.prefsFragment.findPreference("prfSendMail");
		// The click listener is called directly, which runs the same handler a tap on the
		// preference would.
		sendMail.getOnPreferenceClickListener().onPreferenceClick(sendMail);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowLog.getLogsForTag("AdColony").size());
	}

	@Test
	public void leavingSettingsReloadsOptions() {
		Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
		// The values are written while the screen is open, so only the reload on finish can put
		// them into App's fields.
		preferences.edit().putBoolean("prfShowBoxer", false).putString("prfBoxer", "1").commit();
		prefs.finish();
		assertFalse(App.prfShowBoxer);
		assertEquals(1, App.prfBoxer);
	}

	@Test
	public void optionsReloadAtMostOnceInFiveSeconds() {
		// Throttle trace: the first read loads prfSoundOn false. A second read straight after is
		// inside five seconds, so it keeps false. Moving lastPrefsLoad back 5000 ms makes the next
		// read reload, which gives true.
		preferences.edit().putBoolean("prfSoundOn", false).commit();
		App.getCommonOptions(RuntimeEnvironment.getApplication());
		assertFalse(App.prfSoundOn);
		preferences.edit().putBoolean("prfSoundOn", true).commit();
		App.getCommonOptions(RuntimeEnvironment.getApplication());
		assertFalse(App.prfSoundOn);
		App.lastPrefsLoad -= 5000;
		App.getCommonOptions(RuntimeEnvironment.getApplication());
		assertTrue(App.prfSoundOn);
		// An empty boxer string loads as boxer 0.
		preferences.edit().putString("prfBoxer", "").commit();
		App.lastPrefsLoad -= 5000;
		App.getCommonOptions(RuntimeEnvironment.getApplication());
		assertEquals(0, App.prfBoxer);
	}

	@Test
	public void saveNoAutoChangeStoresShowBoxerOnceLoaded() {
		// Before any load the cache is empty and nothing is written. After a load, the call stores
		// prfShowBoxer.
		App.SaveNoAutoChange();
		assertFalse(preferences.contains("prfShowBoxer"));
		App.getCommonOptions(RuntimeEnvironment.getApplication());
		App.SaveNoAutoChange();
		assertTrue(preferences.getBoolean("prfShowBoxer", false));
	}
}
