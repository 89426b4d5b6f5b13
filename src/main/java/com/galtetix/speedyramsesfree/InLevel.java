/*
 * Shows a paged level-select grid of three rows by four columns over the menu background and turns
 * taps into a level choice. load_resources must run before draw or handle_touch, since both use
 * the sprites, buttons and number box it creates, and unload_resources frees them. The field level
 * holds the index of the first cell on the current page and is shared by draw and handle_touch, so
 * both map the same twelve cells. draw also reads the saved preferences into prefs, which
 * handle_touch then uses to refuse locked cells.
 */
package com.galtetix.speedyramsesfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

public class InLevel 
{
	
	GLButton next_button,back_button;
	Sprite case_lvl;
	
	Sprite shade;
	/**
	 * Set in load_resources so that case_lvl.width*scale is one sixth of the screen width, the
	 * spacing between grid columns.
	 */
	float scale = 1.f;
	/**
	 * Index of the top-left cell on the current page; the next and back buttons keep it a multiple
	 * of twelve from 0 to 84.
	 */
	int level = 0;
	
	/**
	 * Sized from InGame.background; load_resources fills indices 0 to 7 and unload_resources
	 * deletes every entry.
	 */
	Sprite[] scene = new Sprite[InGame.background.length];
	
	
	/**
	 * Assigned only in draw, so handle_touch relies on at least one draw having run before a tap
	 * reaches the grid check.
	 */
	SharedPreferences prefs;
	Context context;
	Resources resources;
	
	public InLevel(Context ctx)
	{
		
		context = ctx;
		resources = context.getResources();
		
	}
	
	public void unload_resources(GL10 gl)
	{
		next_button.sprite.delete_texture(gl);
		back_button.sprite.delete_texture(gl);
		shade.delete_texture(gl);
		for(int i = 0; i < scene.length; i++)
			scene[i].delete_texture(gl);
		case_lvl.delete_texture(gl);
		locked.delete_texture(gl);
		white_shade.delete_texture(gl);
		ib.unload_resources(gl);
	}
	
	public void load_resources(GL10 gl)
	{
		scene[0] = new Sprite();
		scene[0].load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.desertpreview));
		scene[1] = new Sprite();
		scene[1].load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.beachpreview));
		scene[2] = new Sprite();
		scene[2].load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.spacepreview));
		scene[4] = new Sprite();
		scene[4].load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.snowpreview));
		
		scene[3] = new Sprite();
		scene[3].load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.farmpreview));
		scene[5] = new Sprite();
		scene[5].load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.footpreview));
		scene[6] = new Sprite();
		scene[6].load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.warspreview));
		scene[7] = new Sprite();
		scene[7].load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.basketpreview));
		
		
		
		next_button = new GLButton(BitmapFactory.decodeResource(resources, R.drawable.next_b));
		next_button.load(gl);
		// Scaled so each button's height is one fifth of the screen height; x puts the next
		// button's right edge on the screen's right edge.
		next_button.scale = ClrRenderer.Screen_Height  /(5.f*next_button.sprite.height);
		next_button.position.x = ClrRenderer.Screen_Width -next_button.sprite.width * next_button.scale/2.f;
		next_button.position.y = ClrRenderer.Screen_Height /2.f;
		next_button.load(gl);
		
		back_button = new GLButton(BitmapFactory.decodeResource(resources, R.drawable.back_b));
		back_button.load(gl);
		back_button.scale = ClrRenderer.Screen_Height / (5.0f*back_button.sprite.height);
		// Uses the next button's scaled half-width, placing the back button against the left edge
		// as the mirror of the next button.
		back_button.position.x = next_button.sprite.width * next_button.scale/2.f ;
		back_button.position.y = ClrRenderer.Screen_Height /2.f;
		back_button.load(gl);
		
		
		locked = new Sprite();
		locked.load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.sticky_bonus));
		
		case_lvl = new Sprite();
		case_lvl.load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.case_lvl));
		
		// Example: a 1200-pixel-wide screen gives case_lvl.width*scale = 200, so column centres at
		// 1.5 to 4.5 cell widths fall at 300, 500, 700 and 900.
		scale = (ClrRenderer.Screen_Width )/(case_lvl.width*6.0f);
				
		
		ib = new GLIntBox(context);
		ib.load_resources(gl);
		ib.scale = scale/2.f;
		ib.centered = true;
			
		
		shade = new Sprite();
		shade.load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.black_shade));
		
		white_shade = new Sprite();
		white_shade.load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.white_shade));
		
	}

	Sprite locked;
	Sprite white_shade;
	GLIntBox ib;
	
	public int handle_touch(MotionEvent e)
	{
		// Only a finger lift counts; the page buttons are tested first, then the twelve cells of
		// the current page.
		if(e.getAction() == MotionEvent.ACTION_UP)
		{
			PointF finger = new PointF(e.getX(),e.getY());
			
			if(ClrRenderer.touched(next_button.bounding_box, finger))
			{
				// Stepping past the last page is undone: from 84 the sum 96 exceeds 87, so level
				// returns to 84.
				level += 12;
				
				if(level > ( 87   ))
					level-=12;
				
				// -1 tells the caller no level was chosen, both after a page change and when the
				// tap misses every cell.
				return -1;
			}
			
			if(ClrRenderer.touched(back_button.bounding_box, finger))
			{
				level -= 12;
				
				
				
				if(level < 0)
					level =0;
				return -1;
			}
			
			
			// ct walks the cells row by row, so cell (k, w) has index level + 4k + w, matching the
			// numbering in draw.
			int ct = level;
			for(int k = 0; k<3;k++)
			{
				for(int w =0 ;w<4;w++)
				{
					// only unlocked levels can be picked
					if(ct == 0 || prefs.getInt("level"+ct, 0)!=0 )
					{
						// The hit box is one case_lvl cell wide and high, centred on column 1.5+w
						// and row 0.75+k in cell units; with 200-pixel cells, w = 0 spans x from
						// 200 to 400.
						RectF bb = new RectF(case_lvl.width*scale*( 1.5f+w-0.5f)
						, case_lvl.height*scale*( 0.75f+k-0.5f) 
						, case_lvl.width*scale*( 1.5f+w+0.5f)
						,case_lvl.height*scale*( 0.75f+k+0.5f));
						if(ClrRenderer.touched(bb, finger))
						{
							// Returns the zero-based level index; draw labels this same cell as
							// ct+1.
							return  ct;
						}
					}
					
					ct++;
				}
			}
		}
		return -1;
	}
	
	public void draw(GL10 gl)
	{
		gl.glPushMatrix();
		// Each full-screen layer is centred and stretched by screen size over sprite size;
		// InMenu.back is created by InMenu.load_resources, which must have run.
		gl.glTranslatef(ClrRenderer.Screen_Width/2.0f, ClrRenderer.Screen_Height/2.f, 0);
		gl.glScalef(ClrRenderer.Screen_Width /InMenu.back.width,
				ClrRenderer.Screen_Height /InMenu.back.height, 1.0f);
		InMenu.back.draw(gl);
		
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(ClrRenderer.Screen_Width/2.0f, ClrRenderer.Screen_Height/2.f, 0);
		gl.glScalef(ClrRenderer.Screen_Width /shade.width , ClrRenderer.Screen_Height /shade.height , 1.0f);
		shade.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(ClrRenderer.Screen_Width/2.0f, ClrRenderer.Screen_Height/2.f, 0);
		// Stretches the white panel to about 0.7 of the screen width (1.05 times four sixths) and
		// three fifths of its height behind the grid.
		gl.glScalef(1.05f *ClrRenderer.Screen_Width /(white_shade.width*6.f/4.f) , ClrRenderer.Screen_Height /(white_shade.height*5.f/3.f) , 1.0f);
		white_shade.draw(gl);
		gl.glPopMatrix();

		
		next_button.draw(gl);
		back_button.draw(gl);
		
		// Reloaded every frame so locks reflect progress saved since the last draw; the same
		// object then serves handle_touch.
		prefs = context.getSharedPreferences("egame", Context.MODE_PRIVATE);
		
		//draw_levels.
		
		int ct = level;
		for(int k = 0; k<3;k++)
		{
			for(int w =0 ;w<4;w++)
			{
				gl.glPushMatrix();
				// Previews are scaled to one 6.5th of the screen width and one sixth of its
				// height; the row position is derived from the preview height rather than from
				// scale.
				gl.glTranslatef(      case_lvl.width*scale*( 1.5f+w) , 1.2f* case_lvl.height * (ClrRenderer.Screen_Height/(scene[0].height*6)) * (1.5f+k) , 0.f);
				gl.glScalef( ClrRenderer.Screen_Width/ (scene[0].width*6.5f), ClrRenderer.Screen_Height / (scene[0].height*6.f) , 1.0f);
				// With eight previews, index 13 shows scene[5].
				scene[ct % InGame.background.length].draw(gl);
				gl.glPopMatrix();
				
				ib.x = case_lvl.width*scale*( 1.5f+w);
				ib.y = 1.2f* case_lvl.height * (ClrRenderer.Screen_Height/(scene[0].height*6)) * (1.5f+k) ;
				
				// Incremented before drawing so the number shown is one-based: the first cell of
				// page 0 reads 1.
				ct++;
				ib.score = ct;
				ib.draw(gl);
				
				// A cell is locked unless it is the very first level or the key for its zero-based
				// index (ct-1) holds a nonzero value, the same rule handle_touch applies to ct
				// before incrementing.
				if(ct!=1 && prefs.getInt("level"+(ct-1), 0) == 0)
				{
					gl.glPushMatrix();
					gl.glTranslatef(      case_lvl.width*scale*( 1.5f+w) , 1.2f* case_lvl.height * (ClrRenderer.Screen_Height/(scene[0].height*6)) * (1.5f+k) , 0.f);
					gl.glScalef(  scale/2.f, scale/2.f , 1.0f);
					locked.draw(gl);
					gl.glPopMatrix();
				}
					
			}
		}
		
	}
	
}
