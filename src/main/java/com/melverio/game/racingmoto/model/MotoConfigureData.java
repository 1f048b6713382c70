/*
 * Plain holder for one motorcycle's asset file and the names of the parts, textures and frames
 * that Moto and MotoManager look up in the parsed model group; the constructor only copies its
 * arguments into the public fields.
 */
package com.melverio.game.racingmoto.model;

public class MotoConfigureData {

	/**
	 * Asset path that MotoManager opens through the asset manager and parses into the model group.
	 */
	public String motoFile;
	/** 摩托车名称 */
	public String nameTexture;

	/** 解锁条件 **/
	public int unLockScore;

	/** 摩托车所属组名称 */
	public String groupName;

	/** 摩托车车身名称 */
	public String bodyName;

	/** 摩托车尾气名称 */
	public String gasName;

	/** 摩托车尾气材质名称 */
	public String[] gasTextureNames;

	/** 固定摩托车人的位置的盒**/
	public String manLocateBoxName;

	/** 摩托车加速名称 */
	public String jiasuName;

	/** 摩托车影子名称 */
	public String shadowName;

	/** 摩托车前轮名称 */
	public String frontTireName;

	/** 摩托车后轮名称 */
	public String backTireName;

	/** 摩托车人物安置起始帧 */
	public int manSetBeginFrame;

	/** 摩托车人物安置结束帧 */
	public int manSetEndFrame;

	/**
	 * Arguments are positional, and many share the String type, so a swapped pair still compiles.
	 * gasTextureNames is stored as the same array reference, not a copy.
	 */
	public MotoConfigureData( 
			String aMotoFile,
			String nameTexture,
			int unLockScore,
			String groupName,
			String bodyName,
			String gasName,
			String[] gasTextureNames,
			String manLocateBoxName, 
			String jiasuName, 
			String shadowName,
			String frontTireName,
			String backTireName,
			int manSetBeginFrame,
			int manSetEndFrame) {
		this.motoFile = aMotoFile;
		this.nameTexture = nameTexture;
		this.unLockScore = unLockScore;
		this.groupName = groupName;
		this.bodyName = bodyName;
		this.gasName = gasName;
		this.gasTextureNames = gasTextureNames;
		this.manLocateBoxName = manLocateBoxName;
		this.jiasuName = jiasuName;
		this.shadowName = shadowName;
		this.frontTireName = frontTireName;
		this.backTireName = backTireName;
		this.manSetBeginFrame = manSetBeginFrame;
		this.manSetEndFrame = manSetEndFrame;
	}
}
