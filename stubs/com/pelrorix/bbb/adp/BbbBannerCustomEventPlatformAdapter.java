package com.pelrorix.bbb.adp;

import android.app.Activity;
import android.view.ViewGroup;

import com.pelrorix.bbb.itl.BbbConfigInterface;
import com.pelrorix.bbb.model.obj.Ration;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the Mogo ad SDK's base of an app's own banner adapter. The SDK's core, which would
 * create the adapter and hear its reports, is not here, so the reports go nowhere.
 */
public abstract class BbbBannerCustomEventPlatformAdapter {

	private final BbbConfigInterface configInterface;

	public BbbBannerCustomEventPlatformAdapter(BbbConfigInterface configInterface, Ration ration) {
		this.configInterface = configInterface;
	}

	public abstract void startRequestBannerAd();

	public abstract void onFinishClearCache();

	public Activity getBbbActivity() {
		WeakReference<Activity> reference = configInterface.getActivityReference();
		return reference == null ? null : reference.get();
	}

	public void addAdView(ViewGroup adView) {
	}

	public void notifyAdsmogoAdRequestAdSuccess() {
	}

	public void notifyAdsmogoAdRequestAdFail() {
	}
}
