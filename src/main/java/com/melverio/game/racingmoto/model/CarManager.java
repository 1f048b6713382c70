/*
 * Keeps the traffic list for a race. start resets the lane speeds and places the level's cars.
 * Then update, once per frame, makes the list match CurrentLevel.carCount, moves each car,
 * recycles those far behind, reports one newly passed car and gives each approaching car one
 * chance to change lanes. A car's y is compared with -Shared.offset, so a larger y means further
 * behind the bike, and start must come before update.
 */
package com.melverio.game.racingmoto.model;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.core.Object3d;
import com.melverio.game.racingengine.core.Object3dGroup;
import com.melverio.game.racingengine.core.texture.Texture;
import com.melverio.game.racingengine.math.FastMath;
import com.melverio.game.racingengine.math.Vector3f;
import com.melverio.game.racingengine.model.parser.Parser;
import com.melverio.game.racingengine.physics.collision.CollManager;
import com.melverio.game.racingmoto.GameManager;
import com.melverio.game.racingmoto.global.Shared;

import java.util.ArrayList;

/**
 * The traffic: one prototype Car per CarType, and on the road as many clones of each type as
 * GameManager.CurrentLevel.carCount gives. A car the bike has left behind is placed ahead again,
 * and a car nearing the bike changes lanes with the level's turn probability.
 */
public class CarManager {
	/**
	 * The car models Group_qiche_01..03 of Models/qiche.data, in that order.
	 */
	public static enum CarType {
		Sedan, Van, Truck
	}

	/**
	 * x distance between lane centres: the lanes sit at -200, 0 and 200, as the road's art has them.
	 */
	public static float TrafficLaneWidth = 200f;
	/**
	 * Spread of the first placement: cars start 2000 to 4000 ahead of the bike.
	 */
	public static float CarDistribution = 2000f;
	/**
	 * Speed shared by the cars of each lane; 0 means unset, so the next car placed there picks it.
	 */
	public static float[] LaneVelocitys = new float[3];

	/**
	 * A car this far behind the bike is out of sight (the camera sits 600 behind the bike).
	 */
	private static final float RECYCLE_DISTANCE = 1000f;
	/**
	 * A car is tested once for a lane change when it comes this near ahead of the bike.
	 */
	private static final float TURN_DISTANCE = 1500f;

	private Car[] mPrototypes = new Car[CarType.values().length];
	private int[] mCounts = new int[mPrototypes.length];
	private ArrayList<Car> mCars = new ArrayList<Car>();
	private CollManager mCollManager;

	/**
	 * parser: Models/qiche.data.
	 */
	public CarManager(Parser parser) {
		// Every car gets one of the four body skins at random each time it is placed.
		Texture[] skins = { Racing.textureManager.getTexture("qiche_hong"),
				Racing.textureManager.getTexture("qiche_lan"),
				Racing.textureManager.getTexture("qiche_huang"),
				Racing.textureManager.getTexture("qiche_bai") };
		// Group i+1 gives Group_qiche_01 to 03; each group must hold at least two objects, because
		// the second is passed to Car.
		for (int i = 0; i < mPrototypes.length; i++) {
			Object3dGroup group = parser.getParsedObjectGroup("Group_qiche_0" + (i + 1));
			mPrototypes[i] = new Car(group, (Object3d) group.Objects.get(1));
			mPrototypes[i].type = CarType.values()[i];
			mPrototypes[i].textures = skins;
		}
	}

	/**
	 * The cars on the road, for CarSortingUnit.setCarList; it sorts this list in place.
	 */
	public ArrayList<Car> getCars() {
		return mCars;
	}

	/**
	 * Starts the traffic of a new race with its collision objects in collManager: lane speeds
	 * reset, and the level's cars placed ahead of the bike.
	 */
	public void start(CollManager collManager) {
		mCollManager = collManager;
		// Cleared, not replaced, so the list CarSortingUnit holds stays the same object.
		mCars.clear();
		for (int i = 0; i < LaneVelocitys.length; i++) {
			LaneVelocitys[i] = 0;
		}
		fill(Car.CarLocateMode.INIT);
	}

	/**
	 * Moves the traffic one frame. Returns a car that the bike has just passed, with its
	 * scoreAdded set, or null; a second car passed in the same frame is returned on the next.
	 */
	public Car update() {
		// Cars the level has added start far ahead; cars it has dropped slow down and go once
		// left behind.
		fill(Car.CarLocateMode.FRONT);
		Car passed = null;
		// With offset 5000, motoY is -5000: a car at y -3900 is more than 1000 behind and is
		// recycled, one at -4500 has just been passed, and one at -6000 is 1000 ahead and may
		// turn.
		float motoY = -Shared.offset;
		Vector3f v = Vector3f.getTemp();
		// Walks backwards so that remove(i) does not skip the next car.
		for (int i = mCars.size() - 1; i >= 0; i--) {
			Car car = mCars.get(i);
			car.update();
			float y = car.mBindObject.StateM.GetT(v).y;
			if (y > motoY + RECYCLE_DISTANCE) {
				// Cars marked by fill are dropped only once they are out of sight, so none
				// vanishes on screen.
				if (car.tobeRemove) {
					mCollManager.removeCollObject(car.collObject);
					mCars.remove(i);
				} else {
					car.locate(Car.CarLocateMode.FRONT);
				}
			} else if (y > motoY) {
				// Only the first passed car of a frame is taken; the others keep scoreAdded false
				// and are reported on later frames while they are still in this band.
				if (passed == null && !car.scoreAdded) {
					car.scoreAdded = true;
					passed = car;
				}
			} else if (car.turnEnabled && !car.turnTested && y > motoY - TURN_DISTANCE) {
				car.turnTested = true;
				// With a turnProbability of 0.3, about three cars in ten turn.
				if (FastMath.nextRandomFloat() < GameManager.CurrentLevel.turnProbability) {
					// Car allows no left turn from lane 2 and no right turn from lane 0.
					int lane = car.getTrafficLane();
					// Lane 0 always turns left, lane 2 always turns right, and lane 1 picks either
					// side evenly, so 0.15 each at 0.3.
					if (lane == 0 || (lane == 1 && FastMath.nextRandomFloat() < 0.5f)) {
						car.turnLeft();
					} else {
						car.turnRight();
					}
				}
			}
		}
		Vector3f.releaseTemp(v);
		return passed;
	}

	/**
	 * Adds the cars of each type that the level wants and marks those it no longer wants.
	 */
	private void fill(Car.CarLocateMode mode) {
		// For wanted {3, 2, 1} and a list of four sedans and one van, the fourth sedan in list
		// order is marked, and one van and one truck are cloned.
		int[] wanted = GameManager.CurrentLevel.carCount;
		for (int i = 0; i < mCounts.length; i++) {
			mCounts[i] = 0;
		}
		for (int i = 0; i < mCars.size(); i++) {
			Car car = mCars.get(i);
			// The short-circuit skips marked cars, so they are not counted; a level that wants
			// more cars again gets new clones while the marked ones drive out.
			if (!car.tobeRemove && ++mCounts[car.type.ordinal()] > wanted[car.type.ordinal()]) {
				car.tobeRemove = true;
				car.turnEnabled = false;
			}
		}
		for (int i = 0; i < mCounts.length; i++) {
			for (; mCounts[i] < wanted[i]; mCounts[i]++) {
				Car car = mPrototypes[i].clone();
				car.buildCollObject(mCollManager);
				car.locate(mode);
				mCars.add(car);
			}
		}
	}
}
