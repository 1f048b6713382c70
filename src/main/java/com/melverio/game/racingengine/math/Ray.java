/*
 * Both fields are public and start null; nothing here normalises the direction.
 */
package com.melverio.game.racingengine.math;

/**
 * A half line from origin along direction.
 */
public class Ray {

    public Vector3f origin;
    public Vector3f direction;
}
