// Stand-in for the vendor's location SDK (client, options and fixes), which no registry serves;
// GeoUtils beside it is the project's own. No location service is reached: every request
// answers a fix of type TypeServerError on the main thread.
package com.baidu.location;

public class LocationClientOption {
    private String coorType;

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setProdName(String name) {
    }

    public void setScanSpan(int span) {
    }

    public void setTimeOut(int timeOut) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setPriority(int priority) {
    }

    public void disableCache(boolean disable) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }
}
