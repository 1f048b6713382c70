/*
 * Shows an integer as a right-aligned run of digit tiles, optionally led by a prefix tile.
 * setNumber stores the value, and updateDigit splits it into tile indexes at the end of digits. It
 * then passes only the used tail to TileFrames.update.
 */
package com.melverio.game.racingengine.widget.frames;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.core.texture.Texture;

public class NumberFrames extends TileFrames {

	/**
	 * Last rendered number; MIN_VALUE makes the first updateDigit render. Because unchanged
	 * numbers are skipped, a new prefix appears only after the number changes.
	 */
	public int previous = Integer.MIN_VALUE;

	public int number = 0;

	public int[] digits = null;

	public int prefix = -1;

	public NumberFrames(Texture freamTexture,
			float charwidth, float charheight, float margin, int category) {
		super(freamTexture, charwidth, charheight, margin, category);
		digits = new int[category];
	}
	@Override
	public void resize() {

		final float widthRate = Racing.graphics.getWidth()/mDesignedScreenWidth;
		final float heightRate = Racing.graphics.getHeight()/mDesignedScreenHeight;
		final float rate = Math.min(widthRate, heightRate);
		this.width *= rate;
		this.height *= rate;

		// Origin follows each axis ratio separately, while sizes use the smaller ratio so tile
		// proportions stay the same.
		origin.x = origin.x * widthRate;
		origin.y = origin.y * heightRate;

		this.charwidth *= rate;
		this.charheight *= rate;

		init(_texture, this.charwidth, this.charheight, this.margin, maxchars);
		mDesignedScreenHeight = Racing.graphics.getHeight();
		mDesignedScreenWidth = Racing.graphics.getWidth();
		
		// init cleared the tiles, so the shown number is drawn again even though it has not changed.
		previous = Integer.MIN_VALUE;
		updateDigit();
		
		update();
	}
	
	public NumberFrames(Texture freamTexture,
			float charwidth, float charheight, float margin, int category, TileMapper mapper) {
		this(freamTexture, charwidth, charheight, margin, category);
		this.tilemapper = mapper;
	}

	public NumberFrames(Texture freamTexture, float margin, int category) {
		super(freamTexture, margin, category);
		digits = new int[category];
	}

	private static int intToDigits(int i, int[] result, int index) {
		// 0 needs this branch because the loop writes nothing for it. Example: 305 fills the last
		// three slots with 3, 0, 5 and returns index minus 3.
		if (i < 10) {
			result[--index] = i;
		} else {
			while (i > 0) {
				result[--index] = i % 10;
				i /= 10;
			}
		}

		return index;
	}

	public void setNumber(int number) {
		this.number = number;
		updateDigit();
	}

	public void setPrefix(int prefix) {
		this.prefix = prefix;
	}

	public void updateDigit() {
		if (number != previous) {
			previous = number;

			int i = intToDigits(number, digits, maxchars);
			if (prefix != -1) {
				digits[--i] = prefix;
			}
			update(digits, i, maxchars - i);

		}
	}
}
