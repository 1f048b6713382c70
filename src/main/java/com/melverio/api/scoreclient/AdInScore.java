package com.melverio.api.scoreclient;

/**
 * Ad settings handed to the score screens. HighScoresHelper keeps the one it is given; the screens
 * read nothing from it, and null is accepted.
 */
public class AdInScore {
}
