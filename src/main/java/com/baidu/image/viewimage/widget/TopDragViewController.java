/*
 * Drives the header view of a pull-to-refresh gesture. It inflates the header layout and tracks
 * drag progress in the shared `state` field, changing the tip text, the icon and an arrow rotation
 * as that state changes. A caller first calls show(), which sets the down-arrow state. turnUp()
 * and turnDown() then flip between the arrow states, and each rotation's end callback finishes the
 * move. canRefresh() tells the caller whether releasing should start refresh(), and hide() brings
 * the state back to normal.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.utils.TimeUtils;
import com.baidu.image.R;

public class TopDragViewController {
    public static final String TAG = TopDragViewController.class.getSimpleName();
    /**
     * NORMAL means hidden, the two arrow states are at rest after show() or after a rotation, the
     * TURNING states last for the 300 ms rotation, and REFRESHING plays the loading animation.
     */
    private static final int TOP_STATE_NORMAL = 0;
    private static final int TOP_STATE_DOWN_ARROW = 1;
    private static final int TOP_STATE_TURNING_UP = 2;
    private static final int TOP_STATE_UP_ARROW = 3;
    private static final int TOP_STATE_TURNING_DOWN = 4;
    private static final int TOP_STATE_REFRESHING = 5;

    private View mTopView;
    private ImageView mIcon;
    private TextView mTips;
    private TextView mTimeTag;
    private Animation mLoadingAnimation;
    private RotateAnimation mTurningUpAnimation;
    private RotateAnimation mTurningDownAnimation;
    /**
     * Package-private because the anonymous animation listeners also read and advance it.
     */
    int state = TOP_STATE_NORMAL;
    /**
     * A value of 0 means the height has not been measured yet.
     */
    private int mHeight = 0;

    /**
     * A value of 0 means no refresh time has been set, and show() then displays the never-updated
     * text.
     */
    private long refreshTime = 0;

    public TopDragViewController(Context context) {
        mTopView = LayoutInflater.from(context).inflate(R.layout.top_refresh, null);
        mIcon = (ImageView) mTopView.findViewById(R.id.loaing_icon);
        mTips = (TextView) mTopView.findViewById(R.id.top_refresh_tips);
        mTimeTag = (TextView) mTopView.findViewById(R.id.top_refresh_time);
    }

    public View getView() {
        return mTopView;
    }

    /**
     * The first nonzero measured height is cached. Before layout the view reports 0, so the method
     * keeps asking on each call until a real height is returned. After that, later size changes
     * are not picked up.
     */
    public int getHeight() {
        if (mHeight == 0) {
            mHeight = mTopView.getHeight();
        }
        return mHeight;
    }

    public boolean isRefreshing() {
        return state == TOP_STATE_REFRESHING;
    }

    public boolean isDragging() {
        // True in DOWN_ARROW, TURNING_UP, UP_ARROW and TURNING_DOWN.
        return state != TOP_STATE_NORMAL && state != TOP_STATE_REFRESHING;
    }

    /**
     * The state becomes DOWN_ARROW whatever it was before, including REFRESHING.
     */
    public void show() {
        mTopView.setVisibility(View.VISIBLE);
        state = TOP_STATE_DOWN_ARROW;

        if (refreshTime > 0) {
            // For example, a refresh 90000 ms ago gives 90000 > 60000, so the prefixed text is
            // shown. A refresh 30000 ms ago shows the bare formatted time.
            long between = TimeUtils.now() - refreshTime;
            String time = TimeUtils.formatTime(refreshTime);
            // older than one minute: show with the "last update" prefix
            String tag = between > 60000 ?
                    mTopView.getContext().getString(R.string.last_update_prefix, time) : time;
            mTimeTag.setText(tag);
        } else {
            mTimeTag.setText(R.string.never_updated);
        }

        mTips.setText(R.string.down_tips);
        mIcon.setImageResource(R.drawable.load1);
    }

    /**
     * This is only read by the next show() call, so the displayed tag does not change until then.
     */
    public void setRefreshTime(long time) {
        this.refreshTime = time;
    }
    
    public void hide() {
        mTopView.setVisibility(View.GONE);
        state = TOP_STATE_NORMAL;
    }

    /**
     * Nothing happens unless the state is DOWN_ARROW, so repeated calls during one drag do not
     * restart the rotation.
     */
    public void turnUp() {
        if (state == TOP_STATE_DOWN_ARROW) {
            state = TOP_STATE_TURNING_UP;
            mTips.setText(R.string.up_tips);
            // Built once and reused. The pivot is 11 dp from the icon's top-left corner, given in
            // pixels.
            if (mTurningUpAnimation == null) {
                final Context context = mIcon.getContext();

                mTurningUpAnimation = new RotateAnimation(
                                0, 180,
                                PreferenceUtils.dpToPx(context, 11f),
                                PreferenceUtils.dpToPx(context, 11f));
                mTurningUpAnimation.setDuration(300);
                mTurningUpAnimation.setRepeatCount(0);
                // Keeps the icon at 180 degrees after the rotation ends, instead of snapping back.
                mTurningUpAnimation.setFillAfter(true);
                mTurningUpAnimation.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);
                mTurningUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The state only advances if nothing else, such as refresh() or hide(),
                        // changed it during the rotation.
                        if (state == TOP_STATE_TURNING_UP) {
                            state = TOP_STATE_UP_ARROW;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            mIcon.startAnimation(mTurningUpAnimation);
        }
    }

    /**
     * TURNING_UP counts as well, so a release in the middle of the rotation still triggers a
     * refresh.
     */
    public boolean canRefresh() {
        return state == TOP_STATE_TURNING_UP ||
                state == TOP_STATE_UP_ARROW;
    }

    /**
     * No state check here. Starting the loading animation replaces any arrow rotation still
     * running on the icon.
     */
    public void refresh() {
        state = TOP_STATE_REFRESHING;
        mTips.setText(R.string.loading_tips);
        mIcon.setImageResource(R.drawable.load3);
        if (mLoadingAnimation == null) {
            mLoadingAnimation = AnimationUtils.loadAnimation(mIcon.getContext(), R.anim.loading);
        }
        // Rewinds the reused animation so that each refresh starts it from the beginning.
        mLoadingAnimation.reset();
        mIcon.startAnimation(mLoadingAnimation);
    }

    /**
     * Stops the icon animation but leaves the state unchanged.
     */
    public void clear() {
        if (mIcon != null) {
            mIcon.clearAnimation();
        }
    }

    /**
     * Mirror of turnUp(): it only acts in UP_ARROW and rotates from 180 back to 0 degrees.
     */
    public void turnDown() {
        if (state == TOP_STATE_UP_ARROW) {
            state = TOP_STATE_TURNING_DOWN;
            mTips.setText(R.string.down_tips);
            if (mTurningDownAnimation == null) {
                final Context context = mIcon.getContext();

                mTurningDownAnimation = new RotateAnimation(
                                180, 0,
                                PreferenceUtils.dpToPx(context, 11f),
                                PreferenceUtils.dpToPx(context, 11f));
                mTurningDownAnimation.setDuration(300);
                mTurningDownAnimation.setRepeatCount(0);
                mTurningDownAnimation.setFillAfter(true);
                mTurningDownAnimation.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);
                mTurningDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Like the turn-up callback, this only returns to DOWN_ARROW if the state
                        // was not changed during the rotation.
                        if (state == TOP_STATE_TURNING_DOWN) {
                            state = TOP_STATE_DOWN_ARROW;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            mIcon.startAnimation(mTurningDownAnimation);
        }
    }
}
