/*
 * Lazily created singleton wrapping a location client: init builds the client from fixed options,
 * then starts a location request two seconds later through a Handler. Fixes arrive through the
 * listener field into onLocationUpdate, which caches latitude and longitude as strings, passes
 * "lat,lon" to the stored callback, then unregisters and stops the client, so each request yields
 * one delivery. getGeoPosition stores a callback and starts another request; if init was never
 * called it returns false and clears the callback. A null or unusable fix still reports the
 * previously cached values.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

/**
 *  Location相关功能UTILS
 */
public class GeoUtils {
    public static final String TAG = GeoUtils.class.getSimpleName();
    private BDLocation mLastBDLocation;
    /**
     * Index 0 holds latitude and index 1 longitude; both stay null until the first usable fix, and
     * getlastLocation returns this same array.
     */
    private String[] mLastLocation = new String[2];
    private onLocationUpdateListenner mOnLocationUpdateListener;
    private LocationClient mLocationClient = null;
    private static GeoUtils mInstance;

    public interface onLocationUpdateListenner {
        void onReceiveLoactionUpdate(String location);
        void onLoactionFail();
    }

    /**
     * Not synchronized; the instance is created on the first call.
     */
    public static GeoUtils getInstance() {
        if (mInstance == null) {
            mInstance = new GeoUtils();
        }
        return mInstance;
    }

    public static String locationToString(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        String result = String.format(
                "%s,%s",
                Double.toString(latitude),
                Double.toString(longitude)
        );
        return result;
    }

    /**
     * Splits on commas, so locationToString output such as "39.9,116.4" gives two strings; input
     * without a comma gives one element.
     */
    public static String[] parseLoaction(String location) {
        return location.split(",");
    }

    final void onLocationUpdate(BDLocation loc) {
        if (loc != null) {
            // A latitude of Double.MIN_VALUE marks an unusable fix, so the cache is left as it was
            // and re-sent below.
            if (loc.getLatitude() != Double.MIN_VALUE) {
                mLastBDLocation = loc;
                mLastLocation[0] = Double.toString(mLastBDLocation.getLatitude());
                mLastLocation[1] = Double.toString(mLastBDLocation.getLongitude());
            }
        }

        // Before any usable fix this formats to "null,null".
        String location = String.format("%s,%s", mLastLocation[0], mLastLocation[1]);

        if (mOnLocationUpdateListener != null) {
            mOnLocationUpdateListener.onReceiveLoactionUpdate(location);
        }

        // Runs after every callback, so a further fix needs another requestBDLoactionUpdate call.
        deInitBDLocating();
    }

    private BDLocationListener mLocationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            onLocationUpdate(location);
        }

        @Override
        public void onReceivePoi(BDLocation location) {
            onLocationUpdate(location);
        }
    };

    private GeoUtils() {
        // singleton, use getInstance()
    }

    // BDLocation Functions Begin ------------------------------------

    private void initBDLocating(Context context) {
        LocationClientOption option = new LocationClientOption();
        option.setProdName("com.baidu.beautyhunting");
        option.setOpenGps(false);
        option.setPriority(2);
        option.setCoorType("bd09ll");
        option.disableCache(true);

        mLocationClient = new LocationClient(context);
        mLocationClient.setLocOption(option);
    }

    private void deInitBDLocating() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stop();
        }
    }

    /**
     * Returns false only when init has not yet created the client.
     */
    final boolean requestBDLoactionUpdate() {
        if (mLocationClient == null) {
            return false;
        }

        mLocationClient.registerLocationListener(mLocationListener);
        mLocationClient.start();
        mLocationClient.requestLocation();
        return true;
    }

    // BDLocation Functions End ------------------------------------

    public void init(Context context) {
        initBDLocating(context);
        // The no-argument Handler binds to the calling thread's looper, so init must run on a
        // thread that has one.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                requestBDLoactionUpdate();
            }
        }, 2000L);
    }

    public void deInit() {
        deInitBDLocating();
    }

    public boolean getGeoPosition(onLocationUpdateListenner listener) {
        mOnLocationUpdateListener = listener;

        boolean result = false;
        result = requestBDLoactionUpdate();
        if (!result) {
            mOnLocationUpdateListener = null;
        }

        return result;
    }

    public String[] getlastLocation() {
        return mLastLocation;
    }

}
