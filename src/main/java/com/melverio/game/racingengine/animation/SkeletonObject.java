/*
 * Deforms a mesh's vertices by skeleton bones and caches a pose. For the animation's current time,
 * the skeleton fills one matrix and one weight per control point. Each control point is
 * transformed, blended by the link mode, and written to every render vertex mapped to it. update()
 * feeds in game time and deforms only while isPlaying. reset() and setDefaultFrame() compute a
 * pose once, then copy the cached float array back into the vertex buffer instead of recomputing.
 */
package com.melverio.game.racingengine.animation;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.core.Mesh;
import com.melverio.game.racingengine.core.Object3d;
import com.melverio.game.racingengine.math.Matrix4f;
import com.melverio.game.racingengine.math.Vector3f;

import java.nio.Buffer;
import java.util.Arrays;

public class SkeletonObject extends Object3d{

	public Skeleton mSkeleton;
	public Animation mAnimation;

	public boolean isPlaying = false;

	private Vector3f srcVertex = new Vector3f();
	private Vector3f dstVertex = new Vector3f();
	/**
	 * Filled by mSkeleton.compute, one entry per control point, allocated on the first
	 * deformation.
	 */
	private Matrix4f[] boneDeformations = null;
	private float[] boneWeights = null;
	private int numCP = 0;

	// Used to initialize matrix vector
	private boolean dirty = true;
	
	// used for cache pose
	private boolean verticesCacheInited = false;
	/**
	 * Cached pose, three floats per render vertex, read back from the vertex buffer.
	 */
	private float[] vertices = new float[mMesh.vertexToControl.length * 3];
	int defaultFrame=0;
	public SkeletonObject(Mesh mesh) {
		super(mesh);
		mSkeleton = new Skeleton();
		mAnimation = new Animation();
	}

	public SkeletonObject(Mesh mesh, Skeleton _skeleton, Animation _animation) {
		super(mesh);
		mSkeleton = _skeleton;
		mAnimation = _animation;
	}

	/**
	 * Shares the object's lock with setCurrentTime.
	 */
	private synchronized void computeLinearDeformation() {
		
		if(dirty){
			initMatrixVector(true);
			dirty = false;
		}else
			initMatrixVector(false);

		// Fills the just-cleared boneDeformations and boneWeights using the mesh's geometric
		// matrix and the global offset.
		mSkeleton.compute(boneDeformations, boneWeights, mMesh.GeometricM, FbxGlobalOffPosition);

		for (int indexCP = 0; indexCP < numCP; indexCP++) {
			srcVertex.set(mMesh.controlPoints[indexCP]);
			dstVertex.set(mMesh.controlPoints[indexCP]);

			float weight = boneWeights[indexCP];
			// A control point with no bone influence is skipped, so its vertices keep whatever the
			// buffer last held.
			if (weight == 0)
				continue;
			boneDeformations[indexCP].MultT(srcVertex, dstVertex);

			// NORMALIZE divides by the weight, so weight 0.5 doubles the transformed point; TOTAL1
			// adds the untransformed point times the missing weight, so weight 0.75 adds 0.25 of
			// the source.
			if (mSkeleton.mLinkMode == LinkMode.NORMALIZE) {
				float invWeight = 1f / weight;
				dstVertex.scale(invWeight);

			} else if (mSkeleton.mLinkMode == LinkMode.TOTAL1) {
				float w = 1f - weight;
				srcVertex.scale(w);
				dstVertex.add(srcVertex);
			}

			// Without the ControlToVertices table from Mesh.cacheVertices, every vertex index is
			// scanned for each control point.
			if (mMesh.ControlToVertices == null) {
				for (int v = 0; v < mMesh.vertexToControl.length; v++) {
					if (mMesh.vertexToControl[v] == indexCP) {
						mMesh.vertices().points().set(v, dstVertex);
					}
				}
			} else {
				int[] array = mMesh.ControlToVertices.get(indexCP);
				for (int a = 0; a < array.length; a++) {
					mMesh.vertices().points().set(array[a], dstVertex);
				}
			}
		}
		((Buffer) mMesh.vertices().points().buffer()).position(0);
	}

	/**
	 * init deformation matrices and bone weights, one per control point.
	 * On the first call they are allocated (numCP is the number of control points),
	 * afterwards they are only cleared.
	 */

	private void initMatrixVector(boolean isFirst){
		if(isFirst){
			numCP = mMesh.controlPoints.length;

			boneDeformations = new Matrix4f[numCP];
			for (int i = 0; i < numCP; i++) {
				boneDeformations[i] = new Matrix4f();
				boneDeformations[i].clear();
			}
			boneWeights = new float[numCP];

			// Computed only when absent, and before mSkeleton.compute, which receives this offset.
			if(FbxGlobalOffPosition == null)
				computeFBXGlobalOffPositionMatrix();


		}else{
			for(int i = 0; i < numCP; i++){
				boneDeformations[i].clear();
			}
			Arrays.fill(boneWeights, 0f);
		}
	}
	private synchronized void setCurrentTime(long value) {
		mAnimation.CurrentTime = value;
	}

	public Animation getAnimation() {
		return mAnimation;
	}

	public Skeleton getSkeleton() {
		return mSkeleton;
	}

	public void reset(){
		// Only the first reset computes the pose at time zero; later resets just restore the
		// cached array.
		if(!verticesCacheInited){
			mAnimation.setAnimationStackState(false);
			setInitTime(0);
			setCurrentTime(0);
			
			computeLinearDeformation();
			// save the pose to vertices
			((Buffer) mMesh.vertices().points().buffer()).position(0);
			// get advances the buffer position, which is why the position is rewound before and
			// after.
			mMesh.vertices().points().buffer().get(vertices);
			((Buffer) mMesh.vertices().points().buffer()).position(0);
			// Marks the cache as frame 0, so setDefaultFrame(0) reuses it without recomputing.
			defaultFrame = 0;
			verticesCacheInited = true;
		}
		

		// Clears the object transform and puts the cached vertices back into the buffer.
		position.clear();
		angle.clear();
		scale.set(1, 1, 1);
		StateM.identity();
		mMesh.vertices().points().overwrite(vertices);
		((Buffer) mMesh.vertices().points().buffer()).position(0);
	}
	
	/**
	 * set the default frame of model
	 * @param frame key frame
	 */
	public void setDefaultFrame(int frame){
		
		// Copies the cached pose back instead of recomputing the deformation, once a pose is cached.
		if(verticesCacheInited && defaultFrame==frame){
			mMesh.vertices().points().overwrite(vertices);
			((Buffer) mMesh.vertices().points().buffer()).position(0);
			return;
		}
			
		mAnimation.setAnimationStackState(false);
		mAnimation.setAnimationPower(1);
		setInitTime(0);
		// Uses the time of key frame number frame on the first animation track as the pose time.
		setCurrentTime(mAnimation.AnimTracks.get(0).getKeyFrame(frame).getTime());
		// save the pose to vertices
		computeLinearDeformation();
		((Buffer) mMesh.vertices().points().buffer()).position(0);
		// Refilled from the buffer and written back, so the cache and defaultFrame stay paired for
		// the next call.
		vertices = new float[mMesh.vertexToControl.length * 3];
		mMesh.vertices().points().buffer().get(vertices);
		((Buffer) mMesh.vertices().points().buffer()).position(0);
		verticesCacheInited = true;
		mMesh.vertices().points().overwrite(vertices);
		((Buffer) mMesh.vertices().points().buffer()).position(0);
		
		defaultFrame = frame;
	}

	
	public void setInitTime(long value) {
		mAnimation.BeginTime = value;
	}

	@Override
	public void update(){
		// Current time is set on every update from game milliseconds; deformation runs only when
		// isPlaying.
		setCurrentTime(Racing.game.getGameTime().getMilliSeconds());
		if(isPlaying)
			computeLinearDeformation();
	}
}
