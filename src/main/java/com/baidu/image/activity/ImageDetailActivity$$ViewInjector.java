/*
 * Binds the detail screen's views into the activity's fields and routes their clicks to its
 * onClick. inject looks up each view by id in source, casts it to the field's type and stores it
 * on the target. Six clickable views, two of which get no field, are wrapped in a debouncing
 * listener that forwards to target.onClick. reset nulls the same eleven fields so the target stops
 * holding those views.
 */
package com.baidu.image.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.view.FavPicImageView;
import com.baidu.image.view.LikePicImageView;
import com.baidu.image.view.PersonalTitleBtn;

public class ImageDetailActivity$$ViewInjector<T extends com.baidu.image.activity.ImageDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required: findRequiredView throws if source has no view with that id, and
   * castView throws if the view isn't of the field's type. The quoted text names the field or
   * method in that error, so a layout change fails here at once rather than later.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable view, so the one found instance gets both the field and the
    // listener.
    View view;
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.vp_detail_pager, "field 'mViewPager'"), R.id.vp_detail_pager, "field 'mViewPager'");
    target.mTitalBarTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_top_bar_text, "field 'mTitalBarTv'"), R.id.tv_top_bar_text, "field 'mTitalBarTv'");
    target.mBottonLayout = finder.castView((View) finder.findRequiredView(source, R.id.rl_image_detail_bottom, "field 'mBottonLayout'"), R.id.rl_image_detail_bottom, "field 'mBottonLayout'");
    target.mTitalBarLayout = finder.castView((View) finder.findRequiredView(source, R.id.image_detail_top_bar, "field 'mTitalBarLayout'"), R.id.image_detail_top_bar, "field 'mTitalBarLayout'");
    target.mTopBarLayout = finder.castView((View) finder.findRequiredView(source, R.id.fl_top_title_layout, "field 'mTopBarLayout'"), R.id.fl_top_title_layout, "field 'mTopBarLayout'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'mLikeImageView' and method 'onClick'");
    target.mLikeImageView = finder.castView(view, R.id.iv_like, "field 'mLikeImageView'");
    // Debouncing drops a click that comes too soon after another, so a quick double tap reaches
    // onClick once. All six listeners call the same target.onClick, which tells the views apart by
    // id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_fav, "field 'mFavImageView' and method 'onClick'");
    target.mFavImageView = finder.castView(view, R.id.iv_fav, "field 'mFavImageView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mMoreText' and method 'onClick'");
    target.mMoreText = finder.castView(view, R.id.iv_more, "field 'mMoreText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_top_bar_back, "field 'mBackText' and method 'onClick'");
    target.mBackText = finder.castView(view, R.id.iv_top_bar_back, "field 'mBackText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mRootLayout = finder.castView((View) finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'"), R.id.root_layout, "field 'mRootLayout'");
    // No cast here, since the field is a plain View.
    target.mTitlebarCover = finder.findRequiredView(source, R.id.iv_titlebar_cover, "field 'mTitlebarCover'");
    // Forward and download have no field; only their clicks are bound.
    view = finder.findRequiredView(source, R.id.iv_forward, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_download, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the fields inject set; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.mViewPager = null;
    target.mTitalBarTv = null;
    target.mBottonLayout = null;
    target.mTitalBarLayout = null;
    target.mTopBarLayout = null;
    target.mLikeImageView = null;
    target.mFavImageView = null;
    target.mMoreText = null;
    target.mBackText = null;
    target.mRootLayout = null;
    target.mTitlebarCover = null;
  }
}
