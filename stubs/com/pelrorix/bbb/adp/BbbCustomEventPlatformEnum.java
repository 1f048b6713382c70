package com.pelrorix.bbb.adp;

/**
 * Stand-in for the Mogo ad SDK's custom-event platforms: the slots an app fills with its own
 * adapters.
 */
public enum BbbCustomEventPlatformEnum {
	BbbCustomEventPlatform_1
}
