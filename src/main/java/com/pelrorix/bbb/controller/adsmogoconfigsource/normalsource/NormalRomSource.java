/*
 * Loads the locally stored config for the current appid, ad type and country code and, when
 * present, adds it to the config list and the shared cache. In both outcomes it then calls the
 * next source synchronously, so the service fetch always runs right after on the same thread.
 */
package com.pelrorix.bbb.controller.adsmogoconfigsource.normalsource;

import android.app.Activity;

import com.pelrorix.bbb.av.AvUtils;
import com.pelrorix.bbb.controller.adsmogoconfigsource.BbbConfigCenter;
import com.pelrorix.bbb.controller.adsmogoconfigsource.BbbConfigData;
import com.pelrorix.bbb.controller.adsmogoconfigsource.ConfigSource;
import com.pelrorix.bbb.itl.BbbConfigInterface;
import com.pelrorix.bbb.util.L;

import java.lang.ref.WeakReference;

/**  
 *普通版Rom数据请求类，用于从本地配置信息中获取配置信息 
 */
public final class NormalRomSource extends ConfigSource {

	public NormalRomSource(BbbConfigInterface adsMogoConfigInterface) {
		super(adsMogoConfigInterface);
	}

	@Override
	public final void refreshConfig() {	
		if(configInterface == null) {
			L.i("Bbb SDK","BbbConfigRomSourceNormal refreshConfig adsMogoConfigInterface is null");
			return;
		}
		BbbConfigCenter configCenter = configInterface.getBbbConfigCenter();
		if(configCenter == null) {
			L.e("Bbb SDK","configCenter is null");
			return;
		}
		if (configCenter.adsMogoConfigDataList == null) {
			L.i("Bbb SDK","BbbConfigRomSourceNormal refreshConfig adsMogoConfigDataList is null");
			return;
		}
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
		// The read happens before nextSource is checked, so without a next source its result is
		// discarded and nothing is added or cached.
		BbbConfigData romConfig = AvUtils.getRomConfig(activity
				,configCenter.getAppid(), configCenter.getAdType()+"", configCenter.getCountryCode());
		
		if(nextSource != null) {
			if(romConfig == null) {
				L.i("Bbb SDK","rom is null");
				nextSource.refreshConfig();
				return;
			} else {
				L.i("Bbb SDK","rom is no null");
				romConfig.setActivityData(AvUtils.getActivityData(activity));
				configCenter.adsMogoConfigDataList.addConfig(romConfig);
				BbbConfigCenter.configCache.put(configCenter.getAppid() + configCenter.getAdType() +configCenter.getCountryCode(), romConfig);
				// Called even after a hit, so NormalServiceSource can read this config's timestamp
				// from the list and update the list with the server result.
				nextSource.refreshConfig();
				return;
			}
		} else {
			return;
		}
	}

}
