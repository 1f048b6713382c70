package com.pelrorix.bbb.itl;

import android.view.View;

import com.pelrorix.bbb.adp.BbbCustomEventPlatformEnum;
import com.pelrorix.bbb.adp.BbbInterstitialCustomEventPlatformAdapter;

/**
 * Stand-in for the Mogo ad SDK's interstitial callbacks, which the app implements.
 */
public interface BbbInterstitialListener {

	Class<? extends BbbInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(BbbCustomEventPlatformEnum enumIndex);

	void onInitFinish();

	void onInterstitialClickAd(String adName);

	boolean onInterstitialClickCloseButton();

	void onInterstitialCloseAd(boolean isAutoClose);

	View onInterstitialGetView();

	void onInterstitialRealClickAd(String adName);

	boolean onInterstitialStaleDated(String adName);

	void onShowInterstitialScreen(String adName);

	void onVideoReward(String adName, double reward);
}
