/*
 * Shows a number as a clock: NumberFrames' plain digit split is replaced by two-digit fields
 * separated by tiles 10 and 11.
 */
package com.melverio.game.racingengine.widget.frames;

import android.util.Log;

import com.melverio.game.racingengine.core.texture.Texture;

public class ClockFrame extends NumberFrames {

	
	
	private static int fill100(int i, int[] result, int index) {
		result[--index] = i % 10;
		i /= 10;
		result[--index] = i % 10;
		return index;
	}

	/**
	 * Example: 12345 writes 0,2,10,0,3,11,4,5 at the end of result, with 45 from % 100 and then 3
	 * and 2 in base 60; it needs 8 free slots.
	 */
	private static int charToDigits(int i, int[] result, int index){
		index = fill100(i % 100, result, index);
		i /= 100;
		result[--index] = 11;
		index = fill100(i % 60, result, index);
		i /= 60;
		result[--index] = 10;
		index = fill100(i % 60, result, index);
		i /= 60;
		if(i > 0){
			Log.e("RacingEngine", "Clock Err: time is big than one hour.");
		}
		return index;
	}
	
	public ClockFrame(Texture texture, float margin, int category) {
		super(texture, margin, category);
	}

	@Override
	public void updateDigit() {
		if (number != previous) {
			previous = number;

			int i = charToDigits(number, digits, maxchars);
			if (prefix != -1) {
				digits[--i] = prefix;
			}
			update(digits, i, maxchars - i);

		}
	}
}
