/*
 * Holds two colour ints fixed at construction; the achievement list paints its header background
 * and icon edges with them.
 */
package com.melverio.api.scoreclient.ui;

public class Theme {

    private int _backgroundColor;
    private int _edgeColor;

    public Theme(int backgroundColor, int edgeColor) {
        _backgroundColor = backgroundColor;
        _edgeColor = edgeColor;
    }

    public int getBackgroundColor() {
        return _backgroundColor;
    }

    public int getEdgeColor() {
        return _edgeColor;
    }
}
