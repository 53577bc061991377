/*
 * Requests the home tag list for the current uid, sending the last known city and coordinates. The
 * response is handed to postByIdentity.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.location.LocationInfo;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.nav.LocationHelper;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.home.taglist.BrowserHomeTagListResponse;
import com.baidu.image.protocol.taglist.BrowserHomeTagListRequest;

public class BrowserHomeTagListOperation extends NormalOperation {

    @Override
    protected boolean doWork() {
        double longitude = 0d;
        double latitude = 0d;
        LocationHelper mLocationHelper = LocationHelper.getInstance();
        // The cached location is read before locating restarts. This request uses the older fix,
        // and only later calls can see a fresher one.
        LocationInfo mLocation = mLocationHelper.getLocation();
        mLocationHelper.restartLocating();
        String city = "";
        // With no location yet, city is sent as "" and both coordinates as "0.0", the
        // String.valueOf of 0d.
        if (mLocation != null) {
            city = mLocation.city;
            latitude = mLocation.latitude;
            longitude = mLocation.longitude;
        }
        BrowserHomeTagListRequest request = new BrowserHomeTagListRequest();
        request.setUid(UserManager.getInstance().getCurrentUid());
        request.setCity(city);
        request.setLatitude(String.valueOf(latitude));
        request.setLongitude(String.valueOf(longitude));

        BrowserHomeTagListResponse response = new ProtocolWrapper<BrowserHomeTagListResponse>()
                .send(request);
        // The response is posted as it came back, failed or not, and the method still returns
        // true.
        postByIdentity(response);
        return true;
    }

    @Override
    public String getKey() {
        return "BrowserHomeTagListOperation";
    }

}
