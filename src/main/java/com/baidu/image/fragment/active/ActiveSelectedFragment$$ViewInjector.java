/*
 * Binds an ActiveSelectedFragment's pull-to-refresh grid to its field through ButterKnife's
 * Finder, and clears it in reset.
 */
package com.baidu.image.fragment.active;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

public class ActiveSelectedFragment$$ViewInjector<T extends ActiveSelectedFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // The required lookup fails when R.id.grid_view is absent from source, and castView fails if
    // the view is not a PLAPullToRefreshGridView.
    target.mPullListView = ((PLAPullToRefreshGridView)finder.castView((View)finder.findRequiredView(source, R.id.grid_view, "field 'mPullListView'"), R.id.grid_view, "field 'mPullListView'"));
  }

  @Override
  public void reset(T target)
  {
    target.mPullListView = null;
  }
}
