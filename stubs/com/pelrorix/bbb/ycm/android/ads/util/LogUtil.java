package com.pelrorix.bbb.ycm.android.ads.util;

import android.util.Log;

/**
 * Stand-in for the Mogo ad SDK's web-banner log: it writes to the Android log (tag "ycm").
 */
public class LogUtil {

	public static void addLog(String msg) {
		Log.i("ycm", msg);
	}
}
