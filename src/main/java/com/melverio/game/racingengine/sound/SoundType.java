/*
 * Describes one sound: a resource id, an effect-or-background flag and a volume used for both
 * channels. It also holds a sound id that SoundManagerImpl assigns: a SoundPool id for effects, or
 * an index into its player array for backgrounds.
 */
package com.melverio.game.racingengine.sound;

public class SoundType {
	
	private int _rawId;
	private int _soundId;
	private boolean _isEffect;

	private float _volume;
	public SoundType(int id, boolean effect) {
		// Defaults to full volume, 1.0.
		this(id, effect, 1.0f);
	}
	public SoundType(int id, boolean effect, float volume) {
		this._rawId = id;
		this._isEffect = effect;
		this._volume = volume;
	}
	public int getResId() {
		return _rawId;
	}
	public void setSoundId(int id) {
		this._soundId = id;
	}
	public int getSoundId() {
		return _soundId;
	}
	public boolean isEffect() {
		return _isEffect;
	}
	public float volume() {
		return _volume;
	}

}
