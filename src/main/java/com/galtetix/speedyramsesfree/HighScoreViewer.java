/*
 * Activity listing saved high scores from the egame preferences. It reads up to ten slots, name0
 * to name9 with matching score keys, skips slots whose name is empty or missing, and shows name
 * and score per row. Tapping the image view closes the screen.
 */
package com.galtetix.speedyramsesfree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class HighScoreViewer extends Activity {
	SharedPreferences prefs;
	ImageView close_image;
	LinearLayout lay;
	ListView list;
	  @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.simplelistview);
	        lay = (LinearLayout)findViewById(R.id.lay);
	        close_image = (ImageView)findViewById(R.id.imageView1);
	        
	        close_image.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    		    finish();
		
	    		}
	    	});
	        list = (ListView)findViewById(R.id.list);
	        adapter = new ArrayAdapter<String>(this, R.layout.list_itemen, model);
	        prefs = getSharedPreferences("egame", MODE_PRIVATE);
	        for(int i = 0; i < 10; i++)
	        {
	        	if(!"".equals(prefs.getString("name" + i, "")))
	        		model.add(0, prefs.getString("name" + i, "no name") +"      " + prefs.getInt("score" + i, 0));
	        }
	        list.setAdapter(adapter);
	  }
	ArrayAdapter<String> adapter = null;
	List<String> model = new ArrayList<String>();
}
