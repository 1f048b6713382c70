/*
 * Seven anchors: the centre, the middles of the top and bottom edges, and the four corners.
 */
package com.melverio.game.racingengine.widget;

/**
 * A point of a rectangle, as AbstractCoordTransAbleWidget.AlignTypeToVector maps it to fractions
 * of width and height with y down.
 */
public enum AlignType {
	CENTER, CENTERBOTTOM, CENTERTOP, LEFTBOTTOM, LEFTTOP, RIGHTBOTTOM, RIGHTTOP;
}
