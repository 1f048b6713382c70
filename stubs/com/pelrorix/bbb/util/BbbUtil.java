package com.pelrorix.bbb.util;

/**
 * Stand-in for the Mogo ad SDK's shared config flags: whether a local (ROM) config was found, and
 * whether a splash still shows its ROM config, so that a server config updates it instead of
 * being added (until the splash's first second has passed).
 */
public class BbbUtil {

	public static boolean hasRomConfig = false;

	public static boolean splashDelayService = true;
}
