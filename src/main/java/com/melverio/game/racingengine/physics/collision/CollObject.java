/*
 * A collision body holding a coarse rectangle (AABB) and a precise one (OBB). check runs the cheap
 * AABB test first, and the separating-axis OBB test only when the AABBs overlap. Results go to the
 * overridable callbackAABB and callbackOBB hooks and to collState. update is an empty per-frame
 * hook that CollManager calls.
 */
package com.melverio.game.racingengine.physics.collision;

import com.melverio.game.racingengine.core.Object3d;
import com.melverio.game.racingengine.math.FastMath;
import com.melverio.game.racingengine.math.Vector3f;
import com.melverio.game.racingengine.physics.PhysicsNode;

public class CollObject implements Cloneable {
	public PhysicsNode node = null;
	private boolean callbackEnabled = true;
	private boolean collEnabled = true;
	/**
	 * Result of the latest check that ran with collisions enabled.
	 */
	private boolean collState;

	// 基本公开数据
	public CollRectangle AABB;
	public CollRectangle OBB;
	/**
	 * Assigned by CollManager.addCollObject and used there to skip comparing an object with
	 * itself.
	 */
	public int id;
	public CollType collType;

	public CollObject(float AABBWidth, float AABBHeight, float OBBWidth,
			float OBBHeight) {
		AABB = new CollRectangle(AABBWidth, AABBHeight);
		OBB = new CollRectangle(OBBWidth, OBBHeight);
	}

	/**
	 * Sizes come from the mesh's x and y extents, which start at the origin, so each max is at
	 * least 0 and each min at most 0. The AABB side is the diagonal of that box, e.g. 3 by 4 gives
	 * 5. That is enough to hold the OBB at any rotation about Z around their shared center.
	 */
	public CollObject(Object3d obj) {
		Vector3f ver = new Vector3f();
		Vector3f minVer = new Vector3f();
		Vector3f aver;
		for (int i = 0; i < obj.mesh().vertices().points().size(); i++) {
			aver = obj.mesh().vertices().points().getAsNumber3d(i);
			
			if(aver.x > ver.x){
				ver.x = aver.x;
			}
			if(aver.y > ver.y){
				ver.y = aver.y;
			}
			if(aver.z > ver.z){
				ver.z = aver.z;
			}
			
			if(aver.x < minVer.x){
				minVer.x = aver.x;
			}
			if(aver.y < minVer.y){
				minVer.y = aver.y;
			}
			if(aver.y < minVer.y){
				minVer.y = aver.y;
			}
		}
		float x = ver.x - minVer.x;
		float y = ver.y - minVer.y;
		float diameter = FastMath.sqrt(x * x + y * y);
		
		AABB = new CollRectangle(diameter, diameter);
		OBB = new CollRectangle(x, y);
	}

	public void bindNode(PhysicsNode node) {
		this.node = node;
	}

	/**
	 * Empty hook for subclasses; other is null when CollManager reports a road-bound hit.
	 */
	public void callbackAABB(CollObject me, CollObject other) {

	}

	public void callbackOBB(CollObject me, CollObject other) {

	}

	@Override
	public CollObject clone(){
		CollObject temp = null;
		try {
			temp = (CollObject) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return temp;
	}
	
	/**
	 * With collisions disabled it returns false and leaves collState as it was. An AABB hit
	 * without an OBB hit fires callbackAABB but returns false; only an OBB hit returns true.
	 */
	public boolean check(CollObject other) {
		boolean collided = false;
		if (collEnabled) {
			// 如果AABB相撞
			if (AABB.checkAABB(other.AABB)) {
				// 如果OBB相撞
				if (CollDetector.checkOBB(OBB, other.OBB)) {
					if (callbackEnabled) {
						callbackOBB(this, other);
					}
					collided = collState = true;
				} else {
					if (callbackEnabled) {
						callbackAABB(this, other);
					}
					collided = collState = false;
				}
			} else {
				collided = collState = false;
			}
		}
		return collided;
	}

	public boolean getCallbackEnabled() {
		return callbackEnabled;
	}

	public boolean getCollEnabled() {
		return collEnabled;
	}

	public boolean getCollState() {
		return collState;
	}

	public void setCallbackEnabled(boolean enabled) {
		callbackEnabled = enabled;
	}

	public void setCollEnabled(boolean enabled) {
		collEnabled = enabled;
	}

	public void update() {

	}
}
