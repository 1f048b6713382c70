/*
 * Wraps Environment's external storage state checks and gives the storage root path.
 */
package com.melverio.game.racingmoto.lib;

import android.os.Environment;

public class SdUtil {

	public static boolean isReadOnly(){
		return Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED_READ_ONLY);
	}
	
	public static boolean isAvailable(){
		return Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
	}
	
	public static String getSdPath(){
		// The path stays empty when storage is not mounted read-write, so callers must check for
		// an empty result.
		String s = "";
		if(isAvailable()){
			s = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return s;
	}
}
