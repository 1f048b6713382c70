/*
 * Passes the device's x-axis sensor reading to the game manager as input.
 */
package com.melverio.game.racingmoto.global;

import android.hardware.SensorListener;

import com.melverio.game.racingmoto.GameManager;

public class SenListener implements SensorListener {
	private GameManager _game;
	private float _xAcc;

	public SenListener(GameManager game) {
		_game = game;
	}

	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(int sensor, float[] values) {
		_xAcc = values[0];
		// Sends the negated reading, so a value of 2.5 reaches setXAcc as -2.5.
		_game.setXAcc(-_xAcc);
	}

}
