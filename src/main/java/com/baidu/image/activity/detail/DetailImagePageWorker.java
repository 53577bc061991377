/*
 * Drives the detail screen controls while an image page is current, reacting to the
 * PageStateListener callbacks. onShow restores the download, tips, title and favourite controls to
 * their image look. onHide opens a download/favourite menu whose second item depends on whether
 * the picture is already collected. onRelease opens a fullscreen menu whose second item is delete
 * for the owner and complaint for anyone else. The download button runs onClick, which passes
 * images to downloadImage after the checks there, or opens the gift panel for type 1 pictures.
 * ButterKnife fills the view fields in the constructor, so the activity's layout must already be
 * in place when the worker is built.
 */
package com.baidu.image.activity.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.controller.UserManager;
import com.baidu.image.fragment.detail.BaseDetailFragment;
import com.baidu.image.fragment.detail.ImageDetailFragment;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.helper.VideoStatusUtils;
import com.baidu.image.operation.RealtimeLogOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.analytics.AnalyticsLogger.ActionType;
import com.baidu.image.utils.DetailUtils;
import com.baidu.image.utils.ProtocolStatsUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.FavOperationView;
import com.baidu.image.view.ScaleSpringAnimator;
import com.baidu.image.view.GiftPushView;
import com.baidu.image.widget.BIMenuDialog;

public class DetailImagePageWorker implements PageStateListener {

    /**
     * Host activity, which supplies the current picture, detail data, lock state and logging, and
     * serves as the view source for injection.
     */
    ImageDetailActivity activity;
    PopupWindow popupWindow;

    /**
     * Rebuilt on every onRelease, so this field only holds the most recent menu.
     */
    BIMenuDialog ownerMenuDialog;
    /**
     * Created on the first onHide and reused after that; its items and listener are set again on
     * each call.
     */
    BIMenuDialog favMenuDialog;
    /**
     * Login prompt, built lazily and shared by onClick and downloadImage.
     */
    private Dialog loginDialog;

    @InjectView(R.id.iv_download)
    ImageView mDownloadView;
    @InjectView(R.id.gift_container_ll)
    GiftPushView mGiftPush;
    @InjectView(R.id.video_tips)
    ImageView mVideoTips;
    @InjectView(R.id.fov_fav)
    FavOperationView mFavOperationView;
    @InjectView(R.id.iv_dan)
    ImageView mTitleDan; /* 弹幕按钮 */
    @InjectView(R.id.iv_more)
    View mMoreView; /* 更多按钮 */

    /**
     * Both runnables are created once in scheduleControlsAutoHide and posted on mMoreView;
     * removePendingCallbacks cancels them.
     */
    private Runnable showRunnable;
    private Runnable hideRunnable;
    private ScaleSpringAnimator animationHelper;

    /**
     * Menu label string ids, passed straight to BIMenuDialog.setItems, so the order of each array
     * is the order of the menu.
     */
    static final int[] nonOwnerMenuItems = new int[] {
        R.string.str_fullscreen, R.string.str_complaint };

    static final int[] ownerMenuItems = new int[] {
        R.string.str_fullscreen, R.string.delete };

    /**
     * onHide uses this array when the picture is not collected and unfavMenuItems when
     * getIsCollect() is above zero.
     */
    static final int[] favMenuItems = new int[] {
            R.string.str_download, R.string.tab_title_favorite };

    static final int[] unfavMenuItems = new int[] {
            R.string.str_download, R.string.tab_cancel_favorite };

    public DetailImagePageWorker(ImageDetailActivity activity) {
        this.activity = activity;
        ButterKnife.inject(this, this.activity);
        animationHelper = new ScaleSpringAnimator();
    }

    /**
     * The video worker binds the same view ids and gives the download button a gift icon and
     * background, so each time an image page is shown these calls restore the image look.
     */
    @Override
    public void onShow() {
        mDownloadView.setEnabled(true);
        mDownloadView.setImageResource(R.drawable.icon_download);
        mDownloadView.setBackgroundResource(R.drawable.round_bg_btn_68_selector);
        mVideoTips.setVisibility(View.INVISIBLE);
        mTitleDan.setVisibility(View.GONE);

        // 重置礼物播放动画
        ImageDetailDialogs.resetGiftAnimation(mVideoTips);

        // 收藏
        mFavOperationView.setVisibility(View.VISIBLE);

        // scheduleControlsAutoHide records the tip through DetailUtils.markMoreTipShown before
        // posting it.
        if (DetailUtils.shouldShowMoreTip()) {
            scheduleControlsAutoHide();
        }
    }

    @Override
    public void onHide() {

        if (null == favMenuDialog) {
            favMenuDialog = new BIMenuDialog(activity);
        }

        // Null detail data counts as not collected, so the menu offers favourite.
        PicDetailData picDetailData = activity.getPicDetailData();
        if (picDetailData != null && picDetailData.getIsCollect() > 0) {
            favMenuDialog.setItems(unfavMenuItems);
        } else {
            favMenuDialog.setItems(favMenuItems);
        }

        favMenuDialog.setMenuItemListener(new PageMenuClickListener(this));
        favMenuDialog.show();

    }

    @Override
    public void onRelease() {

        // Nothing opens while the activity is locked or the account is forbidden.
        if (activity.isLocked()) {
            return;
        }

        if (BaiduImageApplication.getInstance().getAccountManager().isForbidden()) {
            return;
        }

        // Assumes a current picture. Ownership chooses the item array and is also passed to the
        // listener, which can then tell delete from complaint.
        boolean isOwner = UserManager.isCurrentUser(activity.getCurrentPic().getUserInfo());

        int[] menuItems = isOwner ? ownerMenuItems : nonOwnerMenuItems;

        ownerMenuDialog = new BIMenuDialog(activity);
        ownerMenuDialog.setItems(menuItems);

        ownerMenuDialog.setMenuItemListener(new ImageMoreMenuListener(this, isOwner));

        ownerMenuDialog.show();
    }

    /**
     * Skips any runnable that was never created, so it can be called before onShow has scheduled
     * anything.
     */
    public void removePendingCallbacks() {
        if (null != showRunnable) {
            mMoreView.removeCallbacks(showRunnable);
        }
        if (null != hideRunnable) {
            mMoreView.removeCallbacks(hideRunnable);
        }
    }

    /**
     * Type 1 is handled as video: the gift panel opens only if detail data is loaded,
     * VideoStatusUtils accepts its status and the user is logged in. Every other type scales the
     * button and goes through downloadImage.
     */
    @OnClick(R.id.iv_download)
    protected void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_download:
            if (activity.getCurrentPic().getType() != 1) {
                animationHelper.setTarget(v);
                animationHelper.animateScale();

                downloadImage(activity.getCurrentPic());
            } else { // 视频
                ImageStatisticsManager.getInstance().reportPageEventWithPos("detail", "giftclick", "video");

                PicDetailData data = activity.getPicDetailData();
                // This return and the ones below leave before the gift animation reset at the end
                // of the case.
                if (data == null) {
                    return;
                }
                if (!VideoStatusUtils.isValid(data.getStatus())) {
                    UiUtils.postShowToast(R.string.video_not_validate);
                    return;
                }

                // A logged-out user sees the login dialog and a download log entry instead of the
                // gift panel.
                if (!BaiduImageApplication.getInstance().getAccountManager().isLoggedIn()) {
                    if (loginDialog == null) {
                        loginDialog = UiUtils.createLoginDialog(activity);
                    }
                    loginDialog.show();
                    activity.logAction("download");
                    return;
                }

                mGiftPush.setPanelVisible(true);
                mDownloadView.setBackgroundResource(R.drawable.round_bg_btn_gift_68_selector);
                mVideoTips.setVisibility(View.INVISIBLE);
            }

            // Runs after an image download or after the gift panel opens.
            ImageDetailDialogs.resetGiftAnimation(mVideoTips);

            break;
        }
    }

    /**
     * Stops when the activity is locked and shows the login dialog when logged out. Otherwise, for
     * a non-null picture, it logs a Download action plus a realtime log of kind 3, then asks an
     * ImageDetailFragment to create its footer. logAction("download") runs on both the logged-out
     * path and the completed path.
     */
    final void downloadImage(PicProtocol pic) {
        if (activity.isLocked()) {
            return;
        }

        /* 检查是否登录 */
        if (!BaiduImageApplication.getInstance().getAccountManager().isLoggedIn()) {
            if (loginDialog == null) {
                loginDialog = UiUtils.createLoginDialog(activity);
            }
            loginDialog.show();

            activity.logAction("download");
            return;
        }

        if (null != pic) {
            ProtocolStatsUtils.logPicAction(pic, activity.getSource(),
                    ActionType.Download, activity.getLogExtra());
            new RealtimeLogOperation(pic, 3).execute();
        }

        BaseDetailFragment detailFragment = activity.getCurrentFragment();
        if (detailFragment instanceof ImageDetailFragment) {
            ((ImageDetailFragment) detailFragment).createFooterView();
        }
        activity.logAction("download");
    }

    /**
     * Posts the show runnable for the next pass of mMoreView's message queue and the hide runnable
     * 3000 ms later. Posting both on mMoreView is what lets removePendingCallbacks cancel them.
     */
    private void scheduleControlsAutoHide() {
        /* 初始化定时器 */
        if (null == showRunnable) {
            showRunnable = new PopupTipRunnable(this);
        }
        if (null == hideRunnable) {
            hideRunnable = new DismissPopupRunnable(this);
        }

        DetailUtils.markMoreTipShown();

        /* 更多按钮 */
        mMoreView.post(showRunnable);
        mMoreView.postDelayed(hideRunnable, 3000);
    }
}
