/*
 * Holds a reference to the given index buffer and returns that same buffer; the face count is not
 * stored.
 */
package com.melverio.game.racingengine.core;

import java.nio.ShortBuffer;

/**
 * Three unsigned short indices per triangle, in a direct buffer that GL reads as it is.
 */
public class FacesBufferedList {

	private ShortBuffer _b;

	/**
	 * faceCount is implied by the buffer.
	 */
	public FacesBufferedList(ShortBuffer b, int faceCount) {
		_b = b;
	}

	public ShortBuffer buffer() {
		return _b;
	}
}
