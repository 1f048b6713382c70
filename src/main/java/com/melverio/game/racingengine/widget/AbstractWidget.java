/*
 * Base widget holding a size, an OpenGL-space origin, and vertex, texture-coordinate and index
 * buffers that subclasses fill. draw pushes a matrix, translates by origin and draws indexed
 * triangles with the widget's texture. addChild links a parent and makes the child's origin
 * relative to it, and the edge getters add the parent's origin back. Touch handlers report every
 * event as unhandled unless a subclass overrides them.
 */
package com.melverio.game.racingengine.widget;

import com.melverio.game.racingengine.core.texture.Texture;
import com.melverio.game.racingengine.math.Vector3f;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public abstract class AbstractWidget implements IWidget {
	public String name = "none";

	protected float width;

	protected float height;

	// 控件并不一定是这种让texture直接绘制出来，有可能是按钮，所以，不该用texture的
	public Texture texture;

	public boolean visible = true;

	public boolean focusOn = true;

	public float alpha = 1f;

	// 索引的个数
	protected int indexNumber = 0;

	// 绝对坐标，opengl的坐标系
	protected Vector3f origin = new Vector3f();
	
	protected AlignType originType = AlignType.LEFTBOTTOM ;
	
	// 偏移，是相对坐标
	protected float offsetx = 0f;

	protected float offsety = 0f;

	//决定图像和控件原点的关系
	protected AlignType alignType = AlignType.LEFTBOTTOM;

	// 是否具有绝对坐标
	public boolean absoluteCoordinates = true;

	protected FloatBuffer textureBuffer = null;

	protected FloatBuffer verticesBuffer = null;

	protected ShortBuffer indexBuffer = null;

	// 子控件
	protected ArrayList<AbstractWidget> children = null;

	protected AbstractWidget parent = null;// 大部分情况下只是用来确定坐标系的，设置相对于parent的坐标系

	// 设计时的屏幕分辨率 ，为了方便缩放
	protected float mDesignedScreenWidth = 480f;

	protected float mDesignedScreenHeight = 800f;

	// 确定屏幕分别率发生变化时的缩放策略
	protected ScaleType scaleType = ScaleType.KeepRatio;
	
	/**
	 * A parent origin of (100, 50) turns a child origin of (130, 70) into (30, 20), and the
	 * child's getLeft gives 100 + 30 = 130 again. Adding the same child twice subtracts twice and
	 * lists it twice.
	 */
	public void addChild(AbstractWidget widget) {
		if (children == null) {
			children = new ArrayList<AbstractWidget>();
		}
		children.add(widget);
		widget.parent = this;
		if( widget.absoluteCoordinates )
			widget.origin.subtract(this.origin); // 关键，widget的坐标是和this绑定起来的
	}

	@Override
	public void draw(GL10 gl) {
		// texture must be set before drawing. Colour is forced to opaque white, so the alpha field
		// has no effect here, and push/pop keeps the translation from reaching later widgets.
		if (!visible)
			return;

		gl.glPushMatrix();
		
		gl.glTranslatef(origin.x , origin.y , origin.z);

		gl.glColor4f(1f, 1f, 1f, 1f);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureID);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);

		gl.glDrawElements(GL10.GL_TRIANGLES, indexNumber, GL10.GL_UNSIGNED_SHORT, indexBuffer);

		gl.glPopMatrix();
	}

	@Override
	public void hide() {
	}

	@Override
	public void show() {
	}

	@Override
	public boolean touchDown(float x, float y) {
		return false;
	}

	@Override
	public boolean touchMove(float x, float y) {
		return false;
	}

	@Override
	public boolean touchUp(float x, float y) {
		return false;
	}

	@Override
	public void update() {
	}

	public void setAlpha( float alpha ){
		this.alpha = alpha ;
	}
	
	public  void setOpenglPosition( float x , float y ){
		origin.x = x ;
		origin.y = y ;
	}
	
	public float getTop() {
		// Only the direct parent's origin is added, so the edges are absolute for one level of
		// nesting.
		if (parent != null) {
			return parent.origin.y + origin.y + height;
		} else
			return origin.y + height;
	}

	public float getBottom() {
		if (parent != null)
			return parent.origin.y + origin.y;
		else
			return origin.y;
	}

	public float getLeft() {
		if (parent != null)
			return parent.origin.x + origin.x;
		else
			return origin.x;
	}

	public float getRight() {
		if (parent != null)
			return parent.origin.x + origin.x + width;
		else
			return origin.x + width;
	}

	public void setFocus(boolean able) {
		focusOn = able;
	}

	@Override
	public String getName() {
		return name;
	}

	public float getOffsetx() {
		return offsetx;
	}

	public void setOffset(float offsetx, float offsety) {
		this.offsetx = offsetx;
		this.offsety = offsety;
	}

	public float getOffsety() {
		return offsety;
	}

	public void setOffsetx(float offsetx) {
		this.offsetx = offsetx;
	}

	public void setOffsety(float offsety) {
		this.offsety = offsety;
	}

	@Override
	public void setActionShield(boolean isShield){
		
	}
	
	/**
	 * Does nothing here; AbstractCoordTransAbleWidget overrides it to rescale.
	 */
	public void resize() {
	}

	 public void setOriginType( AlignType originType ){
		 this.originType = originType ;
	 }

	 public void setScaleType( ScaleType scaleType){
		 this.scaleType = scaleType ;
	 }
	 
}
