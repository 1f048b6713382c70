/*
 * Reads primitive values, strings, vectors and float arrays from a binary InputStream. Ints are
 * assembled by hand from single bytes, while longs, floats and arrays are decoded through
 * ByteBuffers set to FBXDataPoolImporter.ORDER. Each reader consumes exactly the bytes it decodes,
 * so callers must invoke them in the order the data is laid out. getFloatBufferList chains
 * readBigInt and getFloatBuffer to walk count-prefixed blocks.
 */
package com.melverio.game.racingengine.model.parser;

import com.melverio.game.racingengine.math.Vector3f;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

public class ReadCommon {

	/**
	 * Little-endian: the first byte read is the lowest. At end of stream each read gives -1,
	 * masked to 0xFF, so the result is -1.
	 */
	public static int readInt(InputStream in) throws IOException {

		return (in.read() & 0xFF) + ((in.read() & 0xFF) << 8)
				+ ((in.read() & 0xFF) << 16) + ((in.read() & 0xFF) << 24);
	}

	/**
	 * Bytes are taken in the file's order (FBXDataPoolImporter.ORDER). An IOException is only
	 * printed, and bytes not read stay zero.
	 */
	public static long readLong(InputStream in) {
		byte[] b = new byte[8];

		try {
			new DataInputStream(in).readFully(b, 0, 8);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// put leaves the position at 8, so the value is taken with an absolute get at index 0.
		ByteBuffer intbuffer = ByteBuffer.allocateDirect(8);
		intbuffer.order(FBXDataPoolImporter.ORDER);
		intbuffer.put(b);

		return intbuffer.getLong(0);
	}

	/**
	 * Like readLong, an IOException is only printed and unread bytes decode as zero.
	 */
	public static float readFloat(InputStream in) {
		byte[] b = new byte[4];

		try {
			new DataInputStream(in).readFully(b, 0, 4);
		} catch (IOException e) {
			e.printStackTrace();
		}

		ByteBuffer intbuffer = ByteBuffer.allocateDirect(4);
		intbuffer.order(FBXDataPoolImporter.ORDER);
		intbuffer.put(b);

		return intbuffer.getFloat(0);
	}

	public static boolean readBoolean(InputStream in) throws IOException {
		// End of stream (-1) counts as true.
		return in.read() == 0 ? false : true;
	}

	public static int[] getIntArray(InputStream in, int count)
			throws IOException {
		byte[] b = new byte[4 * count];
		int[] buffer = new int[count];

		// Throws EOFException if fewer than 4 * count bytes remain.
		new DataInputStream(in).readFully(b, 0, 4 * count);

		ByteBuffer intbuffer = ByteBuffer.allocateDirect(4 * count);
		intbuffer.order(FBXDataPoolImporter.ORDER);
		intbuffer.put(b);
		// asIntBuffer starts at the current position; without rewinding, the view would be empty
		// after put.
		intbuffer.rewind();
		IntBuffer b2 = intbuffer.asIntBuffer();
		b2.position(0);

		b2.get(buffer);

		return buffer;
	}

	/**
	 * Takes count floats from fb's current position and advances it by count; throws
	 * BufferUnderflowException if fewer remain.
	 */
	public static float[] getFloatArray(int count, FloatBuffer fb) {
		float[] buffer = new float[count];
		fb.get(buffer);
		return buffer;
	}

	public static float[] getFloatArray(InputStream in, int count)
			throws IOException {
		byte[] b = new byte[4 * count];
		float[] buffer = new float[count];

		new DataInputStream(in).readFully(b, 0, 4 * count);

		ByteBuffer intbuffer = ByteBuffer.allocateDirect(4 * count);
		intbuffer.order(FBXDataPoolImporter.ORDER);
		intbuffer.put(b);
		intbuffer.rewind();
		FloatBuffer b2 = intbuffer.asFloatBuffer();
		b2.position(0);

		b2.get(buffer);

		return buffer;
	}

	/**
	 * The floats are read in the file's order and kept in native order, the one GL reads.
	 */
	public static FloatBuffer getFloatBuffer(InputStream in, int count)
			throws IOException {
		byte[] b = new byte[4 * count];

		new DataInputStream(in).readFully(b, 0, 4 * count);

		ByteBuffer intbuffer = ByteBuffer.allocateDirect(4 * count);
		intbuffer.order(ByteOrder.nativeOrder());
		// The wrapped view decodes each float in the file's order, and the bulk put re-encodes it
		// in native order.
		intbuffer.asFloatBuffer().put(ByteBuffer.wrap(b).order(FBXDataPoolImporter.ORDER).asFloatBuffer());
		intbuffer.rewind();
		FloatBuffer b2 = intbuffer.asFloatBuffer();
		b2.position(0);

		return b2;
	}

	/**
	 * Length prefix is a little-endian int. The bytes are decoded with the platform default
	 * charset.
	 */
	public static String readString(InputStream in) throws IOException {
		StringBuffer name = new StringBuffer();
		int temp = readInt(in);
		byte[] bb = new byte[temp];
		new DataInputStream(in).readFully(bb, 0, bb.length);
		name.append(new String(bb, 0, bb.length));
		return name.toString();
	}

	public static Vector3f[] getVector3Array(InputStream in, int count)
			throws IOException {
		byte[] b = new byte[count * 3 * 4];

		Vector3f[] buffer = new Vector3f[count];

		for (int i = 0; i < count; i++) {
			buffer[i] = new Vector3f();
		}

		// Components are interleaved; vector 2, for example, takes floats 6, 7 and 8, which are
		// bytes 24 to 35.
		new DataInputStream(in).readFully(b, 0, count * 3 * 4);

		ByteBuffer intbuffer = ByteBuffer.allocateDirect(count * 3 * 4);
		intbuffer.order(FBXDataPoolImporter.ORDER);
		intbuffer.put(b);
		intbuffer.rewind();
		FloatBuffer b2 = intbuffer.asFloatBuffer();
		b2.position(0);

		for (int i = 0; i < count; i++) {
			buffer[i].x = b2.get(i * 3);
			buffer[i].y = b2.get(i * 3 + 1);
			buffer[i].z = b2.get(i * 3 + 2);
		}

		return buffer;
	}

	/**
	 * Each block is a big-endian float count followed by that many floats in the file's order. A
	 * count of -1 (bytes FF FF FF FF, or end of stream) ends the list.
	 */
	public static ArrayList getFloatBufferList(InputStream in)
			throws IOException {
		ArrayList list = new ArrayList();
		int temp = readBigInt(in);
		while (temp != -1) {
			list.add(getFloatBuffer(in, temp));
			temp = readBigInt(in);
		}
		return list;
	}

	public static Vector3f readVector3(InputStream in) throws IOException {
		byte[] b = new byte[3 * 4];

		Vector3f buffer = new Vector3f();

		new DataInputStream(in).readFully(b, 0, 4 * 3);

		ByteBuffer intbuffer = ByteBuffer.allocateDirect(4 * 3);
		intbuffer.order(FBXDataPoolImporter.ORDER);
		intbuffer.put(b);
		intbuffer.rewind();
		FloatBuffer b2 = intbuffer.asFloatBuffer();
		b2.position(0);

		buffer.x = b2.get(0);
		buffer.y = b2.get(1);
		buffer.z = b2.get(2);

		return buffer;
	}

	/**
	 * Big-endian counterpart of readInt.
	 */
	public static int readBigInt(InputStream in) throws IOException {
		return ((in.read() & 0xFF) << 24) + ((in.read() & 0xFF) << 16)
				+ ((in.read() & 0xFF) << 8) + (in.read() & 0xFF);
	}

	/**
	 * Encodes v in native byte order. Writing through the float view leaves vbb's position at 0,
	 * so get(b) copies all four bytes.
	 */
	public static byte[] floatToByte(float v) {
		byte[] b = new byte[4];
		ByteBuffer vbb = ByteBuffer.allocate(4);
		vbb.order(ByteOrder.nativeOrder());
		FloatBuffer fbb = vbb.asFloatBuffer();
		fbb.put(v);
		fbb.position(0);
		vbb.get(b);
		return b;
	}

}
