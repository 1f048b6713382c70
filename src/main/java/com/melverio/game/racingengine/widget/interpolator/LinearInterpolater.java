package com.melverio.game.racingengine.widget.interpolator;

/**
 * A linear show/hide transition for a Page. No page runs one yet.
 */
public class LinearInterpolater {
}
