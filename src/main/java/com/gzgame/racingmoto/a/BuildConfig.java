package com.gzgame.racingmoto.a;

/**
 * What Android's build generates beside R; LogUtil.getDebug reads DEBUG. This is a debug build.
 */
public final class BuildConfig {
	public static final boolean DEBUG = true;
}
