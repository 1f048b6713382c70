/*
 * Reads one value from the app's manifest meta-data through PackageManager and returns it as text.
 */
package com.jiau.lib.content.pm;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class PackageUtil {
	/**
	 * Returns the value of the application's manifest meta-data under key as text, or null when
	 * the key is absent. A number in the manifest comes back as its digits.
	 */
	public static String getMetaData(Context context, String key){
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Checking for a null bundle and a null entry keeps absent keys from failing; both
			// cases give null.
			if(info.metaData != null && info.metaData.get(key) != null){
				return info.metaData.get(key).toString();
			}
		} catch (NameNotFoundException e) {
			// A missing own package is only printed, and the method then falls through to null.
			e.printStackTrace();
		}
		return null;
	}
}
