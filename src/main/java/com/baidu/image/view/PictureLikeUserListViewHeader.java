/*
 * Pull-down header for a like-user list: an arrow, a hint text and a progress bar inside a
 * container whose height the list sets as the user drags. setState switches the arrow, hint and
 * progress bar among the normal, ready and refreshing states, turning the arrow with 180 ms
 * rotations. A repeated state does nothing. setVisiableHeight and getVisiableHeight write and read
 * the container's layout height directly.
 */
package com.baidu.image.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.image.R;

public class PictureLikeUserListViewHeader extends LinearLayout {

    private LinearLayout container;
    private ImageView arrowView;
    private TextView hintView;
    private ProgressBar progressBar;

    private Animation rotateUp;
    private Animation rotateDown;

    private int state = 0;

    public PictureLikeUserListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The container starts 0 px high, so the header shows nothing until setVisiableHeight
        // grows it.
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
        // Inflated without a parent; lp, passed to addView, supplies the container's params.
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.like_listview_header, null);
        addView(container, lp);
        // Bottom gravity keeps the container aligned to this layout's bottom edge.
        setGravity(Gravity.BOTTOM);

        arrowView =(ImageView)findViewById(R.id.xlistview_header_arrow);
        hintView =(TextView)findViewById(R.id.xlistview_header_hint_textview);
        progressBar =(ProgressBar)findViewById(R.id.xlistview_header_progressbar);

        // rotateUp flips the arrow from 0 to -180 degrees about its center; fillAfter holds it
        // flipped until rotateDown turns it back.
        rotateUp = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        rotateUp.setDuration(180);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(180);
        rotateDown.setFillAfter(true);
    }

    /**
     * 设置状态
     * 0 普通状态
     * 1 准备刷新
     * 2 正在刷新
     */
    public void setState(int newState) {
        if (newState == state) {
            return;
        }

        // While refreshing, the arrow's animation is cleared and the arrow hidden so the progress
        // bar takes its place.
        if (newState == 2) {	// 显示进度
            arrowView.clearAnimation();
            arrowView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {	// 显示箭头图片
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        // Going 1 to 0 animates the arrow back down, and 2 to 0 clears any rotation. Entering 1
        // from 0 or 2 flips the arrow up. Values other than 0 to 2 show the arrow, keep the hint
        // text and are still stored.
        switch(newState) {
        case 0:
            if (state == 1) {
                arrowView.startAnimation(rotateDown);
            }
            if (state == 2) {
                arrowView.clearAnimation();
            }
            hintView.setText(R.string.xlistview_header_hint_normal);
            break;
        case 1:
            if (state != 1) {
                arrowView.clearAnimation();
                arrowView.startAnimation(rotateUp);
                hintView.setText(R.string.xlistview_header_hint_ready);
            }
            break;
        case 2:
            hintView.setText(R.string.xlistview_header_hint_loading);
            break;
        default:
        }

        state = newState;
    }

    public void setVisiableHeight(int height) {
        // Negative heights clamp to 0, e.g. -15 hides the header completely.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container
                .getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Reads the layout params, not the measured height, so it returns the last value set.
        return container.getLayoutParams().height;
    }
}
