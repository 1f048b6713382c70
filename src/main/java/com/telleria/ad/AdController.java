/*
 * Puts a third-party ad SDK and a separate promotion SDK behind one enable flag that is set when
 * the Activity is created, so callers can create, show and hide a banner, show an interstitial,
 * open a more-apps screen and show a quit dialog. onCreate must run first, because it stores the
 * app key and the flag that the other ad methods check. Banner and interstitial callbacks go to
 * listener classes that log them and report them to analytics, and onDestroy releases the SDK
 * resources.
 */
package com.telleria.ad;

import android.app.Activity;
import android.view.View;

import com.pelrorix.bbb.av.BbbLayout;
import com.pelrorix.bbb.controller.listener.BbbListener;
import com.pelrorix.bbb.itl.BbbInterstitialManager;
import com.pelrorix.bbb.natives.util.L;
import com.pelrorix.bbb.util.BbbLayoutPosition;
import com.melverio.game.racingmoto.lib.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.telleria.ad.sdk.WapsSdk;

import java.util.HashMap;

/**
 * 广告控制类。<br>
 * 
 */
public class AdController
{
	/**
	 * Assigned only inside createBanner's UI-thread runnable, so it stays null until that runnable
	 * has run; showBanner and hideBanner do nothing while it is null.
	 */
	private BbbLayout _bannerLayout;

	/**
	 * False by default, so every method that checks it does nothing before onCreate enables it
	 * with a usable Activity.
	 */
	private boolean _isEnable;

	/**
	 * The app key given to both the banner layout and the interstitial manager; it starts empty
	 * and only onCreate replaces it.
	 */
	private String _mogoId = "";

	/**
	 * 创建并配置广告功能，请在Activity的onCreate方法中调用。
	 * @param activity Activity对象
	 * @param mogoId Mogo广告ID
	 * @param isEnable 是否启用广告
	 */
	public void onCreate(Activity activity, String mogoId, boolean isEnable)
	{
		// Debug logging is switched on before the Activity is checked, whenever LogUtil.getDebug
		// reports debug for this Activity.
		if (LogUtil.getDebug(activity))
		{
			L.debug = true;
			LogUtil.setEnable(true);
		}

		// A null or finishing Activity forces the flag off, so later calls do nothing even if
		// isEnable was true.
		if (activity != null && !activity.isFinishing())
		{
			_mogoId = mogoId;
			_isEnable = isEnable;

			if (_isEnable)
			{
				//wap推广+插屏
				WapsSdk.init(activity, null);
				// createInterstitial checks _isEnable again and reads _mogoId, so both fields must
				// be stored before this call or no interstitial is set up.
				createInterstitial(activity);
			}
		}
		else
		{
			_isEnable = false;
		}
	}

	public void onDestroy(Activity activity)
	{
		// Cleanup runs only when enabled, and the banner thread is cleared only if a layout was
		// actually built.
		if (_isEnable)
		{
			if (_bannerLayout != null)
			{
				_bannerLayout.clearThread();
			}
			BbbLayout.clear();
			BbbInterstitialManager.shareInstance().removeDefaultInterstitialInstance();

			//wap推广退出清理广告资源
			WapsSdk.uninitAd(activity);
		}
	}

	/**
	 * 自行设定横幅流量广告在界面中的的位置，要求在onCreate方法中调用。
	 * @param activity 传入Activity对象
	 * @param position 枚举类型自定义下标，自行设置Banner在屏幕上的位置，参考BbbLayoutPosition
	 */
	public void createBanner(Activity activity, final BbbLayoutPosition position)
	{
		// When this is called off the UI thread, the layout is built later, so a showBanner call
		// made right after may still find the field null.
		if (_isEnable && activity != null && !activity.isFinishing())
		{
			final Activity oActivity = activity;
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					BbbListener adListener = new BannerListenerImpl(oActivity);
					// Each call replaces the stored layout, so onDestroy clears the thread of the
					// last one only.
					_bannerLayout = new BbbLayout(oActivity, _mogoId, position, 0, false);
					_bannerLayout.setBbbListener(adListener);

					HashMap<String, String> map = new HashMap<String, String>();
					map.put("BannerAd", "create");
					MobclickAgent.onEvent(oActivity, "mogo", map);
				}
			});
		}
	}

	/**
	 * 显示Mogo广告Banner位。
	 */
	public void showBanner()
	{
		if (_isEnable && _bannerLayout != null)
		{
			_bannerLayout.setVisibility(View.VISIBLE);
			// Showing also asks for a fresh ad, while hideBanner only changes visibility.
			_bannerLayout.refreshAd();
		}
	}

	/**
	 * 隐藏Mogo广告Banner位。
	 */
	public void hideBanner()
	{
		if (_isEnable && _bannerLayout != null)
		{
			_bannerLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 初始化插屏屏广告，请在Activity的onCreate方法中调用。
	 * @param activity Activity对象
	 */
	public void createInterstitial(Activity activity)
	{
		if (_isEnable && activity != null && !activity.isFinishing())
		{
			// The key and the Activity are set on the manager before the default interstitial is
			// initialized, and the listener is attached only after that.
			BbbInterstitialManager.setDefaultInitAppKey(_mogoId);
			BbbInterstitialManager.setInitActivity(activity);
			BbbInterstitialManager.shareInstance().initDefaultInterstitial();
			BbbInterstitialManager.shareInstance().defaultInterstitial().setBbbInterstitialListener(new InterstitialListenerImpl(activity));
		}
	}

	/**
	 * 显示Mogo插屏广告。
	 * @param activity Activity对象
	 */
	public void showInterstitial(Activity activity)
	{
		if (_isEnable && activity != null && !activity.isFinishing())
		{
			final Activity oActivity = activity;
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// If no default interstitial is held, nothing is shown; instead the failure is
					// logged and reported as an analytics event.
					if (BbbInterstitialManager.shareInstance().containDefaultInterstitia())
					{
						BbbInterstitialManager.shareInstance().defaultInterstitialShow(false);
					}
					else
					{
						LogUtil.debug("AdsMOGO SDK", "插屏广告初始化失败！");

						HashMap<String, String> map = new HashMap<String, String>();
						map.put("PopAd", "noFinished");
						MobclickAgent.onEvent(oActivity, "mogo", map);
					}
				}
			});
		}
	}

	/**
	 * 显示更多应用的界面。
	 * @param activity Activity对象
	 */
	public void showMore(Activity activity)
	{
		if (_isEnable && activity != null && !activity.isFinishing())
		{
			final Activity oActivity = activity;
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					//wap推广
					WapsSdk.showMore(oActivity);
				}
			});
		}
	}

	/**
	 * 在退出应用时，弹出带有插播广告的询问对话框。
	 * @param activity Activity对象
	 */
	public void showQuitAd(Activity activity, boolean isAdEnable)
	{
		// Passes the caller's own flag rather than _isEnable, so the quit dialog can appear even
		// when ads were disabled in onCreate.
		QuitAd.getInstance().show(activity, isAdEnable);
	}

	/**
	 * 在退出应用时，弹出带有插播广告的询问对话框。
	 * @param activity Activity对象
	 * @param blnFullscreen 是否全屏显示
	 * @param listener 退出键监听事件
	 */
	public void showQuitAd(Activity activity, boolean blnFullscreen, boolean isAdEnable, QuitAd.OnExitListener listener)
	{
		QuitAd.getInstance().show(activity, blnFullscreen, isAdEnable, listener);
	}
}
