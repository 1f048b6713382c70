/*
 * Defines the fixed level presets, built once when the class loads.
 */
package com.melverio.game.racingmoto.global;

public class Levels
{
    public static final Level TUTORIAL;
    public static final Level L0;
    public static final Level L4;
    public static final Level[] ALL_LEVELS;
    static {
        // new int[3] is all zeros, so the tutorial has no cars and a turn probability of 0.
        TUTORIAL = new Level(new int[3], 0.0f, 60.0f, 100.0f);
        L0 = new Level(new int[] { 0, 1, 1 }, 0.1f, 60.0f, 100.0f);
        L4 = new Level(new int[] { 1, 1, 1 }, 0.2f, 70.0f, 120.0f);
        // TUTORIAL is not included, so ALL_LEVELS holds two entries.
        ALL_LEVELS = new Level[] { Levels.L0, Levels.L4 };
    }
}
