/*
 * Drives one player motorcycle. setMotoGroup looks up its wheel, body, shadow and effect parts by
 * the names stored in MotoDatas for the chosen index. update runs once per frame and turns the
 * gear state and steering input into velocity, a rotation matrix and a position. It writes the
 * composed world matrix into the bound group's StateM and publishes the forward distance as
 * Shared.offset, which Road reads to scroll its pieces. gearUp, gearNormal and crash switch the
 * state; once crashed, the gear calls do nothing until reset, and a timer ends the game two
 * seconds later.
 */
package com.melverio.game.racingmoto.model;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.core.Object3d;
import com.melverio.game.racingengine.core.Object3dGroup;
import com.melverio.game.racingengine.core.system.Time;
import com.melverio.game.racingengine.core.texture.Texture;
import com.melverio.game.racingengine.math.FastMath;
import com.melverio.game.racingengine.math.Matrix4f;
import com.melverio.game.racingengine.math.Vector3f;
import com.melverio.game.racingmoto.GameActivity;
import com.melverio.game.racingmoto.global.Shared;
import com.melverio.game.racingmoto.global.Sounds;
import com.melverio.game.racingmoto.widget.panel.GamePanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Moto {
	public Object3dGroup mBindObject;
	private CarState mState;
	/**
	 * Forward motion runs along negative y, so a y of -90 means 90 km/h forward; reset later sets
	 * it to -MinSpeed.
	 */
	public Vector3f mVelocity = new Vector3f(0, -90, 0);
	private Vector3f mAcceleration = new Vector3f();
	private Vector3f mResistance = new Vector3f();

	public Vector3f mAccelerationWC = new Vector3f();
	public Vector3f mVelocityWC = new Vector3f(0, 56, 0);
	public Vector3f mPositionWC = new Vector3f();

	/**
	 * Smoothed steering value; update yaws and leans the bike only while its magnitude is above
	 * 0.004.
	 */
	private float mSteerAngle;
	private float mMaxAngle = 0.2617994f; // 15 degrees
	private float mSteerCoef = 0.05f;
	/**
	 * Converts metres travelled into scene units in update's position step.
	 */
	private float mGeometryCoef = 100.0f;
	private Matrix4f mTransformM = new Matrix4f();

	private Object3d mFrontWheel;
	private Object3d mTrailingWheel;
    private Object3d mMoto;
	private Object3d mAirFlow;
	private Object3d mWakeFlame;
	private Object3d mShadow;

	public static float MaxSpeed = 120.0f; // km/h
	public static float MinSpeed = 70.0f;

	public Moto(Object3dGroup object3dGroup, int motoIndex) {
		setMotoGroup(object3dGroup, motoIndex);
	}

	/**
	 * Every call plays the crash sounds and damps velocity again, flipping x and dividing it by 5
	 * and dividing y by 15. The 90 degree turn is applied only on the first call, because the
	 * state check comes before the state is set.
	 */
	public void crash() {
		Shared.gameManager().crash();
		GameActivity.playSound(Sounds.GearDownLoop);
		GameActivity.playSound(Sounds.CrashShort);
		mFrontWheel.angle.z = 0;
		mFrontWheel.angle.x = 0;
		mVelocity.x = -mVelocity.x / 5.0f;
		mVelocity.y = mVelocity.y / 15.0f;

		if (mState != CarState.Crash) {
			// MV holds a zero translation, so inverse(MV) times MR times MV reduces to MR, a plain
			// 90 degree turn about y. It is composed into RotateM and kept there, because update
			// skips its RotateM resets while crashed.
			Matrix4f MV = Matrix4f.getTemp();
			Matrix4f MR = Matrix4f.getTemp();
			MV.identity();
			Vector3f TV = Vector3f.getTemp();
			TV.set(0, 0.0f, 0.0f);
			MV.setT(TV);
			MR.identity();
			TV.set(0, 90.0f, 0.0f);
			MR.setR(TV);
			Vector3f.releaseTemp(TV);

			Matrix4f RV = Matrix4f.getTemp();
			Matrix4f CV = Matrix4f.getTemp();
			Matrix4f.multiply(Matrix4f.multiply(MV.invert(RV), MR, CV), MV,
					mTransformM);
			Matrix4f.releaseTemp(MR);
			Matrix4f.releaseTemp(MV);
			Matrix4f.releaseTemp(CV);
			Matrix4f.releaseTemp(RV);
			RotateM.multiply(mTransformM);
		}

		mState = CarState.Crash;
	}

	public void gearNormal() {
		if (mState != CarState.Crash) {
			mState = CarState.GearNormal;
			mWakeFlame.visiable = false;
			mAirFlow.visiable = false;
			Shared.menuManager().showFace(GamePanel.FaceMode.Normal);
			GameActivity.playSound(Sounds.GearNormalLoop);
		}
	}

	public void gearUp() {
		if (mState != CarState.Crash) {
			mState = CarState.GearUp;
			mWakeFlame.visiable = true;
			mAirFlow.visiable = true;
			Shared.menuManager().showFace(GamePanel.FaceMode.Smile);
			GameActivity.playSound(Sounds.GearUpLoop);
		}
	}

	public Object3d getAirFlow() {
		return mAirFlow;
	}

	public CarState getState() {
		return mState;
	}

	/**
	 * Restores a fresh run: normal gear, no steering, minimum forward speed, no rotation, position
	 * at the origin and zero scroll offset; the shadow hidden by a crash is shown again.
	 */
	public void reset() {
		mState = CarState.GearNormal;
		mSteerAngle = 0;
		mFrontWheel.angle.z = 0;
		mFrontWheel.angle.x = 0;
		mVelocity.x = 0;
		mVelocity.y = -MinSpeed;
		RotateM.identity();
		postion.clear();
		Shared.offset = 0;
		mShadow.visiable = true;
	}

	public void setMotoGroup(Object3dGroup object3dGroup, int motoIndex) {
		MotoConfigureData myMoto = MotoDatas.ALL_MOTOS[motoIndex];
		mBindObject = object3dGroup;
		mFrontWheel = object3dGroup.getObject(myMoto.frontTireName);
		mTrailingWheel = object3dGroup.getObject(myMoto.backTireName);
		mMoto = object3dGroup.getObject(myMoto.bodyName);
		mAirFlow = object3dGroup.getObject(myMoto.jiasuName);
		mAirFlow.visiable = false;
		mWakeFlame = object3dGroup.getObject(myMoto.gasName);
		mWakeFlame.visiable = false;
		mShadow = object3dGroup.getObject(myMoto.shadowName);
		mBindObject.depthEnabled = true;
		mMoto.depthEnabled = true;
		// wake flame animation frames
		List<Texture> textureList = new ArrayList<Texture>();
		for (String name : myMoto.gasTextureNames) {
			textureList.add(Racing.textureManager.getTexture(name));
		}
		// updateWakeFlame indexes this array every frame, so it needs at least one texture name in
		// the configuration.
		textures = textureList.toArray(new Texture[textureList.size()]);
	}

	/**
	 * Averages the new target (mSteerCoef times the input) with the previous value, so steering
	 * eases in. For an input of 4 from rest, the target is 0.2 and mSteerAngle becomes 0.1, then
	 * 0.15 on the next call with the same input.
	 */
	public void setWheelSpinner(float angle) {
		newSteerAngle = mSteerCoef * angle;
		mSteerAngle = (mSteerCoef * angle + mSteerAngle) / 2.0f;

	}

	float[] airFlowAngles = { 0, 5 };

	public void update() {
		Time time = Racing.game.getDeltaTime();
		final float timeStepSeconds = time.getSeconds();

		// 1. get current state
		if (mState == CarState.Crash) {
			// While crashed, acceleration is set to -0.2 times velocity, so speed decays each
			// frame instead of following the gear targets.
			mVelocity.scale(-0.2f, mResistance);
			mResistance.scale(1.0f, mAcceleration);
			mWakeFlame.visiable = false;
			mAirFlow.visiable = false;
			mShadow.visiable = false;

			// The null check schedules the game-over task only once per crash; after 2000 ms the
			// task clears timer on the timer's thread.
			if (timer == null) {
				timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						Shared.gameManager().gameOver();
						timer.cancel();
						timer = null;
					}
				}, 2000);
			}

		} else if (mState == CarState.GearUp) {
			// GearUp accelerates at -(120-70)/2 = -25 until the speed passes MaxSpeed, then clamps
			// it. The clamp happens on the frame after the crossing, so one step can go past the
			// limit.
			if (mVelocity.y > -MaxSpeed) {
				mAcceleration.y = -(MaxSpeed - MinSpeed) / 2.0f;
			} else {
				mVelocity.y = -MaxSpeed;
				mAcceleration.y = 0;
			}
		} else if (mState == CarState.GearNormal) {
			// GearNormal decelerates at +12.5 while faster than MinSpeed, then pins the speed at
			// -MinSpeed.
			if (mVelocity.y < -MinSpeed) {
				mAcceleration.y = (MaxSpeed - MinSpeed) / 4.0f;
			} else {
				mVelocity.y = -MinSpeed;
				mAcceleration.y = 0;
			}
		}

		// update linear velocity
		{
			Vector3f stepVec = Vector3f.getTemp();
			// Acceleration is scaled by 3.6 times the frame's seconds; at 60 frames per second,
			// GearUp adds -25 × 3.6 / 60 = -1.5 to y each frame.
			mVelocity.add(mAcceleration.scale(
					3.6f * timeStepSeconds, stepVec));
			Vector3f.releaseTemp(stepVec);
		}

		// spin the rear wheel
		{
			Vector3f stepVec = Vector3f.getTemp();
			{
				// This frame's travel in metres divided by 0.23 gives radians, then degrees, added to
				// the wheel's turn.
				float radians = 1000 * mVelocity.scale(time.getHours(),
						stepVec).length() / 0.23f;
				float angle = radians * 57.29578f;
				// The modulo keeps the wheel angle within one turn in either direction.
				mTrailingWheel.angle.x = (mTrailingWheel.angle.x - angle) % 360;
			}
			Vector3f.releaseTemp(stepVec);
		}

		// update angular velocity
		if (FastMath.abs(mSteerAngle) > 0.004) {
			if (mState != CarState.Crash) {
				// Below the 0.004 dead zone the bike runs straight. Above it, lateral speed
				// follows steering directly: a steer of 0.1 gives 9 km/h sideways.
				mVelocity.x = 90.0f * mSteerAngle;
				// RotateM is rebuilt from identity each frame, so yaw and lean reflect only the
				// current steer value and do not accumulate.
				RotateM.identity();
				TM.identity();
				TV.set(0f, 0f, -44);
				TM.setT(TV);
				RM.identity();
				// Yaw in degrees is the steer value doubled and converted from radians: 0.1 gives
				// about 11.5 degrees about a pivot 44 units along negative z.
				RV.set(0.0f, 57.29578f * mSteerAngle / 0.5f, 0.0f);
				RM.setR(RV);
				// rotate around the pivot
				Matrix4f CV = Matrix4f.getTemp();
				Matrix4f IV = Matrix4f.getTemp();
				// T times R times inverse T rotates about the translated pivot instead of the
				// group's origin.
				Matrix4f.multiply(TM, RM, CV);
				Matrix4f.invert(TM, IV);
				Matrix4f.multiply(CV, IV, mTransformM);
				Matrix4f.releaseTemp(CV);
				Matrix4f.releaseTemp(IV);
				RotateM.multiply(mTransformM);

				// lean around the pivot
				TM.identity();
				TV.set(0f, 60, 0.0f);
				TM.setT(TV);
				RM.identity();
				// Lean divides steer by 0.8: 0.1 gives about 7.2 degrees of roll about a pivot 60
				// units up y.
				RV.set(0.0f, 0.0f, 57.29578f * mSteerAngle / 0.8f);
				RM.setR(RV);
				Matrix4f CV2 = Matrix4f.getTemp();
				Matrix4f RV2 = Matrix4f.getTemp();
				Matrix4f.multiply(TM, RM, CV2);
				Matrix4f.invert(TM, RV2);
				Matrix4f.multiply(CV2, RV2, mTransformM);
				Matrix4f.releaseTemp(CV2);
				Matrix4f.releaseTemp(RV2);
				RotateM.multiply(mTransformM);
			}

			// update position
			Vector3f stepVec = Vector3f.getTemp();
			// Hours times 1000 turns km/h into metres for this frame, and mGeometryCoef converts
			// that to scene units: 70 km/h over 1/60 s is about 0.32 m, or 32 units.
			postion.add(mVelocity.scale(
					1000 * time.getHours() * mGeometryCoef,
					stepVec));
			Vector3f.releaseTemp(stepVec);
		} else {
			// Skipping these resets while crashed keeps the crash turn in RotateM.
			if (mState != CarState.Crash) {
				mVelocity.x = 0;
				mFrontWheel.angle.z = 0;
				RotateM.identity();
			}

			// update position
			Vector3f stepVec = Vector3f.getTemp();
			postion.add(mVelocity.scale(
					1000 * time.getHours() * mGeometryCoef,
					stepVec));
			Vector3f.releaseTemp(stepVec);
		}

		// TM has only ever been given translations, so setting it to the accumulated position and
		// multiplying by RotateM yields the full world transform.
		TM.setT(postion);
		Matrix4f.multiply(TM, RotateM, WorldM);
		mBindObject.StateM.set(WorldM);
		WorldM.GetT(WorldTV);
		// Negated because forward travel decreases y; Road.update compares this value with its own
		// scrolled distance.
		Shared.offset = -WorldTV.y;

		if (mState != CarState.Crash) {
			updateAirFlow();
			updateWakeFlame();
		}
	}

	int airFlowIndex = 0;
	/**
	 * Alternates mAirFlow's x angle between 0 and 5 on successive frames.
	 */
	private void updateAirFlow() {
		airFlowIndex++;
		if (airFlowIndex > 1) {
			airFlowIndex = 0;
		}
		mAirFlow.angle.x = airFlowAngles[airFlowIndex];
	}

	int wakeIndex = 0;
	Texture[] textures = null;
	float wakeFrame = 0;

	/**
	 * Advances 0.8 frames per update, so each texture shows for about 1.25 updates; with three
	 * textures the index runs 0, 1, 2, then 3.2 wraps back to 0.
	 */
	private void updateWakeFlame() {
		wakeFrame += 0.8f;
		if (wakeFrame >= textures.length) {
			wakeIndex = 0;
			wakeFrame = 0;
		}
		wakeIndex = (int) wakeFrame;
		mWakeFlame.setTexture(textures[wakeIndex]);

	}

	float newSteerAngle = 0.0f;
	Timer timer = null;
	Matrix4f WorldM = new Matrix4f();
	/**
	 * Rotation part of the world matrix: either the steering yaw and lean, or the crash turn.
	 */
	Matrix4f RotateM = new Matrix4f();
	/**
	 * Accumulated position in scene units; reset clears it.
	 */
	Vector3f postion = new Vector3f();

	Matrix4f RM = new Matrix4f();
	Matrix4f TM = new Matrix4f();
	Vector3f TV = new Vector3f();
	Vector3f WorldTV = new Vector3f();
	Vector3f RV = new Vector3f();
}
