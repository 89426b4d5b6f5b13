/*
 * Shows the score from the launching intent's "score" extra and takes a name. On submit it inserts
 * both into the score0..score9 and name0..name9 entries of the "egame" preferences, then opens
 * HighScoreViewer; the done flag makes the form close when the player comes back.
 */
package com.galtetix.speedyramsesfree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ScoreSubmitForm extends Activity {
	
	TextView score_view;
	EditText name;
	Button submit;
	SharedPreferences scorePrefs;
	boolean done=false;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		done=false;
		setContentView(R.layout.score_submit);
		
		score_view = (TextView) findViewById(R.id.textView1);
		Bundle extras = getIntent().getExtras();
		final int score = extras.getInt("score");
		score_view.setText("Score: "+score);
		
		name= (EditText) findViewById(R.id.editText1);
		submit = (Button) findViewById(R.id.button1);
		
		submit.setOnClickListener(new View.OnClickListener() {
			
			
			
			public void onClick(View v) {
				scorePrefs = getSharedPreferences("egame",MODE_PRIVATE);
				
				int i = 0;
				
				// shift lower entries down until the new score's slot is found
				while (score > scorePrefs.getInt("score"+i,0) && i<10) {
					// Each pass copies slot i+1 into slot i, so the table stays ascending: with 5,
					// 8, 12 stored and a score of 10, slots become 8, 12, 12, the loop stops at
					// i=2, and slot 1 takes 10, giving 8, 10, 12.
					scorePrefs.edit().putInt("score"+(i),scorePrefs.getInt("score"+(i+1),0)).commit();
					scorePrefs.edit().putString("name"+(i),scorePrefs.getString("name"+(i+1),"")).commit();
					
					i++;	
				}
				
				scorePrefs.edit().putInt("score"+(i-1),score).commit();
				scorePrefs.edit().putString("name"+(i-1),name.getText().toString()).commit();
				
				
				done=true;
				Intent t = new Intent(ScoreSubmitForm.this, HighScoreViewer.class);
				startActivity(t);
				
			}
			
		});
		
		
		
	}
	
	public void onResume()
	{
		super.onResume();
		
		// Set only after a submit, so returning from HighScoreViewer finishes this form instead of
		// showing it again.
		if(done==true)
		{
			done=false;
			finish();
		}
		
		
	}
	

}
