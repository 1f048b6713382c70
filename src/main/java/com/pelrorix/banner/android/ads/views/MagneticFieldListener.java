package com.pelrorix.banner.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * This class is used to get the magnetic field sensor values
 * and update the magnetic field js for mraid creattives
 * 
 *
 */

final class MagneticFieldListener implements SensorEventListener {
	//web view object of the WebBanner
	private AdWebView webView;

	/**
	 * constructor to register the web view object
	 * @param web_view
	 */
	MagneticFieldListener(AdWebView web_view ) {
		this.webView = web_view;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int acc) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// The lock on magneticObject covers the writes of the three values and of the level.
		synchronized (webView.magneticObject) {

			//magnetic field values
			webView.magnetic_field_values[0] = event.values[0];
			webView.magnetic_field_values[1] = event.values[1];
			webView.magnetic_field_values[2] = event.values[2];

			//filter the magnetic field values and set the level
			int magnetic_amount = (int)Math.sqrt (webView.magnetic_field_values[0]*webView.magnetic_field_values[0] + 
					webView.magnetic_field_values[1]*webView.magnetic_field_values[1] + 
					webView.magnetic_field_values[2]*webView.magnetic_field_values[2]);

			//magnetic field level
			if(magnetic_amount < 150){
				//weak level = 1
				webView.magneticLevel = 1;
			}else if(magnetic_amount >= 150 && magnetic_amount < 300){
				//medium level = 2
				webView.magneticLevel = 2;

			}else if(magnetic_amount >= 300 && magnetic_amount <500){
				//medium level = 3
				webView.magneticLevel = 3;

			}else if(magnetic_amount >= 500){
				//strong level = 4
				webView.magneticLevel = 4;
			}

		}

		//update the js details
		webView.loadSensorJS(webView.magneticSensorSupport, 
				String.format(webView.devicemagneticfieldJs, webView.magneticLevel,
						webView.magnetic_field_values[0], webView.magnetic_field_values[1], webView.magnetic_field_values[2]));

	}
}
