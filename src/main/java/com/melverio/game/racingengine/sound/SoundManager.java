/*
 * Playback behind an interface, so callers play, stop and release by SoundType without knowing the
 * implementation.
 */
package com.melverio.game.racingengine.sound;

/**
 * What SoundFactory hands out: effects and looping background sounds by SoundType.
 */
public interface SoundManager {

	void playSound(SoundType soundType);

	void releaseAll();

	void stopAll();

	void stopBackground(SoundType soundType);
}
