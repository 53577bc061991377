/*
 * Drives the detail screen controls while a video page is current, binding the same view ids as
 * the image worker but giving them a gift look. The constructor binds the views, adds a touch
 * listener to the gift mask and connects the gift panel to the bottom bar, an effect callback and
 * a send callback. onShow sets up the gift button, its tips animation and the title button state
 * from stored preferences. onRelease opens an owner or non-owner menu, onClick handles gift panel
 * actions and the title toggle, and onPause stops the tips animation and releases both data
 * callbacks. reportOperation sends a VideoOperationTask for the current video, and its static
 * overload makes the private method callable within the package.
 */
package com.baidu.image.activity.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.controller.UserManager;
import com.baidu.image.data.IndexedLabel;
import com.baidu.image.fragment.detail.BaseDetailFragment;
import com.baidu.image.fragment.detail.VideoDetailFragment;
import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.model.WealthModel;
import com.baidu.image.operation.VideoOperationTask;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.utils.DetailUtils;
import com.baidu.image.utils.TipFlagUtils;
import com.baidu.image.view.GiftEffectView;
import com.baidu.image.view.GiftPushView;
import com.baidu.image.widget.BIMenuDialog;

import java.util.Date;

public class DetailVideoPageWorker implements PageStateListener {

    ImageDetailActivity activity;
    PopupWindow popupWindow;

    @InjectView(R.id.gift_container_ll)
    GiftPushView mGiftPush;
    @InjectView(R.id.rl_image_gift_bottom)
    ViewGroup mGiftBottom;
    @InjectView(R.id.gift_effct)
    GiftEffectView mGiftEffect;
    @InjectView(R.id.gift_top_mask_view)
    View mGiftMask;
    @InjectView(R.id.iv_dan)
    ImageView mTitleDan;
    @InjectView(R.id.iv_download)
    ImageView mDownloadView;
    @InjectView(R.id.video_tips)
    ImageView mVideoTips;
    @InjectView(R.id.iv_more)
    View mMoreView;

    private Runnable showRunnable;
    private Runnable hideRunnable;

    static final int[] ownerMenuItems = new int[] {
        R.string.str_fullscreen, R.string.delete };

    static final int[] nonOwnerMenuItems = new int[] {
        R.string.str_fullscreen, R.string.str_complaint };

    /**
     * Package-level route to the private reportOperation, with the worker passed in explicitly.
     */
    static void reportOperation(DetailVideoPageWorker worker, int type) {
        worker.reportOperation(type);
    }

    /**
     * Injection has to come first, because the touch listener and setupGiftPush use mGiftMask,
     * mGiftPush and mGiftBottom.
     */
    public DetailVideoPageWorker(ImageDetailActivity activity) {
        this.activity = activity;
        ButterKnife.inject(this, this.activity);
        mGiftMask.setOnTouchListener(new GiftPushTouchListener(this));
        setupGiftPush();
    }

    @Override
    public void onShow() {
        // The stored gift button flag is read as an int. Any value other than 1 shows the grey
        // tips image with its animation playing over a transparent button background; 1 shows the
        // round gift background and hides the tips.
        mDownloadView.setImageResource(R.drawable.icon_picture_gift_n);
        int isGiftAnim = BaiduImageApplication.getInstance().getPreferences()
                .getInt("shared_prefs_gift_button_anim");

        mDownloadView.setEnabled(true);
        if (isGiftAnim != 1) {
            mVideoTips.setVisibility(View.VISIBLE);
            mDownloadView.setBackgroundResource(android.R.color.transparent);
            mVideoTips.setImageResource(R.drawable.btn_grey_tips);
            ImageDetailDialogs.playGiftAnimation(mVideoTips);
        } else {
            mDownloadView.setBackgroundResource(R.drawable.round_bg_btn_gift_68_selector);
            mVideoTips.setVisibility(View.INVISIBLE);
        }

        // The title button is selected exactly when TipFlagUtils reports the video dan show as
        // due; onClick flips this same state.
        if (!TipFlagUtils.isVideoDanShowDue()) {
            mTitleDan.setSelected(false);
        } else {
            mTitleDan.setSelected(true);
        }
        mTitleDan.setVisibility(View.VISIBLE);

        if (DetailUtils.shouldShowMoreTip()) {
            scheduleControlsAutoHide();
        }
    }

    /**
     * Does nothing for video pages.
     */
    @Override
    public void onHide() {

    }

    @Override
    public void onRelease() {

        // Returns without a menu when the activity is locked, when detail data has not loaded or
        // when the account is forbidden, checked in that order.
        if (activity.isLocked()) {
            return;
        }

        PicDetailData picDetailData = activity.getPicDetailData();
        if (picDetailData == null) {
            return;
        }

        if (BaiduImageApplication.getInstance().getAccountManager().isForbidden()) {
            return;
        }

        // Owners get fullscreen and delete; everyone else gets fullscreen and complaint.
        boolean isOwner = UserManager.isCurrentUser(activity.getCurrentPic().getUserInfo());

        if (isOwner) {
            showOwnerMenu();
        } else if (picDetailData != null) {
            showNonOwnerMenu();
        }
    }

    /**
     * Not part of PageStateListener, so the owner must call it directly. The callbacks released
     * here are the instances built with the worker, and the worker never replaces them.
     */
    public void onPause() {
        // 重置礼物播放动画
        ImageDetailDialogs.resetGiftAnimation(mVideoTips);

        wealthCallback.release();
        videoCallback.release();
        mGiftPush.clearAnimations();
    }

    @OnClick({
            R.id.tv_gift_left, R.id.ll_gift_right, R.id.gift_top_mask_view, R.id.iv_dan
    })
    protected void onClick(View v) {
        // Recharge reports a statistics event and then opens deposit, the right group sends a
        // gift, and a mask click hides the gift panel.
        switch (v.getId()) {
        case R.id.tv_gift_left:
            ImageStatisticsManager.getInstance().reportPageEventWithPos("detail", "rechargeclick", "cz_btn");
            mGiftPush.openDeposit();
            break;
        case R.id.ll_gift_right:
            mGiftPush.sendGift();
            break;
        case R.id.gift_top_mask_view:
            mGiftPush.setPanelVisible(false);
            break;
        // Toggles on the stored flag. When the show is due, the button is deselected, enableDanmu
        // stores the current time and danmuclose is reported. Otherwise the button is selected,
        // disableDanmu stores "0" and danmuopen is reported.
        case R.id.iv_dan:
            if (TipFlagUtils.isVideoDanShowDue()) {
                mTitleDan.setSelected(false);
                enableDanmu();
                ImageStatisticsManager.getInstance().reportPageEventWithPos("detail", "danmuclose", "video");
            } else {
                mTitleDan.setSelected(true);
                disableDanmu();
                ImageStatisticsManager.getInstance().reportPageEventWithPos("detail", "danmuopen", "video");
            }
        }
    }

    private void setupGiftPush() {
        mGiftPush.setGiftView(mGiftBottom);
        mGiftPush.setOnGiftEffect(new GiftPushCallback(this));
        mGiftPush.setOnGiftSend(new GiftSelectListener(this));
    }

    /**
     * Returns without sending when the current picture has no user info or no video. sourceID
     * stays "0" unless the current fragment is a VideoDetailFragment, in which case it is
     * createFooterView's result as a string, so a result of 12 gives "12".
     */
    private void reportOperation(int type) {
        PicProtocol picProtocol = activity.getCurrentPic();
        if (picProtocol.getUserInfo() == null || picProtocol.getVideo() == null) {
            return;
        }

        BaseDetailFragment detailFragment = activity.getCurrentFragment();
        String fromUid = picProtocol.getUserInfo().getUid();
        String videoId = picProtocol.getVideo().getVideoId();

        String sourceID = "0";
        if (detailFragment instanceof VideoDetailFragment) {
            sourceID = "" + ((VideoDetailFragment) detailFragment).createFooterView();
        }

        VideoOperationTask client = new VideoOperationTask(fromUid, type,
                videoId, sourceID, activity.getSource());
        client.execute();
    }

    /**
     * Shows the gift button as done: enabled, tips hidden, done icon, and a plain round background
     * in place of the selector.
     */
    public void showDownloadDone() {
        mDownloadView.setEnabled(true);
        mVideoTips.setVisibility(View.INVISIBLE);
        mDownloadView.setImageResource(R.drawable.icon_picture_gift_d);
        mDownloadView.setBackgroundResource(R.drawable.round_bg_btn_68);
    }

    /**
     * Stores the current epoch milliseconds as the flag string, then calls finishIfDetached on a
     * VideoDetailFragment; any other fragment gets only the preference write.
     */
    private void enableDanmu() {
        /* 记录弹幕状态 */
        BaiduImageApplication
                .getInstance()
                .getPreferences()
                .putString("shared_prefs_video_dan_show_flag",
                        String.valueOf(new Date().getTime()));

        BaseDetailFragment fragment = activity.getCurrentFragment();
        if (fragment instanceof VideoDetailFragment) {
            ((VideoDetailFragment) fragment).finishIfDetached();
        }
    }

    /**
     * Stores "0" as the flag string, then calls showDanmu on a VideoDetailFragment.
     */
    private void disableDanmu() {

        /* 记录弹幕状态 */
        BaiduImageApplication
                .getInstance()
                .getPreferences()
                .putString("shared_prefs_video_dan_show_flag",
                        "0");

        BaseDetailFragment fragment = activity.getCurrentFragment();
        if (fragment instanceof VideoDetailFragment) {
            ((VideoDetailFragment) fragment).showDanmu();
        }
    }

    /**
     * Each menu call builds a fresh dialog and hands that same dialog to its listener.
     */
    private void showOwnerMenu() {
        BIMenuDialog dialog = new BIMenuDialog(activity);
        dialog.setItems(ownerMenuItems);
        dialog.setMenuItemListener(new VideoMoreMenuListener(this, dialog));
        dialog.show();
    }

    /**
     * Attaches its listener with setListener, not setMenuItemListener as the owner menu does.
     */
    private void showNonOwnerMenu() {
        BIMenuDialog dialog = new BIMenuDialog(activity);
        dialog.setItems(nonOwnerMenuItems);
        dialog.setListener(createMenuListener(dialog));
        dialog.show();
    }

    private BIMenuDialog.MenuItemListener createMenuListener(BIMenuDialog dialog) {
        return new VideoReportMenuListener(this, dialog);
    }

    /**
     * Field initializers run before the constructor body, so both callbacks receive this while
     * activity and the view fields are still null.
     */
    private DataLoadListener<WealthModel> wealthCallback = new GiftWealthCallback(this);

    private DataLoadListener<IndexedLabel> videoCallback = new VideoRefreshCallback(this);

    /**
     * Marks the page state active before reloading; expects the activity to have a current
     * fragment.
     */
    final void playVideo() {
        activity.getPageState().setActive(true);
        activity.getCurrentFragment().reload();
    }

    /**
     * Same scheduling as the image worker: the tip is shown on the next pass of mMoreView's queue
     * and hidden 3000 ms later.
     */
    private void scheduleControlsAutoHide() {
        /* 初始化定时器 */
        if (null == showRunnable) {
            showRunnable = new VideoPopupTipRunnable(this);
        }
        if (null == hideRunnable) {
            hideRunnable = new DismissVideoPopupRunnable(this);
        }

        DetailUtils.markMoreTipShown();

        /* 更多按钮 */
        mMoreView.post(showRunnable);
        mMoreView.postDelayed(hideRunnable, 3000);
    }
}
