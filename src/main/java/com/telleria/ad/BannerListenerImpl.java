/*
 * Receives banner callbacks from the ad SDK and turns each step (init, request, receive, failure,
 * click, close) into a debug log line and an analytics event, sent with the Context given at
 * construction. Every event uses the same event id and a one-entry map. Most callbacks use the key
 * BannerAd with a fixed step value, while click, receive and request put the ad name under a key
 * of their own. The listener also tells the SDK which adapter class to use for the first custom
 * platform.
 */
package com.telleria.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.pelrorix.bbb.adp.BbbBannerCustomEventPlatformAdapter;
import com.pelrorix.bbb.adp.BbbCustomEventPlatformEnum;
import com.pelrorix.bbb.controller.listener.BbbListener;
import com.melverio.game.racingmoto.lib.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.telleria.ad.sdk.mogo.AppOfferBannerCustomAdapter;

import java.util.HashMap;

public class BannerListenerImpl implements BbbListener
{
	/**
	 * Kept for the listener's lifetime and passed to every analytics call; AdController supplies
	 * its Activity here.
	 */
	private Context _context;

	public BannerListenerImpl (Context context)
	{
		_context = context;
	}
	
	@Override
	public Class<? extends BbbBannerCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(BbbCustomEventPlatformEnum enumIndex)
	{
		LogUtil.debug("AdsMOGO SDK", "-=MogoBanner回调：获取用户自定义Adapter Class=-");

		// Only the first custom platform value maps to an adapter; any other value, including
		// null, gets null back.
		if (BbbCustomEventPlatformEnum.BbbCustomEventPlatform_1 == enumIndex)
		{
			//mogo
			return AppOfferBannerCustomAdapter.class;
		}
		else
		{
			return null;
		}
	}

	@Override
	public void onClickAd(String adName)
	{
		LogUtil.debug("AdsMOGO SDK", "-=MogoBanner回调: onClickAd=-" + adName);

		HashMap<String, String> map = new HashMap<String, String>();
		// The ad name is the map value, so clicks can be split by ad name; a null name is stored
		// as is.
		map.put("BannerAdClick", adName);
		MobclickAgent.onEvent(_context, "mogo", map);
	}

	@Override
	public boolean onCloseAd()
	{
		LogUtil.debug("AdsMOGO SDK", "-=MogoBanner回调: 关闭广告=-");

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("BannerAd", "close");
		MobclickAgent.onEvent(_context, "mogo", map);

		// The return value is fixed at false, so nothing here depends on the close event beyond
		// recording it.
		return false;
	}

	@Override
	public void onCloseMogoDialog()
	{
		LogUtil.debug("AdsMOGO SDK", "-=MogoBanner回调: onCloseMogoDialog=-");

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("BannerAd", "closeDlg");
		MobclickAgent.onEvent(_context, "mogo", map);
	}

	@Override
	public void onFailedReceiveAd()
	{
		LogUtil.debug("AdsMOGO SDK", "-=MogoBanner回调: 请求失败=-");

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("BannerAd", "noData");
		MobclickAgent.onEvent(_context, "mogo", map);
	}

	@Override
	public void onInitFinish()
	{
		LogUtil.debug("AdsMOGO SDK", "-=MogoBanner回调: onInitFinish=-");

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("BannerAd", "inited");
		MobclickAgent.onEvent(_context, "mogo", map);
	}

	@Override
	public void onRealClickAd()
	{
		LogUtil.debug("AdsMOGO SDK", "-=MogoBanner回调: onRealClickAd=-");

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("BannerAd", "realClick");
		MobclickAgent.onEvent(_context, "mogo", map);
	}

	@Override
	public void onReceiveAd(ViewGroup view, String adName)
	{
		LogUtil.debug("AdsMOGO SDK", "-=MogoBanner回调: 成功接收广告=-" + adName);

		HashMap<String, String> map = new HashMap<String, String>();
		// As with clicks and requests, received ads are recorded by name rather than by a fixed
		// step value.
		map.put("BannerAdReceived", adName);
		MobclickAgent.onEvent(_context, "mogo", map);
	}

	@Override
	public void onRequestAd(String adName)
	{
		LogUtil.debug("AdsMOGO SDK", "-=MogoBanner回调: 请求广告=-" + adName);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("BannerAdRequest", adName);
		MobclickAgent.onEvent(_context, "mogo", map);
	}
}
