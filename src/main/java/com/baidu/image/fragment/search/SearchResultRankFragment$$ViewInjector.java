/*
 * Binds SearchResultRankFragment's pull-to-refresh grid and empty-warning view through
 * ButterKnife's Finder, and clears both fields in reset.
 */
package com.baidu.image.fragment.search;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

public class SearchResultRankFragment$$ViewInjector<T extends SearchResultRankFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // The required lookups fail when an id is absent from source, and castView fails when the view
    // has another type.
    target.mPullListView = ((PLAPullToRefreshGridView)finder.castView((View)finder.findRequiredView(source, R.id.grid_view, "field 'mPullListView'"), R.id.grid_view, "field 'mPullListView'"));
    target.mEmptyWarnView = ((EmptyWarnView)finder.castView((View)finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyWarnView'"), R.id.empty_view, "field 'mEmptyWarnView'"));
  }

  @Override
  public void reset(T target)
  {
    // Clearing the fields lets the fragment drop views after reset.
    target.mPullListView = null;
    target.mEmptyWarnView = null;
  }
}
