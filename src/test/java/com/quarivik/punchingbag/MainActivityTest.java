/*
 * Robolectric tests of the launcher screen's five buttons. Each test gets a new MainActivity,
 * built up to resumed. Starting activities is made strict, so an intent that nothing handles fails
 * as it does on a device. handle() registers a system activity for one action, which lets the test
 * choose whether the wallpaper preview, the chooser, or neither can be opened. Results are read
 * from started intents, toasts, AdColony log lines and whether the activity is finishing.
 */
package com.quarivik.punchingbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new test instance for each test, so each test gets its own freshly set-up
	 * activity.
	 */
	MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	void click(int id) {
		((Button) main.findViewById(id)).performClick();
	}

	/** Lets the system answer an action, as an installed activity would. */
	void handle(String action) {
		// The component name is made from the action's hash, so each handled action gets its own
		// activity.
		ComponentName system = new ComponentName("android", "System" + action.hashCode());
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(system);
		IntentFilter filter = new IntentFilter(action);
		// Implicit intents sent through startActivity resolve only to activities whose filter has
		// the DEFAULT category.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(system, filter);
	}

	@Test
	public void launchShowsFiveLabelledButtons() {
		int[] ids = { R.id.buttonSet, R.id.buttonRun, R.id.buttonSettings, R.id.buttonRate, R.id.buttonExit };
		for (int id : ids)
			assertFalse(((Button) main.findViewById(id)).getText().toString().isEmpty());
	}

	@Test
	public void setOpensPreviewOfThisWallpaper() {
		handle(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		// With activity checks on, starting an intent that no activity resolves throws instead of
		// being recorded. This is what sends Set down its fallback and error paths.
		shadowOf(app).checkActivities(true);
		click(R.id.buttonSet);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		assertEquals(new ComponentName(main, LiveWallpaperService.class),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(main.isFinishing());
	}

	@Test
	public void setFallsBackToChooserAndNamesTheApp() {
		handle(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		shadowOf(app).checkActivities(true);
		click(R.id.buttonSet);
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
				shadowOf(main).getNextStartedActivity().getAction());
		// The chooser lists every live wallpaper, so a toast tells the user which one to pick.
		assertEquals("Choose Punching Bag from the list", ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing());
	}

	@Test
	public void setTellsOfErrorAndStaysWhenNothingOpens() {
		// Nothing handles either wallpaper action here, so Set shows the setup error and the
		// screen stays open.
		shadowOf(app).checkActivities(true);
		click(R.id.buttonSet);
		assertEquals(app.getString(R.string.setup_err), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void runAndSettingsOpenTheirScreens() {
		click(R.id.buttonRun);
		assertEquals(RunActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		click(R.id.buttonSettings);
		assertEquals(Prefs.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rateShowsTheAdOnceReady() {
		// Idling runs the stub's posted zone-ready callback, and no ad has been shown yet.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("AdColony").isEmpty());
		click(R.id.buttonRate);
		// The stub video ad logs one line under the AdColony tag each time it is shown.
		assertEquals(1, ShadowLog.getLogsForTag("AdColony").size());
	}

	@Test
	public void exitCloses() {
		click(R.id.buttonExit);
		assertTrue(main.isFinishing());
	}
}
