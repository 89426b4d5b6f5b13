/*
 * Hosts the game view and an ad banner, holds a full wake lock to keep the screen on, and copies
 * accelerometer readings into the static accel array. The Back key moves the renderer between
 * menu, level and game states and, from the menu, finishes the activity, possibly after a rating
 * prompt. A background StatePoller checks the renderer state every 300 ms and shows the banner
 * while the menu is up. onResume registers the sensor and reacquires the wake lock, and onStop
 * gives both up.
 */
package com.galtetix.speedyramsesfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.galtetix.speedyramsesfree.ClrRenderer.GAME_STATE;

public class MainActivity extends Activity implements SensorEventListener {

	SrfView surface;

	private SensorManager sensorManager = null;
	public static float[] accel = new float[3];
	PowerManager.WakeLock wakeLock;
	SharedPreferences prefs;
	StatePoller statePoller;
	/**
	 * Loop condition for StatePoller; the rating dialog buttons set it to false.
	 */
	boolean running = true;
	public static AdView ads;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ads = (AdView) findViewById(R.id.adView);
		ads.setVisibility(View.VISIBLE);
		AdRequest request = new AdRequest();
		ads.loadAd(request);
		surface = (SrfView) findViewById(R.id.game1);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");
		wakeLock.acquire();

		statePoller = new StatePoller();
		statePoller.execute();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always reported as handled, so the system never closes the activity by itself.
		boolean r = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back in the menu asks for a rating only while the stored "rate" flag is 0; "Ok"
			// stores 1, so the prompt is never shown again. Only the paths that finish the
			// activity set unload, so a cancelled dialog leaves the game drawing.
			if (surface.renderer.State == GAME_STATE.inmenu) {

				prefs = getSharedPreferences("egame", Context.MODE_PRIVATE);
				int rt = prefs.getInt("rate", 0);
				if (rt == 0) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setTitle("Rate Us!");
					dialog.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface,
										int which) {
									// Ok stops polling and opens the store page but does not
									// finish the activity.
									running = false;
									if (statePoller != null) {
										statePoller.cancel(true);
									}
									prefs.edit().putInt("rate", 1).commit();
									Intent intent = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("https://play.google.com/store/apps/details?id=com.galtetix.speedyramsesfree"));
									startActivity(intent);
								}
							});
					dialog.setNegativeButton("No, thanks",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface,
										int which) {
									running = false;
									if (statePoller != null) {
										statePoller.cancel(true);
									}
									surface.renderer.unload = true;
									finish();
								}
							});
					dialog.setMessage("Rate our app!");
					dialog.show();
				} else {
					surface.renderer.unload = true;
					finish();
				}

			} else if (surface.renderer.State == GAME_STATE.ingame) {
				// The first Back in game only pauses; a second Back while paused returns to the
				// menu, pauses the game music, notifies the menu and clears the pause flag.
				if (surface.renderer.le_jeux.paused == true) {
					surface.renderer.State = GAME_STATE.inmenu;

					if (InGame.audio != null) {
						InGame.audio.pause();
					}

					if (surface.renderer.le_menu != null) {
						surface.renderer.le_menu.returned();
					}

					surface.renderer.le_jeux.paused = false;
				} else {
					surface.renderer.le_jeux.paused = true;
				}
			} else if (surface.renderer.State == GAME_STATE.inlevel) {
				// From the level screen, Back simply returns to the menu.
				surface.renderer.State = GAME_STATE.inmenu;
			}
		} else {
			r = super.onKeyDown(keyCode, event);
		}

		return r;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the static music players of both screens and stops the poller loop.
		if (InMenu.audio != null) {
			InMenu.audio.release();
		}
		if (InGame.audio != null) {
			InGame.audio.release();
		}
		if (statePoller != null) {
			statePoller.cancel(true);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Only accelerometer events are copied, each value in m/s² along one device axis.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			accel[0] = event.values[0];
			accel[1] = event.values[1];
			accel[2] = event.values[2];
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);

		// onStop nulls the lock after releasing it, so a new one is built here; isHeld avoids a
		// second acquire of the lock taken in onCreate.
		if (wakeLock == null) {
			wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");

		}
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (sensorManager != null) {
			sensorManager.unregisterListener(this, sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
		}
		// The lock is nulled only when it was held, which pairs with the null check in onResume.
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				wakeLock.release();
				wakeLock = null;
			}
		}
	}

	private class StatePoller extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			// The loop stops when running is cleared or cancel is called; publishProgress hands
			// each result to the UI thread.
			while (running && !isCancelled()) {

				if (surface.renderer.State == GAME_STATE.inmenu) {
					this.publishProgress(0);
				} else {
					this.publishProgress(1);
				}
				SystemClock.sleep(300);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Only 0 (menu) is handled, so the banner is shown here but never hidden.
			switch (progress[0]) {
			case 0: {
				ads.setVisibility(View.VISIBLE);
				break;
			}
			}

		}

	}
}
