/*
 * Shows a full-screen guide popup with a left and a right hand-and-arrow hint. Each hint has a
 * slide set (the hand moves, then hand and arrow fade out) and a fade-in set. The constructor
 * inflates the views and builds all four sets once; startAnimation posts
 * FullScreenTipPositionRunnable 300 ms later. playLeftAnimation and playRightAnimation choose
 * between the slide and fade-in sets from the step counter. The slide sets report to
 * FullScreenTipHideListener and FullScreenTipShowListener, a tap on the root layout goes to
 * FullScreenTipDismissClickListener, and every one of these helpers receives this window.
 */
package com.baidu.image.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.image.R;

public class FullScreenDetailTipPopupWindow extends PopupWindow {

  private Context context;

  private final View rootView;
  private final View leftArrowView, rightArrowView;
  final View leftHandView, rightHandView;
  /**
   * Chooses which set plays: 0 plays the slide set, and anything above 0 plays the fade-in set.
   */
  int step = 0;

  private Animator.AnimatorListener leftListener = new FullScreenTipHideListener(this);

  private Animator.AnimatorListener rightListener = new FullScreenTipShowListener(this);

  /**
   * Still 0 when initAnimators runs, since nothing assigns them earlier; the translation animators
   * keep the values they were built with.
   */
  float arrowStartX, handStartX;

  AnimatorSet leftFadeInSet = new AnimatorSet();
  AnimatorSet leftSlideSet = new AnimatorSet();
  AnimatorSet rightFadeInSet = new AnimatorSet();
  AnimatorSet rightSlideSet = new AnimatorSet();

  public FullScreenDetailTipPopupWindow(Context context) {
    this.context = context;

    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    rootView = inflater.inflate(R.layout.item_detail_fullscreen_guide, null);
    setContentView(rootView);

    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

    leftArrowView = rootView.findViewById(R.id.iv_arrow_left);
    leftHandView = rootView.findViewById(R.id.iv_guide_left_hand);
    rightArrowView = rootView.findViewById(R.id.iv_arrow_right);
    rightHandView = rootView.findViewById(R.id.iv_guide_right_hand);

    initAnimators();
    rootView.findViewById(R.id.rl_layout).setOnClickListener(new FullScreenTipDismissClickListener(this));
  }

  public void startAnimation() {
    // The runnable is posted on the root view with a 300 ms delay.
    rootView.postDelayed(new FullScreenTipPositionRunnable(this), 300);
  }

  /**
   * 初始化动画
   */
  private void initAnimators() {
    // The slide distance is the arrow's width plus its margin; with 40 and 10, the hand travels 50
    // pixels.
    int slideDistance = 0;
    Resources res = context.getResources();
    slideDistance += res.getDimensionPixelSize(R.dimen.guide_arrow_width);
    slideDistance += res.getDimensionPixelSize(R.dimen.guide_arrow_margin);

    // left slide animation set
    ObjectAnimator leftTranslateAnimator =
        ObjectAnimator.ofFloat(leftHandView, "translationX", handStartX, handStartX - slideDistance)
            .setDuration(1000);
    ObjectAnimator leftHandAnimator =
        ObjectAnimator.ofFloat(leftHandView, "alpha", 1.0f, 0.0f).setDuration(500);
    ObjectAnimator leftArrowAnimator =
        ObjectAnimator.ofFloat(leftArrowView, "alpha", 1.0f, 0.0f).setDuration(500);
    // Left slide: a 1000 ms translation from handStartX to handStartX minus the distance, then the
    // hand and arrow fade out together in 500 ms, 1500 ms in all.
    AnimatorSet fadeOutLeftSet = new AnimatorSet();
    fadeOutLeftSet.playTogether(leftHandAnimator, leftArrowAnimator);
    leftSlideSet.playSequentially(leftTranslateAnimator, fadeOutLeftSet);
    leftSlideSet.addListener(leftListener);

    // left fade in set
    ObjectAnimator leftHandAnimatorIn =
        ObjectAnimator.ofFloat(leftHandView, "alpha", 0.0f, 1.0f).setDuration(500);
    ObjectAnimator leftArrowAnimatorIn =
        ObjectAnimator.ofFloat(leftArrowView, "alpha", 0.0f, 1.0f).setDuration(500);
    // Fade-in sets take both views from transparent to opaque in 500 ms and carry no listener
    // until playLeftAnimation or playRightAnimation adds one.
    leftFadeInSet.playTogether(leftHandAnimatorIn, leftArrowAnimatorIn);

    // right slide animation set
    ObjectAnimator rightTranslateAnimator =
        ObjectAnimator.ofFloat(rightHandView, "translationX", arrowStartX,
            (slideDistance + arrowStartX)).setDuration(1000);
    ObjectAnimator rightHandAnimator =
        ObjectAnimator.ofFloat(rightHandView, "alpha", 1.0f, 0.0f).setDuration(500);
    ObjectAnimator rightArrowAnimator =
        ObjectAnimator.ofFloat(rightArrowView, "alpha", 1.0f, 0.0f).setDuration(500);
    // The right hand's translation starts from arrowStartX and ends slideDistance further right,
    // then the hand and arrow fade out together as on the left.
    AnimatorSet rightFadeOutSet = new AnimatorSet();
    rightFadeOutSet.playTogether(rightHandAnimator, rightArrowAnimator);
    rightSlideSet.playSequentially(rightTranslateAnimator, rightFadeOutSet);
    rightSlideSet.addListener(rightListener);

    // right fade in set
    ObjectAnimator rightHandAnimatorIn =
        ObjectAnimator.ofFloat(rightHandView, "alpha", 0.0f, 1.0f).setDuration(500);
    ObjectAnimator rightArrowAnimatorIn =
        ObjectAnimator.ofFloat(rightArrowView, "alpha", 0.0f, 1.0f).setDuration(500);
    rightFadeInSet.playTogether(rightHandAnimatorIn, rightArrowAnimatorIn);
  }

  /**
   *  播放向左滑动动画
   */
  final void playLeftAnimation() {
    // Each call with step > 0 registers one more FullScreenTipLeftSlideListener on the same set. At step 0,
    // the slide ends through leftListener.
    if (step > 0) {
      leftFadeInSet.addListener(new FullScreenTipLeftSlideListener(this));
      leftFadeInSet.start();
    } else {
      leftSlideSet.start();
    }
  }

  /**
   *  播放向右滑动动画
   */
  final void playRightAnimation() {
    // Same rule as the left side, with FullScreenTipRightSlideListener and rightListener.
    if (step > 0) {
      rightFadeInSet.addListener(new FullScreenTipRightSlideListener(this));
      rightFadeInSet.start();
    } else {
      rightSlideSet.start();
    }
  }
}
