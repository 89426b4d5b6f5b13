/*
 * A bonus icon that falls each frame by an amount based on the frame time, and comes to rest on
 * the bottom edge before being drawn as a GLButton.
 */
package com.galtetix.speedyramsesfree;

import android.graphics.Bitmap;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public class Bonus extends GLButton {
	float delta = 0;
	long last_time = 0;
	
	public int type = 0;
	public Bonus(Bitmap bmp) {
		super(bmp);
	}
	
	public Bonus(Sprite bmp) {
		super(bmp);
	}
	
	@Override
	public void draw(GL10 gl) {
		if(last_time > 0) {
			delta = SystemClock.elapsedRealtime() - last_time;
		}
		last_time = SystemClock.elapsedRealtime();
		if(InGame.paused)
			delta = 0;
		
		// The drop depends on the square of this frame's milliseconds, not on a stored speed: 16
		// ms gives 384 times gravity. Pausing zeroes it, and the clamp stops it with its bottom
		// edge at the screen bottom.
		position.y += 1.5f*Ball.gravity*(float) Math.pow(delta, 2);
		if(position.y > ClrRenderer.Screen_Height - sprite.height*scale*local_scale /2)
			position.y = ClrRenderer.Screen_Height - sprite.height*scale*local_scale /2;
		super.draw(gl);
	}
}
