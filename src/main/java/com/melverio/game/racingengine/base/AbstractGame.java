/*
 * Keeps game time for a frame loop. Each updateFrame call adds the nanoseconds since the previous
 * mark to a running total and counts frames per second. It runs updateFrameImpl only when not
 * paused. The getters wrap the total and the last step in reused Time objects.
 */
package com.melverio.game.racingengine.base;

import android.content.res.Resources;
import android.os.Handler;

import com.melverio.game.racingengine.core.system.Time;

import javax.microedition.khronos.opengles.GL10;

public abstract class AbstractGame{

	

	protected Handler _handler;
	protected Resources _res;
	
	private final Time mGameTime = new Time();
	private final Time mSpanTime = new Time();

	private int frames;
	private long frameStart = 0;
	private int fps;
	private long _prevMarkForTotal;
	private long _totalGameTime;
	private long _lastGameTime;
	
	private boolean _isGamePaused = true;
	private boolean _isGameLoading = false;

	private boolean _isGameStarted = false;

	public Time getDeltaTime(){
		// Nanoseconds between the last two updateFrame calls, clamped at zero.
		long duration =  _totalGameTime - _lastGameTime;
		if(duration<0)
			return mSpanTime.setNanoSeconds(0);
		return mSpanTime.setNanoSeconds(duration);
	}
	
	public int getFramesPerSecond(){
		return this.fps;
	}

	public Time getGameTime() {
		if(_totalGameTime < 0)
			return mGameTime.setNanoSeconds(0);		
		return mGameTime.setNanoSeconds(_totalGameTime);
	}

	public boolean isLoading() {
		return _isGameLoading;
	}

	public synchronized boolean isPaused() {
		return _isGamePaused;
	}

	public synchronized void pause() {
		_isGamePaused = true;

	}

	public synchronized void resume() {
		_isGamePaused = false;
		// Moves the mark to now, so the gap since the last update is not added to game time.
		_prevMarkForTotal = System.nanoTime();

	}

	public synchronized boolean stop() {
		// Clears the started flag so the next updateFrame restarts the clock; always returns
		// false.
		_isGameStarted = false;
		return _isGameStarted;
		

	}
	public abstract void drawLoading(GL10 gl);

	public abstract void render(GL10 gl);

	protected abstract void updateFrameImpl();
	public synchronized void updateFrame() {
		if (!_isGameStarted) {
			_prevMarkForTotal = System.nanoTime();
			_totalGameTime = 0;
			frameStart = 0;
			frames = 0;
			_isGameStarted = true;
		}

		_lastGameTime = _totalGameTime;
		
		long now = System.nanoTime();
		_totalGameTime += now - _prevMarkForTotal;
		_prevMarkForTotal = now;
		
		
		// 1000000 * 1000 is one second in nanoseconds; the frames counted in that window become
		// fps.
		if (_totalGameTime - frameStart > 1000000 * 1000) {
			fps = frames;
			frames = 0;
			frameStart = _totalGameTime;
		}
		++frames;
		
		// Game time keeps advancing while paused; only updateFrameImpl is skipped.
		if (!_isGamePaused) {
			updateFrameImpl();
		}
	}
}
