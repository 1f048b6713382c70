/*
 * Holds shared integer message codes and the string names used for analytics events, online
 * configuration and manifest metadata. The strings are matched by name against values defined
 * outside the app, so renaming one breaks the match.
 */
package com.melverio.game.racingmoto.data;

public class GameConstant {
	
	/**
	 * Six distinct codes from 1 to 6; MSG_SHOW_MORE is 6 even though it is listed third.
	 */
	public static final int MSG_SHOW_USERNAME_EDIT = 1;
	public static final int MSG_HIDE_USERNAME_EDIT = 2;
	public static final int MSG_SHOW_MORE = 6;
	
	public static final int MSG_RESIZE_EDIT = 3;
	public static final int MSG_SHOW_BANNER_AD = 4;
	public static final int MSG_HIDE_BANNER_AD = 5;
	
	

	/**
	 * Name of the online configuration entry that the ad switch is read from.
	 */
	public static final String UMENG_ONLINE_CONFIG_KEY_ENABLE_AD="enableAd";

	/**
	 * umeng statistics event id "aiZiChan".
	 */
	public static final String UMENG_EVENT_ID_AIZICHAN="aiZiChan";
	/**
	 * "paySuccess"
	 */
	public static final String UMENG_EVENT_KEY_AIZICHAN_PAY_SUCCESS = "paySuccess";
	
	/**
	 * "paySuccessMiGu"
	 */
	public static final String UMENG_EVENT_KEY_MIGU_PAY_SUCCESS = "paySuccessMiGu";
	
	/**
	 * Event ids group the event keys; the pay-success keys and the waps keys below go with their
	 * matching ids.
	 */
	public static final String UMENG_EVENT_ID_MIGU="miGu";
	
	public static final String UMENG_EVENT_ID_WAPS="waps";
	
	
	/**
	 * Keys for the waps event that name which placement the event came from.
	 */
	public static final String UMENG_EVENT_KEY_WAPS_OFFERS="Offers";
	
	public static final String UMENG_EVENT_KEY_WAPS_POP_AD="PopAd";
	
	public static final String UMENG_EVENT_KEY_WAPS_QUIT_POP_AD="QuitPopAd";
	
	public static final String UMENG_EVENT_KEY_WAPS_BANNER="BannerAd";
	
	/**
	 * Values for the waps keys that record what happened, such as which button was pressed or
	 * whether anything was shown.
	 */
	public static final String UMENG_EVENT_VALUE_WAPS_CANCEL_BTN="cancelBtn";
	public static final String UMENG_EVENT_VALUE_WAPS_EXIT_BTN="exitBtn";

	public static final String UMENG_EVENT_VALUE_WAPS_SHOW = "show";
	public static final String UMENG_EVENT_VALUE_WAPS_CLOSE = "close";
	public static final String UMENG_EVENT_VALUE_WAPS_NO_DATA = "noData";
	public static final String UMENG_EVENT_VALUE_WAPS_MORE_BTN="moreBtn";
	
	public static final String UMENG_EVENT_VALUE_WAPS_NO_FINISHED = "noFinished";

	/**
	 * the metadata key for the Umeng channel id.
	 */
	public static final String METADATA_KEY_UMENG_CHANNEL = "UMENG_CHANNEL";
	

	/**
	 * the metadata key telling whether the WJY ad is enabled.
	 */
	public static final String METADATA_KEY_WJY_AD_ENABLE="WJY_AD_ENABLE";

}
