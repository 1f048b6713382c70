/*
 * Bundles the point, UV, normal and colour lists of one mesh and answers which optional lists
 * exist, so callers can test before reading one that may be null.
 */
package com.melverio.game.racingengine.core;

/**
 * The per-vertex lists of a mesh. Normals and colours may be null.
 */
public class Vertices {

	private Vector3BufferList _points;
	private UvBufferList _uvs;
	private Vector3BufferList _normals;
	private Color4BufferList _colors;

	public Vertices(Vector3BufferList points, UvBufferList uvs, Vector3BufferList normals,
			Color4BufferList colors) {
		_points = points;
		_uvs = uvs;
		_normals = normals;
		_colors = colors;
	}

	public Vector3BufferList points() {
		return _points;
	}

	public UvBufferList uvs() {
		return _uvs;
	}

	public Vector3BufferList normals() {
		return _normals;
	}

	public Color4BufferList colors() {
		return _colors;
	}

	/**
	 * These null tests are the way to learn whether a list was supplied; the getters return null
	 * as it is.
	 */
	public boolean hasNormals() {
		return _normals != null;
	}

	public boolean hasUvs() {
		return _uvs != null;
	}

	public boolean hasColors() {
		return _colors != null;
	}

	/**
	 * The number of points, which is also the number of indices drawn.
	 */
	public int size() {
		// The points list is required: with it null this call throws.
		return _points.size();
	}
}
