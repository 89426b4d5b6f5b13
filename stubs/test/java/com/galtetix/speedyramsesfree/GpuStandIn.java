package com.galtetix.speedyramsesfree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for the phone's GPU and GL thread, which no machine here has. It builds MainActivity
 * under Robolectric, gives the renderer an 800x480 surface and draws frames through ClrRenderer
 * with a GL10 that does nothing, on a thread of its own as a device's GL thread does. Each frame
 * moves Robolectric's clock 16 ms, and the main looper keeps running while a frame draws. Every
 * sound gets a length, and the StatePoller poller is kept from flooding the main looper.
 */
public class GpuStandIn {
	public static final int WIDTH = 800, HEIGHT = 480, FRAME_MS = 16, SOUND_MS = 500, MUSIC_MS = 3600000;

	/** Answers every GL call with nothing: 0 or false where a value is returned. */
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class}, (proxy, method, args) -> method.getReturnType().isPrimitive()
					&& method.getReturnType() != void.class
							? Array.get(Array.newInstance(method.getReturnType(), 1), 0) : null);

	final ExecutorService glThread = Executors.newSingleThreadExecutor();
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final ClrRenderer renderer;
	public final SensorManager sensors;

	public GpuStandIn() {
		// Robolectric's looping player schedules each new loop twice, so the looping game music gets
		// a length that outlasts any run; every other sound lasts SOUND_MS.
		DataSource.setFileDescriptorTransform((fd, offset) -> Long.toString(offset));
		DataSource music;
		try (AssetFileDescriptor raw = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(R.raw.droidmarch2)) {
			music = DataSource.toDataSource(raw.getFileDescriptor(), raw.getStartOffset(), raw.getLength());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(source.equals(music) ? MUSIC_MS : SOUND_MS, 0));
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		controller = Robolectric.buildActivity(MainActivity.class).create();
		activity = controller.get();
		sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller.start().postCreate(null).resume().visible();
		renderer = activity.surface.renderer;
		onGlThread(() -> {
			renderer.onSurfaceCreated(GL, null);
			renderer.onSurfaceChanged(GL, WIDTH, HEIGHT);
		});
	}

	/** Draws count frames, 16 ms apart. */
	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			onGlThread(() -> renderer.onDrawFrame(GL));
		}
	}

	/**
	 * Runs work on the GL thread. Work that still runs after 200 ms waits on the main thread (for a
	 * sound to end), so the main looper then goes on in 10 ms steps until the work is done.
	 */
	void onGlThread(Runnable work) {
		Future<?> done = glThread.submit(work);
		for (long wait = 200; true; wait = 10) {
			try {
				done.get(wait, TimeUnit.MILLISECONDS);
				return;
			} catch (TimeoutException e) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			} catch (InterruptedException | ExecutionException e) {
				throw new IllegalStateException("GL thread failed", e.getCause());
			}
		}
	}
}
