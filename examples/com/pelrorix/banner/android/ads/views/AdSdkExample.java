/*
 * Drives the ad SDK's config-source chains, web view client, sensor listeners, utility helpers and
 * AdController under Robolectric, printing what each one produces. run builds one plain activity
 * that every step shares as its context. Output comes from Robolectric's captured log, which log
 * drains per tag so each step prints only its own lines, and from the activities the shadow
 * records as started. Steps that read shared state, such as the static config cache, the ROM
 * preferences and the log, reset it first so one case cannot leak into the next.
 */
package com.pelrorix.banner.android.ads.views;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;

import com.pelrorix.bbb.av.AvUtils;
import com.pelrorix.bbb.controller.adsmogoconfigsource.BbbConfigCenter;
import com.pelrorix.bbb.controller.adsmogoconfigsource.BbbConfigData;
import com.pelrorix.bbb.controller.adsmogoconfigsource.ConfigSource;
import com.pelrorix.bbb.controller.adsmogoconfigsource.fastsource.RamSource;
import com.pelrorix.bbb.controller.adsmogoconfigsource.fastsource.RomSource;
import com.pelrorix.bbb.controller.adsmogoconfigsource.fastsource.ServiceSource;
import com.pelrorix.bbb.controller.adsmogoconfigsource.normalsource.NormalRamSource;
import com.pelrorix.bbb.controller.adsmogoconfigsource.normalsource.NormalRomSource;
import com.pelrorix.bbb.controller.adsmogoconfigsource.normalsource.NormalServiceSource;
import com.pelrorix.bbb.itl.BbbConfigInterface;
import com.pelrorix.bbb.model.AdPlatformInfo;
import com.pelrorix.bbb.model.obj.Extra;
import com.pelrorix.bbb.util.BbbUtilTool;
import com.pelrorix.bbb.util.L;
import com.pelrorix.bbb.util.TaskScheduler;
import com.telleria.ad.AdController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Runs the in-tree pieces of the ad SDK as its core (a stand-in here) would, and prints what each
 * did: the fast and normal config-source chains, AdWebViewClient, the four sensor listeners and
 * the BbbUtilTool helpers; then a caller's share of AdController. An example, not a test: see README for its command.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkExample {

	/**
	 * The one activity every step uses; run sets it before calling any step.
	 */
	private Activity activity;

	@Test
	public void run() throws Exception {
		// setup() takes the activity through create, start and resume, so it can start activities
		// and show dialogs.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		configChains();
		webViewClient();
		sensors();
		utilTool();
		adController();
	}

	/** Each chain runs on a RAM hit, a ROM hit and a miss that reaches the server stand-in. */
	private void configChains() throws InterruptedException {
		for (String chain : new String[] {"fast", "normal"}) {
			for (String found : new String[] {"RAM hit", "ROM hit", "miss"}) {
				// A fresh center and scheduler for each case, so the config list counted at the
				// end holds only what this case produced.
				final BbbConfigCenter center = new BbbConfigCenter("example", 1, "CN");
				final TaskScheduler scheduler = new TaskScheduler();
				// The key is appid, ad type and country code joined with no separator; both seeded
				// entries below are stored under it.
				String key = center.getAppid() + center.getAdType() + center.getCountryCode();
				SharedPreferences rom = activity.getSharedPreferences(AvUtils.ROM_PREFERENCES, Context.MODE_PRIVATE);
				// Both stores are emptied first: configCache is static and the preferences outlive
				// a case, so without this a miss case would find the previous hit's entry.
				BbbConfigCenter.configCache.clear();
				rom.edit().clear().commit();
				if (found.equals("RAM hit")) {
					// A RAM hit needs a ready BbbConfigData in the cache, while a ROM hit needs
					// only a string under the key in the ROM preferences.
					BbbConfigCenter.configCache.put(key, new BbbConfigData(new Extra()));
				} else if (found.equals("ROM hit")) {
					rom.edit().putString(key, "1700000000").commit();
				}

				// The slot hands every source the same center, activity and scheduler, so work
				// scheduled by any source lands on the one scheduler that is shut down below.
				BbbConfigInterface slot = new BbbConfigInterface() {
					public BbbConfigCenter getBbbConfigCenter() { return center; }
					public WeakReference<Activity> getActivityReference() { return new WeakReference<Activity>(activity); }
					public TaskScheduler getScheduler() { return scheduler; }
				};
				// The core's last resort after the server: here it only says that no config was found.
				ConfigSource last = new ConfigSource(slot) {
					public void refreshConfig() { L.i("Bbb SDK", "last source: no config anywhere"); }
				};
				// Both chains share one shape, RAM, ROM, server and then the last resort; only the
				// classes in the first three places differ.
				ConfigSource[] sources = chain.equals("fast")
						? new ConfigSource[] {new RamSource(slot), new RomSource(slot), new ServiceSource(slot), last}
						: new ConfigSource[] {new NormalRamSource(slot), new NormalRomSource(slot), new NormalServiceSource(slot), last};
				// Links each source to the next through nextSource; the last resort is not linked
				// onward.
				for (int i = 0; i + 1 < sources.length; i++) {
					sources[i].nextSource = sources[i + 1];
				}

				// Only the head of the chain is called; how far the request travels is decided by
				// the sources themselves.
				sources[0].refreshConfig();
				// Waits at most five seconds for the scheduler to finish before reading results,
				// so work it ran in the background is counted.
				scheduler.shutdown();
				scheduler.awaitTermination(5, TimeUnit.SECONDS);
				// log drains this tag's captured lines, so each case prints only what it logged
				// itself.
				System.out.println(chain + " chain, " + found + ":" + log("Bbb SDK")
						+ "\n  -> configs in use: " + center.adsMogoConfigDataList.size());
			}
		}
	}

	private void webViewClient() {
		AdWebView webView = printingWebView();
		webView.supportMraid = true;
		// The listener prints when it runs, so the output shows whether onPageFinished calls it.
		webView.mAdWebLoadedListener = () -> System.out.println("  load listener: page loaded");
		AdWebViewClient client = new AdWebViewClient(webView);
		// One link per scheme: mailto with cc, subject and body, tel, sms with a body, and a plain
		// http link as the contrast case.
		for (String url : new String[] {"mailto:ann@example.com?cc=bob@example.com&subject=Hi&body=Hello",
				"tel:5551234", "sms:5551234?body=hi", "http://example.com/ad"}) {
			System.out.println("link " + url + ":");
			client.shouldOverrideUrlLoading(webView, url);
			// getNextStartedActivity consumes the recorded intent, so each link reports only what
			// it started; null means nothing was started for it.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null) {
				System.out.println("  started " + describe(intent));
			}
		}
		System.out.println("page finished:");
		client.onPageFinished(webView, "http://example.com/ad");
		// Clears the log so lines left by this step cannot show up in a later step's reads.
		ShadowLog.clear();
	}

	private void sensors() {
		AdWebView webView = printingWebView();
		webView.motionSensorSupport = true;
		webView.magneticSensorSupport = true;
		webView.orientationSensorSupport = true;
		feed(new GyroscopeListener(webView), Sensor.TYPE_GYROSCOPE, 0.1f, 0.2f, 0.3f);
		feed(new LinearAccelerationListener(webView), Sensor.TYPE_LINEAR_ACCELERATION, 0.5f, 0f, 0f);
		feed(new MagneticFieldListener(webView), Sensor.TYPE_MAGNETIC_FIELD, 0f, 20f, -40f);
		// The orientation listener is fed an accelerometer reading with gravity along z, as when
		// the device lies flat.
		feed(new OrientationListener(webView), Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.8f);
		System.out.println("  magnetic level " + webView.magneticLevel
				+ ", orientation " + Arrays.toString(webView.orientation_values));
	}

	private void utilTool() {
		System.out.println("BbbUtilTool.md5(\"example\") = " + BbbUtilTool.md5("example"));
		// Called twice in a row with the same key, to show whether the status changes once a first
		// check has been recorded.
		System.out.println("update status, first time: " + BbbUtilTool.getUpdateStatus(activity, "example"));
		System.out.println("update status, same hour: " + BbbUtilTool.getUpdateStatus(activity, "example"));
		for (int platform : new int[] {1, 2000, 2}) {
			AdPlatformInfo info = BbbUtilTool.getPlatformInfo(platform);
			System.out.println("platform " + platform + ": type " + info.type + ", banner " + info.sdkAdapter + "/"
					+ info.apiAdapter + ", interstitial " + info.interstitialSdkAdapter + "/" + info.interstitialApiAdapter);
		}
	}

	/** What an app does with AdController: the interstitial, then the quit dialog answered each way. */
	private void adController() {
		AdController ads = new AdController();
		ads.onCreate(activity, "example", true);
		ads.createInterstitial(activity);
		ads.showInterstitial(activity);
		System.out.println("interstitial shown:" + events());
		// The same activity gets three quit dialogs, one per button; answer always takes the
		// latest dialog, so each press goes to the one just shown.
		for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL,
				DialogInterface.BUTTON_POSITIVE}) {
			ads.showQuitAd(activity, true);
			answer(activity, button);
		}
		// A fresh activity, so whatever the earlier answers did to the first one cannot show in
		// this round's prints.
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		// The overload that takes an exit listener; its print shows whether the listener runs on
		// the positive answer.
		ads.showQuitAd(other, false, true, () -> System.out.println("  exit listener ran"));
		answer(other, DialogInterface.BUTTON_POSITIVE);
	}

	private static void answer(Activity activity, int button) {
		// Takes the most recently shown dialog, so the caller must show the quit dialog just
		// before; the cast fails if that dialog is not an AlertDialog.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// getButton returns null for a button the dialog lacks, which would then fail at getText
		// below.
		Button pressed = dialog.getButton(button);
		System.out.println("quit dialog \"" + shadowOf(dialog).getMessage() + "\", pressed " + pressed.getText() + ":");
		// performClick runs the button's handler at once; anything the handler posts runs later,
		// when events() idles the looper.
		pressed.performClick();
		String events = events();
		// The offers wall counts as opened when an "Offers=show" event appears among the events
		// just read.
		System.out.println("  events sent:" + events + "\n  offers wall opened: " + events.contains("Offers=show")
				+ ", dialog showing: " + dialog.isShowing() + ", activity finishing: " + activity.isFinishing());
	}

	/** The analytics events sent since the last call, once the main looper has run what was posted. */
	private static String events() {
		// Idling the main looper first runs the posted work, so events sent from that work are in
		// the log before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return log("MobclickAgent");
	}

	/** An ad web view that prints each page and script it is asked to load. */
	private AdWebView printingWebView() {
		// loadUrl is overridden to print instead of load, so nothing is fetched and every URL or
		// javascript: string pushed to the view is visible.
		return new AdWebView(activity) {
			@Override
			public void loadUrl(String url) {
				System.out.println("  web view loads " + url);
			}
		};
	}

	private static void feed(SensorEventListener listener, int type, float... values) {
		System.out.println(listener.getClass().getSimpleName() + " gets " + Arrays.toString(values) + ":");
		// Builds a SensorEvent for a shadow sensor of the given type and hands it straight to the
		// listener, so no SensorManager registration is needed.
		listener.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(type), values).build());
	}

	private static String describe(Intent intent) {
		// Writes the action, then type and data when set, then every extra; String arrays are
		// expanded because their own toString shows only an identity.
		StringBuilder text = new StringBuilder(intent.getAction());
		text.append(intent.getType() == null ? "" : " type=" + intent.getType());
		text.append(intent.getData() == null ? "" : " data=" + intent.getData());
		Bundle extras = intent.getExtras();
		// An intent with no extras yields an empty array, so the loop does nothing.
		for (String key : extras == null ? new String[0] : extras.keySet().toArray(new String[0])) {
			Object value = extras.get(key);
			text.append(' ').append(key).append('=')
					.append(value instanceof String[] ? Arrays.toString((String[]) value) : value);
		}
		return text.toString();
	}

	private static String log(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text.append("\n  ").append(item.msg);
		}
		// Clears every tag, not just the one read, so the next read starts from an empty log.
		ShadowLog.clear();
		return text.toString();
	}
}
