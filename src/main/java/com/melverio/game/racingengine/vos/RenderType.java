/*
 * The GL mode is stored per constant at construction, so conversion needs no switch, and only
 * these five primitives can be named.
 */
package com.melverio.game.racingengine.vos;

import javax.microedition.khronos.opengles.GL10;

/**
 * The primitive a mesh is drawn as; glValue() is the mode glDrawElements takes.
 */
public enum RenderType {
	POINTS(GL10.GL_POINTS),
	LINES(GL10.GL_LINES),
	LINE_LOOP(GL10.GL_LINE_LOOP),
	LINE_STRIP(GL10.GL_LINE_STRIP),
	TRIANGLES(GL10.GL_TRIANGLES);

	private final int _glValue;

	private RenderType(int glValue) {
		_glValue = glValue;
	}

	public int glValue() {
		return _glValue;
	}
}
