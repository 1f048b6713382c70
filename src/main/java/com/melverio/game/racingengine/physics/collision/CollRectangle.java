/*
 * A rectangle in the XY plane, kept twice: local corners and center around the origin
 * (responseVertices, responseCenter), and world corners (vertices, center). setPostion and
 * transform(Matrix4f) rebuild the world corners from the local ones. transform(Vector3f) instead
 * shifts the current world corners, so offsets add up until the next rebuild.
 */
package com.melverio.game.racingengine.physics.collision;

import com.melverio.game.racingengine.math.Matrix4f;
import com.melverio.game.racingengine.math.Vector3f;

public class CollRectangle {

	public Vector3f center = null;
	protected Vector3f responseCenter = null;
	public float left = 0;
	public float right = 0;
	public float bottom = 0;
	public float top = 0;

	protected Vector3f[] responseVertices;
	protected Vector3f[] vertices;

	public CollRectangle(float width, float height) {
		left = -width * 0.5f;
		right = width * 0.5f;
		bottom = -height * 0.5f;
		top = height * 0.5f;
		// Corners go bottom-right, top-right, top-left, bottom-left. checkAABB, getBottom, getTop
		// and the edge axes in CollDetector all rely on this order.
		responseVertices = new Vector3f[] { new Vector3f(right, bottom, 0),
				new Vector3f(right, top, 0), new Vector3f(left, top, 0),
				new Vector3f(left, bottom, 0) };
		responseCenter = new Vector3f();
		vertices = new Vector3f[] { new Vector3f(right, bottom, 0),
				new Vector3f(right, top, 0), new Vector3f(left, top, 0),
				new Vector3f(left, bottom, 0) };
		center = new Vector3f();
	}

	/**
	 * 检测两个轴对齐矩形是否重叠
	 * 
	 * @param rect
	 */
	public boolean checkAABB(CollRectangle rect) {
		boolean isIntersect = true;
		do{
			// Reads edges from fixed corners (2 for left, 1 for right and top, 0 for bottom), so
			// it holds only while the corners stay axis-aligned. Touching edges count as overlap.
			// The do-while(false) lets break skip the y test.
			if ((vertices[2].x > rect.vertices[1].x)
					|| (vertices[1].x < rect.vertices[2].x)) {
				isIntersect = false;
				break;
			}
			if ((vertices[0].y > rect.vertices[1].y)
					|| (vertices[1].y < rect.vertices[0].y)) {
				isIntersect = false;
				break;
			}
		}while(false);
		return isIntersect;
	}
	public float getBottom(){
		return vertices[0].y;
	}
	public float getTop(){
		return vertices[1].y;
	}

	public void setPostion(Vector3f position) {
		for (int i = 0; i < vertices.length; i++) {
			// z is forced to 0, since all tests work in the XY plane.
			vertices[i].set(position.x + responseVertices[i].x, position.y
					+ responseVertices[i].y, 0);
		}
		center.set(position.x + responseCenter.x, position.y + responseCenter.y,
				0);
	}

	public void transform(Matrix4f transformer) {
		for (int i = 0; i < vertices.length; i++) {
			transformer.MultT(responseVertices[i], vertices[i]);
		}
		transformer.MultT(responseCenter, center);
	}

	public void transform(Vector3f offSet) {
		for (int i = 0; i < vertices.length; i++) {
			// Adds to the current world corners, not to the local ones.
			vertices[i].add(offSet);
		}
		center.add(offSet);
	}
}
