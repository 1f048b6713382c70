/*
 * Gathers the engine's shared objects in static fields, so any class can reach the activity, game,
 * graphics, assets, textures and render-thread GL without passing them along. The class only holds
 * them: each starts null or false until something elsewhere assigns it.
 */
package com.melverio.game.racingengine;

import android.content.res.AssetManager;

import com.melverio.game.racingengine.core.texture.TextureManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * The engine's shared state. BaseActivity.initialize sets app, game, graphics, assetManager and
 * textureManager; BaseGraphics sets gl when the surface is created or changed.
 */
public class Racing {

    public static BaseActivity app;
    public static BaseGame game;
    public static Graphics graphics;
    public static AssetManager assetManager;
    public static TextureManager textureManager;
    /**
     * The GL of the render thread. TextureManager uploads and deletes textures with it.
     */
    public static GL10 gl;
    /**
     * Set by a model file whose header carries the test flag: bones then hold their exported
     * global transform, which Bone checks against its own.
     */
    public static boolean testFlag;
}
