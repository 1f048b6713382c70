/*
 * Touch methods return whether the widget took the event, which lets a container stop offering it
 * to the others.
 */
package com.melverio.game.racingengine.widget;

import javax.microedition.khronos.opengles.GL10;

/**
 * A 2-D element of a Page. Touch points are in GL coordinates: origin at the screen centre, y up.
 */
public interface IWidget {

	void draw(GL10 gl);

	void hide();

	void show();

	boolean touchDown(float x, float y);

	boolean touchMove(float x, float y);

	boolean touchUp(float x, float y);

	void update();

	String getName();

	void setActionShield(boolean isShield);
}
