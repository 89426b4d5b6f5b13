package com.galtetix.speedyramsesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens around the game, and the app's other parts, through the phone stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest extends PhoneTests {

	@Test
	public void levelSelectPagesAndStartsAnUnlockedLevel() {
		// level13 unlocks index 13, shown as level 14.
		prefs().edit().putInt("level13", 1).commit();
		Phone phone = menu();
		// A tap at 400,240 in the menu opens the level select.
		phone.tap(400, 240);
		assertEquals("level select, levels 1 to 12", phone.screen());
		phone.back();
		assertEquals("menu, music on", phone.screen());

		phone.tap(400, 240);
		phone.tap(752, 240);
		assertEquals("level select, levels 13 to 24", phone.screen());
		// 467,144 on the 13 to 24 page is level 15, still locked, so nothing starts.
		phone.tap(467, 144);
		assertEquals("level select, levels 13 to 24", phone.screen());
		phone.tap(48, 240);
		assertEquals("level select, levels 1 to 12", phone.screen());
		phone.tap(752, 240);
		// 333,144 is the unlocked level 14; index 13 starts one two-base-ray ball, r77, with mode
		// 5.
		phone.tap(333, 144);
		assertEquals("game, level 14, play, score 0, lives 3, player 400, ball 400,160 r77, music on", phone.screen());
		assertEquals(5, BallManager.mode);
	}

	@Test
	public void highScoresListTheBestFirstAndTheImageClosesThem() {
		// Slot 9 is the best, so Al's 900 is listed above Bo's 300; the unset slots give no row.
		prefs().edit().putString("name8", "Bo").putInt("score8", 300).putString("name9", "Al").putInt("score9", 900).commit();
		Phone phone = menu();
		phone.tap(400, 300);
		assertEquals("HighScoreViewer | imageView1 | row Al      900 | row Bo      300", phone.screen());
		phone.press("imageView1");
		assertEquals("menu, music on", phone.screen());
	}

	@Test
	public void theScoreFormSavesANameAndShowsTheHighScores() {
		Phone phone = menu();
		InGame game = play(phone);
		game.score = 700;
		game.lives = 0;
		// A last hit at 700 ends the game, and with no saved scores the form opens.
		hit(phone, 100);
		phone.type("Cy");
		// Submitting files Cy in the best slot, name9, and opens the viewer; closing the viewer
		// leaves the game's screen as the only one.
		phone.press("button1");
		assertEquals("HighScoreViewer | imageView1 | row Cy      700", phone.screen());
		assertEquals("Cy", prefs().getString("name9", ""));
		phone.press("imageView1");
		assertEquals("menu, music on", phone.screen());
		assertEquals(1, phone.screens.size());
	}

	@Test
	public void howToOpens() {
		Phone phone = menu();
		// A tap at 400,420 opens HowTo, whose content holds one child view.
		phone.tap(400, 420);
		assertEquals("HowTo", phone.screen());
		assertEquals(1, ((ViewGroup) phone.front().findViewById(android.R.id.content)).getChildCount());
		phone.back();
		assertEquals("menu, music on", phone.screen());
	}

	@Test
	public void moreGamesOpensTheStorePage() {
		Phone phone = menu();
		// A tap at 400,360 opens the developer's store page, which Phone keeps as an outside page
		// because its intent has no component.
		phone.tap(400, 360);
		assertEquals("page https://play.google.com/store/apps/developer?id=example+studio", phone.screen());
	}

	@Test
	public void backInTheMenuAsksForARatingOnce() {
		Phone phone = menu();
		// Back in the menu opens the rating dialog; Back again cancels it, and the game still runs
		// afterwards, since the ball moves within two frames.
		phone.back();
		assertEquals("dialog \"Rate Us!\": Rate our app! [Ok] [No, thanks]", phone.screen());
		phone.back();
		assertEquals("menu, music on", phone.screen());
		Ball ball = play(phone).ballmg.ball_list.get(0);
		float x = ball.x;
		phone.frames(2);
		assertNotEquals(x, ball.x, 0);
		// Back pauses the game, Back again returns to the menu, and a third Back shows the dialog
		// again, where No, thanks closes the app.
		phone.back();
		phone.back();
		phone.back();
		phone.press("No, thanks");
		assertEquals("app closed", phone.screen());

		phone = menu();
		phone.back();
		// Ok opens the app's store page; Back from it resumes the menu, and the next Back closes
		// the app without the dialog.
		phone.press("Ok");
		assertEquals("page https://play.google.com/store/apps/details?id=com.galtetix.speedyramsesfree", phone.screen());
		phone.back();
		assertEquals("menu, music on", phone.screen());
		phone.back();
		assertEquals("app closed", phone.screen());
	}

	@Test
	public void displayMessageBroadcastsIt() {
		Application app = RuntimeEnvironment.getApplication();
		// displayMessage sends one broadcast with DISPLAY_MESSAGE_ACTION and the text under
		// EXTRA_MESSAGE.
		CommonUtilities.displayMessage(app, "hello");
		Intent sent = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(CommonUtilities.DISPLAY_MESSAGE_ACTION, sent.getAction());
		assertEquals("hello", sent.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
	}

	@Test
	public void theGameViewFillsItselfBlue() {
		int[] filled = {0};
		// The Canvas subclass records the colour passed to drawColor, and onDraw passes
		// Color.BLUE.
		new Game(RuntimeEnvironment.getApplication(), null).onDraw(new Canvas() {
			@Override
			public void drawColor(int color) {
				filled[0] = color;
			}
		});
		assertEquals(Color.BLUE, filled[0]);
	}
}
