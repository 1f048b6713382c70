/*
 * Base for widgets drawn as textured quads. One quad's corners and texture coordinates live in
 * float arrays, and draw hands direct buffers to GL10 as indexed triangles. Sizing and flipping
 * edit the corner arrays and set dirty, and draw calls update first so a subclass can copy them
 * into the buffers. A subclass sizes the buffers for one quad or for a row of them.
 */
package com.melverio.game.racingengine.widget.frames;

import com.melverio.game.racingengine.core.texture.Texture;
import com.melverio.game.racingengine.util.BufferUtils;
import com.melverio.game.racingengine.widget.AbstractCoordTransAbleWidget;

import javax.microedition.khronos.opengles.GL10;

public abstract class CommonFrame extends AbstractCoordTransAbleWidget {

	protected static float[] COLORS_ARRAY = new float[] { 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1 };

	protected static float[] TEXTURE_ARRAY = new float[] { 0, 0, 0, 1, 1, 1, 1,
			0 };

	/**
	 * Two triangles, corners 0-1-3 and 1-2-3, covering a quad whose four corners run in order
	 * round its edge.
	 */
	protected static short[] INDEIE_ARRAY = new short[] { 0, 1, 3, 1, 2, 3 };

	public static final int FLOAT_TO_BYTES = Float.SIZE / 8;
	public static final int SHORT_TO_BYTES = Short.SIZE / 8;
	
	public static final int FRAME_INDEXES = INDEIE_ARRAY.length;
	public static final int FRAME_POINT_FLOATS = 12;
	public static final int FRAME_TEXTURE_FLOATS = 8;
	/**
	 * Per-quad sizes: 6 indexes × 2 bytes = 12, 12 floats × 4 = 48 and 8 floats × 4 = 32 bytes.
	 */
	public static final int FRAME_INDEXE_BYTES = FRAME_INDEXES*SHORT_TO_BYTES;
	public static final int FRAME_POINTS = 4 ;
	public static final int FRAME_POINT_BYTES = FRAME_POINT_FLOATS*FLOAT_TO_BYTES;
	public static final int FRAME_TEXTURE_BYTES = FRAME_TEXTURE_FLOATS*FLOAT_TO_BYTES;
	
	// define the 4 corner vertices for a frame
	public float[] rectVectexes = null;
	// define the texture coord for a frame
	public float[] tectVectexes = null;

	protected float texturex = 0;
	protected float texturey = 0;

	protected boolean dirty = true;

	public CommonFrame() {
		rectVectexes = new float[4 * 3];
		tectVectexes = new float[4 * 2];
		indexNumber = INDEIE_ARRAY.length;
	}

	/**
	 * The offset is the given fraction of the size, and draw adds it after origin, so
	 * alineCenter's -0.5 puts the quad's middle on origin.
	 */
	public void aline(float xPercent, float yPercent) {
		offsetx = width * xPercent;
		offsety = height * yPercent;
	}

	/**
	 * 在该顶点坐标系内，设置该对象的偏移：offset = (x, y) - (width, height) * percent。
	 * 
	 * @param xPercent
	 *            本对象宽度的百分比
	 * @param yPercent
	 *            本对象高度的百分比
	 * @param x
	 *            参考点的X坐标
	 * @param y
	 *            参考点的Y坐标
	 */
	public void aline(float xPercent, float yPercent, float x, float y) {
		offsetx = x - width * xPercent;
		offsety = y - height * yPercent;
	}

	public void alineCenter() {
		aline(-0.5f, -0.5f);
	}

	public void alineCorner() {
		aline(0, 0);
	}

	/**
	 * Corners 0 and 1 take left, 2 and 3 take right; alineX does the same for x, and the Y setters
	 * pair corners 0 and 3 against 1 and 2.
	 */
	protected void alineTextureX(float left, float right) {
		tectVectexes[2] = tectVectexes[0] = left;
		tectVectexes[6] = tectVectexes[4] = right;
	}

	protected void alineTextureY(float bottom, float top) {
		tectVectexes[7] = tectVectexes[1] = bottom;
		tectVectexes[5] = tectVectexes[3] = top;
	}

	protected void alineX(float left, float right) {
		 rectVectexes[3]= rectVectexes[0]= left;
		 rectVectexes[9]= rectVectexes[6]= right;
	}

	protected void alineY(float bottom, float top) {
		rectVectexes[10] = rectVectexes[1] = bottom;
		rectVectexes[7] = rectVectexes[4] = top;
	}

	@Override
	public void draw(GL10 gl) {
		if (visible) {
			// Lets a subclass refresh its buffers from the arrays before they are bound.
			update();
			boolean tranlucent = false;
			// Only a translucent frame changes the GL color, and it is reset to opaque white
			// afterwards so later draws are unaffected.
			if (alpha < 1.f) {
				tranlucent = true;
				gl.glColor4f(1, 1, 1, alpha);
			}
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureID);
			gl.glPushMatrix();
			gl.glTranslatef(origin.x, origin.y, 0);
			gl.glTranslatef(offsetx, offsety, 0);
			textureBuffer.position(0);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
			verticesBuffer.position(0);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
			indexBuffer.position(0);
			gl.glDrawElements(GL10.GL_TRIANGLES, indexNumber,
					GL10.GL_UNSIGNED_SHORT, indexBuffer);
			gl.glPopMatrix();
			if (tranlucent) {
				gl.glColor4f(1, 1, 1, 1.f);
			}
		}
	}

	/**
	 * Negates x of all four corners, mirroring about origin: a quad from 0 to w ends up from -w to
	 * 0.
	 */
	public void flipx() {
		for (int i = 0; i < FRAME_POINT_FLOATS; i += 3) {
			rectVectexes[i] = -rectVectexes[i];
		}
		dirty = true;
	}

	public void flipy() {
		for (int i = 1; i < FRAME_POINT_FLOATS; i += 3) {
			rectVectexes[i] = -rectVectexes[i];
		}
		dirty = true;
	}

	public float getHeight() {
		return height;
	}

	public float getWidth() {
		return width;
	}

	/**
	 * Example: category 5 gives 160 texture bytes, 240 vertex bytes and 60 index bytes.
	 */
	public void initAsMultyFrames(int category) {
		textureBuffer = BufferUtils.createByteBuffer(FRAME_TEXTURE_BYTES*category)
				.asFloatBuffer();
		verticesBuffer = BufferUtils.createByteBuffer(FRAME_POINT_BYTES*category)
				.asFloatBuffer();

		indexBuffer = BufferUtils.createByteBuffer(FRAME_INDEXE_BYTES*category)
				.asShortBuffer();
	}

	public void initAsSingleFrame() {
		textureBuffer = BufferUtils.createByteBuffer(FRAME_TEXTURE_BYTES)
				.asFloatBuffer();
		verticesBuffer = BufferUtils.createByteBuffer(FRAME_POINT_BYTES)
				.asFloatBuffer();

		indexBuffer = BufferUtils.createByteBuffer(FRAME_INDEXE_BYTES)
				.asShortBuffer();
	}
	
	public void initTexture(Texture texture) {

		this.texture = texture;
		
		// u2 and v2 become the far texture coordinates, so the region from 0 to them maps onto the
		// quad.
		texturex = texture.u2;
		texturey = texture.v2;
		alineTextureX(0, texturex);
		alineTextureY(0, texturey);

		dirty = true;
	}
	
	@Override
	public void resize() {
		super.resize();
		
		setSize(width, height);
	}
	
	public void setHeight(float newHeight) {
		height = newHeight;
		// Spans y from 0 to newHeight, as setSize does.
		alineY(newHeight, 0);
		dirty = true;
	}

	public void setSize(float nwidth, float nheight) {
		width = nwidth;
		height = nheight;
		alineX(0, nwidth);
		// Corners 0 and 3 get y nheight and corners 1 and 2 get 0, so with initTexture's layout v
		// 0 lies on the edge at y nheight.
		alineY(nheight, 0);
		dirty = true;
	}

	public void setWidth(float newWidth) {
		width = newWidth;
		alineX(0, newWidth);
		dirty = true;
	}

	@Override
	public void update() {
	}
}
