/*
 * Draws an overlay announcing a level: a dark horizontal band, a banner and the level number that
 * grow vertically from zero over total_time milliseconds, and a start button. load_resources sets
 * fixed sizes and positions, reset sets the growing heights and timing back to zero so the
 * animation replays, and draw, called once per frame, advances the growth by the real time elapsed
 * since its previous call.
 */
package com.galtetix.speedyramsesfree;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public class LevelDisplay 
{

	GLIntBox level_numb;
	
	Sprite shade;
	float shade_scalex,shade_scaley;
	
	float x,y;
	Sprite level_disp;
	float level_scalex,level_scaley, level_scaley_target;
	
	long last_time  = 0;
	long delta = 0;
	
	
	float level_numb_scale_target;
	
	GLButton start_button;
	
	float total_time = 1000;
	
	
	Context context;
	Resources resources;
	
	public LevelDisplay(Context ctx) 
	{
		context = ctx;
		resources = context.getResources();
		
	}
	
	public void reset()
	{
		level_numb.scaley = 0;
		level_scaley = 0;
		last_time = 0;
		delta = 0;
	}
	public void unload_resources(GL10 gl)
    {
    	level_numb.unload_resources(gl);
    	shade.delete_texture(gl);
    	level_disp.delete_texture(gl);
    	start_button.sprite.delete_texture(gl);
    }
	public void load_resources(GL10 gl)
	{
		y = ClrRenderer.Screen_Height/2.0f;
		
		
		shade = new Sprite();
		shade.load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.black_shade));
		shade_scalex = ClrRenderer.Screen_Width/shade.width;
		// The band spans the full width and one third of the screen height.
		shade_scaley = (ClrRenderer.Screen_Height/shade.height)/3.0f;
		
		level_disp = new Sprite();
		level_disp.load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.level_banner));
		level_scalex = (ClrRenderer.Screen_Width/level_disp.width)/3.0f;
		level_scaley  = 0;
		// The banner's target height is 2/9 of the screen height; level_numb_scale_target gives
		// each digit that same height.
		level_scaley_target = ClrRenderer.Screen_Height/level_disp.height * 2/9.0f;
		
		
		level_numb = new GLIntBox(context);
		level_numb.load_resources(gl);
		level_numb.scalex = (ClrRenderer.Screen_Width/level_numb.numbers[0].width)/15.0f;
		level_numb.scaley = 0;
		level_numb_scale_target = ClrRenderer.Screen_Height/level_numb.numbers[0].height * 2/9.0f;
		level_numb.y = ClrRenderer.Screen_Height/2.0f;
		// Placed one unscaled digit width right of the screen centre.
		level_numb.x = ClrRenderer.Screen_Width/2.0f + level_numb.numbers[0].width;
		
		
		start_button = new GLButton(BitmapFactory.decodeResource(resources, R.drawable.start_button));
		start_button.load(gl);
		start_button.scale = ClrRenderer.Screen_Height /(5.f * start_button.sprite.height);
		start_button.position.x = ClrRenderer.Screen_Width * 3.f /4.f ;
		start_button.position.y =  ClrRenderer.Screen_Height/2.f  ;
		
	}
	
	
	
	public void draw(GL10 gl,int level)
	{
		// The first call after reset leaves delta at 0, so growth starts on the second frame;
		// later calls use real elapsed milliseconds.
		if(last_time>0)
			delta = SystemClock.elapsedRealtime() - last_time;
		
		last_time = SystemClock.elapsedRealtime();
		
		
		gl.glPushMatrix();
		gl.glTranslatef( ClrRenderer.Screen_Width/2.0f , ClrRenderer.Screen_Height/2.0f, 0.0f);
		gl.glScalef(shade_scalex, shade_scaley,1.0f);
		shade.draw(gl);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		// Shifted left by half the banner's scaled width, which is a third of the screen.
		gl.glTranslatef( ClrRenderer.Screen_Width/2.0f - level_disp.width*level_scalex/2  , ClrRenderer.Screen_Height/2.0f, 0.0f);
		gl.glScalef(level_scalex, level_scaley,1.0f);
		level_disp.draw(gl);
		gl.glPopMatrix();
		
		// The start button appears only for levels above index 0.
		if(level>0)
			start_button.draw(gl);
		
		level_numb.switcher = true;
		// level is zero-based while the number shown is one-based.
		level_numb.score = level+1 ; 
		level_numb.draw(gl);
		
		
		// grow the banner and number over total_time milliseconds
		if(level_scaley<level_scaley_target)
		{
			// Example: with a target of 2.0 and 16 ms frames, each frame adds 0.032 and the target
			// is reached after about one second; the last step can pass the target by up to one
			// frame's increment, and the number grows only while the banner does.
			level_scaley += delta * level_scaley_target/total_time;
			level_numb.scaley += delta *level_numb_scale_target/total_time;
		}
		
		
	}
	
}
