/*
 * Receives interstitial callbacks from the ad SDK and logs each one. For init, show, click, real
 * click, close button and close, it also sends an analytics event with the key PopAd and a fixed
 * step value, using the Context given at construction. Stale-cache and video-reward callbacks are
 * only logged, and the view callback returns null. Adapter lookup returns a custom adapter class
 * for the first custom platform only.
 */
package com.telleria.ad;

import android.content.Context;
import android.view.View;

import com.pelrorix.bbb.adp.BbbCustomEventPlatformEnum;
import com.pelrorix.bbb.adp.BbbInterstitialCustomEventPlatformAdapter;
import com.pelrorix.bbb.itl.BbbInterstitialListener;
import com.melverio.game.racingmoto.lib.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.telleria.ad.sdk.mogo.AppOfferInterstitialCustomAdapter;

import java.util.HashMap;

public class InterstitialListenerImpl implements BbbInterstitialListener
{
	private Context _context;

	public InterstitialListenerImpl (Context context)
	{
		_context = context;
	}

	@Override
	public Class<? extends BbbInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(BbbCustomEventPlatformEnum enumIndex)
	{
		LogUtil.debug("AdsMOGO SDK", "-=Mogo插屏回调：获取用户自定义Adapter Class=-");

		// The constant's equals is used, so a null enumIndex compares false and null is returned.
		if (BbbCustomEventPlatformEnum.BbbCustomEventPlatform_1.equals(enumIndex))
		{
			//mogo
			return AppOfferInterstitialCustomAdapter.class;
		}
		else
		{
			return null;
		}
	}

	@Override
	public void onInitFinish()
	{
		LogUtil.debug("AdsMOGO SDK", "-=Mogo插屏回调：初始化完成=-");

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PopAd", "inited");
		MobclickAgent.onEvent(_context, "mogo", map);
	}

	@Override
	public void onInterstitialClickAd(String adName)
	{
		LogUtil.debug("AdsMOGO SDK", "-=Mogo插屏回调：click=-" + adName);

		HashMap<String, String> map = new HashMap<String, String>();
		// Unlike the banner listener, the ad name reaches only the log; the event value is the
		// fixed step "click".
		map.put("PopAd", "click");
		MobclickAgent.onEvent(_context, "mogo", map);
	}

	@Override
	public boolean onInterstitialClickCloseButton()
	{
		LogUtil.debug("AdsMOGO SDK", "-=Mogo插屏回调：点击关闭按钮=-");

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PopAd", "closeBtn");
		MobclickAgent.onEvent(_context, "mogo", map);

		// The return value is fixed at false after the close-button event is recorded.
		return false;
	}

	@Override
	public void onInterstitialCloseAd(boolean isAutomaticClosing)
	{
		// Automatic and manual closes differ only in the log line; both record the same "close"
		// value.
		LogUtil.debug("AdsMOGO SDK", "-=Mogo插屏回调：关闭插屏=-" + "isAutomaticClosing:" + isAutomaticClosing);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PopAd", "close");
		MobclickAgent.onEvent(_context, "mogo", map);
	}

	@Override
	public View onInterstitialGetView()
	{
		LogUtil.debug("AdsMOGO SDK", "-=Mogo插屏回调：getView=-");
		// Supplies no custom view and returns null after logging.
		return null;
	}

	@Override
	public void onInterstitialRealClickAd(String adName)
	{
		LogUtil.debug("AdsMOGO SDK", "-=Mogo插屏回调：realClick=-" + adName);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PopAd", "realClick");
		MobclickAgent.onEvent(_context, "mogo", map);
	}

	@Override
	public boolean onInterstitialStaleDated(String adName)
	{
		LogUtil.debug("AdsMOGO SDK", "-=Mogo插屏回调：缓存过期=-" + adName);
		// No analytics event is sent for stale ads, and the return value is fixed at false.
		return false;
	}

	@Override
	public void onShowInterstitialScreen(String adName)
	{
		LogUtil.debug("AdsMOGO SDK", "-=Mogo插屏回调：显示成功=-" + adName);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PopAd", "show");
		MobclickAgent.onEvent(_context, "mogo", map);
	}

	@Override
	public void onVideoReward(String adName, double videoReward)
	{
		// The reward amount is only written to the log; nothing is granted or recorded here.
		LogUtil.debug("AdsMOGO SDK", "-=Mogo插屏回调：videoReward=-" + adName + "-" + videoReward);
	}
}
