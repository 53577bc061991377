/*
 * Runs the segmented video capture screen: onCreate prepares storage, views, the VideoRecorder and
 * an orientation listener in that order, and taps on the controller then start and stop recording
 * segments whose running total duration is kept in the PixelSink singleton. A Handler gets message
 * codes to update controls, to stop at the maximum duration and to hide the focus frame. Recorder
 * callbacks move recordState from 1 (started) through 2 (progress) to 3 (encoded) or 4 (failed),
 * and onResume and onPause read it to re-show the encoding dialog or to finish. finishWithResult
 * hands the sink's output back to the caller and releases the recorder.
 */
package com.baidu.image.birecorder.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.birecorder.R;
import com.baidu.image.birecorder.camera.CameraUtils;
import com.baidu.image.birecorder.camera.CameraController;
import com.baidu.image.birecorder.feature.FeatureFlags;
import com.baidu.image.birecorder.engine.PixelSink;
import com.baidu.image.birecorder.recorder.VideoRecorder;
import com.baidu.image.birecorder.codec.MediaType;
import com.baidu.image.birecorder.storage.RecordStorage;
import com.baidu.image.birecorder.prefs.RecorderPrefs;
import com.baidu.image.birecorder.util.DeviceUtils;
import com.baidu.image.birecorder.view.ProgressView;
import com.baidu.image.birecorder.widget.CameraSurfaceView;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.AppStorage;

import java.io.File;
import java.util.ArrayList;

public class MediaRecorderActivity extends RecorderBaseActivity implements View.OnClickListener,
        VideoRecorder.RecordListener {

    private static final String TAG = "MediaRecorderActivity";

    /**
     * Message codes sent to handler: startRecording sends MT_VISIBILITY at once and MT_STOP after
     * the time left before the maximum duration, and onTouchFocus sends MT_HIDE_FOCUS_FRAME 3.5 s
     * after each tap.
     */
    private static final int MT_VISIBILITY = 0;

    private static final int MT_STOP = 1;

    private static final int MT_HIDE_FOCUS_FRAME = 2;

    private CameraSurfaceView cameraPreview;

    ImageView focusView;

    private ImageView backButton;
    private CheckBox cameraSwitcher;
    private CheckBox flashCheck;
    ProgressView progressView;
    CheckedTextView controllerView;

    private TextView tipsText;
    private CheckedTextView deleteView;

    private ImageView confirmView;

    private FrameLayout cameraLayout;

    VideoRecorder recorder;

    private Animation focusAnimation;

    ImageView videoShowView;

    ImageView confirmShowView;

    /**
     * Set true when a recording or segment starts or ends, and set false only by onEncodeComplete.
     */
    private boolean needsSave;

    /**
     * False while onCreate runs its init steps and true once all of them have returned.
     */
    boolean initialized;

    /**
     * True between startRecording and stopRecording; toggleRecording calls stopRecording only
     * while this is true.
     */
    volatile boolean recording;

    /**
     * When true, onPause does not pause the preview; onPause resets it to false on every call.
     */
    private volatile boolean previewPaused;

    /**
     * Focus frame size in pixels, used both as the side of the camera focus area and as the offset
     * when placing focusView.
     */
    private int focusWidth;

    AnimationSet videoShowAnimation;

    AnimationSet confirmShowAnimation;

    private boolean firstUse;

    /**
     * 0 before any recorder callback, 1 after onRecordStart, 2 after any progress, 3 after
     * encoding completes, 4 after encoding fails.
     */
    private int recordState = 0;

    private OrientationChangeListener orientationListener;

    /**
     * Attached to the preview only when DeviceUtils reports touch focus support.
     */
    private View.OnTouchListener touchListener = new FocusTouchListener(this);

    Handler handler = new RecordHandler(this);

    /**
     * initStorage must run before initViews, because initViews reads firstUse, and initViews must
     * run before initRecorder, which wraps cameraPreview.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initialized = false;
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initHooks();
        initStorage();
        initViews();
        initRecorder();
        initOrientationListener();
        initialized = true;
    }

    private class OrientationChangeListener extends OrientationEventListener {

        public OrientationChangeListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int rotation) {
            if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN)
                return;

            // Round to the nearest multiple of 90 degrees
            int curOrientation = ((rotation + 45) / 90 * 90) % 360;
            Logger.debug(TAG, "AlbumOrientationEventListener mOrientation=" + curOrientation);
            CameraController.getInstance().setOrientation(curOrientation);
        }
    }

    /**
     * The listener is enabled only if the device can detect orientation, and onDestroy disables
     * it.
     */
    private void initOrientationListener() {
        orientationListener = new OrientationChangeListener(this,
                SensorManager.SENSOR_DELAY_NORMAL);
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            Logger.debug(TAG, "Can't Detect Orientation");
        }
    }

    private void initHooks() {}

    /**
     * The first-use flag defaults to true and is cleared at once, so firstUse is true on the first
     * launch only and drives the tips and pulse animations.
     */
    private void initStorage() {
        RecorderPrefs prefs = RecorderPrefs.getInstance(this);
        firstUse = prefs.getBooleanWithDefault("recorder_first_use", true);
        if (firstUse) {
            prefs.putBoolean("recorder_first_use", false);
        }

        focusWidth = getResources().getDimensionPixelOffset(R.dimen.recorder_focus_width);
        File parent = new File(AppStorage.getRecordDir());
        // When an external card exists and the record dir is absent, the path moves to the
        // external card, for example "/sdcard/a/rec" becomes "/sdcard-ext/a/rec". A path without
        // "/sdcard/" stays unchanged.
        if (DeviceUtils.hasExtSdcard() && !parent.exists()) {
            RecordStorage.setRootDir(parent.getPath().replace("/sdcard/", "/sdcard-ext/"));
        } else {
            RecordStorage.setRootDir(parent.getPath());
        }

        RecordStorage.setEnabled(true);
    }

    private void initViews() {
        setContentView(R.layout.activity_media_recorder);

        cameraPreview = (CameraSurfaceView) findViewById(R.id.record_preview);
        focusView = (ImageView) findViewById(R.id.record_focusing);
        backButton = (ImageView) findViewById(R.id.title_back);
        cameraSwitcher = (CheckBox) findViewById(R.id.record_camera_switcher);
        flashCheck = (CheckBox) findViewById(R.id.record_camera_flash);
        progressView = (ProgressView) findViewById(R.id.record_progress);

        tipsText = (TextView) findViewById(R.id.record_camera_tips);
        if (firstUse) {
            tipsText.setVisibility(View.VISIBLE);
        }

        controllerView = (CheckedTextView) findViewById(R.id.record_controller);
        deleteView = (CheckedTextView) findViewById(R.id.record_delete);
        confirmView = (ImageView) findViewById(R.id.record_confirm);

        cameraLayout = (FrameLayout) findViewById(R.id.camera_layout);

        // Each optional control is wired only when the device supports it. Otherwise the switcher
        // is disabled and the flash box becomes invisible but still takes up its layout space.
        if (DeviceUtils.isTouchFocusSupported()) {
            cameraPreview.setOnTouchListener(touchListener);
        }
        backButton.setOnClickListener(this);

        if (CameraUtils.hasMultipleCameras()) {
            cameraSwitcher.setOnClickListener(this);
        } else {
            cameraSwitcher.setEnabled(false);
        }

        if (DeviceUtils.hasFlash(getPackageManager())) {
            flashCheck.setOnClickListener(this);
        } else {
            flashCheck.setVisibility(View.INVISIBLE);
        }

        deleteView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        controllerView.setOnClickListener(this);
        controllerView.setChecked(false);

        // If decoding the focus drawable runs out of memory, the error is logged and the activity
        // goes on without the image.
        try {
            focusView.setImageResource(R.drawable.video_focus);
        } catch (OutOfMemoryError e) {
            Logger.errorToFile(TAG, "loadViews error!!!");
            e.printStackTrace();
        }

        videoShowView = (ImageView) findViewById(R.id.video_show_view);
        confirmShowView = (ImageView) findViewById(R.id.record_confirm_show_view);
        if (firstUse) {
            startVideoShowAnimation();
        }

        // The bar spans 1000 ms to FeatureFlags.resolveVersion(). The same value is the recording
        // cap in startRecording, toggleRecording and updateControls.
        progressView.setMinDuration(1000);
        progressView.setMaxDuration(FeatureFlags.resolveVersion());
        adjustPreviewSize();
    }

    private void initRecorder() {
        // The sink is set to the image media type before the recorder that writes into it is
        // created.
        PixelSink.builder().setMediaType(MediaType.IMAGE).apply();

        recorder = new VideoRecorder(cameraPreview);
        recorder.setRecordListener(this);
        // Posted instead of run directly, so the permission check runs after onCreate returns.
        handler.post(new PermissionCheckTask(this));
    }

    /**
     * Built once and reused: a grow to 1.04 over 800 ms, then a shrink to 0.96 that starts at 800
     * ms. The controller stays hidden while this showcase view is shown.
     */
    private void startVideoShowAnimation() {
        if (videoShowAnimation == null) {
            videoShowAnimation = new AnimationSet(false);
            videoShowAnimation.setFillBefore(true);

            ScaleAnimation show = new ScaleAnimation(1.0f, 1.04f, 1.0f, 1.04f, 0.5f, 0.5f);
            show.setDuration(800);
            show.setFillBefore(true);

            ScaleAnimation hidden = new ScaleAnimation(1.0f, 0.96f, 1.0f, 0.96f, 0.5f, 0.5f);
            hidden.setDuration(800);
            hidden.setStartOffset(800);

            videoShowAnimation.addAnimation(show);
            videoShowAnimation.addAnimation(hidden);
            hidden.setAnimationListener(new PreviewAnimationListener(this));
        }

        controllerView.setVisibility(View.GONE);
        videoShowView.setVisibility(View.VISIBLE);
        videoShowView.setOnClickListener(new PreviewClickListener(this));
        videoShowView.startAnimation(videoShowAnimation);
    }

    /**
     * Same two-stage pulse as the video showcase, at 1.05 and 0.95, shown in place of the confirm
     * button.
     */
    private void startConfirmShowAnimation() {
        if (confirmShowAnimation == null) {
            confirmShowAnimation = new AnimationSet(false);
            confirmShowAnimation.setFillBefore(true);

            ScaleAnimation show = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, 0.5f, 0.5f);
            show.setDuration(800);
            show.setFillBefore(true);

            ScaleAnimation hidden = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f, 0.5f, 0.5f);
            hidden.setDuration(800);
            hidden.setStartOffset(800);
            confirmShowAnimation.addAnimation(show);
            confirmShowAnimation.addAnimation(hidden);
            hidden.setAnimationListener(new ConfirmShowAnimationListener(this));
        }

        confirmView.setVisibility(View.GONE);
        confirmShowView.setVisibility(View.VISIBLE);
        confirmShowView.setOnClickListener(new ConfirmShowClickListener(this));
        confirmShowView.startAnimation(confirmShowAnimation);
    }

    /**
     * Sizes the camera frame to full screen width at a 3:4 portrait ratio with integer math, for
     * example 1080 wide gives 1080 * 4 / 3 = 1440 high.
     */
    private void adjustPreviewSize() {
        final int previewWidth = DeviceUtils.getScreenWidth(this);
        final int previewHeight = previewWidth * 4 / 3;
        RelativeLayout.LayoutParams cameraLayoutParams = (RelativeLayout.LayoutParams) cameraLayout.getLayoutParams();
        cameraLayoutParams.width = previewWidth;
        cameraLayoutParams.height = previewHeight;
        cameraLayout.setLayoutParams(cameraLayoutParams);
    }

    /**
     * The flash box is reset to unchecked and the progress bar is rebound to the sink's current
     * media object.
     */
    @Override
    public void onResume() {
        super.onResume();

        flashCheck.setChecked(false);
        cameraPreview.onResume();
        progressView.setData(PixelSink.getInstance().getMediaObject());
        // onStop drops the dialog, so an encode still running (state 1 or 2) gets a fresh one
        // here. An encode that finished while away (state 3) closes the screen with success.
        if (recordState == 1 || recordState == 2) {
            showProgress("", getString(R.string.record_camera_progress_message));
        } else if (recordState == 3) {
            finishWithResult(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recording does not go on in the background: any active take is stopped without a
        // callback.
        if (recorder.isRecording()) {
            stopRecording(null);
        }

        if (!previewPaused) {
            cameraPreview.onPause();
        }
        previewPaused = false;
        
        if (recordState == 1 || recordState == 2) {
            dismissProgress();
        }
    }

    /**
     * The camera focus area uses raw screen coordinates, while the focus frame is placed with
     * view-local coordinates. The method always returns true.
     */
    boolean onTouchFocus(MotionEvent e) {
        Rect focusRect = calculateFocusRect(e.getRawX(), e.getRawY(), 1f);
        ArrayList<Camera.Area> focusArea = new ArrayList<Camera.Area>();
        focusArea.add(new Camera.Area(focusRect, 1000));

        if (!recorder.autoFocus(new AutoFocusListener(this), focusArea)) {
            focusView.setVisibility(View.GONE);
        }

        focusView.setVisibility(View.GONE);

        float x = e.getX();
        float y = e.getY();
        float width = e.getTouchMajor();
        float height = e.getTouchMinor();
        // The touch footprint is taken from the contact ellipse's major and minor axes around the
        // touch point.
        Rect touchRect = new Rect((int) (x - width / 2), (int) (y - height / 2),
                (int) (x + width / 2), (int) (y + height / 2));

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) focusView.getLayoutParams();
        // The frame's top-left corner is shifted left and up by half the frame size from the
        // footprint's corner.
        int focusLeft = touchRect.left - focusWidth / 2;
        int focusTop = touchRect.top - focusWidth / 2;

        lp.leftMargin = focusLeft;
        lp.topMargin = focusTop;
        focusView.setLayoutParams(lp);
        focusView.setVisibility(View.VISIBLE);

        if (focusAnimation == null) {
            focusAnimation = AnimationUtils.loadAnimation(this, R.anim.record_focus);
        }
        focusView.startAnimation(focusAnimation);

        // Pending hide messages are cleared first, so repeated taps restart the 3.5 s timer
        // instead of hiding early.
        handler.removeMessages(MT_HIDE_FOCUS_FRAME);
        handler.sendEmptyMessageDelayed(MT_HIDE_FOCUS_FRAME, 3500L);
        return true;
    }

    // Maps a screen point to the camera focus area coordinates (-1000..1000)
    private Rect calculateFocusRect(float x, float y, float coefficient) {
        // For example, with the preview 1000 wide, x = 750 and length 200: 750 / 1000 * 2000 -
        // 1000 = 500, left = 400 and right = 600. With x = 0, left clamps to -1000 and right is
        // -800, because right is taken from the clamped left.
        int length = Float.valueOf(focusWidth * coefficient).intValue();

        int left = (int) (x / cameraPreview.getWidth() * 2000 - 1000);
        int top = (int) (y / cameraPreview.getHeight() * 2000 - 1000);

        left = clamp(left - length / 2, -1000, 1000);
        int right = clamp(left + length, -1000, 1000);
        top = clamp(top - length / 2, -1000, 1000);
        int bottom = clamp(top + length, -1000, 1000);

        return new Rect(left, top, right, bottom);
    }

    private int clamp(int x, int min, int max) {
        if (x > max)
            return max;
        if (x < min)
            return min;
        return x;
    }

    /**
     * The auto-stop delay is the time left under the cap, for example a cap of 15000 with 4000
     * already recorded gives 11000 ms. Camera switching and flash stay disabled while recording.
     */
    private void startRecording() {
        recorder.startRecord();

        needsSave = true;
        recording = true;

        controllerView.setChecked(true);
        if (handler != null) {
            handler.removeMessages(MT_VISIBILITY);
            handler.sendEmptyMessage(MT_VISIBILITY);

            handler.removeMessages(MT_STOP);
            handler.sendEmptyMessageDelayed(MT_STOP,
                    FeatureFlags.resolveVersion() - PixelSink.getInstance().getDuration());
        }
        cameraSwitcher.setEnabled(false);

        flashCheck.setEnabled(false);
        deleteView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Any recorded duration asks for confirmation. The negative button runs
        // CancelDialogListener and the positive one only closes the dialog. With nothing recorded,
        // the sink is reset and the screen closes as cancelled.
        if (PixelSink.getInstance().getDuration() > 1) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.hint)
                    .setMessage(R.string.record_camera_exit_dialog_message)
                    .setNegativeButton(R.string.record_camera_cancel_dialog_yes,
                            new CancelDialogListener(this))
                    .setPositiveButton(R.string.record_camera_cancel_dialog_no, null)
                    .setCancelable(false).show();
        } else {
            PixelSink.getInstance().reset();
            finishWithResult(false);
        }
    }

    /**
     * callback goes to the recorder and is null when no follow-up is needed. Flash is re-enabled
     * here, but the camera switcher comes back only when updateControls sees a total of zero.
     */
    void stopRecording(VideoRecorder.RecordCallback callback) {
        recording = false;

        controllerView.setChecked(false);
        recorder.stopRecord(callback);

        flashCheck.setEnabled(true);
        handler.removeMessages(MT_STOP);

        updateControls();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // Every click clears the pending auto-stop, whichever control was tapped. startRecording
        // schedules it again.
        if (handler.hasMessages(MT_STOP)) {
            handler.removeMessages(MT_STOP);
        }

        if (id == R.id.title_back) {
            onBackPressed();
        } else if (id == R.id.record_camera_switcher) {
            ImageStatisticsManager.getInstance().reportPageEventSimple("videorecord", "switchCameraBtn");
            switchCamera();
        } else if (id == R.id.record_camera_flash) {
            ImageStatisticsManager.getInstance().reportPageEventSimple("videorecord", "flashBtn");
            toggleFlash();
        } else if (id == R.id.record_controller) {
            ImageStatisticsManager.getInstance().reportPageEventSimple("videorecord", "startRecordBtn");
            toggleRecording();
        } else if (id == R.id.record_delete) {
            ImageStatisticsManager.getInstance().reportPageEventSimple("videorecord", "cancelRecord");
            // Delete and confirm both stop through the recorder, and the callback decides what
            // follows. Confirm also shows the encoding dialog, which onEncodeComplete or
            // onEncodeFailed dismisses.
            stopRecording(new DeleteRecordCallback(this));
        } else if (id == R.id.record_confirm) {
            ImageStatisticsManager.getInstance().reportPageEventSimple("videorecord", "finishRecordBtn");
            stopRecording(new ConfirmCallback(this));
            showProgress("", getString(R.string.record_camera_progress_message));
        }
    }
    
  

    /**
     * Takes the stop branch if the controller is checked or the recorder reports recording. Once a
     * stop brings the total to the cap, the confirm button is clicked from code, which stops again
     * with ConfirmCallback and starts encoding. Starting is refused once the cap is reached.
     */
    final void toggleRecording() {
        if (controllerView.isChecked() || recorder.isRecording()) {
            if (recording) {
                stopRecording(null);
                if (PixelSink.getInstance().getDuration() >= FeatureFlags.resolveVersion()) {
                    confirmView.performClick();
                }
            }
            if (firstUse) {
                tipsText.setText(R.string.record_camera_tips_upload_string);
                tipsText.setVisibility(View.VISIBLE);
            }
        } else {
            if (PixelSink.getInstance().getDuration() >= FeatureFlags.resolveVersion()) {
                return;
            }
            startRecording();
            if (firstUse) {
                tipsText.setVisibility(View.INVISIBLE);
            }
        }

        updateControls();
    }
    


    /**
     * Closes the current part in both the recorder and the sink, then redraws the progress bar
     * against the new part list.
     */
    final void finishSegment() {
        recorder.finishPart();
        PixelSink.getInstance().stopPart();
        needsSave = true;
        if (progressView != null) {
            progressView.invalidate();
        }

        updateControls();
    }

    private void toggleFlash() {
        // Flash requests are ignored on the front camera.
        if (!CameraController.getInstance().isFrontCamera()) {
            recorder.toggleFlash();
        }
    }

    private void switchCamera() {
        // A lit flash is turned off before switching, so the checkbox and the torch state stay in
        // step. Flash is then enabled only for the back camera.
        if (flashCheck.isChecked()) {
            recorder.toggleFlash();
            flashCheck.setChecked(false);
        }

        recorder.switchCamera();

        // Disable flash when front camera
        if (CameraController.getInstance().isFrontCamera()) {
            flashCheck.setEnabled(false);
        } else {
            flashCheck.setEnabled(true);
        }
    }

    /**
     * Returns the sink's total duration, or 0 if finishing. Below 1000 the confirm button hides,
     * and at exactly 0 the switcher returns and delete hides. At 1000 or more, confirm is shown
     * once and pulses on first use, for example 600 hides confirm but keeps delete.
     */
    final int updateControls() {
        if (isFinishing()) {
            return 0;
        }

        int duration = PixelSink.getInstance().getDuration();

        if (duration < 1000) {

            if (duration == 0) {
                cameraSwitcher.setEnabled(true);
                deleteView.setVisibility(View.GONE);
            }
            confirmView.setVisibility(View.GONE);

        } else if (confirmView.getVisibility() != View.VISIBLE) {
            confirmView.setVisibility(View.VISIBLE);
            if (firstUse) {
                startConfirmShowAnimation();
            }
        }

        return duration;
    }

    @Override
    public void onRecordStart() {
        recordState = 1;
    }

    @Override
    public void onRecordProgress(int progress) {
        updateProgress(progress);
        recordState = 2;
    }

    /**
     * Marks the take as saved and closes with success. If the activity is in the background,
     * onResume sees state 3 and closes then.
     */
    @Override
    public void onEncodeComplete() {
        Logger.debug(TAG, "onEncodeComplete!!!");
        dismissProgress();
        needsSave = false;
        recordState = 3;
        finishWithResult(true);

    }

    /**
     * The dialog goes away but the screen stays open with state 4, so onResume neither re-shows
     * progress nor finishes.
     */
    @Override
    public void onEncodeFailed() {
        dismissProgress();
        recordState = 4;
        
    }

    /**
     * On success the recorded media goes back under "extra_back_media_result". Either way the
     * recorder is released before finish.
     */
    public void finishWithResult(boolean success) {
        if (success) {
            Intent data = new Intent();
            data.putExtra("extra_back_media_result", PixelSink.getInstance().getOutput().getMediaOutputObject());
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }

        recorder.release();
        finish();
        // The slide-down exit animation is set right after finish().
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    protected void onDestroy() {
        // finishWithResult also releases the recorder, so on that path release() runs a second
        // time here. The sink singleton is released last.
        super.onDestroy();
        confirmShowView.clearAnimation();
        videoShowView.clearAnimation();
        orientationListener.disable();
        cameraPreview.stopHandlerThread();
        recorder.release();
        PixelSink.getInstance().release();
    }
}
