/*
 * Keeps one camera and an ordered list of 3D objects that make up a scene. A frame is drawn in two
 * calls: setEnv applies the camera's projection and look-at matrices, sets blending, culling and
 * hint state and clears the color and depth buffers, and then draw asks each child to draw itself
 * in the order it was added. Adding, removing, drawing and resetting lock on the manager, so a
 * list change from another thread cannot run during the draw loop. getChildAt, numChildren and the
 * camera accessors do not lock.
 */
package com.melverio.game.racingengine.core.scene;

import com.melverio.game.racingengine.base.IObject3D;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class SceneManager {

    /**
     * Replaced by reset and setCamera; setupDrawEnv reads it on each call, so a new camera takes
     * effect at the next setEnv.
     */
    private Camera mCamera;
    private ArrayList<IObject3D> mChildren;

    private void setupDrawEnv(GL10 gl10) {
        // Runs first because Camera.set leaves GL in modelview mode with the look-at matrix
        // loaded, so the state set below and the objects drawn afterwards use the camera view.
        mCamera.set(gl10);

        // The blend function set below adds the source color unscaled and scales the destination
        // by one minus source alpha, which suits colors already multiplied by alpha; with
        // counter-clockwise front faces and back-face culling, triangles that appear clockwise on
        // screen are dropped.
        gl10.glShadeModel(GL10.GL_SMOOTH);
        // 设置深度缓冲清除值
        gl10.glClearDepthf(1.0F);
        // 启用深度测试
        gl10.glEnable(GL10.GL_DEPTH_TEST);
        //深度测试类型
        gl10.glDepthFunc(GL10.GL_LEQUAL);
        // 关闭深度测试
        gl10.glDisable(GL10.GL_DEPTH_TEST);
        //启用Alpha测试
        gl10.glEnable(GL10.GL_ALPHA_TEST);
        //角度的细节修正模式
        gl10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        //启用Blend模式	
        gl10.glEnable(GL10.GL_BLEND);
        //指定混合策略
        gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        gl10.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);

        // The rest is fixed state and ends with a clear of color and depth to transparent black,
        // so each setEnv call also wipes the previous frame.
        gl10.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
        //设置逆时针索引顶点
        gl10.glFrontFace(GL10.GL_CCW);

        // 指定剔除的表面
        gl10.glCullFace(GL10.GL_BACK);
        //开启表面剔除
        gl10.glEnable(GL10.GL_CULL_FACE);
        //设置顶点数组
        gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        //设置清屏Buffer
        gl10.glClearColor(0, 0, 0, 0);
        //清屏
        gl10.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

    }

    public SceneManager() {
        mCamera = new Camera();
        // List order is draw order.
        mChildren = new ArrayList();
    }

    public synchronized void addChild(IObject3D iobject3d) {
        // Null is ignored, so draw never meets a null child; the same object can be added twice
        // and is then drawn twice.
        if (iobject3d != null)
        {
            mChildren.add(iobject3d);
        }
    }

    public synchronized void draw(GL10 gl10) {
        // size is read on each pass, and because draw holds the manager's lock, addChild and
        // removeChild from other threads wait until the loop ends.
        for (int i = 0; i < mChildren.size(); i++) {

            IObject3D iobject3d = mChildren.get(i);

            iobject3d.draw(gl10);
        }
    }

    public Camera getCamera() {
        return mCamera;
    }

    /**
     * Does not lock; an index outside 0 to numChildren() - 1 throws IndexOutOfBoundsException.
     */
    public IObject3D getChildAt(int i) {
        return mChildren.get(i);
    }

    public int numChildren() {
        return mChildren.size();
    }

    public synchronized boolean removeChild(IObject3D iobject3d) {
        // Removes only the first element equal to the argument and returns false if none matches.
        return mChildren.remove(iobject3d);
    }

    public synchronized void reset() {
        // A fresh default Camera replaces any camera given to setCamera.
        mCamera = new Camera();
        mChildren.clear();
        System.gc();
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
    }

    public void setEnv(GL10 gl10) {
        // Call this before draw in each frame, since draw sets no camera matrices itself.
        setupDrawEnv(gl10);
    }

    /**
     * Sets light 0 up as a spotlight: w = 1 in the position (0, 180, 180) makes it positional, the
     * direction (0, -1, -1) points it downward and toward negative z, and the 45 degree cutoff
     * limits its cone; GL_NORMALIZE rescales normals so scaled models still light evenly.
     */
    private void setupLights(GL10 gl) {

        float Light0_Amb[] = { 0.4f, 0.4f, 0.4f, 1.0f };
        float Light1_Difuse[] = { 1.0f, 1.0f, 1.0f, 1.0f };
        float Light0_Pos[] = { 0.0f, 180.0f, 180.0f, 1.0f }; // 位置：后上方
        float mat_Specular[] = { 1.0f, 1.0f, 1.0f, 1.0f };
        float mat_Shininess[] = { 50.0f };
        float LightA_Amb[] = { 0.1f, 0.1f, 0.1f, 1.0f };
        float Light1_Dir[] = { 0.0f, -1.0f, -1.0f };

        gl.glEnable(GL10.GL_LIGHT0);
        gl.glEnable(GL10.GL_NORMALIZE);

        gl.glMaterialfv(GL10.GL_FRONT, GL10.GL_SPECULAR,
                FloatBuffer.wrap(mat_Specular));
        gl.glMaterialfv(GL10.GL_FRONT, GL10.GL_SHININESS,
                FloatBuffer.wrap(mat_Shininess));

        // 设置环境光
        gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, FloatBuffer
                .wrap(Light0_Amb));
        // 设置漫射光
        gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, FloatBuffer
                .wrap(Light1_Difuse));
        //设置镜面光			
        gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_SPECULAR, FloatBuffer
                .wrap(Light0_Amb));
        // 设置灯光位置
        gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION,
                FloatBuffer.wrap(Light0_Pos));
        // 设置双面光照模型
        gl.glLightModelfv(GL10.GL_LIGHT_MODEL_TWO_SIDE, FloatBuffer
                .wrap(LightA_Amb));
        // 设置聚光灯的截止角
        gl.glLightf(GL10.GL_LIGHT0, GL10.GL_SPOT_CUTOFF, 45.0f);
        // 设置光源的方向			
        gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_SPOT_DIRECTION, FloatBuffer
                .wrap(Light1_Dir));
    }
}
