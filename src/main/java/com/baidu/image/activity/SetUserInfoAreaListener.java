/*
 * Area dialog listener that saves the chosen region to the profile's location field as
 * LocationProtocol JSON and then closes the dialog; cancel only closes it.
 */
package com.baidu.image.activity;

import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.protocol.LocationProtocol;
import com.baidu.image.view.BIAreaDialog;

class SetUserInfoAreaListener implements BIAreaDialog.AreaSelectListener{
	
	final SetUserInfoActivity activity;
	
	SetUserInfoAreaListener(SetUserInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSelected(String province, String city, String county) {
        // Only the location is sent, as a JSON string of LocationProtocol.
        LocationProtocol lo = new LocationProtocol();
        lo.setProvince(province);
        lo.setCity(city);
        // county is always sent as an empty string, whatever the dialog passed in.
        lo.setCounty("");
        activity.updateField("location", GsonUtil.toJson(lo));
        activity.areaDialog.dismiss();
	}

	@Override
	public void onCancel() {
        activity.areaDialog.dismiss();
	}

}
