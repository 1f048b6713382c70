/*
 * Declares each sound effect the game plays as a SoundType built from a raw resource, and collects
 * them in one array.
 */
package com.melverio.game.racingmoto.global;

import com.melverio.game.racingengine.sound.SoundType;
import com.gzgame.racingmoto.a.R;

public class Sounds {

	/**
	 * The arguments are the resource id, a flag and a value: one-shot effects pass true, the three
	 * ...Loop entries pass false, and every entry passes 1f.
	 */
	public static final SoundType Click = new SoundType(R.raw.snd_clicknormal,
			true, 1f);
	public static final SoundType ClickEngine = new SoundType(
			R.raw.snd_clickengine, true, 1f);
	public static final SoundType Overtake = new SoundType(
			R.raw.snd_overtake, true, 1f);
	public static final SoundType TutorialEnd = new SoundType(
			R.raw.snd_tutorial_end, true, 1f);
	public static final SoundType CrashShort = new SoundType(
			R.raw.snd_crash_short, true, 1f);
	public static final SoundType GearUpLoop = new SoundType(
			R.raw.snd_gearup_short, false, 1f);
	public static final SoundType GearNormalLoop = new SoundType(
			R.raw.snd_gearnormal_short, false, 1f);
	public static final SoundType GearDownLoop = new SoundType(
			R.raw.snd_geardown, false, 1f);

	/**
	 * Lists all eight sounds in a different order from their declarations; it must stay below
	 * them, because static fields are set in textual order and earlier placement would store
	 * nulls.
	 */
	public static final SoundType[] ALL_SOUNDS = { Click, Overtake,
			GearDownLoop, GearUpLoop, GearNormalLoop, CrashShort,
			ClickEngine, TutorialEnd};
}
