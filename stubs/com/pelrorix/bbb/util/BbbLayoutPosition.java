package com.pelrorix.bbb.util;

/**
 * Stand-in for the Mogo ad SDK's banner positions: where a banner sits on the screen.
 */
public enum BbbLayoutPosition {
	TOP, BOTTOM
}
