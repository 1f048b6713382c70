/*
 * Default game skeleton whose lifecycle hooks do nothing; BaseGraphics calls create when the
 * surface is created, resize when its size changes and render on every frame.
 */
package com.melverio.game.racingengine;

import com.melverio.game.racingengine.base.AbstractGame;

import javax.microedition.khronos.opengles.GL10;

public abstract class BaseGame extends AbstractGame {

    public void create() {

    }

    @Override
    public void drawLoading(GL10 gl) {
    }

    @Override
    public void pause() {
        super.pause();
    }

    /**
     * Updates state through updateFrame before renderImpl draws, so each frame draws the freshly
     * updated state.
     */
    @Override
    public void render(GL10 gl) {
        updateFrame();
        renderImpl(gl);
    }

    public void renderImpl(GL10 gl) {
        // Empty by default; subclasses draw here.
    }

    public void resize() {
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    protected void updateFrameImpl() {

    }
}
