package com.pelrorix.bbb.av;

import android.app.Activity;
import android.content.Context;

import com.pelrorix.bbb.controller.adsmogoconfigsource.BbbConfigData;
import com.pelrorix.bbb.model.obj.Extra;

/**
 * Stand-in for the Mogo ad SDK's local (ROM) config store. The SDK's core keeps the timestamp of
 * the config it last had from the server in the SharedPreferences file ROM_PREFERENCES, under
 * appid + adType + countryCode; a config is found only when one is kept there.
 */
public class AvUtils {

	public static final String ROM_PREFERENCES = "BbbRomConfig";

	public static BbbConfigData getRomConfig(Activity activity, String appid, String adType, String countryCode) {
		String timestamp = activity.getSharedPreferences(ROM_PREFERENCES, Context.MODE_PRIVATE).getString(appid + adType + countryCode, null);
		if (timestamp == null) {
			return null;
		}
		Extra extra = new Extra();
		extra.timestamp = timestamp;
		return new BbbConfigData(extra);
	}

	/** The name of the activity that shows the ad. */
	public static String getActivityData(Activity activity) {
		return activity == null ? null : activity.getClass().getName();
	}
}
