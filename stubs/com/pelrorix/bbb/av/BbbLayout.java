package com.pelrorix.bbb.av;

import android.app.Activity;
import android.widget.FrameLayout;

import com.pelrorix.bbb.controller.listener.BbbListener;
import com.pelrorix.bbb.util.BbbLayoutPosition;

/**
 * Stand-in for the Mogo ad SDK's banner layout, which can't be had here. There is no ad server,
 * so a banner shows nothing: each refresh tells the listener that no ad was received.
 */
public class BbbLayout extends FrameLayout {

	private BbbListener listener;

	public BbbLayout(Activity activity, String appKey, BbbLayoutPosition position, int expressMode, boolean isOtherSizes) {
		super(activity);
	}

	public void setBbbListener(BbbListener listener) {
		this.listener = listener;
	}

	public void refreshAd() {
		if (listener != null) {
			listener.onFailedReceiveAd();
		}
	}

	public void clearThread() {
	}

	public static void clear() {
	}
}
