/*
 * Modal loading dialog showing a frame-animated progress image and a message line. show makes the
 * content visible and starts the animation after a 50 ms posted delay. dismiss hides the content,
 * stops the animation and drops any start still pending, so a quick show and dismiss pair leaves
 * the animation stopped. setCancelable(false) keeps the back key from cancelling the dialog, and
 * the first press of the search key is consumed.
 */
package com.baidu.image.viewimage.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.baidu.image.R;

public class CircleProgressDialog extends Dialog {
    protected TextView mLoadingText;
    private View mLoading;
    private AnimationDrawable mLoadingAnimation;
    /**
     * Created on the thread that constructs the dialog, so the delayed start runs on that thread's
     * looper.
     */
    private Handler mHandler = new Handler();

    public CircleProgressDialog(Context context) {
        super(context);
        init(context);
    }

    public CircleProgressDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mLoading.setVisibility(View.GONE);
        showAnimation(mLoadingAnimation, false);
    }

    @SuppressLint("InflateParams")
	protected void init(Context context) {
        mLoading = LayoutInflater.from(context).inflate(R.layout.loading_layout_normal, null);
        setContentView(mLoading);
        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        mLoadingText = (TextView) findViewById(R.id.loading_text);
        // The progress view's background must be an AnimationDrawable, or this cast fails during
        // construction.
        mLoadingAnimation = (AnimationDrawable) mLoading.findViewById(R.id.progress)
                .getBackground();
        setCancelable(false);
        setOnKeyListener(new OnKeyListener() {
            public boolean onKey(DialogInterface arg0, int keyCode,
                    KeyEvent event) {
                // Repeat count 0 means only the initial search key event is swallowed; repeats and
                // every other key are left unhandled.
                if (keyCode == KeyEvent.KEYCODE_SEARCH
                        && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    public void setMessage(String message) {
        mLoadingText.setText(message);

    }

    @Override
    public void show() {
        super.show();
        mLoading.setVisibility(View.VISIBLE);
        showAnimation(mLoadingAnimation, true);
    }

    protected void showAnimation(final AnimationDrawable drawable, boolean show) {
        if (drawable != null) {
            if (show) {
                if (!drawable.isRunning()) {
                    // Nothing is posted while the animation is already running, so repeated show
                    // calls do not stack starts.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            drawable.start();
                        }
                    }, 50);
                }
            } else {
                // Clears every pending callback on this handler, including a start posted by show
                // that has not run yet.
                mHandler.removeCallbacksAndMessages(null);
                drawable.stop();
            }
        }
    }

}
