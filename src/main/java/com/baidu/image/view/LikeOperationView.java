/*
 * Like button built on OperationView, where the icon's selected state is the like state, copied
 * into the bound picture's like flag. bindPic stores the picture, installs the request callback
 * and factory, then applies the initial state. Clicks reach the parent handler unless the attached
 * detail data has an unavailable status. sendLikeEvent posts the current state and picture id
 * through the application, and a single toast is reused for messages.
 */
package com.baidu.image.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.common.StatusChecker;
import com.baidu.image.event.LikeEvent;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.framework.widget.BIToast;

/**
 * 点赞操作的view
 */
public class LikeOperationView extends OperationView {

    private BIToast toast;

    String from;

    PicProtocol picProtocol;

    /**
     * Taken from the first picture bound with no user info yet; later binds keep it.
     */
    UserInfoProtocol userInfo;

    private PicDetailData picDetailData;

    public LikeOperationView(Context context) {
        super(context);
        setupIcon();
    }

    public LikeOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupIcon();
    }

    public LikeOperationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupIcon();
    }

    /**
     * A null picture leaves the view unchanged.
     */
    public void bindPic(@NonNull PicProtocol picProtocol, boolean isLike) {
        if(picProtocol != null){
            this.picProtocol = picProtocol;
            if (userInfo == null) {
                userInfo = picProtocol.getUserInfo();
            }
            bindOperationCallbacks();
            setLike(isLike);
        }
    }

    public PicDetailData getPicDetailData() {
        return picDetailData;
    }

    public void setPicDetailData(PicDetailData picDetailData) {
        this.picDetailData = picDetailData;
    }

    /**
     * 设置点赞的状态
     */
    public void setLike(boolean isLike) {
        applyLikeState(isLike);
    }

    /**
     * 获取当前状态,是否点赞
     */
    public boolean isLiked() {
        // Reads the icon's selected flag, which applyLikeState keeps in step with the picture.
        return iconView.isSelected();
    }

    /**
     * 设置点赞图标
     */
    private void setupIcon() {
        setIcon(R.drawable.icon_like_nobg_selector);
    }

    /**
     * Writes 1 for liked and 0 otherwise into the bound picture; before bindPic, only the icon
     * changes.
     */
    private void applyLikeState(boolean isLike) {
        iconView.setSelected(isLike);
        if (picProtocol != null) {
            picProtocol.setIsSetLike(isLike ? 1 : 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Without detail data the click always proceeds.
        if(picDetailData == null || !StatusChecker.isUnavailable(picDetailData.getStatus()))
            super.onClick(v);
    }

    /**
     * This presenter and likeEventListener are built at construction with this view.
     */
    BasePresenter likeActionListener = new LikeDoubleTapHandler(this);

    /**
     * Needs a bound picture for the id, so it should only be called after bindPic.
     */
    final void sendLikeEvent() {
        LikeEvent likeAction = new LikeEvent();
        likeAction.setLiked(isLiked());
        likeAction.setPicId(picProtocol.getPicId());
        BaiduImageApplication.getInstance().postEvent(likeAction);
    }

    void showToastRes(@StringRes int resId) {
        showToast(getContext().getResources().getString(resId));
    }

    /**
     * Creates the toast on first use and afterwards only swaps its text, so each new message
     * replaces the one before.
     */
    private void showToast(String msg) {
        if (toast == null) {
            toast = UiUtils.makeToast(getContext(), msg, false);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    private void bindOperationCallbacks() {
        setOperationListener(new LikeRequestCallback(this));
        setOperationProducer(new LikeRequestFactory(this));
    }

    private BasePresenter likeEventListener = new LikeEventHandler(this);

    public void setFr(String from) {
        this.from = from;
    }
}
