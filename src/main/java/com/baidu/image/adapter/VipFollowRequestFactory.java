/*
 * Supplies the follow request for a VIP click: it builds a PutFollowOperation from the current
 * user's uid, the uid of the VIP at the listener's position and the fixed argument "1".
 */
package com.baidu.image.adapter;

import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.model.UserModel;
import com.baidu.image.operation.PutFollowOperation;
import com.baidu.image.view.RequestDialogExecutor;

class VipFollowRequestFactory implements RequestDialogExecutor.RequestProvider {
    final FoundVipClickListener clickListener;
    final UserModel userModel;

    VipFollowRequestFactory(FoundVipClickListener clickListener, UserModel userModel) {
        this.clickListener = clickListener;
        this.userModel = userModel;
    }

    @Override
    public BaseOperation provideRequest() {
        // The VIP is looked up in vipList when the request is built, not when the click happened,
        // so the stored position must still point at the same list entry.
        return new PutFollowOperation(
                userModel.userInfo.getUid(),
                clickListener.adapter.vipList.get(clickListener.position).getUserInfo().getUid(), "1");
    }
}
