/*
 * Names three link modes, each tied to a fixed integer returned by value().
 */
package com.melverio.game.racingengine.animation;

public enum LinkMode {
	NORMALIZE(0),
	ADDITIVE(1),
	TOTAL1(2);

	private final int _linkMode;

	private LinkMode(int linkMode) {
		this._linkMode = linkMode;
	}

	public int value() {
		return _linkMode;
		}
}
