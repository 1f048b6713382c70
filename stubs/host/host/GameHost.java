package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gzgame.racingmoto.a.R;
import com.melverio.api.scoreserver.ScoreServer;
import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.widget.AbstractWidget;
import com.melverio.game.racingengine.widget.Page;
import com.melverio.game.racingmoto.GameActivity;
import com.melverio.game.racingmoto.global.Shared;
import com.melverio.game.racingmoto.model.MotoDatas;
import com.melverio.game.racingmoto.model.SelectMotoNode;
import com.melverio.game.racingmoto.widget.MenuManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The host: the part of Android that Robolectric lacks when the game runs here. It builds the real
 * GameActivity, plays the GL thread with a GL10 stand-in on a 480x800 screen, drawing about 60
 * frames a second of real time while Robolectric's clock moves with them, starts the score-server
 * stand-in, and feeds an input script through the activity's own input paths (touches, a
 * registered accelerometer, keys). After each step it prints what a player would see. It is run by
 * the README's start command, not as a test; the game's tests drive the game through its public
 * methods.
 *
 * Script (one command a line, # comments): tap x y, hold x y, release, tilt value (accelerometer
 * x, m/s2), back, frames n, wait ms; on an Android screen: type text (none for empty), click id_name.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

	private static final int FRAME_MS = 16;

	private final FakeGl fake = new FakeGl();
	private GLSurfaceView.Renderer renderer;
	private ActivityController<GameActivity> game;
	/** the Android screens, the game at the bottom */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
	private SensorManager sensors;
	private Sensor accelerometer;
	private float holdX, holdY;
	/** when the next frame is due (System.nanoTime) */
	private long due;
	private int events;

	/** Plays the script of -Dhost.script with the score-server stand-in running. */
	@Test
	public void run() throws Exception {
		start();
		ScoreServer server = ScoreServer.start(URI.create(game.get().getString(R.string.score_server_url)).getPort());
		try {
			print("start");
			for (String line : Files.readAllLines(Paths.get(System.getProperty("host.script")))) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				step(line.split("\\s+", 2));
				print(line);
				if (game.get().isFinishing()) {
					System.out.println("the game has finished");
					return;
				}
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * Builds the game with an accelerometer, gives it its surface of 480x800 and draws the first
	 * frame.
	 */
	public GameActivity start() {
		game = Robolectric.buildActivity(GameActivity.class).create();
		sensors = (SensorManager) game.get().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		game.start().postCreate(null).resume().visible();
		screens.add(game);
		renderer = (GLSurfaceView.Renderer) Racing.graphics;
		renderer.onSurfaceCreated(fake.gl, null);
		// GLSurfaceView would pass its view's own size here; the game always gets 480x800,
		// whatever the Robolectric display reports.
		renderer.onSurfaceChanged(fake.gl, 480, 800);
		frames(1);
		return game.get();
	}

	private void step(String[] command) throws Exception {
		String[] args = command.length > 1 ? command[1].split("\\s+") : new String[0];
		switch (command[0]) {
		case "tap":
			tap(Float.parseFloat(args[0]), Float.parseFloat(args[1]));
			break;
		case "hold":
			holdX = Float.parseFloat(args[0]);
			holdY = Float.parseFloat(args[1]);
			touch(MotionEvent.ACTION_DOWN, holdX, holdY);
			break;
		case "release":
			touch(MotionEvent.ACTION_UP, holdX, holdY);
			break;
		case "tilt":
			tilt(Float.parseFloat(args[0]));
			break;
		case "back":
			back();
			break;
		case "frames":
			frames(Integer.parseInt(args[0]));
			break;
		case "wait":
			frames(Integer.parseInt(args[0]) / FRAME_MS);
			break;
		case "type":
			View focused = screenView().findFocus();
			EditText edit = focused instanceof EditText ? (EditText) focused : (EditText) find(screenView(), EditText.class);
			edit.setText(command.length > 1 ? command[1] : "");
			frames(1);
			break;
		case "click":
			int id = top().getResources().getIdentifier(args[0], "id", top().getPackageName());
			screenView().findViewById(id).performClick();
			frames(1);
			break;
		default:
			throw new IllegalArgumentException("unknown command: " + command[0]);
		}
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** The accelerometer's x (m/s2) to its listeners, then a frame. */
	public void tilt(float x) {
		// A real accelerometer keeps reporting at its own rate; here the listeners hear one event
		// per tilt, with y fixed at 0 and z at 9.8.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
				new float[] {x, 0, 9.8f}).build());
		frames(1);
	}

	public void back() {
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	/** A touch in screen pixels to the screen on top, then a frame. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		top().dispatchTouchEvent(event);
		event.recycle();
		frames(1);
	}

	/**
	 * Frames at about 60 a second of real time (the game's clock): Robolectric's clock moves a frame
	 * on, the UI thread runs what is due, and the game draws while it is the screen on top, then the
	 * UI thread runs what the frame sent it. Screens that open or finish are followed.
	 */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			if (top() == game.get()) {
				fake.draws = 0;
				// GLSurfaceView would call onDrawFrame on its own GL thread; here it runs on the
				// host's thread between looper idles, so a frame and UI-thread work never overlap.
				renderer.onDrawFrame(fake.gl);
				shadowOf(Looper.getMainLooper()).idle();
			}
			followScreens();
			// the next frame is due FRAME_MS after this one was (after a long stall, from now), so
			// the game's clock, which is real time, moves FRAME_MS a frame
			long now = System.nanoTime();
			due = now - due > 100000000L ? now + FRAME_MS * 1000000L : due + FRAME_MS * 1000000L;
			try {
				Thread.sleep(Math.max(0, (due - now) / 1000000L));
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** A screen the top one started opens over it; a finished one closes and the one below resumes. */
	private void followScreens() {
		// Android would open every activity the screen asked for, but getNextStartedActivity hands
		// back one intent a call, so a second start in the same frame opens a frame later.
		Intent started = shadowOf(top()).getNextStartedActivity();
		if (started != null) {
			try {
				// Android would stop a screen that a full-screen activity covers; here the one
				// below is only paused, so its onStop never runs while it is covered.
				screens.get(screens.size() - 1).pause();
				screens.add(Robolectric.buildActivity(
						Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup());
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
		while (screens.size() > 1 && top().isFinishing()) {
			// A finished screen is paused, stopped and destroyed at once here, before the screen
			// below resumes, where Android would stop and destroy it only after that resume.
			screens.remove(screens.size() - 1).pause().stop().destroy();
			// Coming back, Android would restart and start the screen below before resuming it;
			// here it gets resume only, matching the pause it had when covered.
			screens.get(screens.size() - 1).resume();
		}
	}

	public Activity top() {
		return screens.get(screens.size() - 1).get();
	}

	/** The dialog showing on top, else the top screen's views. */
	private View screenView() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			return dialog.getWindow().getDecorView();
		}
		return top().getWindow().getDecorView();
	}

	private void print(String step) throws Exception {
		System.out.println("> " + step);
		View screen = screenView();
		if (top() == game.get()) {
			MenuManager menu = Shared.menuManager();
			StringBuilder pages = new StringBuilder();
			for (Map.Entry<String, Page> page : pages(menu).entrySet()) {
				if (page.getValue().visible) {
					pages.insert(0, page.getKey() + " " + widgets(page.getValue()) + "  ");
				}
			}
			int bike = SelectMotoNode.getCurrentMotoIndex();
			System.out.println("  pages (top first): " + pages.toString().trim());
			System.out.println("  state: " + Shared.gameManager().getGameState() + "  score: " + (int) Shared.score
					+ "  speed: " + Shared.speed + "  bike: " + (bike + 1) + "/" + MotoDatas.MOTO_COUNT + " "
					+ MotoDatas.ALL_MOTOS[bike].groupName + "  draws: " + fake.draws);
		}
		if (screen != top().getWindow().getDecorView()) {
			System.out.println("  dialog:");
			rows(screen, "    ");
		} else if (top() != game.get()) {
			System.out.println("  screen: " + top().getClass().getSimpleName());
			rows(screen, "    ");
		}
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MobclickAgent");
		for (; events < logs.size(); events++) {
			System.out.println("  event: " + logs.get(events).msg);
		}
	}

	@SuppressWarnings("unchecked")
	private static LinkedHashMap<String, Page> pages(MenuManager menu) throws Exception {
		Field field = MenuManager.class.getDeclaredField("mPages");
		field.setAccessible(true);
		return (LinkedHashMap<String, Page>) field.get(menu);
	}

	/** The page's visible widgets by their texture (or class) name. */
	@SuppressWarnings("unchecked")
	private static String widgets(Page page) throws Exception {
		Field field = AbstractWidget.class.getDeclaredField("children");
		field.setAccessible(true);
		StringBuilder names = new StringBuilder();
		for (AbstractWidget widget : (List<AbstractWidget>) field.get(page)) {
			if (widget.visible) {
				names.append(names.length() == 0 ? "" : " ")
						.append(widget.texture != null ? widget.texture.textureName : widget.getClass().getSimpleName());
			}
		}
		return "[" + names + "]";
	}

	/** An Android screen's rows: its texts, buttons, boxes and list items. */
	private static void rows(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				StringBuilder row = new StringBuilder();
				texts(list.getAdapter().getView(i, null, list), row);
				System.out.println(indent + "| " + row.toString().trim());
			}
		} else if (view instanceof TextView) {
			TextView text = (TextView) view;
			String id = view.getId() > 0 ? "[" + view.getResources().getResourceEntryName(view.getId()) + "] " : "";
			String box = view instanceof CheckBox ? (((CheckBox) view).isChecked() ? "(x) " : "( ) ") : "";
			System.out.println(indent + id + box + text.getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				rows(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}

	private static void texts(View view, StringBuilder row) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			row.append(((TextView) view).getText()).append("  ");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), row);
			}
		}
	}

	private static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
