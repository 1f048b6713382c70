package com.pelrorix.banner.android.ads.views;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.pelrorix.bbb.ycm.android.ads.util.EnumUtil.FEATURES;
import com.pelrorix.bbb.ycm.android.ads.util.EnumUtil.STATES;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the Mogo ad SDK's ad web view (an MRAID web banner), which can't be had here. It
 * holds the state that AdWebViewClient and the sensor listeners read and write, and sends sensor
 * values and MRAID calls to the page as JavaScript through loadUrl. The SDK's core, which would
 * attach the client and register the listeners, is not here.
 */
class AdWebView extends WebView {

	interface OnWebViewLoadedListener {
		void onWebViewLoadFinished();
	}

	final Context context;
	final DisplayMetrics metrics;
	final MraidInterface mraidInterface = new MraidInterface();
	boolean supportMraid;
	String adPlacementType = "inline";
	String expandWidth;
	String expandHeight;
	String expandUseCustomClose;
	OnWebViewLoadedListener mAdWebLoadedListener;
	OnWebViewLoadedListener otherWebLoadedListener;
	boolean isLoaded;

	final float[] accelerometer_values = new float[3];
	final float[] linear_acceleration_values = new float[3];
	final float[] gyroscope_values = new float[3];
	final float[] magnetic_field_values = new float[3];
	final float[] orientation_values = new float[3];
	final float[] R2 = new float[9];
	final Object magneticObject = new Object();
	int magneticLevel;
	boolean motionSensorSupport;
	boolean magneticSensorSupport;
	boolean orientationSensorSupport;
	String devicemotionJs = "onDeviceMotion(%f,%f,%f,%f,%f,%f,%f,%f,%f)";
	String devicemagneticfieldJs = "onDeviceMagneticField(%d,%f,%f,%f)";
	String deviceorientationJs = "onDeviceOrientation(%f,%f,%f)";

	AdWebView(Context context) {
		super(context);
		this.context = context;
		metrics = context.getResources().getDisplayMetrics();
	}

	/** Sends the js to the page when the sensor is there. */
	void loadSensorJS(boolean support, String js) {
		if (support) {
			loadUrl("javascript:" + js);
		}
	}

	static final class DeviceFeatures {

		private final Set<FEATURES> supported = EnumSet.noneOf(FEATURES.class);

		boolean isSupported(FEATURES feature) {
			return supported.contains(feature);
		}
	}

	/** The page's MRAID object: each call goes to the page as mraid.name(args). */
	final class MraidInterface {

		private final DeviceFeatures features = new DeviceFeatures();

		void setPlacementType(String type) {
			call("setPlacementType", type);
		}

		/** Inline video needs hardware acceleration, which Android has from API 11. */
		void setDeviceFeatures() {
			if (Build.VERSION.SDK_INT >= 11) {
				features.supported.add(FEATURES.inlineVideo);
			}
		}

		DeviceFeatures getDeviceFeatures() {
			return features;
		}

		void setDefaultExpandProperties(int width, int height, String useCustomClose) {
			call("setDefaultExpandProperties", width, height, useCustomClose);
		}

		void setScreenSize(int width, int height) {
			call("setScreenSize", width, height);
		}

		void setMaxSize(int width, int height) {
			call("setMaxSize", width, height);
		}

		void setDefaultPosition(int x, int y, int width, int height) {
			call("setDefaultPosition", x, y, width, height);
		}

		void setCurrentPosition(int x, int y, int width, int height) {
			call("setCurrentPosition", x, y, width, height);
		}

		void setState(STATES state) {
			call("setState", state.name());
		}

		void fireReadyEvent() {
			call("fireReadyEvent");
		}

		void setViewable(boolean viewable) {
			call("setViewable", viewable);
		}

		void fireViewableChangeEvent(boolean viewable) {
			call("fireViewableChangeEvent", viewable);
		}

		private void call(String function, Object... args) {
			StringBuilder js = new StringBuilder("javascript:mraid.").append(function).append('(');
			for (int i = 0; i < args.length; i++) {
				Object arg = args[i];
				js.append(i > 0 ? "," : "").append(arg instanceof String ? "'" + arg + "'" : arg);
			}
			loadUrl(js.append(')').toString());
		}
	}
}
