/*
 * Draws one model through OpenGL ES 1.0 fixed-function vertex arrays and keeps its position,
 * rotation, scale, front-face material and an optional texture. draw_model applies a translation,
 * then rotations about X, Y and Z, then scale to the current matrix. It then sets the material,
 * binds vertex, normal and, when Textured, texture-coordinate arrays, draws indexed triangles and
 * switches those arrays off again. The static helpers turn Java arrays into native-order direct
 * buffers, the form GL reads. load_texture needs the GL context current and must run before a
 * textured draw.
 */
package com.galtetix.speedyramsesfree;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Mesh {

	private FloatBuffer vertices;
	private FloatBuffer normals;
	private ShortBuffer indices;

	private float[] verticesf;
	private float[] normalsf;
	private short[] indicess;

	private float[] uvwArray;
	private FloatBuffer uvwmap;
	/**
	 * Rotation angles in degrees, applied in X, Y, Z order after the translation.
	 */
	public float rx, ry, rz;
	public float scale, x, y, z;

	public Resources res;
	public boolean Textured = false;
	Bitmap bitmap;
	/**
	 * Filled by glGenTextures in load_texture and bound in draw_model when Textured.
	 */
	private int[] textures = new int[1]; // a texture name vector

	private float[] mat_diffuse = { 0.0f, 0.0f, 1.0f, 1.0f };
	private float[] mat_ambient = { 0.5294118f, 0.21568628f, 0.03137255f, 1.0f };
	private float[] mat_specular = { 1.0f, 1.0f, 1.0f, 1.0f };
	private float[] mat_shine = { 10.0f };

	public Mesh(Resources resources) {
		res = resources;
		scale = 1.0f;
		x = y = z = 0;
		Textured = false;
	}

	/**
	 * Changes the current matrix without pushing it, so a caller must save and restore the matrix
	 * around each call.
	 */
	public void draw_model(GL10 gl) {
		gl.glTranslatef(x, y, z);
		gl.glRotatef(rx, 1.0f, 0, 0);
		gl.glRotatef(ry, 0, 1.0f, 0);
		gl.glRotatef(rz, 0, 0, 1.0f);
		
		
		gl.glScalef(scale, scale, scale);

		// With color material off, the glMaterialfv values below set the lighting color instead of
		// the current color.
		gl.glDisable(gl.GL_COLOR_MATERIAL);           

		gl.glMaterialfv(gl.GL_FRONT, gl.GL_DIFFUSE, mat_diffuse, 0);   

		// material - ambient
		gl.glMaterialfv(gl.GL_FRONT, gl.GL_AMBIENT, mat_ambient, 0);    

		// material - specular
		gl.glMaterialfv(gl.GL_FRONT, gl.GL_SPECULAR, mat_specular, 0); 

		// material - shininess (affects size and "sharpness" of specular
		// highlight)
		gl.glMaterialfv(gl.GL_FRONT, gl.GL_SHININESS, mat_shine, 0); 

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glNormalPointer(GL10.GL_FLOAT, 0, normals);

		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glCullFace(GL10.GL_BACK);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		if (Textured) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			// Three floats per vertex are read, matching the u, v, w layout of uvwmap.
			gl.glTexCoordPointer(3, GL10.GL_FLOAT, 0, uvwmap);

		}
		// The count comes from indicess, so that array must hold the same indices as the indices
		// buffer.
		gl.glDrawElements(GL10.GL_TRIANGLES, indicess.length,
				GL10.GL_UNSIGNED_SHORT, indices);

		if (Textured) {
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
	}

	public static FloatBuffer array_to_buffer_f(float[] in) {

		// allocate 8 bytes per element of the array
		ByteBuffer vbb = ByteBuffer.allocateDirect(in.length * 2 * 4);
		vbb.order(ByteOrder.nativeOrder());

		FloatBuffer temp = vbb.asFloatBuffer();

		// Add all the values to the FloatBuffer
		temp.put(in);
		// Rewind after put so GL starts reading at the first element.
		temp.position(0);

		// return the values as FloatBuffer
		return temp;
	}

	public static ShortBuffer array_to_buffer_s(short[] in) {

		// allocate 8 bytes per element of the array
		ByteBuffer vbb = ByteBuffer.allocateDirect(in.length * 2 * 4);
		vbb.order(ByteOrder.nativeOrder());

		ShortBuffer temp = vbb.asShortBuffer();

		// Add all the values to the ShortBuffer
		temp.put(in);
		temp.position(0);
		// return the values as ShortBuffer
		return temp;
	}

	/**
	 * The bitmap is recycled after upload, so the bitmap field cannot be used afterwards.
	 */
	public void load_texture(GL10 gl, int resource) {

		// Decode a resourece to get a bitmap object
		bitmap = BitmapFactory.decodeResource(res, resource);

		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_REPEAT);

		// Create a texture from it
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// Clean up
		bitmap.recycle();
		Textured = true;
	}

}
