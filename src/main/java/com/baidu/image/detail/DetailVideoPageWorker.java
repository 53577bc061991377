/*
 * Drives the controls of a video detail page: the download button becomes a shaking gift button,
 * the title button toggles danmaku, and a gift panel with deposit and send actions opens behind a
 * mask. The constructor injects views, hands the gift view the activity, and wires the gift
 * callbacks. The wealth and video subscribers are created as field initializers and are destroyed
 * only in releaseResources. The danmaku toggle writes a shared preference string: "0" when shown
 * and the current time when hidden. The more menu depends on ownership and greys out fullscreen
 * when the video can't play.
 */
package com.baidu.image.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.activity.VideoFullPlayerActivity;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.model.UserHelper;
import com.baidu.image.model.WealthModel;
import com.baidu.image.operation.BrowseSendGiftOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.VideoProtocol;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.utils.TipFlagUtils;
import com.baidu.image.utils.MetaInfoUtils;
import com.baidu.image.framework.network.NetworkType;
import com.baidu.image.framework.utils.NetworkUtil;
import com.baidu.image.view.GiftEffectView;
import com.baidu.image.view.GiftPushView;
import com.baidu.image.widget.BIMenuDialog;
import com.baidu.image.widget.video.BDVideoView;
import com.baidu.image.widget.video.DanMuEntry;
import com.baidu.image.widget.video.PlaybackState;

import java.util.Date;

/**
 * 视频详情页处理器
 */
public class DetailVideoPageWorker implements DetailPageCallback {
    ImageDetailActivity activity;
    /**
     * Index 0 is fullscreen in both arrays, which is why the menus grey out item 0 when playback
     * isn't possible.
     */
    static final int[] menuOwner = new int[]{R.string.str_fullscreen, R.string.delete};
    static final int[] menuNotOwner = new int[]{R.string.str_fullscreen, R.string.str_complaint};

    @InjectView(R.id.gift_container_ll)
    GiftPushView mGiftPushView;

    @InjectView(R.id.rl_image_gift_bottom)
    ViewGroup mGiftBottom;
    @InjectView(R.id.gift_effct)
    GiftEffectView mGiftEffect;
    @InjectView(R.id.iv_dan)
    ImageView mTitleDan;
    @InjectView(R.id.iv_download)
    ImageView mDownloadView;
    @InjectView(R.id.gift_top_mask_view)
    View mGiftMask;

    private boolean paused = false;

    /**
     * The wealthListener and videoListener initializers run before this body, so they receive this
     * before any views are injected.
     */
    public DetailVideoPageWorker(ImageDetailActivity activity) {
        this.activity = activity;
        // This must run before the next three lines, which use mGiftPushView, mGiftMask and
        // mGiftBottom.
        ButterKnife.inject(this, this.activity);
        mGiftPushView.setActivityContext(activity);
        mGiftMask.setOnTouchListener(new GiftPushTouchListener(this));
        initGiftListeners();
    }

    @Override
    public void onPageShow() {
        // Overrides the image worker's state on the shared button: gift icon, enabled and shaking.
        mDownloadView.setImageResource(R.drawable.icon_picture_gift_n);
        mDownloadView.setEnabled(true);
        DetailDialogHelper.startShake(mDownloadView);

        // The selected state mirrors isVideoDanShowDue, the same test that onClick uses to decide
        // which way to toggle.
        if (!TipFlagUtils.isVideoDanShowDue()) {
            mTitleDan.setSelected(false);
        } else {
            mTitleDan.setSelected(true);
        }
        mTitleDan.setVisibility(View.VISIBLE);
        VideoProtocol videoProtocol = activity.getCurrentPic().getVideo();
        if (videoProtocol != null) {
            // The duration is scaled by 1000 before reporting, so 15 becomes 15000. A missing
            // video skips the report.
            long progress = videoProtocol.getDuration() * 1000;
            ImageStatisticsManager.getInstance().reportDetailEvent("imglook", "video", progress);
        }
    }

    /**
     * Video pages have no favorite menu, so this is a no-op.
     */
    @Override
    public void showFavMenu() {

    }

    @Override
    public void showMoreMenu() {
        if (activity.isActionBlocked()) {
            return;
        }
        PicDetailData picDetailData = activity.getPicDetailData();
        // Null detail data or a forbidden user shows nothing. Otherwise the owner gets the delete
        // menu and everyone else gets the complaint menu.
        if (picDetailData != null && !UserManager.getInstance().isForbidden()) {
            if (UserHelper.isCurrentUser(activity.getCurrentPic().getUserInfo())) {
                showOwnerMenu();
            } else if (picDetailData != null) {
                showNotOwnerMenu();
            }
        }
    }

    /**
     * Stops the shake and tears down both subscribers and the gift view. It is meant for when the
     * page is left.
     */
    public void releaseResources() {
        DetailDialogHelper.stopShake(mDownloadView);
        wealthListener.destroy();
        videoListener.destroy();
        mGiftPushView.release();
    }

    @OnClick({R.id.tv_gift_left, R.id.ll_gift_right, R.id.gift_top_mask_view, R.id.iv_dan})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gift_left:
                ImageStatisticsManager.getInstance().reportPageEventWithPos("detail", "rechargeclick", "cz_btn");
                mGiftPushView.openDeposit();
                break;
            case R.id.ll_gift_right:
                mGiftPushView.sendGift();
                break;
            case R.id.gift_top_mask_view:
                // Tapping the mask closes the gift panel for the current page index.
                mGiftPushView.setGiftPanelVisible(false, activity.getCurrentFragment().getPageIndex());
                break;
            case R.id.iv_dan:
                // When isVideoDanShowDue is true the toggle hides danmaku; otherwise it shows
                // them. The button's selected state is flipped to match.
                if (TipFlagUtils.isVideoDanShowDue()) {
                    mTitleDan.setSelected(false);
                    hideDanmu();
                    ImageStatisticsManager.getInstance().reportPageEventWithPos("detail", "danmuclose", "video");

                } else {
                    mTitleDan.setSelected(true);
                    showDanmu();
                    ImageStatisticsManager.getInstance().reportPageEventWithPos("detail", "danmuopen", "video");
                }

            default:
                break;

        }

    }

    /**
     * Must run after injection, because it hands mGiftBottom to the gift view as its panel.
     */
    private void initGiftListeners() {
        mGiftPushView.setPanelView(mGiftBottom);
        mGiftPushView.setOnGiftEffect(new GiftPushCallbackAdapter(this));
        mGiftPushView.setOnGiftSend(new GiftPushScrollListener(this));
    }

    private BasePresenter<WealthModel> wealthListener = new WealthEventSubscriber(this);

    private BasePresenter<DanMuEntry> videoListener = new VideoUpdateSubscriber(this);

    /**
     * Does nothing if the picture lacks user info or video data. order is the danmaku time from a
     * VideoDetailFragment, else "0". It sends the uploader uid, the type, the video id, order, the
     * current index and the source page.
     */
    void reportVideoAction(int type) {
        PicProtocol picProtocol = activity.getCurrentPic();
        if (picProtocol.getUserInfo() == null || picProtocol.getVideo() == null) {
            return;
        }
        BaseDetailFragment detailFragment = activity.getCurrentFragment();
        String fid = picProtocol.getUserInfo().getUid();
        String did = picProtocol.getVideo().getVideoId();
        String order = "0";
        if (detailFragment instanceof VideoDetailFragment) {
            order = ((VideoDetailFragment) detailFragment).getDanmuTime() + "";
        }
        //上报video

        new BrowseSendGiftOperation(fid, type, did, order, activity.getCurrentIndex(), String.valueOf(activity.getSourcePage())).execute();

    }

    /**
     * Re-enables the button with the "_d" gift icon and a round background, unlike onPageShow,
     * which uses the "_n" icon.
     */
    public void resetDownloadButton() {
        mDownloadView.setEnabled(true);
        mDownloadView.setImageResource(R.drawable.icon_picture_gift_d);
        mDownloadView.setBackgroundResource(R.drawable.round_bg_btn_68);
    }

    /*
    显示弹幕
     */
    private void showDanmu() {
        // "0" is the value written when danmaku are turned on. Only a VideoDetailFragment is then
        // refreshed.
        BaiduImageApplication.getInstance().getPreferences()
                .putString("shared_prefs_video_dan_show_flag", "0");
        BaseDetailFragment fragment = activity.getCurrentFragment();
        if (fragment instanceof VideoDetailFragment) {
            ((VideoDetailFragment) fragment).initRefresh();
        }
    }

    /*
    隐藏弹幕
     */
    private void hideDanmu() {

        // Hiding stores the current epoch milliseconds under the same key that showDanmu sets to
        // "0".
        BaiduImageApplication.getInstance().getPreferences()
                .putString("shared_prefs_video_dan_show_flag", "" + new Date().getTime());

        BaseDetailFragment fragment = activity.getCurrentFragment();
        if (fragment instanceof VideoDetailFragment) {
            ((VideoDetailFragment) fragment).finishIfDetached();
        }
    }

    private void showOwnerMenu() {
        BIMenuDialog ownerMenuDialog = new BIMenuDialog(activity);
        ownerMenuDialog.setItems(menuOwner);
        // Greys item 0 (fullscreen) when playback isn't possible. The item stays in the menu, and
        // openFullScreen checks the same condition.
        if (!canPlayVideo()) {
            ownerMenuDialog.setItemTextColor(0, MetaInfoUtils.getColor(R.color.menu_text_disable_color));
        }
        // Owners get a VideoMenuListener, while non-owners get an ImageMenuListener through
        // createVideoMenuListener.
        ownerMenuDialog.setListener(new VideoMenuListener(this, ownerMenuDialog));
        ownerMenuDialog.show();
    }

    /*
    显示非owner的弹出菜单
     */
    private void showNotOwnerMenu() {
        BIMenuDialog menuDialog = new BIMenuDialog(activity);
        menuDialog.setItems(menuNotOwner);
        if (!canPlayVideo()) {
            menuDialog.setItemTextColor(0, MetaInfoUtils.getColor(R.color.menu_text_disable_color));
        }
        menuDialog.setListener(createVideoMenuListener(menuDialog));
        menuDialog.show();
    }

    private BIMenuDialog.MenuItemListener createVideoMenuListener(final BIMenuDialog menuDialog) {
        return new ImageMenuListener(this, menuDialog);
    }

    /**
     * True when mobile autoplay is enabled or the device is on Wi-Fi.
     */
    private boolean canPlayVideo() {
        NetworkType networkType = NetworkUtil.getNetworkType(activity);
        return BDVideoView.mobileAutoPlay || networkType == NetworkType.wifi;

    }

    /*
    开启全屏模式
     */
    final void openFullScreen() {
        // Does nothing unless canPlayVideo holds. The current fragment's view must be non-null for
        // the video lookup.
        if (canPlayVideo()) {
            PicProtocol picProtocol = activity.getPicList()
                    .get(activity.getCurrentIndex()).getPicProtocol();
            BDVideoView videoView = (BDVideoView) activity.getCurrentFragment().getView()
                    .findViewById(R.id.iv_detail_video);
            videoView.setToFullScreen(true);
            // The player's state listener is set before VideoFullPlayerActivity starts. The report
            // then sends the video duration.
            PlaybackState.setListener(videoView.getPlayerInfo());
            VideoFullPlayerActivity.start(activity, picProtocol);
            long progress = videoView.getVideoDuration();
            ImageStatisticsManager.getInstance().reportDetailEvent("full_click", "video", progress);
        }

    }
}
