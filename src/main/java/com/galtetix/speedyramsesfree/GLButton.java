/*
 * A screen button drawn as a sprite at position, rotated by angle and scaled by scale times
 * local_scale. When built from a Bitmap, it uploads the texture on the first load or draw, which
 * must run on the GL thread, then recycles the bitmap. Both calls recompute bounding_box from the
 * current position and scale, so it stays null until one has run.
 */
package com.galtetix.speedyramsesfree;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

public class GLButton {
	public RectF bounding_box;
	public Sprite sprite = null;
	private boolean loaded = false;
	public PointF position = new PointF(0, 0);
	
	public GLButton(Sprite sp)
	{
		sprite = sp;
		loaded = true;
	}
	public Bitmap image;
	public GLButton(Bitmap image_b)
	{
		sprite = new Sprite();
		image = image_b;
	}
	public float scale = 1.0f;
	public float local_scale = 0.5f;
	float angle = 0.0f;
	public void load(GL10 gl)
	{
		if(!loaded)
		{
			sprite.load_texture(gl, image);
			image.recycle();
			loaded = true;
		}
		bounding_box = Sprite.get_bounding_box(position, sprite.height, sprite.width, scale*local_scale, scale*local_scale);	
	}
	public void draw(GL10 gl) {
		if(!loaded)
		{
			sprite.load_texture(gl, image);
			image.recycle();
			loaded = true;
		}
		bounding_box = Sprite.get_bounding_box(position, sprite.height, sprite.width, scale*local_scale, scale*local_scale);
		gl.glPushMatrix();
		gl.glTranslatef(position.x, position.y, 0.0f);
		gl.glRotatef(angle, 0,0, 1);
		gl.glScalef(scale*local_scale, scale*local_scale, 1);
		sprite.draw(gl);
		gl.glPopMatrix();
	}
}
