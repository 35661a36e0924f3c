/*
 * Main screen of the live wallpaper app. onCreate inflates the layout, initialises the AdHelper
 * and wires five buttons. The setup button opens the system preview for this app's
 * LiveWallpaperService and falls back to the general chooser. Two buttons pass the activity to
 * AdHelper, and two open RunActivity and Prefs, while every resume and pause is forwarded to the
 * same AdHelper.
 */
package com.quarivik.punchingbag;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

//Класс главного экрана приложения Live Wallpaper
public class MainActivity extends Activity {

	/**
	 * One helper per activity instance; onCreate initialises it before any button can reach it.
	 */
	AdHelper adHelper = new AdHelper();

	protected void onResume() {
		adHelper.onResume(this);
		super.onResume();
	}

	protected void onPause() {
		adHelper.onPause(this);
		super.onPause();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		adHelper.init(this, false);

		Button btnSetup = (Button) findViewById(R.id.buttonSet);
		btnSetup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Naming this app's own service makes the system open its preview directly
					// instead of a list.
					ComponentName component = new ComponentName(
							MainActivity.this, LiveWallpaperService.class);
					Intent intent = new Intent(
							WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					intent.putExtra(
							WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
							component);
					startActivity(intent);
					// Reached only when startActivity did not throw, so the main screen closes
					// only once the preview request was accepted.
					finish();

				} catch (Exception e) {
					// Fallback when the direct preview cannot start, for example when no activity
					// handles that action: open the general chooser and tell the user in a toast
					// to pick this app from the list.
					try {
						Intent intent = new Intent();
						intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
						startActivity(intent);
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.choose) + " "
										+ getString(R.string.app_name) + " "
										+ getString(R.string.fromlist),
								Toast.LENGTH_LONG).show();
						finish();
					} catch (Exception e2) {
						// Both intents failed, so the screen stays open and only an error toast is
						// shown.
						Toast.makeText(getApplicationContext(),
								getString(R.string.setup_err),
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		Button btnRate = (Button) findViewById(R.id.buttonRate);
		btnRate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				adHelper.showAd(MainActivity.this);
			}
		});
		Button btnExit = (Button) findViewById(R.id.buttonExit);
		btnExit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				adHelper.showOnExit(MainActivity.this);
			}
		});
		Button btnRun = (Button) findViewById(R.id.buttonRun);
		btnRun.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent run_intent = new Intent(Intent.ACTION_MAIN);
				run_intent.setClass(getApplicationContext(), RunActivity.class);
				// The start goes through the application context, which is not an Activity, so
				// NEW_TASK is required.
				run_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(run_intent);
			}
		});
		Button btnSettings = (Button) findViewById(R.id.buttonSettings);
		btnSettings.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.setClass(getApplicationContext(), Prefs.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(i);
			}
		});
	}
}
