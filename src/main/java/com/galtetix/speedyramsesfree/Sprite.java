/*
 * Draws one textured, coloured quad centred on the origin with OpenGL ES 1.0 client-side arrays.
 * Each setter edits the Java arrays and then rebuilds the matching buffer that draw submits.
 * load_texture must run on the GL thread before draw, because it uploads the bitmap, sizes the
 * quad to it and creates every buffer draw uses.
 */
package com.galtetix.speedyramsesfree;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Sprite 
{
	public float width=10;
	public float height=10;
	public float alpha=1;
	float texW,texH;

	/**
	 * Four corners at z=1, in the order top-left, bottom-left, bottom-right, top-right. They start
	 * from the initial 10x10 size and are resized in place by load_texture and update_map.
	 */
	public float[] vertice_buffer = {-width/2,height/2,1,
									 -width/2,-height/2,1,
									 width/2,-height/2,1,
									 width/2,height/2,1
									 };
	public float[] normal_buffer = {0,0,1,0,0,1,0,0,1,0,0,1};
	public short[] indice_buffer = {0,1,2, 0,2,3}; 
	
	
	public float[] color_buffer = { 1,1,1,alpha,
									1,1,1,alpha,
									1,1,1,alpha,
									1,1,1,alpha	};	
	/**
	 * Three values per vertex; entries 1 and 10 are the v coordinates of the two top corners.
	 */
	public float[] uvw_buffer = {0,1,1,0,0,1,1,0,1,1,1,1}; 

	public FloatBuffer vertices;
	public FloatBuffer normals;
	public FloatBuffer colors;
	public FloatBuffer uvw;
	
	public ShortBuffer indices;

	
	private int textures[] = new int[1];

	public void set_alpha(float alpha)
	{
		this.alpha=alpha;
		// Alpha sits at every fourth entry, one per vertex.
		color_buffer[3]=alpha;
		color_buffer[7]=alpha;
		color_buffer[11]=alpha;
		color_buffer[15]=alpha;
		colors = Mesh.array_to_buffer_f(color_buffer);
	}
	
	/**
	 * Writes the same colour to all four vertices but leaves the alpha field unchanged.
	 */
	public void set_argb(float alpha,float red,float green,float blue)
	{
		
		color_buffer[0]=red;
		color_buffer[1]=green;
		color_buffer[2]=blue;
		color_buffer[3]=alpha;
		
		color_buffer[4]=red;
		color_buffer[5]=green;
		color_buffer[6]=blue;
		color_buffer[7]=alpha;
		
		color_buffer[8]=red;
		color_buffer[9]=green;
		color_buffer[10]=blue;
		color_buffer[11]=alpha;
		
		color_buffer[12]=red;
		color_buffer[13]=green;
		color_buffer[14]=blue;
		color_buffer[15]=alpha;
		
		
		colors = Mesh.array_to_buffer_f(color_buffer);
	}
	
	public static RectF get_bounding_box(PointF position,float Height,float Width,float scalex,float scaley)
    {
         // Scaled extents around a centre point: position (100,50), Width 20, Height 10 and both
         // scales 2 give left 80, top 40, right 120, bottom 60.
         return new RectF(position.x-((Width/2)*scalex),
        		 		 position.y-((Height/2)*scaley),
        		 		 position.x+((Width/2)*scalex),
        		 		 position.y+((Height/2)*scaley));
    }
	
	public void load_texture(GL10 gl,Bitmap bitmap)
	{
		
		texW=bitmap.getWidth();
		texH=bitmap.getHeight(); 
		
		// The texture name comes from ClrRenderer's shared counter, which is then advanced so the
		// next sprite binds a different name.
		textures[0]=ClrRenderer.textct;
		ClrRenderer.textct++;
		Log.v("tex","t"+textures[0]);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,GL10.GL_REPEAT);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,GL10.GL_REPEAT);  
	    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
	    // The pixels are already uploaded, so the bitmap is released here and the caller must not
	    // use it afterwards.
	    bitmap.recycle();
	    
	    // The quad takes the bitmap's pixel size, one unit per pixel.
	    width=texW;
		height=texH;
		
		vertice_buffer[0]=-width/2;
		vertice_buffer[1]=height/2;
		vertice_buffer[3]=-width/2;
		vertice_buffer[4]=-height/2;
		vertice_buffer[6]=width/2;
		vertice_buffer[7]=-height/2;
		vertice_buffer[9]=width/2;
		vertice_buffer[10]=height/2;
		
		uvw = Mesh.array_to_buffer_f(uvw_buffer);
		
		normals = Mesh.array_to_buffer_f(normal_buffer);
		vertices = Mesh.array_to_buffer_f(vertice_buffer);
		colors = Mesh.array_to_buffer_f(color_buffer);
		indices = Mesh.array_to_buffer_s(indice_buffer);
	}
	
	public void update_map()
	{
		// Scales the top corners' v by the part of the texture still shown: height 32 on a
		// 64-pixel texture gives 0.5, so a shorter quad crops the image instead of squashing it.
		uvw_buffer[1]=height/texH;
		uvw_buffer[10]=height/texH;
		
		vertice_buffer[0]=-width/2;
		vertice_buffer[1]=height/2;
		vertice_buffer[3]=-width/2;
		vertice_buffer[4]=-height/2;
		vertice_buffer[6]=width/2;
		vertice_buffer[7]=-height/2;
		vertice_buffer[9]=width/2;
		vertice_buffer[10]=height/2;
		
		
		
		uvw = Mesh.array_to_buffer_f(uvw_buffer);
		
		normals = Mesh.array_to_buffer_f(normal_buffer);
		vertices = Mesh.array_to_buffer_f(vertice_buffer);
		colors = Mesh.array_to_buffer_f(color_buffer);
		indices = Mesh.array_to_buffer_s(indice_buffer);
	}
	
	
	public void delete_texture(GL10 gl)
	{
		
		gl.glDeleteTextures(1,textures,0);
		Log.v("texture","deleted");
	}
	
	public void draw(GL10 gl)
	{	
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexCoordPointer(3, GL10.GL_FLOAT, 0, uvw);
		
	
		// Source colour is added unscaled and the destination is scaled by one minus source alpha,
		// which is the premultiplied-alpha blend.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
		
		
		gl.glDrawElements(GL10.GL_TRIANGLES, indice_buffer.length, GL10.GL_UNSIGNED_SHORT, indices);

		// These states are switched off again so later drawing starts without this sprite's
		// arrays, texturing or blending.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_BLEND);

	}

}
