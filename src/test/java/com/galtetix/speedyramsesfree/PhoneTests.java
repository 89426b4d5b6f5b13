package com.galtetix.speedyramsesfree;

import android.content.SharedPreferences;

import java.util.Arrays;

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

	/** Puts the first ball on the player and draws until the hit has played out. */
	static void hit(Phone phone, int frames) {
		InGame game = phone.renderer.le_jeux;
		Ball ball = game.ballmg.ball_list.get(0);
		ball.x = game.player.x;
		ball.y = game.player.y;
		phone.frames(frames);
	}
}
