/*
 * Counts down an advertisement's display time in one-second steps and reports each remaining value
 * on the main thread. A Timer thread decrements duration, skipping ticks while the static state in
 * AdvertiseMentMaterialHandler is paused, and posts a message to a main-looper Handler. The
 * handler calls onUpdate and, when the count reaches zero or below, cancels the task and timer and
 * calls onFinish.
 */
package com.baidu.music.advertisement;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class AdvertiseMentDurationHandler {

    private Timer mAdvertismentTimer = new Timer();
    AdvertismentTimerTask mAdvertismentTimerTask;
    int duration;
    private static final int ACTION_UPDATE_DURATION_MESSAGE = 0;

    OnAdvertiseMentDurationListener mOnAdvertiseMentDurationListener;

    /**
     * Bound to the main looper so listener callbacks run on the UI thread, not on the Timer
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case ACTION_UPDATE_DURATION_MESSAGE: {

                    // Once the count is zero or below, the timer is cancelled and set to null, so
                    // the next start creates a new one.
                    if (duration <= 0) {
                        mAdvertismentTimerTask.cancel();
                        if (mAdvertismentTimer != null) {
                            mAdvertismentTimer.cancel();
                            mAdvertismentTimer = null;
                        }
                        if (mOnAdvertiseMentDurationListener != null) {
                            mOnAdvertiseMentDurationListener.onFinish();
                        }
                    }

                    // Also runs after onFinish, so the last onUpdate call receives 0.
                    if (mOnAdvertiseMentDurationListener != null) {
                        mOnAdvertiseMentDurationListener.onUpdate(duration);
                    }

                }
                break;

                default:
                    break;
            }

        }

    };

    public AdvertiseMentDurationHandler() {

    }

    public void start(int duration) {
        // One extra second is added because the first tick runs at once and decrements. For
        // example, start(5) sets 6, the first tick reports 5, and five seconds later it reports 0
        // and finishes.
        this.duration = duration + 1;

        if (mAdvertismentTimer == null) {
            mAdvertismentTimer = new Timer();
        }
        if (mAdvertismentTimer != null) {
            // A task that is still running is cancelled, so a new start replaces the countdown
            // rather than running two at once.
            if (mAdvertismentTimerTask != null) {
                mAdvertismentTimerTask.cancel();
            }
            mAdvertismentTimerTask = new AdvertismentTimerTask();
            mAdvertismentTimer.schedule(mAdvertismentTimerTask, 0, 1000);

        }

    }

    public void setOnAdvertiseMentDurationListener(OnAdvertiseMentDurationListener onAdvertiseMentDurationListener) {
        mOnAdvertiseMentDurationListener = onAdvertiseMentDurationListener;
    }

    class AdvertismentTimerTask extends TimerTask {

        @Override
        public void run() {

            // While paused, ticks still fire but neither decrement nor post, so the countdown
            // freezes until the state is resumed.
            if (AdvertiseMentMaterialHandler.mAdvertiseMentState != AdvertiseMentMaterialHandler.STATUS_PAUSE) {

                duration--;
                mHandler.sendEmptyMessage(ACTION_UPDATE_DURATION_MESSAGE);
            }
        }
    }

    public interface OnAdvertiseMentDurationListener {

        /**
         * 更新广告时间
         *
         * @param duration 剩余时间
         */
        void onUpdate(int duration);

        /**
         * 时间完成
         */
        void onFinish();
    }

}
