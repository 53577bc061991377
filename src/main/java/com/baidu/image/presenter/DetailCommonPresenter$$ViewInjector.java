/*
 * Binds five views of a DetailCommonPresenter by resource id from the given source, and reset
 * clears the same five fields to null. Each description string names the target field for the
 * failure message.
 */
package com.baidu.image.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class DetailCommonPresenter$$ViewInjector<T extends DetailCommonPresenter> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when the id is absent from source, and castView casts the found view to
   * the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hot_comment_btn, "field 'mHotCommentImageView'");
    target.mHotCommentImageView = finder.castView(view, R.id.hot_comment_btn, "field 'mHotCommentImageView'");
    view = finder.findRequiredView(source, R.id.rl_image_detail_bottom, "field 'mBottonLayout'");
    target.mBottonLayout = finder.castView(view, R.id.rl_image_detail_bottom, "field 'mBottonLayout'");
    view = finder.findRequiredView(source, R.id.bottom_bar_container, "field 'mBottonLayoutOuter'");
    target.mBottonLayoutOuter = finder.castView(view, R.id.bottom_bar_container, "field 'mBottonLayoutOuter'");
    view = finder.findRequiredView(source, R.id.lov_like, "field 'mLikeOperationView'");
    target.mLikeOperationView = finder.castView(view, R.id.lov_like, "field 'mLikeOperationView'");
    view = finder.findRequiredView(source, R.id.gift_effct, "field 'mGiftEffect'");
    target.mGiftEffect = finder.castView(view, R.id.gift_effct, "field 'mGiftEffect'");
  }

  /**
   * Drops the view references so the target no longer holds the bound views. It must clear exactly
   * the fields that inject sets.
   */
  @Override public void reset(T target) {
    target.mHotCommentImageView = null;
    target.mBottonLayout = null;
    target.mBottonLayoutOuter = null;
    target.mLikeOperationView = null;
    target.mGiftEffect = null;
  }
}
