/*
 * Stores the game's saved settings and flags in one private preferences file: sound, tutorial
 * completion, two unlock flags and a pay-introduction flag. Every getter and setter first calls
 * ensureInit, which opens the file once and caches it in a static field for later calls. Each
 * setter commits its single boolean right away, and each getter supplies its own default for a key
 * that was never saved.
 */
package com.melverio.game.racingmoto;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

	private static final String CONFIG_FILE_NAME = "config";

	private static final String VIEWED_HELP = "v_h";

	private static final String CONFIG_SOUND_ENABLED_KEY = "sound_enabled";

	/**
	 * Null until the first call to ensureInit, then reused by every method for as long as the
	 * class stays loaded.
	 */
	private static SharedPreferences _preferences;
	
	private static final String CONFIG_NOVICE_TUTORIAL_KEY = "novice_tutorial";

	/**
	 * Only the first Context passed in is used to open the file; contexts passed to later calls
	 * are ignored.
	 */
	private static void ensureInit(Context context) {
		if (_preferences == null) {
			_preferences = context.getSharedPreferences(CONFIG_FILE_NAME,
					Context.MODE_PRIVATE);
		}
	}

	public static boolean getSoundOption(Context context) {
		try {
			ensureInit(context);

			// Sound counts as enabled until the player saves false.
			return _preferences.getBoolean(CONFIG_SOUND_ENABLED_KEY, true);
		} finally {

		}
	}
	
	public static boolean getTutorialFinishedState(Context context){
		try{
			ensureInit(context);
			// A fresh install reports the tutorial as not finished.
			return _preferences.getBoolean(CONFIG_NOVICE_TUTORIAL_KEY, false);
		}finally{
		}
	}
	

	public static void saveSoundOption(Context context, boolean state) {
		try {
			ensureInit(context);

			SharedPreferences.Editor editor = _preferences.edit();

			editor.putBoolean(CONFIG_SOUND_ENABLED_KEY, state);

			// commit writes to disk before returning; its true or false result is discarded here.
			editor.commit();
		} finally {

		}
	}

	public static void saveTutorialFinishedState(Context context, boolean state) {
		try {
			ensureInit(context);

			SharedPreferences.Editor editor = _preferences.edit();

			editor.putBoolean(CONFIG_NOVICE_TUTORIAL_KEY, state);

			editor.commit();
		} finally {

		}
	}
	
	/**
	 * Any exception from opening or writing is caught and dropped, so a failed save leaves no
	 * trace and the old value stays.
	 */
	public static void saveProUnlockState(final Context context, final boolean state) {
		try {
			ensureInit(context);

			SharedPreferences.Editor editor = _preferences.edit();

			editor.putBoolean("pro_unlock", state);

			editor.commit();
		} catch (Exception e) {
		} finally {

		}
	}

	/**
	 * Returns false both when the key was never saved and when any exception is thrown.
	 */
	public static boolean getProUnlockState(final Context context) {
		try {
			ensureInit(context);
			return _preferences.getBoolean("pro_unlock", false);
		} catch (Exception e) {
		}
		return false;
	}
	
	public static void saveGTRUnlockState(final Context context, final boolean state) {
		try {
			ensureInit(context);

			SharedPreferences.Editor editor = _preferences.edit();

			editor.putBoolean("gtr_unlock", state);

			editor.commit();
		} catch (Exception e) {
		} finally {

		}
	}

	public static boolean getGTRUnlockState(final Context context) {
		try {
			ensureInit(context);
			return _preferences.getBoolean("gtr_unlock", false);
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * The key is written as a literal here and again in the getter, so both must be changed
	 * together.
	 */
	public static void saveShowPayIntroductionUI(final Context context, final boolean state) {
		try {
			ensureInit(context);

			SharedPreferences.Editor editor = _preferences.edit();

			editor.putBoolean("show_pay_introduction", state);

			editor.commit();
		} catch (Exception e) {
		} finally {

		}
	}

	public static boolean getShowPayIntroductionUI(final Context context) {
		try {
			ensureInit(context);
			return _preferences.getBoolean("show_pay_introduction", false);
		} catch (Exception e) {
		}
		return false;
	}
	
}
