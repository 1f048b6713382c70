/*
 * Drives AdController through the calls the game makes and reads back the events the ad SDKs log,
 * as message strings under one log tag. events is also used by QuitAdTest.
 */
package com.telleria.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelrorix.bbb.util.BbbLayoutPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

	static List<String> events() {
		// Idling the main looper first runs callbacks posted there, such as the offers wall's
		// close, so their events are in the log when it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag("MobclickAgent").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/** What GameActivity does with ads on or off: every call, and the events they report. */
	private static List<String> useAds(boolean isEnable) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdController ads = new AdController();
		// The last argument turns ads on or off; every later call in the sequence is made either
		// way.
		ads.onCreate(activity, "mogoId", isEnable);
		ads.createBanner(activity, BbbLayoutPosition.BOTTOM);
		ads.showBanner();
		ads.hideBanner();
		ads.showInterstitial(activity);
		ads.showMore(activity);
		ads.onDestroy(activity);
		return events();
	}

	@Test
	public void callsReachTheSdksAndReportTheirEvents() {
		// The five events come in call order. The banner is created and finds no data, the pop ad
		// is not finished, and the offers wall opens and then closes once the looper idles.
		assertEquals(Arrays.asList("mogo{BannerAd=create}", "mogo{BannerAd=noData}", "mogo{PopAd=noFinished}",
				"waps{Offers=show}", "waps{Offers=close}"), useAds(true));
	}

	@Test
	public void disabledAdsDoNothing() {
		assertTrue(useAds(false).isEmpty());
	}

	/** The game may show or hide the banner before the UI thread has made it. */
	@Test
	public void aBannerNotMadeYetIsLeftAlone() {
		AdController ads = new AdController();
		ads.onCreate(Robolectric.buildActivity(Activity.class).setup().get(), "mogoId", true);
		ads.showBanner();
		// No banner was created, so showing and hiding one must do nothing. The test passes as
		// long as neither call throws.
		ads.hideBanner();
	}
}
