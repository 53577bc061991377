/*
 * Area picker callbacks for the profile editor. A selection is packed into a location object,
 * converted to JSON and saved as the location field. Both the select path and the cancel path
 * dismiss the dialog.
 */
package com.baidu.image.activity;

import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.protocol.LocationProtocol;
import com.baidu.image.view.BIAreaDialog;

class SetUserInfoLocationListener implements BIAreaDialog.AreaSelectListener {
    final SetUserInfoActivity activity;

    SetUserInfoLocationListener(SetUserInfoActivity setuserinfoactivity) {
        activity = setuserinfoactivity;
    }

    @Override
    public void onSelected(String s, String s1, String s2) {
        LocationProtocol locationprotocol = new LocationProtocol();
        locationprotocol.setProvince(s);
        locationprotocol.setCity(s1);
        // County is always saved as an empty string. Only the province and city come from the
        // picker.
        locationprotocol.setCounty("");
        activity.updateField("location", GsonUtil.toJson(locationprotocol));
        activity.areaDialog.dismiss();
    }

    @Override
    public void onCancel() {
        activity.areaDialog.dismiss();
    }
}
