package com.pelrorix.bbb.itl;

import android.app.Activity;

/**
 * Stand-in for the Mogo ad SDK's interstitial manager, which can't be had here. There is no ad
 * server, so the default interstitial never gets an ad and is never ready to show.
 */
public class BbbInterstitialManager {

	private static BbbInterstitialManager instance;

	private BbbInterstitial defaultInterstitial;

	/** The default interstitial: it never gets an ad, so it never calls its listener. */
	public static class BbbInterstitial {

		public void setBbbInterstitialListener(BbbInterstitialListener listener) {
		}
	}

	public static void setDefaultInitAppKey(String appKey) {
	}

	public static void setInitActivity(Activity activity) {
	}

	public static BbbInterstitialManager shareInstance() {
		if (instance == null) {
			instance = new BbbInterstitialManager();
		}
		return instance;
	}

	public void initDefaultInterstitial() {
		defaultInterstitial = new BbbInterstitial();
	}

	public BbbInterstitial defaultInterstitial() {
		return defaultInterstitial;
	}

	public boolean containDefaultInterstitia() {
		return false;
	}

	public void defaultInterstitialShow(boolean isWait) {
	}

	public void removeDefaultInterstitialInstance() {
		defaultInterstitial = null;
	}
}
