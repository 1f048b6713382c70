/*
 * Shared strings for Umeng analytics and manifest lookup. Event IDs name the ad source, keys name
 * the ad slot, and values name what happened. The adapters build events as a one-entry map under
 * an ID, e.g. ID "waps" with {PopAd: close}.
 */
package com.telleria.data;

public class WJYConstant {

	
	public static final String UMENG_EVENT_ID_MOGO = "mogo";
	public static final String UMENG_EVENT_ID_WAPS = "waps";

	public static final String UMENG_EVENT_KEY_MOGO_BANNER_REQUEST = "BannerAdRequest";
	public static final String UMENG_EVENT_KEY_MOGO_BANNER_RECEIVED = "BannerAdReceived";
	public static final String UMENG_EVENT_KEY_MOGO_BANNER_CLICK = "BannerAdClick";
	public static final String UMENG_EVENT_KEY_BANNER_AD = "BannerAd";
	public static final String UMENG_EVENT_KEY_QUIT_AD = "QuitAd";
	public static final String UMENG_EVENT_KEY_POP_AD = "PopAd";
	public static final String UMENG_EVENT_KEY_OFFERS = "Offers";

	/**
	 * Values go beside one of the keys above, e.g. BannerAd → noData when the banner listener
	 * finds no ad.
	 */
	public static final String UMENG_EVENT_VALUE_CREATE = "create";
	public static final String UMENG_EVENT_VALUE_CLICK = "click";
	public static final String UMENG_EVENT_VALUE_INITED = "inited";
	public static final String UMENG_EVENT_VALUE_REAL_CLICK = "realClick";
	public static final String UMENG_EVENT_VALUE_SHOW = "show";
	public static final String UMENG_EVENT_VALUE_CLOSE = "close";
	public static final String UMENG_EVENT_VALUE_NO_DATA = "noData";
	public static final String UMENG_EVENT_VALUE_NO_FINISHED = "noFinished";
	public static final String UMENG_EVENT_VALUE_CLOSE_DIALOG = "closeDlg";
	public static final String UMENG_EVENT_VALUE_CANCEL_BUTTON = "cancelBtn";
	public static final String UMENG_EVENT_VALUE_CLOSE_BUTTON = "closeBtn";
	public static final String UMENG_EVENT_VALUE_EXIT_BUTTON = "exitBtn";
	public static final String UMENG_EVENT_VALUE_MORE_BUTTON = "moreBtn";

	/**
	 * WapsSdk.init reads APP_PID first and falls back to UMENG_CHANNEL.
	 */
	public static final String METADATA_KEY_WAPS_CHANNEL = "APP_PID";
	public static final String METADATA_KEY_UMENG_CHANNEL = "UMENG_CHANNEL";

}
