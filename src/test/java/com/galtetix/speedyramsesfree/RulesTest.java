/*
 * Checks the rules that the game jobs rest on, one at a time, mostly by calling BallManager, Rope,
 * Player, Obstacle, InLevel and ScoreSubmitForm directly once the menu or a game is up. The
 * top-ten preferences are kept ascending: score0 holds the lowest score and score9 the best, with
 * the names in name0 to name9. Timing tests move Robolectric's clock with SystemClock.sleep
 * instead of frames.
 */
package com.galtetix.speedyramsesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends PhoneTests {

	/**
	 * Starts the score form with the score as its intent extra, types the name into editText1 and
	 * clicks button1, which files the score.
	 */
	static void submit(int score, String name) {
		ScoreSubmitForm form = Robolectric.buildActivity(ScoreSubmitForm.class,
				new Intent().putExtra("score", score)).setup().get();
		((EditText) form.findViewById(R.id.editText1)).setText(name);
		form.findViewById(R.id.button1).performClick();
	}

	@Test
	public void aSubmittedScoreTakesItsPlaceInTheTopTen() {
		// Slots 0 to 9 hold 100 to 1000, with names n0 to n9.
		for (int i = 0; i < 10; i++)
			prefs().edit().putInt("score" + i, (i + 1) * 100).putString("name" + i, "n" + i).commit();
		// 550 enters between 500 and 600: 100 drops out, 200 to 500 move down to slots 0 to 3, and
		// 550 takes slot 4.
		submit(550, "New");
		int[] scores = {200, 300, 400, 500, 550, 600, 700, 800, 900, 1000};
		String[] names = {"n1", "n2", "n3", "n4", "New", "n5", "n6", "n7", "n8", "n9"};
		for (int i = 0; i < 10; i++) {
			assertEquals(scores[i], prefs().getInt("score" + i, 0));
			assertEquals(names[i], prefs().getString("name" + i, ""));
		}
		// A new best goes to slot 9 and pushes the rest down: 1000 moves to slot 8, and 200 falls
		// off, so slot 0 holds 300.
		submit(2000, "Best");
		assertEquals(2000, prefs().getInt("score9", 0));
		assertEquals("Best", prefs().getString("name9", ""));
		assertEquals(1000, prefs().getInt("score8", 0));
		assertEquals(300, prefs().getInt("score0", 0));
	}

	@Test
	public void levelPagesStayInBoundsAndATouchPicksItsCell() {
		Phone phone = menu();
		// The level select shows 12 levels a page; nine taps forward stop at the last page, 85 to
		// 96, eight pages past the first, and nine taps back stop at 1 to 12.
		phone.tap(400, 240);
		for (int i = 0; i < 9; i++)
			phone.tap(752, 240);
		assertEquals("level select, levels 85 to 96", phone.screen());
		for (int i = 0; i < 9; i++)
			phone.tap(48, 240);
		assertEquals("level select, levels 1 to 12", phone.screen());

		InLevel levels = phone.renderer.le_level;
		// With level11 unlocked, a release at 600,367 picks index 11 and one at 200,100 picks
		// index 0; the other two positions pick nothing and give -1.
		prefs().edit().putInt("level11", 1).commit();
		assertEquals(11, levels.handle_touch(up(600, 367)));
		assertEquals(0, levels.handle_touch(up(200, 100)));
		assertEquals(-1, levels.handle_touch(up(333, 100)));
		assertEquals(-1, levels.handle_touch(up(100, 300)));
	}

	static MotionEvent up(float x, float y) {
		// An ACTION_UP event at x,y with time 0, as handle_touch reads a release.
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
	}

	@Test
	public void levelsSetBallsSpeedAndQuotas() {
		BallManager balls = play(menu()).ballmg;
		// Each row is what level indices 0 to 5 start: ball count, first ball radius in base rays,
		// and the counts of orange and red balls, saws and springs.
		int[][] byRemainder = { // balls, radius in base rays, orange, red, saw, spring
				{1, 1, 1, 0, 0, 0}, {1, 2, 0, 1, 0, 0}, {2, 1, 0, 0, 1, 0},
				{2, 2, 0, 0, 0, 1}, {3, 1, 1, 0, 1, 0}, {3, 2, 0, 1, 0, 1}};
		for (int level = 0; level < 6; level++) {
			balls.init_level(level);
			int[] expected = byRemainder[level];
			assertEquals(expected[0], balls.ball_list.size());
			assertEquals(expected[1] * BallManager.base_ray, balls.ball_list.get(0).r, 1e-6);
			assertEquals(expected[2], balls.orange_ball_count);
			assertEquals(expected[3], balls.red_ball_count);
			assertEquals(expected[4], balls.saw_count);
			assertEquals(expected[5], balls.spring_count);
		}
		// A plain ball's starting speed; level index 6 starts its ball 1.13125 times faster.
		float base = new Ball(new PointF(), 1, RuntimeEnvironment.getApplication(), "bullet").sp;
		balls.init_level(6);
		assertEquals(base * 1.13125f, balls.ball_list.get(0).sp, 1e-9);
		// The sign of the first ball's speed gives its direction: these three levels start it
		// negative, the next three positive.
		for (int level : new int[] {43, 46, 58}) {
			balls.init_level(level);
			assertTrue(balls.ball_list.get(0).sp < 0);
		}
		for (int level : new int[] {40, 44, 61}) {
			balls.init_level(level);
			assertTrue(balls.ball_list.get(0).sp > 0);
		}
	}

	@Test
	public void splitHalvesBallsRemovesTheSmallestAndColouredOnesTurnTheControls() {
		InGame game = play(menu());
		BallManager balls = game.ballmg;
		balls.init_level(0);
		// Level 0's single orange ball splits into two half-radius balls, the second still orange,
		// and the orange count goes back to 0.
		balls.split_ball(0, game.player);
		assertEquals(2, balls.ball_list.size());
		assertEquals(BallManager.base_ray / 2, balls.ball_list.get(0).r, 1e-6);
		assertEquals(2, balls.ball_list.get(1).tp);
		assertEquals(0, balls.orange_ball_count);

		// A half-size ball is removed instead of split; an orange one sets player.control to 0 and
		// a red one, tp 1, sets it to -1.
		balls.split_ball(1, game.player);
		assertEquals(1, balls.ball_list.size());
		assertEquals(0, game.player.control);
		balls.ball_list.get(0).tp = 1;
		balls.split_ball(0, game.player);
		assertEquals(0, balls.ball_list.size());
		assertEquals(-1, game.player.control);
	}

	@Test
	public void aCircleMeetsARectangleAtItsCornerOnlyWithinItsRadius() {
		RectF square = new RectF(0, 0, 10, 10);
		// From 13,13 to the corner 10,10 is sqrt(9 + 9), about 4.24, so radius 4 misses and radius
		// 5 meets.
		assertFalse(BallManager.IsIntersected(new PointF(13, 13), 4, square));
		assertTrue(BallManager.IsIntersected(new PointF(13, 13), 5, square));
		// Beside the side x = 10, the distance is 3, which is within 4.
		assertTrue(BallManager.IsIntersected(new PointF(13, 5), 4, square));
		// From 12,13.5 to the corner 10,10 is sqrt(4 + 12.25), about 4.03, just over 4, so they do
		// not meet.
		assertFalse(BallManager.IsIntersected(new PointF(12, 13.5f), 4, square));
	}

	@Test
	public void oneRopeFliesAtATimeAndEachThrowCounts() {
		// thrown is static, so it is zeroed before counting.
		Rope.thrown = 0;
		Rope rope = new Rope(RuntimeEnvironment.getApplication());
		// A shot at x 100 starts the rope at height 160; a second shot while it flies is refused,
		// keeps x at 100 and adds no count.
		assertTrue(rope.shoot(100, 30));
		assertEquals(160, rope.height, 0);
		assertFalse(rope.shoot(200, 30));
		assertEquals(100, rope.x, 0);
		assertEquals(1, Rope.thrown);
	}

	@Test
	public void aClearedLevelWithAMissEarnsNoLife() {
		Phone phone = menu();
		InGame game = play(phone);
		// Two throws with one hit make a miss, so clearing level 1 leaves lives at 3, where
		// GameJobsTest gets 4.
		Rope.thrown = 2;
		BallManager.hit = 1;
		game.ballmg.ball_list.clear();
		phone.frames(1);
		assertEquals("game, level 2, intro, score 0, lives 3", phone.screen());
	}

	@Test
	public void achievementsAreStoredOnlyWhenNoLifeWasLost() {
		Phone phone = menu();
		// With mission false, leaving the end screen stores no l43 flag.
		clearTheLastLevel(phone, 140000).mission = false;
		phone.tap(200, 100);
		assertFalse(prefs().contains("l43"));
	}

	@Test
	public void reversedControlsReturnAfterTenSeconds() {
		Player player = play(menu()).player;
		// The first draw comes before control is set to -1; then 99 steps of 100 ms, 9900 ms, keep
		// it reversed, and 200 ms more, 10100 ms, bring it back to 1.
		player.draw(GpuStandIn.GL);
		player.control = -1;
		for (int ms = 0; ms < 9900; ms += 100) {
			SystemClock.sleep(100);
			player.draw(GpuStandIn.GL);
		}
		assertEquals(-1, player.control);
		SystemClock.sleep(200);
		player.draw(GpuStandIn.GL);
		assertEquals(1, player.control);
	}

	@Test
	public void anObstacleWarnsRisesWorksAndFalls() {
		Obstacle saw = play(menu()).ballmg.saw;
		saw.pop_up(GpuStandIn.HEIGHT, 400);
		assertEquals(Obstacle.OBS_STATE.warning, saw.state);
		Obstacle.OBS_STATE[] order = {Obstacle.OBS_STATE.go_up, Obstacle.OBS_STATE.working,
				Obstacle.OBS_STATE.go_down, Obstacle.OBS_STATE.waiting};
		for (Obstacle.OBS_STATE next : order) {
			// Each next state must come within 1000 frames of 16 ms, 16 s, drawn with the no-op
			// GL.
			for (int frame = 0; frame < 1000 && saw.state != next; frame++) {
				SystemClock.sleep(GpuStandIn.FRAME_MS);
				saw.draw(GpuStandIn.GL);
			}
			assertEquals(next, saw.state);
		}
	}
}
