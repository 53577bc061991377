/*
 * Binds FoundFragment's list, title background and title line fields from the inflated source
 * view, and attaches a FoundRedirectClickListener to the top search bar; reset clears the three
 * fields again.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class FoundFragment$$ViewInjector<T extends FoundFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent from source, so the view passed to inject must
   * contain all four ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mFoundList = finder.castView((View) finder.findRequiredView(source, R.id.found_list, "field 'mFoundList'"), R.id.found_list, "field 'mFoundList'");
    target.mHeaderBg = (View) finder.findRequiredView(source, R.id.title_bg, "field 'mHeaderBg'");
    target.mTitleLine = (View) finder.findRequiredView(source, R.id.main_title_line, "field 'mTitleLine'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.top_search_bar, "method 'redictToSearchActivity'");
    view.setOnClickListener(
      new FoundRedirectClickListener(this, target )
    );
  }

  /**
   * Only the view fields are nulled; the click listener stays on the search bar view.
   */
  @Override public void reset(T target) {
    target.mFoundList = null;
    target.mHeaderBg = null;
    target.mTitleLine = null;
  }
}
