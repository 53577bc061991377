/*
 * Banner that slides down from above its own position by animating translationY with
 * nineoldandroids, and slides back up in hide(). A main-looper Handler runs hide() when the hide
 * message arrives. show() ignores calls while it is already animating in, cancels a running hide
 * animation, and pushes back a pending hide message.
 */
package com.baidu.image.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.image.R;

/**
 * 描述:下拉刷新提示
 */
public class RefreshToastView extends FrameLayout {

    /**
     * Duration in milliseconds, shared by the show and hide animators.
     */
    private static int animationDuration = 300;

    com.nineoldandroids.animation.ObjectAnimator showAnimator;
    com.nineoldandroids.animation.ObjectAnimator hideAnimator;
    private TextView contentView;

    public RefreshToastView(Context context) {
        super(context);

        initView(context);
    }

    public RefreshToastView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public RefreshToastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.refresh_toast_view, this);

        contentView = (TextView) findViewById(R.id.content);
    }

    public void setContent(CharSequence cs) {
        contentView.setText(cs);
    }

    public void setContent(int resid) {
        contentView.setText(resid);
    }

    /**
     * 描述:展示动画
     */
    public void show() {
        if (showAnimator == null || !showAnimator.isRunning()) {
            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.cancel();
            }
            // Only an already queued hide message is rescheduled, to displayDuration from now;
            // show() itself posts none when none is queued.
            if (handler.hasMessages(hideMessageWhat)) {
                handler.removeMessages(hideMessageWhat);
                handler.sendEmptyMessageDelayed(hideMessageWhat, displayDuration);
            }
            if (showAnimator == null) {
                // The animator is created on first use with -getHeight() from that moment, and
                // later calls reuse that start value.
                showAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this, "translationY", new float[]{-getHeight(), 0});
                showAnimator.setDuration((long) animationDuration);
                showAnimator.addListener(new RefreshToastShowListener(this));
            }
            showAnimator.start();
        }
    }

    /**
     * 描述:隐藏动画
     */
    final void hide() {
        // hide() does nothing unless the view is VISIBLE; the hide animator is also created lazily
        // with the height at first use.
        if (getVisibility() == View.VISIBLE) {
            if (hideAnimator == null) {
                hideAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this, "translationY", new float[]{0, -getHeight()});
                hideAnimator.setDuration((long) animationDuration);
                hideAnimator.addListener(new RefreshToastHideListener(this));
            }
            hideAnimator.start();
        }
    }

    /**
     * The delay before hiding, in milliseconds, and the message code the handler answers.
     */
    static int displayDuration = 1000;
    static int hideMessageWhat = 1;
    /**
     * Bound to the main looper, so hide() runs on the UI thread whichever thread sends the
     * message.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (hideMessageWhat == msg.what) {
                hide();
            }
        }
    };
}
