/*
 * Stores local scores as rows of the score table through the ContentResolver, ranking them in the
 * query by score value and then by insertion id. It also talks to the score server: submitScore
 * posts a score and queryScore fetches a board page. Both server calls end in readPage, which
 * parses the JSON page and swaps the cached board, offset, total and player entry under one lock,
 * so the synchronized getters see one consistent page. A per-device uuid, created on first
 * construction, identifies the player to the server and feeds the checksum. The sort order set
 * here drives both the local query and the server parameters.
 */
package com.melverio.api.scoreclient.controller;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.melverio.api.scoreclient.model.Mode;
import com.melverio.api.scoreclient.model.Score;
import com.melverio.api.scoreclient.provider.ScoreClient;
import com.melverio.api.scoreclient.util.ChecksumHelper;
import com.melverio.api.scoreclient.util.HttpAccess;
import com.gzgame.racingmoto.a.R;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Local scores in the score table through ScoreClientProvider, and the online boards of the score
 * server at R.string.score_server_url. The last page the server sent is cached for the scores
 * screen.
 */
public class ScoresController {

    /** Result codes, as HighScoresActivity reads them. */
    private static final int SUBMIT_OK = 0;
    private static final int SUBMIT_FAILED = 1;
    private static final int QUERY_OK = 2;
    private static final int QUERY_FAILED = 3;

    private final ContentResolver _resolver;
    private final String _serverUrl;
    private final String _uuid;

    /**
     * Replaced as a whole by setModes; position n holds mode n.
     */
    private List<Mode> _modes = new ArrayList<Mode>();
    /**
     * Caps how many rows getScores reads; the query itself has no limit, and the cursor is simply
     * read only that far.
     */
    private int _localScoreListSize = 20;
    /**
     * Any value other than 1 sorts higher scores first; the raw value is also sent to the server
     * as "order".
     */
    private int _scoreSortOrder = 0;
    /**
     * Only stored and returned here; it changes neither how scores are saved nor what is sent.
     */
    private int _scoreType = 0;

    /**
     * The last server page, written only by readPage together with the three fields below and read
     * through the synchronized getters.
     */
    private List<Score> _globalScores = new ArrayList<Score>();
    private int _globalScoreOffset = 0;
    private int _globalScoresCount = 0;
    /**
     * Null when the page had no "me" entry.
     */
    private Score _myGlobalScore = null;

    public ScoresController(Context context) {
        _resolver = context.getContentResolver();
        // Server calls append "submit" or "query" directly to this string, so the resource needs
        // its trailing separator.
        _serverUrl = context.getString(R.string.score_server_url);

        // The player's id on the server, made once on this device.
        SharedPreferences prefs = context.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
        // The id is created only when absent, so later constructions read the same id and the
        // player's identity stays fixed on this device.
        if (!prefs.contains("uuid")) {
            prefs.edit().putString("uuid", UUID.randomUUID().toString()).commit();
        }
        _uuid = prefs.getString("uuid", null);
    }

    private Uri scoresUri() {
        return Uri.parse("content://" + ScoreClient.AUTHORITY + "/score");
    }

    /**
     * Sort order 0 ranks higher scores first, 1 lower ones; equal scores keep the order they were
     * saved in.
     */
    private String orderBy() {
        // Order 0 gives "score_value DESC, _id ASC", so of two scores of 500 the one saved first
        // ranks above.
        return (_scoreSortOrder == 1 ? "score_value ASC" : "score_value DESC") + ", _id ASC";
    }

    /**
     * Returns the new row's id, or -1.
     */
    public int saveScore(Score score) {
        ContentValues values = new ContentValues();
        values.put("score_value", score.getScore());
        values.put("mode_id", score.getMode());
        values.put("user_name", score.getUserName());
        // insert returns the new row's URI; parseId reads its last segment, the long is narrowed
        // to int, and a null URI gives -1.
        Uri uri = _resolver.insert(scoresUri(), values);
        return uri == null ? -1 : (int) ContentUris.parseId(uri);
    }

    public void updateScoreUser(int id, String userName) {
        ContentValues values = new ContentValues();
        values.put("user_name", userName);
        // Addresses the row by appending its id to the table URI, with no further selection.
        _resolver.update(ContentUris.withAppendedId(scoresUri(), id), values, null, null);
    }

    /**
     * The local board of a mode: its best scores, at most the local list size, ranked from 1.
     */
    public List<Score> getScores(int mode) {
        List<Score> scores = new ArrayList<Score>();
        // Only this mode's rows, ordered by orderBy, so the first row is the best under the
        // current sort order.
        Cursor c = _resolver.query(scoresUri(), new String[] { "score_value", "user_name" }, "mode_id=?",
                new String[] { String.valueOf(mode) }, orderBy());
        // A null cursor yields an empty list rather than an error.
        if (c != null) {
            // Stops at the list size or at the last row. Ranks are positions in this list, so with
            // size 20 and 30 saved rows the ranks run 1 to 20.
            while (scores.size() < _localScoreListSize && c.moveToNext()) {
                Score score = new Score(c.getDouble(0), mode);
                score.setUserName(c.getString(1));
                score.setRank(scores.size() + 1);
                scores.add(score);
            }
            c.close();
        }
        return scores;
    }

    public Double getBestScoreValue(int mode) {
        List<Score> scores = getScores(mode);
        // An empty board gives null; otherwise the first ranked score, for example the lowest
        // value when the order is 1.
        return scores.isEmpty() ? null : scores.get(0).getScore();
    }

    public List<Mode> getModes() {
        return _modes;
    }

    public void setModes(String[] modes) {
        // A new list each time, so a list that getModes returned earlier keeps the old modes.
        _modes = new ArrayList<Mode>();
        for (String title : modes) {
            _modes.add(new Mode(title));
        }
    }

    public void setLocalScoreListSize(int size) {
        _localScoreListSize = size;
    }

    public void setScoreSortOrder(int order) {
        _scoreSortOrder = order;
    }

    public int getScoreType() {
        return _scoreType;
    }

    public void setScoreType(int type) {
        _scoreType = type;
    }

    private List<NameValuePair> params(int mode, int count, int type) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Shared by submit and query; the order is read from the field at call time, so a later
        // setScoreSortOrder changes the next request.
        params.add(new BasicNameValuePair("uuid", _uuid));
        params.add(new BasicNameValuePair("mode", String.valueOf(mode)));
        params.add(new BasicNameValuePair("count", String.valueOf(count)));
        params.add(new BasicNameValuePair("type", String.valueOf(type)));
        params.add(new BasicNameValuePair("order", String.valueOf(_scoreSortOrder)));
        return params;
    }

    /**
     * Sends the score to board type (0 daily, 1 all-time); on success the page holding the
     * player's entry is cached.
     */
    public int submitScore(Score score, int count, int type) {
        // The language is read once and used both as a parameter and in the checksum, so the two
        // always agree.
        String lang = Locale.getDefault().getLanguage();
        List<NameValuePair> params = params(score.getMode(), count, type);
        params.add(new BasicNameValuePair("name", score.getUserName()));
        params.add(new BasicNameValuePair("score", String.valueOf(score.getScore())));
        params.add(new BasicNameValuePair("lang", lang));
        // The checksum is computed from the uuid, language and score value only, not from the name
        // or mode.
        params.add(new BasicNameValuePair("checksum", ChecksumHelper.checksum(_uuid, lang, score.getScore())));
        // The submit reply uses the same page format as a query; a null body or bad JSON gives
        // SUBMIT_FAILED and leaves the cached page as it was.
        return readPage(HttpAccess.post(_serverUrl + "submit", params)) ? SUBMIT_OK : SUBMIT_FAILED;
    }

    /**
     * Asks for a page of board type (0 daily, 1 all-time); with showme the server picks the page
     * holding the player's entry.
     */
    public int queryScore(int mode, int offset, int count, boolean showme, int type) {
        List<NameValuePair> params = params(mode, count, type);
        params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
        params.add(new BasicNameValuePair("showme", String.valueOf(showme)));
        // The parameters are URL-encoded as UTF-8 into the GET query string.
        String url = _serverUrl + "query?" + URLEncodedUtils.format(params, "UTF-8");
        return readPage(HttpAccess.get(url)) ? QUERY_OK : QUERY_FAILED;
    }

    private boolean readPage(String body) {
        // A null body counts as a failed request, and nothing is cached.
        if (body == null) {
            return false;
        }
        try {
            JSONObject page = new JSONObject(body);
            // "scores", "offset" and "total" are required, and any missing one throws
            // JSONException before the cache is touched; "me" is optional.
            JSONArray rows = page.getJSONArray("scores");
            List<Score> scores = new ArrayList<Score>();
            for (int i = 0; i < rows.length(); i++) {
                scores.add(toScore(rows.getJSONObject(i)));
            }
            JSONObject me = page.optJSONObject("me");
            Score myScore = me == null ? null : toScore(me);
            int offset = page.getInt("offset");
            int total = page.getInt("total");
            // the screen reads the four together, so they change together
            synchronized (this) {
                _globalScores = scores;
                _globalScoreOffset = offset;
                _globalScoresCount = total;
                _myGlobalScore = myScore;
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static Score toScore(JSONObject row) throws JSONException {
        // Each row needs "score", "name" and "rank"; no mode is read, so it is 0 through the
        // one-argument constructor.
        Score score = new Score(row.getDouble("score"));
        score.setUserName(row.getString("name"));
        score.setRank(row.getInt("rank"));
        return score;
    }

    /**
     * Returns the cached list itself; readPage replaces it rather than editing it, so a list a
     * caller holds stays one complete earlier page.
     */
    public synchronized List<Score> getGlobalScores() {
        return _globalScores;
    }

    public synchronized int getGlobalScoreOffset() {
        return _globalScoreOffset;
    }

    public synchronized int getGlobalScoresCount() {
        return _globalScoresCount;
    }

    public synchronized Score getMyGlobalScore() {
        return _myGlobalScore;
    }
}
