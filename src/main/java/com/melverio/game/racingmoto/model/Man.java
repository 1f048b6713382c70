/*
 * Moves a skeleton-animated figure by simple kinematics each frame. crash gives it a launch speed
 * and downward acceleration and starts its animation from the current game time. update then adds
 * acceleration to speed and speed to the bound object's position, scaled to scene units. Motion
 * stops once the figure is falling and either drops below z 6 or the first animation track reaches
 * key frame 19. reset clears the crash flag and the animation.
 */
package com.melverio.game.racingmoto.model;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.animation.SkeletonObject;
import com.melverio.game.racingengine.core.Object3d;
import com.melverio.game.racingengine.core.system.Time;
import com.melverio.game.racingengine.math.Matrix4f;
import com.melverio.game.racingengine.math.Vector3f;

public class Man {
	public static final float ANIMATION_POWER = 0.6f;
	private Matrix4f mTransformM;
	/**
	 * Starts at -60 on y, so the figure drifts toward negative y from the first update.
	 */
	public Vector3f mSpeed = new Vector3f(0, -60, 0); // 出场速度
	public Vector3f mAcceleration = new Vector3f();
	private Matrix4f mCoordTransM;
	private Matrix4f mStateM;
	private float mSteerCoef;// 方向尖锐值
	private float mSteerAngle;
	private float mMaxAngle;// 方向最大值
	private float mWheelBase; // 纵向轮距
	private float mWheelRaius;
	private float mG; // 重力加速度
	private float mSlidingFrictionCoef;// 侧滑摩擦系数
	private float mAirFrictionCoef;// 空气阻力系数
	private float mP;// 引擎输出功率
	private float mMass;// 质量
	private float mResistance;
	private float mGeometryCoef;// 基础缩放倍率
	public boolean isCrash = false;
	public SkeletonObject mBindObject;
	private Object3d mFrontWheelL;
	private Object3d mFrontWheelR;
	private Object3d mTrailingWheelL;
	private Object3d mTrailingWheelR;
	private Object3d mTaillightL;
	private Object3d mTaillightR;

	public Man(SkeletonObject bindObject) {
		this.mMaxAngle = 15;
		this.mSteerCoef = 0.1f;
		this.mSteerAngle = 0;
		this.mWheelBase = 1.1f;
		this.mWheelRaius = 0.28f;
		this.mG = 9.8f;
		this.mSlidingFrictionCoef = 0.6f;
		this.mAirFrictionCoef = 0.44f;
		this.mMass = 400;
		this.mGeometryCoef = 100;
		this.mBindObject = bindObject;

		bindObject.position.z = 0;
		bindObject.position.y = 0;
	}

	/**
	 * 车体翻覆
	 */
	public void crash() {
		isCrash = true;
		mSpeed.z = 13;
		// The y speed is cut and pushed further negative, e.g. the starting -60 gives -60/50-23 =
		// -24.2.
		mSpeed.y = mSpeed.y / 50 - 23;

		mAcceleration.z = -mG;

		playSkeleton();
	}

	public void playSkeleton() {
		
		
		mBindObject.getAnimation().setAnimationStackState(true);
		mBindObject.getAnimation().setAnimationPower(ANIMATION_POWER);
		// Animation time is measured from the current game clock, so playback starts at the crash
		// moment.
		mBindObject.setInitTime(Racing.game.getGameTime().getMilliSeconds());
		mBindObject.isPlaying = true;
	}
	
	/**
	 * 车辆复位
	 */
	public void reset() {
		isCrash = false;
		mBindObject.isPlaying = false;
		mBindObject.reset();
	}

	public void update() {
		Time deltaT = Racing.game.getDeltaTime();
		Vector3f v1, v2, v3;
		
		// Applies only while z speed is negative; on landing, vertical motion stops and the x and
		// y speeds halve each frame, e.g. -24.2 becomes -12.1.
		if (mSpeed.z < 0 && (mBindObject.position.z < 6 || mBindObject.getAnimation().AnimTracks.get(0).getCurrentKeyFrameIndex() == 19)) {
			mAcceleration.z = 0;
			mBindObject.isPlaying = false;
		
			mSpeed.z = 0;
			mSpeed.x = mSpeed.x / 2 ;
			mSpeed.y = mSpeed.y / 2;
		} else {
			// 阻力减速
			if (!mBindObject.isPlaying) {
				// With the animation stopped, acceleration is set to half the speed in the
				// opposite direction, so speed decays instead of holding steady.
				mSpeed.scale(-0.5f, mAcceleration);
			
			}
			// 根据加速度更新速度
			v1 = Vector3f.getTemp();
			v2 = Vector3f.getTemp();
			// The speed change is acceleration times elapsed seconds, scaled by 3.6.
			mSpeed.add(mAcceleration.scale(deltaT.getSeconds(), v1)
					.scale(3.6f, v2));
			// 释放临时向量
			Vector3f.releaseTemp(v2);
			Vector3f.releaseTemp(v1);

			// 计算中间向量
			v1 = Vector3f.getTemp();
			v2 = Vector3f.getTemp();
			v3 = Vector3f.getTemp();
			// 根据速度和几何缩放计算出位移
			mBindObject.position.add(mSpeed.scale(deltaT.getHours(), v2)
					.scale(1000, v1).scale(mGeometryCoef, v3));

			// 释放临时向量
			Vector3f.releaseTemp(v3);
			Vector3f.releaseTemp(v2);
			Vector3f.releaseTemp(v1);
			
		}
	}
}
