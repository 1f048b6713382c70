package com.pelrorix.bbb.model;

/**
 * Stand-in for the Mogo ad SDK's platform info: the kind and adapter class names of an ad
 * platform for banners, interstitials, videos and splashes.
 */
public class AdPlatformInfo {

	public int type;
	public int interstitialType;
	public int interstitialFlag;
	public int videoType;
	public int videoFlag;
	public int splashType;

	public String apiAdapter;
	public String sdkAdapter;
	public String interstitialApiAdapter;
	public String interstitialSdkAdapter;
	public String videoApiAdapter;
	public String videoSdkAdapter;
	public String splashApiAdapter;
	public String splashSdkAdapter;
}
