/*
 * Plays a video full screen, picking up where an inline player left off. The video's PicProtocol
 * comes in the launch intent, and the player's duration, state and paused reason come from
 * PlaybackState. At start and on resume, the paused reason decides whether playback stays paused
 * or resumes. The video view is sized to fit the display at the video's aspect ratio, and it is
 * resized on each configuration change. Back, the close button and zoom-small all go through
 * saveVideoState and then setExiting. The exiting flag then stops onPause from recording a pause
 * and stops later control clicks.
 */
package com.baidu.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.impl.GestureTouchListener;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.utils.ActivityTracker;
import com.baidu.image.view.FullControlsView;
import com.baidu.image.widget.video.BDVideoView;
import com.baidu.image.widget.video.VideoControllerBar;
import com.baidu.image.widget.video.PlaybackState;

public class VideoFullPlayerActivity extends AppBaseActivity implements View.OnClickListener {
    @InjectView(R.id.upload_video_view)
    BDVideoView mBDVideoView;

    @InjectView(R.id.iv_full_close)
    ImageView mCloseView;

    @InjectView(R.id.root_full_player)
    View rootView;
    PicProtocol picProtocol;
    FullControlsView fullControls;
    /**
     * Tracks the current orientation; adjustVideoSize uses it to switch full-screen mode on when
     * the screen is not portrait.
     */
    boolean portrait = true;
    OrientationEventListener orientationListener;
    /**
     * Once true, onPause no longer pauses or records a reason, and root and control clicks are
     * ignored.
     */
    private boolean exiting = false;

    /**
     * The protocol goes in a Bundle under "video_pic_protocol", which onCreate reads back.
     */
    public static void start(Activity activity, PicProtocol protocol) {
        Intent fullScreenPlay = new Intent(activity, VideoFullPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("video_pic_protocol", protocol);
        fullScreenPlay.putExtras(bundle);
        if (activity != null) {
            activity.startActivity(fullScreenPlay);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_full_player);
        ButterKnife.inject(VideoFullPlayerActivity.this);
        // This listener is enabled only in onConfigurationChanged and disabled in onDestroy.
        orientationListener = new VideoFullOrientationListener(this, this);
        portrait = ActivityTracker.getOrientation(this) == Configuration.ORIENTATION_PORTRAIT;
        picProtocol = (PicProtocol) getIntent().getParcelableExtra("video_pic_protocol");

        // Without a protocol there is nothing to size or show, so the activity marks itself
        // exiting, which keeps onPause from pausing the view, and closes.
        if (getIntent() == null || picProtocol == null) {
            setExiting();
            finish();
            return;
        }

        // Needs picProtocol for the video size, so it runs after the check above.
        adjustVideoSize();
        mBDVideoView.setOnClickListener(this);
        mBDVideoView.setAutoReplay(true);
        // PlayerInfo in PlaybackState carries over the inline player's state, including duration,
        // state and paused reason.
        BDVideoView.PlayerInfo playerInfo = PlaybackState.getListener();
        // The view takes over the inline player's duration and state object instead of starting
        // fresh.
        mBDVideoView.setVideoDuration(playerInfo.videoDuration);
        mBDVideoView.setPlayerInfo(playerInfo);

        // 4: paused
        if (playerInfo.currentState == 4) {
            // The first matching reason wins: a user pause stays paused with its play button
            // shown. A scroll-out pause resumes at once, because the video is visible again. An
            // activity pause is only logged here.
            int pausedReason = playerInfo.pausedReason;
            boolean isPausedByUser = PlaybackState.isPausedByUser(pausedReason);
            boolean isPausedByScrollOutScreen = PlaybackState.isPausedByScrollOutScreen(pausedReason);
            boolean isPausedByPauseActivity = PlaybackState.isPausedByPauseActivity(pausedReason);
            PerfTracer.log("[VideoFullPlayerActivity] " + "isPausedByUser:" + isPausedByUser
                    + ",isPausedByScrollOutScreen:" + isPausedByScrollOutScreen + ",isPausedByPauseActivity:" + isPausedByPauseActivity);
            if (isPausedByUser) {
                mBDVideoView.setPlayButtonVisibale(true);
                PerfTracer.log("[VideoFullPlayerActivity] " + "isPausedByUser:" + isPausedByUser);
            } else if (isPausedByScrollOutScreen) {
                // Sets target state 3, clears the reason and calls play, so onPause and onResume
                // later see a fresh state.
                mBDVideoView.setTargetState(3);
                mBDVideoView.resetPausedReason();
                mBDVideoView.getVideoController().play();
            } else if (isPausedByPauseActivity) {
                PerfTracer.log("[VideoFullPlayerActivity] " + "isPausedByPauseActivity:" + isPausedByPauseActivity);
            }
        }

        mBDVideoView.setToFullScreen(true);
        // The zoom-small button then calls onBackPressed, so it saves state and exits the same way
        // as the back key.
        mBDVideoView.getControllProgressBar().setZoomSmallState(1);
        mBDVideoView.setZoomSmallOnclickLister(new VideoControllerBar.ZoomSmallClickListener() {
            @Override
            public void onZoomSmall() {
                onBackPressed();
            }

            @Override
            public void onZoomLarge() {
            }
        });

        // Single and double taps on the video go to their own listeners through one gesture
        // detector.
        GestureTouchListener detector = new GestureTouchListener();
        detector.setSingleTapListener(new VideoFullTapListener(this));
        detector.setDoubleTapListener(new VideoFullDoubleClickListener(this));
        mBDVideoView.setOnTouchListener(detector);
        fullControls = new FullControlsView(rootView);
        fullControls.setPicProtocol(picProtocol);
        mCloseView.setOnClickListener(this);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive after an exit has started are ignored, so the controls don't
                // toggle on a closing screen.
                if (!exiting) {
                    fullControls.onRootClick();
                }
            }
        });
        // The play and pause taps of the control button both reach onControlPlayClick.
        mBDVideoView.setOnControlPlayClickListener(new BDVideoView.ControlPlayClickListener() {
            @Override
            public void onPause() {
                onControlPlayClick();
            }

            @Override
            public void onPlay() {
                onControlPlayClick();
            }

            @Override
            public void onStop() {
            }

            private void onControlPlayClick() {
                PerfTracer.log("[VideoFullPlayerActivity] videoView setOnControlPlayClickListener");
                if (!exiting) {
                    fullControls.onPlayClick();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!exiting) {
            // Skipped while exiting, so a close or back press does not leave an activity-pause
            // reason behind for the inline player.
            mBDVideoView.getVideoController().pause();
            // 2: paused because the activity was paused
            mBDVideoView.addPausedReason(2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only when the view's target state is 4. A user pause keeps its play button. A
        // scroll-out pause is just logged. A pause set by onPause resumes playback, so leaving and
        // returning to the app continues the video.
        if (mBDVideoView.getTargetState() == 4) {
            int pausedReason = mBDVideoView.getPausedReason();
            boolean isPausedByUser = PlaybackState.isPausedByUser(pausedReason);
            boolean isPausedByScrollOutScreen = PlaybackState.isPausedByScrollOutScreen(pausedReason);
            boolean isPausedByPauseActivity = PlaybackState.isPausedByPauseActivity(pausedReason);
            PerfTracer.log("[VideoFullPlayerActivity] " + "isPausedByUser:" + isPausedByUser
                    + ",isPausedByScrollOutScreen:" + isPausedByScrollOutScreen + ",isPausedByPauseActivity:" + isPausedByPauseActivity);
            if (isPausedByUser) {
                mBDVideoView.setPlayButtonVisibale(true);
                PerfTracer.log("[VideoFullPlayerActivity] " + "isPausedByUser onResume:" + isPausedByUser);
            } else if (isPausedByScrollOutScreen) {
                PerfTracer.log("[VideoFullPlayerActivity] " + "isPausedByPauseActivity onResume:" + isPausedByPauseActivity);
            } else if (isPausedByPauseActivity) {
                mBDVideoView.setTargetState(3);
                mBDVideoView.resetPausedReason();
                mBDVideoView.getVideoController().play();
                PerfTracer.log("[VideoFullPlayerActivity] " + "isPausedByPauseActivity onResume:" + isPausedByPauseActivity);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops orientation callbacks, releases the player, and clears PlaybackState's listener
        // for this media player.
        orientationListener.disable();
        mBDVideoView.releasePlayback();
        PlaybackState.clearListener(mBDVideoView.getMediaPlayer());
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Records the new orientation before resizing, because adjustVideoSize reads portrait.
        portrait = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        adjustVideoSize();
        orientationListener.enable();
        ImageStatisticsManager.getInstance().reportFullscreen("spin", String.valueOf(mBDVideoView.getVideoDuration()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_full_close:
                // The state is saved before exiting is set and the activity finishes.
                saveVideoState();
                setExiting();
                finish();
                ImageStatisticsManager.getInstance().reportFullscreen("up_exitfull", String.valueOf(mBDVideoView.getVideoDuration()));
                break;
        }
    }

    /**
     * Also called from onCreate's early exit; nothing sets the flag back to false.
     */
    final void setExiting() {
        exiting = true;
    }

    @Override
    public void onBackPressed() {
        // Saving first lets the inline player restore the pause reason and target state after this
        // screen closes.
        saveVideoState();
        setExiting();
        super.onBackPressed();
    }

    /**
     * Writes the paused reason and target state to PlaybackState for the inline player to restore.
     * Callers run this before setExiting() and finish.
     */
    final void saveVideoState() {
        // The view's paused reason becomes PlaybackState's mode. When the PlayerInfo held by
        // PlaybackState is paused by scrolling out, the controller is paused too. The view's
        // target state is then stored last.
        int pausedReason = mBDVideoView.getPausedReason();
        PlaybackState.setMode(pausedReason);
        BDVideoView.PlayerInfo pi = PlaybackState.getListener();
        if (pi.currentState == 4) {
            if (PlaybackState.isPausedByScrollOutScreen(pi.pausedReason)) {
                mBDVideoView.getVideoController().pause();
            }
        }

        PlaybackState.setState(mBDVideoView.getTargetState());
    }

    /**
     * Fits the video inside the display at its own aspect ratio. On a 1080x1920 display (0.5625),
     * a 1280x720 video (1.778) is wider, giving 1080x607. A 720x1280 video (0.5625) is not wider,
     * giving a height of 1920 and a width of 1080.
     */
    private void adjustVideoSize() {
        int videoHeight = picProtocol.getHeight();
        int videoWidth = picProtocol.getWidth();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int activityContentWidth = dm.widthPixels;
        int activityContentHeight = dm.heightPixels;
        PerfTracer.log("[onConfigurationChanged] mIsPortrait:" + portrait
                + ",widthPixels:" + activityContentWidth + ",heightPixels:" + activityContentHeight);
        float activityContentRatio = activityContentWidth / (float) activityContentHeight;
        // Full-screen mode is switched before the zero-height check, so it follows orientation
        // even when the video size is unknown.
        ActivityTracker.setFullScreen(this, !portrait);
        // With no video height there is no ratio to compute, so the view keeps its current layout
        // size.
        if (videoHeight == 0) {
            return;
        }
        float videoRatio = videoWidth / (float) videoHeight;
        int resultWidth, resultHeight;
        if (videoRatio > activityContentRatio) {
            resultWidth = activityContentWidth;
            resultHeight = (int) (resultWidth / videoRatio);
        } else {
            resultHeight = activityContentHeight;
            resultWidth = (int) (videoRatio * resultHeight);
        }

        ViewGroup.LayoutParams layoutParams = mBDVideoView.getLayoutParams();
        layoutParams.width = resultWidth;
        layoutParams.height = resultHeight;
        mBDVideoView.setLayoutParams(layoutParams);
    }

}
