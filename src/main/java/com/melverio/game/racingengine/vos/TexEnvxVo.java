/*
 * Holds one texture-environment parameter name and value, by default GL_TEXTURE_ENV_MODE with
 * GL_MODULATE; setAll replaces both.
 */
package com.melverio.game.racingengine.vos;

import javax.microedition.khronos.opengles.GL10;

public class TexEnvxVo {

	/**
	 * GL_TEXTURE_ENV_MODE
	 */
	public int pname = GL10.GL_TEXTURE_ENV_MODE;

	public int param = GL10.GL_MODULATE;

	public void setAll(int pName, int param) {
		this.pname = pName;
		this.param = param;
	}

}
