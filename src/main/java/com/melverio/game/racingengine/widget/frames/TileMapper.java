/*
 * TileFrames.update hands each run of tile indexes to mapping before reading their texture
 * coordinates.
 */
package com.melverio.game.racingengine.widget.frames;

public abstract class TileMapper {

	protected int[] charsmapping = null;
	
	public TileMapper(){
	}
	
	public TileMapper(int[] chars){
		charsmapping = chars;
	}
	
	public abstract void mapping(int[] chars, int fristchar, int length);
}
