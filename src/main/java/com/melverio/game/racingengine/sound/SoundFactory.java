/*
 * Picks a sound manager from a boolean in the default shared preferences: the real singleton when
 * sound is on, a silent MockSoundManager when it is off. The preferences object is fetched from
 * the first context passed and cached statically.
 */
package com.melverio.game.racingengine.sound;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SoundFactory {
	
	private static final String SOUND_EFFECT_ENABLED = "sound_enabled";
	
	private static SharedPreferences _preferences;
	
	public static void enableSound(Context context, boolean on) {
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putBoolean(SOUND_EFFECT_ENABLED, on);
		// commit writes synchronously before returning.
		editor.commit();
	}

	private static void ensureInit(Context context) {
		if(_preferences == null) 
			_preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static SoundManager getInstance(Context context,
			SoundType[] soundTypes) {
		// The singleton keeps the sound list from when it was first created; later arrays are
		// ignored. When sound is off, each call makes a new mock.
		return isSoundEnabled(context) ? SoundManagerImpl.getInstance(context,
				soundTypes) : new MockSoundManager();
	}

	public static boolean isSoundEnabled(Context context) {
		ensureInit(context);
		// A missing key means sound is on.
		return _preferences.getBoolean(SOUND_EFFECT_ENABLED, true);
	}

}
