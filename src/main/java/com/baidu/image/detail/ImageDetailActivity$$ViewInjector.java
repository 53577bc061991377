/*
 * Binds the detail activity's pager, title text, bottom and top bars, like and favorite views,
 * root layout, page counter and full-close button. It routes clicks from more, full close, back,
 * download, add comment and share to the activity's onClick through debouncing listeners.
 * iv_download, iv_more and fov_fav are also bound by the page-worker injectors. A view holds only
 * one click listener, so iv_download's clicks go to whichever injector set its listener last.
 */
package com.baidu.image.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.image.R;

public class ImageDetailActivity$$ViewInjector<T extends ImageDetailActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails if the id is absent from the source, so every listed id must
        // exist in the layout.
        view = finder.findRequiredView(source, R.id.vp_detail_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp_detail_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.tv_top_bar_text, "field 'mTitalBarTv'");
        target.mTitalBarTv = finder.castView(view, R.id.tv_top_bar_text, "field 'mTitalBarTv'");
        view = finder.findRequiredView(source, R.id.rl_image_detail_bottom, "field 'mBottonLayout'");
        target.mBottonLayout = finder.castView(view, R.id.rl_image_detail_bottom, "field 'mBottonLayout'");
        view = finder.findRequiredView(source, R.id.fl_top_title_layout, "field 'mTopBarLayout'");
        // The top bar is stored as a plain View, so no cast is needed.
        target.mTopBarLayout = view;
        view = finder.findRequiredView(source, R.id.lov_like, "field 'mLikeOperationView'");
        target.mLikeOperationView = finder.castView(view, R.id.lov_like, "field 'mLikeOperationView'");
        // iv_more is both stored and clickable. The image worker's injector stores the same view
        // as mMoreView without a listener.
        view = finder.findRequiredView(source, R.id.iv_more, "field 'mMoreText' and method 'onClick'");
        target.mMoreText = finder.castView(view, R.id.iv_more, "field 'mMoreText'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
        target.mRootLayout = finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
        view = finder.findRequiredView(source, R.id.fov_fav, "field 'mFavOperationView'");
        target.mFavOperationView = finder.castView(view, R.id.fov_fav, "field 'mFavOperationView'");
        // The full-close button is stored and also routed to onClick.
        view = finder.findRequiredView(source, R.id.iv_full_close, "field 'mFullCloseImage' and method 'onClick'");
        target.mFullCloseImage = finder.castView(view, R.id.iv_full_close, "field 'mFullCloseImage'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_page_num, "field 'mTvPageNum'");
        target.mTvPageNum = finder.castView(view, R.id.tv_page_num, "field 'mTvPageNum'");
        // Back, download, add comment and share are looked up only for listeners and are not
        // stored in fields.
        view = finder.findRequiredView(source, R.id.iv_top_bar_back, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });

        // The image worker's injector also sets a listener on iv_download, and the later call
        // replaces the earlier one.
        view = finder.findRequiredView(source, R.id.iv_download, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });

        view = finder.findRequiredView(source, R.id.tv_add_comment, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });

        view = finder.findRequiredView(source, R.id.iv_share, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls the ten stored fields. The listeners stay on their views.
     */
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
