/*
 * Drives the tutorial from update() and touchDown(). update() waits for the PLAYING state and
 * decides once per race whether hints are due. Once RIDE_TIME of game time has passed since the
 * last hint went down, it swaps in the next hint texture and sets the static Paused flag.
 * touchDown() clears the flag and advances mStep, and hide() resets mStep so the saved flag is
 * read again next race.
 */
package com.melverio.game.racingmoto.widget.panel;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.core.texture.Texture;
import com.melverio.game.racingengine.widget.AlignType;
import com.melverio.game.racingengine.widget.frames.SingleFrame;
import com.melverio.game.racingmoto.GameActivity;
import com.melverio.game.racingmoto.SharedPrefs;
import com.melverio.game.racingmoto.global.GameState;
import com.melverio.game.racingmoto.global.Shared;
import com.melverio.game.racingmoto.global.Sounds;

/**
 * The first race's tutorial: three hints (steer, speed up, overtake), each shown over the stopped
 * race until a tap, with three seconds of riding between them. After the last one the TutorialEnd
 * sound plays and the tutorial-finished flag is saved, so it runs while that flag is false.
 */
public class TutorialPanel extends SingleFrame {
	/**
	 * True while a hint shows: the race stands still and the pause button does nothing.
	 */
	public static boolean Paused = false;

	private static final long RIDE_TIME = 3000;
	private Texture[] mHints = new Texture[3];
	/**
	 * The next hint; -1 until the race plays, mHints.length once the tutorial is done.
	 */
	private int mStep = -1;
	/**
	 * Game time at which the last hint was tapped away; the next hint waits RIDE_TIME from it.
	 */
	private long mHiddenAt;

	public TutorialPanel() {
		super(Racing.textureManager.getTexture("tutorial_1"));
		for (int i = 0; i < mHints.length; i++) {
			mHints[i] = Racing.textureManager.getTexture("tutorial_" + (i + 1));
		}
		setPosition(240, 400, AlignType.CENTER);
		// a new HUD shows no hint yet, whatever a former one left
		visible = Paused = false;
	}

	@Override
	public void update() {
		super.update();
		// A visible hint waits only for a tap, so the ride clock is not checked while one shows.
		if (visible || Shared.gameManager().getGameState() != GameState.PLAYING) {
			return;
		}
		long now = Racing.game.getGameTime().getMilliSeconds();
		if (mStep < 0) {
			mStep = SharedPrefs.getTutorialFinishedState(Racing.app.getContext()) ? mHints.length : 0;
			// Backdating by RIDE_TIME lets the first hint appear in this same update instead of
			// three seconds later.
			mHiddenAt = now - RIDE_TIME;
		}
		if (mStep < mHints.length && now - mHiddenAt >= RIDE_TIME) {
			texture = mHints[mStep];
			visible = Paused = true;
		}
	}

	/**
	 * A tap takes down the hint shown; the touch is kept from the race.
	 */
	@Override
	public boolean touchDown(float x, float y) {
		if (!visible) {
			return false;
		}
		visible = Paused = false;
		mHiddenAt = Racing.game.getGameTime().getMilliSeconds();
		// After the third tap mStep reaches 3, so the sound and the save happen once; later taps
		// never get here, since the panel stays hidden and touchDown returns false.
		if (++mStep == mHints.length) {
			GameActivity.playSound(Sounds.TutorialEnd);
			SharedPrefs.saveTutorialFinishedState(Racing.app.getContext(), true);
		}
		return true;
	}

	/**
	 * Hidden with the HUD, the tutorial starts again at the next race unless it was finished.
	 */
	@Override
	public void hide() {
		visible = Paused = false;
		mStep = -1;
	}
}
