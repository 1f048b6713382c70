/*
 * Keeps a car list, shared by reference with the caller, ordered by the y of each car's collision
 * box centre, and draws each car's bound object in that order. update must run before draw for the
 * order to hold, and the sort reorders the caller's list in place.
 */
package com.melverio.game.racingmoto.model;

import com.melverio.game.racingengine.base.IObject3D;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class CarSortingUnit implements IObject3D {

	private ArrayList mGameCars = null;
	int i, j;
	Car preCar = null;
	Car backCar = null;
	Car tmpCar = null;
	IObject3D child = null;
	private ArrayList mChildren = new ArrayList();

	public CarSortingUnit() {

	}

	public void addChild(IObject3D child) {
		mChildren.add(child);
	}

	public void clear() {
	}

	public void draw(GL10 gl) {
		if (mGameCars != null) {
			int len = mGameCars.size();
			for (int i = 0; i < len; i++) {
				child = ((Car) mGameCars.get(i)).mBindObject;
				child.draw(gl);
			}
		}
	}

	public boolean removeChild(IObject3D child) {
		return mChildren.remove(child);
	}

	/**
	 * The list is stored without copying, so the swaps made by update are seen by every holder of
	 * this reference.
	 */
	public void setCarList(ArrayList carlist) {
		mGameCars = carlist;
	}

	public void setVisible(boolean visible) {

	}

	public void update() {
		if (mGameCars != null) {
			int len = mGameCars.size();
			// 首先按y值进行排序，防止遮挡
			for (int i = 0; i < len; i++) {
				// Bubble sort into ascending y: each pass carries the largest remaining y to the
				// end, and equal y keep their order, e.g. ys 5,2,2 become 2,5,2 then 2,2,5.
				for (int j = 0; j < len - i - 1; j++) {
					preCar = (Car) mGameCars.get(j);
					backCar = (Car) mGameCars.get(j + 1);
					if (preCar.collObject.OBB.center.y > backCar.collObject.OBB.center.y) {
						mGameCars.set(j, backCar);
						mGameCars.set(j + 1, preCar);
					}
				}
			}
		}
	}
}
