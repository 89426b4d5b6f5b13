/*
 * Draws and moves the player sprite with OpenGL ES, picking animation frames by state and by
 * background. load_resources must run before draw; it builds every sprite and derives scale and
 * the start position from the first normal frame. Each draw expires timed bonuses, measures
 * elapsed milliseconds, advances the frame counter, runs the animation for the current state and
 * refreshes bounding_box. shoot, die and the bonus methods only set fields that later draws read.
 */
package com.galtetix.speedyramsesfree;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

public class Player {
	public RectF bounding_box;
	float scale = 1f;
	int clock = 0, frame_rate = 10;
	/**
	 * Frames are indexed [frame][background]; the column is chosen at draw time by
	 * BallManager.mode.
	 */
	Sprite	 halo, shooting_sp[][] = new Sprite[4][InGame.background.length],
			normal_sp[][] = new Sprite[1][InGame.background.length],
			moving_sp[][] = new Sprite[5][InGame.background.length],
			dying_sp[][] = new Sprite[1][InGame.background.length];
	
	public enum PLAYER_STATE { shooting , normal, move_left, move_right,
								dying, dead};
	public PLAYER_STATE state = PLAYER_STATE.normal;
	int control = 1;					//free control, or controls maybe reversed
	public boolean fly = false;			//player jumps in an arc
	long last_time_bon = 0;
	boolean invincible = false;
	long inv_bon = 0;
	public float SPEED = 6.0f;
	float x ,y, spx, Screen_Height, Screen_Width;
	Resources resources;
	Context context;
	float delta;
	long last_time;
	/**
	 * Jump arc angle in radians; at PI/1000 per millisecond it reaches PI in about one second.
	 */
	float jang = 0;
	long change_control = 0;
	
	public Player (Context c, float scr_w, float scr_h){
		context = c;
		resources = c.getResources();
		Screen_Width = scr_w;
		Screen_Height = scr_h;
	}
	
	public void unload_resources(GL10 gl) {
		halo.delete_texture(gl);
		for (int j = 0; j < InGame.background.length; j++) {
			for (int i = 0; i < shooting_sp.length; i++)
				shooting_sp[i][j].delete_texture(gl);
			for (int i = 0; i < normal_sp.length; i++)
				normal_sp[i][j].delete_texture(gl);
			for (int i = 0; i < dying_sp.length; i++)
				dying_sp[i][j].delete_texture(gl);
			for (int i = 0; i < moving_sp.length; i++)
				moving_sp[i][j].delete_texture(gl);
		}
	}
	public void load_resources(GL10 gl) {
		halo = new Sprite();
		halo.load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.shield));
		for (int j = 0; j < InGame.background.length; j++) {
			for (int i = 0; i < shooting_sp.length; i++) {
				shooting_sp[i][j] = new Sprite();
				// A drawable named for this background and frame is used if getIdentifier finds
				// it, giving a non-zero id; otherwise the background 0 frame stands in.
				int id = resources.getIdentifier("shooting_" + j + "_" + i, "drawable", context.getPackageName());
				if (id != 0)
					shooting_sp[i][j].load_texture(gl, BitmapFactory.decodeResource(resources, id));
				else
					shooting_sp[i][j].load_texture(gl, BitmapFactory.decodeResource(resources, resources.getIdentifier("shooting_0_" + i, "drawable", context.getPackageName())));
			}
			for (int i = 0; i < normal_sp.length; i++) {
				normal_sp[i][j] = new Sprite();
				normal_sp[i][j].load_texture(gl, BitmapFactory.decodeResource(resources, resources.getIdentifier("normal_" + i, "drawable", context.getPackageName())));
			}
			for (int i = 0; i < dying_sp.length; i++) {
				dying_sp[i][j] = new Sprite();
				int id = resources.getIdentifier("dying_" + j + "_" + i, "drawable", context.getPackageName());
				if (id != 0)
					dying_sp[i][j].load_texture(gl, BitmapFactory.decodeResource(resources, id));
				else
					dying_sp[i][j].load_texture(gl, BitmapFactory.decodeResource(resources, resources.getIdentifier("dying_0_" + i, "drawable", context.getPackageName())));
			}
			for (int i = 0; i < moving_sp.length; i++) {
				moving_sp[i][j] = new Sprite();
				int id = resources.getIdentifier("moving_" + j + "_" + i, "drawable", context.getPackageName());
				if (id != 0)
					moving_sp[i][j].load_texture(gl, BitmapFactory.decodeResource(resources,id));
				else
					moving_sp[i][j].load_texture(gl, BitmapFactory.decodeResource(resources, resources.getIdentifier("moving_0_" + i, "drawable", context.getPackageName())));
			}
		}
		// Sizes the player to 1/3.3 of the screen height and places it centred, with its bottom
		// edge on the screen bottom.
		scale = (Screen_Height / (normal_sp[0][0].height * 3.3f));
		x = Screen_Width / 2.0f;
		y = Screen_Height - (normal_sp[0][0].height * scale / 2.0f);
	}
	public void shoot() {
		frame_rate = 1;
		state = PLAYER_STATE.shooting;
		clock = 0;
	}
	public void die() {
		SPEED = 5f;
		frame_rate = 10;
		state = PLAYER_STATE.dying;
		clock = 0;
	}
	private void dying_anim (GL10 gl) {
		// With frame_rate 10 from die, the angle hits PI/2 at clock 15, the top of an arc a third
		// of the screen high, and PI at clock 30; after that y falls a thirtieth of the screen
		// height per frame.
		float angle = (float)((Math.PI / 3.0f) * clock / frame_rate);
		if (angle < Math.PI)
			y = ClrRenderer.Screen_Height - (normal_sp[0][0].height * scale / 2.0f) - (ClrRenderer.Screen_Height / 3.0f) * (float)Math.sin(angle);
		else
			y += (ClrRenderer.Screen_Height / 3.0f) / frame_rate;
		// Once the sprite is fully below twice the screen height the player is dead, and draw no
		// longer renders it.
		if (y > ClrRenderer.Screen_Height * 2 + (normal_sp[0][0].height * scale) / 2.0f) {
			state = PLAYER_STATE.dead;
			fly = false;
		}
		GL_transforms(gl);
		dying_sp[0][BallManager.mode].draw(gl);
	}
	private void shooting_anim(GL10 gl) {
		frame_rate = 1;
		// The four shooting frames play once; past the last one, state returns to normal and frame
		// 0 shows for this call.
		if (clock >= shooting_sp.length) {
			clock = 0;
			state = PLAYER_STATE.normal;
		}
		Log.v("shoot", "clock = " + clock);
		GL_transforms(gl);
		shooting_sp[clock][BallManager.mode].draw(gl);
		if (invincible)
			halo.draw(gl);
	}
	public void make_me_faster() {
		last_time_bon = SystemClock.elapsedRealtime();
		SPEED = 7.0f;
	}
	public void god() {
		invincible = true;
		inv_bon = SystemClock.elapsedRealtime();
	}
	private void normal_anim(GL10 gl) {
		// A tilt small enough to truncate this to 0 makes the threshold in draw infinite, holding
		// the walking frame still.
		frame_rate = (int)(SPEED * Math.abs(MainActivity.accel[1]));
		if (clock >= moving_sp.length)
			clock = 0;
		if (fly) {
			jang += Math.PI / 1000.0f * delta;
			if (jang < Math.PI)
				y = ClrRenderer.Screen_Height - (normal_sp[0][0].height * scale / 2.0f) - (ClrRenderer.Screen_Height / 3.0f) * (float)Math.sin(jang);
			else {
				y = ClrRenderer.Screen_Height - (normal_sp[0][0].height * scale / 2.0f);
				fly = false;
				jang = 0;
			}
		}
		// With SPEED 6, full tilt and a 16 ms frame, x moves 0.8 * 6 * 16 / 10000, about 0.0077 of
		// the screen width; control scales or flips the step.
		x +=  control * 0.8f * SPEED * ClrRenderer.Screen_Width * MainActivity.accel[1] * delta / 10000.0f;
		if (x < 0) {
			x = 0;
			clock = 0;
		}
		else if (x > Screen_Width) {
			x = Screen_Width;
			clock = 0;
		}
		GL_transforms(gl);
		moving_sp[clock][BallManager.mode].draw(gl);
		if (invincible)
			halo.draw(gl);
	}
	private void GL_transforms(GL10 gl) {
		gl.glTranslatef(x, y, 0);
		gl.glScalef(scale, scale, 1);
	}
	public void draw (GL10 gl) {
		if (!InGame.paused) {
			// While not paused, each bonus timestamp is shifted forward by InGame.pause_delay,
			// which postpones the end of its effect.
			last_time_bon += InGame.pause_delay;
			change_control += InGame.pause_delay;
			inv_bon += InGame.pause_delay;
		}
		if (SystemClock.elapsedRealtime() - last_time_bon > 5000)
			SPEED = 5.0f;
		if (SystemClock.elapsedRealtime() - inv_bon > 5000)
			invincible = false;
		// delta stays 0 on the first call, while last_time is still 0, and a pause forces it to 0
		// so nothing moves.
		if (last_time > 0)
			delta = SystemClock.elapsedRealtime() - last_time;
		last_time = SystemClock.elapsedRealtime();
		if (InGame.paused)
			delta = 0;
		else {
			// While control is 1 its timestamp tracks the clock, so the 10000 ms countdown starts
			// only after control changes, and then restores 1.
			if (control == 1)
				change_control = SystemClock.elapsedRealtime();
			if (change_control != 0 && SystemClock.elapsedRealtime() - change_control > 10000) {
				control = 1;
				change_control = 0;
			}
		}
		// delta is in milliseconds, so with frame_rate 10 the threshold is 0.1 and nearly every
		// frame advances clock.
		if (delta > 1.0f / frame_rate)
			clock++;
		gl.glPushMatrix();
		switch (state) {
			case shooting:
				shooting_anim(gl);
				break;
			case normal:
				normal_anim(gl);
				break;
			case dying:
				dying_anim(gl);
				break;
		}
		gl.glPopMatrix();
		bounding_box = Sprite.get_bounding_box(new PointF(x , y), normal_sp[0][0].height, normal_sp[0][0].width, scale / 15.0f, scale / 1.3f);
	}
}
