package com.melverio.game.racingengine.physics.collision;

/**
 * The kind of a CollObject. No kind is told apart yet.
 */
public enum CollType {
}
