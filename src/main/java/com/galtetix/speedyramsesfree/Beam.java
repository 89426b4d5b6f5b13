/*
 * Holds a beam's size, its position and one loaded sprite; its draw does nothing.
 */
package com.galtetix.speedyramsesfree;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public class Beam {
	public Sprite img;
	
	public float x, y;
	public float Width, Height;

	public Beam(float Width, float Height, float x, float y) {
		this.Width = Width;
		this.Height = Height;
		this.x = x;
		this.y = y;
	}

	public void load_texture(GL10 gl, Bitmap bitmap) {
		img = new Sprite();
		img.load_texture(gl, bitmap);
		// update_map runs after the texture has loaded.
		img.update_map();
	}
	public void draw(GL10 gl) {

	}
}
