/*
 * Draws one quad of the texture's u2Coord by v2Coord size, copying its corner and texture arrays
 * into the buffers whenever they have changed.
 */
package com.melverio.game.racingengine.widget.frames;

import com.melverio.game.racingengine.core.texture.Texture;
import com.melverio.game.racingengine.util.BufferUtils;

public class SingleFrame extends CommonFrame {

	public SingleFrame(Texture ftexture) {
		initAsSingleFrame();
		initTexture(ftexture);
		setSize(ftexture.u2Coord, ftexture.v2Coord);
	}

	@Override
	public boolean touchDown(float x, float y) {
		return false;
	}

	@Override
	public void show(){
		visible = true;
	}
	
	@Override
	public void hide(){
		visible = false;
	}
	
	@Override
	public void update() {

		if (dirty) {
			verticesBuffer.position(0);
			verticesBuffer.put(rectVectexes);
			textureBuffer.position(0);
			textureBuffer.put(tectVectexes);
			// Unset entries stay 0, giving triangles 0-1-2 and 2-3-0; a new index buffer is made
			// on each refresh.
			short[] indeie = new short[6];
			indeie[1] = 1;
			indeie[2] = 2;
			indeie[3] = 2;
			indeie[4] = 3;
			indexBuffer = BufferUtils.makeShortBuffer(indeie);
			indexBuffer.position(0);
			verticesBuffer.position(0);
			textureBuffer.position(0);
			dirty = false;
		}
	}
}
