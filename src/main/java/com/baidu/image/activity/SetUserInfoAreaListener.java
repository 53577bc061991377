package com.baidu.image.activity;

import com.baidu.image.protocol.LocationProtocol;
import com.baidu.image.widget.BIAreaDialog;

class SetUserInfoAreaListener implements BIAreaDialog.AreaDialogListener{
	
	final SetUserInfoActivity activity;
	
	SetUserInfoAreaListener(SetUserInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAreaSelected(String province, String city, String county) {
        // Reset first so the request carries only uid and location.
        activity.updateRequest.reset();
        activity.updateRequest.getUserInfo().setUid(activity.user.getUid());
        LocationProtocol lo = new LocationProtocol();
        lo.setProvince(province);
        lo.setCity(city);
        lo.setCounty("");
        activity.updateRequest.getUserInfo().setLocation(lo);
        activity.userInfoUpdater.update(activity.updateRequest);
        activity.areaDialog.dismiss();
	}

	@Override
	public void onCancel() {
        // Cancel only dismisses; nothing is sent.
        activity.areaDialog.dismiss();
	}

}
