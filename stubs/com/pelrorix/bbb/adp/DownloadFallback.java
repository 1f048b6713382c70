package com.pelrorix.bbb.adp;

import android.content.Context;

import com.pelrorix.bbb.util.L;

import java.util.List;

/**
 * Stand-in for the Mogo ad SDK's download without UpdateService. Ad downloads can't be had here:
 * it only logs the link.
 */
public class DownloadFallback {

	public static void startDownload(Context context, List<String> reportUrls, String mogoLink) {
		L.i("Bbb SDK", "no download here: " + mogoLink);
	}
}
