/*
 * Builds each bike's entry from its number, with the same part names and gas textures for every
 * bike.
 */
package com.melverio.game.racingmoto.model;

/**
 * The bikes in selection order. Each one's model file (art/models/moto_0N.json) holds the group and
 * part names given here. Bike 0 is free and the others unlock at rising scores; the last is the GTR.
 */
public class MotoDatas {

	/** 尾气动画的材质 */
	private static final String[] GAS_TEXTURES = { "weiqi_1", "weiqi_2", "weiqi_3" };

	public static final MotoConfigureData[] ALL_MOTOS = { moto(1, 0), moto(2, 2000),
			moto(3, 6000), moto(4, 12000) };

	public static final int MOTO_COUNT = ALL_MOTOS.length;

	/** 最后一辆 GTR 要付费解锁 (SharedPrefs 的 gtr_unlock) */
	public static final int GTR = MOTO_COUNT - 1;

	/**
	 * moto(3, 6000) gives Models/moto_03.data, the name key moto_03_name, the group Group_moto_03
	 * and an unlock score of 6000; number must stay below 10 to keep the two-digit names.
	 */
	private static MotoConfigureData moto(int number, int unLockScore) {
		String name = "moto_0" + number;
		return new MotoConfigureData("Models/" + name + ".data", name + "_name", unLockScore,
				"Group_" + name, "cheshen", "weiqi", GAS_TEXTURES, "ren_dingwei", "jiasu",
				"yingzi", "qianlun", "houlun", 0, 0);
	}
}
