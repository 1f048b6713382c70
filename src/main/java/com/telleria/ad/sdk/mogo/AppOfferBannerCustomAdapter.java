/*
 * Lets the Bbb mediation framework serve the AppConnect banner. Each request checks the activity
 * and registers a no-data listener once. It then fills a cached LinearLayout with the banner,
 * hands it to addAdView and reports success at once. Umeng BannerAd events are logged along the
 * way. A later no-data callback reports failure on its own, apart from that success.
 */
package com.telleria.ad.sdk.mogo;

import android.app.Activity;
import android.widget.LinearLayout;

import com.pelrorix.a.AppConnect;
import com.pelrorix.a.AppListener;
import com.pelrorix.bbb.adp.BbbBannerCustomEventPlatformAdapter;
import com.pelrorix.bbb.itl.BbbConfigInterface;
import com.pelrorix.bbb.model.obj.Ration;
import com.melverio.game.racingmoto.lib.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.telleria.data.WJYConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 万普Banner自定义广告适配器（需要引用mogo接口）
 * 
 */
public class AppOfferBannerCustomAdapter extends
		BbbBannerCustomEventPlatformAdapter {

	public AppOfferBannerCustomAdapter(BbbConfigInterface bbbConfig,
			Ration ration) {
		super(bbbConfig, ration);
	}

	/** 是否已经初始化 */
	private boolean _isInited = false;

	@Override
	public void startRequestBannerAd() {
		LogUtil.debug("AdsMOGO SDK",
				"万普Banner - CustomAdapter：startRequestBannerAd");
		final Activity activity = getBbbActivity();
		// With no usable activity the request fails before any setup, so _isInited stays false and
		// the listener is registered on a later call.
		if (activity == null || activity.isFinishing()) {
			notifyAdsmogoAdRequestAdFail();
			return;
		}

		// 初始化广告事件
		if (!_isInited) {

			/********************************************************************
			 * 设置Banner无数据时回调接口
			 *******************************************************************/
			AppConnect.getInstance(activity).setBannerAdNoDataListener(
					new AppListener() {
						@Override
						public void onBannerNoData() {
							LogUtil.debug("AdsMOGO SDK",
									"万普Banner：广告暂无可用数据");
							// This can arrive after success was already reported for the request.
							notifyAdsmogoAdRequestAdFail();

							Map<String, String> map = new HashMap<String, String>();
							map.put(WJYConstant.UMENG_EVENT_KEY_BANNER_AD,
									WJYConstant.UMENG_EVENT_VALUE_NO_DATA);
							MobclickAgent.onEvent(activity,
									WJYConstant.UMENG_EVENT_ID_WAPS, map);
						}
					});
		}

		// 显示广告
		LogUtil.debug("AdsMOGO SDK", "万普Banner：显示广告");
		if(_adView==null) {
			_adView = new LinearLayout(activity);
		}
		// A banner is requested only into an empty container, so repeated requests reuse the
		// filled view instead of stacking banners.
		if (_adView.getChildCount() <= 0) {
			AppConnect.getInstance(activity).showBannerAd(activity, _adView);
		}
		addAdView(_adView);
		notifyAdsmogoAdRequestAdSuccess();
		Map<String, String> map = new HashMap<String, String>();
		map.put(WJYConstant.UMENG_EVENT_KEY_BANNER_AD, WJYConstant.UMENG_EVENT_VALUE_SHOW);
		MobclickAgent.onEvent(activity, WJYConstant.UMENG_EVENT_ID_WAPS, map);
		// This is set only at the end of the success path; the early return leaves it false.
		_isInited = true; // 设置广告初始化状态为true
	}

	/**
	 * Created on the first usable request and kept for the adapter's lifetime, so later requests
	 * add this same view again.
	 */
	private LinearLayout _adView;
	@Override
	public void onFinishClearCache() {
		// Only logs; nothing cached here is cleared.
		LogUtil.debug("AdsMOGO SDK","万普Banner - CustomAdapter：onFinishClearCache");
	}

}
