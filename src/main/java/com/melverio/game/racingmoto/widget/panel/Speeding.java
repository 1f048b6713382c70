/*
 * A frame that stays hidden until show() stamps the game time; update() then hides it once more
 * than DURATION ms have passed, so without per-frame update() calls it never hides.
 */
package com.melverio.game.racingmoto.widget.panel;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.widget.frames.SingleFrame;

/**
 * The speed-up notice, shown when the level rises; it hides itself after two seconds.
 */
public class Speeding extends SingleFrame {
	private static final long DURATION = 2000;
	private long mShownAt;

	public Speeding() {
		super(Racing.textureManager.getTexture("speed_up"));
		visible = false;
	}

	@Override
	public void show() {
		mShownAt = Racing.game.getGameTime().getMilliSeconds();
		visible = true;
	}

	@Override
	public void update() {
		super.update();
		if (Racing.game.getGameTime().getMilliSeconds() - mShownAt > DURATION) {
			visible = false;
		}
	}
}
