/*
 * Samples a bone's local transform at the owning animation's current time by linear interpolation
 * between keyframes. getLocalMatrix turns elapsed time, scaled by the animation's power, into a
 * time inside the active stack or the whole key span. computeProportion then picks the bracketing
 * keys and fraction, and linearDeformation blends the channels into a matrix. update must run
 * after keyframes are added, and the static scratch matrices are shared by every track.
 */
package com.melverio.game.racingengine.animation;

import android.util.Log;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.math.Matrix4f;
import com.melverio.game.racingengine.math.Vector3f;

import java.util.ArrayList;

public class AnimationTrack {
	public long linkId;
	protected Animation mAnimation = null;
	private  long mCurTime;
	private  long mBeginTime;
	private  long stackLognth;
	private  long animLongth;
	private  long maxKeyTime;
	private  long minKeyTime;
	private int numKeyFrame;
	private KeyFrame mInterpolationBeginKeyFrame;
	private KeyFrame mInterpolationEndKeyFrame;
	private int currentFrameIndex;
	private  float frameProportion;
	private ArrayList mKeyFrames = new ArrayList();
	private Bone mNode = null;
	private static Vector3f vectorT = new Vector3f();
	private static Vector3f vectorR = new Vector3f();
	private static Vector3f vectorS = new Vector3f();
	private static Matrix4f lRotationM = new Matrix4f();
	private static Matrix4f lPreRotationM = new Matrix4f();
	private static Matrix4f lPostRotationM = new Matrix4f();
	private static Matrix4f lScalingM = new Matrix4f();
	private static Matrix4f lTranslateM = new Matrix4f();
	private static Matrix4f lLRM = new Matrix4f();
	private static Matrix4f lTransformM = new Matrix4f();
	private static Matrix4f lTmpM = new Matrix4f();
	
	/**
	 * Takes the first key at or after the time. Keys at 0, 100, 300 and time 200 give keys 1 and 2
	 * with fraction (200-100)/200 = 0.5. A time at or before the first key uses it alone with
	 * fraction 0. A time past the last key leaves the previous pair unchanged.
	 */
	private float computeProportion(long time) {
		for (int i = 0; i < numKeyFrame; i++) {
			if (time <= ((KeyFrame) mKeyFrames.get(i)).getTime()) {
				if (i == 0) {
					mInterpolationBeginKeyFrame = (KeyFrame) mKeyFrames.get(i);
					mInterpolationEndKeyFrame = (KeyFrame) mKeyFrames.get(i);
					frameProportion = 0;
				} else {
					mInterpolationBeginKeyFrame = (KeyFrame) mKeyFrames.get(i - 1);
					mInterpolationEndKeyFrame = (KeyFrame) mKeyFrames.get(i);
					// Key i-1 did not match, so its time is below the sample time and the divisor
					// is positive when keys are in time order.
					frameProportion = ((float) (time - mInterpolationBeginKeyFrame.getTime()))
							/ ((float) (mInterpolationEndKeyFrame.getTime() - mInterpolationBeginKeyFrame.getTime()));
				}
				currentFrameIndex = i;
				break;
			}
		}
		return frameProportion;
	}

	/**
	 * Each channel becomes begin + (end - begin) * fraction, rotation per component. The matrix is
	 * T * (Pre * R * Post) * S, the order Bone uses for unanimated bones.
	 */
	private void linearDeformation(Matrix4f localMatrix) {
		Vector3f.Subtract(mInterpolationEndKeyFrame.getTranslate(),
		mInterpolationBeginKeyFrame.getTranslate(), vectorT);
		vectorT.scale(frameProportion);
		vectorT.add(mInterpolationBeginKeyFrame.getTranslate());

		Vector3f.Subtract(mInterpolationEndKeyFrame.getRotation(),
				mInterpolationBeginKeyFrame.getRotation(), vectorR);
		vectorR.scale(frameProportion);
		vectorR.add(mInterpolationBeginKeyFrame.getRotation());
		
		Vector3f.Subtract(mInterpolationEndKeyFrame.getScale(),
				mInterpolationBeginKeyFrame.getScale(), vectorS);
		vectorS.scale(frameProportion);
		vectorS.add(mInterpolationBeginKeyFrame.getScale());

		lPreRotationM.setR(mNode.preRotation);
		lPostRotationM.setR(mNode.postRotation);
		lRotationM.setR(vectorR);

		lLRM.identity();
		lTmpM.identity();

		Matrix4f.multiply(lPreRotationM, lRotationM, lTmpM);
		Matrix4f.multiply(lTmpM, lPostRotationM, lLRM);

		lTranslateM.setT(vectorT);
		lScalingM.setS(vectorS);
		lTmpM.identity();

		Matrix4f.multiply(lTranslateM, lLRM, lTmpM);
		lTransformM.identity();

		Matrix4f.multiply(lTmpM, lScalingM, lTransformM);
		localMatrix.set(lTransformM);
	}
    public void addKeyFrame(KeyFrame keyFrame) {
		mKeyFrames.add(keyFrame);
		// Assumes keys arrive in time order; the span used for sampling stays stale until update
		// runs.
		maxKeyTime = keyFrame.getTime();
		numKeyFrame++;
	}
	public void bindNode(Bone node) {
		mNode = node;
		node.animationTrack = this;
	}
	public  int getCurrentKeyFrameIndex(){
		return currentFrameIndex;
	}
	public KeyFrame getKeyFrame(int index) {
		return (KeyFrame) mKeyFrames.get(index);
	}
	public int getKeyFrameCount() {
		return numKeyFrame;
	}
	public  Matrix4f getLocalMatrix(Matrix4f result){
		if (mAnimation != null) {
			mCurTime = mAnimation.CurrentTime;
			mBeginTime = mAnimation.BeginTime;
		}
		long tmpTime = 0;
		// Defaults to the whole key span; an active stack replaces both offset and length.
		stackLognth = animLongth;	
		
		AnimationStack tmpAS = mAnimation != null ? mAnimation.getCurrAnimationStack() : null;
		if(tmpAS != null){
			tmpTime = tmpAS.getStackBeginTime();
			stackLognth = tmpAS.getStackLongth();
		}
		long animTime;
		if (mAnimation != null)
		{
			if (!mAnimation.animationLoop()) {				
				// Non-looping playback holds on the stack's last key instead of running past it.
				animTime = tmpTime + (long)((mCurTime - mBeginTime) * mAnimation.getAnimationPower());
				if (animTime > tmpTime + stackLognth) {
					animTime = tmpTime + stackLognth;
				}
			}
			else{
				// Elapsed 2500 ms at power 1, with a stack starting at 1000 and 1500 long, gives
				// 1000 + 2500 % 1500 = 2000.
				animTime = tmpTime + (long)(((mCurTime - mBeginTime) * mAnimation.getAnimationPower())) % stackLognth;
			}
		} else {
			animTime = 0;
			Log.e("RacingEngine", "AnimationTrack: No animation for this track.");
		}
		computeProportion(animTime);
		linearDeformation(result);
		return result;
	}
	public Bone getNode() {
		return mNode;
	}

	public void update(){
		// Needs at least one keyframe. Keys at 200 and 1700 give a span of 1500.
		numKeyFrame = mKeyFrames.size();
		minKeyTime = ((KeyFrame) mKeyFrames.get(0)).getTime();
		maxKeyTime = ((KeyFrame) mKeyFrames.get(numKeyFrame - 1)).getTime();
		animLongth = maxKeyTime - minKeyTime;
	}
	public void updateTime(){
		mCurTime = Racing.game.getGameTime().getMilliSeconds();
	}
	public void updateTime(long value){
		mCurTime = value;
	}
}
