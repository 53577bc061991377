/*
 * Shows floating gift banners in a container. The first showGift call for an id creates a hidden
 * GiftView near the right side and records it in views, while later calls for the same id only
 * raise its count. animateGift slides the view one screen width to the left over 4 seconds, and
 * when that animation ends its listener sends the gift on and removes the view.
 */
package com.baidu.image.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.widget.video.danmu.GiftView;

import java.util.HashMap;

/**
 * 礼物飞屏管理类
 */

public class FloatingGiftManager {

    Context context;

    VideoDetailFragment fragment;

    /** 放动画层的父容器 */
    ViewGroup container;

    UserInfoProtocol userInfo;

    /**
     * Keyed by gift id; an entry stays from showGift until its animation ends.
     */
    public HashMap<Integer, GiftView> views = new HashMap<Integer, GiftView>();

    private GiftView lastView;

    public FloatingGiftManager(Context context, VideoDetailFragment fragment, ViewGroup container, UserInfoProtocol userInfo) {
        this.context = context;
        this.fragment = fragment;
        this.container = container;
        this.userInfo = userInfo;
    }

    /**
     * Returns true only when a new view was added, and false when creation fails or the id already
     * has a view whose count was raised.
     */
    public boolean showGift(int giftId) {
        GiftView giftView = views.get(giftId);
        if (giftView == null) {// 第一次出现
            GiftView view2 = GiftView.create(context, userInfo, giftId);
            if (view2 == null) {
                return false;
            }
            view2.setId(giftId);
            // Placed at the screen width minus the view's initial offset, and kept invisible until
            // it is animated.
            float tx = ScreenUtils.getScreenWidth() - view2.getInitTx();
            view2.setTranslationX(tx);
            view2.setVisibility(View.INVISIBLE);
            container.addView(view2);
            views.put(giftId, view2);
            lastView = view2;
        } else {// 已经有了,更新数量，
            giftView.addGift();
            return false;
        }
        return true;
    }

    public void animateGift(int giftId) {
        GiftView view2 = views.get(giftId);
        if (view2 == null) {
            return;
        }
        view2.startAnimation(new GiftTranslateAnimation(view2));
    }

    class GiftTranslateAnimation extends TranslateAnimation {

        GiftView view;

        GiftTranslateAnimation(GiftView view) {
            // Moves the view one screen width to the left of its current position.
            super(0, -ScreenUtils.getScreenWidth(), 0, 0);
            this.view = view;
            this.setDuration(4000);
            this.setAnimationListener(new GiftAnimationListener(this, FloatingGiftManager.this));
        }
    }

}
