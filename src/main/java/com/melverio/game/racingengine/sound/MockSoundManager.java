/*
 * A no-op SoundManager that SoundFactory returns when sound is off, so callers need no separate
 * path for silence.
 */
package com.melverio.game.racingengine.sound;

public class MockSoundManager implements SoundManager{

	@Override
	public void playSound(SoundType soundType) {
		
	}

	@Override
	public void releaseAll(){
		
	}
	@Override
	public void stopAll(){
		
	}
	@Override
	public void stopBackground(SoundType soundType){
		
	}
	
}
