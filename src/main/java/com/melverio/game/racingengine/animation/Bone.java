/*
 * Represents one node of a skeleton and computes its local, global and skinning matrices.
 * getLocalMatrix uses a bound AnimationTrack when there is one; otherwise it composes translate *
 * (preRotation * rotation * postRotation) * scale from the stored vectors. getGlobalMatrix
 * multiplies the parent's cached globalMatrix by this local matrix, so parents must be evaluated
 * before their children each frame. getVertexTransformMatrix combines the result with the
 * bind-pose matrices. The static scratch matrices are shared by every bone.
 */
package com.melverio.game.racingengine.animation;

import android.util.Log;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.math.Matrix4f;
import com.melverio.game.racingengine.math.Vector3f;

import java.util.ArrayList;

public class Bone {

	protected ArrayList<Bone> childs = new ArrayList<Bone>();
	protected Bone parent = null;
	protected String name;
	protected long id;
	protected int type;
	protected int linkMode;
	public int[] linkIndeices = null;
	public float[] weightValues = null;
	protected Vector3f localTranslation = new Vector3f();
	protected Vector3f localRotation = new Vector3f();
	protected Vector3f localScaling = new Vector3f();
	protected Vector3f preRotation = new Vector3f();
	protected Vector3f postRotation = new Vector3f();
	protected AnimationTrack animationTrack = null;
	public Matrix4f transformMatrix = new Matrix4f();
	public Matrix4f transformLinkMatrix = new Matrix4f();
    public Matrix4f localMatrix = new Matrix4f();
	public Matrix4f globalMatrix = new Matrix4f();
	/**
	 * Reference compared with globalMatrix when Racing.testFlag is set.
	 */
	public Matrix4f testGlobalTransfromMatrix = null;
	private static Matrix4f lRotationM = new Matrix4f();
	private static Matrix4f lScalingM = new Matrix4f();
	private static Matrix4f lTranslateM = new Matrix4f();
	private static Matrix4f lPreRotationM = new Matrix4f();
	private static Matrix4f lPostRotationM = new Matrix4f();
	private static Matrix4f lLRM = new Matrix4f();
	private static Matrix4f lTransformM = new Matrix4f();
	private static Matrix4f lClusterRelativeCurrentPositionInverse = new Matrix4f();
	private static Matrix4f lClusterRelativeInitPosition = new Matrix4f();
	private static Matrix4f lReferenceGlobalCurrentPositionInverse = new Matrix4f();
	private static Matrix4f lReferenceGlobalInitPosition = new Matrix4f();
	private static Matrix4f transformLinkMatrixInverse = new Matrix4f();
	private static Matrix4f lTmpM = new Matrix4f();
	public void addChild(Bone child) {
		childs.add(child);
	}
	public Matrix4f getGlobalMatrix(){
		if (parent != null) {
			// Reads the parent's globalMatrix as last computed and does not recompute it, so a
			// parent not yet updated this frame gives the child a stale result.
			Matrix4f.multiply(parent.globalMatrix, getLocalMatrix(), globalMatrix);
		} else {
			globalMatrix.set(getLocalMatrix());
		}
		if (Racing.testFlag && !Matrix4f.test(this.globalMatrix, this.testGlobalTransfromMatrix))
			Log.e("RacingEngine", "Skeleton Test: Test False: "	+ name);
		return globalMatrix;
	}
	public Matrix4f getLocalMatrix(){
		if (animationTrack != null) {
			// Takes a temporary from Matrix4f, copies the track's result into localMatrix, and
			// then returns the temporary.
			Matrix4f m = Matrix4f.getTemp();
			animationTrack.getLocalMatrix(m);
			localMatrix.set(m);
			Matrix4f.releaseTemp(m);
		} else {
			// Same order as AnimationTrack.linearDeformation, so static and animated bones compose
			// alike.
			lPreRotationM.setR(preRotation);
			lPostRotationM.setR(postRotation);
			lRotationM.setR(localRotation);
			lLRM.identity();
			lTmpM.identity();
			Matrix4f.multiply(lPreRotationM, lRotationM, lTmpM);
			Matrix4f.multiply(lTmpM, lPostRotationM, lLRM);
			lTranslateM.setT(localTranslation);
			lScalingM.setS(localScaling);
			lTmpM.identity();
			Matrix4f.multiply(lTranslateM, lLRM, lTmpM);
			lTransformM.identity();
			Matrix4f.multiply(lTmpM, lScalingM, lTransformM);
			localMatrix.set(lTransformM);
		}

		return localMatrix;
	}
	public int getNumLinkedControlPoints(){
		// Zero when no control points are linked.
		return linkIndeices != null ? linkIndeices.length : 0;
     }
	public Bone getParent() {
		return parent;
	}
	/**
	 * Returns inverse(referenceCurrent) * global * inverse(transformLink) * transform *
	 * referenceInit. This takes the bone's bind pose relative to the reference and carries it to
	 * the bone's current pose. It calls getGlobalMatrix, so the parent must already be up to date.
	 */
	public Matrix4f getVertexTransformMatrix(
			Matrix4f referenceInitMatrix, 
			Matrix4f referenceCurrentMatrix, 
			Matrix4f result) {
		Matrix4f.multiply(transformMatrix, referenceInitMatrix, lReferenceGlobalInitPosition);
		Matrix4f.multiply(transformLinkMatrix.invert(transformLinkMatrixInverse), lReferenceGlobalInitPosition, lClusterRelativeInitPosition);
		
        Matrix4f.multiply(referenceCurrentMatrix.invert(lReferenceGlobalCurrentPositionInverse), getGlobalMatrix(), lClusterRelativeCurrentPositionInverse);
        Matrix4f.multiply(lClusterRelativeCurrentPositionInverse, lClusterRelativeInitPosition, result);
		return result;
	}
	public boolean hasParent(){
		return parent != null;
	}
	public void setId(long id){
		this.id = id;
	}
	public void setLR(Vector3f lR) {
		localRotation.set(lR);
	}
	public void setLS(Vector3f lS) {
		localScaling.set(lS);
	}
	public void setLT(Vector3f lT) {
		localTranslation.set(lT);
	}
	public void setLinkMode(int linkMode){
		this.linkMode = linkMode;
	}
	/**
	 * getLocalMatrix overwrites this value on its next call.
	 */
	public void setLocalMatrix(Matrix4f localMatrix){
		this.localMatrix.set(localMatrix);
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setParent(Bone parent) {
		this.parent = parent;
	}
	public void setPostR(Vector3f postR) {
		postRotation.set(postR);
	}
	public void setPreR(Vector3f preR) {
		preRotation.set(preR);
	}
	public void setType(int type){
		this.type = type;
	}
}
