/*
 * Implements the score-client manager by holding the local user name, game info and theme, and
 * handing score and achievement work to a ScoresController and an AchievementsController created
 * once in the constructor. The constructor loads the saved user name, sets the provider authority
 * from a string resource and sets up the provider's URI matcher, in that order, before building
 * the controllers. Scores built from a raw value and an optional mode are tagged with the current
 * user name before they are saved or submitted. The user name is kept in the private
 * "scoreclient_config" preferences, under the same key read by the constructor and
 * isLocalUserNameDefault.
 */
package com.melverio.api.scoreclient.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.melverio.api.scoreclient.ScoreClientProvider;
import com.melverio.api.scoreclient.controller.AchievementsController;
import com.melverio.api.scoreclient.controller.ScoresController;
import com.melverio.api.scoreclient.model.Score;
import com.melverio.api.scoreclient.provider.ScoreClient;
import com.gzgame.racingmoto.a.R;

class StandardScoreClientManager implements ScoreClientManager {

    /**
     * In-memory copy of the saved name, "me" until one is stored; it is what new scores are tagged
     * with.
     */
    private String _localUserName;
    private final Context _context;

    /**
     * Both stay null until the game sets them; the achievement screen checks for null and falls
     * back to the app label and icon and to no theme colours.
     */
    private GameInfo _gameInfo = null;
    private Theme _theme = null;
    private ScoresController _scoresController;
    private AchievementsController _achievementsController;

    StandardScoreClientManager(Context context) {
        _context = context;

        SharedPreferences prefs = _context.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
        // use "me" as default user name
        _localUserName = prefs.getString("local_user_name", "me");
        // The static authority is assigned before initUriMatcher runs and before either controller
        // is created; building another manager assigns it again.
        ScoreClient.AUTHORITY = _context.getString(R.string.score_client_authority);

        ScoreClientProvider.initUriMatcher();

        _scoresController = new ScoresController(_context);
        _achievementsController = new AchievementsController(_context);

    }

    /**
     * Only a cast: any other ScoreClientManager implementation throws ClassCastException, and null
     * returns null.
     */
    static StandardScoreClientManager getFactory(ScoreClientManager scm) {
        return ((StandardScoreClientManager) scm);
    }

    @Override
    public int addAchievement(int id, String title, String desc, String pathAchieved, String pathUnachieved, int status) {
        return _achievementsController.addAchievement(id, title, desc, pathAchieved, pathUnachieved, status);
    }

    @Override
    public int addAchievement(int id, String title, String desc, String pathAchieved, String pathUnachieved,
            String pathLocked, int status, boolean hidden) {
        return _achievementsController.addAchievement(id, title, desc, pathAchieved, pathUnachieved, pathLocked,
                status, hidden);
    }

    @Override
    public int addAchievement(String title, String desc, String pathAchieved, String pathUnachieved) {
        return _achievementsController.addAchievement(title, desc, pathAchieved, pathUnachieved);
    }

    public AchievementsController getAchievementsController() {
        return _achievementsController;
    }

    @Override
    public Integer getBestLocalScore(int mode) {
        Double score = _scoresController.getBestScoreValue(mode);
        // intValue truncates toward zero, e.g. 12.9 becomes 12 and -3.7 becomes -3; null passes
        // through when the controller has no best score for the mode.
        return score == null ? null : Integer.valueOf(score.intValue());
    }

    @Override
    public Double getBestLocalScoref(int mode) {
        return _scoresController.getBestScoreValue(mode);
    }

    public GameInfo getGameInfo() {
        return _gameInfo;
    }

    @Override
    public String getLocalUserName() {
        return _localUserName;
    }

    public ScoresController getScoresController() {
        return _scoresController;
    }

    public Theme getTheme() {
        return _theme;
    }

    @Override
    public boolean isAchievementUnlocked(int achievementNum) {
        return _achievementsController.isAchievementUnlocked(achievementNum);
    }

    @Override
    public boolean isLocalUserNameDefault() {
        SharedPreferences prefs = _context.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
        // Tests whether the key exists rather than comparing with "me", so a user who explicitly
        // saved "me" is not treated as default.
        return !prefs.contains("local_user_name");
    }

    @Override
    public int onGamePlayEnded(double score, Integer mode) {
        Score scoreInfo;
        // A null mode uses the one-argument Score constructor, leaving the mode to Score's own
        // default.
        if (mode == null) {
            scoreInfo = new Score(score);
        } else {
            scoreInfo = new Score(score, mode.intValue());
        }
        scoreInfo.setUserName(_localUserName);

        // Goes to the controller's saveScore, while submitScore below goes to its submitScore with
        // a board type.
        return onGamePlayEnded(scoreInfo);
    }

    @Override
    public int onGamePlayEnded(Score score) {
        return _scoresController.saveScore(score);
    }

    @Override
    public void setAchievementName(String game_title) {
        _achievementsController.setAchievementName(game_title);
    }

    @Override
    public void setGameInfo(GameInfo gameInfo) {
        _gameInfo = gameInfo;
    }

    @Override
    public void setLocalScoreListSize(int size) {
        _scoresController.setLocalScoreListSize(size);
    }

    @Override
    public void setLocalUserName(String userName) {
        // The field changes first, so later scores use the new name at once; after the commit the
        // key exists and isLocalUserNameDefault returns false.
        _localUserName = userName;
        SharedPreferences prefs = _context.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = prefs.edit();
        spe.putString("local_user_name", _localUserName);
        spe.commit();
    }

    @Override
    public void setModes(String[] modes) {
        _scoresController.setModes(modes);
    }

    @Override
    public void setScoreSortOrder(int order) {
        _scoresController.setScoreSortOrder(order);
    }

    @Override
    public void setScoreType(int type) {
        _scoresController.setScoreType(type);
    }

    @Override
    public void setTheme(Theme theme) {
        _theme = theme;
    }

    @Override
    public int submitScore(double score, Integer mode, int boardType) {
        Score scoreInfo;
        if (mode == null) {
            scoreInfo = new Score(score);
        } else {
            scoreInfo = new Score(score, mode.intValue());
        }
        scoreInfo.setUserName(_localUserName);

        return submitScore(scoreInfo, boardType);

    }

    @Override
    public int submitScore(Score score, int boardType) {
        // Each submission passes the fixed value 20 to the controller along with the board type.
        return _scoresController.submitScore(score, 20, boardType);
    }

    @Override
    public void unhideAchievement(int achievementNum) {
        // The achievement methods here only forward to AchievementsController; the manager keeps
        // no achievement state of its own.
        _achievementsController.unhideAchievement(achievementNum);
    }

    @Override
    public void unlockAchievement(int achievementNum) {
        _achievementsController.unlockAchievement(achievementNum);
    }

    @Override
    public void updateAchievement(int achievementNum, String desc) {
        _achievementsController.updateAchievement(achievementNum, desc);
    }

    @Override
    public void updateAchievementSeq(int achievementNum, int newSeq) {
        _achievementsController.updateAchievementSeq(achievementNum, newSeq);
    }

    @Override
    public void updateAchievementTitle(int achievementNum, String title) {
        _achievementsController.updateAchievementTitle(achievementNum, title);
    }

    @Override
    public void updateScoreUser(int id, String userName) {
        // Renames the user on an existing stored score by id, through the scores controller.
        _scoresController.updateScoreUser(id, userName);
    }

}
