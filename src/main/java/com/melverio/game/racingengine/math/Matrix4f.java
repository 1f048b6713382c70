/*
 * Stores transforms as 16 floats and hands products, inverses, rotations and identity to
 * android.opengl.Matrix, which uses the same column-major layout. Static forms write into a result
 * the caller supplies, while the instance forms multiply, set and setR overwrite this matrix.
 * getTemp and releaseTemp recycle instances through a synchronized pool so per-frame code need not
 * allocate.
 */
package com.melverio.game.racingengine.math;

import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A 4x4 matrix in column-major order, as glMultMatrixf takes it: the translation is in m[12],
 * m[13], m[14]. Points are column vectors, so in a · b the matrix b applies first.
 */
public class Matrix4f {

    /**
     * Free temporaries. Any number may be out at once and they may come back in any order.
     */
    private static final ArrayList<Matrix4f> pool = new ArrayList<Matrix4f>();

    /**
     * multiply's product, kept apart from its operands, one per thread.
     */
    private static final ThreadLocal<float[]> product = ThreadLocal.withInitial(() -> new float[16]);

    /**
     * Row r, column c is m[4c + r], so m[1] is row 1 of column 0.
     */
    public float[] m = new float[16];

    /**
     * The identity.
     */
    public Matrix4f() {
        identity();
    }

    /**
     * An identity from the pool; give it back with releaseTemp once its value is used.
     */
    public static synchronized Matrix4f getTemp() {
        // The most recently released matrix goes out first; an empty pool allocates, so it grows
        // to the peak number out at once.
        Matrix4f t = pool.isEmpty() ? new Matrix4f() : pool.remove(pool.size() - 1);
        // Reset because a released matrix still holds whatever its last user wrote.
        t.identity();
        return t;
    }

    public static synchronized void releaseTemp(Matrix4f t) {
        // Release each matrix once and stop using it afterwards: the pool keeps whatever it is
        // given.
        pool.add(t);
    }

    /**
     * result = a · b. result may be a or b.
     */
    public static Matrix4f multiply(Matrix4f a, Matrix4f b, Matrix4f result) {
        // multiplyMM's output must not overlap its inputs, so the product goes to this per-thread
        // scratch first; that is what lets result be a or b.
        float[] r = product.get();
        Matrix.multiplyMM(r, 0, a.m, 0, b.m, 0);
        System.arraycopy(r, 0, result.m, 0, 16);
        return result;
    }

    /**
     * result = a⁻¹; a is left as it was.
     */
    public static Matrix4f invert(Matrix4f a, Matrix4f result) {
        // invertM's output may not overlap its input either, hence the fresh array.
        float[] r = new float[16];
        Matrix.invertM(r, 0, a.m, 0);
        System.arraycopy(r, 0, result.m, 0, 16);
        return result;
    }

    /**
     * result = T · R · S, as set(S, R, T).
     */
    public static Matrix4f create(Vector3f s, Vector3f r, Vector3f t, Matrix4f result) {
        result.set(s, r, t);
        return result;
    }

    /**
     * True when every entry of a is within a thousandth (relative to its size) of b's.
     */
    public static boolean test(Matrix4f a, Matrix4f b) {
        for (int i = 0; i < 16; i++) {
            // The tolerance grows with b's entry: for 100 the entries may differ by up to 0.101,
            // for 0 by only 0.001.
            if (Math.abs(a.m[i] - b.m[i]) > 0.001f * (1 + Math.abs(b.m[i]))) {
                return false;
            }
        }
        return true;
    }

    /**
     * this = b · this: b applies after the current transform, in the parent's space.
     */
    public void multiply(Matrix4f b) {
        // Using this as right operand and result at once works because multiply copies out of its
        // scratch.
        multiply(b, this, this);
    }

    /**
     * result = this⁻¹; this is left as it was.
     */
    public Matrix4f invert(Matrix4f result) {
        return invert(this, result);
    }

    public void identity() {
        Matrix.setIdentityM(m, 0);
    }

    /**
     * All entries 0, as a sum of weighted matrices starts.
     */
    public void clear() {
        Arrays.fill(m, 0);
    }

    public void set(Matrix4f o) {
        System.arraycopy(o.m, 0, m, 0, 16);
    }

    /**
     * this = T · R · S: scale first, then the rotation of setR, then the translation.
     */
    public void set(Vector3f s, Vector3f r, Vector3f t) {
        // setR fills all 16 entries, bottom row and zero translation included, so nothing of the
        // earlier value survives.
        setR(r);
        for (int i = 0; i < 3; i++) {
            // Scaling column 0 by s.x, column 1 by s.y and column 2 by s.z is R · S: each axis is
            // stretched before it is rotated.
            m[i] *= s.x;
            m[4 + i] *= s.y;
            m[8 + i] *= s.z;
        }
        m[12] = t.x;
        m[13] = t.y;
        m[14] = t.z;
    }

    /**
     * this = Rz · Ry · Rx, angles in degrees, positive turning counter-clockwise when looking down
     * the axis: x applies first.
     */
    public void setR(Vector3f r) {
        // setRotateM starts from a plain rotation about z, and each rotateM multiplies on the
        // right, so Rx, applied last here, acts on points first.
        Matrix.setRotateM(m, 0, r.z, 0, 0, 1);
        Matrix.rotateM(m, 0, r.y, 0, 1, 0);
        Matrix.rotateM(m, 0, r.x, 1, 0, 0);
    }

    /**
     * this = the translation by t alone.
     */
    public void setT(Vector3f t) {
        identity();
        m[12] = t.x;
        m[13] = t.y;
        m[14] = t.z;
    }

    /**
     * this = the scale by s alone.
     */
    public void setS(Vector3f s) {
        identity();
        m[0] = s.x;
        m[5] = s.y;
        m[10] = s.z;
    }

    /**
     * Copies the translation into out and returns out.
     */
    public Vector3f GetT(Vector3f out) {
        out.set(m[12], m[13], m[14]);
        return out;
    }

    /**
     * dst = this · (src, 1): the point src moved by the whole transform, translation included.
     */
    public void MultT(Vector3f src, Vector3f dst) {
        // All three coordinates are computed before dst is set, so dst may be src; with
        // translation (1, 2, 3) and no rotation, src (1, 1, 1) gives (2, 3, 4).
        dst.set(m[0] * src.x + m[4] * src.y + m[8] * src.z + m[12],
                m[1] * src.x + m[5] * src.y + m[9] * src.z + m[13],
                m[2] * src.x + m[6] * src.y + m[10] * src.z + m[14]);
    }
}
