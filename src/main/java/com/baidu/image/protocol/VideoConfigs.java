/*
 * Groups three video loading settings as plain fields set through setters, and flattens them into
 * an Android Parcel so they can be handed between components.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 加载控制
 */
public class VideoConfigs  implements Parcelable {

	/* 预加载大小 */
	int preloadSize;

	/* 首页榜模块热拍刷新计费次数限制 */
	int homeHotRefreshCostLimit;

	/* 默认视频地址 */
	String defaultVideoUrl;

	public int getPreloadSize() {
		return preloadSize;
	}

	public void setPreloadSize(int preloadSize) {
		this.preloadSize = preloadSize;
	}

	public int getHomeHotRefreshCostLimit() {
		return homeHotRefreshCostLimit;
	}

	public void setHomeHotRefreshCostLimit(int homeHotRefreshCostLimit) {
		this.homeHotRefreshCostLimit = homeHotRefreshCostLimit;
	}

	public String getDefaultVideoUrl() {
		return defaultVideoUrl;
	}

	public void setDefaultVideoUrl(String defaultVideoUrl) {
		this.defaultVideoUrl = defaultVideoUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(preloadSize);
		out.writeValue(homeHotRefreshCostLimit);
		out.writeValue(defaultVideoUrl);
	}

	public static final Parcelable.Creator<VideoConfigs> CREATOR = new VideoConfigsCreator();
}
