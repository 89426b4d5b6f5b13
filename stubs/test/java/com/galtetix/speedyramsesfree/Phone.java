package com.galtetix.speedyramsesfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Stand-in for the phone around the app, built on GpuStandIn: its touch screen, accelerometer,
 * Back key and keyboard, and the screens in front. A screen that the app starts comes to the
 * front, built from its intent; one that finishes leaves it, and the one below is resumed. An
 * outside page that the app opens stays in front until Back. play runs a script of lines (see
 * README) and prints what the screen in front shows after each.
 */
public class Phone extends GpuStandIn {

	/** The screens, the front one first: ActivityControllers, or an outside page's address. */
	final Deque<Object> screens = new ArrayDeque<>();

	public Phone() {
		screens.push(controller);
	}

	public void play(List<String> script) {
		for (String line : script) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] words = line.split(" ", 2);
			switch (words[0]) {
			case "frames": frames(Integer.parseInt(words[1])); break;
			case "tap":
				String[] xy = words[1].split(" ");
				tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
				break;
			case "tilt": tilt(Float.parseFloat(words[1])); break;
			case "back": back(); break;
			case "type": type(words[1]); break;
			case "press": press(words[1]); break;
			default: throw new IllegalArgumentException("unknown script line: " + line);
			}
			System.out.println(line + "  ->  " + screen());
			if (screens.isEmpty())
				return;
		}
	}

	/** The game surface draws only while it is in front. */
	@Override
	public void frames(int count) {
		if (front() == activity)
			super.frames(count);
		else
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) FRAME_MS * count));
		follow();
	}

	/** A finger down, then up a frame later, at that pixel of the game surface. */
	public void tap(float x, float y) {
		if (front() == activity && dialog() == null) {
			long down = SystemClock.uptimeMillis();
			activity.surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
			super.frames(1);
			activity.surface.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		}
		follow();
	}

	/** The accelerometer's second value, until the next tilt. */
	public void tilt(float value) {
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {0, value, 0}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	public void back() {
		if (dialog() != null)
			dialog().cancel();
		else if (screens.peek() instanceof String) {
			screens.pop();
			controller(screens.peek()).restart().resume();
		} else {
			front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		follow();
	}

	/** Into the text field of the screen in front. */
	public void type(String text) {
		EditText field = find(front().findViewById(android.R.id.content), EditText.class);
		field.setText(text);
		follow();
	}

	/** Clicks the view with that id name, or the open dialog's button with that text. */
	public void press(String name) {
		if (dialog() != null) {
			for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
				Button button = dialog().getButton(which);
				if (button != null && name.contentEquals(button.getText())) {
					button.performClick();
					break;
				}
			}
		} else
			front().findViewById(front().getResources().getIdentifier(name, "id", front().getPackageName())).performClick();
		follow();
	}

	/** One line of what the screen in front shows. */
	public String screen() {
		if (screens.isEmpty())
			return "app closed";
		if (screens.peek() instanceof String)
			return "page " + screens.peek();
		AlertDialog dialog = dialog();
		if (dialog != null)
			return "dialog \"" + shadowOf(dialog).getTitle() + "\": " + shadowOf(dialog).getMessage() + " ["
					+ dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
					+ dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]";
		if (front() != activity) {
			StringBuilder out = new StringBuilder(front().getClass().getSimpleName());
			texts(front().findViewById(android.R.id.content), out);
			return out.toString();
		}
		String released = renderer.unload ? ", resources released" : "";
		switch (renderer.State) {
		case inmenu:
			return "menu, music " + (InMenu.music_volume ? "on" : "off") + released;
		case inlevel:
			return "level select, levels " + (renderer.le_level.level + 1) + " to " + (renderer.le_level.level + 12);
		case ingame:
			InGame game = renderer.le_jeux;
			String board = ", score " + game.score + ", lives " + game.lives;
			if (game.state == InGame.IN_GAME_STATE.outro)
				return "game, end" + board;
			String level = "game, level " + (game.level + 1);
			return game.state == InGame.IN_GAME_STATE.intro ? level + ", intro" + board
					: level + (InGame.paused ? ", paused" : ", play") + board + playfield(game);
		default:
			return "loading";
		}
	}

	/** Kinds of bonus by Bonus.type, named after their drawables. */
	static final String[] BONUSES = {"clock", "speed", "rope", "sticky", "double", "shield", "lives"};

	/** What the game screen in play shows, read from the objects that draw it. */
	static String playfield(InGame game) {
		Player player = game.player;
		StringBuilder out = new StringBuilder(", player ").append(Math.round(player.x));
		// a dying player is drawn with neither halo nor jump
		if (player.state == Player.PLAYER_STATE.dying)
			out.append(" dying");
		else
			out.append(player.fly ? " jumping" : "").append(player.invincible ? " shield" : "");
		for (Ball ball : game.ballmg.ball_list)
			out.append(", ball ").append(Math.round(ball.x)).append(',').append(Math.round(ball.y)).append(" r")
					.append(Math.round(ball.r * ClrRenderer.Screen_Height)).append(ball.tp == 1 ? " red" : ball.tp == 2 ? " orange" : "");
		for (Rope rope : new Rope[] {game.rp, game.rp2})
			if (rope.state)
				out.append(rope.sticky ? ", metal rope " : ", rope ").append(Math.round(rope.x));
		Bonus bonus = game.ballmg.cbon;
		if (bonus != null)
			out.append(", bonus ").append(BONUSES[bonus.type]).append(' ').append(Math.round(bonus.position.x)).append(',')
					.append(Math.round(bonus.position.y));
		obstacle("saw", game.ballmg.saw, out);
		obstacle("spring", game.ballmg.spring, out);
		return out.append(", music ").append(InMenu.music_volume ? "on" : "off").toString();
	}

	static void obstacle(String name, Obstacle obstacle, StringBuilder out) {
		if (obstacle.state != Obstacle.OBS_STATE.waiting)
			out.append(", ").append(name).append(' ').append(obstacle.state == Obstacle.OBS_STATE.go_up ? "rising"
					: obstacle.state == Obstacle.OBS_STATE.go_down ? "going down" : obstacle.state.name()).append(' ')
					.append(Math.round(obstacle.position.x));
	}

	Activity front() {
		return screens.isEmpty() || screens.peek() instanceof String ? null : controller(screens.peek()).get();
	}

	static ActivityController<?> controller(Object screen) {
		return (ActivityController<?>) screen;
	}

	static AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Brings started screens to the front and takes finished ones away, as the phone does. */
	@SuppressWarnings("unchecked")
	void follow() {
		shadowOf(Looper.getMainLooper()).idle();
		while (!screens.isEmpty()) {
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (started != null) {
				if (front() != null)
					controller(screens.peek()).pause().stop();
				if (started.getComponent() == null)
					screens.push(started.getDataString());
				else
					try {
						screens.push(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
								started.getComponent().getClassName()), started).setup());
					} catch (ClassNotFoundException e) {
						throw new IllegalStateException(e);
					}
			} else if (front() != null && front().isFinishing()) {
				controller(screens.pop()).pause().stop().destroy();
				if (front() != null)
					controller(screens.peek()).restart().resume();
			} else
				return;
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Appends the texts that a view shows: each text with its id name, and each list row. */
	static void texts(View view, StringBuilder out) {
		String id = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) + " " : "";
		if (view instanceof TextView)
			out.append(" | ").append(id).append('"').append(((TextView) view).getText()).append('"');
		else if (view instanceof ImageView && !id.isEmpty())
			out.append(" | ").append(id.trim());
		else if (view instanceof AdapterView) {
			Adapter rows = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; rows != null && i < rows.getCount(); i++)
				out.append(" | row ").append(rows.getItem(i));
		} else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
	}

	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}
}
