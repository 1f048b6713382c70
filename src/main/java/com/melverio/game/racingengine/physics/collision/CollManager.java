/*
 * Runs collision checks for one root object against x-bounds left and right, and against a list of
 * other objects. checkColl first tests the root's OBB center and then its corners against the
 * bounds. It then tests root against each other object, and every unordered pair of other objects
 * once, reporting hits through each object's callbacks. root must be set before checkColl,
 * setCallbackState or update is called.
 */
package com.melverio.game.racingengine.physics.collision;

import com.melverio.game.racingengine.math.Ray;

import java.util.ArrayList;

public class CollManager {

	public CollObject root;
	public float left = 0;
	public Ray roadLeft;
	public Ray roadRight;
	public float right = 0;

	/**
	 * Holds the last object visited by update.
	 */
	CollObject other = null;

	private ArrayList<CollObject> others;

	private boolean callbackState = true;

	private int nextId = 0;

	public CollManager() {
		others = new ArrayList<CollObject>();
	}

	public void setRoot(CollObject root) {
		this.root = root;
	}

	/**
	 * ids count up from 0 and are never given again, so a removal leaves no two objects one id.
	 */
	public void addCollObject(CollObject collObj) {
		others.add(collObj);
		collObj.id = nextId++;
	}

	public boolean checkColl() {
		// A center outside the bounds counts as an OBB hit with a null other. The method returns
		// at once, without checking the other objects.
		if (root.OBB.center.x > right || root.OBB.center.x < left) {
			if (root.getCallbackEnabled()) {
				root.callbackOBB(root, null);
			}
			return true;
		}
		// Broad phase: if the root's AABB straddles either bound, callbackAABB fires. Only if its
		// OBB also straddles does callbackOBB fire and the method return true.
		if (CollDetector.checkOBBWithX(root.AABB, left)
				|| CollDetector.checkOBBWithX(root.AABB, right)) {
			if (root.getCallbackEnabled()) {
				root.callbackAABB(root, null);
			}
			if (CollDetector.checkOBBWithX(root.OBB, left)
					|| CollDetector.checkOBBWithX(root.OBB, right)) {
				if (root.getCallbackEnabled()) {
					root.callbackOBB(root, null);
				}
				return true;
			}
		}
		for (int i = 0; i < others.size(); i++) {
			CollObject obj2 = others.get(i);
			root.check(obj2);
		}
		for (int i = 0; i < others.size(); i++) {
			CollObject obj1 = others.get(i);
			// Starting j at i + 1 tests each pair once and never tests an object against itself.
			for (int j = i + 1; j < others.size(); j++) {
				CollObject obj2 = others.get(j);
				obj1.check(obj2);
			}
		}
		// Hits between objects are reported only through callbacks; the return value reflects only
		// bound hits.
		return false;
	}

	public boolean checkColl(CollObject obj1) {

		for (int i = 0; i < others.size(); i++) {
			// Skips the object itself by id and returns on the first hit, so later objects get no
			// check or callback.
			if (obj1.id != others.get(i).id && obj1.check(others.get(i))) {
				return true;
			}
		}

		return false;

	}

	public boolean getCallbackState() {
		return callbackState;
	}

	public void removeCollObject(CollObject collObj) {
		// ArrayList removes the first equal element; the freed id is not handed out again.
		others.remove(collObj);
	}

	/**
	 * Pushes the flag to root and every registered object; objects added later keep their own
	 * flag.
	 */
	public void setCallbackState(boolean state) {
		root.setCallbackEnabled(state);
		for (int i = 0; i < others.size(); i++) {
			CollObject obj = others.get(i);
			obj.setCallbackEnabled(state);
		}
		callbackState = state;
	}

	public void update() {
		root.update();
		for (int i = 0; i < others.size(); i++) {
			other = others.get(i);
			other.update();
		}
	}
}
