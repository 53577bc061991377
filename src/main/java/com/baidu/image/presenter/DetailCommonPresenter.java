/*
 * Handles shared events on the image detail page of an ImageDetailActivity. The constructor binds
 * the bottom-bar views with ButterKnife, sets the hot-comment click listener and, unless a
 * preference says otherwise, posts a tip runnable. A LikeEvent for the picture currently shown
 * records a "zan" action. Hot comments come from stored preferences or, when none are stored, from
 * a string-array resource, and a picked comment goes to the current detail fragment. destroy
 * removes pending callbacks and dismisses any popups still showing.
 */
package com.baidu.image.presenter;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.detail.BaseDetailFragment;
import com.baidu.image.detail.ImageDetailActivity;
import com.baidu.image.event.LikeEvent;
import com.baidu.image.framework.event.EventReceiver;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.GiftEffectView;
import com.baidu.image.view.TipPopupWindow;
import com.baidu.image.view.LikeOperationView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

/**
 *
 * 图片详情页面公共事件处理类
 *
 *
 */
public class DetailCommonPresenter extends EventReceiver {

    @InjectView(R.id.hot_comment_btn)
    ImageView mHotCommentImageView;

    @InjectView(R.id.rl_image_detail_bottom)
    ViewGroup mBottonLayout;

    @InjectView(R.id.bottom_bar_container)
    ViewGroup mBottonLayoutOuter;

    @InjectView(R.id.lov_like)
    LikeOperationView mLikeOperationView;
    @InjectView(R.id.gift_effct)
    GiftEffectView mGiftEffect;

    /**
     * Holds the presenter only weakly, so queued messages do not keep it alive. Message 1000
     * dismisses popupWindow.
     */
    final PopupHandler handler = new PopupHandler(this);

    @Override
    protected void onReceiveEvent(Object event) {
        onPicIdEvent((LikeEvent) event);
    }

    protected void onPicIdEvent(LikeEvent event) {
        // A picture id that CollectionUtils reports as empty is skipped before equals is reached.
        // Otherwise the id must match the current picture.
        if (!CollectionUtils.isEmpty(event.getPicId())
                && event.getPicId().equals(activity.getCurrentPic().getPicId())) {
            activity.recordAction("zan");
        }
    }

    PopupWindow popupWindow;

    private PopupWindow getPopupWindow() {
        return popupWindow;
    }

    TipPopupWindow hotCommentPopup;

    Dialog dialog;

    ImageDetailActivity activity;

    public DetailCommonPresenter(ImageDetailActivity activity) {
        this.activity = activity;

        // Must run before setupListeners and the next line, because both dereference the bound
        // fields.
        ButterKnife.inject(this, this.activity);
        setupListeners();
        // On Android, a null listener still marks the view clickable, so taps on the outer
        // container are consumed there.
        mBottonLayoutOuter.setOnClickListener(null);
    }

    private void setupListeners() {
        mHotCommentImageView.setOnClickListener(new HotCommentClickListener(this));

        // A missing key reads as true, so the tip is scheduled unless false has been stored.
        if (BaiduImageApplication.getInstance().getPreferences()
                .getBoolean("shared_prefs_imagedetail_popupwindows_statment", true)) {
            scheduleHotCommentTip();
        }
    }

    final void showHotCommentPopup() {
        // The popup is built only on the first call, at half the screen width. While
        // hotCommentPopup is non-null, later calls return at once.
        if (hotCommentPopup == null) {
            hotCommentPopup = new TipPopupWindow(activity,
                            UiUtils.getScreenWidth(activity) / 2, loadHotComments());

            hotCommentPopup.setOnDismissListener(new HotCommentDismissListener(this));

            hotCommentPopup.setCallback(new GiftEffectCallback(this));

        }
    }

    /**
     * The hot comment picked in the popup is sent as the page's comment.
     */
    void showGiftComment(String item) {
        sendToFragment(item);
    }

    // 将悬浮窗点击的评论 通知到评论部分
    private void sendToFragment(String item) {
        // With no current fragment, the picked comment is dropped.
        BaseDetailFragment currentFragment = ((activity.getCurrentFragment()));
        if (currentFragment != null) {
            currentFragment.updateUserWithFlag(item, null, null, false);
        }
    }

    private Runnable hotCommentRunnable;

    private void scheduleHotCommentTip() {
        if (hotCommentRunnable == null)
            hotCommentRunnable = new HotCommentTipRunnable(this);

        // View.post defers the tip to a later UI-thread turn. If the view is not yet attached, the
        // runnable waits until attachment.
        mHotCommentImageView.post(hotCommentRunnable);
    }

    private ArrayList<String> loadHotComments() {
        ArrayList<String> hotComments = new ArrayList<String>();
        for (String value : BaiduImageApplication.getInstance().getPreferences()
                .getStringSet("shared_prefs_imagedetail_hotcoments_statment")) {
            hotComments.add(value);
        }
        // Example: an empty stored set yields the whole R.array.hot_comments list, while two
        // stored comments yield just those two.
        if (hotComments.size() == 0) {
            Collections.addAll(hotComments,
                    activity.getResources().getStringArray(R.array.hot_comments));
        }
        return hotComments;

    }

    @Override
    public void destroy() {
        // Callbacks are removed from both the handler and the view the runnable was posted to, and
        // any pending message 1000 is dropped too.
        if (hotCommentRunnable != null) {
            handler.removeCallbacks(hotCommentRunnable);
            mHotCommentImageView.removeCallbacks(hotCommentRunnable);
            handler.removeMessages(1000);
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        if (hotCommentPopup != null && hotCommentPopup.isShowing()) {
            hotCommentPopup.dismiss();
            hotCommentPopup = null;
        }

        super.destroy();
    }

    static class PopupHandler extends Handler {
        private final WeakReference<DetailCommonPresenter> presenterRef;

        public PopupHandler(DetailCommonPresenter presenter) {
            super();
            presenterRef = new WeakReference<DetailCommonPresenter>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // The reference is null once the presenter has been collected, and the message is then
            // ignored.
            DetailCommonPresenter presenter = presenterRef.get();
            if (presenter != null) {
                switch (msg.what) {
                    case 1000:
                        if (presenter != null) {
                            if (presenter.getPopupWindow().isShowing()) {
                                presenter.getPopupWindow().dismiss();
                            }
                        }
                        break;
                }
            }
        }
    }

}
