/*
 * Plays races through GameHost and judges them from the game's state: Shared.offset for distance
 * travelled, Shared.speed, Shared.score, the bike's and cars' positions from their state matrices,
 * and the shown page. race opens the menu and stores the tutorial flag before any frame runs, then
 * taps selection and go and keeps the GameManager. carAhead rearranges the traffic so that one car
 * alone decides what the bike meets. During a race the pause button is at (30, 770). The pause
 * page has menu at (117, 361), retry at (240, 361) and resume at (380, 361).
 */
package com.melverio.game.racingmoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.TextView;

import com.gzgame.racingmoto.a.R;
import com.melverio.api.scoreclient.ui.HighScoresActivity;

import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;
import com.melverio.game.racingengine.math.Vector3f;
import com.melverio.game.racingmoto.global.GameState;
import com.melverio.game.racingmoto.global.Levels;
import com.melverio.game.racingmoto.global.Shared;
import com.melverio.game.racingmoto.model.Car;
import com.melverio.game.racingmoto.model.CarManager;
import com.melverio.game.racingmoto.model.SelectMotoNode;
import com.melverio.game.racingmoto.widget.MenuManager;
import com.melverio.game.racingmoto.widget.panel.TutorialPanel;

import com.melverio.api.scoreserver.ScoreServer;

import host.GameHost;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The race, driven as a player does through the host: the menu's start and go, taps, holds and
 * tilts on the 480x800 screen, the pause page's buttons, frames of about 16 ms.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {

	private final GameHost host = new GameHost();
	private GameManager game;

	/** From the menu with the first bike; the tutorial runs unless it has been finished. */
	private void race(boolean tutorialFinished) {
		GameActivity activity = host.start();
		SharedPrefs.saveTutorialFinishedState(activity, tutorialFinished);
		host.frames(2);
		SelectMotoNode.getInstance().setCurrentMoto(0);
		host.tap(240, 300);
		host.tap(240, 700);
		game = Shared.gameManager();
	}

	private float motoX() {
		// GetT fills the given vector with the bike's translation; x is the coordinate that
		// tilting changes.
		return game.mMoto.mBindObject.StateM.GetT(new Vector3f()).x;
	}

	/** A car of the traffic set at x, dy ahead of the bike, slow and going straight; the others far ahead. */
	private Car carAhead(float x, float dy) {
		for (Car car : game.mCarManager.getCars()) {
			// Every car first goes 30000 further ahead at the mirrored x, moving at -300 in y, so
			// that only the car placed next is in play.
			car.locate(Car.CarLocateMode.FRONT, false, new Vector3f(-x, -Shared.offset - 30000, 0), new Vector3f(0, -300, 0));
		}
		Car car = game.mCarManager.getCars().get(0);
		// The chosen car goes dy ahead at x, moving only -30 in y, a tenth of the others' speed.
		// With turning off, it keeps its x.
		car.locate(Car.CarLocateMode.FRONT, false, new Vector3f(x, -Shared.offset - dy, 0), new Vector3f(0, -30, 0));
		car.turnEnabled = false;
		return car;
	}

	@Test
	public void aRaceFromTheMenuMovesTheBikeAndTheTraffic() {
		race(true);
		assertEquals(GameState.PLAYING, game.getGameState());
		assertEquals(MenuManager.GAME_PAGE, Shared.menuManager().getShownPage());
		assertEquals(0, Shared.score, 0);
		Car car = game.mCarManager.getCars().get(0);
		float carY = car.mBindObject.StateM.GetT(new Vector3f()).y;
		float offset = Shared.offset;
		host.frames(20);
		// 20 frames must add more than 100 to the offset and take the car more than 50 down in y.
		// Without a touch, speed stays at the level's minimum, cut to int.
		assertTrue(Shared.offset > offset + 100);
		assertTrue(car.mBindObject.StateM.GetT(new Vector3f()).y < carY - 50);
		assertEquals((int) Levels.L0.minVelocity, Shared.speed);
	}

	@Test
	public void tiltSteers() {
		race(true);
		host.tilt(2);
		host.frames(20);
		float x = motoX();
		// Tilting one way for 20 frames moves the bike past x 20, and tilting back moves it below
		// where it stopped.
		assertTrue(x > 20);
		host.tilt(-2);
		host.frames(20);
		assertTrue(motoX() < x);
	}

	@Test
	public void holdingAccelerates() {
		race(true);
		host.touch(MotionEvent.ACTION_DOWN, 240, 600);
		host.frames(30);
		// Holding the lower middle of the screen sets acceleration, and after 30 frames speed is
		// over the level minimum by more than 20. Release clears the flag at once, and 90 frames
		// bring speed back down to the minimum.
		assertTrue(Shared.acceleration);
		assertTrue(Shared.speed > Levels.L0.minVelocity + 20);
		host.touch(MotionEvent.ACTION_UP, 240, 600);
		assertFalse(Shared.acceleration);
		host.frames(90);
		assertEquals((int) Levels.L0.minVelocity, Shared.speed);
	}

	@Test
	public void overtakingACarScoresOnce() {
		race(true);
		// One lane width to the side, the car is passed without contact. The score reaches 100 in
		// 60 frames and is still 100 thirty frames later, so a pass scores once and the race goes
		// on.
		carAhead(CarManager.TrafficLaneWidth, 400);
		host.frames(60);
		assertEquals(100, Shared.score, 0);
		host.frames(30);
		assertEquals(100, Shared.score, 0);
		assertEquals(GameState.PLAYING, game.getGameState());
	}

	@Test
	public void hittingACarCrashesAndGameOverFollows() throws Exception {
		race(true);
		// At x 0 the car is in the bike's path, so within 60 frames the bike hits it and the game
		// is in CRASH.
		carAhead(0, 400);
		host.frames(60);
		assertEquals(GameState.CRASH, game.getGameState());
		// The score is set during the crash, yet the best local score ends as 300. So the score is
		// read when game over comes, 150 frames later, not at the crash.
		Shared.score = 300;
		host.frames(150);
		assertEquals(GameState.GAME_OVER, game.getGameState());
		assertEquals(300.0, ScoreClientManagerSingleton.get().getBestLocalScoref(0), 0);
		// the first submit asks for the player's name: an empty one is refused, a name submits it
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView name = dialog.findViewById(R.id.user_name_edit);
		// A blank name leaves the dialog open. The submit with a real name then goes to a local
		// ScoreServer, started on the port of the app's score server URL and stopped in finally
		// whatever happens.
		name.setText(" ");
		dialog.findViewById(R.id.dialog_submit_btn).performClick();
		assertTrue(dialog.isShowing());
		ScoreServer server = ScoreServer.start(URI.create(host.top().getString(R.string.score_server_url)).getPort());
		try {
			name.setText("Ann");
			dialog.findViewById(R.id.dialog_submit_btn).performClick();
			// The 40 frames give the submission time to finish and the board time to open.
			host.frames(40);
		} finally {
			server.stop();
		}
		// the board opens on today's scores with the new one
		Activity board = host.top();
		assertTrue(board instanceof HighScoresActivity);
		// The submitted score is rank 1 on the board, shown with the entered name.
		assertEquals("1", ((TextView) board.findViewById(R.id.my_score_rank)).getText().toString());
		assertEquals("Ann", ((TextView) board.findViewById(R.id.my_name)).getText().toString());
	}

	@Test
	public void aRetryBeforeGameOverIsNotOvertakenByTheLateTimer() {
		race(true);
		carAhead(0, 400);
		host.frames(60);
		assertEquals(GameState.CRASH, game.getGameState());
		// Pause, then retry, during the crash. The same 150 frames that led from crash to game
		// over above now pass with the game still PLAYING, so the crash's pending timer does not
		// end the new race.
		host.tap(30, 770);
		host.tap(240, 361);
		assertEquals(GameState.PLAYING, game.getGameState());
		host.frames(150);
		assertEquals(GameState.PLAYING, game.getGameState());
	}

	@Test
	public void pauseResumeRetryAndMenu() {
		race(true);
		host.frames(20);
		host.tap(30, 770);
		assertEquals(GameState.PAUSE, game.getGameState());
		assertEquals(MenuManager.PAUSE_PAGE, Shared.menuManager().getShownPage());
		float offset = Shared.offset;
		host.frames(10);
		// While the game is paused, the offset doesn't move over 10 frames.
		assertEquals(offset, Shared.offset, 0);

		host.tap(380, 361);
		assertEquals(GameState.PLAYING, game.getGameState());
		assertEquals(MenuManager.GAME_PAGE, Shared.menuManager().getShownPage());
		host.frames(10);
		assertTrue(Shared.offset > offset);

		host.tap(30, 770);
		host.tap(240, 361);
		assertEquals(GameState.PLAYING, game.getGameState());
		assertEquals(MenuManager.GAME_PAGE, Shared.menuManager().getShownPage());
		// Retry restarts the race, so the offset falls below its value at the pause.
		assertTrue(Shared.offset < offset);

		host.tap(30, 770);
		host.tap(117, 361);
		assertEquals(GameState.GAME_MENU, game.getGameState());
		assertEquals(MenuManager.MENU_PAGE, Shared.menuManager().getShownPage());
	}

	@Test
	public void theTutorialRunsOnce() {
		race(false);
		// carCount[1] is 0 while the tutorial runs and becomes 1 once the tutorial is finished.
		assertEquals(0, GameManager.CurrentLevel.carCount[1]);
		for (int hint = 0; hint < 3; hint++) {
			// Hints come after 1 frame and then 195 frames after each dismissal. Each hint pauses
			// the game, freezing the offset over 5 frames, until a tap at the screen centre
			// dismisses it.
			host.frames(hint == 0 ? 1 : 195);
			assertTrue(TutorialPanel.Paused);
			float offset = Shared.offset;
			host.frames(5);
			assertEquals(offset, Shared.offset, 0);
			host.tap(240, 400);
			assertFalse(TutorialPanel.Paused);
		}
		host.frames(2);
		// Two frames after the last hint, the finished flag is saved in the top activity's
		// preferences.
		assertTrue(SharedPrefs.getTutorialFinishedState(host.top()));
		assertEquals(1, GameManager.CurrentLevel.carCount[1]);

		host.tap(30, 770);
		host.tap(240, 361);
		// After a retry, 200 frames pass with no hint pausing the game, so the tutorial doesn't
		// come back and the level keeps its car count.
		host.frames(200);
		assertFalse(TutorialPanel.Paused);
		assertEquals(1, GameManager.CurrentLevel.carCount[1]);
	}
}
