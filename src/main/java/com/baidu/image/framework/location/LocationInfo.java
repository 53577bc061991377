/*
 * Holds one location fix as plain public fields: coordinates, accuracy radius, fetch time and
 * address parts. fromLocation builds a fresh copy from an SDK result. LocationManager instead
 * keeps a single instance and overwrites its fields in place on each fix, so anyone holding that
 * instance sees later updates.
 */
package com.baidu.image.framework.location;

import android.text.TextUtils;

import com.baidu.location.BDLocation;

/**
 * 定位信息
 * 
 * 
 */
public class LocationInfo {

	// 经纬度获取时间
	public long time;

	// 经度
	public double longitude;

	// 纬度
	public double latitude;

	// 精度范围(半径),多少米范围
	public double radius;

	// 地址信息
	public String addressStr;

	// 省
	public String province;

	// 城市
	public String city;

	// 街道
	public String street;

	// 街道号
	public String streetNo;

	// 行政区
	public String district;

	// 城市代码
	public String cityCode;

	// 坐标类型
	public String coorType;

	// 国家
	public String country;

	// 国家代码
	public String countryCode;

	/**
	 * 由定位SDK的结果生成定位信息，时间取当前时间
	 */
	public static LocationInfo fromLocation(BDLocation location) {
		// Fields come straight from the SDK result. coorType is not set here and stays null, and
		// time is the moment of copying, not of the fix.
		LocationInfo info = new LocationInfo();
		info.time = System.currentTimeMillis();
		info.longitude = location.getLongitude();
		info.latitude = location.getLatitude();
		info.radius = location.getRadius();
		info.addressStr = location.getAddrStr();
		info.country = location.getCountry();
		info.countryCode = location.getCountryCode();
		info.province = location.getProvince();
		info.city = location.getCity();
		info.street = location.getStreet();
		info.cityCode = location.getCityCode();
		info.district = location.getDistrict();
		info.streetNo = location.getStreetNumber();
		return info;
	}

	/**
	 * 获取格式化的地址信息，XX市XX街道XX号
	 * 
	 * @return
	 */
	public String getFormattedAddress() {
		// Joins city, street and street number with no separators and skips null or empty parts:
		// city "X", street null and number "12" give "X12", while all empty gives an empty string.
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(city)) {
			sb.append(city);
		}

		if (!TextUtils.isEmpty(street)) {
			sb.append(street);
		}

		if (!TextUtils.isEmpty(streetNo)) {
			sb.append(streetNo);
		}

		return sb.toString();
	}

	@Override
	public String toString() {
		return "LocationInfo [time=" + time + ", longitude=" + longitude
				+ ", latitude=" + latitude + ", radius=" + radius
				+ ", addressStr=" + addressStr + ", province=" + province
				+ ", city=" + city + ", street=" + street + ", streetNo="
				+ streetNo + ", district=" + district + ", cityCode="
				+ cityCode + ", coorType=" + coorType + ", country=" + country
				+ ", countryCode=" + countryCode + "]";
	}

}
