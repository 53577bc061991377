// Stand-in for the vendor's location SDK (client, options and fixes), which no registry serves;
// GeoUtils beside it is the project's own. No location service is reached: every request
// answers a fix of type TypeServerError on the main thread.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    default void onReceivePoi(BDLocation location) {
    }
}
