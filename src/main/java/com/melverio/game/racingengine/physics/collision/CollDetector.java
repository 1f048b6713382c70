/*
 * Collision tests on CollRectangle corner sets: an axis-aligned overlap test handed to the
 * rectangle, a separating-axis test for rotated rectangles, and one-axis tests against a vertical
 * line at a given x or against a ray. Each projection test reduces a rectangle's four world
 * corners to a min/max interval on one axis, then compares that interval with another interval or
 * with a point.
 */
package com.melverio.game.racingengine.physics.collision;

import com.melverio.game.racingengine.math.Ray;
import com.melverio.game.racingengine.math.Vector3f;

public class CollDetector {

	public static boolean checkAABB(CollRectangle rect1, CollRectangle rect2) {
		return rect1.checkAABB(rect2);
	}
	
	/**
	 * A rectangle has only two edge directions, so corners 0→1 and 1→2 of each rectangle give four
	 * candidate axes. The loops stop at the first axis whose intervals don't overlap. The pooled
	 * temporary holds each axis and is handed back before return.
	 */
	public static boolean checkOBB(CollRectangle rect1, CollRectangle rect2) {
		boolean isIntersect = true;
		int i = 0;
		Vector3f tmp = Vector3f.getTemp();
		for (; i < 2 && isIntersect; i++) {
			Vector3f separatingAxis = rect1.vertices[i + 1]
					.subtract(rect1.vertices[i], tmp).normalize();
			isIntersect = checkOBB(rect1, rect2, separatingAxis);
		}
		for (int j = 0; j < 2 && isIntersect; j++) {
			Vector3f separatingAxis = rect2.vertices[j + 1]
					.subtract(rect2.vertices[j], tmp).normalize();
			isIntersect = checkOBB(rect1, rect2, separatingAxis);
		}
		Vector3f.releaseTemp(tmp);
		return isIntersect;
	}
	
	/**
	 * Projects the four corners of each rectangle onto the axis. Intervals that only touch still
	 * count as overlap, e.g. [0,2] and [2,3] gives true.
	 */
	private static boolean checkOBB(CollRectangle rect1, CollRectangle rect2,
			Vector3f separatingAxis) {
		float min1 = 0, min2 = 0;
		float max1 = 0, max2 = 0;
		for (int i = 0; i < 4; i++) {
			float proj = rect1.vertices[i].dot(separatingAxis);
			if (i == 0) {
				max1 = min1 = proj;
			} else {
				if (proj < min1) {
					min1 = proj;
				}
				if (proj > max1) {
					max1 = proj;
				}
			}
		}
		for (int i = 0; i < 4; i++) {
			float proj = rect2.vertices[i].dot(separatingAxis);
			if (i == 0) {
				max2 = min2 = proj;
			} else {
				if (proj < min2) {
					min2 = proj;
				}
				if (proj > max2) {
					max2 = proj;
				}
			}
		}
		return max1 >= min2 && min1 <= max2;
	}

	/**
	 * Shared by all instances and calls; each ray test overwrites it.
	 */
	static Vector3f axis = new Vector3f();

	/**
	 * Z cross the ray direction gives an axis perpendicular to the ray in the XY plane. The result
	 * is true when the ray origin projects strictly inside the rectangle's interval on that axis.
	 * So it tests the whole line through the ray, whichever way the ray points.
	 */
	public boolean checkCollWithRay(CollRectangle rect, Ray ray) {
		Vector3f separatingAxis = axis;
		float min1 = 0;
		float max1 = 0;
		float proj = 0;
		Vector3f.Z.cross(ray.direction, separatingAxis);
		for (int i = 0; i < 4; i++) {
			proj = rect.vertices[i].dot(separatingAxis);
			if (i == 0) {
				max1 = min1 = proj;
			} else {
				if (proj < min1) {
					min1 = proj;
				}
				if (proj > max1) {
					max1 = proj;
				}
			}
		}
		proj = ray.origin.dot(separatingAxis);
		return !((proj <= min1) || (proj >= max1));
	}
	
	static Vector3f axisOBB = new Vector3f(1,0,0);
	/**
	 * The axis is (1,0,0), so each projection is just a corner's x. The test is strict: corners
	 * spanning -1..1 with x = 1 give false.
	 */
	public static boolean checkOBBWithX(CollRectangle rect, float x) {
		float min = 0, max = 0;
		float proj = 0;
		for (int i = 0; i < 4; i++) {
			proj = rect.vertices[i].dot(axisOBB);
			if (i == 0) {
				min = max = proj;
			} else {
				if (proj < min) {
					min = proj;
				}
				if (proj > max) {
					max = proj;
				}
			}
		}
		return x > min && x < max;
	}
	
	/**
	 * Uses left and right, which only the constructor sets, so this works in the rectangle's local
	 * frame rather than on its moved corners.
	 */
	public boolean checkAABBWithX(CollRectangle rect, float x) {
		return rect.left < x && rect.right > x;
	}
	
	

}
