/*
 * A mutable pair of floats with public fields and no operations of its own.
 */
package com.melverio.game.racingengine.math;

public class Vector2f {

    public float x, y;

    public Vector2f(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
