/*
 * Tests the score client against local storage and a score server. Local lists keep the best
 * entries per mode, a rename rewrites the saved row, and submits and queries page the server's
 * daily board. startServer and submitOthers are shared with HighScoresActivityTest, and tearDown
 * stops any server a test started.
 */
package com.melverio.api.scoreclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.gzgame.racingmoto.a.R;
import com.melverio.api.scoreclient.controller.ScoresController;
import com.melverio.api.scoreclient.model.Score;
import com.melverio.api.scoreserver.ScoreServer;
import com.melverio.api.scoreclient.widget.UsernameEdit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScoreClientManagerTest {

    private final Context _context = RuntimeEnvironment.getApplication();
    private ScoreClientManager _manager;
    private ScoresController _scores;
    private ScoreServer _server;

    @Before
    public void setUp() {
        _manager = ScoreClientManagerSingleton.init(_context);
        _scores = StandardScoreClientManager.getFactory(_manager).getScoresController();
    }

    @After
    public void tearDown() {
        if (_server != null) {
            _server.stop();
        }
    }

    /** The score server stand-in, on the port of the app's server setting. */
    static ScoreServer startServer(Context context) throws Exception {
        // The port comes from the score_server_url string resource, so the app's requests reach
        // this server.
        return ScoreServer.start(Uri.parse(context.getString(R.string.score_server_url)).getPort());
    }

    /** Players 1..n, each on a device of its own, submit 100 * i to the daily board of mode 0. */
    static void submitOthers(Context context, int n) {
        for (int i = 1; i <= n; i++) {
            // Rewriting the saved uuid before each submit makes every score come from a different
            // device; commit() writes synchronously, before the submit that follows.
            context.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE).edit()
                    .putString("uuid", "player" + i).commit();
            Score score = new Score(100.0 * i, 0);
            score.setUserName("p" + i);
            assertEquals(0, new ScoresController(context).submitScore(score, 20, 0));
        }
    }

    @Test
    public void savesLocallyAndKeepsTheBestScores() {
        // With room for 3, mode 0 keeps 40.2, 25 and 12.9 and drops 7; the 99 goes to mode 1, and
        // mode 2, never played, has no best.
        _manager.setLocalScoreListSize(3);
        for (double score : new double[] { 12.9, 40.2, 7, 25 }) {
            _manager.onGamePlayEnded(score, 0);
        }
        _manager.onGamePlayEnded(99, 1);

        // The Integer best is 40 from 40.2; getBestLocalScoref keeps the fraction.
        assertEquals(Integer.valueOf(40), _manager.getBestLocalScore(0));
        assertEquals(40.2, _manager.getBestLocalScoref(0), 0);
        List<Score> board = _scores.getScores(0);
        assertEquals(3, board.size());
        assertEquals(25, board.get(1).getScore(), 0);
        assertEquals(3, board.get(2).getRank());
        assertNull(_manager.getBestLocalScore(2));

        // With sort order 1 the lowest score, 7, counts as best.
        _manager.setScoreSortOrder(1);
        assertEquals(Integer.valueOf(7), _manager.getBestLocalScore(0));
    }

    @Test
    public void renameUpdatesTheSavedRow() {
        // The 5 is saved under the default name "me"; the edit saves 30 and renames it with the
        // spaces trimmed, leaving the older row's name alone.
        _manager.onGamePlayEnded(5, 0);
        UsernameEdit edit = new UsernameEdit(_context);
        edit.saveScore(30, 0);
        assertTrue(edit.changeUserName(" Bob "));

        List<Score> board = _scores.getScores(0);
        assertEquals("Bob", board.get(0).getUserName());
        assertEquals("me", board.get(1).getUserName());
        assertEquals("Bob", _manager.getLocalUserName());
        assertFalse(_manager.isLocalUserNameDefault());
    }

    @Test
    public void submitsAndPagesTheBoards() throws Exception {
        _server = startServer(_context);
        submitOthers(_context, 25);
        _manager.setLocalUserName("Ann");

        // 23 players have more than 250: the answer is the page holding Ann, 24th of 26
        assertEquals(0, _manager.submitScore(250.0, 0, 0));
        // Ann's page starts at offset 20 and holds ranks 21 to 26, which is six rows.
        assertEquals(20, _scores.getGlobalScoreOffset());
        assertEquals(26, _scores.getGlobalScoresCount());
        assertEquals(6, _scores.getGlobalScores().size());
        assertEquals(24, _scores.getMyGlobalScore().getRank());
        assertEquals("Ann", _scores.getMyGlobalScore().getUserName());

        // Queries return 2 on success; this one, with its last argument 1, fetches the first page,
        // led by p25.
        assertEquals(2, _scores.queryScore(0, 0, 20, false, 1));
        assertEquals(0, _scores.getGlobalScoreOffset());
        assertEquals(20, _scores.getGlobalScores().size());
        assertEquals("p25", _scores.getGlobalScores().get(0).getUserName());
        assertEquals(2500, _scores.getGlobalScores().get(0).getScore(), 0);

        assertEquals(2, _scores.queryScore(0, 0, 20, true, 0));
        assertEquals(20, _scores.getGlobalScoreOffset());

        // Mode 1 has no scores, so the count is 0 and no row is Ann's.
        assertEquals(2, _scores.queryScore(1, 0, 20, true, 0));
        assertEquals(0, _scores.getGlobalScoresCount());
        assertNull(_scores.getMyGlobalScore());
    }

    @Test
    public void onlyAFailedSubmitAsksForRetry() {
        // Without a server the submit returns 1, which asks for a retry, while the failed query
        // returns 3.
        assertEquals(1, _manager.submitScore(10.0, 0, 0));
        assertEquals(3, _scores.queryScore(0, 0, 20, false, 0));
    }
}
