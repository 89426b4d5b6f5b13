/*
 * Extends and draws a rope upward from a given x at the screen bottom. shoot starts a rope only
 * when none is active; draw then grows, renders and bounds it, so load_resources must run first to
 * build both sprites and the scale. Speed and sticky bonuses last 5000 ms, and a sticky rope,
 * drawn with the metal sprite, holds at full height instead of retracting.
 */
package com.galtetix.speedyramsesfree;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public class Rope {
	public float x, y, height, width, scale, scale2;
	public boolean state = false;
	public Sprite rope_sprite, metal_rope_sprite;
	Resources resources;
	Context context;
	long last_time, last_time_bon = 0;
	float delta;
	MediaPlayer mp;
	boolean sticky = false;
	boolean sticky_time = false;
	float speed = 2.0f;
	/**
	 * contin is cleared when a rope retracts; thrown counts ropes started across every Rope.
	 */
	static  boolean contin = false;
	static int thrown = 0;
	
	public Rope(Context c) {
		context = c;
		resources = c.getResources();
	}
	public void load_resources(GL10 gl) {
		rope_sprite = new Sprite();
		rope_sprite.load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.rope));
		scale = ClrRenderer.Screen_Width / rope_sprite.width;
		scale /= 80.0f;
		height = 0;
		rope_sprite.height = 0;
		rope_sprite.update_map();
		
		metal_rope_sprite = new Sprite();
		metal_rope_sprite.load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.metal_rope));
		// This second computation replaces the first, so scale is the screen width over 70 metal
		// rope widths.
		scale = ClrRenderer.Screen_Width / metal_rope_sprite.width;
		scale /= 70.0f;
		height = 0;
		metal_rope_sprite.height = 0;
		metal_rope_sprite.update_map();
		
		x = ClrRenderer.Screen_Width / 2;
		y = ClrRenderer.Screen_Height;
		
		mp = ClrRenderer.load_sound(resources, R.raw.rope_shoot, false);
	}
	private void GL_transforms(GL10 gl) {
		gl.glTranslatef(x, y, 0);
		gl.glScalef(scale, scale, 1);
	}
	public boolean shoot (float start_x, float player_height) {
		boolean res = true;
		if (state == false) {
			++thrown;
			x = start_x;
			// For example, player_height 30 gives a starting height of 160.
			height = 16.0f * player_height / 3.0f;
			state = true;
			// A sticky bonus still running keeps the new rope sticky; otherwise stickiness ends
			// with the shot.
			if (sticky_time == false)
				sticky = false;
		}
		else
			res = false;
		return res;
	}
	public void make_me_faster() {
		last_time_bon = SystemClock.elapsedRealtime();
		speed = 4.0f;
	}
	public void make_me_sticky() {
		last_time_bon = SystemClock.elapsedRealtime();
		sticky = true;
		sticky_time = true;
	}
	public void draw(GL10 gl) {
		if (!InGame.paused)
			last_time_bon += InGame.pause_delay;
		if (SystemClock.elapsedRealtime() - last_time_bon > 5000) {
			speed = 2.0f;
			sticky_time = false;
		}
		if (last_time > 0)
			delta = SystemClock.elapsedRealtime() - last_time;
		last_time = SystemClock.elapsedRealtime();
		if (InGame.paused)
			delta =0 ;
		if (!state)
			return;
		gl.glPushMatrix();
		// Height is in sprite units, so dividing by scale gives 0.8 * speed screen heights per
		// second: 1.6 at the base speed 2.0, 3.2 with the bonus.
		height += delta * speed * ClrRenderer.Screen_Height / 1000.0f * 0.8f / scale;
		// At the cap a plain rope retracts, while a sticky one undoes this frame's growth and
		// stays.
		if (height >= 2.0f * ClrRenderer.Screen_Height / scale) {
			if (sticky == false) {
				state = false;
				contin = false;
			}
			else
				height -= delta * speed * ClrRenderer.Screen_Height / 1000.0f * 0.8f / scale;
		}
		if (sticky == false) {
			rope_sprite.height = height;
			rope_sprite.update_map();
		}
		else {
			metal_rope_sprite.height = height;
			metal_rope_sprite.update_map();
		}
		GL_transforms(gl);
		if (sticky == false)
			rope_sprite.draw(gl);
		else
			metal_rope_sprite.draw(gl);
		gl.glPopMatrix();
		// The box uses the plain rope width even when the metal sprite is drawn.
		bounding_box = Sprite.get_bounding_box(new PointF(x, y), height, rope_sprite.width, scale, scale);
	}
	public RectF bounding_box;
}
