package com.pelrorix.bbb.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

/**
 * Stand-in for the Mogo ad SDK's device facts: the package name, the Wi-Fi MAC address ("" when
 * there is none) and the external storage path ("" when it is not mounted).
 */
public class GetUserInfo {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getIDByMAC(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		return mac == null ? "" : mac;
	}

	public static String getSDcardPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return "";
	}
}
