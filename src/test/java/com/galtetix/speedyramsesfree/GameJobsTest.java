package com.galtetix.speedyramsesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The game's jobs, played through the phone stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest extends PhoneTests {

	@Test
	public void playStartsANewGameAtLevelOne() {
		Phone phone = menu();
		InGame game = play(phone);
		// The screen text shows the level index plus one, and each ball's radius as r times
		// ClrRenderer.Screen_Height, rounded, so r38 is level 1's single ball at the base ray.
		assertEquals("game, level 1, play, score 0, lives 3, player 400, ball 400,160 r38, music on", phone.screen());
		assertEquals(1, game.ballmg.ball_list.size());
		// The game music plays once the game starts; in the scale check below, 800 / 256 = 3.125
		// and 480 / 128 = 3.75.
		assertTrue(InGame.audio.isPlaying());
		// a 256x128 background is stretched to the 800x480 screen on each side
		assertTrue(scalesWithAWideBackground(phone).contains("3.125 3.75"));
	}

	@Test
	public void tiltWalksAndRopesSplitBallsAndScore() {
		Phone phone = menu();
		InGame game = play(phone);
		// A tilt of 2 on the accelerometer's second value walks the player past x 450 within ten
		// frames; tilt 0 is sent back before the rope part.
		phone.tilt(2);
		phone.frames(10);
		assertTrue(game.player.x > 450);
		phone.tilt(0);

		List<Ball> balls = game.ballmg.ball_list;
		// The first ball is moved over the player, so the rope thrown from the player reaches it.
		balls.get(0).x = game.player.x;
		balls.get(0).y = 300;
		// A tap at 400,200 throws one rope, counted in the static Rope.thrown.
		phone.tap(400, 200);
		assertEquals(1, Rope.thrown);
		phone.frames(5);
		// The hit scores 100 and splits the ball in two, each of half the base ray.
		assertEquals(100, game.score);
		assertEquals(2, balls.size());
		assertEquals(BallManager.base_ray / 2, balls.get(1).r, 1e-6);

		// a second hit in a row scores 150, and a smallest ball vanishes
		for (Ball ball : balls) {
			ball.x = game.player.x;
			ball.y = 320;
		}
		// Both halves now sit over the player; the second hit in a row adds 150, so 100 + 150 =
		// 250, and removes the half-size ball it meets, leaving one.
		phone.tap(400, 200);
		phone.frames(10);
		assertEquals(250, game.score);
		assertEquals(1, balls.size());
	}

	@Test
	public void aClearedLevelUnlocksTheNextAndStartsItsIntro() {
		Phone phone = menu();
		InGame game = play(phone);
		game.ballmg.ball_list.clear();
		phone.frames(1);
		// Emptying the ball list clears the level within one frame: the game moves to level 2's
		// intro and lives go from 3 to 4, which RulesTest shows does not happen after a missed
		// throw.
		assertEquals("game, level 2, intro, score 0, lives 4", phone.screen());
		// The unlock is stored under "level" plus the new level's index, so level 2 is stored as
		// level1.
		assertEquals(1, prefs().getInt("level1", 0));
		assertEquals(1, BallManager.mode);
		assertTrue(InGame.win.isPlaying());

		phone.frames(10);
		// the level number grows as tall as the banner
		LevelDisplay banner = game.ld;
		// After ten intro frames, the number's scaled height equals the banner's to within 0.001.
		assertEquals(banner.level_scaley * banner.level_disp.height, banner.level_numb.scaley * banner.level_numb.numbers[0].height, 1e-3);
		// A tap ends the intro and starts play; level 2 starts one ball of two base rays, shown as
		// r77.
		phone.tap(600, 240);
		assertEquals("game, level 2, play, score 0, lives 4, player 400, ball 400,160 r77, music on", phone.screen());

		// the next cleared level releases the last one's win sound
		MediaPlayer win = InGame.win;
		// The player kept in win is the one from this clear; after the next clear, its shadow
		// reports END.
		game.ballmg.ball_list.clear();
		phone.frames(1);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(win).getState());
	}

	@Test
	public void caughtBonusesTakeEffect() {
		Phone phone = menu();
		InGame game = play(phone);
		BallManager balls = game.ballmg;
		// Each bonus type in turn is made the current bonus and placed on the player; one frame
		// catches it and clears cbon.
		for (int type = 0; type < balls.bonus.length; type++) {
			balls.cbon = balls.bonus[type];
			balls.cbon.position.set(game.player.x, game.player.y);
			phone.frames(1);
			assertEquals(null, balls.cbon);
		}
		// Once all are caught, the clock flag reads false, player speed is 7, rope speed is 4,
		// ropes are sticky and double, the shield is on and lives are 3 + 1 = 4.
		assertFalse(balls.time);
		assertEquals(7.0f, game.player.SPEED, 0);
		assertEquals(4.0f, game.rp.speed, 0);
		assertTrue(game.rp.sticky);
		assertTrue(game.two_ropes);
		assertTrue(game.player.invincible);
		assertEquals(4, game.lives);
	}

	@Test
	public void theSawWarnsRisesAndKills() {
		Phone phone = menu();
		InGame game = play(phone);
		game.player.god();
		Obstacle saw = game.ballmg.saw;
		// The saw pops up at the screen bottom under the player; at 16 ms a frame, 150 frames are
		// 2.4 s, and it is still only warning, with no life lost.
		saw.pop_up(GpuStandIn.HEIGHT, (int) game.player.x);
		phone.frames(150);
		assertEquals(Obstacle.OBS_STATE.warning, saw.state);
		assertEquals(3, game.lives);
		// 60 more frames, 0.96 s, bring it to go_up.
		phone.frames(60);
		assertEquals(Obstacle.OBS_STATE.go_up, saw.state);
		// 60 frames after that, the saw has cost a life and left the player dying.
		phone.frames(60);
		assertEquals(2, game.lives);
		assertEquals(Player.PLAYER_STATE.dying, game.player.state);
	}

	@Test
	public void theSpringThrowsThePlayerIntoAJump() {
		Phone phone = menu();
		InGame game = play(phone);
		game.player.god();
		float ground = game.player.y;
		// The spring is set 30 pixels above the screen bottom under the player; the loop draws at
		// most 250 frames, 4 s, until the player flies.
		game.ballmg.spring.pop_up(GpuStandIn.HEIGHT - 30, (int) game.player.x);
		for (int i = 0; i < 250 && !game.player.fly; i++)
			phone.frames(1);
		assertTrue(game.player.fly);
		phone.frames(20);
		// Twenty frames into the jump, the player's y is more than 50 below its standing value.
		assertTrue(game.player.y < ground - 50);
	}

	@Test
	public void aHitCostsALifeAndTheLastOneEndsTheGame() {
		// Slot score0 is the lowest of the saved top ten, so 1000 there is the score that a final
		// score is compared with.
		prefs().edit().putInt("score0", 1000).commit();
		Phone phone = menu();
		InGame game = play(phone);
		game.score = 500;
		hit(phone, 1);
		assertEquals(2, game.lives);
		// 100 frames after the hit, play resumes with the score kept and the first ball back at
		// the full base ray.
		phone.frames(100);
		assertTrue(phone.screen().startsWith("game, level 1, play, score 500, lives 2, player 400, ball "));
		assertEquals(BallManager.base_ray, game.ballmg.ball_list.get(0).r, 0);

		// no life left: back to the menu, with no form for a score below the lowest saved one
		game.lives = 0;
		// With lives at 0 the hit ends the game; 500 is below 1000, so the menu comes back and the
		// game music stops.
		hit(phone, 100);
		assertEquals("menu, music on", phone.screen());
		assertFalse(InGame.audio.isPlaying());

		play(phone);
		// 2000 beats score0's 1000, so this time the form opens with that score.
		game.score = 2000;
		game.lives = 0;
		hit(phone, 100);
		assertEquals("ScoreSubmitForm | textView1 \"Score: 2000\" | \"Name\" | editText1 \"\" | button1 \"Submit\"",
				phone.screen());
	}

	@Test
	public void pauseShowsTheBoardAndBackWhilePausedReturnsToTheMenu() {
		Phone phone = menu();
		InGame game = play(phone);
		// The button at 48,432 pauses; ten paused frames leave the ball's y unchanged, and a
		// second tap resumes.
		phone.tap(48, 432);
		assertEquals("game, level 1, paused, score 0, lives 3, player 400, ball 400,160 r38, music on", phone.screen());
		Ball ball = game.ballmg.ball_list.get(0);
		float y = ball.y;
		phone.frames(10);
		assertEquals(y, ball.y, 0);
		phone.tap(48, 432);
		assertEquals("game, level 1, play, score 0, lives 3, player 400, ball 400,160 r38, music on", phone.screen());

		// Back in play pauses, and Back while paused leaves for the menu: paused is reset, the
		// game music stops and the menu music starts.
		phone.back();
		assertEquals("game, level 1, paused, score 0, lives 3, player 400, ball 400,160 r38, music on", phone.screen());
		phone.back();
		assertEquals("menu, music on", phone.screen());
		assertFalse(InGame.paused);
		assertFalse(InGame.audio.isPlaying());
		assertTrue(InMenu.audio.isPlaying());
	}

	@Test
	public void theMusicButtonSwitchesTheMusicInTheMenuAndTheGame() {
		Phone phone = menu();
		// The button at 768,448 turns the music off in the menu, which sets the menu player's
		// volume to 0.
		phone.tap(768, 448);
		phone.frames(1);
		assertEquals("menu, music off", phone.screen());
		assertEquals(0, shadowOf(InMenu.audio).getLeftVolume(), 0);

		play(phone);
		phone.frames(1);
		// A game started with music off starts at volume 0; the same button in play turns it on at
		// volume 1 without throwing a rope.
		assertEquals(0, shadowOf(InGame.audio).getLeftVolume(), 0);
		phone.tap(768, 448);
		phone.frames(1);
		assertTrue(InMenu.music_volume);
		assertEquals(1, shadowOf(InGame.audio).getLeftVolume(), 0);
		assertEquals(0, Rope.thrown);
	}

	@Test
	public void afterTheLastLevelTheEndScreenLeadsToTheMenuAndTheForm() {
		Phone phone = menu();
		// Clearing the 96th level, index 95, leads to the outro instead of another intro.
		InGame game = clearTheLastLevel(phone, 140000);
		assertEquals(InGame.IN_GAME_STATE.outro, game.state);

		// With score9 saved at 200000, 140000 is not the best score, yet it still gets the form.
		prefs().edit().putInt("score9", 200000).commit();
		// A tap on the end screen opens the form and stores the achievement flags l43, l72 and
		// l96.
		phone.tap(200, 100);
		assertTrue(phone.screen().startsWith("ScoreSubmitForm | textView1 \"Score: 140000\""));
		assertTrue(prefs().getBoolean("l43", false) && prefs().getBoolean("l72", false) && prefs().getBoolean("l96", false));
		phone.back();
		assertEquals("menu, music on", phone.screen());
	}
}
