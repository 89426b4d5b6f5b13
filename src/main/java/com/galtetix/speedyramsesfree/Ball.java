/*
 * Models one bouncing ball whose radius r is a fraction of the screen height. All balls share
 * static textures: one sprite per mode, chosen by BallManager.mode, plus red and orange variants
 * picked by tp. load_texture must run on the GL thread before set_ray, draw or just_draw, because
 * those read sprite sizes. Each frame, draw measures the elapsed milliseconds, adds gravity to the
 * vertical speed, moves the ball, and bounces it off the screen edges. just_draw renders it in
 * place and only updates the clock.
 */
package com.galtetix.speedyramsesfree;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public class Ball {
	/**
	 * Shared by every ball and indexed by BallManager.mode; load_texture fills slots 0 to 7.
	 */
	static Sprite[] sprite=new Sprite[InGame.background.length];
	static Sprite red,orange;
	/**
	 * Added to sy once per elapsed millisecond in draw, so the vertical speed grows steadily
	 * downward in screen coordinates.
	 */
	public static float gravity = ClrRenderer.Screen_Height/50000;
	float x,y,r;
	float sx,sy;
	float scale;
	Resources resources;
	Context context;
	/**
	 * Per-millisecond movement factor. BallManager multiplies it by a level speed factor, which
	 * may be negative, right after creating the ball.
	 */
	float sp = ClrRenderer.Screen_Height/4500000f;
	long last_time;
	float delta;
	String image_file;
	float prob = 0;
	int tp=0;
	public Ball() {
	}
	public Ball(PointF position, float ray,Context ct,String imageFile) {
		context = ct;
		resources = ct.getResources();
		
	    image_file = imageFile;
		r = ray;
		x = position.x;
		y =  position.y;
		sx = 1;
		// A negative start value sends the ball against gravity, towards smaller y, on its first
		// frames.
		sy = -ClrRenderer.Screen_Height/50f;
	}
	/**
	 * Scale makes the drawn height equal r*Screen_Height; for example r 0.08, height 1000 and a
	 * 64-pixel sprite give scale 1.25 and an 80-pixel ball.
	 */
	public void set_ray() {
		scale = r*ClrRenderer.Screen_Height/(sprite[BallManager.mode].height);
		
		// Only balls at or below half the base radius can take a coloured variant. With prob 10,
		// rd is 0 to 9, so 0 or 1 gives red (tp 1) and 2 gives orange (tp 2). Other values, or
		// prob at its default 0, keep the current tp, while larger balls reset to tp 0.
		if(r <= BallManager.base_ray/2F) {
			if(prob != 0) {
				int rd=(int)(prob*Math.random());
				if(rd<=1)
					tp=1;
				else if(rd<=2)	
					tp=2;
			}
		}
			else
				tp = 0;
	}
	/**
	 * Every slot, red and orange are dereferenced, so this may only follow a load_texture call.
	 */
	public void unload_resources(GL10 gl) {
		for(int i=0;i<sprite.length;++i)
		sprite[i].delete_texture(gl);
		red.delete_texture(gl);
		orange.delete_texture(gl);
	}
	/**
	 * Each slot deletes its previous texture before the reference is replaced, so reloading never
	 * leaves an old texture unreachable. The bitmaps are looked up by drawable name at run time.
	 */
	public void load_texture(GL10 gl) {
		if(sprite[0] != null)
			sprite[0].delete_texture(gl);
		sprite[0] = new Sprite();
        sprite[0].load_texture(gl, BitmapFactory.decodeResource(resources, resources.getIdentifier("bullet", "drawable", context.getPackageName())));
        
		if(sprite[1] != null)
			sprite[1].delete_texture(gl);
		sprite[1]=new Sprite();
        sprite[1].load_texture(gl, BitmapFactory.decodeResource(resources, resources.getIdentifier("ball", "drawable", context.getPackageName())));
        
		if(sprite[2] != null)
			sprite[2].delete_texture(gl);
		sprite[2]=new Sprite();
        sprite[2].load_texture(gl, BitmapFactory.decodeResource(resources, resources.getIdentifier("aster", "drawable", context.getPackageName())));
        
		if(sprite[3] != null)
			sprite[3].delete_texture(gl);
		sprite[3]=new Sprite();
        sprite[3].load_texture(gl, BitmapFactory.decodeResource(resources, resources.getIdentifier("water", "drawable", context.getPackageName())));
        
		if(sprite[4] != null)
			sprite[4].delete_texture(gl);
		sprite[4]=new Sprite();
        sprite[4].load_texture(gl, BitmapFactory.decodeResource(resources, resources.getIdentifier("snowball", "drawable", context.getPackageName())));
        
		if(sprite[5] != null)
			sprite[5].delete_texture(gl);
		sprite[5]=new Sprite();
        sprite[5].load_texture(gl, BitmapFactory.decodeResource(resources, resources.getIdentifier("football", "drawable", context.getPackageName())));
        
		if(sprite[6] != null)
			sprite[6].delete_texture(gl);
		sprite[6]=new Sprite();
        sprite[6].load_texture(gl, BitmapFactory.decodeResource(resources, resources.getIdentifier("steelball", "drawable", context.getPackageName())));
	    
		if(sprite[7] != null)
			sprite[7].delete_texture(gl);
		sprite[7]=new Sprite();
        sprite[7].load_texture(gl, BitmapFactory.decodeResource(resources, resources.getIdentifier("basketball", "drawable", context.getPackageName())));
	   

		if(red != null)
			red.delete_texture(gl);
		red = new Sprite();
        red.load_texture(gl, BitmapFactory.decodeResource(resources, resources.getIdentifier("red", "drawable", context.getPackageName())));
        
		if(orange != null)
			orange.delete_texture(gl);
		orange = new Sprite();
        orange.load_texture(gl, BitmapFactory.decodeResource(resources, resources.getIdentifier("orange", "drawable", context.getPackageName())));
	}
	
	/**
	 * Translating first keeps the scale from stretching the position offset.
	 */
	private void GL_transforms(GL10 gl) {
		gl.glTranslatef(x,y, 0);
		gl.glScalef(scale, scale, 1);
	}

	/**
	 * Used while time is frozen. Keeping last_time current means the first draw after the freeze
	 * measures one frame, not the whole frozen span.
	 */
	public void just_draw(GL10 gl) {
		if(last_time > 0) {
			delta = SystemClock.elapsedRealtime() - last_time;
		}
		last_time = SystemClock.elapsedRealtime();
		if(InGame.paused)
			delta = 0;
		gl.glPushMatrix();
		GL_transforms(gl);
		if(tp == 0)
			sprite[BallManager.mode].draw(gl);
		else
			if(tp == 1)
				red.draw(gl);
			else
				if(tp == 2)
					orange.draw(gl);
		gl.glPopMatrix();		

	}

	/**
	 * delta is in milliseconds and stays at its previous value on the first call, when last_time
	 * is still 0; a pause zeroes it so nothing moves.
	 */
	public void draw(GL10 gl) {
		
		
		if(last_time > 0) {
			delta = SystemClock.elapsedRealtime() - last_time;
		}
		last_time = SystemClock.elapsedRealtime();
		if(InGame.paused)
			delta = 0;
		
		x += sx*sp*delta*ClrRenderer.Screen_Width;
		sy += gravity*delta;
		y += sy*sp*delta*ClrRenderer.Screen_Height*0.5f;
	
		// Each edge hit clamps the centre half a sprite inside the screen, reverses that speed and
		// adds 0 to 0.1 of jitter. For example, x 10 with half-width 40 becomes 40 and sx 1
		// becomes about -1.
		if (x < (sprite[BallManager.mode].width*scale) / 2) {
			x = (sprite[BallManager.mode].width*scale) / 2;
			sx = -sx + (float) Math.random()*0.1f;
		} else if (x > ClrRenderer.Screen_Width - (sprite[BallManager.mode].width*scale) / 2) {
			x = ClrRenderer.Screen_Width - (sprite[BallManager.mode].width*scale) / 2;
			sx = -sx + (float) Math.random()*0.1f;
		}
		if (y < (sprite[BallManager.mode].height*scale) / 2) {
			y = (sprite[BallManager.mode].height*scale) / 2;
			sy = -sy + (float) Math.random()*0.1f;
		} else if (y > ClrRenderer.Screen_Height - (sprite[BallManager.mode].height*scale) / 2) {
			y = ClrRenderer.Screen_Height - (sprite[BallManager.mode].height*scale) / 2;
			sy = -sy + (float) Math.random()*0.1f;
		}
		gl.glPushMatrix();
		GL_transforms(gl);
		
		if(tp == 0)
			sprite[BallManager.mode].draw(gl);
		else
			if(tp == 1)
				red.draw(gl);
			else
				if(tp == 2)
					orange.draw(gl);
		gl.glPopMatrix();

	}

}
