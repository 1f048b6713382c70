package com.pelrorix.bbb.ycm.android.ads.util;

/**
 * Stand-in for the Mogo ad SDK's MRAID names: device features and ad states.
 */
public class EnumUtil {

	public enum FEATURES {
		inlineVideo
	}

	public enum STATES {
		DEFAULT, expanded
	}
}
