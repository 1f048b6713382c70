/*
 * Thin float wrappers over java.lang.Math, each computing in double and casting back, plus one
 * shared Random behind both random helpers.
 */
package com.melverio.game.racingengine.math;

import java.util.Random;

/**
 * Float versions of the java.lang.Math functions the engine uses. Angles are in radians.
 */
public class FastMath {

    /**
     * One generator for the whole program, seeded at class load and never reseeded.
     */
    private static final Random random = new Random();

    public static float abs(float f) {
        return Math.abs(f);
    }

    public static float cos(float f) {
        return (float) Math.cos(f);
    }

    public static float sin(float f) {
        return (float) Math.sin(f);
    }

    public static float tan(float f) {
        return (float) Math.tan(f);
    }

    public static float sqrt(float f) {
        return (float) Math.sqrt(f);
    }

    /**
     * Uniform in [0, 1).
     */
    public static float nextRandomFloat() {
        return random.nextFloat();
    }

    /**
     * Uniform from min to max, both included: (0, 44) gives one of 45 values.
     */
    public static int nextRandomInt(int min, int max) {
        // max - min + 1 is the number of values; min above max makes it zero or negative, and
        // nextInt then throws.
        return min + random.nextInt(max - min + 1);
    }
}
