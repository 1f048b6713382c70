/*
 * Holds the tuning for one level: three car counts, a turn probability and a speed range.
 */
package com.melverio.game.racingmoto.global;

public class Level {
	/**
	 * Has exactly three slots, and set copies exactly three.
	 */
	public int[] carCount = new int[3];
	public float turnProbability;
	public float minVelocity;
	public float maxVelocity;

	public Level() {
	}

	public Level(int[] carCount, float turnProbability, float minVelocity,
			float maxVelocity) {
		// Keeps the caller's array itself rather than a copy.
		this.carCount = carCount;
		this.turnProbability = turnProbability;
		this.minVelocity = minVelocity;
		this.maxVelocity = maxVelocity;
	}

	/**
	 * Copies the counts element by element into this level's own array, so later changes to this
	 * level never reach the shared constants in Levels; l.carCount needs at least three elements.
	 */
	public void set(Level l) {
		for (int i = 0; i < 3; ++i) {
			carCount[i] = l.carCount[i];
		}
		this.turnProbability = l.turnProbability;
		this.minVelocity = l.minVelocity;
		this.maxVelocity = l.maxVelocity;
	}
}
