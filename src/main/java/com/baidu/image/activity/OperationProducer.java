package com.baidu.image.activity;

import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.protocol.LocationProtocol;
import com.baidu.image.view.BIAreaDialog;

/**
 * 地区选择: province and city are sent as the new location, county empty; cancel only closes the
 * dialog.
 */
class OperationProducer implements BIAreaDialog.AreaSelectListener {
    final SetUserInfoActivity activity;

    OperationProducer(SetUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String prov, String city, String dist) {
        LocationProtocol location = new LocationProtocol();
        location.setProvince(prov);
        location.setCity(city);
        location.setCounty("");
        activity.updateField("location", GsonUtil.toJson(location));
        activity.areaDialog.dismiss();
    }

    @Override
    public void onCancel() {
        activity.areaDialog.dismiss();
    }
}
