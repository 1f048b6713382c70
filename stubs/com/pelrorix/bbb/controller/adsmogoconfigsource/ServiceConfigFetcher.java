package com.pelrorix.bbb.controller.adsmogoconfigsource;

import com.pelrorix.bbb.itl.BbbConfigInterface;
import com.pelrorix.bbb.util.L;

/**
 * Stand-in for the Mogo ad SDK's fetch from its config server, which can't be had here: every
 * fetch answers "no config".
 */
public class ServiceConfigFetcher {

	private final String timeStamp;

	public ServiceConfigFetcher(BbbConfigInterface configInterface, String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public BbbConfigData fetchConfig() {
		L.i("Bbb SDK", "no config server here: no config newer than '" + timeStamp + "'");
		return null;
	}
}
