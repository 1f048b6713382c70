/*
 * Hidden popup that, after show, fades in over 300 ms, fades out by 600 ms while rising 100 units
 * above origin.y, then hides itself. draw calls update on each frame, so timing follows the wall
 * clock.
 */
package com.melverio.game.racingengine.widget;

import com.melverio.game.racingengine.core.texture.Texture;
import com.melverio.game.racingengine.widget.frames.SingleFrame;

import javax.microedition.khronos.opengles.GL10;

public class Bubble extends SingleFrame {
	private long[] BubbleTime = { 300, 600 };

	private float Y = 0;
	/**
	 * Separate from the inherited alpha, so setAlpha does not change this fade.
	 */
	private float alpha = 0;
	private long duration;
	private float BubbleLongth = 100f;
	private long startTime;

	public Bubble(Texture t) {
		super(t);
		visible = false;
	}

	public void draw(GL10 gl) {
		if (!visible)
			return;
		update();
		boolean isAlpha = false;
		// Colour is set only while translucent and is reset to opaque after drawing.
		if (alpha < 1f) {
			isAlpha = true;
			gl.glColor4f(1f, 1f, 1f, alpha);

		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureID);
		
		gl.glPushMatrix();
		
		gl.glTranslatef(origin.x, Y, origin.z);
		
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);

		gl.glDrawElements(GL10.GL_TRIANGLES, indexNumber, GL10.GL_UNSIGNED_SHORT, indexBuffer);

		if (isAlpha) {
			gl.glColor4f(1f, 1f, 1f, 1f);
		}
		gl.glPopMatrix();
	}

	public void setTexture(Texture t) {
		texture = t;
	}

	public void show() {
		startTime = System.currentTimeMillis();
		visible = true;
		Y = origin.y;
		alpha = 0f;

	}

	public void update() {
		super.update();
		duration = System.currentTimeMillis() - startTime;
		if (duration < BubbleTime[0]) {
			// At 150 ms alpha is 0.5 and Y rises by 25; at 450 ms alpha is 1 - 150/300 = 0.5 and Y
			// rises by 75.
			alpha = 1f / BubbleTime[0] * duration + 0;
			Y = origin.y + BubbleLongth / BubbleTime[1] * duration;
		} else if (duration < BubbleTime[1]) {
			alpha = 1f - 1f / (BubbleTime[1] - BubbleTime[0]) * (duration - BubbleTime[0]);
			Y = origin.y + BubbleLongth / BubbleTime[1] * duration;
		} else {
			visible = false;
		}

	}

	public void hide() {
		visible = false;
	}
}
