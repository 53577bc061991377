/*
 * Lets the user pick or record a short video, describe it, and start its upload. launch stores the
 * start mode, and onCreate uses it to open either the recorder or the media selector. Each child
 * activity reports back through onActivityResult, which routes by request code to a handler. Those
 * handlers fill the shared videoUrl and poiInfo fields, and refresh the preview, duration label
 * and location text. submitUpload reads that state, together with the description, the original
 * switch and the preset tags, into an UploadVideoModel and starts an UploadVideoOperation. Saved
 * instance state keeps videoUrl and a flag so that recreation does not open the recorder or
 * selector a second time.
 */
package com.baidu.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.birecorder.activity.MediaRecorderActivity;
import com.baidu.image.framework.text.TextLengthWatcher;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.location.LocationInfo;
import com.baidu.image.mediaselector.bean.SelectorVideo;
import com.baidu.image.model.BIPoiInfo;
import com.baidu.image.model.TagModel;
import com.baidu.image.model.UploadVideoModel;
import com.baidu.image.operation.UploadVideoOperation;
import com.baidu.image.utils.BitmapUtils;
import com.baidu.image.utils.ImageUtils;
import com.baidu.image.utils.TimeUtils;
import com.baidu.image.view.SocialAuthenticationView;
import com.baidu.image.widget.BIConfirmDialog;
import com.baidu.image.widget.BIToast;
import com.baidu.image.widget.UISwitchButton;
import com.baidu.image.widget.video.VideoInfo;
import com.baidu.video.processing.VideoProcessingActivity;

import java.util.ArrayList;

public class VideoUploadAcitvity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Passed by launch to the calling activity's startActivityForResult, so this result belongs to
     * the caller rather than to this class.
     */
    private static final int REQUEST_CODE_MODIFY_UPLOAD = 1001;

    /**
     * Used both as the request code for the media selector and as a message what value cleared in
     * onDestroy.
     */
    private static final int REQUEST_CODE_SELECT_MEDIA = 1002;

    private static final int REQUEST_CODE_RECORDER_VIDEO = 1004;

    private static final int REQUEST_CODE_READ_LOCATION = 1005;

    private static final int REQUEST_CODE_RECORDER_MEDIA = 1006;

    @InjectView(R.id.upload_video)
    ImageView bdVideoView;

    PopupWindow popupWindow;

    @InjectView(R.id.title_cancel)
    TextView mCancel;

    @InjectView(R.id.social_view)
    SocialAuthenticationView mSocialAuthenticationView;

    @InjectView(R.id.title_text)
    TextView mTitleText;

    @InjectView(R.id.title_done)
    TextView mUploadText;

    @InjectView(R.id.settings_notice_switch)
    UISwitchButton uiSwitchButton;

    @InjectView(R.id.upload_location_layout)
    RelativeLayout mLocationLayout;

    @InjectView(R.id.upload_location_textview)
    TextView mLocationText;

    BIConfirmDialog exitDialog;

    BIConfirmDialog firstOpenDialog;

    @InjectView(R.id.upload_video_time)
    TextView uploadVideoTime;

    @InjectView(R.id.upload_des_editor)
    EditText videoDescription;

    @InjectView(R.id.upload_des_num)
    TextView mDescriptionNum;

    /**
     * Static, so the mode set by launch lives on the class rather than on one instance, and
     * onCreate reads it from here.
     */
    private static int startFrom;

    /**
     * Starts as an empty string rather than null, which matters because handleExitRequest only
     * skips its dialog when the value is null.
     */
    private String videoUrl = "";

    private String topicId;

    private BIPoiInfo poiInfo;

    Handler handler;

    private Runnable statementRunnable;

    private com.baidu.image.framework.callback.Callback<com.baidu.image.utils.MediaHelper.Result> mediaLoader;

    /**
     * Kept in a field so that showOriginProtectNotice can detach it and then attach the same
     * instance again.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new OriginSwitchListener(this);

    private ArrayList<TagModel> preTagList = new ArrayList<TagModel>();

    /**
     * The topic id and tag list are only put into the intent when they are non-empty, so
     * readIntentExtras receives null for either one that was absent.
     */
    public static void launch(Activity activity, int mediaSelectMode, String topicId,
                              ArrayList<TagModel> preTagList) {
        Intent intent = new Intent(activity, VideoUploadAcitvity.class);
        startFrom = mediaSelectMode;
        intent.putExtra("extra_start_from", startFrom);
        if (!TextUtils.isEmpty(topicId)) {
            intent.putExtra("extra_topic_id", topicId);
        }

        if (preTagList != null && preTagList.size() != 0) {
            intent.putExtra("extra_pre_tag_list", preTagList);
        }

        activity.startActivityForResult(intent, REQUEST_CODE_MODIFY_UPLOAD);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_video_upload);
        ButterKnife.inject(this);


        // Leaves right away with RESULT_CANCELED while an upload is in progress. The views are
        // already injected at this point, but no listener or child activity has been set up.
        if (BaiduImageApplication.getInstance().getUploadManager().isUploading()) {
            setResult(Activity.RESULT_CANCELED, null);
            finish();
            return;
        }

        // Restoring state before initViews and readIntentExtras means the preview can be redrawn
        // from the saved videoUrl.
        boolean hasSaveInstance = restoreSavedState(savedInstanceState);
        initViews();
        readIntentExtras();
        if (hasSaveInstance && !TextUtils.isEmpty(videoUrl)) {
            showVideoPreview();
        }

        // 判断savedInstance然后决定跳不跳转
        if (!hasSaveInstance) {
            // Mode 0 opens the recorder and mode 1 opens the media selector. Any other value opens
            // neither, leaving the empty form on screen.
            switch (startFrom) {
                case 0:
                    startRecorder();
                    break;
                case 1:
                    startMediaSelector();
                    break;
                default:
                    break;
            }
        }

        initCallback();
    }

    private void initCallback() {
        mediaLoader = new MediaCallback(this);

    }

    /**
     * 从保存的状态中恢复数据
     *
     * @param savedInstanceState 保存的状态
     * @return 是否是从保存的状态恢复
     */
    private boolean restoreSavedState(Bundle savedInstanceState) {
        // Returns true only when the bundle holds SAVE_INSTANCE_FLAG set to true. A null bundle,
        // as on first launch, gives false and keeps videoUrl unchanged.
        boolean ret = false;
        if (savedInstanceState != null) {
            // 已经存储保存的数据
            if (savedInstanceState.containsKey("SAVE_INSTANCE_FLAG")) {
                ret = savedInstanceState.getBoolean("SAVE_INSTANCE_FLAG", false);
            }

            if (savedInstanceState.containsKey("extra_video_url")) {
                videoUrl = savedInstanceState.getString("extra_video_url");
            }
        }

        return ret;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This flag is what restoreSavedState checks. Without it, every recreation would launch
        // the recorder or selector again.
        outState.putBoolean("SAVE_INSTANCE_FLAG", true);

        if (videoUrl != null) {
            outState.putString("extra_video_url", videoUrl);
        }
    }

    private void initViews() {
        mCancel.setOnClickListener(this);
        mTitleText.setText(getResources().getString(R.string.upload_video_activity_title_text));
        mUploadText.setText(getResources().getString(R.string.upload_video_activity_title_done));
        mUploadText.setOnClickListener(this);

        mLocationLayout.setOnClickListener(this);

        // Watches the description editor, passing 50 as its length argument and mDescriptionNum as
        // the counter view to update.
        TextLengthWatcher descriptionTextWatcher =
                new TextLengthWatcher(this, 50, videoDescription, mDescriptionNum);
        videoDescription.addTextChangedListener(descriptionTextWatcher);

        uiSwitchButton.setEnabled(true);
        // The listener is attached before setChecked(false), so this initial call can reach
        // OriginSwitchListener if the switch is currently on.
        uiSwitchButton.setOnCheckedChangeListener(checkedListener);
        uiSwitchButton.setChecked(false);

        bdVideoView.setOnClickListener(this);

    }

    private void readIntentExtras() {

        topicId = getIntent().getStringExtra("extra_topic_id");
        // Replaces the default empty list, so preTagList is null when launch put no tags into the
        // intent.
        preTagList = getIntent().getParcelableArrayListExtra("extra_pre_tag_list");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_SELECT_MEDIA:
                handleSelectVideoResult(resultCode, data);
                break;
            case REQUEST_CODE_RECORDER_VIDEO:
                handleRecordResult(resultCode, data);
                break;
            case REQUEST_CODE_READ_LOCATION:
                handleLocationResult(resultCode, data);
                break;
            case REQUEST_CODE_RECORDER_MEDIA:
                handleBackMediaResult(resultCode, data);
                break;
            default:
                break;
        }

    }

    /**
     * Only the first selected item is used, as a SelectorVideo path. The video is then sent to
     * processing, and that result comes back under REQUEST_CODE_RECORDER_VIDEO. Cancelling the
     * selector closes this screen.
     */
    private void handleSelectVideoResult(int resultCode , Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            ArrayList mediaList = data.getParcelableArrayListExtra("image_select_result");
            if (mediaList.size() != 0) {
                videoUrl =  ((SelectorVideo)(mediaList.get(0))).path;
            }

            startVideoProcessing();

        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * The path comes back from the recorder under the extra extra_back_media_result. On success
     * the preview is drawn, the first-time statement and location are checked, and the original
     * switch is turned on. Cancelling closes this screen.
     */
    private void handleBackMediaResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            videoUrl = data.getStringExtra("extra_back_media_result");

            showVideoPreview();

            checkFirstOriginStatement();

            showOriginProtectNotice();

        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }

    }

    private void showOriginProtectNotice(){
        //这样做，就屏蔽了此开关的监听器
        uiSwitchButton.setOnCheckedChangeListener(null);
        uiSwitchButton.setChecked(true);
        uiSwitchButton.setOnCheckedChangeListener(checkedListener);

        BIToast.showToast(this, BaiduImageApplication.getInstance()
                .getString(R.string.upload_activity_origin_protect));
    }

    /**
     * Decodes the stored frame at the two dimension sizes and shows it. It then displays the video
     * duration, capped at 20000. For example, a reported duration of 25000 is displayed as
     * formatDuration(20000).
     */
    private void showVideoPreview() {
        if (videoUrl != null) {
            String videoFrameUrl = ImageUtils.getVideoFramePath(videoUrl);
            int padding = getBaseContext().getResources()
                    .getDimensionPixelSize(R.dimen.activity_video_image_width);
            int imageHeight = getBaseContext().getResources()
                    .getDimensionPixelSize(R.dimen.activity_video_image_height);
            Bitmap videoFrameBitmap = BitmapUtils.decodeBitmap(videoFrameUrl, padding, imageHeight);
            bdVideoView.setImageBitmap(videoFrameBitmap);

            VideoInfo videoInfo = ImageUtils.getVideoInfo(videoUrl);
            long duration = videoInfo.getDuration();
            final long maxDuration = 20000;
            if (duration > maxDuration) {
                videoInfo.setDuration((int) maxDuration);
            }
            uploadVideoTime.setText(TimeUtils.formatDuration(videoInfo.getDuration()));
        }
    }

    /**
     * A missing POI or one with an empty name clears poiInfo to null and shows the placeholder
     * text. Otherwise the chosen place's name is shown.
     */
    private void handleLocationResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            poiInfo = data.getParcelableExtra("poiObject");

            if (poiInfo == null || TextUtils.isEmpty(poiInfo.getName())) {
                poiInfo = null;
                mLocationText.setText(R.string.location_empty);
            } else {
                mLocationText.setText(poiInfo.getName());
            }

        }
    }


    /**
     * Runs after video processing, which means the statement check and location load happen
     * whether or not the result was OK. Cancelling processing returns the user to the media
     * selector instead of closing the screen.
     */
    private void handleRecordResult(int resultCode, Intent data) {
        checkFirstOriginStatement();
        if (resultCode == RESULT_OK) {
            videoUrl = data.getStringExtra("video_path");

            showVideoPreview();

        } else if (resultCode == RESULT_CANCELED) {
            startMediaSelector();
        }

    }

    private void checkFirstOriginStatement() {
        // 第一次启动初始化
        boolean isFirstStart = BaiduImageApplication.getInstance().getPreferences()
                .getBoolean("shared_prefs_upload_video_first_origin_statment", true);

        if (isFirstStart) {
            startOriginStatementTimer();
        }

        loadCurrentLocation();

    }
    /**
     * Creates poiInfo even when no location result exists. The name is only displayed when a
     * location is available, and then the formatted address fills both the address and the name.
     */
    private void loadCurrentLocation() {
        LocationInfo baiduLocation = FrameworkManager.getInstance().getLocationResult();

        if (poiInfo == null) {
            poiInfo = new BIPoiInfo();
        }

        if (baiduLocation != null) {
            poiInfo.setLatitude(baiduLocation.latitude);
            poiInfo.setLongitude(baiduLocation.longitude);
            poiInfo.setAddress(baiduLocation.getFormattedAddress());
            poiInfo.setName(baiduLocation.getFormattedAddress());

            mLocationText.setText(poiInfo.getName());
        }
    }

    private void startMediaSelector() {
        ArrayList<Parcelable> selectNames = new ArrayList<Parcelable>();
        Intent i = new Intent(this, MultiMediaSelectorActivity.class);
        i.putExtra("select_media_type", 2);
        i.putExtra("show_camera", false);
        i.putExtra("select_count_mode", 0);
        i.putExtra("selected_media_mode", true);
        // selectNames is created empty just above, so this condition is false here and no
        // preselected list is added.
        if (selectNames != null && selectNames.size() > 0) {
            i.putParcelableArrayListExtra("default_multi_choice_media_list",
                    selectNames);
        }
        startActivityForResult(i, REQUEST_CODE_SELECT_MEDIA);
    }

    private void startLocationPicker() {
        Intent i = new Intent(this, LocationActivity.class);
        if (poiInfo != null) {
            i.putExtra("poiObject", poiInfo);
        }
        startActivityForResult(i, REQUEST_CODE_READ_LOCATION);
    }

    private void startRecorder() {
        Intent i = new Intent(this, MediaRecorderActivity.class);
        startActivityForResult(i, REQUEST_CODE_RECORDER_MEDIA);
    }

    /**
     * The processing activity reports back under REQUEST_CODE_RECORDER_VIDEO, which
     * handleRecordResult then handles.
     */
    private void startVideoProcessing() {
        if (videoUrl != null) {
            final int requestCode = REQUEST_CODE_RECORDER_VIDEO;
            VideoProcessingActivity.startForResult(this, videoUrl, requestCode);
        }
    }

    /**
     * The dialog cannot be cancelled. Its key and confirm behavior comes from FirstOpenKeyListener
     * and FirstOpenConfirmListener, both built with this activity.
     */
    final void showFirstOpenConfirm() {
        firstOpenDialog = new BIConfirmDialog(this);
        firstOpenDialog.setMessage(getResources().getString(
                R.string.upload_first_open_confirm));
        firstOpenDialog.setCancelable(false);

        firstOpenDialog.setOnKeyListener(new FirstOpenKeyListener(this));

        firstOpenDialog.setOnConfirmListener(new FirstOpenConfirmListener(this));

        firstOpenDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_video:
                // Opens the full player with videoUrl as it stands, which may still be the initial
                // empty string.
                VideoFullPlayerActivity.start(this, videoUrl);
                break;
            case R.id.upload_location_layout:
                startLocationPicker();
                break;
            case R.id.title_done:
                submitUpload();
                break;
            case R.id.title_cancel:
                handleExitRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // The back key is consumed by returning true, and handleExitRequest runs in place of the
        // default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExitRequest();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Only a null videoUrl finishes at once, and an empty string still shows the dialog. The
     * dialog is created once and reused, but it receives a new ExitConfirmListener each time.
     */
    private void handleExitRequest() {
        if(videoUrl == null) {
            cancelAndFinish();
        } else {
            if (exitDialog == null) {
                exitDialog = new BIConfirmDialog(this, Gravity.CENTER);
            }
            exitDialog.setMessage(R.string.video_upload_activity_exit_dialog_context);
            ExitConfirmListener cancelConfirmListener = new ExitConfirmListener(this);
            exitDialog.setOnConfirmListener(cancelConfirmListener);
            exitDialog.show();
        }
    }

    /**
     * Package-private and final, so listener classes holding this activity can end it with
     * RESULT_CANCELED.
     */
    final void cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    private void submitUpload(){
        // An empty or null videoUrl shows a toast and keeps the screen open.
        if(!TextUtils.isEmpty(videoUrl)){

            final VideoInfo videoInfo = ImageUtils.getVideoInfo(videoUrl);
            // The duration is divided by 1000 with integer division, so 15500 becomes 15.
            UploadVideoModel param = new UploadVideoModel(videoUrl, videoInfo.getDuration()/1000);

            if(!TextUtils.isEmpty(topicId)) {
                param.topicId = topicId;
            }

            if (uiSwitchButton.isChecked()) {
                param.original = true;
            }

            if (poiInfo != null) {
                param.longitude = poiInfo.getLongitude();
                param.latitude = poiInfo.getLatitude();

                if (poiInfo.getName() != null) {
                    param.locationName = poiInfo.getName();
                }
            }

            // Joins the tag names with commas and then removes the last character. For example,
            // tags a and b build "a,b," and are sent as "a,b".
            if (!com.baidu.image.utils.CollectionUtils.isEmpty(preTagList)) {
                StringBuilder stringBuilder = new StringBuilder();
                for (TagModel item : preTagList) {
                    stringBuilder.append(item.getName()).append(",");
                }

                String preTags = stringBuilder.toString();
                preTags = preTags.substring(0, preTags.length() - 1);

                param.tags = preTags;
            }

            param.description = videoDescription.getText().toString();

            UploadVideoOperation uploadOperation =
                    new UploadVideoOperation(param);
            uploadOperation.setSocialList(mSocialAuthenticationView.getSocialList());
            // The operation is started before finish, and the caller receives RESULT_OK straight
            // away, without waiting for the upload to end.
            uploadOperation.start();

            setResult(RESULT_OK);
            finish();
        } else {
            BIToast.makeText(this, R.string.upload_video_activity_can_not_upload,
                    0).show();
        }
    }


    @Override
    public void onPause() {
        // Closes the first-open dialog when the activity pauses so it is no longer showing.
        if (firstOpenDialog != null && firstOpenDialog.isShowing()) {
            firstOpenDialog.dismiss();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // handler is only set once startOriginStatementTimer has run. This removes the pending
        // statement runnable and any messages using the select-media code as their what value, so
        // none run after destruction.
        if (handler != null) {
            handler.removeCallbacks(statementRunnable);
            handler.removeMessages(REQUEST_CODE_SELECT_MEDIA);
        }

        if (mediaLoader != null) {
            mediaLoader.destroy();
        }

        super.onDestroy();
    }

    /**
     * Each call makes a new handler and runnable and overwrites the fields, so onDestroy can only
     * cancel the latest post. The statement runnable runs after a delay of 1000 ms.
     */
    private void startOriginStatementTimer() {
        handler = new StatementHandler(this);
        statementRunnable = new StatementRunnable(this);
        handler.postDelayed(statementRunnable, 1000);
    }

}
