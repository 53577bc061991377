/*
 * Decides, from a BrowseGiftPopResponse delivered through onReceiveEvent, whether the home screen
 * shows a gift popup activity, a camera popup inside rootView, or neither, and whether the
 * check-in page or a check-in request runs. The camera popup shows either an image, whose load
 * listener starts the auto-hide countdown and the entry animation, or a looping video played only
 * on Wi-Fi. The constructor finds every child view, wires the click handlers and hides rootView
 * before any response is handled. A close-button tap stores the time in preferences, which
 * suppresses the camera popup for the rest of that day.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.HomePopupActivity;
import com.baidu.image.activity.TransparentWebActivity;
import com.baidu.image.ar.ARMediaRecorderActivity;
import com.baidu.image.data.PlaceholderData;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.imageloader.PicImageLoader;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.CheckinsOperation;
import com.baidu.image.operation.OperativeExtranceOperation;
import com.baidu.image.protocol.BrowseGiftPopResponse;
import com.baidu.image.protocol.BrowseGiftProtocol;
import com.baidu.image.protocol.EServerApi;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.utils.DateUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.network.NetworkType;
import com.baidu.image.framework.utils.NetworkUtil;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.utils.VideoUtils;
import com.baidu.image.widget.BIImageView;
import com.baidu.image.widget.video.BDVideoView;
import com.baidu.image.widget.video.VideoController;

import java.util.ArrayList;
import java.util.Date;

/**
 * 首页入口加载框架
 */
public class OperativeExtrancePresenter extends BasePresenter implements
        View.OnClickListener, VideoController.OnCompletionListener {

    private static final String TAG = "OperativeExtrancePresenter";
    /**
     * Package-visible so CameraPopupImageListener can show it and aim the countdown at it.
     */
    ViewGroup rootView;
    /**
     * Holds the single popup image; its grandparent is the view the load listener animates.
     */
    RelativeLayout imageLayout;
    private RelativeLayout videoLayoutParent;
    private RelativeLayout imageLayoutParent;
    private BDVideoView videoView;
    private BIImageView popupImage;

    private TextView titleText;
    private View closeButton;

    private Context context;
    /**
     * At most one timer runs, because startCountdown cancels the previous one before replacing it.
     */
    private PopupCountdownTimer countdownTimer;
    private OperativeExtranceOperation popupOperation;
    /**
     * Non-null only while a gift popup is pending; cleared once HomePopupActivity is launched.
     */
    private BrowseGiftPopResponse popupResponse;

    /**
     * Loaded once in the constructor and started by the image load listener.
     */
    Animation animation;

    public OperativeExtrancePresenter(ViewGroup rootView) {
        this.rootView = rootView;
        closeButton = rootView.findViewById(R.id.extrance_btn_done);
        titleText = (TextView)rootView.findViewById(R.id.home_operative_txt);
        videoLayoutParent = (RelativeLayout)rootView.findViewById(R.id.videoPlayerLayoutParent);
        imageLayout = (RelativeLayout)rootView.findViewById(R.id.imagePlayerLayout);
        imageLayoutParent = (RelativeLayout)rootView.findViewById(R.id.imagePlayerLayoutParent);
        videoView = (BDVideoView)rootView.findViewById(R.id.bd_video_view);
        context = rootView.getContext();

        popupOperation = new OperativeExtranceOperation();
        popupOperation.setOwner(this);

        imageLayoutParent.setOnClickListener(this);
        videoLayoutParent.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        rootView.setOnClickListener(this);

        animation = AnimationUtils.loadAnimation(context, R.anim.home_active_anim);
        // Starts hidden; rootView becomes visible only when a camera popup is actually shown.
        hideView();
    }

    public void cancelRequest() {
        if (popupOperation != null) {
            popupOperation.execute();
        }
    }

    /**
     * Null data hides everything. Types 1 and 2 pick the gift or the camera popup, and any other
     * type shows none. Check-ins are decided separately: with type 0 and isOpenCheckins 1 the
     * check-in web page opens directly, while with any nonzero type the check-in request is sent
     * in the background instead, so the page and a popup never open together.
     */
    protected void handleResponse(BrowseGiftPopResponse response) {
        if (response.getData() == null) {
            hideView();
        } else {
            // popupType 0：无弹窗，1：礼物弹窗，2：相机弹窗
            if (response.getData().getPopupType() == 1) {
                showGiftPopup(response);
            } else if (response.getData().getPopupType() == 2) {
                showCameraPopup(response);
            }
            if (response.getData().getPopupType() == 0) {
                if (response.getData().getIsOpenCheckins() == 1) {
                    openCheckinPage();
                }
            } else {
                if (response.getData().getIsOpenCheckins() == 1) {
                    CheckinsOperation checkinsOperation = new CheckinsOperation();
                    checkinsOperation.execute();
                }
            }
        }
    }

    /**
     * Launches HomePopupActivity with the gift list only for a normal user with a non-empty list,
     * then clears popupResponse. Otherwise the response stays stored so that resume can try again.
     */
    private void showGiftPopup(BrowseGiftPopResponse response) {
        popupResponse = response;
        if (UserManager.getInstance().isNormalUser()) {
            ArrayList<BrowseGiftProtocol> giftPopup = (ArrayList<BrowseGiftProtocol>) popupResponse
                    .getData().getGiftPopup();
            if (!CollectionUtils.isEmpty(giftPopup)) {
                Intent intent = new Intent(context, HomePopupActivity.class);
                intent.putParcelableArrayListExtra(
                        "operativeextrancepresenter.extra.list", giftPopup);
                intent.putExtra("popup.extra.type.key", 0);
                context.startActivity(intent);
                popupResponse = null;
            }
        }
    }

    private void showCameraPopup(BrowseGiftPopResponse response) {
        try {
            // 读取本地的上一次弹框时间
            long lastPopupTimestamp = BaiduImageApplication.getInstance().getPreferences()
                    .getLongWithDefault("shared_prefs_extrance_operative_timestamp", 0L);
            Date lastPopupDate = new Date(lastPopupTimestamp);
            Date currentDate = new Date();
            // A result of zero means the last close-button stamp falls on today, so the popup is
            // skipped. With no stamp stored, the default 0L is used, which is the epoch.
            if (DateUtil.daysBetween(currentDate, lastPopupDate) == 0) {
                // 如果同一天，退出
                hideView();
            } else {
                long startTime = response.getData().getCameraPopup().getHeader()
                        .getStartTime();
                long endTime = response.getData().getCameraPopup().getHeader().getEndTime();
                long currTime = System.currentTimeMillis();

                // The popup needs its start day reached and its end day not passed, as counted by
                // DateUtil.daysSince.
                boolean timeStarted = DateUtil.daysSince(startTime) >= 0;
                boolean timeEnded = DateUtil.daysSince(endTime) <= 0;

                // The header gives seconds, scaled here to milliseconds for both the countdown and
                // isWithinDisplayTime; for example, 5 becomes 5000.
                int displayTime = response.getData().getCameraPopup().getHeader().getDisplayTime()
                        * 1000;
                // Given the absolute distance between now and the end time, so an end time in the
                // past is measured the same way as one in the future.
                boolean inDisplayTime = isWithinDisplayTime(Math.abs(endTime - currTime),
                        displayTime);
                if (!timeStarted || !timeEnded
                        || !inDisplayTime) {
                    hideView();
                } else {
                    titleText.setText(response.getData().getCameraPopup().getHeader()
                            .getTitle());
                    // Type 0 is an image, shown at once with its countdown started on load. Type 1
                    // is a video, shown only on Wi-Fi. Any other type, or a video off Wi-Fi,
                    // leaves the views as they are.
                    if (response.getData().getCameraPopup().getPicInfo().getType() == 0) {
                        // 图片类型
                        videoLayoutParent.setVisibility(View.GONE);

                        imageLayoutParent.setVisibility(View.VISIBLE);
                        // A fresh image view for each popup; onClick compares taps against this
                        // field to ignore taps on the image.
                        popupImage = new BIImageView(context);
                        PicImageLoader.display(response.getData().getCameraPopup()
                                        .getPicInfo(), popupImage, true,
                                new CameraPopupImageListener(this, displayTime));

                        showView(popupImage);
                        popupImage.setOnClickListener(this);
                    } else if (response.getData().getCameraPopup().getPicInfo()
                            .getType() == 1
                            && NetworkType.wifi == NetworkUtil
                            .getNetworkType()) {
                        // 视频类型，且wifi下才播放
                        rootView.setVisibility(View.VISIBLE);

                        imageLayoutParent.setVisibility(View.GONE);
                        videoLayoutParent.setVisibility(View.VISIBLE);
                        playVideo(response.getData().getCameraPopup().getPicInfo());
                        videoView.setOnClickListener(this);

                        ImageStatisticsManager.getInstance().reportPageEventSimple(
                                "index",
                                "backBtnClick");
                        // The videoshow timer is ended by a tap on rootView or on the close
                        // button.
                        ImageStatisticsManager.getInstance().startEventTimer(
                                "index",
                                "videoshow");
                    }
                }
            }
        } catch (Exception e) {
            // A failure anywhere in the nested getters, for example a null camera popup, is only
            // logged; views changed before the failure stay as they are.
            Logger.errorWithStack(TAG, e);
        }
    }

    /**
     * Starts playback and sets this presenter as completion listener; its onCompletion plays
     * again, so the video loops until it is paused or released.
     */
    private BDVideoView playVideo(PicProtocol info) {
        videoView.setVideoInfo(VideoUtils.toVideoInfo(info));
        videoView.getVideoController().play();
        videoView.getVideoController().setCompletionListener(this);
        BaiduImageApplication.getInstance().registerBus(new PlaceholderData());
        return videoView;
    }

    private void hideView() {
        rootView.setVisibility(View.GONE);
    }

    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Replaces any running timer. The new one ticks each second and hides targetView after time
     * milliseconds; for example, 5000 hides it five seconds after the image loads.
     */
    void startCountdown(int time, View targetView) {
        cancelCountdown();
        countdownTimer = new PopupCountdownTimer(time, 1000);
        countdownTimer.setTargetView(targetView);
        countdownTimer.start();
    }

    private void showView(View view) {
        rootView.setVisibility(View.VISIBLE);

        // Clearing first keeps only one popup image in the layout when the popup is shown again.
        imageLayout.removeAllViews();
        // The popup image gets a fixed 139 by 78 dp frame.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                UiUtils.dipToPx(context, 139.0F), UiUtils.dipToPx(context, 78.0F));

        imageLayout.addView(view, layoutParams);
    }

    /**
     * Splits left into days, hours and minutes and keeps the remaining milliseconds, then compares
     * that remainder times 1000 with displayTime. Example: left 90,061,500 gives 1 day, 1 hour, 1
     * minute and 1,500 ms, and 1,500,000 is at least a displayTime of 5000, so the method returns
     * true.
     */
    private boolean isWithinDisplayTime(long left, long displayTime) {

        long day = left / (1000 * 60 * 60 * 24);
        long hour = (left - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minute = (left - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
        long millis = left - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute
                * (1000 * 60);

        return millis * 1000L >= displayTime;
    }

    @Override
    public void onCompletion() {
        videoView.getVideoController().play();
    }

    @Override
    public void onClick(View view) {
        // Taps on the image area are consumed here, so they do not dismiss the popup the way a
        // rootView tap does.
        if (view == popupImage || view == imageLayoutParent) {
            Logger.debug(TAG, "do nothing onClick");
        } else if (view == videoView || view == videoLayoutParent) {
            Logger.debug(TAG, "mBdVideoView onClick");
            context.startActivity(new Intent(context, ARMediaRecorderActivity.class));
            rootView.setVisibility(View.GONE);
            videoView.getVideoController().release();
        } else if (view == rootView) {
            rootView.setVisibility(View.GONE);
            dismiss();
            cancelCountdown();
            ImageStatisticsManager.getInstance().endEventTimer(
                    "index",
                    "videoshow");
        } else if (view == closeButton) {
            dismiss();
            ImageStatisticsManager.getInstance().reportPageEventSimple(
                    "index",
                    "boardViewClose");
            ImageStatisticsManager.getInstance().endEventTimer(
                    "index",
                    "videoshow");
            rootView.setVisibility(View.GONE);
            cancelCountdown();
            // 记录弹框的当前时间戳
            BaiduImageApplication
                    .getInstance()
                    .getPreferences()
                    .putLong("shared_prefs_extrance_operative_timestamp",
                            new Date().getTime());
        }

    }

    /**
     * Hides the popup and pauses the video player if the view was found.
     */
    public void dismiss() {
        hideView();
        if (videoView != null) {
            videoView.pausePlayer();
        }
    }

    /**
     * A gift popup kept back while no activity could be started is offered again.
     */
    public void resume() {
        if (popupResponse != null) {
            showGiftPopup(popupResponse);
        }
    }

    /**
     * Like dismiss, but pauses through the controller's pauseWithControls.
     */
    public void stopVideo() {
        hideView();
        if (videoView != null) {
            videoView.getVideoController().pauseWithControls();
        }
    }

    /**
     * Every event reaching this presenter is cast to BrowseGiftPopResponse; an event of another
     * type throws ClassCastException.
     */
    @Override
    protected void onReceiveEvent(Object event) {
        handleResponse((BrowseGiftPopResponse) event);
    }

    /**
     * Does nothing on each tick; only onFinish acts, hiding the target view when the time runs
     * out. The target is set after construction, and a null target makes onFinish do nothing.
     */
    private class PopupCountdownTimer extends
            CountDownTimer {
        private View targetView;

        public void setTargetView(View targetView) {
            this.targetView = targetView;
        }

        public PopupCountdownTimer(long millisInFuture,
                                   long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (targetView != null) {
                targetView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Opens the check-in URL in a transparent web activity, passing an empty string as the
     * right-button extra.
     */
    private void openCheckinPage() {
        Intent intent = new Intent(context, TransparentWebActivity.class);
        intent.putExtra("extra_url", EServerApi.getPutCardUrl());
        intent.putExtra("right_btn_chinkes", "");
        context.startActivity(intent);
    }
}
