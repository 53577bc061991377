/*
 * Binds PicSearchFragment's four views, namely the hot-ranking grid, the clear-history button, the
 * history tag container and the suggestion list, from its layout through ButterKnife's Finder, and
 * nulls them in reset.
 */
package com.baidu.image.fragment.search;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.view.TagFlowContainer;

public class PicSearchFragment$$ViewInjector<T extends PicSearchFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // Each required lookup fails when its id is missing from source, and castView fails on a type
    // mismatch; the quoted field name goes into the error message.
    target.todayHotRankingGridView = ((GridView)finder.castView((View)finder.findRequiredView(source, R.id.today_hot_ranking_grid_view, "field 'todayHotRankingGridView'"), R.id.today_hot_ranking_grid_view, "field 'todayHotRankingGridView'"));
    // clearHistoryView is declared as a plain View, so no castView step is needed.
    target.clearHistoryView = ((View)finder.findRequiredView(source, R.id.clear_search_history, "field 'clearHistoryView'"));
    target.tagFlowContainer = ((TagFlowContainer)finder.castView((View)finder.findRequiredView(source, R.id.history_search_tag, "field 'tagFlowContainer'"), R.id.history_search_tag, "field 'tagFlowContainer'"));
    target.listView = ((ListView)finder.castView((View)finder.findRequiredView(source, R.id.sug, "field 'listView'"), R.id.sug, "field 'listView'"));
  }

  @Override
  public void reset(T target)
  {
    // Clearing every field lets the fragment drop the views once reset is called.
    target.todayHotRankingGridView = null;
    target.clearHistoryView = null;
    target.tagFlowContainer = null;
    target.listView = null;
  }
}
