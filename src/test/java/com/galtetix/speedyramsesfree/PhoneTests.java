package com.galtetix.speedyramsesfree;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Starts the app on the phone stand-in with the statics that a new process has. */
abstract class PhoneTests {

	@Before
	public void newProcess() {
		InMenu.music_volume = true;
		InGame.paused = false;
		Arrays.fill(MainActivity.accel, 0);
	}

	/** The app, loaded and showing its menu. */
	static Phone menu() {
		Phone phone = new Phone();
		phone.frames(1);
		return phone;
	}

	/** Taps Play in the menu. */
	static InGame play(Phone phone) {
		phone.tap(400, 180);
		return phone.renderer.le_jeux;
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("egame", 0);
	}

	/** Clears the last level with that score, which brings the end screen. */
	static InGame clearTheLastLevel(Phone phone, int score) {
		InGame game = play(phone);
		game.level = 95;
		game.old_level = 95;
		game.score = score;
		game.ballmg.ball_list.clear();
		phone.frames(1);
		return game;
	}

	/**
	 * Gives the level's background a 256x128 image, draws a frame and returns each glScalef of it as
	 * "x y".
	 */
	static List<String> scalesWithAWideBackground(Phone phone) {
		List<String> scales = new ArrayList<>();
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> {
					if (method.getName().equals("glScalef"))
						scales.add(args[0] + " " + args[1]);
					return method.invoke(GpuStandIn.GL, args);
				});
		phone.onGlThread(() -> {
			InGame.background[BallManager.mode].load_texture(gl, Bitmap.createBitmap(256, 128, Bitmap.Config.ARGB_8888));
			phone.renderer.onDrawFrame(gl);
		});
		return scales;
	}

	/** Puts the first ball on the player and draws until the hit has played out. */
	static void hit(Phone phone, int frames) {
		InGame game = phone.renderer.le_jeux;
		Ball ball = game.ballmg.ball_list.get(0);
		ball.x = game.player.x;
		ball.y = game.player.y;
		phone.frames(frames);
	}
}
