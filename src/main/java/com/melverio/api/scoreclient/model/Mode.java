/*
 * Holds only a mode's title; the mode's number is its list position, not stored here.
 */
package com.melverio.api.scoreclient.model;

/**
 * A game mode. Its number is its index in the list given to setModes.
 */
public class Mode {

    private String _title;

    public Mode(String title) {
        _title = title;
    }

    public String getTitle() {
        return _title;
    }
}
