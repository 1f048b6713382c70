/*
 * The engine's drawing surface; subclasses report its size in physical pixels.
 */
package com.melverio.game.racingengine;

/**
 * The screen the engine draws on, in real pixels.
 */
public abstract class Graphics {

    public abstract int getWidth();

    public abstract int getHeight();
}
