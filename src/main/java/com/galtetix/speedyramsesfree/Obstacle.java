/*
 * A pop-up obstacle whose state machine advances once per frame in draw. pop_up is accepted only
 * while waiting and starts a 3000 ms warning in which the sprite blinks at finalY. After that the
 * obstacle drops below the screen, starts its sound and rises at moving_speed to finalY. There it
 * works for time ms, or turns back at once if work_time is false, then sinks below the screen,
 * releases the sound and waits again. Movement and spin follow elapsed real time and freeze while
 * the game is paused.
 */
package com.galtetix.speedyramsesfree;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public class Obstacle extends GLButton {

	Sprite warning_sprite;
	float warningX, warningY;
	boolean death_to_player = true;
	long last_time = 0;
	float delta = 0.0f;
	public OBS_STATE state = OBS_STATE.waiting;
	int finalY = 0;
	long here = 0;
	/**
	 * Milliseconds from reaching finalY until push_back, counted from here.
	 */
	float time = 5000.0f;
	Context context;
	Resources resources;
	MediaPlayer player;
	int audio;
	long warning_time;
	float ang_speed, alpha_ang, moving_speed;
	float wscale;
	boolean work_time = true;

	public Obstacle(Bitmap bit) {
		super(bit);
		ang_speed = 0.0f;
		alpha_ang = 0.0f;
		moving_speed = 0.0f;

		warning_time = 0;
		
	}

	public Obstacle(Bitmap bit, Context ctx) {
		super(bit);
		ang_speed = 0.0f;
		alpha_ang = 0.0f;
		moving_speed = 0.0f;
		context = ctx;
		resources = ctx.getResources();
		warning_time = 0;
	}

	@Override
	public void load(GL10 gl) {
		super.load(gl);
		warning_sprite = new Sprite();
		warning_sprite.load_texture(gl,
				BitmapFactory.decodeResource(resources, R.drawable.warning));
		wscale = sprite.width / warning_sprite.width;
	}

	public void pop_up(int final_y, int x) {
		if (state == OBS_STATE.waiting) {
			here = 0;
			finalY = final_y;
			position.y = (ClrRenderer.Screen_Height
					+ (2.0f * bounding_box.height() / 3.0f));
			position.x = x;
			warningX = x;
			warningY = 0;
			warning_time = SystemClock.elapsedRealtime();
			state = OBS_STATE.warning;

		}
	}

	public void push_back() {
		state = OBS_STATE.go_down;
	}

	public void draw(GL10 gl) {

		// While not paused and counting, here moves forward by InGame.pause_delay every frame,
		// which delays push_back by that amount.
		if (!InGame.paused && here != 0) {
			here += InGame.pause_delay;
		}
		if (last_time > 0) {

			delta = SystemClock.elapsedRealtime() - last_time;

		}
		last_time = SystemClock.elapsedRealtime();
		if (InGame.paused) {
			delta = 0;
		}
		// ang_speed is per second: at 90 and a 16 ms frame, angle grows by 1.44.
		angle += delta * ang_speed / 1000.0f;
		switch (state) {
		case go_up:
			position.y -= moving_speed * delta / 1000.0f;
			if (position.y <= finalY) {
				if (work_time) {
					state = OBS_STATE.working;
				} else {
					state = OBS_STATE.go_down;
				}
				here = SystemClock.elapsedRealtime();
			}
			break;

		case go_down:
			position.y += moving_speed * delta / 1000.0f;
			if (position.y >= ClrRenderer.Screen_Height
					+ (bounding_box.height() / 2.0f)) {
				state = OBS_STATE.waiting;
				here = 0;
				player.release();
				player = null;
			}
			break;
		case warning:
			position.y = finalY;
			// blink the sprite while the warning lasts
			alpha_ang += delta * Math.PI / 250.0f;
			sprite.set_alpha(0.5f + 0.5f * (float) Math.cos(alpha_ang));
			if ((SystemClock.elapsedRealtime() - warning_time) > 3000) {
				sprite.set_alpha(1.0f);
				position.y = (ClrRenderer.Screen_Height
						+ ((bounding_box.height() * 2.0f) / 3.0f));
				player = ClrRenderer.load_sound(resources, audio, false);
				player.start();
				state = OBS_STATE.go_up;
			}
			break;

		default:
			break;
		}

		// here stays 0 from waiting until go_up reaches finalY, so no timeout runs before then.
		if (here != 0) {
			if (((SystemClock.elapsedRealtime() - here)) >= time) {
				push_back();
			}
		}

		super.draw(gl);

	}

	public enum OBS_STATE {
		go_up, go_down, waiting, working, warning
	}

}
