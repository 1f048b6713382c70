/*
 * Builds a chain of RamSource, RomSource and ServiceSource, ending in a source that counts its
 * calls. It checks that refreshConfig walks on to the end on a miss. An entry in the static cache
 * instead ends the walk at the first source and fills the config centre's list.
 */
package com.pelrorix.bbb.controller.adsmogoconfigsource.fastsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import com.pelrorix.bbb.av.AvUtils;
import com.pelrorix.bbb.controller.adsmogoconfigsource.BbbConfigCenter;
import com.pelrorix.bbb.controller.adsmogoconfigsource.BbbConfigData;
import com.pelrorix.bbb.controller.adsmogoconfigsource.ConfigSource;
import com.pelrorix.bbb.itl.BbbConfigInterface;
import com.pelrorix.bbb.model.obj.Extra;
import com.pelrorix.bbb.util.TaskScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class ConfigChainTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final BbbConfigCenter center = new BbbConfigCenter("app", 1, "CN");
	/**
	 * Counts calls that reach the chain's last source. As a field, the count carries over from the
	 * first chain to the second within the test.
	 */
	private int lastAsked;

	/** Ram, Rom and Service sources, then one that counts how often the chain reached it. */
	private RamSource chain() {
		BbbConfigInterface slot = new BbbConfigInterface() {
			public BbbConfigCenter getBbbConfigCenter() { return center; }
			public WeakReference<Activity> getActivityReference() { return new WeakReference<Activity>(activity); }
			public TaskScheduler getScheduler() { return null; }
		};
		RamSource ram = new RamSource(slot);
		ram.nextSource = new RomSource(slot);
		ram.nextSource.nextSource = new ServiceSource(slot);
		ram.nextSource.nextSource.nextSource = new ConfigSource(slot) {
			public void refreshConfig() { lastAsked++; }
		};
		return ram;
	}

	@Test
	public void aRamHitStopsTheChainAndAMissGoesOn() {
		// configCache is static, so it is cleared first to make the first refresh a miss whatever
		// ran before.
		BbbConfigCenter.configCache.clear();
		chain().refreshConfig();
		assertEquals(1, lastAsked);
		// The miss reached the counting source once and added nothing to the centre's list.
		assertEquals(0, center.adsMogoConfigDataList.size());

		// The preferences value and the cache entry, an empty BbbConfigData, share one key.
		activity.getSharedPreferences(AvUtils.ROM_PREFERENCES, Context.MODE_PRIVATE).edit().putString("app1CN", "1").commit();
		BbbConfigCenter.configCache.put("app1CN", new BbbConfigData(new Extra()));
		RamSource ram = chain();
		ram.refreshConfig();
		assertEquals(1, lastAsked);
		assertEquals(1, center.adsMogoConfigDataList.size());
		// After the hit the counter is still 1, the entry lands in the centre's list, and the
		// RamSource has cleared its link to the next source.
		assertNull(ram.nextSource);
	}
}
