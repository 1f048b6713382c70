/*
 * Builds a ring of quads, each an annular sector between innerRadius and outerRadius, and draws a
 * texture tile on each. init lays out vertex and index buffers for maxchars sectors. update then
 * fills texture coordinates for a run of tile indexes and sets how many sectors are drawn. resize
 * scales the radii and rebuilds the geometry, so update must run again afterwards.
 */
package com.melverio.game.racingengine.widget.frames;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.core.texture.Texture;
import com.melverio.game.racingengine.math.FastMath;

import javax.microedition.khronos.opengles.GL10;

public class CircTileFrames  extends CommonFrame{

	/**
	 * update reads its tileBytes, 8 floats per tile.
	 */
	protected Texture _texture;

	public int maxchars = 0;
	public int charcount = 0;

	public float tileAngle = 0 ;
	public float intervalAngle = 0 ;

	public float innerRadius = 0;
	public float outerRadius = 0;

	float[] cache = new float[2];
	
	public CircTileFrames (Texture texture,
							float innerRadius,
							float outerRadius,
							float tileAngle,
							int category){
		init(texture, innerRadius, outerRadius, tileAngle, category);

	}

	/**
	 * Sector i starts at i × (tileAngle + intervalAngle) degrees, with 0 on the negative x axis
	 * and larger angles turning toward positive y; tileAngle 30 and intervalAngle 0 give sectors
	 * from 0 to 30 and from 30 to 60 degrees.
	 */
	public void init(Texture texture,
									float innerRadius,
									float outerRadius,
									float tileAngle,
									int category){
		this.maxchars = category;
		this.tileAngle = tileAngle;
		this.innerRadius = innerRadius;
		this.outerRadius = outerRadius;

		this._texture = texture;

		this.texture = texture;

		// Allocates fresh buffers for maxchars quads, so earlier texture coordinates are dropped.
		initAsMultyFrames(maxchars);

		float start_angle = 0;

		short index_start = 0;
		short[] index = new short[6];
		verticesBuffer.position(0);
		for (int i = 0; i < maxchars; i++) {
			// 0.01745329 turns degrees into radians; the corners go inner-start, inner-end,
			// outer-end, outer-start round the quad, as INDEIE_ARRAY's two triangles need.
			rectVectexes[0] = -FastMath.cos((start_angle) * 0.01745329f)
					* innerRadius;
			rectVectexes[1] = FastMath.sin((start_angle) * 0.01745329f)
					* innerRadius;
			rectVectexes[9] = -FastMath.cos((start_angle) * 0.01745329f)
					* outerRadius;
			rectVectexes[10] = FastMath.sin((start_angle) * 0.01745329f)
					* outerRadius;
			rectVectexes[3] = -FastMath.cos((start_angle + tileAngle)
					* 0.01745329f)
					* innerRadius;
			rectVectexes[4] = FastMath.sin((start_angle + tileAngle)
					* 0.01745329f)
					* innerRadius;
			rectVectexes[6] = -FastMath.cos((start_angle + tileAngle)
					* 0.01745329f)
					* outerRadius;
			rectVectexes[7] = FastMath.sin((start_angle + tileAngle)
					* 0.01745329f)
					* outerRadius;
			verticesBuffer.put(rectVectexes);

			start_angle += tileAngle + intervalAngle;
			for (int j = 0; j < INDEIE_ARRAY.length; j++) {
				// Each sector's indexes shift by 4 vertices, so sector 2 uses 8, 9, 11, 9, 10, 11.
				index[j] = (short) (INDEIE_ARRAY[j] + index_start);
			}
			indexBuffer.put(index);

			index_start += FRAME_POINTS;

		}
	}

	@Override
	public boolean touchDown(float x, float y) {
		return false;
	}

	@Override
	public void draw(GL10 gl) {
		if(alpha != 1){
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

		gl.glDrawElements(GL10.GL_TRIANGLES, indexNumber, GL10.GL_UNSIGNED_SHORT,indexBuffer);
		gl.glPopMatrix();
		if(alpha != 1){
			gl.glColor4f(1, 1, 1, 1);
		}
	}

	@Override
	public void show(){
	}

	@Override
	public void hide(){
	}

	/**
	 * Fills sectors 0 to length-1 from chars[fristchar] onward and draws only those; length must
	 * not exceed maxchars.
	 */
	public void update(int[] chars, int fristchar, int length) {

		textureBuffer.position(0);

		for (int i = fristchar; i < fristchar + length; i++) {

			// The tile's fourth corner goes first, then the other three, so each texture corner
			// lands one vertex later than in TileFrames.
			cache[0] =  _texture.tileBytes[chars[i] * 8 + 6] ;
			cache[1] =  _texture.tileBytes[chars[i] * 8 + 7] ;
			textureBuffer.put(cache);

			textureBuffer.put(_texture.tileBytes, chars[i] * 8, 6);

		}
		textureBuffer.position(0);

		indexNumber = length * FRAME_INDEXES;
	}
	@Override
	public void resize() {
		// Scales by the smaller screen ratio, then records the current screen so a later call
		// applies only further change.
		final float rateForWidth = Racing.graphics.getWidth() / mDesignedScreenWidth;
		final float rateForHeight = Racing.graphics.getHeight() / mDesignedScreenHeight;
		final float rate = Math.min(rateForWidth, rateForHeight);


		width *= rate;
		height *= rate;

		origin.x *= rate;
		origin.y *= rate;

		innerRadius *= rate;
		outerRadius *= rate;

		this.init(_texture, innerRadius, outerRadius, tileAngle, maxchars);

		mDesignedScreenHeight = Racing.graphics.getHeight();
		mDesignedScreenWidth = Racing.graphics.getWidth();

	}
}
