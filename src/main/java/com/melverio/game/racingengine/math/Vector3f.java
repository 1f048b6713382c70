/*
 * Mutable vector with public components, where every change funnels through set(float, float,
 * float). A synchronized pool of temporaries lets per-frame code borrow vectors instead of
 * allocating them.
 */
package com.melverio.game.racingengine.math;

import java.util.ArrayList;

/**
 * A 3-D vector. add, subtract(v), scale, normalize and clear change this vector; the forms that
 * take a result write there and leave this one as it was.
 */
public class Vector3f {

    /**
     * Shared constants: never change them.
     */
    public static final Vector3f X = new Vector3f(1, 0, 0);
    /**
     * final fixes only the reference; the components stay writable, so a change shows in every
     * user.
     */
    public static final Vector3f Z = new Vector3f(0, 0, 1);

    /**
     * Free temporaries. Any number may be out at once and they may come back in any order.
     */
    private static final ArrayList<Vector3f> pool = new ArrayList<Vector3f>();

    public float x, y, z;

    public Vector3f() {
    }

    public Vector3f(float x, float y, float z) {
        set(x, y, z);
    }

    /**
     * A zero vector from the pool; give it back with releaseTemp once its value is used.
     */
    public static synchronized Vector3f getTemp() {
        // Hands back the last released vector first, allocating only when the pool is empty.
        Vector3f v = pool.isEmpty() ? new Vector3f() : pool.remove(pool.size() - 1);
        // Zeroed because a released vector keeps its last value.
        v.clear();
        return v;
    }

    public static synchronized void releaseTemp(Vector3f v) {
        pool.add(v);
    }

    /**
     * result = a - b.
     */
    public static void Subtract(Vector3f a, Vector3f b, Vector3f result) {
        // Each component is computed before result is written, so result may be a or b.
        result.set(a.x - b.x, a.y - b.y, a.z - b.z);
    }

    public void set(Vector3f v) {
        set(v.x, v.y, v.z);
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void add(Vector3f v) {
        set(x + v.x, y + v.y, z + v.z);
    }

    public void subtract(Vector3f v) {
        set(x - v.x, y - v.y, z - v.z);
    }

    /**
     * result = this - v.
     */
    public Vector3f subtract(Vector3f v, Vector3f result) {
        Subtract(this, v, result);
        return result;
    }

    /**
     * A new vector this × v.
     */
    public Vector3f cross(Vector3f v) {
        return cross(v, new Vector3f());
    }

    /**
     * result = this × v.
     */
    public Vector3f cross(Vector3f v, Vector3f result) {
        // Every component is read before result is set, so result may be this or v; (1, 0, 0) ×
        // (0, 1, 0) gives (0, 0, 1).
        result.set(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
        return result;
    }

    /**
     * Scales this to length 1 and returns it; a zero vector stays zero.
     */
    public Vector3f normalize() {
        float length = length();
        // A length of 2 scales by 0.5; only an exact zero skips the division, so even tiny vectors
        // are scaled up to length 1.
        if (length != 0) {
            scale(1 / length);
        }
        return this;
    }

    public float dot(Vector3f v) {
        return x * v.x + y * v.y + z * v.z;
    }

    /**
     * result = this * s.
     */
    public Vector3f scale(float s, Vector3f result) {
        result.set(x * s, y * s, z * s);
        return result;
    }

    public void scale(float s) {
        set(x * s, y * s, z * s);
    }

    public float length() {
        // The square root of the dot product with itself: (3, 4, 0) gives 5.
        return (float) Math.sqrt(dot(this));
    }

    public void clear() {
        set(0, 0, 0);
    }
}
