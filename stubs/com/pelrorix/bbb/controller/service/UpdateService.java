package com.pelrorix.bbb.controller.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Mogo ad SDK's download service. Ad downloads can't be had here, and the
 * manifest does not declare it, so BbbUtilTool takes DownloadFallback instead.
 */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
