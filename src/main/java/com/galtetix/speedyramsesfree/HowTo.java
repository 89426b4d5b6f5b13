/*
 * Activity that shows the how-to screen by setting the howto layout as its content, with no
 * further logic.
 */
package com.galtetix.speedyramsesfree;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class HowTo extends Activity {
	ImageView close_image;
	LinearLayout lay;
	  @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.howto);
	  }
}
