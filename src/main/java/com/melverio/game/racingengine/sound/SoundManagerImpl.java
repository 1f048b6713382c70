/*
 * An Android sound manager kept as a singleton. Short effects load into a SoundPool of up to 5
 * streams, and each background track gets its own looping MediaPlayer. The constructor writes each
 * SoundType's sound id: a pool id for effects, an index into players for backgrounds. playSound
 * and stopBackground later use that id with isEffect to choose the route.
 */
package com.melverio.game.racingengine.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class SoundManagerImpl implements SoundManager {

	private static SoundManagerImpl INSTANCE;
	protected SoundPool _soundPool = null;
	private MediaPlayer[] players;

	public SoundManagerImpl(Context context, SoundType[] sounds) {
		_soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// A first pass counts the background tracks so players can be sized exactly.
		int bgCount = 0; 
		for (int i = 0; i < sounds.length; i++) {
			if(!sounds[i].isEffect()) {
				bgCount++;				
			}
		}
		players = new MediaPlayer[bgCount];
		int currentIndex = 0;
		for (int i = 0; i < sounds.length; i++) {
			SoundType one = sounds[i];
			if(one.isEffect()) {
				int id = _soundPool.load(context, one.getResId(), 1);
				one.setSoundId(id);
			}else{
				MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), one.getResId());
				// create can return null; the slot then stays null, and the play and stop helpers
				// skip it.
				if(player != null) {
					player.setLooping(true);
					player.setVolume(one.volume(), one.volume());
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				}
				one.setSoundId(currentIndex);
				players[currentIndex] = player;
				currentIndex++;
			}
		}
	}

	public synchronized static SoundManagerImpl getInstance(Context context,
			SoundType[] sounds) {
		if (INSTANCE == null) {
			INSTANCE = new SoundManagerImpl(context, sounds);
		}
		return INSTANCE;
	}
	
	private void playBackground(MediaPlayer player) {
		try{
			// Calls made while the track is already playing do nothing.
			if(player != null && !player.isPlaying()) {
				player.start();
			}
		}catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}


	private void stopBackground(MediaPlayer player) {
		try{
			if(player != null && player.isPlaying()) {
				// pause rather than stop, so the next playBackground resumes from the same spot.
				player.pause();
			}
		}catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void playSound(SoundType soundType) {
		if(soundType.isEffect()){
			// Priority 1, no loop, normal rate; the same volume goes to both channels.
			_soundPool.play(soundType.getSoundId(), soundType.volume(), soundType.volume(), 1, 0, 1.0f);
		}else{
			playBackground(players[soundType.getSoundId()]);			
		}
	}
	
	@Override
	public void releaseAll() {
		// Each non-null player is stopped and released, and then the pool is released.
		for(int i = players.length - 1; i >= 0; i--) {
			if(players[i] != null) {
				players[i].stop();
				players[i].release();
			}
		}
		_soundPool.release();
	}

	@Override
	public void stopAll() {
		for(int i = players.length - 1; i >= 0; i--) {
			stopBackground(players[i]);
		}
	}
	
	@Override
	public void stopBackground(SoundType soundType) {
		// Effects are ignored here, because pool streams are not tracked.
		if(!soundType.isEffect()){
			stopBackground(players[soundType.getSoundId()]);
		}
	}

}
