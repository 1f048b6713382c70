/*
 * Checks that AdWebViewClient, asked whether to override a link, hands the link to its view's
 * loadUrl unchanged, with the percent-encoded target left encoded.
 */
package com.pelrorix.banner.android.ads.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewClientTest {

	/** A page's encoded redirect keeps its ampersands and slashes. */
	@Test
	public void aPageLinkKeepsItsEncodedValues() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> loaded = new ArrayList<>();
		// loadUrl is overridden to record each URL instead of loading it, so the test sees exactly
		// what the client passed on.
		AdWebView webView = new AdWebView(activity) {
			@Override
			public void loadUrl(String url) {
				loaded.add(url);
			}
		};
		AdWebViewClient client = new AdWebViewClient(webView);
		String link = "http://example.com/click?to=http%3A%2F%2Fshop.example.com%2F%3Fa%3D1%26b%3D2";
		client.shouldOverrideUrlLoading(webView, link);
		// Exactly one load of the same string means no escape such as %26 or %2F was decoded along
		// the way.
		assertEquals(Arrays.asList(link), loaded);
	}
}
