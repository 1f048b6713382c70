/*
 * Serves as the GLSurfaceView renderer. When the surface is created it stores the GL handle in
 * Racing.gl, cleans the texture manager and calls the game's create. On a size change it sets a
 * full-surface viewport with identity matrices and stores the size. Every frame it updates
 * textures and renders the game, and pause and resume forward the activity lifecycle to the view.
 */
package com.melverio.game.racingengine;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BaseGraphics extends Graphics implements GLSurfaceView.Renderer {

    protected BaseActivity app;
    protected GLSurfaceView view;
    protected int width;
    protected int height;

    public BaseGraphics(BaseActivity app) {
        this.app = app;
        this.view = new GLSurfaceView(this.app);
        // GLSurfaceView accepts setRenderer only once, so a view passed to the other constructor
        // must not already have a renderer.
        this.view.setRenderer(this);

        this.view.requestFocus();
        this.view.setFocusableInTouchMode(true);
    }

    public BaseGraphics(BaseActivity app,GLSurfaceView v) {
        this.app = app;
        this.view = v;
        this.view.setRenderer(this);

        this.view.requestFocus();
        this.view.setFocusableInTouchMode(true);
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Textures are updated before the game draws so this frame can use them.
        Racing.textureManager.updateTextures(gl);
        this.app.game.render(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Racing.gl = gl;
        // Both matrices are reset to identity, which leaves any projection setup to the game's
        // resize; resize runs after width and height are stored.
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

        this.width = width;
        this.height = height;
        this.app.game.resize();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Racing.gl = gl;
        Racing.textureManager.clean();
        this.app.game.create();
    }

    public void pause() {
        this.view.onPause();
    }

    public void resume() {
        this.view.onResume();
    }
}
