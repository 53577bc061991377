/*
 * Wraps one location client that is given a default option set when it is built; callers register
 * listeners, then start, request or stop updates, and may swap options. Construction, start and
 * stop share mLock. setOption stops a running client without restarting it, so start must be
 * called again afterward.
 */
package com.baidu.image.framework.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 获取位置信息服务
 */
public class LocationService {


    // 定位服务客户端
    private LocationClient mLocationClient = null;
    /**
     * Built lazily by getDefaultOption and then reused; the same instance is handed out on each
     * call.
     */
    private LocationClientOption mDefaultOption;

    private LocationClientOption mOption;

    private Object mLock = new Object();

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public LocationService(Context context) {

        // The client is created once per instance and receives the default options before any
        // start.
        synchronized (mLock) {
            if (mLocationClient == null) {
                mLocationClient = new LocationClient(context);
                mLocationClient.setLocOption(getDefaultOption());
            }
        }
    }

    /**
     * 注册定位结果监听器
     *
     * @param listener 监听器
     * @return 注册是否成功
     */
    public boolean registerListener(BDLocationListener listener) {

        boolean isSuccess = false;

        // Only a null listener is refused, so a false result means null was passed.
        if (listener != null) {
            mLocationClient.registerLocationListener(listener);
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * 取消定位结果监听器
     *
     * @param listener 监听器
     */
    public void unregisterListener(BDLocationListener listener) {

        if (listener != null) {
            mLocationClient.unRegisterLocationListener(listener);
        }
    }

    /**
     * 设置定位客户端选项,建议Option是default的拷贝，之后在进行修改
     *
     * @param option 选项对象
     * @return 设置是否成功
     */
    public boolean setOption(LocationClientOption option) {

        boolean isSuccess = false;

        if (option != null) {
            // A running client is stopped before the new option is applied and is left stopped;
            // call start or startOrRequestLocation to resume updates.
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
            mOption = option;
            mLocationClient.setLocOption(mOption);
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * 获取默认的定位客户端选项
     *
     * @return 默认选项
     */
    public LocationClientOption getDefaultOption() {

        // A caller who changes the returned object also changes the default for later calls, which
        // is why editing a copy is advised.
        if (mDefaultOption == null) {
            mDefaultOption = new LocationClientOption();
            mDefaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
            mDefaultOption.setCoorType("bd09ll");//设置返回的定位结果坐标系
            mDefaultOption.setScanSpan(3000);//设置发起定位请求的间隔
            mDefaultOption.setIsNeedAddress(true);//设置是否需要地址信息
            mDefaultOption.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果
            mDefaultOption.setNeedDeviceDirect(false);//设置是否需要设备方向结果
            mDefaultOption.setLocationNotify(false);//设置是否当gps有效时输出GPS结果
            mDefaultOption.setIgnoreKillProcess(true);//设置stop的时候是否忽略杀死定位进程
            mDefaultOption.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果
            mDefaultOption.setIsNeedLocationPoiList(true);//设置是否需要POI结果
            mDefaultOption.SetIgnoreCacheException(false);//设置是否忽略缓存异常
        }

        return mDefaultOption;
    }

    /**
     * 启动位置获取服务
     */
    public void start() {

        synchronized (mLock) {
            if (mLocationClient != null && !mLocationClient.isStarted()) {
                mLocationClient.start();
            }
        }
    }

    public void startOrRequestLocation() {
        synchronized (mLock) {
            // A client that is not running is started; one that already runs is asked for a fresh
            // fix instead of being started again.
            if (mLocationClient != null && !mLocationClient.isStarted()) {
                mLocationClient.start();
            } else {
                mLocationClient.requestLocation();
            }
        }
    }

    /**
     * 停止位置获取服务
     */
    public void stop() {

        synchronized (mLock) {
            // Only a started client is stopped, so repeated calls do nothing after the first.
            if (mLocationClient != null && mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
    }
}
