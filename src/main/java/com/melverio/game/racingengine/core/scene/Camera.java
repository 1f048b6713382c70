package com.melverio.game.racingengine.core.scene;

import android.opengl.GLU;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.math.Vector3f;

import javax.microedition.khronos.opengles.GL10;

public class Camera {
	public Vector3f up;		// direction of y axe
	public Vector3f eye;	// position of the camera
	public Vector3f center;	// position of the look point

	public float fovy = 50.0f; // angle of view 视口角度
	public float zNear = 500; // distance of view near
	public float zFar = 3500; // distance of view far


	public Vector3f speed = null;		//speed of the view point
	public Camera() {
		up = new Vector3f();
		eye = new Vector3f();
		center = new Vector3f();
		speed = new Vector3f();
		// center
		center.z = 260;
		// eye
		eye.x = 0;
		eye.y = 600;
		eye.z = -600;

		//up vector
		Vector3f tmp=Vector3f.getTemp();
		// Up is derived from the view direction (center minus eye) crossed with Vector3f.X, then
		// normalized. Moving eye or center later does not update it.
		up.set(center.subtract(eye, tmp).cross(Vector3f.X).normalize());
		// The pooled temporary has to go back after use; it is only needed to hold center minus
		// eye.
		Vector3f.releaseTemp(tmp);
	}

	/**
	 * Center and eye are kept as the caller's objects, so later edits to them move this camera. Up
	 * is computed once here, and speed is left null.
	 */
	public Camera(Vector3f mCenter, Vector3f mEye) {
		up = new Vector3f();
		this.center = mCenter;
		this.eye = mEye;
		Vector3f tmp=Vector3f.getTemp();
		up.set(center.subtract(eye, tmp).cross(Vector3f.X).normalize());
		Vector3f.releaseTemp(tmp);
	}

	/**
	 * 设置gl环境为现在的相机属性	
	 * */
	public void set(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);  
		gl.glLoadIdentity();  
		// The aspect ratio is screen width over height. A zero height gives an infinite or NaN
		// aspect.
		GLU.gluPerspective(gl, fovy, (float)Racing.graphics.getWidth()/(float)Racing.graphics.getHeight(), zNear, zFar);
		// The projection is loaded first and MODELVIEW is left current, so later object transforms
		// apply to the view matrix.
		gl.glMatrixMode(GL10.GL_MODELVIEW);		
		// gluLookAt multiplies onto the current matrix, so the identity must be loaded first or
		// each call would stack another view.
		gl.glLoadIdentity();
		GLU.gluLookAt(gl, eye.x, eye.y, eye.z, center.x, center.y, center.z, up.x, up.y, up.z);
	}
}
