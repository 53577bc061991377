/*
 * Shows a login dialog when no user is logged in. Otherwise it starts a picture upload with the
 * presenter's activeId and a one-element tag array holding its activeTag. presenter.context must
 * be an Activity for the upload path's cast.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.activity.PictureUploadAcitvity;
import com.baidu.image.utils.UiUtils;

class UploadClickListener implements View.OnClickListener {

    final ActiveJoinUserPresenter presenter;

    UploadClickListener(ActiveJoinUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        String[] tagInfos = new String[1];
        tagInfos[0] = presenter.activeTag;
        if (!BaiduImageApplication.getInstance().getLoginManager().isLoggedIn()) {
            UiUtils.createLoginDialog(presenter.context).show();
        }
        else {
            PictureUploadAcitvity.start((Activity)presenter.context, 0, presenter.activeId, tagInfos);
        }
    }

}
