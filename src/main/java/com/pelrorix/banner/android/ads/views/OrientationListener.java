package com.pelrorix.banner.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * This class is used to get the accelerometer sensor values,
 * compute the orientation and update the motion and orientation js
 * for mraid creatives
 * 
 *
 */
final class OrientationListener implements SensorEventListener {

	//web view object of the WebBanner
	private AdWebView webView;

	/**
	 * constructor used to receive reference to the web view
	 * @param web_view
	 */
	OrientationListener(AdWebView web_view){
		this.webView = web_view;

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int acc) {


	}

	/**
	 * Each event resends the motion string with the cached linear acceleration and gyroscope
	 * values, then sends the orientation string.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {

		//accelerometer sensor details
		webView.accelerometer_values[0] = event.values[0];
		webView.accelerometer_values[1] = event.values[1];
		webView.accelerometer_values[2] = event.values[2];
		
		//compute the orientation from the accelerometer and magnetic field values
		SensorManager.getRotationMatrix(webView.R2, null, webView.accelerometer_values, webView.magnetic_field_values);
		// The rotation matrix also needs the latest values stored by MagneticFieldListener.
		// Azimuth, pitch and roll come back in radians.
		SensorManager.getOrientation(webView.R2, webView.orientation_values);
		webView.orientation_values[0] = (float)Math.toDegrees(webView.orientation_values[0]);
		webView.orientation_values[1] = (float)Math.toDegrees(webView.orientation_values[1]);
		webView.orientation_values[2] = (float)Math.toDegrees(webView.orientation_values[2]);

		// Maps the azimuth from [-180, 180] to [0, 360). Examples: -180 gives 90, -90 gives 0, -89
		// gives 359, 0 gives 270 and 180 gives 90.
		if(-180 <= webView.orientation_values[0] && webView.orientation_values[0] <= -90){
			webView.orientation_values[0] = Math.abs(webView.orientation_values[0]) - 90;
		}else{
			webView.orientation_values[0] = 270 - webView.orientation_values[0];
		}

		// The pitch sign is flipped before it is sent.
		webView.orientation_values[1] = -webView.orientation_values[1];

		//update the js details
		webView.loadSensorJS(webView.motionSensorSupport, 
				String.format(webView.devicemotionJs, webView.linear_acceleration_values[0], webView.linear_acceleration_values[1],
						webView.linear_acceleration_values[2], webView.accelerometer_values[0], webView.accelerometer_values[1],
						webView.accelerometer_values[2], webView.gyroscope_values[1], webView.gyroscope_values[2], webView.gyroscope_values[0]));


		// Orientation is passed as pitch, roll, then azimuth.
		webView.loadSensorJS(webView.orientationSensorSupport, 
				String.format(webView.deviceorientationJs, webView.orientation_values[1], webView.orientation_values[2],
						webView.orientation_values[0]));


	}
}
