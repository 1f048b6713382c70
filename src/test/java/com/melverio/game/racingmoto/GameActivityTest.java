/*
 * Runs the game's activity under Robolectric, steering it only through GameHost taps, back presses
 * and frames. The outcome is read from the shared menu manager, the game state, saved preferences
 * and the top activity. Each test starts the game afresh with host.start, and toMenu spends the
 * two frames that loading takes before picking bike 0. Menu buttons are centred at x 240, at y 300
 * (bike selection), 390 (high scores), 480 (sound), 570 (offers) and 660 (exit). The exit panel's
 * OK sits at (153, 502) and its cancel at (344, 502).
 */
package com.melverio.game.racingmoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import billing.BillingService;

import com.gzgame.racingmoto.a.R;
import com.melverio.api.scoreclient.ui.HighScoresActivity;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;
import com.melverio.game.racingengine.DrawingTest;
import com.melverio.game.racingmoto.global.GameState;
import com.melverio.game.racingmoto.global.Shared;
import com.melverio.game.racingmoto.model.MotoDatas;
import com.melverio.game.racingmoto.model.MotoManager;
import com.melverio.game.racingmoto.model.SelectMotoNode;
import com.melverio.game.racingmoto.widget.MenuManager;

import host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game's start, menu, bike selection, unlock and exit, driven as a player does through the
 * host: taps in screen pixels of 480x800, the back key, frames.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * Each test gets its own host, as JUnit makes a new instance of the class per test.
	 */
	private final GameHost host = new GameHost();

	private static String shown() {
		return Shared.menuManager().getShownPage();
	}

	private static GameState state() {
		return Shared.gameManager().getGameState();
	}

	/** The menu, with the first bike chosen. */
	private GameActivity toMenu() {
		GameActivity game = host.start();
		host.frames(2);
		SelectMotoNode.getInstance().setCurrentMoto(0);
		return game;
	}

	@Test
	public void startShowsTheLoadingScreenThenTheMenu() {
		host.start();
		assertEquals(MenuManager.LOADING_PAGE, shown());
		assertEquals(GameState.LOADING_MODEL, state());
		host.frames(2);
		assertEquals(MenuManager.MENU_PAGE, shown());
		assertEquals(GameState.GAME_MENU, state());
	}

	@Test
	public void menuButtonsReachTheirTargets() {
		GameActivity game = toMenu();
		host.tap(240, 300);
		assertEquals(MenuManager.SELECT_MOTO_PAGE, shown());
		assertEquals(GameState.SELECT_MOTO, state());
		host.back();
		assertEquals(MenuManager.MENU_PAGE, shown());

		host.tap(240, 480);
		// The first tap at the sound button turns sound off both in Shared and in the saved
		// preference. The second tap turns it back on, so sound starts enabled.
		assertFalse(Shared.IsSoundEnabled);
		assertFalse(SharedPrefs.getSoundOption(game));
		host.tap(240, 480);
		assertTrue(SharedPrefs.getSoundOption(game));

		host.tap(240, 570);
		// The offers button changes no page, so the test looks for the offers-show event among the
		// log messages under that tag.
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(log -> log.msg.equals("waps{Offers=show}")));

		host.tap(240, 660);
		assertEquals(MenuManager.EXIT_PAGE, shown());
		// Cancelling the exit panel returns to the menu, so the next tap lands on the high-scores
		// button.
		host.tap(344, 502);

		host.tap(240, 390);
		assertTrue(host.top() instanceof HighScoresActivity);
	}

	@Test
	public void selectionTurnsTheChosenBikeAndGoRacesAnUnlockedOne() {
		toMenu();
		host.tap(240, 300);
		assertEquals(1, Shared.gameManager().getScene().numChildren());
		DrawingTest.RecordingGl gl = new DrawingTest.RecordingGl();
		SelectMotoNode.getInstance().draw(gl.gl);
		// Every glClear the selection node issues while drawing must clear the depth buffer alone,
		// which leaves the colour already drawn in place.
		for (Object[] clear : gl.calls.get("glClear")) {
			assertEquals(GL10.GL_DEPTH_BUFFER_BIT, clear[0]);
		}
		// (70, 700) and (410, 700) are the selection arrows on either side of go at (240, 700).
		// The left arrow from bike 0 lands on MotoDatas.GTR, and two right taps from there land on
		// bike 1.
		host.tap(70, 700);
		assertEquals(MotoDatas.GTR, SelectMotoNode.getCurrentMotoIndex());
		host.tap(410, 700);
		host.tap(410, 700);
		assertEquals(1, SelectMotoNode.getCurrentMotoIndex());
		// The node's current moto is the very group object at index 1.
		assertSame(SelectMotoNode.getInstance().MotoGroups[1], SelectMotoNode.getInstance().getCurrentMoto());

		// a best local score at its unlock score frees the second bike
		ScoreClientManagerSingleton.get().onGamePlayEnded(MotoDatas.ALL_MOTOS[1].unLockScore, 0);
		host.tap(240, 700);
		assertEquals(GameState.PLAYING, state());
		assertEquals(MenuManager.GAME_PAGE, shown());
		assertEquals(1, MotoManager.getCurrentMotoIndex());
	}

	@Test
	public void aLockedBikeGoesThroughTheUnlockScreenAndStaysLockedUnpaid() {
		GameActivity game = toMenu();
		host.tap(240, 300);
		// One right tap from bike 0 selects bike 1, which is locked at this point, so go opens the
		// pay screen instead of racing.
		host.tap(410, 700);
		host.tap(240, 700);
		PayIntroducionActivity pay = (PayIntroducionActivity) host.top();
		assertEquals(GameActivity.PAY_ORDER_PRO, pay.getIntent().getIntExtra("pay_order", -1));
		pay.findViewById(R.id.pay_introduction_show).performClick();
		assertTrue(SharedPrefs.getShowPayIntroductionUI(game));

		pay.findViewById(R.id.pay_introduction_go).performClick();
		host.frames(1);
		assertSame(game, host.top());
		// BillingService answers unpaid, so going through payment returns to the game with the pro
		// unlock still off, and go leads to the pay screen again.
		assertFalse(SharedPrefs.getProUnlockState(game));
		host.tap(240, 700);
		assertTrue(host.top() instanceof PayIntroducionActivity);

		// only a test's own call makes the billing stand-in answer paid
		BillingService.setPaid(true);
		// setPaid is reset in finally, so the static flag cannot stay paid even if the click
		// throws.
		try {
			host.top().findViewById(R.id.pay_introduction_go).performClick();
		} finally {
			BillingService.setPaid(false);
		}
		host.frames(1);
		assertTrue(SharedPrefs.getProUnlockState(game));
		host.tap(240, 700);
		assertEquals(GameState.PLAYING, state());
		// Both saved flags go back to false, undoing what this test stored.
		SharedPrefs.saveProUnlockState(game, false);
		SharedPrefs.saveShowPayIntroductionUI(game, false);
	}

	@Test
	public void exitPanelOkFinishesAndCancelStays() {
		GameActivity game = toMenu();
		host.back();
		assertEquals(MenuManager.EXIT_PAGE, shown());
		// Back from the menu opens the exit panel. Its cancel returns to the menu without
		// finishing, while its OK finishes the activity.
		host.tap(344, 502);
		assertEquals(MenuManager.MENU_PAGE, shown());
		assertFalse(game.isFinishing());
		host.back();
		host.tap(153, 502);
		assertTrue(game.isFinishing());
	}
}
