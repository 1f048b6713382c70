/*
 * Views a float buffer as an array of 3-vectors, element i occupying floats 3i to 3i+2. The
 * element count is stored apart from the buffer.
 */
package com.melverio.game.racingengine.core;

import com.melverio.game.racingengine.math.Vector3f;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/**
 * x, y, z per element in a direct buffer that GL reads as it is. Element access is absolute, so
 * the buffer stays at position 0 for drawing.
 */
public class Vector3BufferList {

	private FloatBuffer _b;
	private int _numElements;

	public Vector3BufferList(FloatBuffer b, int size) {
		_b = b;
		_numElements = size;
	}

	public FloatBuffer buffer() {
		return _b;
	}

	public int size() {
		return _numElements;
	}

	public Vector3f getAsNumber3d(int index) {
		// Element 2 reads floats 6, 7 and 8 into a new vector.
		return new Vector3f(_b.get(index * 3), _b.get(index * 3 + 1), _b.get(index * 3 + 2));
	}

	public void set(int index, Vector3f v) {
		_b.put(index * 3, v.x);
		_b.put(index * 3 + 1, v.y);
		_b.put(index * 3 + 2, v.z);
	}

	/**
	 * Writes the floats from element 0 on; the caller rewinds.
	 */
	public void overwrite(float[] values) {
		((Buffer) _b).position(0);
		// put advances the position by values.length; an array longer than the buffer makes it
		// throw.
		_b.put(values);
	}
}
