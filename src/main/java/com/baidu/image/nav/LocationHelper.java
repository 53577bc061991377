/*
 * Lazily created singleton over the app's LocationManager: getLocation filters out an empty
 * result, restartLocating asks the manager for a new fix, and the static isLocationEnabled checks
 * the system providers without touching the singleton.
 */
package com.baidu.image.nav;

import android.content.Context;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.location.LocationInfo;
import com.baidu.image.framework.location.LocationManager;

/**
 * 定位帮助类：最近一次定位结果，以及重新定位
 */
public class LocationHelper {

	private static LocationHelper instance;

	private LocationManager manager;

	private LocationHelper(Context context) {
		manager = LocationManager.getInstance(context);
	}

	/**
	 * Synchronized so that two threads calling at once build only one instance; the instance is
	 * bound to the application context.
	 */
	public static synchronized LocationHelper getInstance() {
		if (instance == null) {
			instance = new LocationHelper(BaiduImageApplication.getInstance());
		}
		return instance;
	}

	/**
	 * 最近一次定位结果，还没有定位成功时为null
	 */
	public LocationInfo getLocation() {
		LocationInfo info = manager.getLocationInfo();
		// A result whose time is 0 is treated like no result at all.
		if (info == null || info.time == 0) {
			return null;
		}
		return info;
	}

	/**
	 * 重新请求一次定位
	 */
	public void restartLocating() {
		manager.requestLocation(0);
	}

	/**
	 * 系统的GPS或网络定位是否打开
	 */
	public static boolean isLocationEnabled(Context context) {
		android.location.LocationManager lm = (android.location.LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return false;
		}
		return lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
	}
}
