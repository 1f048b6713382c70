package com.pelrorix.bbb.controller.adsmogoconfigsource;

import com.pelrorix.bbb.itl.BbbConfigInterface;

/**
 * Stand-in for the Mogo ad SDK's config source: one link of the chain (RAM, ROM, server) that
 * looks for an ad slot's config and hands on to nextSource when it has none. The SDK's core links
 * the chain.
 */
public abstract class ConfigSource {

	protected BbbConfigInterface configInterface;

	public ConfigSource nextSource;

	public ConfigSource(BbbConfigInterface configInterface) {
		this.configInterface = configInterface;
	}

	public abstract void refreshConfig();
}
