/*
 * Shares a just-published picture or video to the channels the user picked, one channel at a time,
 * and then shows a reward dialog. A PublishModel event starts an UploadResultTask, and
 * setPendingChannels fills the channel queue. checkAndFinish, also reached through
 * onShareFinished, reads the three read-once flags and, if any was set, calls processNextShare.
 * That method shares to the head of the queue and marks a flag so the next check continues. When
 * the queue or pendingShare is empty, it deletes the local file and returns codeFinished, and the
 * dialog is shown.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.event.EventReceiver;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.impl.ShareImplementation;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.PublishModel;
import com.baidu.image.model.UploadResult;
import com.baidu.image.protocol.EServerApi;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.share.SocialShareManager;
import com.baidu.image.nav.UserManager;
import com.baidu.image.utils.BitmapUtils;
import com.baidu.image.utils.BackgroundTaskUtils;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.utils.ShareImageUtils;
import com.baidu.image.framework.utils.FileSizeUtils;
import com.baidu.image.view.SocialAuthenticationView;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class UploadCompletePresenter extends EventReceiver {
    Context context;

    SocialShareManager shareManager;

    UploadResult pendingShare = null;

    private boolean weiboShared = false;

    private boolean weixinShared = false;

    private boolean qqShared = false;

    private ShareRewardPresenter shareDialog;

    private int codeIdle = 5;

    /**
     * Return codes of processNextShare: codeContinue after a channel is shared, codeFinished once
     * nothing is left.
     */
    private int codeContinue = 6;

    private int codeFinished = 7;

    /**
     * Channel names in share order; processNextShare reads the head and removes it.
     */
    private Vector<String> pendingChannels = new Vector<String>();

    /**
     * Selects the share path in processNextShare. 0 shares the whole upload result as an atlas for
     * weibo and wechat and a plain image for QQ. 1, and for wechat and QQ any non-zero value,
     * shares the publish model as an image or video for each channel.
     */
    int channel = 0;

    private SocialShareManager.ShareResultCallback shareListener = new UploadShareListener(this);

    public UploadCompletePresenter(Context context) {
        this.context = context;
        shareManager = SocialShareManager.create(context);
        shareManager.setCallback(shareListener);
        shareManager.setCallback(new ShareImplementation());
    }

    /**
     * Copies the given list, so later changes to the caller's list do not alter the queue; a null
     * list throws from addAll.
     */
    public void setPendingChannels(List<String> pendingChannels) {
        this.pendingChannels.clear();
        this.pendingChannels.addAll(pendingChannels);
    }

    /**
     * The page link uses the current uid as both viewer and owner, since the picture is the user's
     * own upload; an empty description falls back to the default image text.
     */
    void shareImage(PublishModel data, int shareType) {
        String currentUid = UserManager.getInstance().getUserInfo().getUid();
        String pageLink = EServerApi.getImageDetailUrl(currentUid, currentUid, data.getPicId());

        String title = context.getResources().getString(R.string.share_title);
        String desc = data.getDesc();
        desc = TextUtils.isEmpty(desc) ? context.getString(R.string.default_share_image_txt) : desc;
        String picUrl = data.getThumbPath();

        shareManager.shareByType(title, desc, pageLink, shareType, picUrl);
    }

    /**
     * The title is the self-share wording plus a random text. The description falls back to a
     * string with the current user's name, and the local and thumbnail paths from data go to the
     * fallback share.
     */
    private void shareVideo(PublishModel data, int shareType, String imageUrl) {
        String[] txts = context.getResources().getStringArray(R.array.share_txt_array);
        Random random = new Random();
        // Each text is equally likely. An empty text array throws IllegalArgumentException.
        int index = random.nextInt(txts.length);
        String txt = txts[index];

        String currentUid = UserManager.getInstance().getUserInfo().getUid();
        String pageLink = EServerApi.getVideoLink(currentUid, currentUid, data.getVideoId());
        String title = context.getResources().getString(R.string.share_self_content) + txt;
        String desc = TextUtils.isEmpty(data.getDesc()) ? context.getString(R.string.share_other_content, UserManager.getInstance()
                .getUserInfo().getUserName()) : data.getDesc();
        shareManager.dispatchShareWithFallback(title, desc, pageLink, shareType, data.getLocalPath(), data.getThumbPath());
    }

    /**
     * Passes the returned intent to the share manager so it can finish a weibo share.
     */
    public void onNewIntent(Intent data) {
        shareManager.handleWeiboIntent(data);
    }

    void onShareFinished() {
        checkAndFinish();
    }

    public void markWeiboShared() {
        weiboShared = true;
    }

    public void markWeixinShared() {
        weixinShared = true;
    }

    public void markQqShared() {
        qqShared = true;
    }

    /**
     * Read-once: returns the flag and clears it, so each mark is used up by a single check.
     */
    public boolean isWeiboShared() {
        boolean ret = weiboShared;
        weiboShared = false;
        return ret;
    }

    public boolean isWeixinShared() {
        boolean ret = weixinShared;
        weixinShared = false;
        return ret;
    }

    public boolean isQqShared() {
        boolean ret = qqShared;
        qqShared = false;
        return ret;
    }

    /**
     * Shares to the first pending channel and removes it; once none is left the cached file is deleted.
     */
    synchronized final int processNextShare() {
        // The method is synchronized so the empty check, the read of the head and its removal
        // happen together when calls overlap. Each channel branch marks one of the shared flags,
        // which lets the following checkAndFinish call move on again.
        int ret = 0;

        if (!CollectionUtils.isEmpty(pendingChannels) && pendingShare != null) {
            String first = pendingChannels.get(0);
            // Weibo uses share type 1, as an atlas for channel 0 or as an image for channel 1. Any
            // other channel value shares nothing here, but the entry is still removed from the
            // queue.
            if (first.equals(SocialAuthenticationView.SINA_PLATFORM)) {
                markQqShared();
                if (channel == 0) {
                    shareAtlasLater(pendingShare, 1);
                } else if (channel == 1) {
                    shareImageLater(pendingShare.getPublishModel(), 1);
                }
                ImageStatisticsManager.getInstance().reportPageEventWithPos("photo", "sharesuccess", "weibo");
            } else if (first.equals(SocialAuthenticationView.WEIXIN_TIMELINE_PLATFORM)
                    || first.equals(SocialAuthenticationView.WEIXIN_PLATFORM)) { // wechat
                // Wechat timeline and chat share the same atlas path with type 4 for channel 0;
                // otherwise the timeline flag chooses between the two wechat targets.
                ImageStatisticsManager.getInstance().reportPageEventWithPos("photo", "sharesuccess", "weixin");
                markWeiboShared();
                if (channel == 0) {
                    shareAtlasLater(pendingShare, 4);
                } else if (first.equals(SocialAuthenticationView.WEIXIN_TIMELINE_PLATFORM)) {
                    shareWeixinLater(pendingShare.getPublishModel(), true);
                } else {
                    shareWeixinLater(pendingShare.getPublishModel(), false);
                }
            } else if (first.equals(SocialAuthenticationView.QZONE_PLATFORM)
                    || first.equals(SocialAuthenticationView.QQ_PLATFORM)) {
                // For QQ and Qzone, channel 0 shares the image at once with type 5 rather than
                // through a posted task; otherwise Qzone shares the video with type 5 and QQ with
                // type 2.
                ImageStatisticsManager.getInstance().reportPageEventWithPos("photo", "sharesuccess", "qq");
                markWeixinShared();
                if (channel == 0) {
                    shareImage(pendingShare.getPublishModel(), 5);
                } else if (first.equals(SocialAuthenticationView.QZONE_PLATFORM)) {
                	shareVideo(pendingShare.getPublishModel(), 5, pendingShare.getPublishModel().getThumbPath());
                } else {
                	shareVideo(pendingShare.getPublishModel(), 2, pendingShare.getPublishModel().getThumbPath());
                }
            }

            // remove(Object) drops the earliest equal entry, which is the head just handled, so a
            // duplicate name later in the queue is shared again on a later call.
            pendingChannels.remove(first);
            ret = codeContinue;
        } else {
            // With nothing left to share, the local media file or folder is deleted if it exists;
            // a null local path would make the File constructor throw.
            if (pendingShare != null && pendingShare.getPublishModel() != null) {
                String path = pendingShare.getPublishModel().getLocalPath();
                String filename = path;

                File cacheFile = new File(filename);
                if (cacheFile.exists()) {
                    FileUtils.deleteRecursively(cacheFile);
                }
            }
            ret = codeFinished;
        }

        return ret;
    }

    public void checkAndFinish() {
        // || stops at the first set flag, so only that flag is cleared and any later set flag
        // stays for the next call; processNextShare runs at most once per call.
        if (isWeiboShared() || isWeixinShared() || isQqShared()) {
            if (processNextShare() == codeFinished) {
                showShareDialog();
            }
        }
    }

    /**
     * The reward dialog's id comes from share.data.vid in DataCache, or else the current time in
     * milliseconds. The key is removed afterwards so the next dialog does not reuse it. context
     * must be an Activity, or the cast throws.
     */
    private void showShareDialog() {
        DataCache<String> ds = new DataCache<String>();
        Object cachedVid = ds.get("share.data.vid");
        String vid = cachedVid == null ? "" : String.valueOf(cachedVid);

        if (TextUtils.isEmpty(vid)) {
            vid = String.valueOf(System.currentTimeMillis());
        }
        shareDialog = new ShareRewardPresenter((Activity)context);
        shareDialog.share(vid);
        DataCache<String> dss = new DataCache<String>();
        dss.remove("share.data.vid");
    }

    /**
     * Passes QQ activity results to the share manager so it can complete a QQ share.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareManager.handleQqActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onReceiveEvent(Object object) {
        PublishModel result = (PublishModel) object;
        handleUploadResult(result);
    }

    /**
     * These three helpers post the share as a runnable through BackgroundTaskUtils rather than
     * running it here.
     */
    private void shareImageLater(PublishModel data, int shareType) {
        BackgroundTaskUtils.post(new UploadImageRunnable(this, data, shareType));
    }

    private void shareWeixinLater(PublishModel data, boolean isFriend) {
        BackgroundTaskUtils.post(new UploadWeixinRunnable(this, data, isFriend));
    }

    private void shareAtlasLater(UploadResult data, int shareType) {
        BackgroundTaskUtils.post(new UploadAtlasRunnable(this, data, shareType));
    }

    /**
     * Builds a share copy of data. The text fields and ids are copied, the image decoded from url
     * becomes a share image saved as the image path, and a 200-size share bitmap becomes the
     * thumbnail. If the share image cannot be made, the copy keeps the original thumb path and
     * gets no image path. The local path is not copied.
     */
    PublishModel buildCopyWithThumbnail(String url, PublishModel data) {
        PublishModel copy = new PublishModel();

        copy.setTitle(data.getTitle());
        copy.setDesc(data.getDesc());
        copy.setPicId(data.getPicId());
        copy.setVideoId(data.getVideoId());
        copy.setTags(data.getTags());
        copy.setMediaType(data.getMediaType());
        copy.setThumbPath(data.getThumbPath());

        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(url);
        PicProtocol mPicProtocol = new PicProtocol();
        mPicProtocol.setUserInfo(UserManager.getInstance().getUserInfo());
        AtlasPicModel item = new AtlasPicModel(mPicProtocol);
        Bitmap bm = ShareImageUtils.createShareImage(BaiduImageApplication.getAppContext(), bitmap, item);
        if (bm != null) {
            copy.setImagePath(BitmapUtils.saveImage(bm));
            if (bm != null) {
                bm.recycle();
            }

            Bitmap tv = ShareImageUtils.createShareBitmap(BaiduImageApplication.getAppContext(), bitmap, item, 200);
            if (tv != null) {
                String tSmallBitmapStr = BitmapUtils.saveThumbnail(tv);
                copy.setThumbPath(tSmallBitmapStr);
                // The saved thumbnail's size decides whether a second pass runs; if it does, a
                // 100-size bitmap built from the 200-size one replaces the thumb path, and each
                // bitmap is recycled once saved.
                long s = (long) FileSizeUtils.getFileSizeInUnit(tSmallBitmapStr, 1);
                // a thumbnail of 32 KB or more is scaled down further
                if (s >= 32768L) {
                    Bitmap tv2 = ShareImageUtils.createShareBitmap(BaiduImageApplication.getAppContext(), tv, item, 100);
                    if (tv2 != null) {
                        copy.setThumbPath(BitmapUtils.saveThumbnail(tv2));
                        tv2.recycle();
                    }
                }
                tv.recycle();
            }
        }

        return copy;
    }

    /**
     * Each PublishModel event starts a new UploadResultTask with this presenter.
     */
    protected void handleUploadResult(PublishModel data) {
        UploadResultTask mUploadResultTask = new UploadResultTask(this, data);
        mUploadResultTask.execute();
    }
    
    
}
