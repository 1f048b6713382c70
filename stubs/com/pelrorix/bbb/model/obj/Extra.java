package com.pelrorix.bbb.model.obj;

/**
 * Stand-in for the Mogo ad SDK's extra config values: the config's timestamp.
 */
public class Extra {

	public String timestamp;
}
