/*
 * Shows a preview of a finished AR video and lets the user publish it or go back to recording. As
 * soon as the presenter is built, it copies the video into the public video directory in the
 * background and scans the copy. The publish button needs a normal logged-in user. It builds an
 * upload model from the video, its cover, the topic and tags taken from the launching intent, and
 * the checked share platforms, then starts the upload and closes the activity. The reset button
 * opens a confirm dialog, whose clicks go to RecordDialogListener.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.baidu.image.R;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.impl.QqShareListener;
import com.baidu.image.model.TagModel;
import com.baidu.image.model.UploadVideoModel;
import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.UploadVideoOperation2;
import com.baidu.image.share.SocialShareManager;
import com.baidu.image.utils.FileOperationUtils;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.utils.VideoUtils;
import com.baidu.image.videoutils.VideoInfo;
import com.baidu.image.view.SocialAuthenticationView;
import com.baidu.image.widget.BIToast;
import com.baidu.image.widget.video.BDVideoView;
import com.baidu.image.widget.video.VideoController;
import com.baidu.video.processing.ProcessingState;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Listens for clicks on the publish and reset buttons, and for playback completion on the preview
 * player.
 */
public class ARPreviewPresenter extends BasePresenter implements
        View.OnClickListener, VideoController.OnCompletionListener {

    private BDVideoView previewVideoView;
    Activity activity;
    private CheckBox sessionCheckBox;
    private CheckBox timelineCheckBox;
    private CheckBox weiboCheckBox;
    private CheckBox qzoneCheckBox;

    private VideoInfo videoInfo;
    private String thumbnailPath;
    private String topicId;
    /**
     * One list is reused: it is cleared and refilled on each publish, and the same instance is
     * handed to the upload operation.
     */
    private ArrayList<String> shareTargets = new ArrayList<String>();
    private SocialShareManager shareManager;
    private String videoPath;
    /**
     * Starts empty and is replaced by the intent's pre-tag list when that extra is present.
     */
    private ArrayList<TagModel> tags = new ArrayList<TagModel>();

    SaveVideoOperation saveOperation;

    /**
     * Background operation that copies the previewed file into the video directory, so the user
     * keeps a copy whether or not they publish.
     */
    static class SaveVideoOperation extends NormalOperation {

        private final String videoPath;

        public SaveVideoOperation(String videoPath) {
            this.videoPath = videoPath;
        }

        public String getVideoPath() {
            return videoPath;
        }

        @Override
        protected boolean doWork() {
            // Copies only a non-null path that lies inside the app's image directory. Any other
            // path is left alone.
            if (videoPath != null && FileOperationUtils.isInBaiduImageDir(videoPath)) {
                String videoDir = FileOperationUtils.getVideoDir();
                // The copy is named from the current time down to the second, so two saves in the
                // same second produce the same file name.
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy_MM_dd_HH_mm_ss");
                Date curDate = new Date();
                File newDir = new File(videoDir, formatter.format(curDate)
                        + ".mp4");
                FileUtils.copyFile(new File(videoPath), newDir);
                // Scanning the new file makes it show up in the media store. Completion is
                // reported to ScanCompletedListener with this operation.
                MediaScannerConnection.scanFile(FrameworkManager.getInstance().getContext(),
                        new String[]{newDir.getAbsolutePath()},
                        null,
                        new ScanCompletedListener(this));

            }
            return false;
        }

        @Override
        public String getKey() {
            return "SaveVideoOperation";
        }

    }

    /**
     * When info is null the constructor returns at once and every view and field stays null. This
     * is why pauseVideo and resumeVideo check previewVideoView first.
     */
    public ARPreviewPresenter(View v, VideoInfo info,
            Activity a) {
        if (info == null) {
            return;
        }
        // activity must be set before setupVideoPlayer, which converts dp to px through it.
        activity = a;
        shareManager = new SocialShareManager(activity);
        shareManager.setQqListener(new QqShareListener());
        previewVideoView = (BDVideoView) v
                .findViewById(R.id.preview_video_view);
        // Both buttons route to onClick below, which tells them apart by view id.
        v.findViewById(R.id.operative_publish_btn).setOnClickListener(this);
        v.findViewById(R.id.operative_reset_btn).setOnClickListener(this);

        sessionCheckBox = (CheckBox) v.findViewById(R.id.socialSesson);
        timelineCheckBox = (CheckBox) v.findViewById(R.id.socialPYQ);
        weiboCheckBox = (CheckBox) v.findViewById(R.id.socialSina);
        qzoneCheckBox = (CheckBox) v.findViewById(R.id.socialQZone);

        videoInfo = info;
        // The cover is extracted before setupVideoPlayer, because the player uses thumbnailPath as
        // its thumbnail.
        thumbnailPath = VideoUtils.extractVideoCover(videoInfo.path, 1f);
        setupVideoPlayer(info);

        videoPath = videoInfo.path;
        // topicId stays null when the activity was not opened with a topic.
        if (a.getIntent().hasExtra("extra_topic_id")) {
            topicId = a.getIntent().getStringExtra(
                    "extra_topic_id");

        }

        if (a.getIntent().hasExtra("extra_pre_tag_list")) {
            tags = a.getIntent().getParcelableArrayListExtra("extra_pre_tag_list");
        }

        // The save starts as soon as the preview opens, independent of publishing. It is kept in
        // saveOperation.
        saveOperation = new SaveVideoOperation(videoPath);
        saveOperation.execute();

    }

    /**
     * Releases the player's controller rather than only pausing it.
     */
    public void pauseVideo() {
        if (previewVideoView != null) {
            previewVideoView.getVideoController().release();
        }
    }

    /**
     * Puts the controller into its paused state with the controls showing. It does not start
     * playback.
     */
    public void resumeVideo() {
        if (previewVideoView != null) {
            previewVideoView.getVideoController().pauseWithControls();
        }
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.operative_publish_btn:
                // Only normal users may publish. Anyone else gets a login dialog and nothing is
                // uploaded.
                if (UserManager.getInstance().isNormalUser()) {
                    publishVideo();
                    ImageStatisticsManager.getInstance().reportPageEventSimple("ARPublish", "arPublishClick");
                    // The activity closes right after the upload operation is started.
                    activity.finish();
                } else {
                    Dialog loginDialog = UiUtils.createLoginDialog(activity);
                    loginDialog.show();
                }

                break;
            case R.id.operative_reset_btn:
                // Sizes and offsets come from the login dialog dimensions, so the reset dialog
                // sits centred with the same footprint.
                DialogPlus.newDialog(activity)
                        .setContentHolder(new ViewHolder(R.layout.dialog_ar_reset_layout))
                        .setCancelable(true)
                        .setContentBackgroundResource(R.drawable.ar_reset_background)
                        .setContentHeight((int) activity.getResources().getDimension(R.dimen.login_remote_dialog_height_offset))
                        .setMargin(0, (int) activity.getResources().getDimension(R.dimen.login_remote_dialog_start_y_offser), 0,
                                0).setGravity(Gravity.CENTER)
                        .setContentWidth((int) activity.getResources().getDimension(R.dimen.login_remote_dialog_width_offset))
                        .setOnClickListener(new RecordDialogListener(this)).create().show();
                break;
            default:
                break;
        }

    }

    /**
     * Builds an UploadVideoModel and starts UploadVideoOperation2. With no videoInfo it shows a
     * cannot-upload toast instead.
     */
    private void publishVideo() {
        if (null != videoInfo) {
            ensureVideoInfo();

            // The constructor receives the duration cast to int, and durationMs is filled
            // separately from getDurationMs().
            UploadVideoModel uploadModel = new UploadVideoModel(videoPath, (int) videoInfo.duration);
            uploadModel.coverPath = thumbnailPath;
            uploadModel.uploadType = 0;
            uploadModel.durationMs = (int) videoInfo.getDurationMs();
            uploadModel.topicId = topicId;
            uploadModel.content = activity.getString(R.string.str_ar_share_content);
            // Joins tag words with commas and then drops the trailing comma, e.g. tags "cat" and
            // "dog" give "cat,dog," and then "cat,dog".
            if (!CollectionUtils.isEmpty(tags)) {
                StringBuilder tagJson = new StringBuilder();
                for (TagModel tag : tags) {
                    tagJson.append(tag.getWord()).append(",");
                }
                String mTopicName = tagJson.toString();
                mTopicName = mTopicName.substring(0, mTopicName.length() - 1);
                uploadModel.tagNames = mTopicName;
            }
            final UploadVideoOperation2 operation = new UploadVideoOperation2(
                    uploadModel);
            // Share targets are read from the checkboxes at publish time, so the last checked
            // state is used.
            collectShareTargets();
            operation.setShareTags(shareTargets);
            // Marks HomeUploadPresenter as the owner of this upload operation.
            operation.setOwnerClass(HomeUploadPresenter.class);
            operation.execute();
        } else {
            BIToast.makeText(activity, R.string.upload_video_activity_can_not_upload,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds platforms in a fixed order: QZone, WeChat session, WeChat timeline, Weibo. Each checked
     * box also reports its own statistics event.
     */
    private void collectShareTargets() {
        shareTargets.clear();
        if (qzoneCheckBox.isChecked()) {
            ImageStatisticsManager.getInstance().reportPageEventSimple("ARPublish", "arShareQQZone");
            shareTargets.add(SocialAuthenticationView.QZONE_PLATFORM);
        }
        if (sessionCheckBox.isChecked()) {
            ImageStatisticsManager.getInstance().reportPageEventSimple("ARPublish", "arShareWXFriend");
            shareTargets.add(SocialAuthenticationView.WEIXIN_PLATFORM);
        }
        if (timelineCheckBox.isChecked()) {
            ImageStatisticsManager.getInstance().reportPageEventSimple("ARPublish", "arShareWXTimeline");
            shareTargets.add(SocialAuthenticationView.WEIXIN_TIMELINE_PLATFORM);
        }
        if (weiboCheckBox.isChecked()) {
            ImageStatisticsManager.getInstance().reportPageEventSimple("ARPublish", "arShareWeiBo");
            shareTargets.add(SocialAuthenticationView.SINA_PLATFORM);
        }
    }

    // 视频信息为空时从处理模块重新获取
    private void ensureVideoInfo() {
        if (null == videoInfo) {
            try {
                // On failure the exception is logged and videoInfo stays null.
                videoInfo = ProcessingState.getCurrentPart().getVideoInfo();
            } catch (Exception e) {
                Logger.errorWithStack("ARPreviewPresenter", e);
            }
        }
    }

    /**
     * 配置播放器
     */
    private void setupVideoPlayer(VideoInfo info) {
        // Copies path, cover and size into the player widget's own VideoInfo type, which is
        // separate from the processing one.
        com.baidu.image.widget.video.VideoInfo vinfo = new com.baidu.image.widget.video.VideoInfo();
        vinfo.setUrl(info.path);
        vinfo.setThumbnailUrl(thumbnailPath);
        vinfo.setWidth(info.width);
        vinfo.setHeight(info.height);
        // Scales the video so its height fits 170 dp. For example, 170 dp at 3x density is 510 px,
        // and a 680 px tall video gets 510 / 680 = 0.75.
        float scaleRatio = UiUtils.dipToPx(activity, 170) * 1F / info.height;
        previewVideoView.showThumbnail(info.path, vinfo, scaleRatio, UiUtils.dipToPx(activity, 15));
        previewVideoView.setCanPause(true);
        previewVideoView.setAutoReplay(true);
        // Completion goes to onCompletion below, which does nothing. Replay is handled by
        // setAutoReplay.
        previewVideoView.getVideoController().setCompletionListener(this);
    }

    @Override
    protected void onReceiveEvent(Object paramObject) {
    }

    @Override
    public void onCompletion() {

    }

}
