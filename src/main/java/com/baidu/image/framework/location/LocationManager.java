/*
 * Wraps the Baidu location SDK client in a process-wide singleton. requestLocation starts the
 * client if needed and spawns a DelayedLocationRequest thread. The SDK then calls
 * LocationReceiver, which copies a good fix into the shared locationInfo and posts
 * NotifySuccessTask, or else retries once and later posts NotifyErrorTask. Both tasks run on the
 * main looper through handler and call the registered listeners. release stops the client and
 * drops all listeners.
 */
package com.baidu.image.framework.location;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.image.framework.utils.Logger;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;

public class LocationManager {
	public static final String tag = LocationManager.class.getSimpleName();

	private static LocationManager instance = null;

	/**
	 * One shared instance, overwritten field by field on each fix and passed as-is to every
	 * listener.
	 */
	LocationInfo locationInfo = new LocationInfo();

	LocationClient client;

	private Handler handler;
	
	// 地址回调监听器
	ArrayList<LocationListener> listeners = new ArrayList<LocationListener>();

	private LocationManager(Context context) {
		Logger.debug(tag, "start!!!!!!!!");
		// The main looper makes listener callbacks run on the main thread, whatever thread
		// delivered the fix.
		handler = new Handler(context.getMainLooper());
		
		client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); 
		// Coordinates are requested as bd09ll, and the receiver copies this type into
		// locationInfo.coorType.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		option.setTimeOut(10000);
		option.setOpenGps(true);
		option.setProdName("com.baidu.image");
		client.setLocOption(option);
		
		LocationReceiver reciever = new LocationReceiver();
		client.registerLocationListener(reciever);
	}

	/**
	 * A listener already in the list is not added twice.
	 */
	public void addListener(LocationListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void clearListeners() {
		listeners.clear();
	}

	public LocationInfo getLocationInfo() {
		return locationInfo;
	}
	
	/**
	 * 获取定位管理实例
	 * 
	 * @param context
	 * @return
	 */
	public static LocationManager getInstance(Context context) {
		// Not synchronized, and the context is only used by the first call; contexts passed later
		// are ignored.
		if (instance == null) {
			instance = new LocationManager(context);
		}

		return instance;
	}
	
	public void requestLocation(int delayTime) {
		Logger.debug(tag, "start requestLocation");

		if (!client.isStarted()) {
			client.start();
		}

		// Each call spawns a new thread, even when an earlier one is still waiting.
		DelayedLocationRequest task = new DelayedLocationRequest(this, delayTime);
		Thread thread = new Thread(task);
		thread.setName("requestLocation");
		thread.start();
	}

	private void notifyResult() {
		Logger.debug(tag, "notifyResult");

		if (handler != null) {
			handler.post(new NotifySuccessTask(this));
		}
	}

	private void notifyError(int errorCode) {
		Logger.info(tag, "notifyError");

		if (handler != null) {
			handler.post(new NotifyErrorTask(this, errorCode));
		}
	}

	public void release() {
		if (client != null) {
			client.stop();
		}
		if (listeners != null) {
			listeners.clear();
		}
	}

	/**
	 * 位置信息获取相关接收器
	 */
	private class LocationReceiver implements BDLocationListener {
		/**
		 * Never set back to true, so over the receiver's whole life only the first failure
		 * triggers a retry.
		 */
		private boolean canRetry = true;

		@Override
		public void onReceiveLocation(BDLocation location) {

			int locType = location.getLocType();

			Logger.debug(tag, "baidu location type" + locType);

			// Only these three types count as a fix, and every other type goes through the error
			// branches below.
			if (locType == BDLocation.TypeGpsLocation
					|| locType == BDLocation.TypeNetWorkLocation
					|| locType == BDLocation.TypeCacheLocation) {

				String coordinater = client.getLocOption().getCoorType();

				locationInfo.time = System.currentTimeMillis();
				locationInfo.longitude = location.getLongitude();
				locationInfo.latitude = location.getLatitude();
				locationInfo.radius = location.getRadius();
				// An empty address keeps the previous addressStr, while the other fields are
				// always overwritten.
				if (!TextUtils.isEmpty(location.getAddrStr())) {
					locationInfo.addressStr = location.getAddrStr();
				}
				locationInfo.country = location.getCountry();
				locationInfo.countryCode = location.getCountryCode();
				locationInfo.province = location.getProvince();
				locationInfo.city = location.getCity();
				locationInfo.street = location.getStreet();
				locationInfo.cityCode = location.getCityCode();
				locationInfo.district = location.getDistrict();
				locationInfo.streetNo = location.getStreetNumber();
				locationInfo.coorType = coordinater;

				Logger.debug(tag, locationInfo.toString());
				// If both coordinates are within 0.0001 of zero the fix counts as missing and goes to a
				// retry. When the retry is already used, nothing is reported.
				if (Math.abs(locationInfo.longitude) < 0.0001 && Math.abs(locationInfo.latitude) < 0.0001) {
					// 没取到,再重试
					retryRequest();
				} else {
					// 回调监听器
					notifyResult();
				}
			} else if (locType == BDLocation.TypeNetWorkException) {

				// Here and in the two branches below, the first failure is silent and schedules a
				// request 1500 ms later. After that, each failure posts error code 1, and
				// retryRequest does nothing.
				if (!canRetry)
					notifyError(1);

				retryRequest();

			} else if (locType == BDLocation.TypeServerError) {

				if (!canRetry)
					notifyError(1);

				retryRequest();

			} else {
				if (!canRetry)
					notifyError(1);

				retryRequest();
			}

		}

		private void retryRequest() {
			if (canRetry) {
				canRetry = false;
				requestLocation(1500);
			}
		}
	}
}
