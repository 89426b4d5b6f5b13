/*
 * Runs one play session of the game. Each frame the renderer calls update, which measures the
 * frame time, draws through draw_intro, draw_game or draw_end according to state, then draws the
 * music or mute button and applies the music volume. Touches go through handle_touched, which
 * throws ropes, toggles pause and music, and leaves the intro when the level display's start
 * button is hit. draw_game also moves play forward: it resolves collisions and bonuses, tracks
 * lives and score, and calls reset for a new level or life. It also stores achievement flags and
 * can open the score form. load_resources must run before reset or any drawing, because it creates
 * the buttons, sprites and music player those use.
 */
package com.galtetix.speedyramsesfree;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

public class InGame {
	
	Player player;
	BallManager ballmg;
	Rope rp;
	Rope rp2;
	GLButton pause_button;
	GLButton play_button;
	public GLButton music_button;
	public GLButton mute_button;
	GLGUI score_board;
	LevelDisplay ld;
	/**
	 * One sprite per background theme, indexed by BallManager.mode. reset wraps mode back to 0 at
	 * this array's length, so the length limits the mode. Being static, the array is shared by
	 * every instance.
	 */
	public static Sprite [] background = new Sprite [8];
	int score = 0;
	int lives = 3;
	int level = 1;
	/**
	 * Set to the current time on each touch-up while unpaused. The next touch-up while paused
	 * measures pause_delay from it, and draw_game sets pause_delay back to 0 at the end of every
	 * game frame.
	 */
	public static long last_paused = 0;
	public static long pause_delay = 0;	
	/**
	 * Game music, created in load_resources or, if null, in reset. update sets its volume on every
	 * frame.
	 */
	public static MediaPlayer audio;
	public static MediaPlayer win;
	public static MediaPlayer lost;
	boolean finito = false;
	boolean two_ropes = false;
	public static enum IN_GAME_STATE {intro, game, outro}; 
	/**
	 * Starts in intro, and reset returns to intro whenever the level number has changed.
	 */
	public IN_GAME_STATE state = IN_GAME_STATE.intro;
	Context context;
	Resources resources;
	/**
	 * reset compares this with level, so the intro screen and the next background appear only when
	 * the level changes, not when a life is lost. Because it starts at 0, the first reset with
	 * level 1 goes to intro.
	 */
	int old_level = 0;
	/**
	 * Phase in radians of the combo sprite's pulsing alpha. It keeps growing across frames.
	 */
	float alpha_ang = 0;
	Sprite combo;
	Sprite the_end;
	/**
	 * Static, so the pause state is shared by all instances. Both reset and draw_intro end by
	 * clearing it.
	 */
	static boolean paused = false;
	/**
	 * Stays true until a life is lost. The l43, l72 and l96 flags are written only while it is
	 * true.
	 */
	boolean mission = true;
	Sprite achieve;
	Sprite check;
	Sprite uncheck;
	/**
	 * Assigned only inside draw_game, from the egame preferences. The outro touch branch of
	 * handle_touched reads it.
	 */
	SharedPreferences prefs;
	
	
	
	/**************
	 * Constructor
	 * @param ctx
	 */

	
	public InGame(Context ctx){
		context = ctx;
		resources = context.getResources();
		// The player is given the screen size. The other parts are built here without textures,
		// which load_resources loads later.
		player = new Player(context, ClrRenderer.Screen_Width, ClrRenderer.Screen_Height);
		ballmg = new BallManager(context);
		rp = new Rope(context);
		rp2 = new Rope(context);
		ld = new LevelDisplay(context);
		score_board = new GLGUI(ctx);
	}
	
	/***************
	 * Returns Level and other things to normal
	 */
	public void reset(){
		
		// The music volume follows the menu's music flag: 100 when on, 0 when muted.
		if(InMenu.music_volume){
			audio.setVolume(100, 100);	
		}
		else{
			audio.setVolume(0, 0);
		}
		player.control = 1;
		two_ropes = false;
		// Centres the player horizontally and rests its scaled sprite on the Screen_Height edge.
		// With height 480, sprite height 64 and scale 1, y = 480 - 32 = 448.
		player.x = ClrRenderer.Screen_Width / 2.0f;
		player.y = ClrRenderer.Screen_Height - (player.normal_sp[0][0].height * player.scale) / 2.0f;
		player.state = Player.PLAYER_STATE.normal;
		// Rebuilds the ball set for the current level number.
		ballmg.init_level(level);
		
		// Both ropes are retracted and their sticky bonus state is cleared, so no bonus carries
		// into the new life or level.
		rp.state = false;
		rp.sticky = false;
		rp.sticky_time = false;
		rp.last_time_bon = 0;
		
		rp2.state = false;
		rp2.sticky = false;
		rp2.sticky_time = false;
		rp2.last_time_bon = 0;
		
		// Clearing the throw count restarts the comparison with BallManager.hit that draw_game
		// uses to award an extra life.
		Rope.thrown = 0;
		ld.reset();
		// Runs only when the level has changed. It shows the intro and moves to the next
		// background; for example, mode 7 becomes 8 and wraps to 0.
		if(old_level != level){
			old_level = level;
			state = IN_GAME_STATE.intro;
			BallManager.mode++;
			if(BallManager.mode >= background.length) BallManager.mode = 0;
			paused = true;
		}		
		else{
			// The same level after a lost life returns straight to play, with no intro.
			state = IN_GAME_STATE.game ;
		}
		
		
		// Restarts the existing music, or loads it again from R.raw.droidmarch2 if it was never
		// created.
		if(audio != null){
			audio.start();
		}
		else{
			audio = ClrRenderer.load_sound(resources, R.raw.droidmarch2,true);
			audio.seekTo(0);
			audio.start();
		}
		paused = false;		
	}
	
	/*************
	 * destroys textures
	 * @param gl
	 */
	public void unload_resources(GL10 gl){
		// Deletes the textures created by load_resources, so it needs the fields that
		// load_resources assigns. Ball textures are released through a temporary Ball rather than
		// through ballmg.
		achieve.delete_texture(gl);
		check.delete_texture(gl);
		uncheck.delete_texture(gl);
		player.unload_resources(gl);
		Ball temp = new Ball();
		temp.unload_resources(gl);
		for(int i = 0 ; i < background.length ; i++)
			background[i].delete_texture(gl);
		pause_button.sprite.delete_texture(gl);
		play_button.sprite.delete_texture(gl);
		music_button.sprite.delete_texture(gl);
		mute_button.sprite.delete_texture(gl);
		ld.unload_resources(gl);
		the_end.delete_texture(gl);
		combo.delete_texture(gl);
		score_board.unload_resources(gl);
	}

	/***************
	 * loads textures
	 * @param gl
	 */
	public void load_resources(GL10 gl) {
		
		achieve = new Sprite();
		achieve.load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.ach));
		
		check = new Sprite();
		check.load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.check));
		
		uncheck = new Sprite();
		uncheck.load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.uncheck));
		
		the_end = new Sprite();
		the_end.load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.theend));
		
		ld.load_resources(gl);
		
		// Eight backgrounds are loaded. Their order is the BallManager.mode index used when
		// drawing.
		background[0] = new Sprite();
		background[0].load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.back));
		
		background[1] = new Sprite();
		background[1].load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.beach));
		
		background[2] = new Sprite();
		background[2].load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.space));
		
		background[3] = new Sprite();
		background[3].load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.farm));
		
		background[4] = new Sprite();
		background[4].load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.snow));
		
		background[5] = new Sprite();
		background[5].load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.field));

		background[6] = new Sprite();
		background[6].load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.wars));

		background[7] = new Sprite();
		background[7].load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.basketcourt));
		
		player.load_resources(gl);
		ballmg.load_resources(gl);		
		rp.load_resources(gl);
		rp2.load_resources(gl);
		score_board.load_resources(gl);
		
		// The music player is created here, so update can set its volume from the first frame on.
		audio = ClrRenderer.load_sound(resources, R.raw.droidmarch2 ,true);
		audio.seekTo(0);	
		
		//pause button
		pause_button = new GLButton(BitmapFactory.decodeResource(resources, R.drawable.pause_sp));
		pause_button.load(gl);
		// Scales the pause button to one fifth of the screen height and puts it flush against the
		// left edge and the Screen_Height edge. With height 480, sprite height 64 and width 64,
		// scale is 1.5, x is 48 and y is 432.
		pause_button.scale = ClrRenderer.Screen_Height / (5 * pause_button.sprite.height);
		pause_button.position.x = pause_button.sprite.width * pause_button.scale / 2.0f;
		pause_button.position.y = ClrRenderer.Screen_Height - (pause_button.sprite.height * pause_button.scale) / 2.0f;
		pause_button.load(gl);		
		
		//play button
		play_button = new GLButton(BitmapFactory.decodeResource(resources, R.drawable.play_sp));
		play_button.load(gl);
		// The play button uses the same size and spot as pause, so the two swap in place when
		// paused changes.
		play_button.scale = ClrRenderer.Screen_Height / (5 * play_button.sprite.height);
		play_button.position.x = play_button.sprite.width * play_button.scale / 2.0f;
		play_button.position.y = ClrRenderer.Screen_Height - (play_button.sprite.height * play_button.scale) / 2.0f;
		play_button.load(gl);
		
				
		//music button
		music_button = new GLButton(BitmapFactory.decodeResource(resources, R.drawable.music_bu));
		music_button.load(gl);
		// The music button is two-thirds the size of pause, that is 2/15 of the screen height, and
		// sits flush with the right edge.
		music_button.scale = ClrRenderer.Screen_Height * (2.0f/3.0f) / (5 * music_button.sprite.height);
		music_button.position.x = ClrRenderer.Screen_Width - (music_button.sprite.width * music_button.scale) / 2.0f;
		music_button.position.y = ClrRenderer.Screen_Height - (music_button.sprite.height * music_button.scale) / 2.0f;
		music_button.load(gl);		

		//mute button
		mute_button = new GLButton(BitmapFactory.decodeResource(resources, R.drawable.mute_bu));
		mute_button.load(gl);
		mute_button.scale = ClrRenderer.Screen_Height * (2.0f/3.0f) / (5 * mute_button.sprite.height);
		// Mute takes the music button's spot, so update can draw one or the other in the same
		// place.
		mute_button.position.x = music_button.position.x;
		mute_button.position.y = music_button.position.y;
		mute_button.load(gl);
		
		combo = new Sprite();
		combo.load_texture(gl, BitmapFactory.decodeResource(resources, R.drawable.double_score));		
	}
	
	/*******************
	 * called when the screen is touched
	 * @param event
	 */
	public void handle_touched(MotionEvent event){
		// Outside the end screen, touch-down throws ropes and touch-up handles the buttons.
		if(state != IN_GAME_STATE.outro){
			// given event touched the screen
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				// Ropes are thrown only during play, when unpaused and while the player is neither
				// dying nor dead.
				if(state == IN_GAME_STATE.game && !paused){
					// throw a rope
					if(player != null && player.state != Player.PLAYER_STATE.dying && player.state != Player.PLAYER_STATE.dead){
						// Touches on the pause or music button are excluded, so tapping them never
						// fires a rope.
						if(rp != null && !ClrRenderer.touched(pause_button.bounding_box,new PointF(event.getX(),event.getY())) &&
								!ClrRenderer.touched(music_button.bounding_box, new PointF(event.getX(),event.getY()))){
							player.shoot();
							// When rp.shoot returns false, the second rope is tried, but only
							// while the double-shot bonus is active.
							if(!rp.shoot(player.x, player.normal_sp[0][0].height * player.scale)){
								if(two_ropes) rp2.shoot(player.x, player.normal_sp[0][0].height * player.scale);
							
							}
						}
					}
				}
			}
			//touch up
			else if(event.getAction() == MotionEvent.ACTION_UP){
				if(!paused){
					// While unpaused, a release pauses only if it lands on the pause button. The
					// time is recorded on every such release.
					paused = ClrRenderer.touched(pause_button.bounding_box,new PointF(event.getX(),event.getY()));
					last_paused = SystemClock.elapsedRealtime();
				}
				else{
					// While paused, the game stays paused unless the release lands on the play
					// button. pause_delay becomes the time since last_paused.
					paused = !ClrRenderer.touched(play_button.bounding_box,new PointF(event.getX(),event.getY()));
					pause_delay = SystemClock.elapsedRealtime() - last_paused;
				}
				
				// This runs in both the paused and the unpaused case. update then applies the new
				// flag to the volumes.
				if(ClrRenderer.touched(music_button.bounding_box,new PointF(event.getX(),event.getY()))){
					InMenu.music_volume = !InMenu.music_volume;
				}
				//touch on start 
				if(state == IN_GAME_STATE.intro && level != 0){
					if(ld != null && ld.start_button != null && ld.start_button.bounding_box != null){
						if(ClrRenderer.touched(ld.start_button.bounding_box,new PointF(event.getX(),event.getY()))){
							state = IN_GAME_STATE.game;
							paused = false;
							// Resetting last_time restarts the base of the double-shot timer.
							last_time = 0;
						}
					}
				}			
			}
		}
		else{
			//touch on the end screen
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				// Touching the end screen stops the music, stores achievements and may open the
				// score form.
				audio.pause();
				finito = true;
				//check level completion
				if(mission){
					// The thresholds are checked independently, so a score of 110000 sets both l43
					// and l72.
					if(score >= 52200){
						prefs.edit().putBoolean("l43", true).commit();
					}
					if(score >= 104400){
						prefs.edit().putBoolean("l72", true).commit();
					}
					if(score >= 139200){
						prefs.edit().putBoolean("l96", true).commit();
					}									
				}
				
				// The score form opens only when the score is strictly greater than the stored
				// score0.
				int hs = prefs.getInt("score0", 0);
				if(score > hs){
					Intent i = new Intent(context, ScoreSubmitForm.class);
					i.putExtra("score", score);
					context.startActivity(i);
				}
			}			
		}
	}
	
	/*************
	 * draws game finish message
	 * @param gl
	 */
	private void draw_end(GL10 gl){
		gl.glPushMatrix();
		// Stretches the end sprite over the whole screen. A 400x240 sprite on an 800x480 screen is
		// scaled by 2 on each axis.
		gl.glTranslatef(ClrRenderer.Screen_Width / 2.0f, ClrRenderer.Screen_Height / 2.0f, 0.0f);
		gl.glScalef(ClrRenderer.Screen_Width / the_end.width, ClrRenderer.Screen_Height / the_end.height, 1.0f);
		the_end.draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Time the double-shot bonus began. draw_game turns the bonus off 5000 ms after it.
	 */
	long last_time = 0;
	/**
	 * Time of the previous update, used to compute delta. delta is in milliseconds and stays 0 on
	 * the first frame.
	 */
	long last_time1 = 0;
	float delta = 0;
	
	/***************
	 * deals with what should be drawn in game state
	 * @param gl
	 */
	private void draw_game(GL10 gl){
		
		//disable double shot power up after 5 seconds
		if(two_ropes)
			two_ropes = SystemClock.elapsedRealtime() - last_time < 5000;
		
		// Draw the background for the game
		gl.glPushMatrix();
		// Stretches the current theme's background over the whole screen around its centre.
		gl.glTranslatef(ClrRenderer.Screen_Width / 2.0f, ClrRenderer.Screen_Height / 2.0f, 0.0f);
		gl.glScalef(ClrRenderer.Screen_Width / background[BallManager.mode].width, ClrRenderer.Screen_Height / background[BallManager.mode].height, 1.0f);
		background[BallManager.mode].draw(gl);
		gl.glPopMatrix();
		
		// No balls left on the screen, so the level is completed
		if(ballmg.ball_list.size() == 0){
			
			// An extra life is given when hits equal throws. For example, 4 ropes thrown and 4
			// hits give one more life.
			if(BallManager.hit == Rope.thrown) // every rope thrown hit a ball
				lives++;
			player.control = 1;
			// Releases the previous level's win sound before making this one.
			if(win != null) win.release();
			win = ClrRenderer.load_sound(resources, R.raw.win, false);
			win.start();
			level++;
			// Marks the new level as unlocked; finishing level 5 writes level6 = 1. Levels below
			// 96 restart through reset, and reaching 96 goes to the end screen.
			prefs = context.getSharedPreferences("egame", Context.MODE_PRIVATE);
			prefs.edit().putInt("level"+level, 1).commit();
			if(level < 96) reset();
			else state = IN_GAME_STATE.outro;
		}
		// normal state
		else{
			// Balls and ropes are drawn only while balls remain. Ropes use this.
			ballmg.draw(gl);
			rp.draw(gl);
			rp2.draw(gl);
		}

		player.draw(gl);
		// draw pause button, or achievements and play button
		if(!paused){
			pause_button.draw(gl);
		}
		else{
			
			// Paused overlay layout: a column at 7/9 of the width and 8% down, with rows every
			// 1/15 of the height from 5/15 to 10/15. At height 480 the first row is at 38.4 + 160
			// = 198.4.
			float offx = 7.0f * ClrRenderer.Screen_Width / 9.0f;
			float offy = 0.08f * ClrRenderer.Screen_Height;
			
			
			gl.glPushMatrix();
			gl.glTranslatef(ClrRenderer.Screen_Width / 2.0f, ClrRenderer.Screen_Height / 2.0f, 0.0f);
			gl.glScalef(ClrRenderer.Screen_Width / background[BallManager.mode].width, ClrRenderer.Screen_Height / background[BallManager.mode].height, 1.0f);
			achieve.draw(gl);
			gl.glPopMatrix();
			
			
			prefs = context.getSharedPreferences("egame", Context.MODE_PRIVATE);
			// The first three rows compare the stored score9 value with 60000, 100000 and 125000.
			int hs = prefs.getInt("score9", 0);			
		
			//score
			gl.glPushMatrix();
			gl.glTranslatef(offx, offy + 5.0f * ClrRenderer.Screen_Height / 15.0f, 0.0f);
			// Each mark is scaled to 1/20 of the screen width, using the same factor on both axes.
			gl.glScalef(ClrRenderer.Screen_Width / (20.0f * check.width), ClrRenderer.Screen_Width / (20.0f * check.width), 1.0f);
			if(hs >= 60000) check.draw(gl);
			else uncheck.draw(gl);
			gl.glPopMatrix();
			
			//score
			gl.glPushMatrix();
			gl.glTranslatef(offx, offy + 6.0f * ClrRenderer.Screen_Height / 15.0f, 0.0f);
			gl.glScalef(ClrRenderer.Screen_Width / (20.0f * check.width), ClrRenderer.Screen_Width / (20.0f * check.width), 1.0f);
			if(hs >= 100000) check.draw(gl);
			else uncheck.draw(gl);
			gl.glPopMatrix();

			//score
			gl.glPushMatrix();
			gl.glTranslatef(offx, offy + 7.0f * ClrRenderer.Screen_Height / 15.0f, 0.0f);
			gl.glScalef(ClrRenderer.Screen_Width / (20.0f * check.width), ClrRenderer.Screen_Width / (20.0f * check.width), 1.0f);
			if(hs >= 125000) check.draw(gl);
			else uncheck.draw(gl);
			gl.glPopMatrix();
			
			
			//score reached without losing a life
			gl.glPushMatrix();
			gl.glTranslatef(offx, offy + 8.0f * ClrRenderer.Screen_Height / 15.0f, 0.0f);
			gl.glScalef(ClrRenderer.Screen_Width / (20.0f * check.width), ClrRenderer.Screen_Width / (20.0f * check.width), 1.0f);
			// The last three rows show the flags stored at game end while mission held.
			if(prefs.getBoolean("l43", false)) check.draw(gl);
			else uncheck.draw(gl);
			gl.glPopMatrix();
			
			//score reached without losing a life
			gl.glPushMatrix();
			gl.glTranslatef(offx, offy + 9.0f * ClrRenderer.Screen_Height / 15.0f, 0.0f);
			gl.glScalef(ClrRenderer.Screen_Width / (20.0f * check.width), ClrRenderer.Screen_Width / (20.0f * check.width), 1.0f);
			if(prefs.getBoolean("l72", false)) check.draw(gl);
			else uncheck.draw(gl);
			gl.glPopMatrix();
			
			//score reached without losing a life
			gl.glPushMatrix();
			gl.glTranslatef(offx, offy + 10.0f * ClrRenderer.Screen_Height / 15.0f, 0.0f);
			gl.glScalef(ClrRenderer.Screen_Width / (20.0f * check.width), ClrRenderer.Screen_Width / (20.0f * check.width), 1.0f);
			if(prefs.getBoolean("l96", false)) check.draw(gl);
			else uncheck.draw(gl);
			gl.glPopMatrix();
			
			play_button.draw(gl);
		}
		
		// Collisions 
		Rope [] rpp = {rp, rp2};
		// The bonus pickup is found here but applied after drawing, at the end of the frame.
		int  bns = ballmg.bonus_coll(player);
		
		// A result of -1 means the player was hit: a life is lost and mission becomes false. Any
		// other value is points to add.
		int ss = ballmg.coll(rpp,player);
		if(ss == -1){
			lives--;
			mission = false;
		}	
		else{
			score += ss;
		}
			
		//player died check
		if(player.state == Player.PLAYER_STATE.dead){
			// Lives below zero end the game. Otherwise reset respawns on the same level, and since
			// old_level equals level, the intro is skipped.
			if(lives < 0){
				audio.pause();
				lost = ClrRenderer.load_sound(resources, R.raw.lose, false);
				lost.seekTo(0);
				lost.start();
				
				// The stored score0 is read before the lose sound finishes and is compared with
				// the final score below.
				prefs = context.getSharedPreferences("egame", Context.MODE_PRIVATE);
				int hs = prefs.getInt("score0", 0);
				
				while(lost.isPlaying());
				lost.release();
				finito = true;
				
				//check level completion
				if(mission){
					if(score >= 52200){
						prefs.edit().putBoolean("l43", true).commit();
					}
					if(score >= 104400){
						prefs.edit().putBoolean("l72", true).commit();
					}
					if(score >= 139200){
						prefs.edit().putBoolean("l96", true).commit();
					}										
				}
				
				if(score > hs){
					Intent i = new Intent(context, ScoreSubmitForm.class);
					i.putExtra("score", score);
					context.startActivity(i);
				}
				
				// Leaving early skips the score board, the combo sprite and the pending bonus for
				// this final frame.
				return;
			}
			else{
				reset();
			}
		}
		
		//draw the lives and the score
		if(lives >= 0){
			score_board.lives = lives;
			score_board.score = score;
			score_board.draw(gl);
		}
		
		// draw COMBO
		if(ballmg.in_a_row >= 2){			
			gl.glPushMatrix();
			gl.glTranslatef(ClrRenderer.Screen_Width / 2.0f,ClrRenderer.Screen_Height * 0.2f, 0.0f);
			gl.glScalef(ClrRenderer.Screen_Height / (combo.height * 10.0f),ClrRenderer.Screen_Height / (combo.height * 10.0f), 0);
			// The phase moves delta·π/250 radians per frame, which is one full cycle every 500 ms.
			// Alpha then swings between 0 and 1; a 16 ms frame adds about 0.2 radians.
			alpha_ang = (float)(alpha_ang + ((delta * Math.PI) / 250)); 
			combo.set_alpha(0.50f + 0.50f * ((float)Math.cos(alpha_ang)));
			combo.draw(gl);
			gl.glPopMatrix();		
		}
		
		
		// bonus collision check
		if(bns != -1){
			// Bonus codes: 0 freezes the balls, 1 speeds up the player, 2 and 3 change rp only, 4
			// starts the double-shot timer, 5 calls player.god and 6 adds a life. Any other value
			// does nothing.
			switch (bns) {
				case 0:
					ballmg.freeze_time();
					break;
				case 1:
					player.make_me_faster();
					break;
				case 6:
					lives++;
					break;
				case 4:
					two_ropes = true;
					last_time = SystemClock.elapsedRealtime();					
					break;
		
				case 3:
					rp.make_me_sticky();
					break;		
				case 2:
					rp.make_me_faster();
					break;
				case 5:
					player.god();
					break;
				default:
					break;
			}
		}		
		// Clears the pause gap, so only the first game frame after unpausing sees it.
		pause_delay = 0;		
	}
	
	
	/***************
	 * deals with what should be drawn in intro state
	 * @param gl
	 */
	private void draw_intro(GL10 gl){

		// Draws the current background and the level display; the display also supplies the start
		// button.
		gl.glPushMatrix();
		gl.glTranslatef(ClrRenderer.Screen_Width / 2.0f, ClrRenderer.Screen_Height / 2.0f, 0.0f);
		gl.glScalef(ClrRenderer.Screen_Width / background[BallManager.mode].width, ClrRenderer.Screen_Height / background[BallManager.mode].height, 1.0f);
		background[BallManager.mode].draw(gl);
		gl.glPopMatrix();
		
		ld.draw(gl, level);
		
		// Level 0 starts on its own once the display's vertical scale reaches its target.
		if(level == 0){
			if(ld.level_scaley >= ld.level_scaley_target){
				state = IN_GAME_STATE.game;
				paused = false;
				last_time = 0;
			}			
		}
		paused = false;
	}
	
	//main update method
	public void update(GL10 gl) {
		
		// calc delta time
		if(last_time1 > 0) delta = SystemClock.elapsedRealtime() - last_time1;
		last_time1 = SystemClock.elapsedRealtime();
		
		// draw the current state
		switch (state) {
		// draw_game can change state, so the next frame may draw a different screen.
		case intro:
			draw_intro(gl);
			break;
		case game:
			draw_game(gl);
			break;
		case outro:
			draw_end(gl);
		default:
			break;
		}
		gl.glPopMatrix();
		
		//draw buttons
		gl.glPushMatrix();
		// Only one of the two toggles is drawn, and it always sits in the same spot.
		if(InMenu.music_volume)
			music_button.draw(gl);
		else
			mute_button.draw(gl);
		gl.glPopMatrix();
		
		// The game music and the menu music both follow the menu flag and
		// ClrRenderer.master_volume. They are set again on every frame, so a toggle takes effect
		// right away.
		if(InMenu.music_volume){
			audio.setVolume(ClrRenderer.master_volume, ClrRenderer.master_volume);
		}
		else{
			audio.setVolume(0, 0);
		}
		
		if(InMenu.music_volume){
			InMenu.audio.setVolume(ClrRenderer.master_volume, ClrRenderer.master_volume);
		}
		else{
			InMenu.audio.setVolume(0, 0);
		}
	}
}
