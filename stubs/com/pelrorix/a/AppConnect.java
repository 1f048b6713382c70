package com.pelrorix.a;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

/**
 * Stand-in for the Waps ad SDK's AppConnect (offers wall, banner and pop ads), which can't be had
 * here. It has no ad server, so it has no ads: a banner shows nothing and tells its no-data
 * listener, loading a pop ad finds none, and the offers wall has no offers, so it closes as soon as
 * it has opened.
 */
public class AppConnect {

	private static AppConnect instance;

	private AppListener bannerNoDataListener;
	private AppListener popNoDataListener;
	private AppListener offersCloseListener;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public static AppConnect getInstance(String appId, String channel, Context context) {
		return getInstance(context);
	}

	public void initPopAd(Context context) {
		if (popNoDataListener != null) {
			popNoDataListener.onPopNoData();
		}
	}

	public boolean hasPopAd(Context context) {
		return false;
	}

	public void showPopAd(Context context, AppListener listener) {
	}

	public void setPopAdNoDataListener(AppListener listener) {
		popNoDataListener = listener;
	}

	public void setBannerAdNoDataListener(AppListener listener) {
		bannerNoDataListener = listener;
	}

	public void showBannerAd(Context context, LinearLayout layout) {
		if (bannerNoDataListener != null) {
			bannerNoDataListener.onBannerNoData();
		}
	}

	public void setOffersCloseListener(AppListener listener) {
		offersCloseListener = listener;
	}

	public void showOffers(Context context) {
		final AppListener listener = offersCloseListener;
		if (listener != null) {
			new Handler(context.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onOffersClose();
				}
			});
		}
	}

	public void close() {
		instance = null;
	}
}
