package com.melverio.game.racingengine.physics;

/**
 * Something that moves and can be bound to a CollObject, whose callbacks get it back.
 */
public class PhysicsNode {
}
