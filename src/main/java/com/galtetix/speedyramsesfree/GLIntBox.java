/*
 * Draws a non-negative integer as a row of digit sprites, from two sets of ten textures.
 * load_resources must run on the GL thread after the surface size is known, and draw can then be
 * called each frame. switcher picks the alternate set, and scalex and scaley replace the uniform
 * scale when either is nonzero.
 */
package com.galtetix.speedyramsesfree;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import javax.microedition.khronos.opengles.GL10;

public class GLIntBox {
    Sprite[] numbers = new Sprite[10];
    Sprite[] other_numbers = new Sprite[10];
     
    int score = 0;
    float scale = 1.0f;
    float x;
    float y;
    float scalex = 0.0f;
    float scaley = 0.0f;
    Context context;
    Resources resources;
    public GLIntBox(Context ctx)
    {
    	context = ctx;
    	resources = ctx.getResources();
    }
    
    boolean centered = false;
    
    public void unload_resources(GL10 gl) {
    	for(int i = 0; i < numbers.length; i++)
    	{
    		numbers[i].delete_texture(gl);
    		other_numbers[i].delete_texture(gl);
    	}    }
    
    public void load_resources(GL10 gl)
    {
    		for(int i = 0; i < numbers.length; i++)
    		{
    			numbers[i] = new Sprite();
    			// Textures are found by name: digit 3 loads l3, and its alternate loads l33.
    			numbers[i].load_texture(gl, BitmapFactory.decodeResource(resources, resources.getIdentifier("l" + i, "drawable", context.getPackageName())));
    			other_numbers[i] = new Sprite();
    			other_numbers[i].load_texture(gl, BitmapFactory.decodeResource(resources, resources.getIdentifier("l" + i + i, "drawable", context.getPackageName())));
    		}
    	// Digits are sized to one sixteenth of the screen height, and x, y place the first digit's
    	// center half a digit in from the top-left corner.
    	scale = ClrRenderer.Screen_Height / (numbers[0].height*16.f);
    

        this.x = scale*(numbers[0].width)/2.0f;
    	this.y = scale*(numbers[0].height)/2.0f;
    }
    boolean switcher = false;
    public void draw(GL10 gl)
    {
    	int score = this.score;
    	int nums = 0;
    	// Counts the digits: 305 becomes 30, 3, then 0, so nums is 3. A negative score runs no
    	// loop steps, leaves nums at 0 and draws nothing.
    	if(score != 0)
		{
	    	while(score > 0)
	    	{
	    		score = score / 10;
	    		nums++;
	    	}
	    	score = this.score;
	    	// When centered, the row shifts left by half its width minus half a digit, so for
	    	// three digits the middle one sits on x.
	    	float start_offset = (nums/2.0f - 0.5f)*numbers[0].width*scale;
	    	if(!centered)
	    		start_offset = 0.0f;
	    	for(int i = 0; i < nums; i++)
	    	{
	    		// Digits are taken lowest first.
	    		int current_num = score % 10;
	    		gl.glPushMatrix();
	    		float offset = x - start_offset;
				gl.glTranslatef(offset, y, 0);
				if(scalex == 0.0f && scaley == 0.0f)
				gl.glScalef(scale, scale, 1);
	    		else
				gl.glScalef(scalex, scaley, 1);
				// Applied in scaled space, so the lowest digit lands furthest right: for 305, the
				// 5 moves two widths, the 0 moves one, and the 3 stays at x.
				gl.glTranslatef((nums-i-1)*numbers[0].width, 0, 0);
				if(!switcher)
				{
				numbers[current_num].draw(gl);
				}
				else
				{
					other_numbers[current_num].draw(gl);
				}
					gl.glPopMatrix();
	    		score = score / 10;
	    	}
		} else
		{
    		gl.glPushMatrix();
			gl.glTranslatef(x, y, 0);
			if(scalex == 0.0f && scaley == 0.0f)
				gl.glScalef(scale, scale, 1);
		    else    	
		      	gl.glScalef(scalex, scaley, 1);
					    	
			if(!switcher)
			{
				numbers[0].draw(gl);
			}
			else
			{
				other_numbers[0].draw(gl);
			}
				gl.glPopMatrix();	
		}

	}
}
