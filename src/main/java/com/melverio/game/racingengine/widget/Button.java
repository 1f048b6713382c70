/*
 * Textured button placed in design-screen coordinates. touchDown inside its bounds shows the
 * pressed texture, touchMove swaps between pressed and default as the point enters or leaves, and
 * touchUp inside restores the default and then notifies the listener. Each handler returns true
 * only when the touch falls inside.
 */
package com.melverio.game.racingengine.widget;

import com.melverio.game.racingengine.core.texture.Texture;
import com.melverio.game.racingengine.widget.frames.SingleFrame;

public class Button extends SingleFrame {

	/**
	 * May stay null; touchUp then only resets the texture.
	 */
	ClickListener listener = null;

	private Texture mPressedTex;

	private Texture mDefaultTex;

	private Texture mSelectedTex;

	private boolean isPressed = false;

	public Button(float designedScreenX, float designedScreenY,
			AlignType alignType, Texture defaultTexture) {
		super(defaultTexture);

		mDefaultTex = defaultTexture;
		// Until a pressed texture is given, pressing shows no visual change; selecting never does.
		mPressedTex = defaultTexture;
		mSelectedTex = defaultTexture;

		setPosition(designedScreenX, designedScreenY, alignType);
	}

	public Button(float designedScreenX, float designedScreenY,
			AlignType alignType, Texture defaultTexture, Texture pressedTex) {
		this(designedScreenX, designedScreenY, alignType, defaultTexture);
		mPressedTex = pressedTex;
	}

	public void onDefault() {
		isPressed = false;
		texture = mDefaultTex;
	}

	public void onPressed() {
		isPressed = true;
		texture = mPressedTex;
	}

	public void onSelected() {
		texture = mSelectedTex;
	}

	public Button setClickListener(ClickListener c) {
		listener = c;
		return this;
	}

	/**
	 * The selected texture keeps its earlier value.
	 */
	public void setTextures(Texture defaultTex, Texture pressedTex) {
		mDefaultTex = defaultTex;
		mPressedTex = pressedTex;

		this.texture = mDefaultTex;
	}

	@Override
	public boolean touchDown(float x, float y) {
		// Bounds are strict, so a touch exactly on an edge misses; the edges include the parent's
		// origin.
		if (!visible || (x <= getLeft()) || (x >= getRight())
				|| (y <= getBottom()) || (y >= getTop())) {

			return false;
		}

		onPressed();

		return true;
	}

	@Override
	public boolean touchMove(float x, float y) {
		if (visible) {
			if (x > getLeft() && x < getRight() && y > getBottom() && y < getTop()) {
				// Shows the pressed texture even without a prior touchDown, and does not update
				// isPressed.
				this.texture = mPressedTex;
				return true;
			} else {
				this.texture = mDefaultTex;
			}
		}
		return false;
	}

	@Override
	public boolean touchUp(float x, float y) {
		if (!visible || (x <= getLeft()) || (x >= getRight())
				|| (y <= getBottom()) || (y >= getTop())) {

			// A release outside keeps whatever texture is showing and does not click.
			return false;
		}

		onDefault();
		if (listener != null)
			listener.click(this);

		return true;
	}

	public interface ClickListener {
		void click(Button button);
	}
}
