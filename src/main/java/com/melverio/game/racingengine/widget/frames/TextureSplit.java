/*
 * Computes texture coordinates for the tiles of a grid texture, 8 floats per tile in CommonFrame's
 * corner order, matching the chars[i] * 8 lookups in TileFrames.
 */
package com.melverio.game.racingengine.widget.frames;

import com.melverio.game.racingengine.core.texture.Texture;

public class TextureSplit {

	public static void fillTexture(float[] texturemap, float left, float bottom, float right, float top){
		texturemap[2] = texturemap[0] = left;
		texturemap[6] = texturemap[4] = right;
		texturemap[7] = texturemap[1] = bottom;
		texturemap[5] = texturemap[3] =  top;
	}
	
	public static void fillTexture(float[] texturemap, Texture texture){

		fillTexture(texturemap, 0f, 0f, texture.u2 , texture.v2);
	}

	public static float[] split(Texture texture) {

		final int row = texture.row;
		final int col = texture.col;

		float[] texturemap = new float[row*col*8];

		float start_Y = 0;
		float start_X = 0;

		// Tile size as a fraction of the texture; tiles go row by row from v 0. Example: 32-wide
		// tiles on a 128-wide texture give 0.25, so with 4 columns tile 5 spans u 0.25 to 0.5 in
		// row 1.
		float fontTextureHeight = texture.getSplitHeight()/ texture.height;
		float fontTextureWidth = texture.getSplitWidth() / texture.width;

		int texturemap_index = 0;

		for (int i = 0; i < row; i++) {

			start_X = 0; 
			for (int j = 0; j < col; j++) {
				texturemap[texturemap_index +2] = texturemap[texturemap_index ]  = start_X;
				texturemap[texturemap_index +7]= texturemap[texturemap_index +1] = start_Y;
				start_X += fontTextureWidth;
				texturemap[texturemap_index +6] = texturemap[texturemap_index +4] = start_X;
				texturemap[texturemap_index +5] = texturemap[texturemap_index +3] = start_Y + fontTextureHeight;
				
				texturemap_index += 8;
			}
			start_Y += fontTextureHeight;
		}
		
		return texturemap;
	}

}
