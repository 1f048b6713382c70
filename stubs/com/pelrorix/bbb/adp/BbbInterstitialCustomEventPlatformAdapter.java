package com.pelrorix.bbb.adp;

import android.app.Activity;

import com.pelrorix.bbb.itl.BbbConfigInterface;
import com.pelrorix.bbb.model.obj.Ration;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the Mogo ad SDK's base of an app's own interstitial adapter. The SDK's core, which
 * would create the adapter and hear its reports, is not here, so the reports go nowhere.
 */
public abstract class BbbInterstitialCustomEventPlatformAdapter {

	private final BbbConfigInterface configInterface;

	public BbbInterstitialCustomEventPlatformAdapter(BbbConfigInterface configInterface, Ration ration) {
		this.configInterface = configInterface;
	}

	public abstract void startRequestInterstitialAd();

	public abstract void startShowInterstitialAd();

	public abstract void onFinishClearCache();

	public Activity getCurrActivity() {
		WeakReference<Activity> reference = configInterface.getActivityReference();
		return reference == null ? null : reference.get();
	}

	public void notifyAdsmogoAdRequestAdSuccess() {
	}

	public void notifyAdsmogoAdRequestAdFail() {
	}

	public void notifyAdsmogoAdShowSuccess() {
	}

	public void notifyAdsmogoAdCloseed() {
	}
}
