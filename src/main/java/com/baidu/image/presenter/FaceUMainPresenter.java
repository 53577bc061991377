/*
 * Switches a bottom-tab icon and tip text between a face state and a camera state, starting once a
 * model arrives from a first-show operation. onEvent decides whether the first switch flips.
 * scheduleSwitch and showCameraTab post flip runnables after 300 ms, and startFaceUFlow queues the
 * next switch on a Handler after 5 or 10 seconds, optionally showing a once-a-day popup first.
 * When the Countable activity reports a non-zero count, a switch is not run; it is recorded in
 * ShowState and replayed by resume. pause cancels queued messages and saves the time left, resume
 * re-queues them, and release drops both message kinds.
 */
package com.baidu.image.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.Countable;
import com.baidu.image.controller.SharedPresManager;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.ImageResource;
import com.baidu.image.operation.FirstShowOperation;
import com.baidu.image.view.FaceuPopupDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * faceU显示逻辑展示
 */
public class FaceUMainPresenter extends EventSubscriber<ImageResource> {

    /**
     * Holds the presenter only weakly, so messages delayed by up to 10 seconds do not keep it
     * reachable; a message that arrives after the presenter is collected does nothing. Message 0
     * turns to the camera tab, and message 1 schedules a switch without a flip.
     */
    @SuppressLint("HandlerLeak")
    private static class WeakHandler extends Handler {
        WeakReference<FaceUMainPresenter> ref;

        public WeakHandler(FaceUMainPresenter presenter) {
            super();
            this.ref = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DELAY_SHOW_CAMERA_MESSAGE:
                    if (ref.get() != null) {
                        ref.get().showCameraTab();
                    }
                    break;

                case DELAY_SHOW_PHOTO_MESSAGE:
                    if (ref.get() != null) {
                        ref.get().scheduleSwitch(false);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Records what a deferred switch should replay (enabled, visible, mode, showFace) and the
     * timing of the step now waiting (step, startTime, remainingTime), so pause and resume can
     * stop and restart that timer. step starts at -1, which resume reads as nothing to restart.
     */
    static class ShowState {
        private ShowState() {
        }

        public void setStep(int step) {
            this.step = step;
            startTime = System.currentTimeMillis();
        }

        /**
         * Gives the time left on the current step. For example, setStep(0) at t=1000 and a call at
         * t=3000 give 1000 + 5000 - 3000 = 3000 ms; the result goes negative once the deadline has
         * passed.
         */
        public void updateRemaining() {
            long until = step == DELAY_SHOW_PHOTO_MESSAGE ? SHOW_PHOTO_DELAY : TO_CAMERA_DELAY;
            remainingTime = startTime + until - System.currentTimeMillis();
        }

        /**
         * Doubles as the Handler message code that resume sends, so once set it holds 0 or 1.
         */
        int step = -1;
        boolean enabled;
        boolean showFace;
        long remainingTime;
        long startTime;
        int mode;
        boolean visible;
    }

    /**
     * These are the delays that updateRemaining and resume use to rebuild a step's deadline.
     * startFaceUFlow queues with the same values written as literals, so both places have to
     * change together.
     */
    private static final int TO_CAMERA_DELAY = 5000;
    private static final int SHOW_PHOTO_DELAY = 10000;
    /**
     * Message codes for the Handler; they also serve as ShowState step values.
     */
    private static final int DELAY_SHOW_CAMERA_MESSAGE = 0;
    private static final int DELAY_SHOW_PHOTO_MESSAGE = 1;

    private final TextView tipView;
    ImageView imageView;
    Handler handler;
    private Context context;
    Countable activity;
    ImageResource model;
    private FirstShowOperation operation;
    ShowState showState = new ShowState();
    private List<String> faceNames;

    /**
     * 构造器
     * @param context context
     */
    public FaceUMainPresenter(Context context, ImageView imageView, TextView tip) {
        this.context = context;
        this.imageView = imageView;
        this.tipView = tip;

        // The operation is posted with this presenter as its tagged subscriber; the loaded model
        // arrives in onEvent().
        operation = new FirstShowOperation(0);
        operation.postTaggedEvent(this);
        // scheduleSwitch and showCameraTab read activity.getCount(), so they need a Countable
        // context.
        if (context instanceof Countable) {
            activity = (Countable) context;
        }

        // The no-argument Handler constructor binds to the Looper of the thread running this
        // constructor.
        handler = new WeakHandler(this);
    }

    /**
     * Must be set before the model arrives, because onEvent calls isEmpty() and contains() on this
     * list.
     */
    public void setFaceNames(List<String> faceNames) {
        this.faceNames = faceNames;
    }

    @Override
    protected void onEvent(ImageResource model) {
        this.model = model;

        // Only a model with size 0 that is not recyclable starts the flow, and only when faceNames
        // has entries. A path found in faceNames passes needFlip true; an empty path or one
        // missing from the list passes false. For example, faceNames [a, b] with path b gives
        // scheduleSwitch(true).
        if (this.model.getSize() == 0 && !this.model.isRecyclable()
                && !faceNames.isEmpty()) {
            if (TextUtils.isEmpty(this.model.getPath())
                    || !faceNames.contains(this.model.getPath())) {
                scheduleSwitch(false);
            } else {
                scheduleSwitch(true);
            }
        }
    }

    /**
     * 停止第一次加载
     */
    public void stopOperation() {
        operation.cancel();
    }

    @Override
    public void release() {
        // Removes both message codes (0 camera, 1 photo) so no queued delayed switch reaches the
        // presenter after release.
        handler.removeMessages(0);
        handler.removeMessages(1);
        super.release();
    }

    /**
     * 更换tab图标等
     * @param isFaceU 是否faceu
     */
    void updateTabIcon(boolean isFaceU) {
        // Sets the icon and the tip text together so they always show the same state.
        if (isFaceU) {
            imageView.setImageResource(R.drawable.main_bottom_tab_faceu);
            tipView.setText(R.string.str_change_face);
        } else {
            imageView.setImageResource(R.drawable.main_bottom_tab_photo);
            tipView.setText(R.string.str_camera);
        }
    }

    /**
     * face 相关流程
     * @param start 显示或隐藏
     * @param enableDailyDialog 开启dialog
     * */
    final void startFaceUFlow(boolean start, boolean enableDailyDialog) {
        // Clearing both codes first leaves at most one delayed switch queued on the handler after
        // each call.
        handler.removeMessages(DELAY_SHOW_CAMERA_MESSAGE);
        handler.removeMessages(DELAY_SHOW_PHOTO_MESSAGE);

        if (start) {
            FaceuPopupDialog dialog = null;
            if (enableDailyDialog) {
                // createFaceDialog returns null unless the daily popup is due and a model bitmap
                // exists; in that case the plain timer below runs instead.
                dialog = createFaceDialog();
            }
            if (dialog != null) {
                // Dismissal, whether by the user or by the runnable posted 5 s later, closes the
                // model and shows the camera tab through FaceUDismissListener, so this path queues
                // no Handler message.
                dialog.setOnDismissListener(new FaceUDismissListener(this));
                dialog.show();
                imageView.postDelayed(new FaceUDismissRunnable(this, dialog), 5000);
            } else {
                // The view keeps the "faceu" tag until the stop branch resets it to null.
                imageView.setTag("faceu");
                // 5000 matches TO_CAMERA_DELAY; message 0 later calls showCameraTab.
                handler.sendEmptyMessageDelayed(DELAY_SHOW_CAMERA_MESSAGE, 5000);
            }
        } else {
            // 10000 matches SHOW_PHOTO_DELAY; message 1 later calls scheduleSwitch(false).
            handler.sendEmptyMessageDelayed(DELAY_SHOW_PHOTO_MESSAGE, 10000);
            showState.enabled = false;
            imageView.setTag(null);
        }
    }

    /**
     * Runs the flip only when activity.getCount() is 0: it posts CardFlipRunnable after 300 ms and
     * starts step 0, whose deadline pause and resume track. With a non-zero count it only records
     * enabled, visible and showFace, and resume later calls this method again with the saved flag.
     */
    private void scheduleSwitch(boolean needFlip) {
        if (activity.getCount() == 0) {
            imageView.postDelayed(new CardFlipRunnable(this, needFlip), 300);
            showState.enabled = false;
            showState.visible = true;
            showState.setStep(DELAY_SHOW_CAMERA_MESSAGE);
        } else {
            showState.enabled = true;
            showState.visible = true;
            showState.mode = DELAY_SHOW_CAMERA_MESSAGE;
            showState.showFace = needFlip;
        }
    }

    /**
     * Follows the same pattern as scheduleSwitch for the camera state. With a count of 0 it posts
     * FlipAnimationRunnable after 300 ms and starts step 1; otherwise it records visible as false
     * so resume calls this method again.
     */
    final void showCameraTab() {
        if (activity.getCount() == 0) {
            imageView.postDelayed(new FlipAnimationRunnable(this), 300);
            showState.enabled = false;
            showState.visible = false;
            showState.setStep(DELAY_SHOW_PHOTO_MESSAGE);
        } else {
            showState.enabled = true;
            showState.visible = false;
            showState.mode = DELAY_SHOW_CAMERA_MESSAGE;
        }
    }

    /**
     * 启动
     */
    public void resume() {
        // A deferred switch (enabled) is replayed. If visible is true, a mode of 0 calls
        // scheduleSwitch and any other mode calls startFaceUFlow. If visible is false,
        // showCameraTab is called.
        if (showState.enabled) {
            if (showState.visible) {
                if (showState.mode == DELAY_SHOW_CAMERA_MESSAGE) {
                    scheduleSwitch(showState.showFace);
                } else {
                    startFaceUFlow(true, showState.showFace);
                }
            } else {
                showCameraTab();
            }
        } else {
            // Otherwise a recorded step restarts with the time pause saved, and startTime is moved
            // so updateRemaining stays correct. For example, remaining 3000 for step 0 at t=10000
            // gives 10000 + 3000 - 5000 = 8000, and a pause at t=11000 then leaves 2000. Handler
            // treats a negative remaining time as no delay.
            if (showState.step >= 0) {
                showState.startTime = System.currentTimeMillis() + showState.remainingTime
                        - (showState.step == DELAY_SHOW_PHOTO_MESSAGE ? SHOW_PHOTO_DELAY : TO_CAMERA_DELAY);
                handler.sendEmptyMessageDelayed(showState.step,
                        showState.remainingTime);
            }
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        // Cancelling before caching keeps a message from firing while paused; resume re-queues it
        // with the saved remaining time.
        handler.removeMessages(DELAY_SHOW_PHOTO_MESSAGE);
        handler.removeMessages(DELAY_SHOW_CAMERA_MESSAGE);
        // cache paused remaining time.
        showState.updateRemaining();
    }


    /**
     * Builds the popup at most once per day number. dayTime is whole days since the epoch in UTC,
     * for example 172,800,000 ms / 86,400,000 = 2, and a dialog is made only when it exceeds the
     * stored day. The day and model index are saved before building, so a second call on the same
     * day returns null. The method also returns null when the model or its bitmap is missing.
     */
    private FaceuPopupDialog createFaceDialog() {
        FaceuPopupDialog dialog = null;
        SharedPresManager manager = BaiduImageApplication.getInstance()
                .getSharedPresManager();
        long lastPopupTime = manager.getFaceuLastPopupTime();
        long dayTime = System.currentTimeMillis() / (1000 * 3600 * 24);
        if (dayTime > lastPopupTime && model != null && model.getBitmap() != null) {
            manager.setFaceuLastPopupTime(dayTime);
            manager.setFaceuLastShowPosition(model.getIndex());
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
                    model.getBitmap());
            dialog = new FaceuPopupDialog(context, drawable,
                    R.style.transparentWindowStyle,
                    model.getPath());
        }
        return dialog;
    }
}
