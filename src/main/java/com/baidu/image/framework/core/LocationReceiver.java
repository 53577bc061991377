/*
 * Receives location callbacks from the Baidu location SDK for FrameworkManager. Each usable
 * callback is summarised into a text buffer, converted to LocationInfo and stored on the manager.
 * The manager's location service is then stopped, so one start yields one stored fix unless the
 * service is started again.
 */
package com.baidu.image.framework.core;

import com.baidu.image.framework.location.LocationInfo;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;

/**
 * LBS SDK 定位回调
 */
class LocationReceiver implements BDLocationListener {

    final FrameworkManager manager;

    LocationReceiver(FrameworkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Null callbacks and locType 167 leave the previous locationResult in place and do not
        // stop the service.
        if (location == null || location.getLocType() == 167) { // 167表示服务端网络定位失败
            return;
        }

        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        sb.append(location.getTime());
        sb.append("\nerror code : ");
        sb.append(location.getLocType());
        sb.append("\nlatitude : ");
        sb.append(location.getLatitude());
        sb.append("\nlontitude : ");
        sb.append(location.getLongitude());
        sb.append("\nradius : ");
        sb.append(location.getRadius());
        sb.append("\nCountryCode : ");
        sb.append(location.getCountryCode());
        sb.append("\nCountry : ");
        sb.append(location.getCountry());
        sb.append("\ncitycode : ");
        sb.append(location.getCityCode());
        sb.append("\ncity : ");
        sb.append(location.getCity());
        sb.append("\nDistrict : ");
        sb.append(location.getDistrict());
        sb.append("\nStreet : ");
        sb.append(location.getStreet());
        sb.append("\naddr : ");
        sb.append(location.getAddrStr());
        sb.append("\nDescribe: ");
        sb.append(location.getLocationDescribe());
        sb.append("\nDirection(not all devices have value): ");
        sb.append(location.getDirection());
        sb.append("\nPoi: ");
        // Poi names are appended with a trailing semicolon each; for example, two POIs named A and
        // B give "A;B;".
        if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
            for (int i = 0; i < location.getPoiList().size(); i++) {
                Poi poi = location.getPoiList().get(i);
                sb.append(poi.getName() + ";");
            }
        }
        // The describe text depends on locType. GPS fixes add speed, satellite count and altitude,
        // network fixes add operator info, and the error types add only a describe line. Any other
        // type adds nothing here.
        if (location.getLocType() == BDLocation.TypeGpsLocation) {
            sb.append("\nspeed : ");
            sb.append(location.getSpeed());
            sb.append("\nsatellite : ");
            sb.append(location.getSatelliteNumber());
            sb.append("\nheight : ");
            sb.append(location.getAltitude());
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");

        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            sb.append("\noperationers : "); // 运营商信息
            sb.append(location.getOperators());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");

        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");

        } else if (location.getLocType() == BDLocation.TypeServerError) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-feedback@mail.example，会有人追查原因");

        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");

        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");

        }

        // This line is also reached for error types other than 167, so LocationInfo is built from
        // whatever the SDK returned.
        this.manager.locationResult = LocationInfo.fromLocation(location);
        // Reads manager.locationService, which startLocation assigns before registering this
        // listener; stopping here ends tracking after the first accepted callback.
        this.manager.locationService.stop();
    }

}
