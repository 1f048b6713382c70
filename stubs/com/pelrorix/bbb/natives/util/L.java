package com.pelrorix.bbb.natives.util;

/**
 * Stand-in for the Mogo ad SDK's native-ads log switch.
 */
public class L {

	public static boolean debug = false;
}
