/*
 * Robolectric tests that run the live wallpaper the way the system wallpaper host does. Before
 * each test, App's cached options are cleared and the boxer is switched on. The service then
 * creates its engine, gets a 320x470 surface and becomes visible. Touches are sent in surface
 * pixels. The main looper is idled so that the game engine's frame loop, which is posted on that
 * looper, runs. Results are read from the service's sprites and from the child count of its scene.
 */
package com.quarivik.punchingbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {
	/**
	 * The wallpaper field holds Android's WallpaperService.Engine, the object that receives the
	 * host's calls. The scene belongs to the separate game engine returned by service.getEngine().
	 */
	LiveWallpaperService service;
	WallpaperService.Engine wallpaper;

	/** Starts the wallpaper as the wallpaper host does, on a 320x470 surface. */
	@Before
	public void start() {
		// Clearing App's cached preferences and load time makes the next option read go to the
		// shared preferences, so the boxer setting written below takes effect.
		App.sharedPref = null;
		App.lastPrefsLoad = 0;
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("prfShowBoxer", true).commit();
		service = Robolectric.setupService(LiveWallpaperService.class);
		wallpaper = service.onCreateEngine();
		wallpaper.onCreate(wallpaper.getSurfaceHolder());
		wallpaper.onSurfaceChanged(wallpaper.getSurfaceHolder(), 0, 320, 470);
		wallpaper.onVisibilityChanged(true);
	}

	static void frames(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	@Test
	public void wallpaperBuildsTheSceneAndSwingsTheBagOnATap() {
		// With the boxer shown, the scene holds 8 sprites.
		assertEquals(8, service.getEngine().getScene().getChildCount());
		// k is the number of surface pixels per scene unit. A touch at a scene point is multiplied
		// by k. Its y is counted from the top, so the scene height of 1200 minus 400 puts it 400
		// units above the bottom.
		float k = 320 / service.newScreenWidth;
		// The x is 20 units right of the bag's centre, in the bag's lower half, so the bag swings
		// to a positive rotation.
		float x = (service.spriteBag.getX() + 20) * k, y = (1200 - 400) * k;
		wallpaper.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		wallpaper.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		frames(0.2);
		assertTrue(service.spriteBag.getRotation() > 0);

		// Turning the surface to 470x320 rebuilds the scene. The background becomes 1200 wide and
		// the 8 sprites are there again.
		wallpaper.onSurfaceChanged(wallpaper.getSurfaceHolder(), 0, 470, 320);
		assertEquals(1200, service.spriteBack.getWidth(), 0);
		assertEquals(8, service.getEngine().getScene().getChildCount());
	}

	@Test
	public void wallpaperPickerFindsTheServiceWithPrefsAsItsSettings() throws Exception {
		ResolveInfo found = service.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
		assertEquals(Prefs.class.getName(), new WallpaperInfo(service, found).getSettingsActivity());
	}

	@Test
	public void hidingTheBoxerRebuildsTheRunningWallpaper() {
		// The option is changed directly. The next frame notices it and rebuilds the scene with
		// the 3 sprites left without the boxer.
		App.prfShowBoxer = false;
		frames(0.05);
		assertEquals(3, service.getEngine().getScene().getChildCount());
	}
}
