/*
 * Hosts the game's GL renderer, redraws continuously and passes each touch to the renderer.
 */
package com.galtetix.speedyramsesfree;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SrfView extends GLSurfaceView  
{

	public ClrRenderer renderer=null;
	
    public SrfView(Context context,AttributeSet attset) 
	{
		
		
		super(context,attset);
		
		
		renderer = new ClrRenderer(context);
		setRenderer(renderer); 
		setRenderMode(RENDERMODE_CONTINUOUSLY);		
		requestFocus();
		setFocusableInTouchMode(true);
		
    }
       
    
    
    public boolean onTouchEvent(MotionEvent e)
    {
    	
    	// The renderer handles the event at once, and the touched flag and ev field keep it for
    	// the render loop; returning true keeps the rest of the gesture coming.
    	renderer.handle_touch(e);
    	
    	renderer.touched=true;
    	renderer.ev=e;
    	
    	return true;
    }
    

}
