/*
 * Four calls every drawable answers: update and draw each frame, setVisible, and clear.
 */
package com.melverio.game.racingengine.base;

import javax.microedition.khronos.opengles.GL10;

/**
 * Anything a SceneManager draws.
 */
public interface IObject3D {

    void draw(GL10 gl);

    void update();

    void clear();

    void setVisible(boolean visible);
}
