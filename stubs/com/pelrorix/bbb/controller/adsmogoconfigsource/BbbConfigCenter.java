package com.pelrorix.bbb.controller.adsmogoconfigsource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Mogo ad SDK's config centre of an ad slot: its app id, ad type and country,
 * the configs it uses, and the RAM cache that all slots share (keyed by appid + adType +
 * countryCode).
 */
public class BbbConfigCenter {

	public static Map<String, BbbConfigData> configCache = new ConcurrentHashMap<String, BbbConfigData>();

	public ConfigDataList adsMogoConfigDataList = new ConfigDataList();

	private final String appid;
	private final int adType;
	private final String countryCode;

	public BbbConfigCenter(String appid, int adType, String countryCode) {
		this.appid = appid;
		this.adType = adType;
		this.countryCode = countryCode;
	}

	public String getAppid() {
		return appid;
	}

	public int getAdType() {
		return adType;
	}

	public String getCountryCode() {
		return countryCode;
	}

	/** The configs in use, newest last. */
	public static class ConfigDataList {

		private final List<BbbConfigData> configs = new ArrayList<BbbConfigData>();

		public synchronized void addConfig(BbbConfigData config) {
			configs.add(config);
		}

		/** A newer config takes the place of those in use. */
		public synchronized void updateConfig(BbbConfigData config) {
			configs.clear();
			configs.add(config);
		}

		/** The newest config; remove takes it off the list. */
		public synchronized BbbConfigData getConfig(boolean remove) {
			if (configs.isEmpty()) {
				return null;
			}
			return remove ? configs.remove(configs.size() - 1) : configs.get(configs.size() - 1);
		}

		public synchronized int size() {
			return configs.size();
		}
	}
}
