/*
 * A plain holder for one score's value, mode and player name, plus the rank that is filled in when
 * a board is read.
 */
package com.melverio.api.scoreclient.model;

/**
 * One score: its value, mode and player name, and its rank on the board it was read from.
 */
public class Score {

    private double _score;
    private int _mode;
    private String _userName;
    /**
     * Stays 0 until a board read sets it, so a score built only for saving or sending keeps 0.
     */
    private int _rank;

    /**
     * A score with no mode set counts for mode 0.
     */
    public Score(double score) {
        this(score, 0);
    }

    public Score(double score, int mode) {
        _score = score;
        _mode = mode;
    }

    public int getMode() {
        return _mode;
    }

    public int getRank() {
        return _rank;
    }

    public double getScore() {
        return _score;
    }

    public String getUserName() {
        return _userName;
    }

    public void setRank(int rank) {
        _rank = rank;
    }

    public void setUserName(String userName) {
        _userName = userName;
    }
}
