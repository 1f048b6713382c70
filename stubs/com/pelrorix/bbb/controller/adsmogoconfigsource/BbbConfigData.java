package com.pelrorix.bbb.controller.adsmogoconfigsource;

import com.pelrorix.bbb.model.obj.Extra;

/**
 * Stand-in for the Mogo ad SDK's config of an ad slot: its extra values and the activity it is
 * shown in. Without an ad server it carries no ads.
 */
public class BbbConfigData {

	private final Extra extra;

	private String activityData;

	public BbbConfigData(Extra extra) {
		this.extra = extra;
	}

	public Extra getExtra() {
		return extra;
	}

	public void setActivityData(String activityData) {
		this.activityData = activityData;
	}
}
