/*
 * Stores one sample of a track: a time plus translation, rotation and scale vectors. A matrix is
 * built from these vectors the first time it is requested.
 */
package com.melverio.game.racingengine.animation;

import com.melverio.game.racingengine.math.Matrix4f;
import com.melverio.game.racingengine.math.Vector3f;

public class KeyFrame {
	private Matrix4f matrix = null;
	private long time;
	private Vector3f translation = new Vector3f();
	private Vector3f rotation = new Vector3f();
	/**
	 * Null unless the four-argument constructor supplies it.
	 */
	private Vector3f scaling;
	private String name;

	public KeyFrame() {
		time = 0;
		rotation = new Vector3f();
	}

	public KeyFrame(long time, Vector3f translation, Vector3f rotation, Vector3f scaling) {
		this();
		this.time = time;
		// Keeps the caller's vectors by reference, so the setters on this frame also change the
		// caller's objects, and the caller's changes show here.
		this.translation = translation;
		this.rotation = rotation;
		this.scaling = scaling;
	}

	public KeyFrame(long time) {
		this();
		this.time = time;
	}
	
	public void calcMatrix() {
		// Built once and cached; later setter calls do not rebuild it.
		if (matrix == null) {
			this.matrix = new Matrix4f();
			matrix = Matrix4f.create(scaling, rotation, translation, matrix);
		}
	}

	public Matrix4f getMatrix() {
		this.calcMatrix();
		return matrix;
	}

	public String getName() {
		return name;
	}

	public Vector3f getRotation() {
		return rotation;
	}

	public Vector3f getScale() {
		return scaling;
	}

	public long getTime() {
		return time;
	}

	public Vector3f getTranslate() {
		return translation;
	}

	public void setRotation(Vector3f v) {
		rotation.set(v);
	}

	public void setScale(Vector3f v) {
		scaling.set(v);
	}

	public void setTranslate(Vector3f v) {
		translation.set(v);
	}
}
