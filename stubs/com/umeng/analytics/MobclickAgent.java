package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Umeng analytics, which can't be had here. An event is written to the log (tag
 * "MobclickAgent") instead of being uploaded, for example "mogo{BannerAd=create}".
 */
public class MobclickAgent {

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		Log.i("MobclickAgent", eventId + map);
	}
}
