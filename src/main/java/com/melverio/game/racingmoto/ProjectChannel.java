/*
 * Holds the build's distribution channel as static state, along with a dialog flag and banner and
 * interstitial ad unit ids that depend on it. Each setter overwrites all four fields together. A
 * static initializer applies the GooglePlay setting when the class loads, so the getters return
 * GooglePlay values until setChannelBaidu is called.
 */
package com.melverio.game.racingmoto;

public class ProjectChannel {
	
	public enum Channel{GooglePlay, Baidu};
		
	private static Channel channel;
	private static boolean showDHFeaturedDlg;      

	private static String ADMOB_BANNER_UNIT_ID;    
	private static String ADMOB_INTERSTITIAL_UNIT_ID;

	public static boolean isShowDHFeaturedDlg() {
		return showDHFeaturedDlg;
	}

	public static Channel getChannel() {
		return channel;
	}

	
	public static void setChannelGooglePlay(){
		channel = Channel.GooglePlay;
		showDHFeaturedDlg = true;
		ADMOB_BANNER_UNIT_ID = "YOUR_GOOGLE_PLAY_ADMOB_BANNER_UNIT_ID";   //Bottom os banner
		ADMOB_INTERSTITIAL_UNIT_ID = "YOUR_GOOGLE_PLAY_ADMOB_INTERSTITIAL_UNIT_ID";  //Full ad
	}
	
	/**
	 * Switching to this channel also turns the dialog flag off and replaces both ad ids.
	 */
	public static void setChannelBaidu(){
		channel = Channel.Baidu;
		showDHFeaturedDlg  = false;
		ADMOB_BANNER_UNIT_ID = "YOUR_BAIDU_ADMOB_BANNER_UNIT_ID";   //Bottom os banner
		ADMOB_INTERSTITIAL_UNIT_ID = "YOUR_BAIDU_ADMOB_INTERSTITIAL_UNIT_ID";  //Full ad
	}

	public static String getBannerAdId(){
		return ADMOB_BANNER_UNIT_ID;
	}
	
	public static String getInterstitialAdId(){
		return ADMOB_INTERSTITIAL_UNIT_ID;
	}
	
	static {
		//default channel
		setChannelGooglePlay();
	}
}
