/*
 * Reads the locally stored config for the current appid, ad type and country code through
 * AvUtils.getRomConfig. When one exists, it publishes it to the config list and the shared cache,
 * then queues the next source on the task scheduler so a service fetch still follows. When nothing
 * is stored, it records that in BbbUtil.hasRomConfig and calls the next source directly. For ad
 * type 32 it also starts a one-second Timer whose SplashResetTask clears
 * BbbUtil.splashDelayService, which ServiceSource reads to choose between adding and updating.
 */
package com.pelrorix.bbb.controller.adsmogoconfigsource.fastsource;

import android.app.Activity;

import com.pelrorix.bbb.av.AvUtils;
import com.pelrorix.bbb.controller.adsmogoconfigsource.BbbConfigCenter;
import com.pelrorix.bbb.controller.adsmogoconfigsource.BbbConfigData;
import com.pelrorix.bbb.controller.adsmogoconfigsource.ConfigSource;
import com.pelrorix.bbb.itl.BbbConfigInterface;
import com.pelrorix.bbb.util.BbbUtil;
import com.pelrorix.bbb.util.L;
import com.pelrorix.bbb.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 *加速版Rom数据请求类，用于从本地配置信息中获取配置信息
 */
public final class RomSource extends ConfigSource {

	/**
	 * Package-visible so SplashResetTask can cancel it; every ad-type-32 hit replaces it with a
	 * new Timer.
	 */
	Timer timer = null;
	private TimerTask resetTask = null; 
	
	public RomSource(BbbConfigInterface adsMogoConfigInterface) {
		super(adsMogoConfigInterface);
	}

	@Override
	public final void refreshConfig() {
		if(configInterface == null) {
			L.i("Bbb SDK","BbbConfigRomSourceFast refreshConfig adsMogoConfigInterface is null");
			return;
		}
		
		BbbConfigCenter configCenter = configInterface.getBbbConfigCenter();
		if(configCenter == null) {
			L.e("Bbb SDK","configCenter is null");
			return;
		}		
		if (configCenter.adsMogoConfigDataList == null) {
			L.i("Bbb SDK","BbbConfigRomSourceFast refreshConfig adsMogoConfigDataList is null");
			return;
		}
		
		// The activity is needed both to read the local config and to attach activity data, so a
		// released activity stops the refresh without falling through to the next source.
		WeakReference<Activity> weakReference = configInterface.getActivityReference();
		if (weakReference == null) {
			L.e("Bbb SDK","weakReference is null");
			return;
		}
		final Activity activity = weakReference.get();
		if(activity == null) {
			L.i("Bbb SDK","BbbConfigRomSourceFast refreshConfig adsMogoLayout is null");
			return;
		}
		BbbConfigData romConfig = AvUtils.getRomConfig(activity
				, configCenter.getAppid(), configCenter.getAdType()+"", configCenter.getCountryCode());
		if(romConfig == null) {
			L.i("Bbb SDK","rom is null");
			BbbUtil.hasRomConfig = false;
			if(nextSource != null){
				nextSource.refreshConfig();
			}
			return;
		} else {
			BbbUtil.hasRomConfig = true;
			// Example: on an ad-type-32 hit the reset task fires 1000 ms later, so only a
			// ServiceSource run finishing within about that second can still see
			// splashDelayService before the task sets it false.
			if (configCenter.getAdType()==32) {
                timer = new Timer();
                resetTask = new SplashResetTask(this);
                timer.schedule(resetTask, 1000);
            }
			
			L.i("Bbb SDK","rom not is null");
			romConfig.setActivityData(AvUtils.getActivityData(activity));
			configCenter.adsMogoConfigDataList.addConfig(romConfig);
			BbbConfigCenter.configCache.put(configCenter.getAppid() + configCenter.getAdType() + configCenter.getCountryCode(), romConfig);

			TaskScheduler scheduler = configInterface.getScheduler();
			if (scheduler != null) {
				// Hands the next source to the scheduler with zero delay instead of calling it
				// here, so the service refresh follows the local config without this method
				// waiting for it.
				scheduler.schedule(	new ServiceCallRunnable(this, romConfig.getExtra().timestamp, this)
								, 0L, TimeUnit.SECONDS);
			}
		}
	}
}
