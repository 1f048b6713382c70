/*
 * Default mapper that leaves tile indexes as given; its shared instance is the TileFrames default.
 */
package com.melverio.game.racingengine.widget.frames;

public class SequentTileMapper extends TileMapper {

	public static SequentTileMapper instance = new SequentTileMapper();

	@Override
	public void mapping(int[] chars, int fristchar, int length) {
		// do nothing
	}
}
