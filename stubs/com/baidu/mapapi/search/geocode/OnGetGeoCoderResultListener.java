// Stand-in for the vendor's map SDK (search and geocoding), which no registry serves.
// No map service is reached: every search answers NETWORK_ERROR on the main thread.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
