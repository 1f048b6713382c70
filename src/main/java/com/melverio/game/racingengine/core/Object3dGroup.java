/*
 * Groups Object3d children under one shared transform and depth setting. draw pushes a matrix and
 * applies a lazily built FBX-style matrix, then scale, angle and position, then StateM. Each child
 * is then drawn in list order inside that frame. A child with depthEnabled skips its own depth
 * setup while the group has depth enabled. addObject and removeObject keep each child's parent
 * link in step with the list.
 */
package com.melverio.game.racingengine.core;

import com.melverio.game.racingengine.base.IObject3D;
import com.melverio.game.racingengine.math.Matrix4f;
import com.melverio.game.racingengine.math.Vector3f;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Object3dGroup implements IObject3D, Cloneable {
	public String Name;
	public boolean visible = true;
	public boolean depthEnabled = false;

	/**
	 * Raw list; getObject, clone and draw cast every element to Object3d.
	 */
	public ArrayList Objects;
	public Vector3f localTranslation;
	public Vector3f localRotation, localScaling;
	public Vector3f preRotation, postRotation;
	/**
	 * Stays null until computeFBXMatrix runs; draw builds it on first use.
	 */
	public Matrix4f fbxMatrix = null;

	public Matrix4f GeometricM = new Matrix4f();
	public Vector3f position = new Vector3f();
	public Vector3f angle = new Vector3f();
	public Vector3f scale = new Vector3f(1, 1, 1);
	public Matrix4f StateM = new Matrix4f();
	Matrix4f matrix = new Matrix4f();

	public Object3dGroup(String name) {
		Objects = new ArrayList();

		localTranslation = new Vector3f();
		localRotation = new Vector3f();
		localScaling = new Vector3f();
		preRotation = new Vector3f();
		postRotation = new Vector3f();

		this.Name = name;
	}

	public Object3dGroup() {
		Objects = new ArrayList();

		localTranslation = new Vector3f();
		localRotation = new Vector3f();
		localScaling = new Vector3f();
		preRotation = new Vector3f();
		postRotation = new Vector3f();
	}

	public void addObject(Object3d obj) {
		obj.parent = this;
		Objects.add(obj);
	}

	/**
	 * A negative index counts from the end as size - 1 + index: with 5 children, -1 inserts at
	 * position 3, ahead of the last two; below -size ArrayList throws IndexOutOfBoundsException.
	 */
	public void addObject(Object3d obj, int index) {
		obj.parent = this;
		if (index < 0) {
			Objects.add(Objects.size() - 1 + index, obj);
		} else {
			Objects.add(index, obj);
		}
	}

	public void removeObject(Object3d obj) {
		// The parent link is cleared even if the object was not in this group.
		obj.parent = null;
		Objects.remove(obj);
	}

	/**
	 * Returns the first child in list order whose Name matches; a child with a null Name causes a
	 * NullPointerException.
	 */
	public Object3d getObject(String name) {
		for (int i = 0; i < Objects.size(); i++) {
			Object3d o3d = (Object3d) Objects.get(i);
			if (o3d.Name.equals(name))
				return o3d;
		}

		throw new RuntimeException(
				"Can't find an object3d matched the name " + name + " .");
	}

	@Override
	public void clear() {
	}

	/**
	 * The matrix is computed eagerly, and the cloned children are added straight to the list, so
	 * their parent field stays null.
	 */
	public Object3dGroup clone() {
		Object3dGroup o = new Object3dGroup();
		o.Name = Name;
		o.localTranslation.set(localTranslation);
		o.localRotation.set(localRotation);
		o.localScaling.set(localScaling);
		o.preRotation.set(preRotation);
		o.postRotation.set(postRotation);
		o.computeFBXMatrix();

		for (int i = 0; i < Objects.size(); i++) {
			o.Objects.add(((Object3d) Objects.get(i)).clone());
		}

		return o;
	}

	public void update() {
	}

	public void draw(GL10 gl) {

		if (!visible) {
			return;
		}
		// Uses LEQUAL and clears the depth buffer once, so all children are depth-tested against
		// each other.
		if (depthEnabled) {
			gl.glEnable(gl.GL_DEPTH_TEST);
			gl.glDepthFunc(gl.GL_LEQUAL); // The Type Of Depth Test To Do

			gl.glClearDepthf(1.0f);

			gl.glClear(gl.GL_DEPTH_BUFFER_BIT);

		}
		gl.glPushMatrix();

		if (fbxMatrix == null) {
			computeFBXMatrix();
		}

		// Combine Matrix*********************

		gl.glMultMatrixf(fbxMatrix.m, 0);

		matrix.set(this.scale, this.angle, this.position);
		gl.glMultMatrixf(matrix.m, 0);

		gl.glMultMatrixf(StateM.m, 0);


		for (int i = 0; i < Objects.size(); i++) {
			((Object3d) Objects.get(i)).draw(gl);
		}

		gl.glPopMatrix();
		if (depthEnabled) {
			gl.glDisable(gl.GL_DEPTH_TEST);
		}
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Builds T * (Pre * R * Post) * S, writing into the existing fbxMatrix when there is one, so
	 * calling it again after changing the transform parts updates the group in place.
	 */
	public void computeFBXMatrix() {
		Matrix4f preRotationM = Matrix4f.getTemp();
		preRotationM.setR(preRotation);
		Matrix4f postRotationM = Matrix4f.getTemp();
		postRotationM.setR(postRotation);

		Matrix4f rotationM = Matrix4f.getTemp();
		Matrix4f mRotationM = Matrix4f.getTemp();
		Matrix4f localRotation = Matrix4f.getTemp();
		localRotation.setR(this.localRotation);
		Matrix4f.multiply(preRotationM, localRotation, mRotationM);

		Matrix4f.multiply(mRotationM, postRotationM, rotationM);
		Matrix4f.releaseTemp(mRotationM);
		Matrix4f.releaseTemp(localRotation);
		Matrix4f.releaseTemp(postRotationM);
		Matrix4f.releaseTemp(preRotationM);

		// Translation
		Matrix4f translationM = Matrix4f.getTemp();
		translationM.setT(localTranslation);

		// Scale
		Matrix4f scaleM = Matrix4f.getTemp();
		scaleM.setS(localScaling);

		// Transform
		Matrix4f localTranslM = Matrix4f.getTemp();

		Matrix4f.multiply(translationM, rotationM, localTranslM);

		Matrix4f.releaseTemp(translationM);
		Matrix4f.releaseTemp(rotationM);

		if (fbxMatrix == null) {
			fbxMatrix = new Matrix4f();
		}
		// Scale
		Matrix4f.multiply(localTranslM, scaleM, fbxMatrix);

		Matrix4f.releaseTemp(localTranslM);
		Matrix4f.releaseTemp(scaleM);
	}

}
