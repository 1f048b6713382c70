/*
 * Allocates direct native-order byte buffers and builds float and short views over them, filled
 * from arrays.
 */
package com.melverio.game.racingengine.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Direct buffers in native order, as GL reads them. The filled ones are returned at position 0.
 */
public class BufferUtils {

    public static ByteBuffer createByteBuffer(int bytes) {
        return ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder());
    }

    public static FloatBuffer makeFloatBuffer(float[] values) {
        // Four bytes per float: 9 floats take 36 bytes.
        FloatBuffer b = createByteBuffer(values.length * 4).asFloatBuffer();
        // put leaves the position at the end; it is reset below so GL reads from the first value.
        b.put(values);
        ((Buffer) b).position(0);
        return b;
    }

    public static ShortBuffer makeShortBuffer(short[] values) {
        // Two bytes per short.
        ShortBuffer b = createByteBuffer(values.length * 2).asShortBuffer();
        b.put(values);
        ((Buffer) b).position(0);
        return b;
    }
}
