/*
 * Requests config from the server with the timestamp of the config already in the list. It caches
 * any result under the appid, ad type and country code key and passes it to the list through
 * updateConfig. If the fetch yields nothing, it consults the next source only when the list is
 * empty, keeping whatever RAM or ROM config was found earlier.
 */
package com.pelrorix.bbb.controller.adsmogoconfigsource.normalsource;

import android.app.Activity;

import com.pelrorix.bbb.av.AvUtils;
import com.pelrorix.bbb.controller.adsmogoconfigsource.BbbConfigCenter;
import com.pelrorix.bbb.controller.adsmogoconfigsource.BbbConfigData;
import com.pelrorix.bbb.controller.adsmogoconfigsource.ServiceConfigFetcher;
import com.pelrorix.bbb.controller.adsmogoconfigsource.ConfigSource;
import com.pelrorix.bbb.itl.BbbConfigInterface;
import com.pelrorix.bbb.model.obj.Extra;
import com.pelrorix.bbb.util.L;

import java.lang.ref.WeakReference;

/** 
 * 普通版service数据请求类，用于从配置服务器中获取配置信息
 */
public final class NormalServiceSource extends ConfigSource {

	public NormalServiceSource(BbbConfigInterface adsMogoConfigInterface) {
		super(adsMogoConfigInterface);
	}

	@Override
	public final void refreshConfig() {		
		if (configInterface == null) {
			L.i("Bbb SDK","BbbConfigServiceSource refreshConfig adsMogoConfigInterface is null");
			return;
		}
		BbbConfigCenter configCenter = configInterface.getBbbConfigCenter();
		if(configCenter == null) {
			L.e("Bbb SDK","configCenter is null");
			return;
		}
		
		if (configCenter.adsMogoConfigDataList == null) {
			L.i("Bbb SDK","BbbConfigServiceSource refreshConfig configList is null");
			return;
		}
		
		// Stays an empty string when the list is empty or the config from getConfig(false) has no
		// extra; unlike ServiceSource, ad type 32 gets no special value here.
		String timeStamp = "";
		if (configCenter.adsMogoConfigDataList.size() > 0) {
			Extra extra = configCenter.adsMogoConfigDataList
					.getConfig(false).getExtra();
			if (extra != null) {
				timeStamp = extra.timestamp;
			}
		}
		
		L.i("Bbb SDK","Config timeStamp is :"+timeStamp);
		BbbConfigData serviceConfig = new ServiceConfigFetcher(configInterface, timeStamp).fetchConfig();
		
		if (serviceConfig == null) {
			L.i("Bbb SDK","BbbConfigCallService configData is null");
			if(configCenter.adsMogoConfigDataList.size() <= 0) {
				nextSource.refreshConfig();
			}
			return;
		} else {
			L.i("Bbb SDK","BbbConfigCallService configData is not null");
			WeakReference<Activity> weakReference = configInterface
					.getActivityReference();
			
			String keyAppidAdType = configCenter.getAppid()+configCenter.getAdType()+configCenter.getCountryCode();

			serviceConfig.setActivityData(AvUtils.getActivityData(weakReference.get()));
			BbbConfigCenter.configCache.put(keyAppidAdType, serviceConfig);
			
			// Always goes through updateConfig, never addConfig, even when the list is empty,
			// whereas ServiceSource adds in that case.
			configCenter.adsMogoConfigDataList.updateConfig(serviceConfig);
			return;
		}
	}

}
