/*
 * Mutable texture coordinate pair; clone copies both values into a new Uv.
 */
package com.melverio.game.racingengine.vos;

public class Uv {
	public float u;
	public float v;
	
	public Uv(){
		u=0;
		v=0;
	}

	public Uv(float u2, float v2) {
		this.u=u2;
		this.v=v2;
	}

	public Uv clone(){
		return new Uv(u,v);
	}
}
