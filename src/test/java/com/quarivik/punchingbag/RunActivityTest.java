/*
 * Robolectric tests of the full-screen scene in RunActivity. Before each test, the cache is reset
 * and the boxer, double tap and sound are switched on. Taps are given in scene units, with y
 * counted up from the bottom. touch() scales them to screen pixels and flips y, as the screen
 * would send them. Time passes by idling the main looper, on which the game engine's frame loop is
 * posted. Sounds are counted from the stub Sound's log lines.
 */
package com.quarivik.punchingbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RunActivityTest {
	Application app = RuntimeEnvironment.getApplication();
	RunActivity run;

	@Before
	public void start() {
		App.sharedPref = null;
		App.lastPrefsLoad = 0;
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prfShowBoxer", true)
				.putBoolean("prfDoubleTap", true).putBoolean("prfSoundOn", true).commit();
		run = Robolectric.buildActivity(RunActivity.class).setup().get();
	}

	static void frames(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** A touch at a point of the scene, sent in pixels as the screen sends it. */
	void touch(int action, float x, float y) {
		// k is screen pixels per scene unit. For example, with a 480-pixel screen and a scene 800
		// units wide, k is 0.6. The scene point (700, 400) in a 1200-high scene is then sent as
		// pixel (420, 480).
		float k = run.realScreenWidth / run.newScreenWidth;
		run.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x * k,
				(run.newScreenHeight - y) * k, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	int soundsPlayed() {
		return ShadowLog.getLogsForTag("AndEngine").size();
	}

	@Test
	public void sceneIsScaledWithBoxerBesideTheBag() {
		// The scene is always 1200 units high in portrait. The bag is placed at 79% of the width
		// when the boxer is shown.
		assertEquals(1200, run.newScreenHeight, 0);
		assertEquals(run.newScreenWidth * 0.79f, run.spriteBag.getX(), 0.01);
		assertEquals(660, run.spriteBoxer.getHeight(), 0.01);
		Entity scene = run.getEngine().getScene();
		assertEquals(8, scene.getChildCount());
		assertEquals(run.spriteBack, scene.getChildByIndex(0));
		assertEquals(run.spriteStain, scene.getChildByIndex(7));
	}

	@Test
	public void bagSwingsFromItsLowerHalfAndComesToRest() {
		// A tap high on the bag plays a sound but does not swing it. Only the lower half swings
		// the bag.
		tap(700, 1000);
		assertEquals(1, soundsPlayed());
		assertFalse(run.spriteBag.isRotating);

		tap(700, 400);
		assertEquals(2, soundsPlayed());
		frames(0.2);
		assertTrue(run.spriteBag.getRotation() > 0);
		float amplitude = 0;
		// The swing is sampled for up to 10 seconds, 200 steps of 0.05 s. Its peak stays near 20
		// degrees and it settles within half a degree of rest.
		for (int i = 0; i < 200 && run.spriteBag.isRotating; i++) {
			frames(0.05);
			amplitude = Math.max(amplitude, Math.abs(run.spriteBag.getRotation()));
		}
		assertTrue(amplitude > 19 && amplitude < 21);
		assertFalse(run.spriteBag.isRotating);
		assertTrue(Math.abs(run.spriteBag.getRotation()) < 0.5f);

		// This tap is left of the bag's centre, so the bag swings the other way.
		tap(590, 400);
		frames(0.2);
		assertTrue(run.spriteBag.getRotation() < 0);
	}

	@Test
	public void leftHandShowsTheGlassForFiveSeconds() {
		// Tapping the left hand shows the glass by 0.3 s. The glass is still shown at 4.8 s and
		// hidden by 5.8 s.
		tap(150, 100);
		assertEquals(1, soundsPlayed());
		frames(0.3);
		assertTrue(run.spriteGlass.isVisible());
		assertEquals(0, run.spriteLeftHand.getRotation(), 0);
		frames(4.5);
		assertTrue(run.spriteGlass.isVisible());
		frames(1);
		assertFalse(run.spriteGlass.isVisible());
	}

	@Test
	public void rightHandPunchesThroughItsTilesUnlessTheBagSwings() {
		// A right-hand tap punches. Its tiles rise to 3 and fall back to 0 within half a second,
		// and the bag swings to a negative rotation.
		tap(330, 250);
		assertEquals(1, soundsPlayed());
		assertTrue(run.spriteBag.isRotating);
		int highest = 0;
		for (int i = 0; i < 30; i++) {
			frames(1 / 60.0);
			highest = Math.max(highest, run.spriteRightHand.getCurrentTileIndex());
		}
		assertEquals(3, highest);
		assertEquals(0, run.spriteRightHand.getCurrentTileIndex());
		assertTrue(run.spriteBag.getRotation() < 0);

		// While the bag is still swinging, a second punch is ignored: there is no sound and no
		// action.
		tap(330, 250);
		assertEquals(1, soundsPlayed());
		assertEquals(0, run.spriteRightHand.curAction);
	}

	@Test
	public void eyesBlink() {
		float lowest = 1;
		// Eleven seconds of frames are enough to see at least one blink, which squeezes the eyes
		// below half height.
		for (int i = 0; i < 11 * 60; i++) {
			frames(1 / 60.0);
			lowest = Math.min(lowest, run.spriteEyes.getScaleY());
		}
		assertTrue(lowest < 0.5f);
	}

	@Test
	public void stainShowsWhenOnlineAndOpensItsLink() {
		// At 119 s the stain is still hidden, and a tap on it opens nothing. By 122.5 s it has
		// faded fully in, and a tap opens its link. About 17.5 s later it is gone again.
		frames(119);
		tap(100, 1080);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(0, run.spriteStain.getAlpha(), 0);
		frames(3.5);
		assertEquals(1, run.spriteStain.getAlpha(), 0);
		tap(100, 1080);
		assertEquals("https://admin.appnext.com/ClickUrl.html?id=YOUR_APPNEXT_ID",
				shadowOf(app).getNextStartedActivity().getDataString());
		frames(15 + 2.5);
		assertEquals(0, run.spriteStain.getAlpha(), 0);
	}

	@Test
	public void stainStaysHiddenOffline() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the stain never shows.
		shadowOf(cm).setActiveNetworkInfo(null);
		frames(130);
		assertEquals(0, run.spriteStain.getAlpha(), 0);
	}

	@Test
	public void doubleTapOpensSettingsOnlyWithinItsWindowAndWhenOn() throws InterruptedException {
		// Real sleeps make the gaps between downs. A 350 ms gap is too slow for a double tap, and
		// a 50 ms gap opens settings. The second down of each pair also starts the next pair.
		touch(MotionEvent.ACTION_DOWN, 400, 900);
		Thread.sleep(350);
		touch(MotionEvent.ACTION_DOWN, 400, 900);
		assertNull(shadowOf(app).getNextStartedActivity());
		Thread.sleep(50);
		touch(MotionEvent.ACTION_DOWN, 400, 900);
		assertEquals(Prefs.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		App.prfDoubleTap = false;
		Thread.sleep(350);
		touch(MotionEvent.ACTION_DOWN, 400, 900);
		Thread.sleep(50);
		touch(MotionEvent.ACTION_DOWN, 400, 900);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void soundOffSilencesBagAndGlass() {
		// With sound off, neither the bag nor the glass plays a sound, but the bag still swings.
		App.prfSoundOn = false;
		tap(700, 400);
		tap(150, 100);
		assertEquals(0, soundsPlayed());
		assertTrue(run.spriteBag.isRotating);
	}

	@Test
	public void changedBoxerOptionsRebuildTheRunningScene() {
		// The next frame picks up the new boxer. Boxer 1 is 540 high, and 8 textures are loaded.
		App.prfBoxer = 1;
		frames(0.05);
		assertEquals(540, run.spriteBoxer.getHeight(), 0.01);
		assertEquals(8, run.getTextureManager().getLoadedCount());

		// Hiding the boxer leaves 3 sprites and 4 textures, and the bag moves to the middle.
		App.prfShowBoxer = false;
		frames(0.05);
		assertEquals(3, run.getEngine().getScene().getChildCount());
		assertEquals(4, run.getTextureManager().getLoadedCount());
		assertEquals(run.newScreenWidth * 0.5f, run.spriteBag.getX(), 0.01);
	}

	@Test
	public void surfaceChangeRebuildsTheSceneAndTheCameraFollows() {
		((ViewGroup) run.findViewById(android.R.id.content)).getChildAt(0).layout(0, 0, 1000, 500);
		// Laying the content view out at 1000x500 resizes the surface. The long side stays 1200,
		// so the height becomes 1200 * 500 / 1000 = 600. The stain moves once a frame has run.
		assertEquals(1200, run.newScreenWidth, 0);
		assertEquals(600, run.newScreenHeight, 0);
		assertEquals(1200, run.spriteBack.getWidth(), 0);
		frames(0.05);
		assertEquals(100, run.spriteStain.getX(), 0.01);
	}
}
