/*
 * Adapts AppConnect interstitials to the Bbb mediation framework in two steps.
 * startRequestInterstitialAd prepares the ad (initPopAd when none is ready, plus a one-time
 * no-data listener) and reports request success right away. startShowInterstitialAd later shows
 * the ad if hasPopAd is true and reports failure otherwise. Umeng events go under "waps" with the
 * PopAd key and the values show, close, noData or noFinished.
 */
package com.telleria.ad.sdk.mogo;

import android.app.Activity;

import com.pelrorix.a.AppConnect;
import com.pelrorix.a.AppListener;
import com.pelrorix.bbb.adp.BbbInterstitialCustomEventPlatformAdapter;
import com.pelrorix.bbb.itl.BbbConfigInterface;
import com.pelrorix.bbb.model.obj.Ration;
import com.melverio.game.racingmoto.lib.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.telleria.data.WJYConstant;

import java.util.HashMap;
import java.util.Map;

public class AppOfferInterstitialCustomAdapter extends
		BbbInterstitialCustomEventPlatformAdapter {

	/** 是否已经初始化 */
	private boolean _isInited = false;

	public AppOfferInterstitialCustomAdapter(
			BbbConfigInterface bbbConfigInterface, Ration ration) {
		super(bbbConfigInterface, ration);
	}

	@Override
	public void startRequestInterstitialAd() {
		LogUtil.debug("AdsMOGO SDK",
				"万普插屏 - CustomAdapter：startRequestInterstitialAd");

		final Activity activity = getCurrActivity();
		if (activity == null || activity.isFinishing()) {
			notifyAdsmogoAdRequestAdFail();
			return;
		}

		// 插屏尚未就绪时初始化插屏
		if (!AppConnect.getInstance(activity).hasPopAd(activity)) {
			AppConnect.getInstance(activity).initPopAd(activity);
		}

		// 初始化广告事件
		if (!_isInited) {

			/********************************************************************
			 * 设置插屏无数据时回调接口
			 *******************************************************************/
			AppConnect.getInstance(activity).setPopAdNoDataListener(
					new AppListener() {
						@Override
						public void onPopNoData() {
							LogUtil.debug("AdsMOGO SDK",
									"万普插屏：广告暂无可用数据");
							notifyAdsmogoAdRequestAdFail();
							Map<String, String> map = new HashMap<String, String>();
							map.put(WJYConstant.UMENG_EVENT_KEY_POP_AD,
									WJYConstant.UMENG_EVENT_VALUE_NO_DATA);
							MobclickAgent.onEvent(activity,
									WJYConstant.UMENG_EVENT_ID_WAPS, map);
						}
					});
		}
		// Success is reported even if the ad is still loading; readiness is checked again at show
		// time.
		notifyAdsmogoAdRequestAdSuccess();
		_isInited = true; // 设置广告初始化状态为true
	}

	@Override
	public void startShowInterstitialAd() {
		LogUtil.debug("AdsMOGO SDK",
				"万普插屏 - CustomAdapter：startShowInterstitialAd");
		final Activity activity = getCurrActivity();
		if (activity == null || activity.isFinishing()) {
			notifyAdsmogoAdRequestAdFail();
			return;
		}
		// Readiness is rechecked because the ad may not have finished loading since the request.
		if (AppConnect.getInstance(activity).hasPopAd(activity)) {
			// 展示插屏广告
			LogUtil.debug("AdsMOGO SDK", "万普插屏：显示广告");
			AppConnect.getInstance(activity).showPopAd(activity,
					new AppListener() {
						@Override
						public void onPopClose() {
							super.onPopClose();
							// The close is passed to the mediation layer first, then logged as
							// PopAd=close.
							notifyAdsmogoAdCloseed();
							Map<String, String> map = new HashMap<String, String>();
							map.put(WJYConstant.UMENG_EVENT_KEY_POP_AD,
									WJYConstant.UMENG_EVENT_VALUE_CLOSE);
							MobclickAgent.onEvent(activity,
									WJYConstant.UMENG_EVENT_ID_WAPS, map);
						}
					});
			// This is reported as soon as showPopAd returns, before any close callback.
			notifyAdsmogoAdShowSuccess();

			Map<String, String> map = new HashMap<String, String>();
			map.put(WJYConstant.UMENG_EVENT_KEY_POP_AD,
					WJYConstant.UMENG_EVENT_VALUE_SHOW);
			MobclickAgent.onEvent(activity, WJYConstant.UMENG_EVENT_ID_WAPS,
					map);
		} else {
			// 插屏尚未就绪，通知请求失败
			notifyAdsmogoAdRequestAdFail();
			// noFinished marks "not ready at show time", apart from the noData value that the
			// listener logs.
			Map<String, String> map = new HashMap<String, String>();
			map.put(WJYConstant.UMENG_EVENT_KEY_POP_AD,
					WJYConstant.UMENG_EVENT_VALUE_NO_FINISHED);
			MobclickAgent.onEvent(activity, WJYConstant.UMENG_EVENT_ID_WAPS,
					map);
		}
	}

	@Override
	public void onFinishClearCache() {
		LogUtil.debug("AdsMOGO SDK",
				"万普插屏 - CustomAdapter：onFinishClearCache");
	}

}
