package com.pelrorix.banner.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * This class is used to get the gyroscope sensor values
 * and update the gyroscope js for mraid creattives
 * 
 *
 */
final class GyroscopeListener implements SensorEventListener {

	//web view object of the WebBanner
	private AdWebView webView;


	/**
	 * constructor to register the web view object
	 * @param web_view
	 */
	GyroscopeListener(AdWebView web_view){
		this.webView = web_view;

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int acc) {


	}

	/**
	 * Each event resends the full motion string with the cached values of the other sensors, with
	 * gyroscope values in order 1, 2, 0.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {

		//gyroscope sensor details
		webView.gyroscope_values[0] = (float)Math.toDegrees(event.values[0]);
		webView.gyroscope_values[1]  = (float)Math.toDegrees(event.values[1]); 
		webView.gyroscope_values[2] = (float)Math.toDegrees(event.values[2]);
		
		//update the js details
		webView.loadSensorJS(webView.motionSensorSupport, 
				String.format(webView.devicemotionJs, webView.linear_acceleration_values[0], webView.linear_acceleration_values[1],
						webView.linear_acceleration_values[2], webView.accelerometer_values[0], webView.accelerometer_values[1],
						webView.accelerometer_values[2], webView.gyroscope_values[1], webView.gyroscope_values[2], webView.gyroscope_values[0]));


	}
}
