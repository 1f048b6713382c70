package com.pelrorix.bbb.controller.listener;

import android.view.ViewGroup;

import com.pelrorix.bbb.adp.BbbBannerCustomEventPlatformAdapter;
import com.pelrorix.bbb.adp.BbbCustomEventPlatformEnum;

/**
 * Stand-in for the Mogo ad SDK's banner callbacks, which the app implements.
 */
public interface BbbListener {

	Class<? extends BbbBannerCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(BbbCustomEventPlatformEnum enumIndex);

	void onClickAd(String adName);

	boolean onCloseAd();

	void onCloseMogoDialog();

	void onFailedReceiveAd();

	void onInitFinish();

	void onRealClickAd();

	void onReceiveAd(ViewGroup view, String adName);

	void onRequestAd(String adName);
}
