/*
 * Binds the four view fields of a gift contribution list screen from its layout and clears them
 * again. inject looks up each view by id with ButterKnife's findRequiredView, which fails with an
 * error naming the quoted field if the id is absent, then casts it to the field's type; reset sets
 * the same fields back to null.
 */
package com.baidu.image.activity.giftcontributionlist;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class BaseGiftContributionListActivity$$ViewInjector<T extends BaseGiftContributionListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'commonTitleTitle'");
    target.commonTitleTitle = finder.castView(view, R.id.title_text, "field 'commonTitleTitle'");
    view = finder.findRequiredView(source, R.id.like_list_view, "field 'giftListView'");
    target.giftListView = finder.castView(view, R.id.like_list_view, "field 'giftListView'");
    // The title_back view is stored in biImageView, and like_list_view goes into giftListView, so
    // a layout change must keep these ids.
    view = finder.findRequiredView(source, R.id.title_back, "field 'biImageView'");
    target.biImageView = finder.castView(view, R.id.title_back, "field 'biImageView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyWarnView'");
    target.emptyWarnView = finder.castView(view, R.id.empty_view, "field 'emptyWarnView'");
  }

  @Override public void reset(T target) {
    target.commonTitleTitle = null;
    target.giftListView = null;
    target.biImageView = null;
    target.emptyWarnView = null;
  }
}
