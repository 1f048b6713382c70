/*
 * Builds and shows a new AlertDialog on each show() call, through a shared instance that keeps no
 * state. Every button handler first reports its event through report() and then acts. The ad parts
 * are added only when isAdEnable is true. The fullscreen flag is set on the created dialog's
 * window before the dialog shows.
 */
package com.telleria.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pelrorix.a.AppConnect;
import com.umeng.analytics.MobclickAgent;
import com.telleria.ad.sdk.WapsSdk;
import com.telleria.data.WJYConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出时的询问对话框（带广告）。<br>
 * Exit finishes the activity, or leaves the exit to the listener when one is given; cancel closes
 * the dialog; with ads enabled the dialog holds a Waps banner and a more button that opens the
 * offers wall. Each button reports a "waps" event {"QuitAd": button}.
 */
public class QuitAd
{
	/**
	 * 退出键监听事件，由它代替关闭Activity。
	 */
	public interface OnExitListener
	{
		void onExit();
	}

	private static QuitAd _instance;

	public static QuitAd getInstance()
	{
		if (_instance == null)
		{
			_instance = new QuitAd();
		}
		return _instance;
	}

	/**
	 * 弹出退出对话框，退出时关闭Activity。请在UI线程中调用。
	 * @param activity Activity对象
	 * @param isAdEnable 是否显示广告
	 */
	public void show(Activity activity, boolean isAdEnable)
	{
		// The two-argument form means not fullscreen and no listener, so Exit finishes the
		// activity.
		show(activity, false, isAdEnable, null);
	}

	/**
	 * 弹出退出对话框。请在UI线程中调用。
	 * @param activity Activity对象
	 * @param blnFullscreen 是否全屏显示
	 * @param isAdEnable 是否显示广告
	 * @param listener 退出键监听事件，为null时关闭Activity
	 */
	public void show(final Activity activity, boolean blnFullscreen, boolean isAdEnable, final OnExitListener listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确定要退出吗？");
		builder.setPositiveButton("退出", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				report(activity, WJYConstant.UMENG_EVENT_VALUE_EXIT_BUTTON);
				// A listener replaces finish() entirely, so closing the activity is then up to it;
				// the dialog itself still closes, as AlertDialog buttons do.
				if (listener != null)
				{
					listener.onExit();
				}
				else
				{
					activity.finish();
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				report(activity, WJYConstant.UMENG_EVENT_VALUE_CANCEL_BUTTON);
				dialog.dismiss();
			}
		});
		if (isAdEnable)
		{
			//万普Banner
			LinearLayout adView = new LinearLayout(activity);
			// The banner is loaded into a fresh LinearLayout that becomes the dialog's content
			// view below the message.
			AppConnect.getInstance(activity).showBannerAd(activity, adView);
			builder.setView(adView);

			//万普推广
			builder.setNeutralButton("更多", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					report(activity, WJYConstant.UMENG_EVENT_VALUE_MORE_BUTTON);
					WapsSdk.showMore(activity);
				}
			});
		}

		AlertDialog dialog = builder.create();
		if (blnFullscreen)
		{
			// The flags go on after create(), once the window exists, and before show().
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		dialog.show();
	}

	private static void report(Activity activity, String button)
	{
		Map<String, String> map = new HashMap<String, String>();
		// Every button shares one event id; only the value under the quit-ad key tells the buttons
		// apart.
		map.put(WJYConstant.UMENG_EVENT_KEY_QUIT_AD, button);
		MobclickAgent.onEvent(activity, WJYConstant.UMENG_EVENT_ID_WAPS, map);
	}
}
