/*
 * Runs the balls, two obstacles (saw and spring), the falling bonuses and the sounds for one
 * level. load_resources must run first with a GL context; it also loads the shared ball textures.
 * init_level then clears state and spawns balls and quotas derived from the level number. Each
 * frame, coll checks deaths and rope hits, and a hit calls split_ball, which halves or removes a
 * ball and may release a bonus or obstacle. draw moves or freezes the balls. mode, base_ray and
 * hit are static, so Ball code and other classes see the same values.
 */
package com.galtetix.speedyramsesfree;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class BallManager {
	
	public List<Ball> ball_list = new ArrayList<Ball>();
	Bonus[] bonus=new Bonus[7];
	/**
	 * A bonus drops on a split with chance 1/bonus_prob, here one half.
	 */
	float bonus_prob=2;
	Resources resources;
	Context context;
	Bonus cbon=null;
	float obst_prob=10;
	public static MediaPlayer pop;
	public static MediaPlayer death; 
	MediaPlayer bonsound;
	/**
	 * False while freeze_time is in effect; draw sets it back 5000 ms after the freeze.
	 */
	public boolean time=true;
	static int mode=0;
	/**
	 * Radius as a fraction of screen height; balls at or below half of it are the smallest and
	 * vanish when hit instead of splitting.
	 */
	static float base_ray = 0.08f;
	/**
	 * Counts rope hits since the last init_level.
	 */
	static int hit = 0;

	float base_speed;
	public BallManager(Context ct) {

		context = ct;
		resources = ct.getResources();
	}
	Obstacle saw, spring;	
	int in_a_row; 
	public void load_resources(GL10 gl) {
		death = ClrRenderer.load_sound(resources, R.raw.death, false);
		death.seekTo(0);
		bonsound = ClrRenderer.load_sound(resources, R.raw.catch_bonus, false);
		
        saw = new Obstacle(BitmapFactory.decodeResource(resources, R.drawable.saw), context);
        saw.audio = R.raw.elecsaw;
        // Loading comes before scale because the scale reads the loaded sprite height.
        saw.load(gl);
        saw.scale = ClrRenderer.Screen_Height/(saw.sprite.height*2);
        saw.ang_speed = 3600;
        saw.moving_speed = ClrRenderer.Screen_Height/10;
        saw.position = new PointF(ClrRenderer.Screen_Width/2, ClrRenderer.Screen_Height / 2);
        saw.warningX = saw.position.x;
        saw.warningY = saw.position.y;
        
        spring = new Obstacle(BitmapFactory.decodeResource(resources, R.drawable.spring), context);
        spring.audio = R.raw.springs;
        spring.load(gl);
        spring.scale = ClrRenderer.Screen_Height/(saw.sprite.height*4);
        spring.ang_speed = 0;
        spring.time = 1000;
        spring.moving_speed = ClrRenderer.Screen_Height/2;
        spring.position = new PointF(ClrRenderer.Screen_Width/2, ClrRenderer.Screen_Height / 2);
        spring.warningX = spring.position.x;
        spring.warningY = spring.position.y;
        
        bonus[0]=new Bonus(BitmapFactory.decodeResource(resources, R.drawable.clock_bonus));
        bonus[0].load(gl);
        bonus[0].scale = ClrRenderer.Screen_Height/(bonus[0].sprite.height*3);
        bonus[0].type=0;
        
        bonus[1]=new Bonus(BitmapFactory.decodeResource(resources, R.drawable.speed_bonus));
        bonus[1].load(gl);
        bonus[1].scale = ClrRenderer.Screen_Height/(bonus[0].sprite.height*3);
        bonus[1].type=1;
        
        bonus[2]=new Bonus(BitmapFactory.decodeResource(resources, R.drawable.rope_bonus));
        bonus[2].load(gl);
        bonus[2].scale = ClrRenderer.Screen_Height/(bonus[0].sprite.height*3);
        bonus[2].type=2;
        
        bonus[3]=new Bonus(BitmapFactory.decodeResource(resources, R.drawable.sticky_bonus));
        bonus[3].load(gl);
        bonus[3].scale = ClrRenderer.Screen_Height/(bonus[0].sprite.height*3);
        bonus[3].type=3;
        
        bonus[4]=new Bonus(BitmapFactory.decodeResource(resources, R.drawable.double_bonus));
        bonus[4].load(gl);
        bonus[4].scale = ClrRenderer.Screen_Height/(bonus[0].sprite.height*3);
        bonus[4].type=4;
        
        bonus[5]=new Bonus(BitmapFactory.decodeResource(resources, R.drawable.shield_bonus));
        bonus[5].load(gl);
        bonus[5].scale = ClrRenderer.Screen_Height/(bonus[5].sprite.height*3);
        bonus[5].type=5;
        
        bonus[6]=new Bonus(BitmapFactory.decodeResource(resources, R.drawable.lives_bonus));
        bonus[6].load(gl);
        bonus[6].scale = ClrRenderer.Screen_Height/(bonus[6].sprite.height*3);
        bonus[6].type=6;
        
        // This ball exists only to load the static textures that every ball shares.
        Ball ball = new Ball(new PointF(ClrRenderer.Screen_Width*2f/3f,
				ClrRenderer.Screen_Height*1f/3f), 0.2f,context,"bullet");
		ball.load_texture(gl);
	    pop = ClrRenderer.load_sound(resources, R.raw.pop, false);
		
	}
	
	/**
	 * Quotas set by init_level and used up by split_ball.
	 */
	int orange_ball_count = 0;
	int red_ball_count = 0;
	int spring_count=0;
	int saw_count=0;
	public void add_ball(float r,PointF position) {
		ball_list.add(new Ball(position,r,context,"bullet"));
		
		// set_ray needs the shared textures, so balls can only be added after load_resources.
		ball_list.get(ball_list.size()-1).set_ray();
	}
	
	int speed_loop=15;
	public void init_level(int level) {
		hit = 0;
		in_a_row = 0;
		Rope.contin = false;
		Rope.thrown = 0;
		time=true;
		cbon=null;
		ball_list=new ArrayList<Ball>();
		// Both obstacles are parked two screen heights down in the waiting state until split_ball
		// pops them up.
		saw.position.y = 2*ClrRenderer.Screen_Height;
		saw.state = Obstacle.OBS_STATE.waiting;
		saw.here = 0;
		
		spring.position.y = 2*ClrRenderer.Screen_Height;
		spring.state = Obstacle.OBS_STATE.waiting;
		spring.here = 0;
		
		// Level 96 wraps back to 0.
		if(level == 96)
			level = 0;
		// Level 10 gives divby6 1 and remainderBy6 4. That means three balls of radius 0.08 at
		// 0.3, 0.2 and 0.1 of the width, speed times 1.13125, one saw and one orange_ball_count.
		int divby6 = level/6;
		// The remainder picks the ball count (0-1 give one ball, 2-3 two, 4-5 three), its odd
		// values double the radius, and the quotient raises speed by 0.13125 per step. Level 43
		// gives one ball of radius 0.16 at mid-width, speed factor -1.91875 and one red quota.
		int remainderBy6 = level % 6;
		int remainderBy2 = remainderBy6 % 2;
		
		int levelcap;
		
		if(remainderBy6 <= 1)
			levelcap = 0;
		else if(remainderBy6 <=3)
			levelcap = 1;
		else levelcap = 2;
			
		
		for(int k=0;k<=levelcap;++k)
			add_ball(base_ray*(1+remainderBy2),new PointF(ClrRenderer.Screen_Width / 2-(levelcap+k)*ClrRenderer.Screen_Width/10, ClrRenderer.Screen_Height / 3));
		float negative_speed=1;
		
		// In levels 43 to 60 with remainder 1 or 4, the negative factor runs every motion step of
		// these balls in reverse.
		if(level  > 42 && level <= 60 && (remainderBy6 == 1 || remainderBy6 == 4))
			negative_speed = -1;
		
				
		// ball_list was just replaced, so only this level's new balls get the factor.
		for(int k=0;k<ball_list.size();++k)
			ball_list.get(k).sp*=negative_speed*(1 + 0.13125f*divby6);
		orange_ball_count = 0;
		red_ball_count = 0;
		spring_count=0;
		saw_count=0;
			switch(remainderBy6) {
			case 0: {
				orange_ball_count++;
			}
			break;
			case 1: {
				red_ball_count++;
			}
			break;
			case 2: {
				saw_count++;
			}
			break;
			case 3: {
				spring_count++;
			}
			break;
			case 4: {
				saw_count++;
				orange_ball_count++;
			}
			break;
			case 5: {
				spring_count++;
				red_ball_count++;
			}
			break;
			}

	}
	
	public void split_ball(int i,Player player) {
		
			pop.seekTo(0);
			pop.start();
		// A large ball shrinks in place and a twin is added. The original's horizontal speed is
		// reversed and its vertical speed is forced upward. The twin starts r*H/2 to the left with
		// the opposite horizontal speed. Halving 0.08 gives 0.04, which is already the smallest
		// size.
		if (ball_list.get(i).r > base_ray/2) {
			ball_list.get(i).sx = -ball_list.get(i).sx;
			ball_list.get(i).sy = -Math.abs(ball_list.get(i).sy);
			ball_list.get(i).r /= 2;
			ball_list.get(i).set_ray();
			 
			Ball ball = new Ball(new PointF(ball_list.get(i).x - ball_list.get(i).r*ClrRenderer.Screen_Height*0.5f,
					ball_list.get(i).y), ball_list.get(i).r,context,"bullet");
			ball.set_ray();
			// Set after set_ray so a quota overrides any random tp. orange_ball_count gives tp 2,
			// red_ball_count gives tp 1.
			if(ball.r <= base_ray /2f) {
				if(orange_ball_count > 0) {
					ball.tp = 2;
					orange_ball_count--;
				} else if(red_ball_count > 0) {
					ball.tp = 1;
					red_ball_count--;
				}
					
			}
			ball.sx = -ball_list.get(i).sx;
			ball.sy = ball_list.get(i).sy;
			ball_list.add(ball);
			float rt = (float) Math.random();
		
			// At most one bonus falls at a time, and it starts where the split ball is.
			if(cbon==null && rt<1/bonus_prob) {
				// Picks any of the bonus slots, the extra life included. Resetting last_time makes
				// the first fall step zero.
				cbon=bonus[(int) (Math.random()*bonus.length)];
				cbon.last_time=0;
				cbon.delta=0;
				cbon.position.x=ball_list.get(i).x;
				cbon.position.y=ball_list.get(i).y;
			}
			
			// An obstacle appears with chance one third, or whenever exactly two balls remain and
			// the first is below base size. The saw quota is spent before the spring quota.
			if((float) Math.random() < 1/3f || (ball_list.size() == 2 && ball_list.get(0).r < base_ray)) {
				if(saw_count > 0) {
					saw.pop_up((int) ClrRenderer.Screen_Height, (int) (ClrRenderer.Screen_Width*Math.random()));
					saw_count--;
				} else
					if(spring_count > 0) {
						spring.pop_up((int) (ClrRenderer.Screen_Height-spring.bounding_box.height()*0.5f), (int) (ClrRenderer.Screen_Width*Math.random()));
						spring_count--;
					}
				
			}
		} else {
			// A smallest ball is removed, and its colour decides the player's control value. coll
			// returns right after this call, so the index shift in the list does no harm.
			int tp = ball_list.get(i).tp;
			if(tp == 1)
				player.control = -1;
			else if(tp == 2)
				player.control = 0;
			ball_list.remove(i);
		}
	}
	public void freeze_time() {
		time=false;
		last_time = SystemClock.elapsedRealtime();
	}
	long last_time;
	
	/**
	 * Returns the caught bonus type, or -1. Clearing cbon stops a second catch and lets split_ball
	 * drop a new bonus.
	 */
	public int bonus_coll(Player player) {
		int a=-1;
		if(cbon != null && cbon.bounding_box!=null && RectF.intersects(player.bounding_box, cbon.bounding_box)) {
			a= cbon.type;
			cbon=null;
			bonsound.seekTo(0);
			bonsound.start();
		}
		return a;
	}
	/**
	 * Returns 0 for no event or a dying player, -1 for a death, and 100 or 150 for a rope hit. A
	 * streak scores 150 from its second hit, until draw sees Rope.contin false. Ball contact kills
	 * only while time runs and the player is not invincible. The saw kills in every state except
	 * waiting and warning. At most one ball is split per call, because the first rope hit returns.
	 */
	public int coll(Rope rope[], Player player) {
		
		if (player.state == Player.PLAYER_STATE.dying)
			return 0;
		if (time && !player.invincible)
			for (int i = 0; i < ball_list.size(); ++i) {
				if (did_collide(ball_list.get(i), player.bounding_box)) {
					player.die();
					death.seekTo(0);
					death.start();
					return -1;
				}
			}
		if(saw.state != Obstacle.OBS_STATE.waiting && saw.state != Obstacle.OBS_STATE.warning)
			if(IsIntersected(saw.position, saw.bounding_box.width()/2f, player.bounding_box)) {
				player.die();
				death.seekTo(0);
				death.start();
				return -1;
			}
		if(spring.state == Obstacle.OBS_STATE.go_up)
			if(IsIntersected(spring.position, spring.bounding_box.width()/2f, player.bounding_box)) {
				player.fly = true;
			}
		for (int j = 0; j < rope.length; ++j) {
			if (rope[j].state == true)

				for (int i = 0; i < ball_list.size(); ++i) {

					if (rope[j]!=null && rope[j].bounding_box!=null && did_collide(ball_list.get(i), rope[j].bounding_box)) {
						hit++;
						split_ball(i,player);
						rope[j].state = false;
						Rope.contin = true;
						++in_a_row;
						if(in_a_row < 2)
							return 100;
						else
							return 150;
					
					}
				}

		}
		return 0;
	}

	/**
	 * Strict comparisons, so points on the border count as outside.
	 */
	public boolean point_rect(PointF point, RectF rect) {
		return (point.x > rect.left && point.x < rect.right)
				&& (point.y > rect.top && point.y < rect.bottom);
	}

	/**
	 * The hit radius is r*Screen_Height.
	 */
	public boolean did_collide(Ball ball, RectF r) {
		return IsIntersected(new PointF(ball.x, ball.y),ball.r*ClrRenderer.Screen_Height, r);
	}
	
	/**
	 * Circle–rectangle test. Rect 0..100 square and circle at (120,120): dx and dy are 70, under
	 * r+50 for r 30. Neither axis is within 50, and the corner distance squared 800 is within 900,
	 * so it hits; with r 25, 625 < 800, so it misses.
	 */
	public static boolean IsIntersected(PointF a, float r, RectF ret2)
	{ 
		PointF circleDistance = new PointF();
	    PointF rectCenter = new PointF();
	    
	    rectCenter.x = ret2.left + ret2.width()/2f;
	    rectCenter.y = ret2.top + ret2.height()/2f;
	    
	    float w=ret2.width()/2f;
	    float h=ret2.height()/2f;
		float dx= Math.abs(a.x - rectCenter.x);
	    float dy= Math.abs(a.y - rectCenter.y); 
	    
		if ((dx > (r + w)) || (dy > (r + h))) return false;
	    
	    circleDistance.x = Math.abs(a.x - ret2.left - w);
	    circleDistance.y =Math.abs(a.y - ret2.top - h);
	 
	    if (circleDistance.x <= (w)) return true;
	    if (circleDistance.y <= (h)) return true;
	 
	    double cornerDistance_sq = Math.pow(circleDistance.x - w,2 )+Math.pow(circleDistance.y - h,2 );
	 
	    return (cornerDistance_sq <= Math.pow(r,2) );
	}
	/**
	 * While frozen the balls are drawn without moving, and the streak resets whenever Rope.contin
	 * is false.
	 */
	public void draw(GL10 gl) {
		if((SystemClock.elapsedRealtime()-last_time)>5000)
			time=true;
		saw.draw(gl);
		spring.draw(gl);
		for (int i = 0; i < ball_list.size(); ++i)
			if(time)
				ball_list.get(i).draw(gl);
			else
				ball_list.get(i).just_draw(gl);
		if(cbon != null)
			cbon.draw(gl);
		if(Rope.contin == false)
			in_a_row = 0;
	}
}
