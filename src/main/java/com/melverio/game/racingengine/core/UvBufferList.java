/*
 * Holds a reference to the given coordinate buffer and returns that same buffer; the vertex count
 * is not kept.
 */
package com.melverio.game.racingengine.core;

import java.nio.FloatBuffer;

/**
 * u, v per vertex in a direct buffer that GL reads as it is.
 */
public class UvBufferList {

	private FloatBuffer _b;

	/**
	 * size, the vertex count, is implied by the buffer.
	 */
	public UvBufferList(FloatBuffer b, int size) {
		_b = b;
	}

	public FloatBuffer buffer() {
		return _b;
	}
}
