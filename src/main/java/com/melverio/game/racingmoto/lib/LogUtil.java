/*
 * Static logging helpers that forward to Android's Log at info, debug, warn or error level, but
 * only while a shared global flag is on. Messages go under a shared default tag unless a tag is
 * passed. getDebug reads the app's generated BuildConfig.DEBUG by reflection.
 */
package com.melverio.game.racingmoto.lib;

import android.content.Context;
import android.util.Log;

public class LogUtil {
	private static String mLogTag = "ssos";
	private static boolean mLogEnable = false;
	
	public static boolean getDebug(Context context){
		boolean retval = false;
		// Builds the class name from the runtime package name. Any reflection failure is printed
		// and leaves the result at false.
		String configClassName = context.getPackageName()+".BuildConfig";
		Class<?> cz;
		try {
			cz = Class.forName(configClassName);
		
			if(cz != null){
				// DEBUG is a static field, so getBoolean takes null as its instance.
				retval = cz.getDeclaredField("DEBUG").getBoolean(null);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return retval;
	}   
	
	public static void setTag(String tag){
		mLogTag = tag;
	}
	
	/**
	 * Every log method below checks this flag at call time, so switching it takes effect at once.
	 */
	public static void setEnable(boolean enable){
		mLogEnable = enable;
	}
	
	public static void info(String msg){
		if(mLogEnable){
			Log.i(mLogTag, msg);
		}
	}
	
	public static void info(String tag, String msg){
		if(mLogEnable){
			Log.i(tag, msg);
		}
	}	

	public static void debug(String msg){
		if(mLogEnable){
			Log.d(mLogTag, msg);
		}
	}

	public static void debug(String tag, String msg){
		if(mLogEnable){
			Log.d(tag, msg);
		}
	}	
	
	public static void warn(String msg){
		if(mLogEnable){
			Log.w(mLogTag, msg);
		}
	}	

	public static void warn(String tag, String msg){
		if(mLogEnable){
			Log.w(tag, msg);
		}
	}	

	public static void error(String msg){
		if(mLogEnable){
			Log.e(mLogTag, msg);
		}
	}

	public static void error(String tag, String msg){
		if(mLogEnable){
			Log.e(tag, msg);
		}
	}		
}
