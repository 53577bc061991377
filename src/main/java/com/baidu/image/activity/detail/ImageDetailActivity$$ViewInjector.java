/*
 * Binds ImageDetailActivity's views and click routing from the given source. Ten views are stored
 * in fields, and the more view and the full close image also get click listeners. Four further ids
 * (back, download, add comment, share) only get listeners, and all six listeners forward to the
 * activity's onClick. Each lookup is required, so inject fails on a layout missing any of the
 * fourteen ids. reset nulls the ten fields and leaves the listeners attached.
 */
package com.baidu.image.activity.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class ImageDetailActivity$$ViewInjector<T extends ImageDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_detail_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_detail_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_top_bar_text, "field 'mTitalBarTv'");
    target.mTitalBarTv = finder.castView(view, R.id.tv_top_bar_text, "field 'mTitalBarTv'");
    view = finder.findRequiredView(source, R.id.rl_image_detail_bottom, "field 'mBottonLayout'");
    target.mBottonLayout = finder.castView(view, R.id.rl_image_detail_bottom, "field 'mBottonLayout'");
    view = finder.findRequiredView(source, R.id.fl_top_title_layout, "field 'mTopBarLayout'");
    target.mTopBarLayout = finder.castView(view, R.id.fl_top_title_layout, "field 'mTopBarLayout'");
    view = finder.findRequiredView(source, R.id.lov_like, "field 'mLikeOperationView'");
    target.mLikeOperationView = finder.castView(view, R.id.lov_like, "field 'mLikeOperationView'");
    // The page workers also bind iv_more and post their tip runnables on it; here it becomes
    // mMoreText and gets the activity's click listener.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mMoreText' and method 'onClick'");
    target.mMoreText = finder.castView(view, R.id.iv_more, "field 'mMoreText'");
    view.setOnClickListener(new MoreClickListener(this, target));
    view = finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.fov_fav, "field 'mFavOperationView'");
    target.mFavOperationView = finder.castView(view, R.id.fov_fav, "field 'mFavOperationView'");
    view = finder.findRequiredView(source, R.id.iv_full_close, "field 'mFullCloseImage' and method 'onClick'");
    target.mFullCloseImage = finder.castView(view, R.id.iv_full_close, "field 'mFullCloseImage'");
    view.setOnClickListener(new FullCloseClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_page_num, "field 'mTvPageNum'");
    target.mTvPageNum = finder.castView(view, R.id.tv_page_num, "field 'mTvPageNum'");
    view = finder.findRequiredView(source, R.id.iv_top_bar_back, "method 'onClick'");
    view.setOnClickListener(new TopBarBackClickListener(this, target));
    // DetailImagePageWorker$$ViewInjector also calls setOnClickListener on iv_download. A View
    // holds one click listener, so whichever injection runs last receives the download clicks.
    view = finder.findRequiredView(source, R.id.iv_download, "method 'onClick'");
    view.setOnClickListener(new DownloadClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_add_comment, "method 'onClick'");
    view.setOnClickListener(new AddCommentClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view.setOnClickListener(new ShareClickListener(this, target));
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
    target.mTitalBarTv = null;
    target.mBottonLayout = null;
    target.mTopBarLayout = null;
    target.mLikeOperationView = null;
    target.mMoreText = null;
    target.mRootLayout = null;
    target.mFavOperationView = null;
    target.mFullCloseImage = null;
    target.mTvPageNum = null;
  }
}
