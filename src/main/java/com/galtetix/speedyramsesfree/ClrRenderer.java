/*
 * Drives the whole game from the GL render thread as a small state machine. The first frame, in
 * the loading state, builds and loads the in-game, menu and level-select screens, then switches to
 * the menu. Later frames set a pixel-space 2D projection and let only the active screen update or
 * draw. handle_touch routes input by the same state, moving between menu, level select and play,
 * and opening other activities. Static fields carry the surface size and physics scale to other
 * classes, and setting unload makes frames release textures instead of drawing.
 */
package com.galtetix.speedyramsesfree;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.view.MotionEvent;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ClrRenderer implements GLSurfaceView.Renderer {
	public enum GAME_STATE {loading, inmenu, ingame, inlevel};
	public GAME_STATE State = GAME_STATE.loading;
	public static int textct = -1;
	
	public static float master_volume = 1.0f;
    public static float PhysicsScale;
    /**
     * Conversions use the shared PhysicsScale as real units per pixel: with PhysicsScale 0.5, 10
     * real units become 20 pixels, and 20 pixels map back to 10.
     */
    public static float RealToPixelx(float f) {    return f / PhysicsScale;}
    public static float PixelToRealx(float f) {return f * PhysicsScale;}
    public static float RealToPixely(float f) {    return f / PhysicsScale;}
    public static float PixelToRealy(float f) {return f * PhysicsScale;}
    /**
     * Builds a prepared player for a raw resource on the music stream at full volume; any IO,
     * argument or security failure returns null, so callers must check for it.
     */
    public static MediaPlayer load_sound(Resources resr, int file_id, boolean loop)
    {
    	try
    	{
	    	AssetFileDescriptor afdescriptor = resr.openRawResourceFd(file_id);
	    	MediaPlayer mediaplayer = new MediaPlayer();
	    	mediaplayer.setDataSource(afdescriptor.getFileDescriptor(),
	    	afdescriptor.getStartOffset(),
	    	afdescriptor.getLength());
	    	// setDataSource has already read the descriptor, so it can be closed here; prepare()
	    	// below is synchronous, so the player is ready on return.
	    	afdescriptor.close();
	    	mediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	    	mediaplayer.prepare();
	    	mediaplayer.setLooping(loop);
	    	mediaplayer.setVolume(1.0f, 1.0f);
	    	return mediaplayer;
    	} catch(IOException ioe)
    {
    		return null;
    	}
    	catch (IllegalArgumentException e) {
			return null;
		} catch (SecurityException e) {
    		return null;
    	}

    }

    public ClrRenderer(Context context) {
        
        resource = context.getResources();
    	this.context = context;
    }

	/**
	 * Runs inside the first frame on the GL thread because each screen uploads textures and reads
	 * the surface size; the state changes only after all three have loaded.
	 */
	private void load_resources(GL10 gl) {
		
		le_jeux = new InGame(context);
		le_jeux.load_resources(gl);
		le_menu = new InMenu(context);
		le_menu.load_resources(gl);
		le_level = new InLevel(context);
		le_level.load_resources(gl);
		
		State = GAME_STATE.inmenu;
	}

    /**
     * Each screen is null-checked since unload can be requested before the loading frame has built
     * them.
     */
    public void unload_resources(GL10 gl) {
    	if(le_jeux != null)
    		le_jeux.unload_resources(gl);
    	if(le_menu != null)
    		le_menu.unload_resources(gl);
    	if(le_level != null)
    		le_level.unload_resources(gl);
    	
    }

	MotionEvent ev;
    InGame le_jeux;
    InMenu le_menu;
    InLevel le_level;
    MediaPlayer menu_audio;
    
    /**
     * Touches in the loading state match no branch and are ignored, so screens that do not exist
     * yet are never reached. In the menu only ACTION_UP counts: the menu sees the event first,
     * then its buttons are hit-tested in order and the first match wins.
     */
    public void handle_touch(MotionEvent e) {
		if(State == GAME_STATE.ingame)
		{
			le_jeux.handle_touched(e);
		}
		else if(State == GAME_STATE.inmenu)
		{
			if(e.getAction() == MotionEvent.ACTION_UP)
			{
				le_menu.handle_touched(e);
				if(touched(le_menu.play_button.bounding_box, new PointF(e.getX(), e.getY())))
				{
					// Starts a fresh run from level 0 with three lives, zero score and ball mode
					// 0; reset() prepares the game before the state switch hands frames to it.
					le_jeux.mission = true;
					le_jeux.lives = 3;
					le_jeux.finito = false;
					le_jeux.score = 0;
					le_jeux.level = 0;
					le_jeux.old_level = 0;
					BallManager.mode = 0;
					le_jeux.reset();
					le_menu.about_to_exit();
					State = GAME_STATE.ingame;
				}
				else if(touched(le_menu.more_button.bounding_box, new PointF(e.getX(), e.getY())))
				{
						Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example+studio"));
						context.startActivity(myIntent);					
				}
				else if(touched(le_menu.high_score_button.bounding_box, new PointF(e.getX(), e.getY())))
				{
					Intent myIntent = new Intent(context, HighScoreViewer.class);
					context.startActivity(myIntent);					
				}
				else if(touched(le_menu.howtob.bounding_box, new PointF(e.getX(), e.getY())))
				{
					Intent myIntent = new Intent(context, HowTo.class);
					context.startActivity(myIntent);					
				}				
				else if(touched(le_menu.level_button.bounding_box, new PointF(e.getX(), e.getY())))
				{
					// Level select opens with its level set back to 0 each time.
					le_level.level = 0;
					State = GAME_STATE.inlevel;				
				}
			}
		}
		else if(State == GAME_STATE.inlevel)
		{
			// A return of -1 means no level was picked; any other id starts a run exactly like
			// Play, but at that level.
			int id = le_level.handle_touch(e);
			
			if(id != -1)
			{
				le_jeux.mission = true;
				le_jeux.lives = 3;
				le_jeux.finito = false;
				le_jeux.score = 0;
				le_jeux.level = id;
				le_jeux.old_level = id;
				// For example, with 4 backgrounds, level 6 gives mode 2.
				BallManager.mode = id % InGame.background.length;
				le_jeux.reset();
				le_menu.about_to_exit();
				State = GAME_STATE.ingame;
			}
		} 
	}

	/**
	 * Edges are inclusive, in screen pixels with y down, matching the projection set in
	 * onDrawFrame: for a rect from (10,20) to (110,70), the point (110,70) counts as touched.
	 */
	public static boolean touched(RectF rect, PointF pp) {
		return pp.x >= rect.left && pp.y >= rect.top && pp.x <= rect.right && pp.y <= rect.bottom;
	}
	private Resources resource;
	private Context context;
	public static float Screen_Width;
	public static float Screen_Height;
	/**
	 * When the game marks itself finished, the next frame goes to the menu, and returned() lets
	 * the menu react to coming back.
	 */
	private void update_game(GL10 gl) {
		le_jeux.update(gl);
		if(le_jeux.finito)
		{
			State = GAME_STATE.inmenu;
			le_menu.returned();
		}
    }
	boolean touched = false;
	public boolean unload = false;
	@Override
	public void onDrawFrame(GL10 gl) {
		if(!unload)		
		{
			// Clear the screen and depth buffer.
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	
			gl.glDisable(GL10.GL_LIGHTING);
	
			// Disable depth testing for 2D drawing.
			gl.glDisable(GL10.GL_DEPTH_TEST);
	
			// Enable smooth shading of color polygons.
			gl.glShadeModel(GL10.GL_SMOOTH);
	
			gl.glDisable(GL10.GL_DITHER);
	
			// Enable normal rescaling
			gl.glEnable(GL10.GL_NORMALIZE);
			// The projection is rebuilt every frame from Screen_Width and Screen_Height with y
			// growing downward, so sprites and bounding boxes share the pixel coordinates of touch
			// events.
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			GLU.gluOrtho2D(gl, 0, Screen_Width, Screen_Height, 0);
			
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			          
			switch (State) {
			case loading:
				load_resources(gl);
				break;
			case inmenu:
				le_menu.update(gl);
				break;
			case ingame:
				update_game(gl);
				break;
			case inlevel:
				le_level.draw(gl);
				break;
			}
		} else
		{
			// While unload is set, every frame frees the screens' textures again and draws
			// nothing.
			unload_resources(gl);
		}
            
        }
    
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // GLSurfaceView calls this before the first onDrawFrame, so the loading frame can size
        // digits and icons from the real surface.
        Screen_Width = width;
        Screen_Height = height;
		gl.glViewport(0, 0, width, height);
    }
    /**
     * Sets the clear colour and default depth and dither state once per surface; onDrawFrame
     * disables depth testing and dithering on every frame, so those per-frame settings take
     * effect.
     */
    @Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // 156 196 245
    	gl.glClearColor(0x9C / 256.0f, 0xC4 / 256.0f, 0xF5 / 256.0f, 1.0f);

        // Enables the OpenGL ES depth buffer.
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glClearDepthf(1.0f);
        
        // The type of depth testing to do.
        gl.glDepthFunc(GL10.GL_LEQUAL);
        
        // Enables depth-buffer for writting
        gl.glDepthMask(true);
   
        gl.glShadeModel(GL10.GL_SMOOTH);

        // Really nice perspective calculations.
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

        // Enable dithering
        
        gl.glEnable(GL10.GL_DITHER);

    }
}
