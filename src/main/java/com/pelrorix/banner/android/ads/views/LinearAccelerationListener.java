package com.pelrorix.banner.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/***
 * This class is used to get the linear acceleration sensor values
 * and update the linear acceleration js for mraid creattives
 * 
 *
 */
final class LinearAccelerationListener implements SensorEventListener {

	//web view object of the WebBanner
	private AdWebView webView;


	/**
	 * constructor used to receive reference to the web view object
	 * @param web_view
	 */
	LinearAccelerationListener(AdWebView web_view){
		this.webView = web_view;

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int acc) {


	}

	/**
	 * Values are stored raw in m/s². Each event resends the whole motion string with the latest
	 * cached accelerometer and gyroscope values. The gyroscope values are passed in order 1, 2, 0,
	 * as in every listener.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {

		//linear acceleration sensor details
		webView.linear_acceleration_values[0] = event.values[0];
		webView.linear_acceleration_values[1] = event.values[1]; 
		webView.linear_acceleration_values[2] = event.values[2];
		
		//update the js details
		webView.loadSensorJS(webView.motionSensorSupport, 
				String.format(webView.devicemotionJs, webView.linear_acceleration_values[0], webView.linear_acceleration_values[1],
						webView.linear_acceleration_values[2], webView.accelerometer_values[0], webView.accelerometer_values[1],
						webView.accelerometer_values[2], webView.gyroscope_values[1], webView.gyroscope_values[2], webView.gyroscope_values[0]));


	}
}
