/*
 * Static helpers around the AppConnect singleton. init creates the instance, with or without an
 * app ID and channel, preloads the interstitial, and registers an offer-wall close listener.
 * showMore opens the offer wall, and uninitAd closes the instance. Each Umeng event is sent under
 * the "waps" ID with the Offers key.
 */
package com.telleria.ad.sdk;

import android.content.Context;

import com.pelrorix.a.AppConnect;
import com.pelrorix.a.AppListener;
import com.melverio.game.racingmoto.lib.StringUtil;
import com.jiau.lib.content.pm.PackageUtil;
import com.umeng.analytics.MobclickAgent;
import com.telleria.data.WJYConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 万普广告SDK
 * 
 */
public class WapsSdk {

	/**
	 * 初始化万普广告（加载广告数据）
	 * 
	 * @param context
	 * @param appId
	 *            万普应用ID，为空时使用默认配置
	 */
	public static void init(final Context context, String appId) {
		// 初始化广告数据
		if (StringUtil.isEmpty(appId)) {
			// With no app ID, the instance is built from the context alone and no channel lookup
			// is done.
			AppConnect.getInstance(context);
		} else {
			// The channel comes from manifest meta-data: APP_PID first, then UMENG_CHANNEL, then
			// "default". For example, if neither key is set, "default" is passed on.
			String channel = PackageUtil.getMetaData(context,
					WJYConstant.METADATA_KEY_WAPS_CHANNEL);
			if (StringUtil.isEmpty(channel)) {
				channel = PackageUtil.getMetaData(context,
						WJYConstant.METADATA_KEY_UMENG_CHANNEL);
			}
			if (StringUtil.isEmpty(channel)) {
				channel = "default";
			}
			AppConnect.getInstance(appId, channel, context);
		}
		// 初始化插屏
		AppConnect.getInstance(context).initPopAd(context);

		// 广告返回接口
		AppConnect.getInstance(context).setOffersCloseListener(
				new AppListener() {
					@Override
					public void onOffersClose() {
						// After the SDK's own handling, the close is reported to Umeng as
						// Offers=close.
						super.onOffersClose();
						Map<String, String> map = new HashMap<String, String>();
						map.put(WJYConstant.UMENG_EVENT_KEY_OFFERS,
								WJYConstant.UMENG_EVENT_VALUE_CLOSE);
						MobclickAgent.onEvent(context,
								WJYConstant.UMENG_EVENT_ID_WAPS, map);
					}
				});
	}

	/**
	 * 反初始化（关闭万普广告）
	 * 
	 * @param context
	 */
	public static void uninitAd(Context context) {
		AppConnect.getInstance(context).close();
	}

	/**
	 * 显示更多
	 * 
	 * @param context
	 */
	public static void showMore(Context context) {
		// 显示广告
		AppConnect.getInstance(context).showOffers(context);
		// The show event is logged as soon as showOffers returns, whatever that call did.
		Map<String, String> map = new HashMap<String, String>();
		map.put(WJYConstant.UMENG_EVENT_KEY_OFFERS,
				WJYConstant.UMENG_EVENT_VALUE_SHOW);
		MobclickAgent.onEvent(context, WJYConstant.UMENG_EVENT_ID_WAPS, map);
	}

}
