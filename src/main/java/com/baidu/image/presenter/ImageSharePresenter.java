/*
 * Shares one picture of an atlas. share() stores the AtlasPicModel and share type, shows a
 * progress dialog, configures an ImageShareOperation and runs it with this presenter bound as
 * requester. When the ShareModel arrives, onEvent dismisses the dialog and picks a path from those
 * stored fields. For a static image, type 4 shares the produced file, and any other type shares a
 * link to the image detail page. For a non-static image, only type 3 sends it as a Weixin emoji;
 * any other type ends after the dialog is dismissed.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.config.ShareHelper;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.ShareModel;
import com.baidu.image.operation.ImageShareOperation;
import com.baidu.image.protocol.EServerApi;
import com.baidu.image.utils.UiUtils;

public class ImageSharePresenter extends EventSubscriber<ShareModel> {

    int shareType;

    String imageFormat;

    AtlasPicModel atlasPicModel;

    Context context;

    public ImageSharePresenter(Context context) {
        this.context = context;
    }

    /**
     * Starts the share operation; share type 3 requests a thumbnail and, for
     * formats other than ".jpg", disables rendering from a bitmap.
     */
    public void share(AtlasPicModel atlasPicModel, String url, int shareType, String format) {
        this.atlasPicModel = atlasPicModel;
        this.shareType = shareType;

        UiUtils.showProgressDialog(context);
        
        ImageShareOperation shareOperation = new ImageShareOperation(this.atlasPicModel, url);
        if (shareType == 3) {
            shareOperation.setWithThumbnail(true);
        }

        this.imageFormat = format;
        // The comparison is exact, so with type 3 a format of ".gif", ".JPG" or null disables
        // bitmap rendering, while ".jpg" only gets the thumbnail; other types never change
        // rendering.
        if (!".jpg".equals(this.imageFormat)
                && shareType == 3) {
            shareOperation.setRenderFromBitmap(false);
        }

        // onEvent reads atlasPicModel and shareType from the fields, so both are set before
        // execute.
        shareOperation.bindRequester(this);
        shareOperation.execute();

    }

    @Override
    protected void onEvent(ShareModel model) {
        UiUtils.dismissDialog();
        if (model != null && model.getSharePath() != null) {

            if (model.isStaticImage()) {
                // Type 4 shares the local share path and thumbnail, with the picture's description
                // passed as is, even when empty.
                if (shareType == 4) {
                    ShareHelper.getInstance(context).shareToPlatform(
                            context.getResources().getString(R.string.share_title),
                            atlasPicModel.getProtocol().getDesc(), model.getSharePath(), model.getThumbnail(), null,
                            shareType);
                } else {

                    // With publisher info, the link is built from the current user's uid, the
                    // publisher's uid and the picture id, and an empty description falls back to
                    // the default share text; getCurrentUser() is dereferenced here, so a current
                    // user is required.
                    if (atlasPicModel.getProtocol().getUserInfo() != null) {
                        ShareHelper
                                .getInstance(context)
                                .shareLink(
                                        context.getResources().getString(R.string.share_title),
                                        TextUtils.isEmpty(atlasPicModel.getProtocol().getDesc()) ?
                                                context.getString(R.string.default_share_image_txt)
                                                : atlasPicModel.getProtocol().getDesc(),
                                        EServerApi.getImageDetailUrl(BaiduImageApplication.getCurrentUser()
                                                .getUid(), atlasPicModel.getProtocol()
                                                .getUserInfo()
                                                .getUid(), atlasPicModel.getProtocol().getPicId()),
                                        atlasPicModel.getProtocol().getObjUrl(), shareType);

                    } else {
                        // Without publisher info, the link instead carries the picture's width,
                        // height, object URL and source URL, and the description is passed
                        // unchanged, with no default text.
                        ShareHelper
                                .getInstance(context)
                                .shareLink(
                                        context.getResources().getString(R.string.share_title),
                                        atlasPicModel.getProtocol().getDesc(),
                                        EServerApi.getImageDetailUrl(BaiduImageApplication.getCurrentUser()
                                                .getUid(), atlasPicModel.getProtocol().getPicId(),
                                                atlasPicModel.getProtocol().getWidth(),
                                                atlasPicModel.getProtocol().getHeight(),
                                                atlasPicModel.getProtocol().getObjUrl(),
                                                atlasPicModel.getProtocol().getFromUrl()),
                                        atlasPicModel.getProtocol().getObjUrl(), shareType);

                    }

                }

            } else {
                // Non-static results are only sent for type 3, which is also the only type that
                // requested a thumbnail in share().
                if (shareType == 3) {
                    ShareHelper.getInstance(context).sendWeixinEmoji(model.getSharePath(), shareType,
                            model.getThumbnail());
                }
            }

        } else {
            // Reached when the model is null or carries no share path; the progress dialog has
            // already been dismissed above.
            UiUtils.showToast(context, R.string.share_fail_txt);
        }
    }
}
