/*
 * Five values; what each does is decided in resize, not here.
 */
package com.melverio.game.racingengine.widget;

/**
 * How AbstractCoordTransAbleWidget.resize scales a widget from the design screen to the real one.
 */
public enum ScaleType {
	FitScreen, KeepRatio, KeepRatioX, KeepRatioY, KeepRatioAll;
}
