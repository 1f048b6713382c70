/*
 * Two gear states, two lane-change states and a crash state, in one enum.
 */
package com.melverio.game.racingmoto.model;

/**
 * The state of a Car or of the Moto. Only == and != are used on it.
 */
public enum CarState {
	GearNormal, GearUp, TurnLeft, TurnRight, Crash
}
