/*
 * Lays out a row of maxchars quads left to right, each charwidth wide with margin between, and
 * draws a texture tile on each. init builds the vertex and index buffers once. update maps a run
 * of tile indexes, copies their texture coordinates, sets width to that run and limits drawing to
 * its quads. draw recomputes the offset from the stored percentages every frame, so alignment
 * follows the current width.
 */
package com.melverio.game.racingengine.widget.frames;

import com.melverio.game.racingengine.core.texture.Texture;

import javax.microedition.khronos.opengles.GL10;

public class TileFrames extends CommonFrame {

	protected Texture _texture;

	public int maxchars = 0;

	public int charcount = 0;

	protected float charwidth = 0;

	protected float charheight = 0;

	public float margin = 0;
	
	protected float percentx = 0;
	protected float percenty = 0;

	protected TileFrames() {
		
	}
	
	public TileFrames(Texture freamTexture, float charwidth,
				float charheight, float margin, int category) {
		init(freamTexture, charwidth, charheight, margin, category);
	}

	protected TileMapper tilemapper = SequentTileMapper.instance;

	public TileFrames(Texture texture, float xmargin, int category){
		init(texture, texture.getSplitWidth(), texture.getSplitHeight(), xmargin, category);
	}

	/**
	 * 按本对象宽高的百分比设置偏移，X方向的百分比不大于0时偏移为0。
	 * 
	 * @param xPercent
	 *            本对象宽度的百分比
	 * @param yPercent
	 *            本对象高度的百分比
	 */
	@Override
	public void aline(float xPercent, float yPercent) {
		// A non-positive xPercent leaves the row starting at origin.
		if(xPercent > 0){
			offsetx = width * xPercent;
		}else{
			offsetx = 0 ;
		}
		
		offsety = height* yPercent;
		
		dirty = true;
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
	@Override
	public void aline(float xPercent, float yPercent, float x, float y) {
		offsetx = x - width * xPercent;
		offsety = y - height* yPercent;
		
		dirty = true;
	}

	@Override
	public boolean touchDown(float x, float y) {
		return false;
	}

	@Override
	public void draw(GL10 gl) {
		aline(percentx, percenty);
		if(alpha != 1){
			gl.glColor4f(1, 1, 1, alpha);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureID);
		gl.glPushMatrix();
		gl.glTranslatef(origin.x, origin.y, 0);
		// Offsets are subtracted here, so setAline(1, 0) puts the row's right edge on origin and
		// 0.5 centres it.
		gl.glTranslatef(-offsetx, -offsety, 0);
		
		// Relies on init and update leaving each buffer at position 0.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, indexNumber, GL10.GL_UNSIGNED_SHORT,indexBuffer);
		gl.glPopMatrix();
		if(alpha != 1){
			gl.glColor4f(1, 1, 1, 1);
		}
	}

	/**
	 * Example: charwidth 20, margin 2 and length 3 give 64, since no margin follows the last tile.
	 */
	public float getWidth(int length) {
		return (charwidth + margin) * length - margin;
	}

	@Override
	public void show(){
	}

	@Override
	public void hide(){
	}

	protected void init(Texture texture, float charwidth,
									float charheight, float margin, int maxchars){
		this.maxchars = maxchars;
		this.margin = margin;

		this._texture = texture;

		this.texture = texture;

		initAsMultyFrames(maxchars);

		this.width = charwidth;
		this.height = charheight;
		this.charwidth = charwidth;
		this.charheight = charheight;

		// Every tile shares this y span and only x changes per tile, so tile 1 spans 22 to 42 when
		// charwidth is 20 and margin 2.
		alineY(this.charheight, 0);

		float start_x = 0;

		short index_start = 0;
		short[] index = new short[6];
		verticesBuffer.position(0);
		for (int i = 0; i < maxchars; i++) {
			alineX(start_x, start_x + this.charwidth);
			start_x = start_x + this.charwidth + margin;
			verticesBuffer.put(rectVectexes);

			for (int j = 0; j < INDEIE_ARRAY.length; j++) {
				// Tile i's indexes are offset by 4 × i vertices.
				index[j] = (short) (INDEIE_ARRAY[j] + index_start);
			}
			indexBuffer.put(index);

			index_start += FRAME_POINTS;

		}

		indexBuffer.position(0);
		verticesBuffer.position(0);
	}

	public void setAline(float px, float py){
		this.percentx = px;
		this.percenty = py;
	}
	
	public void setMapper(TileMapper mapper){
		if(mapper != null){
			this.tilemapper = mapper;
		}
	}
	
	/**
	 * length must not exceed maxchars, the capacity of textureBuffer, and each chars entry must be
	 * a tile index of _texture.
	 */
	public void update(final int[] chars, final int fristchar, final int length) {

		tilemapper.mapping(chars, fristchar, length);
		
		textureBuffer.position(0);
		
		for (int i = fristchar; i < fristchar + length; i++) {
			textureBuffer.put(_texture.tileBytes, chars[i] * 8, 8);
		}
		textureBuffer.position(0);
		
		width = getWidth(length);

		indexNumber = length * FRAME_INDEXES;
	}
}
