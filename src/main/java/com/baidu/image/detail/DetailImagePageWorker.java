/*
 * Drives the action controls of an image detail page. It resets the download and favorite controls
 * when a page is shown, builds the favorite and "more" menus, and handles download clicks. The
 * constructor binds the annotated views from the activity through ButterKnife, so the activity's
 * layout must already be set. A download click branches on the current picture's type: type 1
 * opens the gift panel after status and login checks, and any other type animates the button and
 * calls startDownload. Both paths share one lazily created login dialog, and menu listeners
 * receive this worker to act on the chosen item.
 */
package com.baidu.image.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.image.R;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.common.StatusChecker;
import com.baidu.image.nav.UserManager;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.model.UserHelper;
import com.baidu.image.operation.RealtimeLogOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.utils.DetailLogger;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.ScaleSpringAnimator;
import com.baidu.image.view.FavOperationView;
import com.baidu.image.view.GiftPushView;
import com.baidu.image.widget.BIMenuDialog;

/**
 * 图片详情页处理器
 */
public class DetailImagePageWorker implements DetailPageCallback {
    ImageDetailActivity activity;

    /**
     * Arrays of string resource ids whose order sets item positions. The first two feed the more
     * menu by ownership, and the last two feed the favorite menu by collect state.
     */
    static final int[] menuNotOwner = new int[]{R.string.str_fullscreen, R.string.str_complaint};
    static final int[] menuOwner = new int[]{R.string.str_fullscreen, R.string.delete};
    static final int[] menuFavorite = new int[]{R.string.str_download, R.string.tab_title_favorite};
    static final int[] menuCancelFavorite = new int[]{R.string.str_download, R.string.tab_cancel_favorite};
    /**
     * ownerMenuDialog is rebuilt on each showMoreMenu call; favMenuDialog is created once and
     * reused, with its items reset on each show.
     */
    BIMenuDialog ownerMenuDialog;
    BIMenuDialog favMenuDialog;

    @InjectView(R.id.gift_container_ll)
    GiftPushView mGiftPush;
    @InjectView(R.id.fov_fav)
    FavOperationView mFavOperationView;
    @InjectView(R.id.iv_download)
    ImageView mDownloadView;
    @InjectView(R.id.iv_dan)
    ImageView mTitleDan;
    @InjectView(R.id.iv_more)
    View mMoreView;

    /*
    点击动画帮助类,实现view的点击变化及动画效果
     */
    private ScaleSpringAnimator clickAnimHelper;

    public DetailImagePageWorker(ImageDetailActivity activity) {
        this.activity = activity;
        // Views must be injected before any other method touches the fields, or they are still
        // null.
        ButterKnife.inject(this, this.activity);
        clickAnimHelper = new ScaleSpringAnimator();
    }

    /**
     * Created on the first download attempt while logged out, then reused by both onClick and
     * startDownload.
     */
    private Dialog loginDialog;

    /**
     * The video worker binds the same iv_download button with a gift icon and a shake animation,
     * so this method restores the download icon, stops the shake and hides the danmaku button.
     */
    @Override
    public void onPageShow() {
        mDownloadView.setEnabled(true);
        mDownloadView.setImageResource(R.drawable.icon_download);
        mTitleDan.setVisibility(View.GONE);
        DetailDialogHelper.stopShake(mDownloadView);
        mFavOperationView.setVisibility(View.VISIBLE);
        // Images report a progress of 0, while the video worker reports a duration-based value.
        ImageStatisticsManager.getInstance().reportDetailEvent("imglook", "img", 0L);
    }

    public void releaseResources() {

    }

    @Override
    public void showFavMenu() {
        if (favMenuDialog == null) {
            favMenuDialog = new BIMenuDialog(activity);
        }
        PicDetailData picDetailData = activity.getPicDetailData();
        // A positive collect count means the picture is already collected, so the cancel item is
        // offered. Null detail data falls back to the plain favorite menu.
        if (picDetailData != null && picDetailData.getIsCollect() > 0) {
            favMenuDialog.setItems(menuCancelFavorite);
        } else {
            favMenuDialog.setItems(menuFavorite);
        }
        favMenuDialog.setListener(new ImagePageMenuListener(this));
        favMenuDialog.show();
    }

    @Override
    public void showMoreMenu() {
        // A blocked activity or a forbidden user gets no menu at all.
        if (activity.isActionBlocked() || UserManager.getInstance().isForbidden()) {
            return;
        }

        boolean isOwner = UserHelper.isCurrentUser(activity.getCurrentPic()
                .getUserInfo());

        // Ownership only swaps the second item: delete for the owner, complaint for anyone else.
        int[] menuContent = isOwner ? menuOwner : menuNotOwner;
        ownerMenuDialog = new BIMenuDialog(activity);
        ownerMenuDialog.setItems(menuContent);
        ownerMenuDialog.setListener(new ImageMoreMenuListener(this, isOwner));
        ownerMenuDialog.show();
    }

    /**
     * 图片详情页点击事件
     *
     * @param view the view
     */
    @OnClick({R.id.iv_download})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_download:
                // Type 1 takes the gift path and is reported under "video"; every other type
                // downloads.
                if (activity.getCurrentPic().getType() == 1) {
                    ImageStatisticsManager.getInstance().reportPageEventWithPos("detail", "giftclick", "video");
                    PicDetailData detailData = activity.getPicDetailData();

                    // Without detail data the status can't be checked. Returning here also skips
                    // stopShake below.
                    if (detailData == null) {
                        return;
                    }
                    String currentUid = UserManager.getInstance().getCurrentUid();
                    UserInfoProtocol userInfo = detailData.getUserInfo();

                    // An unavailable item blocks everyone except its owner. A null userInfo skips
                    // this check entirely.
                    if (StatusChecker.isUnavailable(detailData.getStatus()) && userInfo != null
                            && !userInfo.getUid().equals(currentUid)) {
                        UiUtils.postShowToast(R.string.video_not_validate);
                        return;
                    }

                    // While logged out the login dialog is shown and "download" is still recorded.
                    // The early return leaves the shake running.
                    if (!UserManager.getInstance().isLoggedIn()) {
                        if (loginDialog == null) {
                            loginDialog = UiUtils.createLoginDialog(activity);
                        }
                        loginDialog.show();
                        activity.recordAction("download");
                        return;
                    } else {
                        mGiftPush.setGiftPanelVisible(true, activity.getCurrentFragment().getPageIndex());
                    }
                } else {
                    clickAnimHelper.setTarget(view);
                    clickAnimHelper.animateScale();
                    startDownload(activity.getCurrentPic());
                }
                // Reached after the gift panel opens or a download starts, so the button stops
                // shaking in both cases.
                DetailDialogHelper.stopShake(mDownloadView);
                break;

            default:
                break;
        }
    }

    /**
     * 开始下载
     *
     * @param picProtocol PicProtocol
     */
    final void startDownload(PicProtocol picProtocol) {
        // Like showMoreMenu, a blocked activity ignores the request.
        if (activity.isActionBlocked()) {
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            if (loginDialog == null) {
                loginDialog = UiUtils.createLoginDialog(activity);
            }
            loginDialog.show();
            activity.recordAction("download");
        } else {
            // A null picture skips only the logging; the footer is still added and the action
            // still recorded.
            if (picProtocol != null) {
                DetailLogger.log(picProtocol, activity.getCurrentIndex(),
                        AnalyticsLogger.ActionType.Download, activity.getSourcePage());
                new RealtimeLogOperation(picProtocol, 3).execute();
            }
            //增加footer
            BaseDetailFragment detailFragment = activity.getCurrentFragment();
            // Only an ImageDetailFragment gets the footer; other fragment types are left as they
            // are.
            if (detailFragment instanceof ImageDetailFragment) {
                ((ImageDetailFragment) detailFragment).createFooterView();
            }

            activity.recordAction("download");
        }
    }
}
