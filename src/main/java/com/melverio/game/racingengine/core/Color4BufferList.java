/*
 * Wraps the given byte buffer by reference, so GL and callers share the same memory.
 */
package com.melverio.game.racingengine.core;

import java.nio.ByteBuffer;

/**
 * r, g, b, a per vertex as unsigned bytes in a direct buffer that GL reads as it is.
 */
public class Color4BufferList {

	private ByteBuffer _b;

	public Color4BufferList(ByteBuffer b) {
		_b = b;
	}

	public ByteBuffer buffer() {
		return _b;
	}
}
