/*
 * Serves config from the shared BbbConfigCenter.configCache when an entry exists for the current
 * appid, ad type and country code, adding it to the config list; otherwise it delegates to the
 * next source.
 */
package com.pelrorix.bbb.controller.adsmogoconfigsource.normalsource;

import com.pelrorix.bbb.controller.adsmogoconfigsource.BbbConfigCenter;
import com.pelrorix.bbb.controller.adsmogoconfigsource.BbbConfigData;
import com.pelrorix.bbb.controller.adsmogoconfigsource.ConfigSource;
import com.pelrorix.bbb.itl.BbbConfigInterface;
import com.pelrorix.bbb.util.L;

/**  
 * 普通版Ram数据请求类，用于从内存缓存中获取配置信息
 */
public final class NormalRamSource extends ConfigSource {

	public NormalRamSource(BbbConfigInterface adsMogoConfigInterface) {
		super(adsMogoConfigInterface);
	}

	@Override
	public final void refreshConfig() {
		BbbConfigData ramConfig = null;
		if(configInterface == null) {
			L.i("Bbb SDK"
					,"BbbConfigRamSourceNormal refreshConfig adsMogoLayout is null");
			return;
		}				
		BbbConfigCenter configCenter = configInterface.getBbbConfigCenter();
		if(configCenter == null) {
			L.e("Bbb SDK","configCenter is null");
			return;
		}
		if(BbbConfigCenter.configCache.size() > 0) {			
			ramConfig = BbbConfigCenter.configCache.get(configCenter.getAppid() + configCenter.getAdType() + configCenter.getCountryCode());
		}
		// Unlike the fast RamSource, a hit leaves nextSource in place, so the chain stays intact
		// for later refreshes. A hit arriving with a null config list is dropped without logging.
		if(ramConfig == null) {
			L.i("Bbb SDK","ram is null");
			if(nextSource != null){				
				nextSource.refreshConfig();
			}
		} else {
			L.i("Bbb SDK","ram is no null");
			if(configCenter.adsMogoConfigDataList != null){
				configCenter.adsMogoConfigDataList.addConfig(ramConfig);
			}
		}
	}

}
