/*
 * Base activity that wires a BaseGame to an OpenGL view and publishes the activity, game,
 * graphics, assets and a new TextureManager through the static Racing fields. One of the
 * initialize overloads must run before onResume, because onPause and onResume forward to the
 * graphics object to pause and resume the GL view.
 */
package com.melverio.game.racingengine;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.melverio.game.racingengine.core.texture.TextureManager;

public class BaseActivity extends Activity {

    protected BaseGraphics    graphics;
    protected BaseGame        game;
    protected Handler         handler;

    public Context getContext() {
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Creates its own GLSurfaceView inside BaseGraphics and makes it the whole content view.
     */
    protected void initialize(BaseGame game) {
        this.game = game;
        this.graphics = new BaseGraphics(this);
        this.handler = new Handler();

        Racing.app = this;
        Racing.game = this.game;
        Racing.graphics = this.graphics;
        Racing.assetManager = getAssets();
        Racing.textureManager = new TextureManager();
        setContentView(this.graphics.view);
    }

    /**
     * Uses a view and handler supplied by the caller and does not call setContentView, so the
     * caller places the view in its own layout.
     */
    protected void initialize(BaseGame game,GLSurfaceView v,Handler handler) {
        this.game = game;
        this.graphics = new BaseGraphics(this,v);
        this.handler = handler;

        Racing.app = this;
        Racing.game = this.game;
        Racing.graphics = this.graphics;
        Racing.assetManager = getAssets();
        Racing.textureManager = new TextureManager();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public synchronized boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.graphics.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.graphics.resume();
    }

    /**
     * Consumes every touch without acting on it.
     */
    @Override
    public synchronized boolean onTouchEvent(MotionEvent e) {
        return true;
    }
}
