/*
 * Extends the digit display with a lives counter in the top-right corner: an icon sized to a fifth
 * of the screen height, followed by one digit sprite for lives, using the parent's digit scale.
 */
package com.galtetix.speedyramsesfree;

import android.content.Context;
import android.graphics.BitmapFactory;

import javax.microedition.khronos.opengles.GL10;

public class GLGUI extends GLIntBox {

	Sprite lives_boy;
	float scale = 1.0f;
	int lives = 0;
	public GLGUI(Context ctx) {
		super(ctx);
	}

    public void load_resources(GL10 gl)
    {
    	super.load_resources(gl);
    	
    	lives_boy = new Sprite();
    	lives_boy.load_texture(gl, BitmapFactory.decodeResource(resources,R.drawable.lives_indic));
    	scale = ClrRenderer.Screen_Height/(lives_boy.height*5);
    }
    public void draw(GL10 gl)
    {
    	super.draw(gl);
    	gl.glPushMatrix();
    	gl.glTranslatef(ClrRenderer.Screen_Width - (lives_boy.width*scale)/2.0f - (numbers[0].width*super.scale), (lives_boy.height*scale)/2.0f, 0);
    	gl.glScalef(scale, scale, 1);
    	lives_boy.draw(gl);
    	gl.glPopMatrix();
    	gl.glPushMatrix();
    	gl.glTranslatef(ClrRenderer.Screen_Width - (numbers[0].width*super.scale)/2.0f, (lives_boy.height*scale)/2.0f, 0);
    	gl.glScalef(super.scale, super.scale, 1);
    	// lives indexes the ten digit sprites directly, so it must stay from 0 to 9.
    	numbers[lives].draw(gl);
    	gl.glPopMatrix();
    }
}
