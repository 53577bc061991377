/*
 * Shows a full-width popup at the bottom of the screen for recording audio into one output file,
 * up to totalDuration of recorded time. The constructor builds the views, then setupRecorder
 * creates the recorder and gives it a RecordMessageHandler. That handler's message handling calls
 * back into progressView, recordButton, refreshUi and stopWhenTimeUp, which is why those members
 * are package-visible. Clicks on the record, delete, close and confirm buttons drive the recorder,
 * and refreshUi derives the remaining time, button visibility and confirm availability from its
 * recorded time. A finished recording leaves through RecordCallback, either on confirm or when the
 * time limit is reached.
 */
package com.baidu.image.audiorecorder;

import com.baidu.image.R;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.utils.FileOperationUtils;

import java.io.File;

/**
 * 录音弹窗
 */
public class AudioRecordPopupWindow extends PopupWindow implements View.OnClickListener, View.OnTouchListener {

    /**
     * Receives the output file path and the recorder's recorded time, on confirm or when the time
     * limit is reached.
     */
    public interface RecordCallback {

        public void onRecordFinished(String filePath, long duration);
    }

    private View contentView;
    private RecordCallback callback;
    /**
     * Recording limit in the same unit as recorder.getRecordedTime(); the remaining time is this
     * minus the recorded time.
     */
    private long totalDuration;
    private boolean firstUse;
    /**
     * True until the first show(); later shows switch to the recover-last-record layout instead of
     * attaching the touch listener again.
     */
    private boolean firstShow = true;
    /**
     * Null is replaced with a default file in setupRecorder; the path is handed to the recorder
     * only on a fresh start.
     */
    private File outputFile;

    private TextView noticeView;
    private TextView remainTimeView;

    private ImageView closeButton;
    private ImageView deleteButton;
    private ImageView confirmButton;
    /**
     * Package-visible so RecordMessageHandler can check and uncheck it as recording starts and
     * pauses.
     */
    CheckedTextView recordButton;

    ProgressView progressView;
    MP3Recorder recorder;
    private Handler recordHandler;
    /**
     * Shortest recorded time for which confirm is clickable, also the progress view's minimum
     * mark; static, so it is shared by all instances.
     */
    private static int minDuration = 1000;

    /**
     * initView must run before setupRecorder, which uses progressView and, through refreshUi, the
     * other views.
     */
    public AudioRecordPopupWindow(Context context, RecordCallback recordCallback,
                                  long duration, File file) {
        callback = recordCallback;
        totalDuration = duration;
        outputFile = file;
        initView(context);
        setupRecorder();
    }

    /**
     * A null anchor does nothing; when already showing, the window is not shown again but the
     * first/later-show branch still runs.
     */
    public void show(View anchorView) {
        if (null != anchorView) {
            if (!isShowing()) {
                showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            }
            if (firstShow) {
                // Runs after showAtLocation, so the content view already sits in the popup's
                // parent container.
                attachTouchListener();
                firstShow = false;
            } else {
                // Later shows assume an earlier recording: the recover notice and last progress
                // appear, and close is shown with delete hidden whatever the recorded time.
                noticeView.setText(R.string.recover_last_record_notice);
                noticeView.setVisibility(View.VISIBLE);
                progressView.setShowLastProgress(true);
                closeButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
            }
        }
    }

    private void attachTouchListener() {
        ViewParent parent = contentView.getParent();
        // Touch interception is set up only when the parent is a FrameLayout; otherwise no touches
        // are caught here.
        if (parent != null && parent instanceof FrameLayout) {
            ((FrameLayout) parent).setOnTouchListener(this);
        }
    }

    /**
     * Stops a running recorder before closing; when the popup is not showing, nothing happens, not
     * even the stop.
     */
    @Override
    public void dismiss() {
        if (isShowing()) {
            if (recorder != null && recorder.isRunning()) {
                recorder.stop();
            }
            super.dismiss();
        }
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(
                R.layout.audio_recorder_popup_window, null);
        noticeView = (TextView) contentView.findViewById(R.id.audio_notice);
        progressView = (ProgressView) contentView.findViewById(R.id.audio_progress);
        remainTimeView = (TextView) contentView.findViewById(R.id.audio_remain_time);
        closeButton = (ImageView) contentView.findViewById(R.id.audio_close);
        closeButton.setOnClickListener(this);
        deleteButton = (ImageView) contentView.findViewById(R.id.audio_delete);
        deleteButton.setOnClickListener(this);
        recordButton = (CheckedTextView) contentView.findViewById(R.id.audio_record);
        recordButton.setOnClickListener(this);
        recordButton.setChecked(false);
        confirmButton = (ImageView) contentView.findViewById(R.id.audio_confirm);
        confirmButton.setOnClickListener(this);

        setOutsideTouchable(false);
        setContentView(contentView);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获取焦点
        setFocusable(true);
        // 设置弹出窗体的动画效果
        setAnimationStyle(R.style.show_pop_anim_style);
        PreferenceHelper preferences = PreferenceHelper.getInstance(context);
        // The flag is cleared as soon as it is read, so the notice starts visible only the first
        // time any popup is built; INVISIBLE keeps its layout space.
        firstUse = preferences.getBoolean("audio_recorder_first_use", true);
        if (firstUse) {
            preferences.putBoolean(
                    "audio_recorder_first_use", false);
            noticeView.setVisibility(View.VISIBLE);
        } else {
            noticeView.setVisibility(View.INVISIBLE);
        }
    }

    private void setupRecorder() {
        // Null checks let this run again without replacing an existing recorder or handler.
        if (outputFile == null) {
            // 使用默认的输出文件
            String fileDir = FileOperationUtils.getDcimAudioDir();
            // Every popup built without a file shares this one fixed path.
            outputFile = new File(fileDir + "/AudioRecorder.mp3");
        }
        if (recorder == null) {
            recorder = new MP3Recorder(8000);
        }
        if (recordHandler == null) {
            recordHandler = new RecordMessageHandler(this);
        }
        recorder.setHandler(recordHandler);
        progressView.setTotalTime(totalDuration);
        progressView.setMinTime(minDuration);
        refreshUi();
    }

    final void refreshUi() {
        updateRemainTime();
        updateButtons();
        updateConfirmEnabled();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.audio_close) { // 关闭
            ImageStatisticsManager.getInstance().reportPageEventSimple(
                    "music_record", "cancelclick");
            // Stopping here as well as in dismiss() means the recorder is stopped even when the
            // popup is not showing.
            if (recorder.isRunning()) {
                recorder.stop();
            }
            dismiss();
        } else if (id == R.id.audio_delete) { // 删除
            ImageStatisticsManager.getInstance().reportPageEventSimple(
                    "music_record", "deleteclick");
            if (recorder.isRunning()) {
                recorder.stop();
            }
            // Deleting the file, resetting the recorder and clearing the progress return to the
            // start state: with recorded time 0, refreshUi shows the full remaining time, shows
            // close instead of delete and makes confirm unclickable.
            deleteOutputFile();
            recorder.reset();
            progressView.setCurrentState(ProgressView.ProgressState.RESET);
            refreshUi();
        } else if (id == R.id.audio_record) {  // 录制
            progressView.setShowLastProgress(false);
            // Three cases: running and paused resumes, running and not paused pauses, and not
            // running starts a new recording from zero.
            if (recorder.isRunning()) {
                if (recorder.isPaused()) {
                    ImageStatisticsManager.getInstance().reportPageEventSimple(
                            "music_record", "recordclick");
                    recorder.resume();
                } else {
                    ImageStatisticsManager.getInstance().reportPageEventSimple(
                            "music_record", "suspendclick");
                    recorder.pause();
                }
            } else {
                ImageStatisticsManager.getInstance().reportPageEventSimple(
                        "music_record", "recordclick");
                // A new start discards earlier progress; the notice is hidden only in this branch.
                recorder.reset();
                progressView.setCurrentState(ProgressView.ProgressState.RESET);
                // The path must be set before start, because the recording thread reads it.
                recorder.setOutputPath(outputFile.getPath());
                recorder.start();
                refreshUi();
                hideNotice();
            }
        } else if (id == R.id.audio_confirm) { // 完成
            ImageStatisticsManager.getInstance().reportPageEventSimple(
                    "music_record", "completeclick");
            // Confirm is clickable only once the recorded time reaches minDuration; the callback
            // gets whatever time was recorded.
            if (recorder.isRunning()) {
                recorder.stop();
            }
            if (callback != null) callback.onRecordFinished(outputFile.getPath(), recorder.getRecordedTime());
            updateButtons();
            dismiss();
        }
    }

    private void hideNotice() {
        if (noticeView.getVisibility() == View.VISIBLE) {
            noticeView.setVisibility(View.INVISIBLE);
        }
    }

    private void deleteOutputFile() {
        // A missing file is skipped, and the result of delete() is not checked.
        if (outputFile != null && outputFile.exists()) {
            outputFile.delete();
        }
    }

    private void updateRemainTime() {
        long millis = getRemainingTime();
        if (millis <= 0)
            millis = 0L;
        // Negative remainders show as 0, and integer division truncates, e.g. 59500 left shows "59
        // S".
        remainTimeView.setText(String.valueOf(millis / 1000L) + " S");
    }

    /**
     * Called by RecordMessageHandler on progress messages; e.g. with totalDuration 60000 and 60000
     * recorded, the remaining time is 0, so recording stops, the callback runs and the popup
     * closes.
     */
    final void stopWhenTimeUp() {
        if (getRemainingTime() <= 0L) {
            if (recorder.isRunning()) {
                recorder.stop();
            }
            if (callback != null) callback.onRecordFinished(outputFile.getPath(), recorder.getRecordedTime());
            dismiss();
        }
    }

    private long getRemainingTime() {
        return totalDuration - recorder.getRecordedTime();
    }

    private void updateButtons() {
        // Close and delete are never visible together: any recorded time swaps close for delete.
        if (recorder.getRecordedTime() > 0) {
            closeButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        }
    }

    private void updateConfirmEnabled() {
        // E.g. with minDuration 1000, 999 recorded leaves confirm unclickable and 1000 makes it
        // clickable.
        if (recorder.getRecordedTime() < minDuration) {
            confirmButton.setClickable(false);
        } else {
            confirmButton.setClickable(true);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {// 拦截弹窗上方区域的触摸事件
        // Y is relative to the FrameLayout parent the listener sits on, so a negative Y lies above
        // it; returning true consumes that touch, and any other touch is passed on.
        float ty = motionEvent.getY();
        if (ty < 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }
}
