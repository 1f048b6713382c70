/*
 * Channels are plain ints; nothing here keeps them within 0 to 255.
 */
package com.melverio.game.racingengine.vos;

/**
 * A colour with channels from 0 to 255; opaque white by default.
 */
public class Color4 {

	public int r = 255;

	public int g = 255;

	public int b = 255;

	public int a = 255;
}
