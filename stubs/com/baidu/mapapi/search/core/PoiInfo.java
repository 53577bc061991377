// Stand-in for the vendor's map SDK (search and geocoding), which no registry serves.
// No map service is reached: every search answers NETWORK_ERROR on the main thread.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;
}
