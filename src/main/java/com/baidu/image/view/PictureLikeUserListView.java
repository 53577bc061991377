/*
 * ListView subclass that keeps the latest scroll state passed to its OnScrollListener callbacks.
 * onScroll ignores the per-item position data. The constructor also builds linear rotation
 * animations about the view's center.
 */
package com.baidu.image.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;

public class PictureLikeUserListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Holds the scroll state value last passed to onScrollStateChanged, one of AbsListView's
     * SCROLL_STATE constants.
     */
    private int scrollState;

    public PictureLikeUserListView(Context context) {
        super(context);
        initAnimations(context);
    }

    private void initAnimations(Context context) {
        RotateAnimation mRotateAnim1;
        RotateAnimation mReverseRotateAnim1;
        // Rotates from 0 to -180 degrees around the view's center (pivots 0.5 of its own size)
        // over 100 ms; fillAfter keeps the final angle.
        mRotateAnim1 = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnim1.setInterpolator(new LinearInterpolator());
        mRotateAnim1.setDuration(100);
        mRotateAnim1.setFillAfter(true);
        mReverseRotateAnim1 = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnim1.setInterpolator(new LinearInterpolator());
        mRotateAnim1.setDuration(100);
        mRotateAnim1.setFillAfter(true);
        LayoutInflater.from(context);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

}
