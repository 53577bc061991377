/*
 * Shares a face-change result. share records the face model, score and share type. When no
 * ShareModel is cached yet, it shows a progress dialog and runs ImageFaceShareOperation with this
 * helper as requester, and onEvent receives the result. doShare caches the model, so later calls,
 * and a model set through restore, skip the upload. shareType then selects the title, the content
 * and which ShareHelper call is made.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.config.ShareHelper;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.model.FaceUModel;
import com.baidu.image.model.ShareModel;
import com.baidu.image.operation.ImageFaceShareOperation;
import com.baidu.image.protocol.EServerApi;
import com.baidu.image.utils.ShareImageUtils;
import com.baidu.image.utils.UiUtils;

/**
 * 变脸界面分享辅助类。
 *
 */
public class FaceShareHelper extends EventSubscriber<ShareModel>{

    Context context;
    private View shareView;
    private ShareModel shareModel;
    /**
     * faceModel, score and shareType are written by share and read by doShare, so the text built
     * from an upload result uses the values of the most recent share call.
     */
    FaceUModel faceModel;
    /**
     * True only until the first share call ends. It gates the upload toast and is also passed to
     * the operation.
     */
    boolean showToast = true;
    int score;
    int shareType;

    public FaceShareHelper(Context context, View shareView) {
        this.context = context;
        this.shareView = shareView;
    }
    
    /**
     * A model saved with the screen's state; shares then reuse it without uploading again.
     */
    public void restore(ShareModel model) {
        this.shareModel = model;
    }

    public ShareModel getShareModel() {
        return shareModel;
    }

    public void share(String fileName, String resultUrl,
            FaceUModel faceUModel, int score, int shareType) {
        this.shareType = shareType;
        this.faceModel = faceUModel;
        this.score = score;
        // On the first call the upload runs and doShare waits for onEvent; on a later call, or
        // after restore, doShare runs at once with the cached model.
        if (shareModel == null) {
            UiUtils.showProgressDialog(context);
            ImageFaceShareOperation operation = new ImageFaceShareOperation(fileName,
                    resultUrl, faceUModel, score, showToast);
            if (showToast) {
                BIToast.showResToast(R.string.face_share_toast_str);
            }
            operation.setWithThumbnail(true);
            operation.bindRequester(this);
            operation.execute();
        } else {
            doShare(shareModel);
        }
        // Cleared after every call, cached or not, so the upload toast appears at most once per
        // helper.
        showToast = false;
    }
    
    @Override
    protected void onEvent(ShareModel model) {
        UiUtils.dismissDialog();
        // A null model or a missing image URL counts as failure. The progress dialog is dismissed
        // in either case.
        if (model == null || model.getShareImageUrl() == null) {
            UiUtils.showToast(context, R.string.share_fail_txt);
        } else {
            doShare(model);
        }
    }
    
    
    private void doShare(ShareModel model) {
        // Cached first, so later share calls come straight here without another upload.
        shareModel = model;
        
        String shareTitle = context.getResources().getString(R.string.str_face_share_title);
        // Default content fills the format string with comment + score + score suffix + a space +
        // face name. For example, a score of 85 gives "<comment>85<suffix> <name>".
        String shareContent = String.format(context.getResources().getString(R.string.str_face_share_content),
        ShareImageUtils.getFaceChangeComment(context, faceModel) +
                score + context.getResources().getString(R.string.face_change_score_text) + " " +
                ShareImageUtils.getFaceChangeName(context, faceModel.getFaceType(), score));
        shareView.setVisibility(View.VISIBLE);
 
        // Types 2 and 3 switch to the alternate title and build the content without the format
        // string, appending an extra suffix string; type 4 uses the same alternate title and
        // content without that suffix.
        if (shareType == 2 ||
                shareType == 3) {
            shareTitle = context.getResources().getString(R.string.str_face_share_title_qq);
            shareContent = ShareImageUtils.getFaceChangeComment(context, faceModel) +
                    score + context.getResources().getString(R.string.face_change_score_text) + " " +
                    ShareImageUtils.getFaceChangeName(context, faceModel.getFaceType(), score) +
                    context.getResources().getString(R.string.str_face_share_content_qq);
        }
        if (shareType == 4) {
            shareTitle = context.getResources().getString(R.string.str_face_share_title_qq);
            shareContent = ShareImageUtils.getFaceChangeComment(context, faceModel) +
                    score + context.getResources().getString(R.string.face_change_score_text) + " " +
                    ShareImageUtils.getFaceChangeName(context, faceModel.getFaceType(), score);
        }
        // Types 1 and 4 call shareToPlatform with the image URL, the local image path and a fixed
        // link string. Every other type calls shareLink instead; for example, type 2 goes to
        // shareLink.
        if (shareType == 4 ||
                shareType == 1) {
            ShareHelper.getInstance(context).shareToPlatform(shareTitle, shareContent,
                    shareModel.getShareImageUrl(), shareModel.getShareImagePath(),
                    "http://short.example/0S2fZo",
                    shareType);
            
        } else {
            // The page address joins the server host, the model's pid and the current user's uid
            // as query parameters. getCurrentUser has to return a user here.
            ShareHelper.getInstance(context).shareLink(shareTitle,
                    shareContent,
                    EServerApi.getHost().getUrl()
                     + "app/face?pid=" + shareModel.getPid()
                     + "&uid="
                     + BaiduImageApplication.getCurrentUser().getUid(),
                    shareModel.getShareImageUrl(), shareType);
            
        }
    }
    
}
