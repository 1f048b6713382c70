package com.pelrorix.bbb.util;

import android.util.Log;

/**
 * Stand-in for the Mogo ad SDK's logger: it writes to the Android log.
 */
public class L {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
