package com.pelrorix.a;

/**
 * Stand-in for the Waps ad SDK's AppListener: the callbacks AppConnect makes. Each does nothing
 * unless a subclass overrides it.
 */
public class AppListener {

	public void onOffersClose() {
	}

	public void onBannerNoData() {
	}

	public void onPopNoData() {
	}

	public void onPopClose() {
	}
}
