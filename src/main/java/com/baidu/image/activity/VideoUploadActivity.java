/*
 * Runs the video upload screen: it gets a video from the recorder or the media selector, sends it
 * through the editing screens and then builds and starts an upload job. onCreate opens the
 * recorder (startFrom 0) or the selector (startFrom 1) unless it is being recreated, and every
 * step reports back through onActivityResult by request code: selector 1002 leads to the
 * processing screen 1004, recorder 1006 leads to the mosaic screen 1008, and both end in a
 * preview; 1005 is the location picker and 1010 the cover time. The video part, edit model,
 * stickers and effect count live in static VideoProcessManager state that preview and submit both
 * read. submitUpload copies that state and the form into an UploadVideoModel, picks a presenter
 * class from the static uploadType, executes the operation and finishes with RESULT_OK.
 */
package com.baidu.image.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.birecorder.activity.MediaRecorderActivity;
import com.baidu.image.birecorder.model.MediaOutputObject;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.location.LocationInfo;
import com.baidu.image.framework.network.NetworkRequest;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.mediaselector.bean.SelectorVideo;
import com.baidu.image.model.BIPoiInfo;
import com.baidu.image.model.TagModel;
import com.baidu.image.model.UploadVideoModel;
import com.baidu.image.operation.UploadVideoOperation;
import com.baidu.image.presenter.ActiveJoinUserUploadPresenter;
import com.baidu.image.presenter.ActiveUploadPresenter;
import com.baidu.image.presenter.HomeUploadPresenter;
import com.baidu.image.presenter.HotPersonalUploadPresenter;
import com.baidu.image.utils.BitmapUtils;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.NetworkUtils;
import com.baidu.image.utils.DurationUtil;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.videoutils.VideoInfo;
import com.baidu.image.view.SocialAuthenticationView;
import com.baidu.image.widget.BIConfirmDialog;
import com.baidu.image.widget.BIToast;
import com.baidu.image.widget.UISwitchButton;
import com.baidu.image.framework.text.TextLengthWatcher;
import com.baidu.video.processing.ProcessingCallback;
import com.baidu.video.processing.VideoProcessManager;
import com.baidu.video.processing.VideoProcessingActivity;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.mosaic.StickerCloneView;
import com.baidu.video.processing.mosaic.VideoMosaicActivity;
import com.baidu.video.processing.task.VideoTaskManager;

import java.util.ArrayList;

public class VideoUploadActivity extends AppBaseActivity implements View.OnClickListener {

    private static final String TAG = "VideoUploadActivity";
    /**
     * Intent extra keys: launch writes them, and readIntentExtras reads the topic and tag keys
     * back.
     */
    private static final String EXTRA_TOPIC_ID = "extra_topic_id";
    private static final String UPLOAD_TAG_LIST = "extra_pre_tag_list";
    private static final String START_FROM = "extra_start_from";
    /**
     * Static, so it holds the last value passed to launch across instances; onCreate opens the
     * recorder for 0 and the media selector for 1.
     */
    private static int startFrom;
    /**
     * Built by showFirstOpenDialog when the delayed first-open task runs, and dismissed in onPause
     * if it is still showing.
     */
    BIConfirmDialog firstOpenDialog;
    private String topicId;
    /**
     * Set by launch() and restored from saved state. submitUpload reads it to pick the presenter class.
     */
    private static int uploadType;

    @InjectView(R.id.settings_notice_switch)
    UISwitchButton uiSwitchButton;
    @InjectView(R.id.upload_video)
    ImageView bdVideoView;
    @InjectView(R.id.video_sticker)
    StickerCloneView mStickerCloneView;
    @InjectView(R.id.social_view)
    SocialAuthenticationView mSocialAuthenticationView;
    @InjectView(R.id.title_cancel)
    TextView mCancel;
    @InjectView(R.id.title_text)
    TextView mTitleText;
    @InjectView(R.id.title_done)
    TextView mUploadText;
    @InjectView(R.id.upload_location_layout)
    RelativeLayout mLocationLayout;
    @InjectView(R.id.upload_location_textview)
    TextView mLocationText;
    @InjectView(R.id.upload_video_time)
    TextView uploadVideoTime;
    @InjectView(R.id.upload_des_editor)
    EditText videoDescription;
    @InjectView(R.id.upload_des_num)
    TextView mDescriptionNum;
    @InjectView(R.id.version_statment_toggle_view)
    ImageView mVersionStatmentView;

    /*接收选择视频界面传来的值*/
    private String videoUrl = "";

    /*图片的时间帧，用来显示*/
    private int coverTime;

    /**
     * Despite the name, it holds VideoProcessManager.getFraction() from the last edit or mosaic
     * result and is passed to setFraction on the upload operation.
     */
    private float videoDuration = 0;

    /**
     * Kept in a field so revertOriginProtect can detach it and attach the same instance again
     * around a programmatic setChecked.
     */
    private CompoundButton.OnCheckedChangeListener switchListener = new VideoUploadOriginCheckListener(this);
    BIConfirmDialog originHintDialog;

    /**
     * 第一次打开原创开关时的说明, 取消则关掉开关
     */
    final void showOriginHintDialog() {
        originHintDialog = new BIConfirmDialog(this);
        originHintDialog.setMessage(R.string.original_picture_tip_text);
        originHintDialog.setListener(new VideoUploadConfirmListener(this));
        originHintDialog.show();
    }

    PopupWindow popupWindow;
    /**
     * Set together by scheduleDelayedTask; onDestroy removes delayedTask from handler so the
     * first-open dialog cannot appear after the activity is gone.
     */
    private Runnable delayedTask;
    Handler handler;
    /**
     * Created lazily on the first confirmExit that needs it and reused on later calls.
     */
    BIConfirmDialog exitDialog;
    /**
     * Stays null until ensureVideoInfo gets it from the current video part; while it is null,
     * confirmExit exits without asking and submitUpload refuses to upload.
     */
    private VideoInfo videoInfo;
    private NetworkRequest<NetworkUtils.NetworkType> requestHolder;
    /**
     * Filled from the location picker or the current location; onLocationResult sets it back to
     * null when the picked place has no name, and submitUpload then sends no location.
     */
    private BIPoiInfo poiInfo;
    /**
     * Replaced by readIntentExtras, which leaves it null when the intent carried no tag list, so
     * submitUpload checks it with CollectionUtils.isEmpty.
     */
    private ArrayList<TagModel> preTags = new ArrayList<TagModel>();
    /**
     * Toggled by the statement view in onClick; while it is false, the done button shows a toast
     * and never reaches submitUpload.
     */
    private boolean statementAccepted = true;
    /**
     * Edit model from the last edit or mosaic result, passed to the upload operation as its song
     * info.
     */
    private com.baidu.video.processing.model.VideoEditModel mediaInfo;

    /**
     * Stores uploadType and startFrom in the static fields before the intent goes out, so onCreate
     * and submitUpload can read them. The topic id and tag list are added only when non-empty, and
     * the activity starts with request code 1001 so the caller gets RESULT_OK or RESULT_CANCELED
     * back.
     */
    public static void launch(Activity activity, int startFrom, String topicId,
                              ArrayList<TagModel> preTags, int uploadType) {
        VideoUploadActivity.uploadType = uploadType;
        VideoUploadActivity.startFrom = startFrom;
        Intent intent = new Intent(activity, VideoUploadActivity.class);
        intent.putExtra(START_FROM, VideoUploadActivity.startFrom);
        if (!TextUtils.isEmpty(topicId)) {
            intent.putExtra(EXTRA_TOPIC_ID, topicId);
        }
        if (preTags != null && preTags.size() != 0) {
            intent.putExtra(UPLOAD_TAG_LIST, preTags);
        }
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_for_video_upload);
        // Views are injected before the forbidden check, so the fields are set even on the path
        // that finishes at once.
        ButterKnife.inject(this);

        // 不允许上传时直接退出当前界面
        if (UserManager.getInstance().isForbidden()) {
            setResult(RESULT_CANCELED, null);
            finish();
            return;
        }
        // True only when the activity is recreated from a bundle written by onSaveInstanceState;
        // in that case the recorder or selector is not opened again, because the screen that was
        // already open will deliver its own result.
        boolean saveInstanceState = restoreState(savedInstanceState);
        initViews();
        // Runs after restoreState, so topicId and preTags always come from the launching intent
        // and not from the saved bundle.
        readIntentExtras();
        if (!saveInstanceState) {
            // A startFrom value other than 0 or 1 opens nothing, which leaves the form empty with
            // no video.
            switch (startFrom) {
                case 0://相机
                    openRecorder();
                    break;
                case 1://相册
                    openMediaSelector(false);
                    break;
            }
        }
        initRequestCallback();
    }

    private void initRequestCallback() {
        // Turns each network type into a toast; a NetworkType value not listed here shows nothing.
        // The callback is destroyed in onDestroy.
        requestHolder = new NetworkRequest<NetworkUtils.NetworkType>() {
            @Override
            public void onReceive(NetworkUtils.NetworkType netWorkType) {
                if (netWorkType == NetworkUtils.NetworkType.Error) {
                    BIToast.makeToast(VideoUploadActivity.this, R.string.error_local, Toast.LENGTH_SHORT).show();
                } else if (netWorkType == NetworkUtils.NetworkType.NoWifi) {
                    BIToast.makeToast(VideoUploadActivity.this,
                            R.string.network_not_wifi, 0).show();
                } else if (netWorkType == NetworkUtils.NetworkType.NoNet) {
                    BIToast.makeToast(VideoUploadActivity.this, R.string.error_network,
                            0).show();
                } else if (netWorkType == NetworkUtils.NetworkType.OtherError) {
                    BIToast.makeToast(VideoUploadActivity.this, R.string.upload_error, Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

    /**
     * Returns the saved flag and puts back videoUrl and the static uploadType; each key is read
     * only if the bundle has it, so a missing key keeps the current value.
     */
    private boolean restoreState(Bundle savedInstanceState) {
        boolean result = false;
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("SAVE_INSTANCE_FLAG")) {
                result = savedInstanceState.getBoolean("SAVE_INSTANCE_FLAG", false);
            }

            if (savedInstanceState.containsKey("extra_video_url")) {
                videoUrl = savedInstanceState.getString("extra_video_url");
            }

            if (savedInstanceState.containsKey("extra_upload_type")) {
                uploadType = savedInstanceState.getInt("extra_upload_type");
            }
        }
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always written, so any bundle from this activity makes restoreState report a recreation.
        outState.putBoolean("SAVE_INSTANCE_FLAG", true);
        outState.putInt("extra_upload_type", uploadType);
        if (videoUrl != null) {
            outState.putString("extra_video_url", videoUrl);
        }
    }

    /**
     * Wires the click handlers for cancel, done, location, preview image and statement view. The
     * description editor gets a TextLengthWatcher with the limit 100 and mDescriptionNum as its
     * counter, and the original switch starts enabled and unchecked.
     */
    private void initViews() {
        mCancel.setOnClickListener(this);
        mTitleText.setText(getResources().getString(R.string.upload_video_activity_title_text));
        mUploadText.setText(getResources().getString(R.string.upload_video_activity_title_done));
        mUploadText.setOnClickListener(this);
        mUploadText.setTextColor(getResources().getColor(R.color.upload_video));
        mLocationLayout.setOnClickListener(this);
        videoDescription.addTextChangedListener(new TextLengthWatcher(this,
                100, videoDescription, mDescriptionNum));
        uiSwitchButton.setEnabled(true);
        uiSwitchButton.setOnCheckedChangeListener(switchListener);
        uiSwitchButton.setChecked(false);
        bdVideoView.setOnClickListener(this);
        mVersionStatmentView.setOnClickListener(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        topicId = intent.getStringExtra(EXTRA_TOPIC_ID);
        preTags = intent.getParcelableArrayListExtra(UPLOAD_TAG_LIST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes not listed here are ignored. The 1010 case handles the cover time chosen
        // on the cover edit screen.
        switch (requestCode) {
            case 1002:
                onSelectVideoResult(resultCode, data);
                break;
            case 1004:
                onEditVideoResult(resultCode, data);
                break;
            case 1005:
                onLocationResult(resultCode, data);
                break;
            case 1006:
                onRecordResult(resultCode, data);
                break;
            case 1008:
                // Cancelling the mosaic screen goes back to the recorder instead of leaving; any
                // other result code turns the original switch on and then goes through
                // onMosaicResult.
                if (resultCode == RESULT_CANCELED) {
                    openRecorder();
                    return;
                }
                revertOriginProtect();
                onMosaicResult(resultCode, data);
                break;
            case 1010:
                // Only an OK result updates coverTime; on any other code the previous cover time
                // stays and the preview is still redrawn from it.
                if (resultCode == RESULT_OK) {
                    coverTime = data.getIntExtra("video_cover_time", 0);
                }
                String framePath = VideoProcessManager.getVideoPart().getFramePath(coverTime);
                showVideoPreview(framePath);
                break;
        }
    }

    /**
     * On OK, takes the path of the first selected video and opens the processing screen with
     * request 1004. Cancel leaves the screen, and result code 1002 from the selector switches to
     * the recorder.
     */
    private void onSelectVideoResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<SelectorVideo> videos =
                    data.getParcelableArrayListExtra("image_select_result");
            if (videos.size() != 0) {
                SelectorVideo video = videos.get(0);
                videoUrl = video.path;
            }
            // videoUrl starts as an empty string, so this check fails only when the selected
            // video's path is null.
            if (videoUrl != null) {
                VideoProcessingActivity.startForResult(this, 1004, "77".equals(topicId));
            }
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        } else if (resultCode == 1002) {
            openRecorder();
        }
    }

    /**
     * On OK, the recorder's output becomes the shared VideoPart and the mosaic screen opens with
     * request 1008; cancel leaves the screen. Other result codes do nothing.
     */
    private void onRecordResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            MediaOutputObject resultObject = data.getParcelableExtra("extra_back_media_result");
            // ".mp4" output becomes a part read from its file. Any other format is wrapped in a
            // VideoPart built from the recorder's frames.
            if (resultObject.getFormat().equals(".mp4")) {
                videoUrl = resultObject.getPath();
                VideoProcessManager.setVideoPart(VideoPart.fromPath(videoUrl));
            } else {
                VideoPart part = new VideoPart();
                VideoInfo vi = new VideoInfo();
                vi.audioCodec = resultObject.getAudioCodec();
                vi.duration = resultObject.getDuration();
                vi.frameRate = resultObject.getFrameRate();
                vi.nbFrames = resultObject.getFrameCount();
                vi.height = resultObject.getHeight();
                vi.width = resultObject.getWidth();
                vi.audioBitRate = resultObject.getAudioBitRate();
                // A missing or zero duration is derived from the frames, for example 300 frames at
                // 30 fps gives 10. A codec written with a dot, such as ".aac", becomes "aac".
                if (vi.duration <= 0) {
                    vi.duration = vi.nbFrames / vi.frameRate;
                }
                if (vi.audioCodec != null && vi.audioCodec.contains(".")) {
                    //移除多写的.号
                    vi.audioCodec = vi.audioCodec.replace(".", "");
                }
                // The remaining stream properties are fixed constants rather than values read from
                // the recorder, while videoCodec takes the output format string.
                vi.bitRate = 929456;
                vi.dar = 0;
                vi.nbChannels = 1;
                vi.pixFmt = "yuv420p";
                vi.rotate = 0;
                vi.sampleFmt = "fltp";
                vi.sampleRate = 48000;
                vi.sar = 0;
                vi.videoBitRate = 828016;
                vi.videoCodec = resultObject.getFormat();
                part.setVideoInfo(vi);
                // The part covers the whole recording, from 0 to the duration in milliseconds. It
                // has no source path, so onMosaicResult sets videoUrl from getSourcePath.
                part.setStartMs(0);
                part.setEndMs(vi.getDurationMs());
                part.setSourcePath(null);
                part.setOutputPath(resultObject.getOutputPath());
                part.setFrameDir(resultObject.getFrameDir());
                VideoProcessManager.setVideoPart(part);
            }
            VideoMosaicActivity.startForResult(this, 1008, "77".equals(topicId));
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * 重置原创UISwitchButton
     */
    private void revertOriginProtect() {
        uiSwitchButton.setOnCheckedChangeListener(null);
        uiSwitchButton.setChecked(true);
        uiSwitchButton.setOnCheckedChangeListener(switchListener);
        BIToast.showToast(this, BaiduImageApplication
                .getInstance()
                .getString(R.string.upload_activity_origin_protect));
    }

    /**
     * 显示视频预览截图
     */
    private void showVideoPreview(String framePath) {
        if (framePath != null) {
            ensureVideoInfo();
            int imageWidth = getBaseContext().getResources().getDimensionPixelSize(R.dimen
                    .activity_video_image_width);
            // Height follows the video's aspect ratio at a fixed width. For example, a width of
            // 720 and a ratio of 16/9 gives (int)(720 / 1.777…) = 405.
            int imageHeigh = (int) (imageWidth / VideoProcessManager.getVideoPart().getVideoInfo()
                    .getAspectRatio());

            // Recycles the bitmap the view currently shows before the new decoded frame replaces
            // it, so repeated cover changes do not keep old frames in memory.
            Drawable drawable = bdVideoView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            Bitmap b = BitmapUtils.decodeBitmap(framePath, imageWidth, imageHeigh);
            bdVideoView.setImageBitmap(b);

            // Stickers are scaled by the preview width over
            // StickerCloneView.getScaleMeasuredWidth(), and the ones shown are those active at
            // coverTime, so the overlay matches the chosen cover frame.
            mStickerCloneView.setScaleW((float) imageWidth / StickerCloneView
                    .getScaleMeasuredWidth());
            mStickerCloneView.setStickerList(VideoProcessManager.getStickerInfo().getStickersAt(coverTime));

            //刷新图片分辨率
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mStickerCloneView
                    .getLayoutParams();
            // Both the sticker overlay and the image get the same width and height, so the
            // stickers line up over the frame.
            params.width = imageWidth;
            params.height = imageHeigh;

            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) bdVideoView
                    .getLayoutParams();
            params1.width = imageWidth;
            params1.height = imageHeigh;

            // The displayed duration is capped at ProcessingCallback.getMaxDuration(); for
            // example, a max of 15000 and a part duration of 20000 shows 15000, formatted.
            int max = ProcessingCallback.getMaxDuration();
            int time = (int) VideoProcessManager.getVideoPart().getDuration();
            if (time > max) {
                time = max;
            }
            uploadVideoTime.setText(DurationUtil.formatDuration(time));
        }
    }

    /**
     * Only an OK result changes the location. A null place or one with an empty name clears
     * poiInfo and shows the empty-location text.
     */
    private void onLocationResult(int resultCode, Intent data) {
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
     * prepareVideo runs for every result code, even cancel, so the first-open statement and
     * location loading also start when the user backs out to the selector.
     */
    private void onEditVideoResult(int resultCode, Intent data) {
        prepareVideo();
        if (resultCode == RESULT_OK) {
            VideoPart part = VideoProcessManager.getVideoPart();
            videoUrl = part.getSourcePath();
            mediaInfo = VideoProcessManager.getEditModel();
            videoDuration = VideoProcessManager.getFraction();
            showVideoPreview(part.getFramePath(0));
            return;

        } else if (resultCode == RESULT_CANCELED) {
            openMediaSelector(false);
        }
    }

    /**
     * Same as onEditVideoResult on OK; cancel never arrives here because onActivityResult sends it
     * back to the recorder first.
     */
    private void onMosaicResult(int resultCode, Intent data) {
        prepareVideo();
        if (resultCode == RESULT_OK) {
            VideoPart part = VideoProcessManager.getVideoPart();
            videoUrl = part.getSourcePath();
            mediaInfo = VideoProcessManager.getEditModel();
            videoDuration = VideoProcessManager.getFraction();
            showVideoPreview(part.getFramePath(0));
        }
    }

    /**
     * 首次进入时延迟弹出版权声明，并读取当前位置
     */
    private void prepareVideo() {
        // The preference defaults to true and is set to false only when the delayed task actually
        // runs, so if the activity is destroyed within the delay, the statement is shown again
        // next time.
        boolean firstOpen = BaiduImageApplication
                .getInstance().getPreferences()
                .getBoolean("shared_prefs_upload_video_first_origin_statment", true);
        if (firstOpen) {
            scheduleDelayedTask();
        }
        loadCurrentLocation();
    }

    /**
     * Creates a BIPoiInfo even when no location result exists, so after this poiInfo is never null
     * and submitUpload copies whatever it holds. When a location exists, it overwrites the
     * coordinates and name of a place already picked, using the formatted address as both address
     * and name.
     */
    private void loadCurrentLocation() {
        LocationInfo location = FrameworkManager.getInstance().getLocationResult();
        if (poiInfo == null) {
            poiInfo = new BIPoiInfo();
        }

        if (location != null) {
            poiInfo.setLatitude(location.latitude);
            poiInfo.setLongitude(location.longitude);
            poiInfo.setAddress(location.getFormattedAddress());
            poiInfo.setName(location.getFormattedAddress());

            mLocationText.setText(poiInfo.getName());
        }
    }

    private void openMediaSelector(boolean hasCamera) {
        // The list is created empty, so the default-choice extra below is never added.
        ArrayList mlist = new ArrayList<>();

        Intent intent = new Intent(this, MultiMediaSelectorActivity.class);
        intent.putExtra("select_media_type", 2);
        intent.putExtra("show_camera", hasCamera);
        intent.putExtra("header_ar_bar_enable", true);
        intent.putExtra("select_count_mode", 0);
        intent.putExtra("selected_media_mode", true);

        if (mlist != null && mlist.size() > 0) {
            intent.putParcelableArrayListExtra("default_multi_choice_media_list", mlist);
        }
        // The result comes back as request 1002 and is handled by onSelectVideoResult.
        startActivityForResult(intent, 1002);
    }

    private void openLocationPicker() {
        Intent intent = new Intent(this, LocationActivity.class);
        if (poiInfo != null) {
            // Passes the current place, when one exists, to the picker; its answer returns as
            // request 1005.
            intent.putExtra("poiObject", poiInfo);
        }
        startActivityForResult(intent, 1005);
    }

    private void openRecorder() {
        Intent intent = new Intent(this, MediaRecorderActivity.class);
        startActivityForResult(intent, 1006);
    }

    /**
     * The dialog cannot be cancelled, so only its own buttons and the key listener close it. Back
     * goes to confirmExit and returns false, the search key is consumed, and Cancel also goes to
     * confirmExit, while Confirm does nothing.
     */
    final void showFirstOpenDialog() {
        firstOpenDialog = new BIConfirmDialog(this);
        firstOpenDialog.setMessage(getResources().getString(R.string.upload_first_open_confirm));
        firstOpenDialog.setCancelable(false);
        firstOpenDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    confirmExit();
                } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });
        firstOpenDialog.setListener(new BIConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                confirmExit();
            }
        });
        firstOpenDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the preview with no shared video part leaves the screen; otherwise it opens
            // the cover editor at the current cover time.
            case R.id.upload_video:
                if (VideoProcessManager.getVideoPart() == null) {
                    finish();
                    break;
                }
                //进入封面编辑
                VideoCoverEditActivity.startForResult(this, coverTime);
                ImageStatisticsManager.getInstance().reportPageEventSimple("covereditor_select", "editcoverclick");
                break;
            case R.id.upload_location_layout:
                openLocationPicker();
                break;
            case R.id.version_statment_toggle_view:
                //版权声明
                statementAccepted = !statementAccepted;
                if (statementAccepted) {
                    ImageStatisticsManager.getInstance().reportPageEventSimple("uploadvideo", "tips");
                    mVersionStatmentView.setImageResource(R.drawable.upload_video_choose);
                } else {
                    ImageStatisticsManager.getInstance().reportPageEventSimple("uploadvideo", "untips");
                    mVersionStatmentView.setImageResource(R.drawable.upload_video_unchoose);
                }
                break;
            case R.id.title_done:
                //没有同意版权声明，不允许上传
                if (!statementAccepted) {
                    BIToast.makeToast(this, R.string.upload_activity_version_no_statment, Toast.LENGTH_SHORT).show();
                    break;
                }

                //如果没有登陆，不允许上传
                if (!UserManager.getInstance().isLoggedIn()) {
                    UiUtils.createLoginDialog(this).show();
                    break;
                }

                // Disables the done button before submitting so a second tap cannot start a second
                // upload; submitUpload enables it again only when it refuses for lack of video
                // info.
                v.setEnabled(false);
                submitUpload();
                break;
            case R.id.title_cancel:
                confirmExit();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and sent through confirmExit, so it never closes the
        // activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Without video info there is nothing to lose, so it exits at once. Otherwise it shows the
     * reused exit dialog and sets a new listener on each call.
     */
    private void confirmExit() {
        if (videoInfo == null) {
            exitWithoutUpload();
            return;
        }
        if (exitDialog == null) {
            exitDialog = new BIConfirmDialog(this, Gravity.CENTER);
        }
        exitDialog.setMessage(R.string.video_upload_activity_exit_dialog_context);
        exitDialog.setListener(new VideoUploadExitConfirmListener(this));
        exitDialog.show();
    }

    final void exitWithoutUpload() {
        // Releases the video task held for the current part before returning RESULT_CANCELED to
        // the caller.
        VideoTaskManager.getInstance().release(VideoProcessManager.getVideoPart());

        setResult(RESULT_CANCELED, null);
        finish();
    }

    private void submitUpload() {
        if (videoInfo == null) {
            //不允许上传
            BIToast.makeToast(this, R.string.upload_video_activity_can_not_upload, Toast.LENGTH_SHORT).show();
            mUploadText.setEnabled(true);
            return;
        }
        ensureVideoInfo();

        // The model's duration is videoInfo.duration cast to int, so any fraction is dropped.
        UploadVideoModel vModel = new UploadVideoModel(videoUrl, (int) videoInfo.duration);
        VideoPart part = VideoProcessManager.getVideoPart();
        vModel.editModel = VideoProcessManager.getEditModel();
        vModel.fraction = VideoProcessManager.getFraction();
        vModel.videoPart = VideoProcessManager.getVideoPart();
        vModel.stickerInfo = VideoProcessManager.getStickerInfo();
        vModel.coverPath = part.getFramePath(coverTime);
        vModel.coverTime = coverTime;
        // The video counts as unedited only when there is no edit model, no stickers and zero
        // effects; any one of them marks it edited.
        if (vModel.editModel == null
                && vModel.stickerInfo.getStickers().isEmpty()
                && VideoProcessManager.getEffectCount() == 0) {
            vModel.edited = false;
        } else {
            vModel.edited = true;
        }
        if (!TextUtils.isEmpty(topicId)) {
            vModel.topicId = topicId;
        }
        if (uiSwitchButton.isChecked()) {
            vModel.original = true;
        }
        if (poiInfo != null) {
            vModel.latitude = poiInfo.getLatitude();
            vModel.longitude = poiInfo.getLongitude();
            if (poiInfo.getName() != null) {
                vModel.locationName = poiInfo.getName();
            }
        }
        if (!CollectionUtils.isEmpty(preTags)) {
            // Joins the tag names with commas and drops the trailing one, for example "a", "b"
            // gives "a,b," and then "a,b". The isEmpty check guarantees at least one comma to
            // strip.
            StringBuilder sb = new StringBuilder();
            for (TagModel modle : preTags) {
                sb.append(modle.getName()).append(",");
            }
            String tags = sb.toString();
            tags = tags.substring(0, tags.length() - 1);
            vModel.tags = tags;
        }
        vModel.description = videoDescription.getText().toString();
        UploadVideoOperation uploadVideoOperation = new UploadVideoOperation(vModel);
        uploadVideoOperation.setTagList(mSocialAuthenticationView.getSocialList());
        uploadVideoOperation.setSongInfo(mediaInfo);
        uploadVideoOperation.setFraction(videoDuration);
        uploadVideoOperation.setDuration((int) VideoProcessManager.getVideoPart().getDuration());
        // Types 0, 1, 4 and 5 each pick a presenter class; any other value leaves the presenter
        // unset on the operation.
        if (uploadType == 0) {
            uploadVideoOperation.setPresenterClass(HomeUploadPresenter.class);
        } else if (uploadType == 1) {
            uploadVideoOperation.setPresenterClass(ActiveUploadPresenter.class);
        } else if (uploadType == 4) {
            uploadVideoOperation.setPresenterClass(HotPersonalUploadPresenter.class);
        } else if (uploadType == 5) {
            uploadVideoOperation.setPresenterClass(ActiveJoinUserUploadPresenter.class);
        }
        // The screen finishes with RESULT_OK right after execute, without waiting for the upload
        // to finish.
        uploadVideoOperation.execute();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPause() {
        // Dismisses the first-open dialog whenever the activity pauses. The preference was already
        // cleared when the dialog appeared, so a dialog dismissed this way is not shown again.
        if (firstOpenDialog != null && firstOpenDialog.isShowing()) {
            firstOpenDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // handler exists only if scheduleDelayedTask ran, so this guard covers screens that never
        // reached an edit or mosaic result.
        if (handler != null) {
            handler.removeCallbacks(delayedTask);
            handler.removeMessages(1002);
        }
        if (requestHolder != null) {
            requestHolder.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds a main-looper handler and posts, after 1000 ms, a task that shows the first-open
     * dialog and then sets the preference to false.
     */
    private void scheduleDelayedTask() {
        handler = new Handler(Looper.getMainLooper());
        delayedTask = new Runnable() {
            public void run() {
                showFirstOpenDialog();
                BaiduImageApplication.getInstance()
                        .getPreferences().putBoolean("shared_prefs_upload_video_first_origin_statment", false);
            }
        };
        handler.postDelayed(delayedTask, 1000L);
    }

    /**
     * Reads the video info once and keeps it. Any exception from the lookup, including a null
     * shared part, is logged, and videoInfo stays null, so upload and the exit dialog stay
     * disabled.
     */
    private void ensureVideoInfo() {
        if (videoInfo != null) {
            return;
        }
        try {
            videoInfo = VideoProcessManager.getVideoPart().getVideoInfo();
        } catch (Exception e) {
            Logger.errorWithStack(TAG, e);
        }
    }
}
