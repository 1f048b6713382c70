/*
 * Each Score times its popup on the game clock: showScore records the start, update derives height
 * and opacity from the elapsed fraction each frame, and clone lets GamePanel keep several in
 * flight.
 */
package com.melverio.game.racingmoto.widget.panel;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.core.texture.Texture;
import com.melverio.game.racingengine.math.Vector3f;
import com.melverio.game.racingengine.widget.frames.SingleFrame;

/**
 * A floating overtake score. showScore shows the "+100".."+500" image of index over the lane of the
 * passed car, then it rises and fades for a second and hides itself, so GamePanel's pool can take
 * it again.
 */
public class Score extends SingleFrame implements Cloneable {
	private static final long DURATION = 1000;
	private Texture[] mTextures = new Texture[5];
	private long mShownAt;

	public Score() {
		super(Racing.textureManager.getTexture("score_1"));
		for (int i = 0; i < mTextures.length; i++) {
			mTextures[i] = Racing.textureManager.getTexture("score_" + (i + 1));
		}
		visible = false;
	}

	/**
	 * index 0..4 is the score's multiplier less one; lane is the passed car's lane, 0..2. Lane 0
	 * (x = -200) shows on the screen's right, where the Score is placed, so each lane up moves it
	 * 0.3 of the screen to the left.
	 */
	public void showScore(int index, int lane) {
		texture = mTextures[index];
		// Lane 0 keeps the placed x; lane 2 moves 0.6 of the design width to the left.
		offsetx = -lane * 0.3f * mDesignedScreenWidth;
		mShownAt = Racing.game.getGameTime().getMilliSeconds();
		visible = true;
	}

	@Override
	public void update() {
		super.update();
		// 500 ms after showing, t is 0.5: the popup has risen 0.05 of the screen height and is at
		// half opacity.
		float t = (Racing.game.getGameTime().getMilliSeconds() - mShownAt) / (float) DURATION;
		if (t > 1) {
			visible = false;
		}
		// rises a tenth of the screen while it fades out
		offsety = t * 0.1f * mDesignedScreenHeight;
		alpha = 1 - t;
	}

	/**
	 * A copy in the same place and size, with its own origin so each moves alone.
	 */
	@Override
	public Score clone() {
		try {
			Score score = (Score) super.clone();
			// super.clone copies fields shallowly; only origin gets a new vector, so mTextures
			// stays shared between copies.
			score.origin = new Vector3f(origin.x, origin.y, origin.z);
			return score;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
