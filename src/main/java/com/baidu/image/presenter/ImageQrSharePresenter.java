/*
 * Shares a user's QR image in two steps: share() keeps the user and share type in fields, shows a
 * progress dialog and runs an ImageQrShareOperation bound to this presenter. onEvent then
 * dismisses the dialog and either hands the resulting share path and thumbnail to ShareHelper for
 * the stored share type, or shows a failure toast.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.content.Intent;

import com.baidu.image.R;
import com.baidu.image.config.ShareHelper;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.ShareModel;
import com.baidu.image.operation.ImageQrShareOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.UiUtils;

public class ImageQrSharePresenter extends EventSubscriber<ShareModel> {

    int shareType;

    UserInfoProtocol userInfo;

    Context context;

    public ImageQrSharePresenter(Context context) {
        this.context = context;
    }

    /**
     * Starts the share operation; share type 3 also requests a thumbnail.
     */
    public void share(UserInfoProtocol userInfo, String url, int shareType) {
        this.userInfo = userInfo;
        this.shareType = shareType;

        UiUtils.showProgressDialog(context);
        ImageQrShareOperation shareOperation = new ImageQrShareOperation(userInfo, url);
        // Only share type 3 asks the operation for a thumbnail; for other types
        // model.getThumbnail() is passed on as the operation returns it.
        if (shareType == 3) {
            shareOperation.setWithThumbnail(true);
        }

        // Binding before execute is what routes the operation's ShareModel to onEvent; shareType
        // must already be stored because onEvent reads it from the field.
        shareOperation.bindRequester(this);
        shareOperation.execute();
    }

    /**
     * The platforms report their results to ShareHelper's listener, so nothing is read here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onEvent(ShareModel model) {
        UiUtils.dismissDialog();
        // A null model and a model without a share path are both treated as failure; on success
        // the title comes from resources and the description is empty.
        if (model != null && model.getSharePath() != null) {
            ShareHelper.getInstance(context).shareToPlatform(
                    context.getResources().getString(R.string.share_title), "",
                    model.getSharePath(), model.getThumbnail(), null, shareType);
        } else {
            UiUtils.showToast(context, R.string.share_fail_txt);
        }
    }
}
