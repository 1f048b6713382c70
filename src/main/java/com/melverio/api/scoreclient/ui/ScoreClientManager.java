/*
 * The game's single entry point to the score client. One interface covers saving and reading local
 * scores, submitting to the server, the player name, display settings and achievements. Games
 * reach it through ScoreClientManagerSingleton rather than constructing an implementation
 * themselves.
 */
package com.melverio.api.scoreclient.ui;

import com.melverio.api.scoreclient.model.Score;

/**
 * What a game uses of the score client: local and online scores, the player name and
 * achievements. ScoreClientManagerSingleton holds the one instance.
 */
public interface ScoreClientManager {

    int addAchievement(int id, String title, String desc, String pathAchieved, String pathUnachieved, int status);

    int addAchievement(int id, String title, String desc, String pathAchieved, String pathUnachieved,
            String pathLocked, int status, boolean hidden);

    /**
     * Adds an achievement under the next free id and returns that id.
     */
    int addAchievement(String title, String desc, String pathAchieved, String pathUnachieved);

    /**
     * Whole-number and decimal forms of the same lookup, for games whose scores are integers or
     * fractional.
     */
    Integer getBestLocalScore(int mode);

    Double getBestLocalScoref(int mode);

    String getLocalUserName();

    boolean isAchievementUnlocked(int achievementNum);

    boolean isLocalUserNameDefault();

    /**
     * Saves the score locally and returns its row id, or -1 when it could not be saved.
     */
    int onGamePlayEnded(double score, Integer mode);

    /**
     * The Score form carries the value, the mode and the player name in one object.
     */
    int onGamePlayEnded(Score score);

    void setAchievementName(String game_title);

    void setGameInfo(GameInfo gameInfo);

    void setLocalScoreListSize(int size);

    void setLocalUserName(String userName);

    /**
     * Mode n is modes[n]; its title labels the mode's button on the scores screen.
     */
    void setModes(String[] modes);

    /**
     * 0 (the default) ranks higher scores first, 1 lower scores first.
     */
    void setScoreSortOrder(int order);

    /**
     * 1 shows scores as decimals, any other value as whole numbers.
     */
    void setScoreType(int type);

    void setTheme(Theme theme);

    /**
     * Sends the score to the server; boardType is the board, 0 daily and 1 all-time. Returns
     * the result code that HighScoresActivity reads.
     */
    int submitScore(double score, Integer mode, int boardType);

    int submitScore(Score score, int boardType);

    /**
     * unhide and unlock take the achievement's id, the number that addAchievement returned.
     */
    void unhideAchievement(int achievementNum);

    void unlockAchievement(int achievementNum);

    void updateAchievement(int achievementNum, String desc);

    void updateAchievementSeq(int achievementNum, int newSeq);

    void updateAchievementTitle(int achievementNum, String title);

    /**
     * Takes the row id returned by onGamePlayEnded, so the name can be set after the score is
     * saved.
     */
    void updateScoreUser(int id, String userName);
}
