/*
 * Drives the high-score screen end to end. GameActivity is set up, a HighScoresHelper call makes
 * it start HighScoresActivity, and open() builds that screen from the started intent and waits for
 * its network work. A score server is started only where a test needs one, so without it submits
 * and queries fail; tearDown stops the server.
 */
package com.melverio.api.scoreclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gzgame.racingmoto.a.R;
import com.melverio.api.scoreserver.ScoreServer;
import com.melverio.game.racingmoto.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HighScoresActivityTest {

    private final Context _context = RuntimeEnvironment.getApplication();
    private GameActivity _game;
    private ScoreClientManager _manager;
    private ScoreServer _server;

    @Before
    public void setUp() {
        _game = Robolectric.setupActivity(GameActivity.class);
        // Fetched after GameActivity is set up; the modes and user name set here are what the
        // screen shows.
        _manager = ScoreClientManagerSingleton.get();
        _manager.setModes(new String[] { "Easy", "Hard" });
        _manager.setLocalUserName("Ann");
    }

    @After
    public void tearDown() {
        if (_server != null) {
            _server.stop();
        }
    }

    /** Opens the scores screen that the game started, and waits for its network answer. */
    private HighScoresActivity open() throws InterruptedException {
        HighScoresActivity activity = Robolectric
                .buildActivity(HighScoresActivity.class, shadowOf(_game).getNextStartedActivity()).setup().get();
        settle(activity);
        return activity;
    }

    private static void settle(HighScoresActivity activity) throws InterruptedException {
        View progress = activity.findViewById(R.id.network_progress);
        // Runs posted main-thread work, then polls every 10 ms, up to 500 times (about 5 s), while
        // the progress view is visible; on timeout it just returns and the asserts that follow
        // fail.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View row(HighScoresActivity activity, int position) {
        ListView list = activity.findViewById(R.id.highscores_list);
        return list.getAdapter().getView(position, null, list);
    }

    private static String myRank(HighScoresActivity activity) {
        return ((TextView) activity.findViewById(R.id.my_score_rank)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesTheDailyBoardAndShowsMe() throws Exception {
        _server = ScoreClientManagerTest.startServer(_context);
        // 25 others score 100 to 2500, and Ann's 250 beats only p1 and p2. Pages hold 20, so her
        // page starts at rank 21, which row 1 holds.
        ScoreClientManagerTest.submitOthers(_context, 25);

        // the page holding Ann, 24th of 26, after a "previous" row
        HighScoresHelper.submitHighScore(_game, null, 0, 250, name -> { });
        HighScoresActivity activity = open();
        assertEquals("Easy", ((Button) activity.findViewById(R.id.mode_A_btn)).getText().toString());
        assertEquals("Hard", ((Button) activity.findViewById(R.id.mode_B_btn)).getText().toString());
        // Only two modes were set, so the third button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.mode_C_btn).getVisibility());
        assertEquals("24", myRank(activity));
        assertEquals(activity.getString(R.string.prev), text(row(activity, 0), R.id.page_tip));
        assertEquals("21", text(row(activity, 1), R.id.score_rank));

        // Top jumps to the first page: p25's 2500 leads with a medal, and row 20, after 20 score
        // rows, is the next row.
        row(activity, 0).findViewById(R.id.top_tip).performClick();
        settle(activity);
        assertEquals("p25", text(row(activity, 0), R.id.player_name));
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.medal).getVisibility());
        assertEquals(activity.getString(R.string.next), text(row(activity, 20), R.id.page_tip));

        row(activity, 20).findViewById(R.id.page_icon).performClick();
        settle(activity);
        assertEquals("21", text(row(activity, 1), R.id.score_rank));

        // Previous goes back to the first page, then showme returns to Ann's page.
        row(activity, 0).findViewById(R.id.page_tip).performClick();
        settle(activity);
        activity.findViewById(R.id.showme).performClick();
        settle(activity);
        assertEquals("21", text(row(activity, 1), R.id.score_rank));
    }

    @Test
    public void aFailedSubmitOffersRetry() throws Exception {
        // With no server the submit fails and the screen offers a retry dialog.
        HighScoresHelper.submitHighScore(_game, null, 0, 42, name -> { });
        open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);

        // The server starts before the positive button is pressed, so the retry succeeds; Ann is
        // the only score, hence rank 1.
        _server = ScoreClientManagerTest.startServer(_context);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HighScoresActivity activity = (HighScoresActivity) dialog.getOwnerActivity();
        settle(activity);
        assertEquals("Ann", text(row(activity, 0), R.id.player_name));
        assertEquals("1", myRank(activity));
    }

    @Test
    public void aFailedQueryFallsBackToTheLocalBoard() throws Exception {
        _manager.onGamePlayEnded(42, 0);
        HighScoresHelper.showHighScores(_game, null, 0, true);
        HighScoresActivity activity = open();
        // With no server the daily query fails: a toast shows the submit-failed message, the list
        // falls back to the local 42, and showme is hidden.
        activity.findViewById(R.id.daily_highscores).performClick();
        settle(activity);

        assertEquals(activity.getString(R.string.dialog_submit_failed_message), ShadowToast.getTextOfLatestToast());
        assertEquals("42", text(row(activity, 0), R.id.score_info));
        assertEquals(View.GONE, activity.findViewById(R.id.showme).getVisibility());
    }
}
