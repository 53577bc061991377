/*
 * A placeholder panel for empty lists and the logged-out state, built from empty_view_layout: an
 * icon, message, hint, button, progress bar and follow button. Setters return this so calls can be
 * chained, and a setter given a positive resource id reveals both its element and the whole panel.
 * Each show* preset starts with hideAll, so nothing from an earlier state stays visible. Hiding
 * the panel in any way goes through the setVisibility override, which also dismisses dialog if it
 * is showing.
 */
package com.baidu.image.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.controller.UserManager;
import com.baidu.image.framework.utils.DensityUtil;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.widget.BIProgressBar;

/**
 * 空提示框
 */
public class EmptyWarnView extends LinearLayout {
    Dialog dialog;
    // 控件
    private ImageView iconView;
    private TextView messageView;
    private TextView hintView;
    private TextView buttonView;
    private BIProgressBar progressBar;
    private FollowTextView followButton;

    /**
     * When built in code the panel sets its own full-width layout params, 113dp of top padding and
     * a white background; the XML constructor leaves those to the layout attributes.
     */
    public EmptyWarnView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(0, DensityUtil.dpToPx(113.0F), 0, 0);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);

        inflate(context, R.layout.empty_view_layout, this);
        bindViews();
    }

    public EmptyWarnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.empty_view_layout, this);
        bindViews();
    }

    /**
     * Must run after inflate, because the fields stay null until the inflated children exist.
     */
    public void bindViews() {
        iconView = (ImageView) this.findViewById(R.id.icon);
        messageView = (TextView) this.findViewById(R.id.message);
        hintView = (TextView) this.findViewById(R.id.hint);
        buttonView = (TextView) this.findViewById(R.id.button);
        progressBar = (BIProgressBar) this.findViewById(R.id.progressbar);
        followButton = (FollowTextView) this.findViewById(R.id.followBtn);

    }

    /**
     * 把所有元素都隐藏
     */
    public EmptyWarnView hideAll() {
        // Also clears the panel's click listener and clickable flag and hides the panel itself,
        // which dismisses any showing dialog through setVisibility.
        progressBar.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
        buttonView.setVisibility(View.GONE);
        followButton.setVisibility(View.GONE);
        setOnClickListener(null);
        setClickable(false);
        setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置提示界面点击事件
     */
    public EmptyWarnView setClickListener(OnClickListener listener) {
        setOnClickListener(listener);
        return this;
    }

    /**
     * 设置提示界面视图
     */
    public EmptyWarnView setLoading(boolean isLoading) {
        // Passing false hides only the progress bar; the panel stays visible.
        if (isLoading) {
            setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置提示icon
     */
    public EmptyWarnView setIcon(int resource) {
        // A resource id of 0 or below is ignored, and an icon shown earlier stays visible; only
        // hideAll clears it.
        if (resource > 0) {
            setVisibility(View.VISIBLE);
            iconView.setImageResource(resource);
            iconView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置提示文字
     */
    public EmptyWarnView setMessage(int resource) {
        if (resource > 0) {
            setVisibility(View.VISIBLE);
            messageView.setText(resource);
            messageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public EmptyWarnView setImage(int resource) {
        return setIcon(resource);
    }

    /**
     * 设置提示文字下的小字
     */
    public EmptyWarnView setHint(int resource) {
        if (resource > 0) {
            setVisibility(View.VISIBLE);
            hintView.setText(resource);
            hintView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置按钮
     */
    public EmptyWarnView setButton(int resource, OnClickListener clickListener) {
        // The listener is attached only when resource is positive; with 0 the button is neither
        // shown nor rewired.
        if (resource > 0) {
            setVisibility(View.VISIBLE);
            buttonView.setText(resource);
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setOnClickListener(clickListener);
        }
        return this;
    }

    /**
     * 展示列表加载空的提示
     */
    public EmptyWarnView showFans(UserInfoProtocol user) {
        hideAll();

        // The current user sees their own empty-fans icon and text with no follow button; for any
        // other user the follow button is shown and bound to that user.
        final boolean isMe = UserManager.isCurrentUser(user);
        setIcon(isMe ? R.drawable.warn_empty_fans : R.drawable.warn_empty);
        setMessage(isMe ? R.string.empty_fans_me : R.string.empty_fans_other);

        if (isMe) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            followButton.setData(user);
        }

        return this;
    }

    /**
     * 展示未登录的提示条
     */
    public EmptyWarnView showUnlogin() {
        hideAll();
        setIcon(R.drawable.warn_empty);
        setMessage(R.string.unlogin_alert);
        // The login button's click is handled by EmptyWarnClickListener, which receives this
        // panel.
        setButton(R.string.login, new EmptyWarnClickListener(this));
        return this;
    }

    /**
     * 展示提示文字
     */
    public EmptyWarnView showMessage(int message) {
        hideAll();
        setIcon(R.drawable.warn_empty);
        setMessage(message);
        return this;
    }

    /**
     * 修改view可见视图
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Both GONE and INVISIBLE dismiss the dialog.
        if (visibility != View.VISIBLE) {
            dismissDialog();
        }
    }

    /**
     * 提示框消失
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
