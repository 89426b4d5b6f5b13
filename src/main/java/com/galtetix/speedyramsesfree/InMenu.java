/*
 * Draws the main menu and owns the menu music and the shared music on/off flag. load_resources
 * builds a centred column of five buttons plus a music/mute toggle in a corner, loads the static
 * background sprite that InLevel also draws, and starts the menu track. update must follow it: on
 * each call it applies music_volume to this menu's player and to InGame.audio, then draws the
 * background and buttons. handle_touched only flips music_volume; returned and about_to_exit
 * restart and pause the menu track.
 */
package com.galtetix.speedyramsesfree;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

public class InMenu
{
	public GLButton play_button,level_button,more_button,high_score_button,mute_button, music_button, howtob;
	/**
	 * Computed when the object is built, so Screen_Height must already be set; it equals the step
	 * between menu buttons. Example: height 480 gives offset 60 and button centres at y = 180,
	 * 240, 300, 360 and 420.
	 */
	float offset = ClrRenderer.Screen_Height/8.0f;
	
	 /**
	  * Static, so the toggle outlives any one InMenu instance and is read by update for both menu
	  * and game music.
	  */
	 public static boolean music_volume = true;
	 
	 Context context;
	 Resources resources;
	 
	 /**
	  * Static and set by load_resources; InLevel.draw reads it as its own background, so that
	  * screen depends on this one having loaded.
	  */
	 public static Sprite back;
	 
	public static MediaPlayer audio;
	
	 
	
	public InMenu(Context ctx) 
	{
		context = ctx;
		resources = context.getResources();
	}
	public void unload_resources(GL10 gl)
	{
		play_button.sprite.delete_texture(gl);
		level_button.sprite.delete_texture(gl);
		more_button.sprite.delete_texture(gl);
		high_score_button.sprite.delete_texture(gl);
		mute_button.sprite.delete_texture(gl);
		music_button.sprite.delete_texture(gl);
		howtob.sprite.delete_texture(gl);
	}
	
	public void handle_touched(MotionEvent  e)
	{
		if(e.getAction() == MotionEvent.ACTION_UP)
		{
			PointF finger = new PointF(e.getX(), e.getY());
			
			// Only the music button's box is tested; mute_button sits at the same centre and is
			// drawn in its place, so one test serves both states.
			if(touched( music_button.bounding_box,  finger  ))
			{
				music_volume = !music_volume;
			}
		}
	}
	
	public void returned()
	{
		// A missing player is reloaded; that branch sets no volume, leaving it to the next update
		// call.
		if(audio!=null)
		{
			audio.setVolume(ClrRenderer.master_volume, ClrRenderer.master_volume);
			audio.seekTo(0);
			audio.start();
		}
		else
		{
			audio = ClrRenderer.load_sound(resources, R.raw.menu, false);
		    audio.seekTo(0);
		    audio.start();
		}
	}
	
	public void about_to_exit()
	{
		if(audio!=null)
			audio.pause();
	}
	
	/**
	 * All four edges are inclusive, so a point on the border counts as inside; top must be the
	 * smaller y value, as in touch coordinates where y grows downward.
	 */
	public static boolean touched( RectF box,PointF pt   )
	{
		if (pt.x >= box.left
				&& pt.y >= box.top
				&& pt.x <= box.right
				&& pt.y <= box.bottom)
			return true;
		return false;
	}
	
	public void load_resources(GL10 gl)
	{
		play_button = new GLButton(BitmapFactory.decodeResource(resources, R.drawable.playp_button) );
		play_button.load(gl);
		// Each menu button's height is one fifth of the screen height.
		play_button.scale = ClrRenderer.Screen_Height  /(play_button.sprite.height*5.f);
		play_button.position.x = ClrRenderer.Screen_Width/2.f;
		play_button.position.y = 1.5f*ClrRenderer.Screen_Height/6.0f + offset;
		
		level_button = new GLButton(BitmapFactory.decodeResource(resources, R.drawable.levels_but) );
		level_button.load(gl);
		level_button.scale = ClrRenderer.Screen_Height  /(level_button.sprite.height*5.f);
		level_button.position.x = ClrRenderer.Screen_Width/2.f;
		level_button.position.y = 2.25f*ClrRenderer.Screen_Height/6.0f + offset;
		
		
		
		high_score_button = new GLButton(BitmapFactory.decodeResource(resources, R.drawable.hs_button) );
		high_score_button.load(gl);
		high_score_button.scale = ClrRenderer.Screen_Height  /(high_score_button.sprite.height*5.f);
		high_score_button.position.x = ClrRenderer.Screen_Width/2.f;
		high_score_button.position.y = 3.0f*ClrRenderer.Screen_Height/6.0f + offset;
		
		
		more_button = new GLButton(BitmapFactory.decodeResource(resources, R.drawable.more_button) );
		more_button.load(gl);
		more_button.scale = ClrRenderer.Screen_Height  /(more_button.sprite.height*5.f);
		more_button.position.x = ClrRenderer.Screen_Width/2.f;
		more_button.position.y = 3.75f *ClrRenderer.Screen_Height/6.0f + offset;
		
		howtob = new GLButton(BitmapFactory.decodeResource(resources, R.drawable.howtobu) );
		howtob.load(gl);
		howtob.scale = ClrRenderer.Screen_Height  /(howtob.sprite.height*5.f);
		howtob.position.x = ClrRenderer.Screen_Width/2.f;
		howtob.position.y = 4.5f*ClrRenderer.Screen_Height/6.0f + offset;
		
		music_button = new GLButton(BitmapFactory.decodeResource(resources, R.drawable.music_bu) );
		music_button.load(gl);
		// The toggle is two thirds the size of a menu button, and its centre is pulled in by half
		// its scaled size so it sits flush against the far x and y edges.
		music_button.scale = ClrRenderer.Screen_Height * 0.66666666f/(music_button.sprite.height*5.0f);
		music_button.position.x = ClrRenderer.Screen_Width - music_button.sprite.width*music_button.scale/2.f ;
		music_button.position.y = ClrRenderer.Screen_Height -  music_button.sprite.height*music_button.scale/2.f;
		
		mute_button = new GLButton(BitmapFactory.decodeResource(resources, R.drawable.mute_bu) );
		mute_button.load(gl);
		mute_button.scale = ClrRenderer.Screen_Height * 0.66666666f/(mute_button.sprite.height*5.0f);
		mute_button.position.x = music_button.position.x;
		mute_button.position.y = music_button.position.y;
		
		
		back = new Sprite();
		back.load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.menu_back));
		
		// Starts the menu track as soon as resources load; update then keeps its volume in line
		// with music_volume.
		audio = ClrRenderer.load_sound(resources, R.raw.menu, false);
	    audio.setVolume(ClrRenderer.master_volume, ClrRenderer.master_volume);
	    audio.seekTo(0);
	    audio.start();
		
	}
	
	public void update(GL10 gl) 
	{
		// Runs on every call, so a toggle takes effect on the next frame; InGame.audio is only
		// adjusted when it is non-null.
		if(music_volume )
    	{
    		audio.setVolume(ClrRenderer.master_volume, ClrRenderer.master_volume);
    	}
    	else
    	{
    		audio.setVolume(0.f, 0.f);
    	}
		
		if( InGame.audio!=null )
		{
			if(music_volume )
        	{
				InGame.audio.setVolume(ClrRenderer.master_volume, ClrRenderer.master_volume);
        	}
        	else
        	{
        		InGame.audio.setVolume(0.f, 0.f);
        	}
		}
		
		
		gl.glPushMatrix();
		gl.glTranslatef(ClrRenderer.Screen_Width/2.0f, ClrRenderer.Screen_Height/2.f, 0);
		gl.glScalef(ClrRenderer.Screen_Width /back.width, ClrRenderer.Screen_Height /back.height, 1.0f);
		back.draw(gl);
		gl.glPopMatrix();
		
		
		gl.glPushMatrix();
		play_button.draw(gl);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		more_button.draw(gl);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		high_score_button.draw(gl);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		level_button.draw(gl);
		gl.glPopMatrix();
		
		howtob.draw(gl);
		
		gl.glPushMatrix();
		// Exactly one of the two toggle images is drawn, matching the current flag.
		if(music_volume)
		{
			music_button.draw(gl);
		}
		else
		{
			mute_button.draw(gl);
		}
		gl.glPopMatrix();
	}

	
}
