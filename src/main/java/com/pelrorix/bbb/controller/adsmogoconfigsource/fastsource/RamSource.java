/*
 * Looks up a stored config in the shared static BbbConfigCenter.configCache under the appid, ad
 * type and country code key, which RomSource and ServiceSource write the same way. On a hit it
 * hands the config to the config center's data list; on a miss it passes control to the next
 * source in the chain.
 */
package com.pelrorix.bbb.controller.adsmogoconfigsource.fastsource;

import com.pelrorix.bbb.controller.adsmogoconfigsource.BbbConfigCenter;
import com.pelrorix.bbb.controller.adsmogoconfigsource.BbbConfigData;
import com.pelrorix.bbb.controller.adsmogoconfigsource.ConfigSource;
import com.pelrorix.bbb.itl.BbbConfigInterface;
import com.pelrorix.bbb.util.L;

/**  
 * 加速版Ram数据请求类，用于从内存缓存中获取配置信息
 */
public final class RamSource extends ConfigSource {

	public RamSource(BbbConfigInterface adsMogoConfigInterface) {
		super(adsMogoConfigInterface);
	}

	@Override
	public final void refreshConfig() {
		BbbConfigData ramConfig = null;
		if(configInterface == null) {
			L.i("Bbb SDK","BbbConfigRamSourceFast refreshConfig adsMogoLayout is null");
			return;
		}
		BbbConfigCenter configCenter = configInterface.getBbbConfigCenter();
		if(configCenter == null) {
			L.e("Bbb SDK","configCenter is null");
			return;
		}
		// An empty cache skips the lookup and leaves ramConfig null, which falls through to the
		// next source.
		if(BbbConfigCenter.configCache.size() > 0) {		
			L.i("Bbb SDK","ramConfig size > 0");
			ramConfig = BbbConfigCenter.configCache.get(configCenter.getAppid() + configCenter.getAdType() + configCenter.getCountryCode());
		}
		if(ramConfig == null) {
			L.i("Bbb SDK","ram is null");
			if(nextSource != null){
				nextSource.refreshConfig();
			}
		} else {
			L.i("Bbb SDK","ram is not null");
			if(configCenter.adsMogoConfigDataList != null){
				configCenter.adsMogoConfigDataList.addConfig(ramConfig);
				// Clearing nextSource ends the chain on this instance, so later refreshConfig
				// calls that miss the cache no longer reach any further source.
				nextSource = null;
			}
		}
	}

}
