/*
 * Public fields whose defaults mean no offset, unit scale and wrapping both ways; the constructor
 * always adds one default environment, so the list never starts empty.
 */
package com.melverio.game.racingengine.vos;

import java.util.ArrayList;

/**
 * How a mesh uses one texture: the name TextureManager knows it by, its offset and scale in UV
 * space, wrapping, and the texture environment (GL_MODULATE by default).
 */
public class TextureVo {

	public String textureId;

	public float offsetU = 0;

	public float offsetV = 0;

	public float scaleU = 1;

	public float scaleV = 1;

	public boolean repeatU = true;

	public boolean repeatV = true;

	public ArrayList<TexEnvxVo> textureEnvs = new ArrayList<TexEnvxVo>();

	public TextureVo(String textureId) {
		this.textureId = textureId;
		textureEnvs.add(new TexEnvxVo());
	}
}
