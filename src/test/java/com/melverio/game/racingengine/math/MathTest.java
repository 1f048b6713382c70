/*
 * Checks Matrix4f and Vector3f: composing and inverting transforms, multiply order, a lane-change
 * step like the car's, the temp pools, and which vector methods change the vector itself.
 */
package com.melverio.game.racingengine.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MathTest {

    private static void assertVector(float x, float y, float z, Vector3f v) {
        assertEquals(x, v.x, 0.01f);
        assertEquals(y, v.y, 0.01f);
        assertEquals(z, v.z, 0.01f);
    }

    /**
     * set(S, R, T) is T·R·S with R in degrees, counter-clockwise; invert undoes it; static
     * multiply(a, b) applies b first.
     */
    @Test
    public void transformsScaleThenRotateThenTranslate() {
        Matrix4f m = new Matrix4f();
        // Trace: (1,0,0) scaled by 2 is (2,0,0), turned 90 degrees about z is (0,2,0), and moved
        // 10 in x is (10,2,0); m[12] holds that x move.
        m.set(new Vector3f(2, 2, 2), new Vector3f(0, 0, 90), new Vector3f(10, 0, 0));
        Vector3f p = new Vector3f();
        m.MultT(new Vector3f(1, 0, 0), p);
        assertVector(10, 2, 0, p);
        assertEquals(10, m.m[12], 0);

        Vector3f back = new Vector3f();
        // invert writes into the given matrix and returns it, so the call chains.
        m.invert(new Matrix4f()).MultT(p, back);
        assertVector(1, 0, 0, back);

        Matrix4f t = new Matrix4f();
        t.setT(new Vector3f(0, 5, 0));
        Matrix4f r = new Matrix4f();
        r.setR(new Vector3f(90, 0, 0));
        // r applies first: (0,1,0) turned 90 degrees about x is (0,0,1), then t adds 5 in y,
        // giving (0,5,1).
        Matrix4f.multiply(t, r, m).MultT(new Vector3f(0, 1, 0), p);
        assertVector(0, 5, 1, p);
    }

    /**
     * Car.stepWithAngle: a turn about a pivot in world space, T(pivot)·R·T(pivot)⁻¹, applied to
     * the car's state with the instance multiply, drives the car forward (-y) and sideways, not
     * backwards or off the road.
     */
    @Test
    public void laneChangeStepMovesForwardAndSideways() {
        Matrix4f state = new Matrix4f();
        state.setT(new Vector3f(0, -50000, 0));
        Vector3f velocity = new Vector3f(0, -50, 0);
        float angle = 0.2792527f;
        // tv offsets the pivot, in the car's own frame, by 50 * 1.8 / tan(angle) in x and 1.8 in
        // y.
        Vector3f tv = new Vector3f(50.0f * 1.8f / FastMath.tan(angle), 1.8f, 0);
        Vector3f temp = new Vector3f();
        for (int frame = 0; frame < 60; frame++) {
            // ry is this frame's travel divided by the pivot's distance, the turn in radians;
            // 57.29578 turns it into the degrees setR takes.
            float ry = velocity.scale(1f / 216000, temp).length() * 1000 / tv.length();
            Vector3f pivot = new Vector3f();
            state.MultT(tv, pivot);
            Matrix4f tm = new Matrix4f();
            tm.setT(pivot);
            Matrix4f rm = new Matrix4f();
            rm.setR(new Vector3f(0, 0, 57.29578f * ry));
            Matrix4f step = new Matrix4f();
            Matrix4f.multiply(Matrix4f.multiply(tm, rm, new Matrix4f()),
                    Matrix4f.invert(tm, new Matrix4f()), step);
            // The instance multiply applies step to the car's current state each frame; after 60
            // frames the car must be more than 13 past its start in -y and less than 1 to the
            // side.
            state.multiply(step);
        }
        Vector3f position = state.GetT(new Vector3f());
        assertTrue("forward: " + position.y, position.y < -50013);
        assertTrue("sideways: " + position.x, position.x > 0 && position.x < 1);
    }

    @Test
    public void tempsMayComeBackInAnyOrder() {
        Matrix4f a = Matrix4f.getTemp(), b = Matrix4f.getTemp(), c = Matrix4f.getTemp();
        // Releasing b out of order must not let d reuse a or c, which are still held.
        Matrix4f.releaseTemp(b);
        Matrix4f d = Matrix4f.getTemp();
        assertNotSame(a, d);
        assertNotSame(c, d);
        Matrix4f.releaseTemp(a);
        Matrix4f.releaseTemp(c);
        Matrix4f.releaseTemp(d);

        Vector3f u = Vector3f.getTemp(), v = Vector3f.getTemp(), w = Vector3f.getTemp();
        w.set(1, 2, 3);
        Vector3f.releaseTemp(v);
        Vector3f.releaseTemp(u);
        // w is still held, so neither new temp may be w, and its values stay unchanged.
        assertNotSame(w, Vector3f.getTemp());
        assertNotSame(w, Vector3f.getTemp());
        assertVector(1, 2, 3, w);
    }

    /**
     * add, subtract and scale(s) change the vector itself; scale(s, result) writes into result only.
     */
    @Test
    public void vectorsChangeInPlaceUnlessGivenAResult() {
        Vector3f v = new Vector3f(1, 2, 3);
        v.add(new Vector3f(1, 1, 1));
        v.subtract(new Vector3f(0, 1, 0));
        v.scale(2);
        assertVector(4, 4, 8, v);
        Vector3f r = new Vector3f();
        // scale(s, result) returns result.
        assertEquals(r, v.scale(-0.5f, r));
        assertVector(-2, -2, -4, r);
        assertVector(4, 4, 8, v);
    }
}
